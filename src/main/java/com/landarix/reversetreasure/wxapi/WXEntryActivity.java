/*
 * Receives WeChat open SDK callbacks for sharing and login. onCreate creates the API object and
 * passes it the launching intent, and onNewIntent does the same for an intent delivered to a
 * running instance; both route results to onResp. Share results go out as a local broadcast and
 * login results as a WeiXinEven posted on the default EventBus. The activity finishes after any
 * response.
 */
package com.landarix.reversetreasure.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landarix.reversetreasure.wxapi.even.WeiXinEven;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录 分享 回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only share and auth responses produce a result, and any other response type just
        // finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            sendShareResult(resp.errCode, resp.errStr);
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp loginResp = (SendAuth.Resp) resp;
            // The event carries the value 1, the response error code and the authorization code
            // taken from the login response.
            WeiXinEven even = new WeiXinEven(1, resp.errCode, loginResp.code);
            EventBus.getDefault().post(even);
        }
        finish();
    }

    public final void sendShareResult(int errCode, String errMsg) {
        Intent intent = new Intent();
        // Receivers must register with LocalBroadcastManager for this action and read these two
        // extra keys, because the broadcast is delivered only inside the app.
        intent.setAction("com.fountain.social_share_result");
        intent.putExtra("com.fountain.social_share_err_code", errCode);
        intent.putExtra("com.fountain.social_share_err_msg", errMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
