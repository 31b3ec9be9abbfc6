/*
 * Asks the WeChat open SDK, through a freshly created API object for the configured app ID,
 * whether WeChat is installed.
 */
package com.landarix.reversetreasure.share.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CheckAppInstalledUtil {

    /**
     * 检查微信应用是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }
}
