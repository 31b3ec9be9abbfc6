/*
 * Maps an integer platform code to a new platform object: 1 WechatShare, 2 WechatMomentsShare, 0
 * WeiboShare, 3 null, and any other code throws.
 */
package com.landarix.reversetreasure.share.platform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Desc: 分享平台工厂 -- 工厂方法
 */
public class SharePlatformFactory {

    @SuppressWarnings("unchecked")
    public static ISharePlatform create(@PlatformType int platformType) {
        ISharePlatform platform;
        if (platformType == 1) {
            platform = new WechatShare();
        } else if (platformType == 2) {
            platform = new WechatMomentsShare();
        } else if (platformType == 3) {
            // Code 3 yields null; content types built with a null platform return from share
            // without calling the callback.
            platform = null;
        } else if (platformType == 0) {
            platform = new WeiboShare();
        } else {
            // PlatformType is kept only in source and lists no values, so this branch is the only
            // range check; for example create(5) throws here.
            throw new IllegalArgumentException("platformType = " + platformType + " is not supported");
        }
        return platform;
    }

    /**
     * 平台类型：0 微博，1 微信好友，2 微信朋友圈，3 暂无实现
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatformType {
    }

}
