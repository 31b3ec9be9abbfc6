/*
 * Receives WeChat open SDK payment callbacks and forwards the outcome to the static
 * payResultListener. onCreate shows a layout, creates the API object and passes it the launching
 * intent, and onNewIntent repeats that for a new intent delivered to a running instance. Payment
 * responses are mapped to success, fail or cancel callbacks, each carrying a message from string
 * resources.
 */
package com.landarix.reversetreasure.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
        Log.e("支付activtiy", "onCreate");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent keeps getIntent in step with the intent that is handled next.
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 means success, -1 failure and -2 cancel, and each finishes the activity. Any other
            // code is reported as a failure and also finishes the activity. Responses
            // that are not payments are ignored.
            switch (resp.errCode) {
                //成功
                case 0:
                    if (null != payResultListener) {
                        payResultListener.onPaySuccess(getString(R.string.successful_payment));
                    }
                    finish();
                    break;
                //失败
                case -1:
                default:
                    if(null != payResultListener){
                       payResultListener.onPayFail(getString(R.string.fail_payment));
                    }
                    finish();
                    break;
                //取消
                case -2:
                    if(null != payResultListener){
                        payResultListener.onPayCancel(getString(R.string.cancel_payment));
                    }
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Static, so it is shared by every instance and must be assigned by the paying code before the
     * response arrives. When it is null, the payment outcome is reported nowhere.
     */
    public static OnPayResultListener payResultListener;
}
