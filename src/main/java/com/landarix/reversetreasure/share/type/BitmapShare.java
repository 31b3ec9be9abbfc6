/*
 * Image content type for WeChat only: the constructor stores the platform and builds both a
 * session and a timeline request from the bitmap model through BitmapDataFactory, keeping one;
 * share hands it to the platform.
 */
package com.landarix.reversetreasure.share.type;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.factory.BitmapDataFactory;
import com.landarix.reversetreasure.share.factory.ISharePlatformDataFactory;
import com.landarix.reversetreasure.share.model.BitmapShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * Desc: 图片分享类型
 */

public class BitmapShare implements IShareContent<BitmapDataFactory> {

    public SendMessageToWX.Req request;
    public ISharePlatform mPlatform;

    public BitmapShare(ISharePlatform platform,
                       BitmapShareModel model) {
        // Set first because selectRequest reads it during buildData.
        this.mPlatform = platform;
        buildData(model);
    }

    public final void buildData(BitmapShareModel model) {
        BitmapDataFactory factory = (BitmapDataFactory) getDataFactory();

        request = selectRequest(factory.createSessionRequest(model),
                factory.createTimelineRequest(model));

    }

    @Override
    public <Factory> ISharePlatformDataFactory getDataFactory() {
        // A new factory is created on every call.
        return new BitmapDataFactory();
    }

    @Override
    public void share(Activity activity, OnShareResultCallback callback) {
        // With no platform, share returns without calling the callback.
        if (mPlatform == null) {
            return;
        }

        mPlatform.share(activity, callback, this, request);
    }

    public SendMessageToWX.Req selectRequest(SendMessageToWX.Req sessionReq,
                                             SendMessageToWX.Req timelineReq) {
        // Only type 1 picks the session request; type 2, a Weibo platform (0) and a null platform
        // all get the timeline request.
        return mPlatform != null && mPlatform.getType() == 1 ? sessionReq : timelineReq;
    }

}
