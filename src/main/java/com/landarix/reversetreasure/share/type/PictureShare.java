/*
 * Content type for an image file path: the base constructor calls getDataFactory to get a
 * PictureDataFactory and builds the payload for the given platform from the model.
 */
package com.landarix.reversetreasure.share.type;

import com.landarix.reversetreasure.share.factory.AbsPlatformDataFactory;
import com.landarix.reversetreasure.share.factory.PictureDataFactory;
import com.landarix.reversetreasure.share.model.PictureShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * Desc: 图片分享内容类型
 */

public class PictureShare extends AbsShareContentType<PictureShareModel> {

    public PictureShare(ISharePlatform platform,
                        PictureShareModel model) {
        super(platform, model);
    }

    @Override
    public AbsPlatformDataFactory getDataFactory() {
        // Runs inside the base constructor, before any field of this class is set.
        return new PictureDataFactory();
    }
}
