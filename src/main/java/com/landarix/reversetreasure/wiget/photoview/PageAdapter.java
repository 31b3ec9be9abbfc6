/*
 * Feeds a pager with one zoomable PhotoView per URL in imageUrls, loading each image through
 * ImageLoader with a placeholder drawable. Both public fields must be set before the pager asks
 * for pages, and a null list yields zero pages. Each page view is its own key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.landarix.reversetreasure.wiget.photoview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PageAdapter extends PagerAdapter {
    public List<String> imageUrls;
    public Context context;


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//删除页卡
    }

    @Override
    public int getCount() {  //获取页卡数
        return imageUrls != null ? (imageUrls.size() == 0 ? 0 : imageUrls.size()) : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String item = imageUrls.get(position);
        ImageView view = new PhotoView(context);
        ImageLoader.getInstance().loadImage(context, view, imageUrls.get(position), R.drawable.bg_defult_proult);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        return view;
    }
}
