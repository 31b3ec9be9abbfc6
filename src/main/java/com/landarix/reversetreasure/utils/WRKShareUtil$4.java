package com.landarix.reversetreasure.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WRKShareUtil$4 implements Runnable {

    public WRKShareUtil shareUtil;
    public Bitmap[] thumbHolder;
    public WXMediaMessage message;
    public String url;
    public int scene;

    @Override
    public void run() {
        // Downloads the image over the network, so this must run off the main thread.
        try (InputStream in = shareUtil.openUrlStream(url)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            // Scales the image to a 100x100 thumbnail. The full bitmap is recycled afterwards
            // because only the thumbnail is used.
            thumbHolder[0] = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the download failed, using whatever thumbHolder[0] already held.
        message.thumbData = shareUtil.toBytes(thumbHolder[0]);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" prefix marks this share type in the transaction id.
        req.transaction = shareUtil.makeTransaction("webpage");
        req.message = message;
        req.scene = scene;
        shareUtil.getApi().sendReq(req);
    }
}
