package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Weibo SDK 4.x WbShareCallback: the outcome of a share, given by
 * WbShareHandler.doResultIntent.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
