/*
 * Base for content types that build one payload per platform from a model. The constructor stores
 * the platform, then buildData asks the subclass's data factory for four payloads (Bundle extras,
 * Weibo message, WeChat session and timeline requests) and keeps only the one matching the
 * platform type. share later passes that payload to the platform.
 */
package com.landarix.reversetreasure.share.type;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.factory.AbsPlatformDataFactory;
import com.landarix.reversetreasure.share.model.IShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * Desc: 分享数据抽象工厂
 * 分享类型 + 分享平台 -- 抽象工厂方法
 */

public abstract class AbsShareContentType<Model extends IShareModel>
        implements IShareContent<AbsPlatformDataFactory> {

    public ISharePlatform mPlatform;
    public Object mShareData;

    public AbsShareContentType(ISharePlatform platform,
                               Model model) {
        // Must come before buildData, because selectPayload reads it; buildData runs during
        // construction, before any subclass constructor body.
        this.mPlatform = platform;
        buildData(model);
    }

    @SuppressWarnings("unchecked")
    public final void buildData(Model model) {
        AbsPlatformDataFactory factory = (AbsPlatformDataFactory) getDataFactory();

        // All four factory methods run for every platform even though only one result is kept.
        mShareData = selectPayload(factory.createExtras(model),
                factory.createWeiboMessage(model),
                factory.createSessionRequest(model),
                factory.createTimelineRequest(model));

    }

    @Override
    public void share(Activity activity,
                      OnShareResultCallback callback) {
        // A null platform, such as the one the factory returns for code 3, makes share do nothing.
        if (mPlatform == null) {
            return;
        }

        mPlatform.share(activity, callback, this, mShareData);
    }

    // 按平台类型选择数据：3 -> Bundle，1 -> 微信好友，0 -> 微博，其余 -> 朋友圈
    public Object selectPayload(Bundle bundle,
                                WeiboMultiMessage message,
                                SendMessageToWX.Req sessionReq,
                                SendMessageToWX.Req timelineReq) {
        // Example: a WechatMomentsShare reports 2, which matches no earlier branch, so the
        // timeline request is chosen; any unknown code ends in the same branch.
        if (mPlatform == null) {
            return null;
        }
        if (mPlatform.getType() == 3) {
            return bundle;
        } else if (mPlatform.getType() == 1) {
            return sessionReq;
        } else if (mPlatform.getType() == 0) {
            return message;
        } else {
            return timelineReq;
        }
    }

}
