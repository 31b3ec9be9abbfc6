/*
 * Base for share-data factories that must supply, for one share model type, an extras Bundle, a
 * Weibo message, and WeChat requests for chat session and timeline.
 */
package com.landarix.reversetreasure.share.factory;

import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.landarix.reversetreasure.share.model.IShareModel;

/**
 * 类描述 : 平台数据抽象类，当有第三方平台加入，需要子类实现
 *
 */
public abstract class AbsPlatformDataFactory<ShareMode extends IShareModel>
                        implements ISharePlatformDataFactory<ShareMode> {

    /**
     * Implementations may return null here, as both subclasses that extend this base do.
     */
    public abstract Bundle createExtras(ShareMode shareContent);

    public abstract WeiboMultiMessage createWeiboMessage(ShareMode shareContent);

    public abstract SendMessageToWX.Req createSessionRequest(ShareMode shareContent);

    public abstract SendMessageToWX.Req createTimelineRequest(ShareMode shareContent);
}
