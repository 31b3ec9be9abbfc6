/*
 * Shows a paged list of recent purchases for one product, with the product's own details held as
 * the first adapter item. Intent extras supply the product id and detail object, and initListeners
 * wires up the recycler view, pull-to-refresh, load-more and retry before starting the first load.
 * Every load goes through requestData, which asks Controller for page pageNum. On a "200" reply it
 * clears or appends to the shared purchase list in adapterData[1], then moves pageNum to the page
 * after the one returned. Pull-to-refresh and retry both restart at page 1, while load-more keeps
 * the current pageNum.
 */
package com.landarix.reversetreasure.modular.product;

import android.content.Intent;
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
import com.landarix.reversetreasure.modular.product.adapter.ProductDetailsRecentPurchasesDetailsListAdapter;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.modular.product.model.ProductDetailsRecentPurchasesListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情：最近购买列表页面
 */
public class ProductDetailsRecentPurchasesListActivtiy extends ReverseTreasureBaseActivity {
    public EasyHeaderBuilder headerBuilder;
    public MyRecyclerViewMore recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LoadingPageView loadingPage;
    /**
     * 列表数据适配器
     */
    public ProductDetailsRecentPurchasesDetailsListAdapter adapter;
    /**
     * 页码
     */
    public int pageNum = 1;
    /**
     * 产品id
     */
    public String productId;
    /**
     * 适配器的总数据项
     */
    public Object[] adapterData = {new ProductDetailModel.ProductDetailPmsProduct(), new ArrayList<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList>()};
    /**
     * Detail object passed in by the caller; initListeners places it in adapterData[0] for the
     * adapter.
     */
    public ProductDetailModel.ProductDetailPmsProduct productDetail;

    @Override
    public void initArguments() {
        Intent intent = getIntent();
        // Key for every list request; if the extra is missing, getStringExtra gives null and that
        // null is passed to Controller unchanged.
        productId = intent.getStringExtra("productId");
        // Needs the extra to be a ProductDetailPmsProduct; if it is absent, productDetail is null
        // and that null later replaces the placeholder in adapterData[0].
        productDetail = (ProductDetailModel.ProductDetailPmsProduct) intent.getSerializableExtra("productDetailPmsProduct");
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("最近购买");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        recyclerView = (MyRecyclerViewMore) findViewById(R.id.rv_goods);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sl_refresh);
    }

    @Override
    public void initListeners() {
        // Swaps the placeholder product for the passed-in detail, so the adapter reads the product
        // from slot 0 and the purchase list from slot 1; productDetail must already be set by this
        // point.
        adapterData[0] = productDetail;
        adapter = new ProductDetailsRecentPurchasesDetailsListAdapter(this, adapterData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //开启加载更多
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at the first page without the full-screen loading view;
                // because isLoadMore is false, a successful reply clears the old rows.
                pageNum = 1;
                requestData(false, false);
            }
        });
        //上拉加载
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the pageNum left by the last successful reply, so once page 2 has arrived
                // this asks for page 3.
                requestData(false, true);
            }
        });
        //重新加载
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                // Retry from the error page resets to page 1 and shows the loading view again.
                resetAndLoad();
            }
        });

        //显示加载中，直接就发起加载
        resetAndLoad();
    }

    @Override
    public void initData() {

    }

    /**
     * Full reload: page 1 with the loading view shown, used both at start and on retry.
     */
    public final void resetAndLoad() {
        pageNum = 1;
        requestData(true, false);
    }

    /**
     * 请求一页数据；isLoad 为真时显示加载中，isLoadMore 为真时追加到已有数据
     */
    public final void requestData(final Boolean isLoad, final Boolean isLoadMore) {
        // Only full reloads cover the screen; refresh and load-more rely on their own indicators.
        if (isLoad) {
            loadingPage.showLoading();
        }
        Controller.listProductReviews(this, productId, pageNum, new CallBackWrapper<ProductDetailsRecentPurchasesListModel>(this) {
            @Override
            public void onSuccess(final ProductDetailsRecentPurchasesListModel model) {
                super.onSuccess(model);
                // All three indicators stop before the code is checked, so they stop whether or
                // not the reply is accepted.
                loadingPage.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                String code = model.getCode();
                String message = model.getMessage();
                if ("200".equals(code)) {
                    // A first page or a refresh replaces the list, while load-more keeps the
                    // earlier rows and appends.
                    if (!isLoadMore) {
                        ((List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList>) adapterData[1]).clear();
                    }
                    ProductDetailsRecentPurchasesListModel.ProductDetailsRecentPurchasesListData data = model.getData();
                    List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> list = data.getList();
                    // The empty page appears when the server sends no list, or an empty list on a
                    // fresh load. An empty list during load-more falls through, so the existing
                    // rows stay.
                    if (list == null || (list.isEmpty() && !isLoadMore)) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                    } else {
                        if (list != null) {
                            ((List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList>) adapterData[1]).addAll(list);
                        }
                        // This local variable shadows the field; it holds the page number the
                        // server says it returned.
                        int pageNum = data.getPageNum();
                        // For example, totalPage 3 with pageNum 3 turns load-more off, while
                        // pageNum 2 leaves it on.
                        if (data.getTotalPage() <= pageNum) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // The next request asks for the returned page plus one, for example 2
                        // after page 1.
                        ProductDetailsRecentPurchasesListActivtiy.this.pageNum = pageNum + 1;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // For a non-200 reply, the error page is shown only for full reloads and a
                    // load-more failure only for load-more. A refresh gets just the toast, whose
                    // text is the server message, or empty when that message is null.
                    if (isLoad) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }

                    EasyToast.showShort(ProductDetailsRecentPurchasesListActivtiy.this, StringUtils.nullToEmpty(message));
                }
            }

            @Override
            public void onFinish() {
                // Whenever CallBackWrapper calls this, it resets the indicators and reports a
                // network error the same way as onError.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isLoad) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsRecentPurchasesListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onError(ApiException e) {
                // Resets the indicators the same way as the non-200 branch, but the toast uses the
                // network-error string instead of the server message.
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (isLoad) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsRecentPurchasesListActivtiy.this, R.string.network_error);
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_product_details_comment_list);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
