/*
 * Share model that supplies an image path, which PictureShare passes to PictureDataFactory.
 */
package com.landarix.reversetreasure.share.model;

/**
 * Desc: 图片分享模型
 */

public abstract class PictureShareModel implements IShareModel {

    public abstract String getImagePath();

}
