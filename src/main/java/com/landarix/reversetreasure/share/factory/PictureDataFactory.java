/*
 * Shares a local image by file path rather than by bytes. The WeChat timeline and session requests
 * and the Weibo message all carry the path taken from PictureShareModel, and no extras are
 * produced.
 */
package com.landarix.reversetreasure.share.factory;

import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.landarix.reversetreasure.share.model.PictureShareModel;

/**
 * 类描述 ：图片分享数据生成
 *
 */
public class PictureDataFactory extends AbsPlatformDataFactory<PictureShareModel> {

    @Override
    public SendMessageToWX.Req createTimelineRequest(PictureShareModel shareContent) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject mediaObject = new WXImageObject();
        // Only the path is passed, so the file has to exist at that path when the share is
        // handled, and no bytes are read here.
        mediaObject.imagePath = shareContent.getImagePath();
        msg.mediaObject = mediaObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timeline and session builders are identical except for this scene value.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    @Override
    public SendMessageToWX.Req createSessionRequest(PictureShareModel shareContent) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject mediaObject = new WXImageObject();
        mediaObject.imagePath = shareContent.getImagePath();
        msg.mediaObject = mediaObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    @Override
    public WeiboMultiMessage createWeiboMessage(PictureShareModel shareContent) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject mediaObject = new ImageObject();
        mediaObject.imagePath = shareContent.getImagePath();
        // The Weibo message gets only an image object and no text object.
        message.imageObject = mediaObject;
        return message;
    }

    @Override
    public Bundle createExtras(PictureShareModel shareContent) {
        // Picture shares have no extras, so callers receive null.
        return null;
    }
}
