package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flexbox's FlexboxLayoutManager for the support RecyclerView (only the AndroidX
 * flexbox is served). It does what the app asks of it: direction ROW, lines starting at the left
 * (FLEX_START), and with WRAP a child that does not fit on the line starts the next one. The
 * content scrolls vertically; only the children in view are attached.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    /**
     * setFlexDirection and setJustifyContent only store their value in this stub, and layout never
     * reads it: rows always start at the left. The flexbox manager lays out columns, reversed
     * directions and other alignments too.
     */
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;

    /** Each item's place in the content, before scrolling. */
    private final List<Rect> itemRects = new ArrayList<Rect>();
    private int contentHeight;
    private int scrollOffset;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // This stub uses plain RecyclerView params, so items carry no per-item flex attributes
        // such as grow, shrink or alignSelf. The flexbox manager returns its own LayoutParams
        // type, which holds them.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        itemRects.clear();
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && left > lineStart && left + w > lineEnd) {
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            itemRects.add(new Rect(left, top, left + w, top + h));
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = top + lineHeight + getPaddingBottom();
        detachAndScrapAttachedViews(recycler);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        if (consumed == 0) {
            return 0;
        }
        scrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        List<RecyclerView.ViewHolder> scrap = new ArrayList<RecyclerView.ViewHolder>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(contentHeight, getHeight());
    }

    private int maxScroll() {
        if (getHeightMode() != View.MeasureSpec.EXACTLY) {
            return 0;
        }
        return Math.max(0, contentHeight - getHeight());
    }

    /** Attaches and places the children whose place is in view (all of them while measuring). */
    private void fill(RecyclerView.Recycler recycler) {
        boolean all = getHeightMode() != View.MeasureSpec.EXACTLY;
        int viewTop = scrollOffset;
        int viewBottom = scrollOffset + getHeight();
        for (int i = 0; i < itemRects.size(); i++) {
            Rect r = itemRects.get(i);
            if (!all && (r.bottom <= viewTop || r.top >= viewBottom)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, r.left, r.top - scrollOffset, r.right, r.bottom - scrollOffset);
        }
    }
}
