/*
 * Holds the shared settings of a request and turns them into an OkHttp client, a Retrofit instance
 * and an ApiService proxy. The base url is read from EasyNetWork when the object is made. build
 * must be called after the timeouts are set and before anything uses apiService.
 */
package com.easy.component.network.request;

import com.easy.component.network.EasyNetWork;
import com.easy.component.network.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({"FieldCanBeLocal", "unchecked"})
public abstract class BaseRequest<T extends BaseRequest> {
    public String url;
    public String baseUrl;
    public long connectTimeout;
    public long writeTimeout;
    public long readTimeout;
    public int requestType = 1;
    public OkHttpClient client;
    public Retrofit retrofit;
    public ApiService apiService;

    public interface Method {}

    public BaseRequest(String url) {
        this.baseUrl = EasyNetWork.getInstance().getBaseUrl();
        this.url = url;
    }

    public T build() {
        OkHttpClient.Builder clientBuilder = newClientBuilder();
        Retrofit.Builder retrofitBuilder = newRetrofitBuilder();
        client = clientBuilder.build();
        retrofitBuilder.client(client);
        retrofit = retrofitBuilder.build();
        apiService = retrofit.create(ApiService.class);
        return (T) this;
    }

    public OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder clientBuilder;
        // With no timeout set, the shared builder from EasyNetWork is used unchanged. Otherwise
        // the shared client is copied and only the positive values, in milliseconds, replace its
        // own, so readTimeout 5000 alone gives a 5 s read and keeps the other timeouts.
        if (writeTimeout <= 0 && readTimeout <= 0 && connectTimeout <= 0) {
            clientBuilder = EasyNetWork.getClientBuilder();
        } else {
            clientBuilder = EasyNetWork.getClient().newBuilder();
            if (writeTimeout > 0) {
                clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (connectTimeout > 0) {
                clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
        }
        return clientBuilder;
    }

    public Retrofit.Builder newRetrofitBuilder() {
        return EasyNetWork.getRetrofitBuilder()
                .baseUrl(baseUrl);
    }



}
