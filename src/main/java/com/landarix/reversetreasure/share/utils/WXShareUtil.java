/*
 * Encodes a Bitmap to bytes, fitting a byte limit where possible.
 */
package com.landarix.reversetreasure.share.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXShareUtil {

    public static byte[] compressToLimit(Bitmap bitmap, int limit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int option = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, option, baos);
        // PNG ignores the quality, so the first retry switches to JPEG; qualities 100 down to 20
        // are tried, and the last result is returned even if it is still over the limit.
        while (baos.toByteArray().length > limit && option != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
            option -= 10;
        }
        return baos.toByteArray();
    }

}
