/*
 * Share model that supplies one bitmap, which BitmapShare passes to BitmapDataFactory.
 */
package com.landarix.reversetreasure.share.model;

import android.graphics.Bitmap;

public abstract class BitmapShareModel implements IShareModel {

    public abstract Bitmap getBitmap();

}
