/*
 * Downloads a url to a file on OkHttp's background thread and reports through a CallBack:
 * onProgress per chunk, onSuccess with the absolute file path, and onStart for any failure.
 * Failures include a network error, a non-success status or a write error. Each download builds a
 * new client from one builder with fixed 15 s connect and 20 s read and write timeouts.
 */
package com.easy.component.network.request;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Okhttp3DownloadTask {
    public String tag = EasyHttpManager.class.getName();
    public OkHttpClient.Builder clientBuilder;

    public Okhttp3DownloadTask() {
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);

    }

    public void download(String url, String filePath, String fileName, final CallBack callBack) {
        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onStart();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(filePath);
                // The target directory and its parents are created if missing, and an existing
                // file of the same name is overwritten.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // The body stream is taken before the status check, so the finally block closes it
                // on that path too.
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the size is unknown, and progress is then
                        // skipped. Otherwise it is reported after each read of up to 2048 bytes,
                        // e.g. 512 of 1000 bytes gives 51.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            callBack.onProgress(progress);
                        }
                    }
                    fos.flush();
                    callBack.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    callBack.onStart();
                } finally {
                    // Close errors are ignored so that a failed close of one stream still lets the
                    // other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
