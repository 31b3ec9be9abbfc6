package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x WbAuthListener: the outcome of SsoHandler.authorize.
 */
public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
