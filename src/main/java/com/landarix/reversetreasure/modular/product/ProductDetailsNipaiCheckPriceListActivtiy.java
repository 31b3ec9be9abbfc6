/*
 * Shows a product's price records in a paged list with pull-to-refresh, load-more and retry. The
 * adapter gets a two-slot array: the product passed in the intent in slot 0, and a record list in
 * slot 1 that is cleared and refilled in place. requestPrices calls Controller.listProductComments
 * with productId and the shared pageNum. It replaces the records on first load or refresh, appends
 * them on load-more, and sets pageNum to the server's page plus one. loadFirstPage, refresh and
 * retry all restart from page 1.
 */
package com.landarix.reversetreasure.modular.product;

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
import com.landarix.reversetreasure.modular.product.adapter.ProductDetailsNipaiCheckListAdapter;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList;
import com.landarix.reversetreasure.modular.product.model.ProductDetailsNipaiCheckPriceListModel;
import com.landarix.reversetreasure.modular.product.model.ProductDetailsNipaiCheckPriceListModel.ProductDetailsNipaiCheckPriceListData;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsNipaiCheckPriceListActivtiy extends ReverseTreasureBaseActivity {

    public String productId;
    /**
     * Read from the "productDetailPmsProduct" extra. It is null if that extra is missing, and slot
     * 0 then becomes null as well.
     */
    public ProductDetailPmsProduct product;

    public LoadingPageView loadingPage;
    public MyRecyclerViewMore recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The 1-based number of the next page to request. It is reset to 1 on fresh loads and set to
     * the returned page plus one after each success.
     */
    public int pageNum = 1;

    public ProductDetailsNipaiCheckListAdapter adapter;
    // [0]: product, [1]: price record list
    public Object[] adapterParams = new Object[]{new ProductDetailPmsProduct(), new ArrayList<>()};

    public EasyHeaderBuilder header;

    @Override
    public void initArguments() {
        productId = getIntent().getStringExtra("productId");
        product = (ProductDetailPmsProduct) getIntent().getSerializableExtra("productDetailPmsProduct");


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initContentView() {
        // This reuses the comment list layout, so initViews finds the same view ids.
        setContentView(R.layout.activity_product_details_comment_list);
    }

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = (MyRecyclerViewMore) findViewById(R.id.rv_goods);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl_refresh);
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("查看价格记录");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initData() {
        // Replaces the placeholder product before the adapter is built, so the adapter sees the
        // product from the intent.
        adapterParams[0] = product;
        // The adapter holds this array, so the list in slot 1 must remain the same object. It is
        // only cleared and appended to.
        adapter = new ProductDetailsNipaiCheckListAdapter(this, adapterParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // Refresh restarts at page 1 and relies on the swipe spinner instead of the
                // full-page loading view.
                requestPrices(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more requests the pageNum that the previous success already advanced.
                requestPrices(false, true);
            }
        });

        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadFirstPage();
            }
        });

        loadFirstPage();
    }

    /**
     * 请求价格记录
     *
     * @param showLoading  是否显示加载框
     * @param isLoadMore   是否为加载更多
     */
    public final void requestPrices(final Boolean showLoading, final Boolean isLoadMore) {

        if (showLoading) {
            loadingPage.showLoading();
        }

        // Sends the current pageNum, so it must be 1 for fresh loads and the advanced value for
        // load-more.
        Controller.listProductComments(this, productId, pageNum,
                new CallBackWrapper<ProductDetailsNipaiCheckPriceListModel>(this) {
            @Override
            public void onSuccess(ProductDetailsNipaiCheckPriceListModel response) {
                super.onSuccess(response);
                // All three progress indicators are stopped before the response code is checked.
                loadingPage.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = response.getCode();
                String msg = response.getMessage();

                // On a server error code, only a first load shows the error page, and load-more is
                // marked as failed.
                if (!"200".equals(code)) {
                    if (showLoading) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(ProductDetailsNipaiCheckPriceListActivtiy.this, StringUtils.nullToEmpty(msg));
                } else {
                    // Only fresh loads drop the old records. Load-more keeps them and appends.
                    if (!isLoadMore) {
                        ((List) adapterParams[1]).clear();
                    }

                    ProductDetailsNipaiCheckPriceListData data = response.getData();
                    List<ProductOmsNipaiPayList> list = data.getList();

                    // A null list, or an empty first page, shows the no-data page and returns
                    // without changing pageNum. An empty load-more page adds nothing but still
                    // advances pageNum.
                    if (list == null || (list.isEmpty() && !isLoadMore)) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    }

                    if (list != null) {
                        ((List<ProductOmsNipaiPayList>) adapterParams[1]).addAll(list);
                    }

                    // This local variable shadows the field and holds the page number the server
                    // returned.
                    int pageNum = data.getPageNum();

                    // Example: returned page 2 of totalPage 2 turns load-more off, and page 1 of 2
                    // keeps it on.
                    if (data.getTotalPage() <= pageNum) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // Example: returned page 1 sets the field to 2 for the next load-more.
                    ProductDetailsNipaiCheckPriceListActivtiy.this.pageNum = pageNum + 1;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                // After a failed first load, the error page replaces the loading view, and the
                // retry button calls loadFirstPage.
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsNipaiCheckPriceListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                // Repeats the indicator reset, error display and network toast from onError.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsNipaiCheckPriceListActivtiy.this, R.string.network_error);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    /**
     * 第一次加载数据
     */
    public final void loadFirstPage() {
        // Called from initData and retry, and the only path that shows the full-page loading view.
        pageNum = 1;
        requestPrices(true, false);
    }
}
