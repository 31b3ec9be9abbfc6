/*
 * Turns a FeedDetailShareModel into WeChat webpage shares that carry a link, title, description
 * and a compressed thumbnail. The session and timeline requests are built the same way apart from
 * the scene. For Weibo it returns a message with no content objects set, and it supplies no
 * extras.
 */
package com.landarix.reversetreasure.share.factory;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.landarix.reversetreasure.share.model.FeedDetailShareModel;
import com.landarix.reversetreasure.share.utils.WXShareUtil;

/**
 *  类描述 ：动态的分享任务数据生成
 *
 */
public class FeedDetailFactory extends AbsPlatformDataFactory<FeedDetailShareModel> {

    @Override
    public SendMessageToWX.Req createSessionRequest(FeedDetailShareModel shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        // The thumbnail bytes come from WXShareUtil.compressToLimit with a limit of 20, whose unit
        // and behaviour that helper defines.
        msg.thumbData = WXShareUtil.compressToLimit(shareContent.getBitmap(), 20);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Using the current milliseconds as the transaction id lets the SDK's reply be matched to
        // this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    @Override
    public SendMessageToWX.Req createTimelineRequest(FeedDetailShareModel shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();
        msg.thumbData = WXShareUtil.compressToLimit(shareContent.getBitmap(), 20);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        return req;
    }

    @Override
    public WeiboMultiMessage createWeiboMessage(FeedDetailShareModel shareContent) {
        // No text or image object is set, so the returned message carries no content.
        WeiboMultiMessage message = new WeiboMultiMessage();
        return message;
    }

    @Override
    public Bundle createExtras(FeedDetailShareModel shareContent) {
        // Returns null, so callers that use extras must handle that case.
        return null;
    }

}
