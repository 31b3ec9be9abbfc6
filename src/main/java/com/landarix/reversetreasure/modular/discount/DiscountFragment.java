/*
 * Shows one navigation category's products in a two-column grid, paging through results from
 * Controller.listProductsByNav for the navId passed to newInstance. reload, swipe-to-refresh and
 * the loading page's retry all reset page to 1 and fetch the first page. The list's load-more
 * callback instead fetches the page held in page and appends it. Every load goes through loadData,
 * whose callback fills the shared products list that the adapter draws, moves page forward and
 * stops the refresh and load-more indicators. The views and navId must be set before
 * initListeners, because initListeners starts the first load.
 */
package com.landarix.reversetreasure.modular.discount;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.discount.adapter.DiscountAdapter;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel.Data;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel.ListData;

import java.util.ArrayList;
import java.util.List;

public class DiscountFragment extends ReverseTreasureBaseFragment {
    public LoadingPageView loadingPage;
    public SwipeRefreshLayout refreshLayout;
    public MyRecyclerViewMore recyclerView;
    // 当前页码
    public int page = 1;
    public DiscountAdapter adapter;
    /**
     * Shared by the adapter and spanSizeLookup. loadData clears it for first-page loads, appends
     * to it for load-more, then notifies the adapter.
     */
    public List<ListData> products = new ArrayList<>();
    public String navId;

    /**
     * The id goes into the arguments bundle under "navId", which initViews reads back; every
     * request this fragment makes sends it.
     */
    public static DiscountFragment newInstance(String navId) {
        DiscountFragment fragment = new DiscountFragment();
        Bundle b = new Bundle();
        b.putString("navId", navId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discount, null);
    }

    @Override
    public void initArguments() {
        loadingPage = rootView.findViewById(R.id.lv_loading_page);
        recyclerView = rootView.findViewById(R.id.rv_goods);
        refreshLayout = rootView.findViewById(R.id.sl_refresh);
    }

    @Override
    public void initViews() {

        // Must run before reload in initListeners, since every request sends navId.
        navId = getArguments().getString("navId");
    }

    @Override
    public void initListeners() {
        adapter = new DiscountAdapter(getActivity(), products);
        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to the first page but passes isShowLoading false, so the old list
                // stays visible behind the refresh spinner instead of being covered by the full
                // loading page.
                page=1;
                loadData(false,false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current page, which the last successful load set to the page number
                // after the one it received.
                loadData(false,true);
            }
        });
        //加载页面被点击
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {

                reload();
            }
        });
        // First load, with the full loading page shown.
        reload();
    }

    /**
     * Fetches page 1 with the full loading page shown, and is used both for the first load and for
     * retry from the error page.
     */
    public final void reload() {
        page = 1;
        loadData(true, false);
    }

    @Override
    public void initHeader() {

    }

    /**
     * Gives two spans to the position just past the last product and one to every product. With 6
     * products, positions 0 to 5 fill three rows of two and position 6 takes a whole row.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup =
            new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (products.size() == position) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            };

    @Override
    public void initData() {

    }

    /**
     * isShowLoading picks the full loading page and, on failure, its error view. isLoadMore keeps
     * the current list and appends to it, and on failure marks the load-more footer as failed.
     * Refresh and reload pass isLoadMore false, which replaces the list.
     */
    public final void loadData( final Boolean isShowLoading, final Boolean isLoadMore) {

        //只显示加载
        if (isShowLoading) {
            loadingPage.showLoading();
        }

        // The callback casts the host activity to EasyBaseActivity, so this throws
        // ClassCastException when the fragment sits in any other activity.
        Controller.listProductsByNav("2", navId,page, new CallBackWrapper<ProductByHotModel>((EasyBaseActivity) getActivity()) {

            @Override
            public void onSuccess(ProductByHotModel result) {
                super.onSuccess(result);
                // The indicators are stopped before the code is checked, so they end on both a 200
                // and an error response.
                refreshLayout.setRefreshing(false);
                loadingPage.hide();
                recyclerView.loadMoreComplete();

                String code = result.getCode();
                String message = result.getMessage();
                if ("200".equals(code)) {
                    //不是加载更多的情况
                    if (!isLoadMore) {
                        products.clear();
                    }
                    Data productByHotModel = result.getData();
                    List<ListData> products1 = productByHotModel.getList();
                    // By precedence this reads null OR (empty AND not load-more). A null list
                    // always shows the no-data page, and so does an empty first page. An empty
                    // load-more page falls through, adds nothing and still updates paging.
                    if (products1 == null || products1.isEmpty() && !isLoadMore) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    } else if (products1 != null) {
                        products.addAll(products1);
                    }

                    int pageNum = productByHotModel.getPageNum();
                    //判断是否还有下一页
                    if (productByHotModel.getTotalPage() <= pageNum) {

                        recyclerView.setHasLoadMore(false);
                    } else {

                        recyclerView.setHasLoadMore(true);
                    }
                    //页码加1，下次请求更新数据
                    page = pageNum + 1;
                    adapter.notifyDataSetChanged();

                } else {
                    // A non-200 response only replaces the content with the error page when the
                    // full loading page was showing; refreshes and load-more keep the current
                    // list.
                    if (isShowLoading) {

                        loadingPage.showError();
                    }
                    //加载更多也要还原状态
                    if (isLoadMore) {

                        recyclerView.loadMoreFail();
                    }
                    // nullToEmpty keeps a missing server message from reaching the toast as null.
                    EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isShowLoading) {

                    loadingPage.showError();
                }
                //加载更多也要还原状态
                if (isLoadMore) {

                    recyclerView.loadMoreFail();
                }

                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.setRefreshing(false);
                // Same cleanup as a non-200 response, but the toast shows the fixed network_error
                // text instead of a server message.
                recyclerView.loadMoreComplete();
                if (isShowLoading) {

                    loadingPage.showError();
                }
                //加载更多也要还原状态
                if (isLoadMore) {

                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }
        });
    }

}
