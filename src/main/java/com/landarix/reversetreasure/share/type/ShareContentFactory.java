package com.landarix.reversetreasure.share.type;

import com.landarix.reversetreasure.share.model.FeedDetailShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * Desc: 分享内容工厂 -- 分享平台 + 分享数据 生成分享内容
 */
public class ShareContentFactory {

    /**
     * 图文分享：the platform picks which payload FeedDetailShare keeps, so it must not be null.
     */
    public static IShareContent create(ISharePlatform platform, FeedDetailShareModel model) {
        return new FeedDetailShare(platform, model);
    }
}
