/*
 * Pager adapter that shows one image page for each URL in imageUrls. instantiateItem inflates a
 * page, loads the URL into its ImageView through ImageLoader, adds the page to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the same view.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;

public class BandrProductDetailsAdapter extends PagerAdapter {
    public Context context;
    public String[] imageUrls;

    public BandrProductDetailsAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There are exactly as many pages as URLs; an empty array gives no pages.
        return imageUrls.length;//页卡数
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bandr_product_details, null);
        ImageView ivProductBander = (ImageView) view.findViewById(R.id.iv_product_bander);
        String url = imageUrls[position];
        // Appending "" turns a null entry into the text "null" rather than passing null.
        ImageLoader.getInstance().loadImage(context, ivProductBander, url + "", R.drawable.bg_defult_proult);
        // The page has to be added to the container here; returning the same view lets destroyItem
        // remove it later.
        container.addView(view);//添加页卡
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
