/*
 * Hands a Weibo message to WeiboShareProxyActivity: share stores the callback, message and content
 * type in fields and passes this object to the activity, which reads them through the getters.
 */
package com.landarix.reversetreasure.share.platform;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.type.AbsShareContentType;
import com.landarix.reversetreasure.share.ui.WeiboShareProxyActivity;

/**
 * Desc: 微博平台，交由 WeiboShareProxyActivity 完成分享
 */
public class WeiboShare implements ISharePlatform<WeiboMultiMessage, AbsShareContentType> {

    /**
     * Each share call overwrites these three fields.
     */
    public OnShareResultCallback mCallback;
    public WeiboMultiMessage mMessage;
    public AbsShareContentType mContentType;

    public OnShareResultCallback getCallback() {
        return mCallback;
    }

    public WeiboMultiMessage getMessage() {
        return mMessage;
    }

    public AbsShareContentType getContentType() {
        return mContentType;
    }

    @Override
    public void share(Activity activity,
                      OnShareResultCallback callback,
                      AbsShareContentType contentType,
                      WeiboMultiMessage data) {

        // A null message returns without launching the activity or calling the callback.
        if (data == null) {
            return;
        }

        // Set before the launch so the proxy activity can read them.
        this.mCallback = callback;
        this.mMessage = data;
        this.mContentType = contentType;

        WeiboShareProxyActivity.launch(activity, this);
    }

    @Override
    public int getType() {
        return 0;
    }
}
