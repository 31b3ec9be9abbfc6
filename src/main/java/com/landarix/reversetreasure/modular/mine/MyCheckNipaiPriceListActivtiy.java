/*
 * Shows a server-paged list of goods in a pull-to-refresh RecyclerView with load-more, 20 items
 * per request from Controller.listMemberOrders. The first load, retry, swipe-refresh and load-more
 * all go through fetchData, and its two flags pick the full-page loading/error states and whether
 * results replace or extend goodsList. The fields page and goodsList are shared across these
 * callbacks, and the adapter renders goodsList in place. initViews must run before initData, which
 * dereferences the bound views.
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
import com.landarix.reversetreasure.modular.mine.adapter.CheckedPriceGoodsAdapter;
import com.landarix.reversetreasure.modular.mine.model.CheckedPriceGoodsModel;

import java.util.ArrayList;
import java.util.List;

public class MyCheckNipaiPriceListActivtiy extends ReverseTreasureBaseActivity {

    //头部
    private EasyHeaderBuilder headerBuilder;

    private LoadingPageView loadingPageView;
    private MyRecyclerViewMore recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private CheckedPriceGoodsAdapter adapter;
    /**
     * Next 1-based page to request: reset to 1 before a full reload, and after each successful
     * page set from the server's returned page number plus one.
     */
    private int page = 1;

    /**
     * The adapter is built on this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<CheckedPriceGoodsModel.CheckedPriceGoodsDataList> goodsList = new ArrayList<>();


    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("已查看价格商品");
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
        adapter = new CheckedPriceGoodsAdapter(this, goodsList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh restarts at page 1 without the full-page loading view, since the
                // refresh spinner already shows progress; loadMore false makes a success replace
                // the list.
                page = 1;
                fetchData(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Leaves page at the value stored by the last success, so this requests the
                // following page and appends it.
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
     * Used for the first load and for retry: page 1 with the full-page loading view, so a failure
     * shows the error page whose retry button leads back here.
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
        //浏览记录列表数据接口
        Controller.listMemberOrders(this, page, 20, new CallBackWrapper<CheckedPriceGoodsModel>(this) {
            @Override
            public void onSuccess(CheckedPriceGoodsModel result) {
                super.onSuccess(result);
                // Clears all three progress indicators before the code is checked, so none keeps
                // spinning even when the server reports a business error.
                loadingPageView.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = result.getCode();
                String msg = result.getMessage();

                // Only the string "200" counts as success; any other code shows the server's
                // message, or an empty toast when it is null.
                if ("200".equals(code)) {
                    if (!loadMore) {
                        // A first load or refresh drops the old rows here so the new page replaces
                        // them rather than being added after them.
                        goodsList.clear();
                    }
                    CheckedPriceGoodsModel.CheckedPriceGoodsData data = result.getData();
                    List<CheckedPriceGoodsModel.CheckedPriceGoodsDataList> list = data.getList();
                    // An empty first page, or a null list on any page, notifies the adapter of the
                    // cleared rows and shows the no-data view; an empty later page falls through
                    // and only updates paging.
                    if (list == null || (list.isEmpty() && !loadMore)) {
                        adapter.notifyDataSetChanged();//滞空输出打印数据;这样显示异常
                        loadingPageView.showNoData();
                        return;
                    }
                    if (list != null) {
                        goodsList.addAll(list);
                    }
                    // Example: pageNum 2 with totalPage 3 keeps load-more on and sets page to 3;
                    // pageNum 3 with totalPage 3 turns load-more off.
                    int pageNo = data.getPageNum();
                    if (data.getTotalPage() <= pageNo) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    page = pageNo + 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Without showLoading the error page is not shown, so rows already on screen
                    // stay visible.
                    if (showLoading) {
                        loadingPageView.showError();
                    }
                    if (loadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(MyCheckNipaiPriceListActivtiy.this, StringUtils.nullToEmpty(msg));
                }
            }

            @Override
            public void onFinish() {
                // Resets the refresh and load-more indicators, then shows the error page or the
                // load-more failure according to the flags, plus a network-error toast.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPageView.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyCheckNipaiPriceListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onError(ApiException e) {
                // For an ApiException, does the same cleanup by flag as the finish handler and
                // shows the network-error toast instead of a server message.
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPageView.showError();
                }
                if (loadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(MyCheckNipaiPriceListActivtiy.this, R.string.network_error);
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
