package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK 4.x WeiboMultiMessage: the content of one Weibo share.
 */
public class WeiboMultiMessage {

    public ImageObject imageObject;
}
