package com.easy.component.loadingmore;

/**
 * Told when the list has scrolled to its footer and more rows may be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
