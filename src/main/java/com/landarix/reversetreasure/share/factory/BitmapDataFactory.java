/*
 * Builds WeChat image-share requests from the bitmap of a BitmapShareModel, encoding it as JPEG at
 * quality 85 and embedding the bytes. The two methods differ only in the target scene. It extends
 * AbsWechatDataFactory, so it has no Weibo or extras builder and these methods override nothing.
 */
package com.landarix.reversetreasure.share.factory;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.landarix.reversetreasure.share.model.BitmapShareModel;

import java.io.ByteArrayOutputStream;

/**
 *  类描述 : 图片数据生成，负责特定平台的数据
 *
 */
public class BitmapDataFactory extends AbsWechatDataFactory<BitmapShareModel> {

    public SendMessageToWX.Req createSessionRequest(BitmapShareModel shareContent) {
        WXMediaMessage msg = new WXMediaMessage();

        WXImageObject imgObj = new WXImageObject();
        // Stays null if compression throws; the image object is then sent without data and the
        // request is still returned.
        byte[] data = null;
        try {
            ByteArrayOutputStream componentInstance = new ByteArrayOutputStream();
            // A null bitmap makes this line throw inside the try, so the error is only printed,
            // not raised.
            shareContent.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85, componentInstance);
            data = componentInstance.toByteArray();
            componentInstance.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != data) imgObj.imageData = data;
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The transaction id is the current time in milliseconds as text, so two requests made in
        // the same millisecond share one id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    public SendMessageToWX.Req createTimelineRequest(BitmapShareModel shareContent) {
        WXMediaMessage msg = new WXMediaMessage();

        WXImageObject imgObj = new WXImageObject();
        byte[] data = null;
        try {
            ByteArrayOutputStream componentInstance = new ByteArrayOutputStream();
            shareContent.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85, componentInstance);
            data = componentInstance.toByteArray();
            componentInstance.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != data) imgObj.imageData = data;
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Same steps as the session request; only the scene makes this one post to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

}
