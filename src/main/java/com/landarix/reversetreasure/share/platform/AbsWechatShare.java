/*
 * Sends a prepared WeChat message request and turns the result broadcast into callback calls.
 * share checks the request and the WeChat install, stores the callback and content in fields,
 * registers a one-shot local broadcast receiver, then sends the request through the WeChat API.
 * The receiver reads those fields only when the result arrives, so a later share call changes
 * where a pending result is reported. Subclasses only supply the platform type.
 */
package com.landarix.reversetreasure.share.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.type.IShareContent;
import com.landarix.reversetreasure.share.utils.CheckAppInstalledUtil;

/**
 * Desc: 微信、微信朋友圈分享统一抽象类
 */

public abstract class AbsWechatShare implements
        ISharePlatform<SendMessageToWX.Req, IShareContent> {

    /**
     * Read by the receiver at result time, not at share time; when null, the result is dropped.
     */
    public OnShareResultCallback callback;
    public IShareContent content;
    private BroadcastReceiver resultReceiver;

    @Override
    public void share(Activity activity,
                      OnShareResultCallback callback,
                      final IShareContent content,
                      SendMessageToWX.Req data) {

        // A null request ends silently: no callback is called and no receiver is registered.
        if (data == null) {
            return;
        }

        // 微信不可用时以 -100 回调失败
        if (!CheckAppInstalledUtil.isWeChatInstalled(activity)) {
            if (callback != null) {
                callback.onShareFailure(this, content, -100, "微信未安装或者版本过低");
            }
            return;
        }

        // Stored only after both checks pass, so an early failure leaves the state of an earlier
        // call untouched.
        this.callback = callback;
        this.content = content;

        // The receiver is registered before sendReq so the result broadcast cannot arrive first.
        // Each call replaces any receiver left by an earlier call.
        registerResultReceiver(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // When sendReq reports false, no result broadcast is expected, so the receiver is removed
        // and no callback is made.
        if (!api.sendReq(data) && resultReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    public final void registerResultReceiver(Context context) {
        final LocalBroadcastManager manager =
                LocalBroadcastManager.getInstance(context);
        if (resultReceiver != null) {
            manager.unregisterReceiver(resultReceiver);
        }
        manager.registerReceiver(resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing code extra reads as 0, the value of ERR_OK, so such an intent is
                    // reported as complete.
                    int code = intent.getIntExtra("com.fountain.social_share_err_code", 0);
                    String msg = intent.getStringExtra("com.fountain.social_share_err_msg");
                    switch (code) {
                        case BaseResp.ErrCode.ERR_OK:
                            if (callback != null) {
                                callback.onShareComplete(AbsWechatShare.this, content);
                            }
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            if (callback != null) {
                                callback.onShareCancel(AbsWechatShare.this, content);
                            }
                            break;
                        // Every other code goes to onShareFailure with that code and the message
                        // extra, which may be null.
                        default:
                            if (callback != null) {
                                callback.onShareFailure(AbsWechatShare.this,
                                        content, code, msg);
                            }
                    }
                }
                // Runs even for a null intent, so each receiver handles exactly one broadcast.
                unregister();
            }

            public final void unregister() {
                manager.unregisterReceiver(this);
                // The field is cleared only if it still points here, so a receiver registered by a
                // newer share call stays tracked.
                if (resultReceiver == this) {
                    resultReceiver = null;
                }
            }
        }, new IntentFilter("com.fountain.social_share_result"));
    }
}
