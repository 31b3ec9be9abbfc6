/*
 * Loops a ViewPager by wrapping the caller's adapter with two extra pages: a copy of the last real
 * item at position 0 and a copy of the first at the end. setAdapter installs the wrapper and
 * starts on position 1, the first real item. An internal page-change listener records the selected
 * position and forwards every callback to the caller's listener. When scrolling settles on one of
 * the copies, it jumps without animation to the matching real page. touchDisabled drops touch
 * handling, and pagingEnabled drops scroll changes.
 */
package com.easy.component.component.bander;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class BanderViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public InnerPagerAdapter mAdapter;
    public boolean touchDisabled = false;

    public BanderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing null still installs the inner listener, so the wrap-around jump works even when
        // no caller listener is ever set.
        setOnPageChangeListener(null);
    }

    public BanderViewPager(Context context) {
        super(context);
        setOnPageChangeListener(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 通过反射将 ViewPager 的 mFirstLayout 置为 false
        try {
            // Sets ViewPager's private mFirstLayout field to false through reflection, then
            // notifies the adapter and reselects the current page. Any failure, such as a missing
            // field or no adapter being set, is printed and ignored.
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(this, false);
            getAdapter().notifyDataSetChanged();
            setCurrentItem(getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager neither intercepts nor consumes
        // events while touch is disabled.
        if (touchDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // pagingEnabled defaults to true; when set to false, every scroll position change is dropped,
        // including those from setCurrentItem.
        if (pagingEnabled)
            super.scrollTo(x, y);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The wrapper registers an observer on the given adapter, so its data changes are passed
        // on through the wrapper.
        mAdapter = new InnerPagerAdapter(adapter);
        super.setAdapter(mAdapter);
        // Position 1 is the first real item, leaving the copy of the last item on its left for
        // swiping backward.
        setCurrentItem(1);
    }

    public void setPagingEnabled(boolean scroll) {
        this.pagingEnabled = scroll;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Every listener passed in is wrapped, so the loop jump stays active whatever the caller
        // sets.
        super.setOnPageChangeListener(new InnerOnPageChangeListener(listener));
    }

    private class InnerPagerAdapter extends PagerAdapter {
        public PagerAdapter wrappedAdapter;

        public InnerPagerAdapter(PagerAdapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            this.wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            //增加前后两个显示项
            return wrappedAdapter.getCount() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition;
            if (position == 0) {
                realPosition = wrappedAdapter.getCount() - 1;
            } else if (position == wrappedAdapter.getCount() + 1) {
                realPosition = 0;
            } else {
                realPosition = position - 1;
            }
            // Only instantiation is remapped; destroyItem hands the raw wrapper position to the
            // wrapped adapter.
            return wrappedAdapter.instantiateItem(container, realPosition);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }
    }

    private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public int currentPosition;
        public ViewPager.OnPageChangeListener listener;

        public InnerOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
            // With 5 pages, settling on page 4 (the copy of the first item) jumps to page 1, and
            // settling on page 0 jumps to page 3, which is getCount() minus 2. The caller's
            // listener has already been told about the settle.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPosition == mAdapter.getCount() - 1) {
                    setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    setCurrentItem(mAdapter.getCount() - 2, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the latest selected position is stored; the idle check above depends on it.
            currentPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

}
