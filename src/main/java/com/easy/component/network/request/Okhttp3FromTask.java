/*
 * Posts a multipart form built from a map and delivers the reply through a CallBack on OkHttp's
 * background thread. File values become file parts and all other values become text parts. A reply
 * carrying a non-empty "auth" header ends with onFinish, and its body is not read. Otherwise the
 * body is handed over as a String, or parsed by Gson into the type the CallBack declares. Any
 * failure is wrapped in an ApiException for onError.
 */
package com.easy.component.network.request;

import android.text.TextUtils;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBack;
import com.easy.component.network.exception.ApiException;
import com.easy.component.network.utils.NetWorkLogger;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Okhttp3FromTask {
    public String tag = EasyHttpManager.class.getName();
    public OkHttpClient.Builder clientBuilder;

    public Okhttp3FromTask() {
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }

    public void upload(String url, Map<String, Object> from, final CallBack callBack) {
        OkHttpClient client = clientBuilder.build();
        Request request;
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型

        // Parts follow the map's iteration order. Each File is labelled image/jpeg whatever its
        // content, and a null value is sent as an empty field rather than left out.
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            String key = entry.getKey();

            Object value = entry.getValue();
            if (value instanceof File) {
                //单文件
                File file = (File) value;
                builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            } else {
                if (value != null) {
                    builder.addFormDataPart(key, value + "");
                } else {
                    builder.addFormDataPart(key, "");
                }
            }
        }
        MultipartBody requestBody = builder.build();

        request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                //noinspection unchecked
                callBack.onError(new ApiException(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String token = response.headers().get("auth");
                    // The body is closed here because it is never read on this path, and OkHttp
                    // needs an unread body closed to release its connection.
                    if (!TextUtils.isEmpty(token)) {
                        response.body().close();
                        callBack.onFinish();
                        return;
                    }
                    // The status code is not examined, so a non-success body is handled the same
                    // way. A body Gson cannot parse as the target type lands in the catch and
                    // reaches onError.
                    String responseBody = "" + response.body().string();
                    NetWorkLogger.log(tag, "---responseBody--->" + responseBody);
                    if (callBack.type == String.class) {
                        //noinspection unchecked
                        callBack.onSuccess(responseBody);
                    } else {
                        //noinspection unchecked
                        callBack.onSuccess(new Gson().fromJson(responseBody, (Type) callBack.type));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //noinspection unchecked
                    callBack.onError(new ApiException(e));
                }
            }
        });
    }
}
