package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK 4.x ImageObject: a local image file to share.
 */
public class ImageObject {

    public String imagePath;
}
