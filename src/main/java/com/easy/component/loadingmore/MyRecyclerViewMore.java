/*
 * Wraps the caller's adapter in LoadMoreAdapter, which adds a footer row while canLoadMore is true
 * and forwards every other position and every change notice to the inner adapter. A downward
 * scroll calls checkLoadMore. When the last visible row is the footer, it switches to loading,
 * refreshes the footer text and calls the listener. The caller ends a load with loadMoreComplete,
 * loadMoreFail or setHasLoadMore, and a failed footer can be tapped to retry. The view and its
 * adapter share state, canLoadMore and hasLoadMore, and footerText reads them on each bind.
 */
package com.easy.component.loadingmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView that shows one footer row after the adapter's items and asks its listener for
 * more when the footer scrolls into view, while more pages are known to exist.
 */
public class MyRecyclerViewMore extends RecyclerView {

    /**
     * The footer's view type; getItemViewType returns it only for the position just after the
     * inner items.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAIL = 2;

    /**
     * Whether the footer row exists at all; changing it with an adapter set inserts or removes
     * that row.
     */
    public boolean canLoadMore;
    public boolean hasLoadMore; // unknown until the first page says so (setHasLoadMore)
    /**
     * Shared with the footer's click handler and with footerText; only STATE_IDLE lets
     * checkLoadMore start a load.
     */
    public int state = STATE_IDLE;
    public OnLoadMoreListener loadListener;
    public LoadMoreAdapter loadMoreAdapter;

    public MyRecyclerViewMore(@NonNull Context context) {
        this(context, null);
    }

    public MyRecyclerViewMore(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerViewMore(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A layout reports (0, 0), as when a refresh empties the list: only a scroll
                // towards the footer asks for more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Each call builds a new wrapper, and the wrapper relays the inner adapter's notices
        // through the observer it registers.
        loadMoreAdapter = adapter == null ? null : new LoadMoreAdapter(adapter);
        super.setAdapter(loadMoreAdapter);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // With an adapter and a real change, the footer position is the inner item count, e.g. 10
        // items put the footer at 10. The flag is set before notifying, so getItemCount already
        // agrees with the notice.
        if (loadMoreAdapter != null && this.canLoadMore != canLoadMore) {
            int footer = loadMoreAdapter.inner.getItemCount();
            this.canLoadMore = canLoadMore;
            if (canLoadMore) {
                loadMoreAdapter.notifyItemInserted(footer);
            } else {
                loadMoreAdapter.notifyItemRemoved(footer);
            }
            return;
        }
        // With no adapter or no change, only the flag is stored, and updateFooter refreshes the
        // footer if it exists.
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        // A fresh answer about more pages also clears a loading or failed state.
        state = STATE_IDLE;
        updateFooter();
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void loadMoreComplete() {
        state = STATE_IDLE;
        updateFooter();
    }

    public void loadMoreFail() {
        state = STATE_FAIL;
        updateFooter();
    }

    /**
     * Starts a load when the footer is visible, more pages exist and no load is running.
     */
    public void checkLoadMore() {
        // Every condition must hold, so a view with no listener or with another kind of layout
        // manager never loads.
        if (!canLoadMore || !hasLoadMore || state != STATE_IDLE || loadListener == null
                || loadMoreAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The footer is the last adapter position, e.g. position 10 when there are 10 inner items.
        // An empty inner list never triggers a load.
        if (last >= 0 && last == loadMoreAdapter.getItemCount() - 1 && loadMoreAdapter.inner.getItemCount() > 0) {
            // The state turns to loading before the listener runs, so further scrolls do nothing
            // until the caller reports back.
            state = STATE_LOADING;
            updateFooter();
            loadListener.onLoadMore();
        }
    }

    public String footerText() {
        // Having no more pages outranks any loading or failed state.
        if (!hasLoadMore) {
            return "没有更多了";
        }
        if (state == STATE_LOADING) {
            return "加载中...";
        }
        if (state == STATE_FAIL) {
            return "加载失败，点击重试";
        }
        return "上拉加载更多";
    }

    public void updateFooter() {
        if (loadMoreAdapter != null && canLoadMore) {
            // Rebinds the last position, which is the footer while canLoadMore is true.
            loadMoreAdapter.notifyItemChanged(loadMoreAdapter.getItemCount() - 1);
        }
    }

    /**
     * Wraps the caller's adapter and adds the footer as its last row.
     */
    public class LoadMoreAdapter extends Adapter<ViewHolder> {
        public Adapter inner;

        public LoadMoreAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A moved range is relayed as a full data change.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The footer adds one row only while canLoadMore is true.
            return inner.getItemCount() + (canLoadMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (canLoadMore && position == inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                footer.setPadding(padding, padding, padding, padding);
                footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a failed footer reacts to a tap: it goes back to idle and rechecks,
                        // which loads again if the footer is still the last visible row.
                        if (state == STATE_FAIL) {
                            state = STATE_IDLE;
                            checkLoadMore();
                        }
                    }
                });
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer is recognised by the holder's view type, not by its position.
            if (holder.getItemViewType() == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(footerText());
                return;
            }
            inner.onBindViewHolder(holder, position);
        }
    }
}
