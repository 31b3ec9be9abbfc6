package com.landarix.reversetreasure.utils;

import android.graphics.Bitmap;

import com.easy.component.ibase.EasyBaseApplication;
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
    public static String appId;
    public IWXAPI api;

    public String makeTransaction(String prefix) {
        // Gives the prefix plus the current milliseconds, for example "img" followed by the
        // timestamp. A null prefix gives just the digits. Two calls in the same millisecond with
        // the same prefix produce the same id.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }

    public InputStream openUrlStream(String url) throws Exception {
        URL connectUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // Only status 200 returns a stream. Any other status returns null, which the runnables
        // pass on to decodeStream.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    public IWXAPI getApi() {
        // Created on first use. appId must be set before this first call, because later changes to
        // appId are not picked up.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(EasyBaseApplication.getContext(), appId);
        }
        return api;
    }

    public byte[] toBytes(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        return buffer.array();
    }
}
