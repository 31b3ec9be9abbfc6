/*
 * Shares content to WeChat through its open SDK. Each of the four Runnable tasks downloads an
 * image from url with openUrlStream, scales it to a 100×100 thumbnail stored in thumbHolder[0],
 * and attaches it to the prepared message. The task then sends a SendMessageToWX.Req whose
 * transaction id is a type prefix plus the current time. The tasks differ only in that prefix, and
 * each reaches WeChat through the shared WRKShareUtil's lazily created IWXAPI, which needs appId
 * set first.
 */
package com.landarix.reversetreasure.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.easy.component.ibase.EasyBaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * 分享工具类
 */
public class WRKShareUtil {
    /**
     * Static, so one id serves every instance; it is read only when getApi first builds api.
     */
    public static String appId;
    public IWXAPI api;

    public String makeTransaction(String prefix) {
        // For example, prefix "img" at 12345 ms gives "img12345", and a null prefix gives just
        // "12345"; two calls with the same prefix in the same millisecond give the same id.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }

    public InputStream openUrlStream(String url) throws Exception {
        URL connectUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // Only status 200 returns a stream; any other code disconnects and returns null.
        // getResponseCode performs the request, so this must not run on the Android main thread.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    public IWXAPI getApi() {
        if (api == null) {
            // Created once and cached; changing appId afterwards has no effect on an instance that
            // already has api.
            api = WXAPIFactory.createWXAPI(EasyBaseApplication.getContext(), appId);
        }
        return api;
    }

    public byte[] toBytes(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        return buffer.array();
    }

    public static class ImageShareTask implements Runnable {

        public WRKShareUtil shareUtil;
        /**
         * One-element array shared with the caller, so the scaled thumbnail is visible outside
         * run.
         */
        public Bitmap[] thumbHolder;
        public WXMediaMessage message;
        public String url;
        public int scene;

        @Override
        public void run() {
            // try-with-resources closes the stream; a null stream from a non-200 reply is allowed
            // and is simply not closed.
            try (InputStream in = shareUtil.openUrlStream(url)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                thumbHolder[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                // The full-size bitmap is recycled as soon as the thumbnail exists, so its pixels
                // are freed early.
                bmp.recycle();
            } catch (Exception e) {
                // Failures are only printed; the message is still sent with whatever
                // thumbHolder[0] held before.
                e.printStackTrace();
            }
            message.thumbData = shareUtil.toBytes(thumbHolder[0]);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareUtil.makeTransaction("img");
            req.message = message;
            req.scene = scene;
            shareUtil.getApi().sendReq(req);
        }
    }

    /**
     * Same steps as ImageShareTask; only the transaction prefix "music" differs.
     */
    public static class MusicShareTask implements Runnable {

        public WRKShareUtil shareUtil;
        public Bitmap[] thumbHolder;
        public WXMediaMessage message;
        public String url;
        public int scene;

        @Override
        public void run() {
            try (InputStream in = shareUtil.openUrlStream(url)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                thumbHolder[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                bmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.thumbData = shareUtil.toBytes(thumbHolder[0]);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareUtil.makeTransaction("music");
            req.message = message;
            req.scene = scene;
            shareUtil.getApi().sendReq(req);
        }
    }

    /**
     * Same steps as ImageShareTask, using the prefix "video".
     */
    public static class VideoShareTask implements Runnable {

        public WRKShareUtil shareUtil;
        public Bitmap[] thumbHolder;
        public WXMediaMessage message;
        public String url;
        public int scene;

        @Override
        public void run() {
            try (InputStream in = shareUtil.openUrlStream(url)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                thumbHolder[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                bmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.thumbData = shareUtil.toBytes(thumbHolder[0]);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareUtil.makeTransaction("video");
            req.message = message;
            req.scene = scene;
            shareUtil.getApi().sendReq(req);
        }
    }

    /**
     * Same steps as ImageShareTask, using the prefix "webpage".
     */
    public static class WebpageShareTask implements Runnable {

        public WRKShareUtil shareUtil;
        public Bitmap[] thumbHolder;
        public WXMediaMessage message;
        public String url;
        public int scene;

        @Override
        public void run() {
            try (InputStream in = shareUtil.openUrlStream(url)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                thumbHolder[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                bmp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.thumbData = shareUtil.toBytes(thumbHolder[0]);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareUtil.makeTransaction("webpage");
            req.message = message;
            req.scene = scene;
            shareUtil.getApi().sendReq(req);
        }
    }
}
