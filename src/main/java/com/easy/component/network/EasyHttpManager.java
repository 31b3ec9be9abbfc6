/*
 * Builds a request through the inherited BaseBodyRequest, sends it with Retrofit as GET or POST,
 * and turns the reply into a call on the caller's CallBack. request stores the callback in the
 * shared callBack field and enqueues a wrapper. That wrapper restores the callback before handing
 * the reply to responseCallback. responseCallback checks a session header, then passes either the
 * raw body text or a Gson-parsed object to onSuccess. Form uploads and file downloads skip this
 * path and go to separate Okhttp3 task classes.
 */
package com.easy.component.network;

import android.content.ComponentName;
import android.content.Intent;

import com.easy.component.network.callback.CallBack;
import com.easy.component.network.exception.ApiException;
import com.easy.component.network.request.BaseBodyRequest;
import com.easy.component.network.request.Okhttp3DownloadTask;
import com.easy.component.network.request.Okhttp3FromTask;
import com.easy.component.network.utils.NetWorkLogger;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EasyHttpManager extends BaseBodyRequest<EasyHttpManager> {

    public String tag = EasyHttpManager.class.getName();

    /**
     * Shared by every request made on this instance. It is overwritten on each request() call and
     * again just before each reply is delivered.
     */
    public CallBack callBack;
    public Call<ResponseBody> call;
    /**
     * Reads the callBack field at delivery time; request() sets it to the callback of the call
     * being delivered just before delegating here.
     */
    public Callback<ResponseBody> responseCallback = new Callback<ResponseBody>() {

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            callBack.onError(new ApiException(t));
            NetWorkLogger.debug(tag, "---Throwable--->" + t.toString());
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                Headers headers = response.headers();
                try {
                    // If the code header is missing, code is null. The NullPointerException this
                    // causes is swallowed by the empty catch below, so the body is still processed
                    // normally.
                    String code = headers.get("code");
                    // A code header of 401 or 406 sends an explicit logout broadcast through the
                    // EasyNetWork context. It then returns without calling either onSuccess or
                    // onError on the callback.
                    if (code.equals("401") || code.equals("406")) {
                        /*意外掉线*/
                        Intent intent = new Intent("com.landarix.reversetreasure.broadcastreceiver.LogoutBroadcastReceiver.logout");
                        intent.setComponent(new ComponentName(
                                "com.landarix.reversetreasure",
                                "com.landarix.reversetreasure.broadcastreceiver.LogoutBroadcastReceiver"));
                        EasyNetWork.getInstance().getContext().sendBroadcast(intent);
                        return;
                    }
                } catch (Exception e) {

                }
                ResponseBody res = response.body();
                String responseBody = "" + res.string();
                NetWorkLogger.debug(tag, "---responseBody--->" + responseBody);
                // Compares the callback's resolved type by identity. A CallBack<String> gets the
                // body text unchanged; any other type is parsed by Gson, and a parse failure
                // reaches the outer catch as onError.
                if (callBack.type == String.class) {
                    callBack.onSuccess(responseBody);
                } else {
                    callBack.onSuccess(new Gson().fromJson(responseBody, callBack.type));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onError(new ApiException(e));
            }
        }
    };

    public EasyHttpManager(String url) {
        super(url);
    }

    public void post(CallBack callback) {
        request(1, callback);
    }

    public void postForm(CallBack callback) {
        formRequest(callback);
    }


    public final void formRequest(CallBack callback) {
        // Uses the url and params held by the inherited request builder. This path does not go
        // through build() or responseCallback.
        new Okhttp3FromTask().upload(url, params, callback);
    }

    public void get(CallBack callback) {
        request(0, callback);
    }

    public void download(String url, String path, CallBack callback) {
        downloadFile(url, path, callback);
    }

    public final void downloadFile(String url, String path, CallBack callback) {
        new Okhttp3DownloadTask().download(this.url, url, path, callback);
    }

    // httpMethod: 0 for GET, 1 for POST
    public final void request(int httpMethod, CallBack callback) {
        // The call is built before the callback is checked. A null callback therefore still builds
        // a call, but it is never enqueued and only an error is logged.
        call = build().execute(httpMethod);
        callBack = callback;
        if (callBack == null) {
            NetWorkLogger.error(tag, "---callBack is null---");
            return;
        }
        if (call == null) {
            callback.onError(new ApiException(new Throwable("---Call<ResponseBody> is null---")));
            return;
        }
        // A call that is already cancelled is neither enqueued nor reported, so the callback
        // receives nothing.
        if (!call.isCanceled()) {
            final CallBack target = callback;
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> c, Throwable t) {
                    // Restores this request's callback in case another request on the same manager
                    // overwrote the shared field before this reply arrived.
                    callBack = target;
                    responseCallback.onFailure(c, t);
                }

                @Override
                public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                    callBack = target;
                    responseCallback.onResponse(c, response);
                }
            });
        }
    }

}
