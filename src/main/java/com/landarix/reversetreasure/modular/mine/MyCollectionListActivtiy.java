/*
 * Shows a server-paged list of collected goods in a pull-to-refresh RecyclerView with load-more,
 * 20 items per request from Controller.listPointRecords. The initial load, retry, swipe-refresh
 * and load-more paths all call fetchData, whose flags choose the full-page loading/error states
 * and whether a page replaces or extends goodsList. The fields page and goodsList hold state
 * across the asynchronous callbacks, and the adapter draws goodsList directly. initViews has to
 * bind the views before initData uses them.
 */
package com.landarix.reversetreasure.modular.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.adapter.CollectionPriceGoodsAdapter;
import com.landarix.reversetreasure.modular.mine.model.SelCollectProduct;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionListActivtiy extends ReverseTreasureBaseActivity {

    //头部
    private EasyHeaderBuilder headerBuilder;

    private LoadingPageView loadingPageView;
    private MyRecyclerViewMore recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private CollectionPriceGoodsAdapter adapter;
    /**
     * Page number sent with the next request: 1 for a full reload, otherwise one past the page the
     * server last reported.
     */
    private int page = 1;

    /**
     * Handed to the adapter by reference, so every update mutates this list and then calls
     * notifyDataSetChanged.
     */
    private List<SelCollectProduct.SelCollectProductList> goodsList = new ArrayList<>();

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("已收藏商品");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        loadingPageView = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = (MyRecyclerViewMore) findViewById(R.id.rv_goods);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl_refresh);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_check_price_list);
    }

    @Override
    public void initData() {
        adapter = new CollectionPriceGoodsAdapter(this, goodsList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page 1 silently, relying on the swipe spinner for feedback;
                // a success replaces the current rows.
                page = 1;
                fetchData(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page stored by the previous success and appends its items.
                fetchData(false, true);
            }
        });
        loadingPageView.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                resetToFirstPage();
            }
        });

        resetToFirstPage();
    }

    /**
     * Entry point for the first load and for the retry button: page 1 with the full-page loading
     * view, so a failure lands on the error page again.
     */
    private void resetToFirstPage() {
        page = 1;
        fetchData(true, false);
    }

    /**
     * 获取数据
     */
    private void fetchData(final Boolean showLoading, final Boolean loadMore) {
        if (showLoading) {
            loadingPageView.showLoading();
        }
        //收藏记录列表数据接口
        Controller.listPointRecords(this, page, 20, new CallBackWrapper<SelCollectProduct>(this) {
            @Override
            public void onSuccess(SelCollectProduct result) {
                super.onSuccess(result);
                // All indicators are stopped up front, so they stop even when the code is not
                // "200".
                loadingPageView.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = result.getCode();
                String msg = result.getMessage();

                if ("200".equals(code)) {
                    // Replacing rather than appending: a first load or refresh empties the list
                    // before the new page is added.
                    if (!loadMore) {
                        goodsList.clear();
                    }
                    SelCollectProduct.SelCollectProductData data = result.getData();
                    List<SelCollectProduct.SelCollectProductList> list = data.getList();
                    // With nothing to show on the first page, or a null list, the emptied list is
                    // redrawn and the no-data view replaces it; an empty later page only updates
                    // the paging state.
                    if (list == null || (list.isEmpty() && !loadMore)) {
                        adapter.notifyDataSetChanged();//滞空输出打印数据;这样显示异常
                        loadingPageView.showNoData();
                        return;
                    }
                    if (list != null) {
                        goodsList.addAll(list);
                    }
                    // Example: server pageNum 1 with totalPage 1 turns load-more off and sets page
                    // to 2; totalPage 4 would keep load-more on.
                    int pageNo = data.getPageNum();
                    if (data.getTotalPage() <= pageNo) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    page = pageNo + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // The error page appears only for the full-page load; refresh and load-more
                    // failures keep the current rows and show the message toast.
                    if (showLoading) {
                        loadingPageView.showError();
                    }
                    if (loadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(MyCollectionListActivtiy.this, StringUtils.nullToEmpty(msg));
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh and footer indicators, then shows the error page or the footer
                // failure by flag and a network-error toast.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPageView.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyCollectionListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onError(ApiException e) {
                // An ApiException gets the same indicator cleanup and flag-based error states,
                // with the generic network-error toast rather than the server's message.
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPageView.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyCollectionListActivtiy.this, R.string.network_error);
            }
        });
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initListeners() {
    }

}
