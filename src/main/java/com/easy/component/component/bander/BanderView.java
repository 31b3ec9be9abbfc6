/*
 * Shows a looping carousel of ad entries in a ViewPager whose page count is effectively endless,
 * with each raw position mapped to an entry by position modulo list size. The constructor inflates
 * the layout and finds viewPager, so it must run before setAdList. setAdList installs a fresh
 * page-change listener and adapter, then posts autoScrollTask on the Handler, which advances
 * currentIndex by one page. Each settle to idle reposts the task, so the view keeps advancing
 * every intervalMillis. Touching the pager stops the timer and releasing it restarts it. The
 * caller supplies image loading, click handling and selection callbacks through
 * ImageCycleViewListener.
 */
package com.easy.component.component.bander;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.component.R;
import com.easy.component.component.bander.model.AdResult;
import com.easy.component.component.bander.transformer.ScaleAlphaPageTransformer;

import java.util.List;

public class BanderView extends LinearLayout {

    public ViewPager viewPager;
    public Context context;
    public ImageCycleAdapter adapter;
    public int currentIndex = 0; // 当前广告index
    public int intervalMillis = 5000; // 轮播间隔(毫秒);

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * view.
     */
    public Handler handler = new Handler();
    /**
     * Pre-increments so the move always goes one page forward, e.g. currentIndex 3 becomes 4 and
     * page 4 is selected; onPageSelected then writes the same value back.
     */
    public Runnable autoScrollTask = () -> {
        viewPager.setCurrentItem(++currentIndex);
    };

    public final void startAutoScroll() {
        // Clearing any pending post first keeps at most one task queued, even though touch and
        // idle events call this repeatedly.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, intervalMillis);
    }

    public final void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    private BanderPageChangeListener pageChangeListener;

    public void setAdList(List<AdResult> adResults, ImageCycleViewListener listener) {
        // Item 0 is the first entry; there is no page to its left, and from here the carousel only
        // grows forward.
        currentIndex = 0;
        stopAutoScroll(); // 释放定时器
        // The old listener is removed first so that only the listener for the current list updates
        // currentIndex and reports selections.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new BanderPageChangeListener(adResults, listener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter = new ImageCycleAdapter(context, adResults, listener);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        startAutoScroll();
    }

    /**
     * Delegates to the attribute constructor, so the view is ready for setAdList.
     */
    public BanderView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the banner layout into this view and applies the scale transformer with reverse
     * drawing order.
     */
    @SuppressLint("ClickableViewAccessibility")
    public BanderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
        viewPager = (ViewPager) findViewById(R.id.pager_banner);
        viewPager.setPageTransformer(true, new ScaleAlphaPageTransformer());
        // 触摸时暂停轮播，抬起后恢复
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE pause; UP and CANCEL resume. Returning false lets the
                // ViewPager still handle the swipe.
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    stopAutoScroll(); // 停止轮播
                } else {
                    startAutoScroll(); // 开始轮播
                }
                return false;
            }
        });
    }


    /**
     * Turns raw pager positions into list indices for the caller and restarts the timer whenever
     * scrolling settles.
     */
    private final class BanderPageChangeListener implements ViewPager.OnPageChangeListener {

        public ImageCycleViewListener listener;
        public List<AdResult> adResults;

        BanderPageChangeListener(List<AdResult> adResults, ImageCycleViewListener listener) {
            this.listener = listener;
            this.adResults = adResults;

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Restarting after every settle is what chains the auto-scroll, after both swipes and
            // automatic moves.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll(); // 开始轮播
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Reports the wrapped index, e.g. raw page 7 with 3 entries gives entry 1.
            listener.onPageSelected2(adResults, index % adResults.size());
            // Keeps the next automatic step continuing from the page the user actually left
            // visible after a swipe.
            currentIndex = index; // 修复当前指针
        }
    }

    public interface ImageCycleViewListener {
        /**
         * 载入图片
         */
        void loadImage(Object data, Object adUrl, ImageView imageView);

        /**
         * 单击图片事件
         */
        void onItemClick(AdResult imageCycleEntity, int position, View imageView);

        void onPageSelected2(List<AdResult> adResults, int index);
    }

    /**
     * Builds each page from the entry at position modulo list size, so every list entry repeats
     * along the endless strip.
     */
    private class ImageCycleAdapter extends PagerAdapter {

        public ImageCycleViewListener listener;
        public List<AdResult> adResults;
        public Context context;

        public ImageCycleAdapter(Context context, List<AdResult> adResults, ImageCycleViewListener listener) {
            this.context = context;
            this.adResults = adResults;
            this.listener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // An endless count lets the pager move forward practically without limit;
            // instantiateItem wraps positions back into the list.
            return Integer.MAX_VALUE;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 70% of the pager width, leaving 30% for part of the next page.
            return 0.7f;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The wrapped index is computed once so that the click handler reports the entry
            // shown, e.g. position 10 with 4 entries gives 2.
            int mPosition = position % adResults.size();
            View view = LayoutInflater.from(context).inflate(R.layout.easy_item_bander, null);
            String adUrl = adResults.get(position % adResults.size()).getAdUrl();
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_bander);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bander);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(adResults.get(mPosition), mPosition, v);

                }
            });
            // The caller fills the ImageView itself, given the entry's data object and URL.
            listener.loadImage(adResults.get(position % adResults.size()).getData(), adUrl, imageView);
            // The inflated view is both the page content and the page key; isViewFromObject
            // matches it by identity and destroyItem removes it.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
