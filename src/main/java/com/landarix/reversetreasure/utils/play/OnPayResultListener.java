package com.landarix.reversetreasure.utils.play;

/**
 * Result of an Alipay or WeChat payment, each with a message to show.
 */
public interface OnPayResultListener {

    void onPaySuccess(String message);

    void onPayFail(String message);

    void onPayCancel(String message);
}
