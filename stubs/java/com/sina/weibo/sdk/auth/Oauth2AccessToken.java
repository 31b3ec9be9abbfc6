package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x Oauth2AccessToken: the signed-in user's uid and access token.
 */
public class Oauth2AccessToken {

    private String uid;
    private String token;

    public Oauth2AccessToken() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0;
    }
}
