package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK 4.x WbShareHandler (share to Weibo). There is no Weibo client here:
 * shareMessage() keeps the message in {@link #lastMessage} and, only when a test has set
 * {@link #pendingResult}, returns that result to the sharing activity the way the Weibo client
 * does, as a new Intent to it (singleTask: onNewIntent) carrying {@link #EXTRA_RESULT}; the
 * activity hands it to doResultIntent. With nothing set, the share waits.
 */
public class WbShareHandler {

    public static final int WB_SHARE_OK = 0;
    public static final int WB_SHARE_CANCEL = 1;
    public static final int WB_SHARE_FAIL = 2;
    public static final String EXTRA_RESULT = "_weibo_resp_errcode";

    /** Test hook: the result the next shareMessage() returns; null leaves the share waiting. */
    public static Integer pendingResult;
    /** The last message shared, for tests to read. */
    public static WeiboMultiMessage lastMessage;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
        Integer result = pendingResult;
        pendingResult = null;
        if (result == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RESULT, registered ? result.intValue() : WB_SHARE_FAIL);
        activity.startActivity(intent);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int result = intent.getIntExtra(EXTRA_RESULT, WB_SHARE_FAIL);
        if (result == WB_SHARE_OK) {
            callback.onWbShareSuccess();
        } else if (result == WB_SHARE_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
