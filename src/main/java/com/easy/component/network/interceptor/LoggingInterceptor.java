/*
 * OkHttp interceptor that logs each request's URL, method, headers and body, forwards the request,
 * then logs the elapsed time and response details. Both logging methods catch their own exceptions
 * and only log them. A logging failure therefore never stops the request or changes the response
 * that is handed back.
 */
package com.easy.component.network.interceptor;

import com.easy.component.network.utils.NetWorkLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    public static final String TAG = LoggingInterceptor.class.getName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        long t1 = System.nanoTime();//请求发起的时间
        Response response = null;
        try {
            // A failure from the rest of the chain is logged and rethrown unchanged, so the caller
            // still sees the original exception.
            response = chain.proceed(request);
        } catch (Exception e) {
            NetWorkLogger.error(TAG, "---返回日志异常--->" + e.getMessage());
            throw e;
        }
        long t2 = System.nanoTime();//收到响应的时间
        // Elapsed nanoseconds are truncated to milliseconds; for example, 1,500,400,000 ns becomes
        // 1500.
        return logResponse(response, TimeUnit.NANOSECONDS.toMillis(t2 - t1));
    }

    /**
     * 打印请求数据
     */
    public final void logRequest(Request request) {
        try {
            String url = "" + request.url();
            NetWorkLogger.info(TAG, "---url--->" + url);
            String method = request.method();
            NetWorkLogger.info(TAG, "---method--->" + method);
            StringBuffer reStringBuffer = new StringBuffer();
            Headers headers = request.headers();
            if (headers != null) {
                if (headers.size() > 0) {
                    // Entries are appended with no separator. For example, headers A: 1 and B: 2
                    // produce requestHeader-->A: 1requestHeader-->B: 2.
                    for (int i = 0; i < headers.size(); i++) {
                        reStringBuffer.append("requestHeader-->");
                        reStringBuffer.append(headers.name(i) + ": " + headers.value(i));
                    }
                }
            }
            NetWorkLogger.info(TAG, "---requestHeaders--->" + reStringBuffer.toString());
            // A request without a body, such as a GET, makes request.body() null. The
            // NullPointerException is caught below and logged as an error, after the URL, method
            // and headers were already logged.
            String requestBody = "" + request.body().toString();
            NetWorkLogger.info(TAG, "---requestBody--->" + requestBody);
        } catch (Exception e) {
            NetWorkLogger.error(TAG, "---请求日志异常--->" + e.getMessage());
        }
    }

    /**
     * 打印返回数据
     */
    public final Response logResponse(Response response, long when) {
        try {
            NetWorkLogger.info(TAG, "---when--->" + when);
            StringBuffer reStringBuffer = new StringBuffer();
            Headers headers = response.headers();
            if (headers != null) {
                if (headers.size() > 0) {
                    for (int i = 0; i < headers.size(); i++) {
                        reStringBuffer.append("responseHeader-->");
                        reStringBuffer.append(headers.name(i) + ": " + headers.value(i));
                    }
                }
            }
            String string = response.body().toString();
            NetWorkLogger.info(TAG, "---responseBody--->" + string);
        } catch (Exception e) {
            NetWorkLogger.error(TAG, "---返回日志异常--->" + e.getMessage());
        }
        // Returned whether or not logging succeeded.
        return response;
    }
}
