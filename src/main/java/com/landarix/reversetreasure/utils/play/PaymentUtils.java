package com.landarix.reversetreasure.utils.play;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts an Alipay or WeChat payment and reports the result to the listener on the main thread.
 * Alipay answers to payV2 directly; WeChat answers through WXPayEntryActivity, whose static
 * payResultListener is set to this listener before the request is sent.
 */
public class PaymentUtils {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity activity;
    private OnPayResultListener listener;

    public PaymentUtils(Activity activity, OnPayResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 支付宝支付。payV2 blocks until Alipay returns, so it runs on a thread of its own.
     * resultStatus "9000" is success, "6001" is cancel, anything else is failure.
     */
    public void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                final String resultStatus = result == null ? null : result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            listener.onPaySuccess(activity.getString(R.string.successful_payment));
                        } else if ("6001".equals(resultStatus)) {
                            listener.onPayCancel(activity.getString(R.string.cancel_payment));
                        } else {
                            listener.onPayFail(activity.getString(R.string.fail_payment));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付。The result comes back through WXPayEntryActivity (errCode 0 / -1 / -2). When the
     * request cannot be handed to WeChat at all, the payment is reported as failed.
     */
    public void weChatPay(Activity activity, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);

        PayReq req = new PayReq();
        req.appId = WECHAT_APP_ID;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;

        WXPayEntryActivity.payResultListener = listener;
        if (!api.sendReq(req)) {
            listener.onPayFail(activity.getString(R.string.fail_payment));
        }
    }
}
