/*
 * Handles JPush broadcasts by comparing the intent action against fixed action strings. Most
 * actions only log a value read from the extras. Opening a notification starts an activity, chosen
 * by whether UserInfoService reports a logged-in user. Every failure inside the handler is caught
 * and logged, so the receiver always returns normally.
 */
package com.landarix.reversetreasure.jspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.landarix.reversetreasure.SplashActivity;
import com.landarix.reversetreasure.modular.mine.MessageListActivtiy;
import com.landarix.reversetreasure.utils.UserInfoService;

public class JspushReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // getExtras may be null. Branches that read the bundle would then throw, and the catch
            // logs the exception.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // getString returns null when the key is absent, so the log then shows null rather
                // than failing.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the ID key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
                Intent intent1 = new Intent();
                // Logged-in users go straight to the message list, and everyone else goes to the
                // splash screen.
                if(UserInfoService.isLoggedIn(context)){
                    intent1.setClass(context, MessageListActivtiy.class);
                }else{
                    intent1.setClass(context, SplashActivity.class);
                }
                // This is the only branch that checks the bundle for null, so a notification
                // opened without extras still starts the activity.
                if (bundle != null) {
                    intent1.putExtras(bundle);
                }
                // A receiver's context is not an Activity, so NEW_TASK is required to start one.
                // CLEAR_TOP finishes any activities above an existing instance of the target.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads the flag from the intent itself, so it does not depend on the bundle; a
                // missing flag reads as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Actions not listed above are only logged.
                Log.d("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {
            Log.e("JIGUANG-Example", "[MyReceiver] Failed to handle intent - " + intent.getAction(), e);
        }

    }

}
