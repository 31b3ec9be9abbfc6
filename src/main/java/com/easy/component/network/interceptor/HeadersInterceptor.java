/*
 * OkHttp interceptor that copies the shared default headers from EasyNetWork onto each outgoing
 * request before passing it down the chain.
 */
package com.easy.component.network.interceptor;

import com.easy.component.network.EasyNetWork;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        Map<String, String> headers = EasyNetWork.getInstance().getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values. A null map adds nothing.
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
