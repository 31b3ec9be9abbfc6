/*
 * Bridges a WeiboShare object and the Weibo SDK. launch stores the share in a static weak
 * reference and starts this activity. onCreate reads the share's message, callback and content
 * type, then sends the message through a WbShareHandler. The SDK's answer arrives through
 * onNewIntent and is routed to one of the three WbShareCallback methods, each of which reports to
 * the share's callback and finishes the activity.
 */
package com.landarix.reversetreasure.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.platform.ISharePlatform;
import com.landarix.reversetreasure.share.platform.WeiboShare;
import com.landarix.reversetreasure.share.type.AbsShareContentType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeiboShareProxyActivity extends Activity implements WbShareCallback{
    /**
     * Only the most recent launch is kept; the weak reference lets the WeiboShare be
     * garbage-collected, in which case onCreate reports failure.
     */
    public static Reference<WeiboShare> pendingShare;
    public WbShareHandler shareHandler;
    public OnShareResultCallback shareResultCallback;
    public ISharePlatform platform;
    public AbsShareContentType contentType;

    public static void launch(Activity activity, WeiboShare weiboShare){
        if (activity == null || weiboShare==null){
            return;
        }
        pendingShare = new WeakReference<WeiboShare>(weiboShare);
        Intent intent = new Intent(activity, WeiboShareProxyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is installed on every creation, before any share handler is created.
        WbSdk.install(getApplicationContext(),new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        contentType = null;
        WeiboMultiMessage message = new WeiboMultiMessage();
        // A null reference, a collected target or any non-WeiboShare object takes the failure
        // path; the callback is still null there, so that path only finishes the activity.
        platform = pendingShare != null ? pendingShare.get() : null;
        if (platform instanceof WeiboShare) {
            shareResultCallback = ((WeiboShare) platform).getCallback();
            message = ((WeiboShare) platform).getMessage();
            contentType = ((WeiboShare) platform).getContentType();
        } else {
            onWbShareFail();
            return;
        }
        // The handler is created and registered once per activity instance and kept in the field
        // for onNewIntent.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
        }
        shareHandler.shareMessage(message, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the returned intent to the SDK, which calls back into this activity's success,
        // cancel or fail method.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        if (shareResultCallback!=null && platform!=null){
            shareResultCallback.onShareComplete(platform,contentType);
        }
        finish();
    }

    @Override
    public void onWbShareCancel() {
        if (shareResultCallback!=null && platform!=null){
            shareResultCallback.onShareCancel(platform,contentType);
        }
        finish();
    }

    @Override
    public void onWbShareFail() {
        if (shareResultCallback!=null && platform!=null){
            shareResultCallback.onShareFailure(platform,contentType,0,"fail");
        }
        finish();
    }
}
