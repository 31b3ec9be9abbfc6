/*
 * Share model supplying a title, description, bitmap and link URL, which FeedDetailShare hands to
 * FeedDetailFactory to build each platform payload.
 */
package com.landarix.reversetreasure.share.model;

import android.graphics.Bitmap;

public abstract class FeedDetailShareModel implements IShareModel {

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract Bitmap getBitmap();

    public abstract String getLinkUrl();
}
