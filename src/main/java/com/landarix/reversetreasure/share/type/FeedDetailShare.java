/*
 * Title, description and link content type: passes a FeedDetailShareModel to the base class, which
 * calls getDataFactory during construction to build the payload for the given platform.
 */
package com.landarix.reversetreasure.share.type;

import com.landarix.reversetreasure.share.factory.AbsPlatformDataFactory;
import com.landarix.reversetreasure.share.factory.FeedDetailFactory;
import com.landarix.reversetreasure.share.model.FeedDetailShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * Desc: 图文分享内容类型
 */

public class FeedDetailShare extends AbsShareContentType<FeedDetailShareModel> {

    public FeedDetailShare(ISharePlatform platform,
                           FeedDetailShareModel model) {
        super(platform, model);
    }

    @Override
    public AbsPlatformDataFactory getDataFactory() {
        // Called from the base constructor, so it must not rely on fields of this class.
        return new FeedDetailFactory();
    }
}
