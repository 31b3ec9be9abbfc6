/*
 * Logs the user out through UserInfoService whenever a broadcast reaches it, whatever the intent's
 * action or extras.
 */
package com.landarix.reversetreasure.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landarix.reversetreasure.utils.UserInfoService;

public class LogoutBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UserInfoService.logout(context);

    }
}
