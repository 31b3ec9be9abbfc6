/*
 * Downloads one image by URL on a background thread and reports to a listener through a Handler:
 * start when the download begins, then the decoded Bitmap once the task finishes. The Handler
 * binds to the looper of the thread that constructs the task, so the listener runs on that thread.
 */
package com.landarix.reversetreasure.share.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片下载
 */

public class ShareImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    public ReturnShareBitmapLister listener;

    /**
     * what = 1 通知开始下载，what = 2 把下载得到的Bitmap交给监听
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    listener.start();
                    break;
                case 2:
                    listener.onBitmapLoaded((Bitmap) msg.obj);
                    break;
            }
        }
    };

    public interface ReturnShareBitmapLister {

        void start();

        void onBitmapLoaded(Bitmap bitmap);
    }

    public ShareImageAsyncTask(ReturnShareBitmapLister listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 耗时的方法 在这里进行连接，下载
     *
     */
    @Override
    public Bitmap doInBackground(String... urls) {
        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);
        // Only the first URL is used.
        String thumbUrl =  urls[0];
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(thumbUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
        }
        return bitmap;
    }

    /**
     * 完成动作 下载完毕后通过Handler把Bitmap交给监听
     *
     */
    @Override
    public void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Message message = Message.obtain();
        message.what = 2;
        message.obj = result;
        // Although onPostExecute already runs on the main thread, the result goes through the
        // Handler, so onBitmapLoaded runs in a later message.
        handler.sendMessage(message);
    }
}
