/*
 * One shared instance loads a URL or a resource into an ImageView through Glide, either plain,
 * circle-cropped or with rounded corners. Every call gets its options from options(), which uses
 * the placeholder both while loading and on error.
 */
package com.easy.component.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide, with a placeholder shown while loading and on failure.
 */
public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    /**
     * The picture with rounded corners of 6 dp.
     */
    public void loadRadiusImage(Context context, ImageView imageView, String url, int placeholder) {
        // 6 dp in pixels, e.g. 18 at density 3, rounded by dp2px.
        int radius = DensityUtils.dp2px(context, 6);
        Glide.with(context).load(url).apply(options(placeholder).transform(new RoundedCorners(radius))).into(imageView);
    }

    public void loadResourceImage(Context context, ImageView imageView, int resId, int placeholder) {
        Glide.with(context).load(resId).apply(options(placeholder)).into(imageView);
    }

    public RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 means none: the options are returned with no placeholder or error
        // image.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }
}
