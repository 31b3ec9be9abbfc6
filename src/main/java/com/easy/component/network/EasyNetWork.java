/*
 * Holds process-wide networking settings: an OkHttp client builder with 30-second connect, write
 * and read timeouts, a Retrofit builder, a base URL, an application Context and default headers.
 * Callers reach the shared object through getInstance and configure it with the chained setters.
 * Other code reads it per request; for example, HeadersInterceptor calls getHeaders for every
 * request.
 */
package com.easy.component.network;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class EasyNetWork {

    public static final EasyNetWork instance = new EasyNetWork();
    public OkHttpClient.Builder clientBuilder;
    public Retrofit.Builder retrofitBuilder;
    public Context context;
    public Map<String, String> headers;
    public String baseUrl;

    public EasyNetWork() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
        retrofitBuilder = new Retrofit.Builder();
        init();
    }

    public static EasyNetWork getInstance() {
        return instance;
    }

    public static OkHttpClient.Builder getClientBuilder() {
        return getInstance().clientBuilder;
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return getInstance().retrofitBuilder;
    }

    /**
     * Builds a new client from the shared builder on each call. Interceptors added later appear
     * only in clients built after they were added.
     */
    public static OkHttpClient getClient() {
        return getInstance().clientBuilder.build();
    }

    public EasyNetWork setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * When headers is null or empty, com.easy.EasyHeader is loaded by reflection and its
     * getHeader(Context) is called with the stored context. Any failure, such as the class being
     * absent, yields an empty map, and a null return from getHeader is passed straight through.
     * The result is not stored, so the lookup repeats on every call.
     */
    public Map<String, String> getHeaders() {
        if (headers != null && !headers.isEmpty()) {
            return headers;
        }
        //用反射获取是否配置了默认的请求头，有的话就用，没有的话就是空
        Map<String, String> tempHeaders = new HashMap<String, String>();
        try {
            String className = "com.easy.EasyHeader";
            Class<?> clazz = Class.forName(className);
            Object obj = clazz.getConstructor().newInstance();
            Method methodlogin = clazz.getMethod("getHeader", Context.class);
            tempHeaders = (Map<String, String>) methodlogin.invoke(obj, context);
        } catch (Exception e) {
        }
        return tempHeaders;
    }

    public EasyNetWork setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyNetWork appendInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Runs at the end of the constructor, after both builders exist; here it does nothing.
     */
    public void init() {

    }

    /**
     * Same effect as appendInterceptor.
     */
    public EasyNetWork addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }


}
