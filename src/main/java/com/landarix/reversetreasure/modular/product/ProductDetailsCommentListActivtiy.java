/*
 * Shows a product's comments in a paged list with pull-to-refresh, load-more, retry and
 * per-comment liking. initData binds the adapter to commentList, registers the refresh, load-more
 * and retry listeners, and then calls loadFirstPage. Each of these paths ends in requestComments,
 * which sends the shared pageNum and, on success, sets pageNum to the server's page plus one.
 * First load and refresh reset pageNum to 1 and clear the list, while load-more appends to it.
 * likeComment changes one list item in place and redraws the list.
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
import com.landarix.reversetreasure.modular.product.adapter.ProductDetailsAdapter.OnItemOnClickLister;
import com.landarix.reversetreasure.modular.product.adapter.ProductDetailsCommentAdapter;
import com.landarix.reversetreasure.modular.product.model.EvaluateByMemberModel;
import com.landarix.reversetreasure.modular.product.model.EvaluateByMemberModel.EvaluateByMemberData;
import com.landarix.reversetreasure.modular.product.model.GoodEvaluateModel;
import com.landarix.reversetreasure.modular.product.model.GoodEvaluateModel.GoodEvaluateData;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsCommentListActivtiy extends ReverseTreasureBaseActivity {

    /**
     * Read once from the "productId" extra and sent with every page request. It is null if the
     * extra is missing.
     */
    public String productId;

    public LoadingPageView loadingPage;
    public MyRecyclerViewMore recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The 1-based number of the next page to request. loadFirstPage and refresh set it to 1, and
     * each successful load sets it to the returned page plus one.
     */
    public int pageNum = 1;

    public ProductDetailsCommentAdapter adapter;
    /**
     * Handed to the adapter in initData. It is only cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    public List<ProductPmsCommentList> commentList = new ArrayList<>();

    public EasyHeaderBuilder header;

    /**
     * Tapping a product does nothing on this screen. Tapping a comment sends a like request for
     * that comment.
     */
    public OnItemOnClickLister itemClickListener = new OnItemOnClickLister() {

        @Override
        public void onProductClick(ProductDetailPmsProduct productDetailPmsProduct) {

        }

        @Override
        public void onCommentClick(ProductPmsCommentList productPmsCommentList) {
            likeComment(productPmsCommentList);
        }
    };

    @Override
    public void initArguments() {
        productId = getIntent().getStringExtra("productId");

    }

    @Override
    public void initContentView() {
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
        header.setTitleText("全部评论");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initData() {
        // Uses views set in initViews, so initViews must have run first.
        adapter = new ProductDetailsCommentAdapter(this, commentList, itemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 without the full-page loading view, because the
                // swipe spinner already shows progress.
                pageNum = 1;
                requestComments(false, false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // pageNum is left unchanged here because the last successful load already advanced
                // it to the next page.
                requestComments(false, true);
            }
        });

        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadFirstPage();
            }
        });

        // Shows the full-page loading view and fetches page 1.
        loadFirstPage();
    }

    /**
     * 点赞评论
     */
    public final void likeComment(final ProductPmsCommentList commentList) {
        // Inside this method and its callback, commentList is the single comment parameter and not
        // the list field.
        showLoadingDialog();
        Controller.likeComment(this, commentList.getId(), new CallBackWrapper<GoodEvaluateModel>(this) {
            @Override
            public void onSuccess(GoodEvaluateModel response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                String code = response.getCode();
                String msg = response.getMessage();
                // The server message is shown for every response code. A null message appears as
                // the text "null" because of the + "" concatenation.
                EasyToast.showShort(ProductDetailsCommentListActivtiy.this, msg + "");
                // If the code is not "200", the comment is left unchanged.
                if (!"200".equals(code))
                    return;

                GoodEvaluateData goodevaluatedata = response.getData();
                String isGood = goodevaluatedata.getIsGood();
                // A null like count is stored as "" so the adapter never receives null.
                String likeCount = StringUtils.nullToEmpty(goodevaluatedata.getLikeCount());

                // Only isGood "1" sets showStatus to "1". Any other value, for example "0", sets
                // it to "-1".
                if (isGood.equals("1")) {
                    commentList.setShowStatus("1");
                } else {
                    commentList.setShowStatus("-1");
                }

                commentList.setLikeCount(likeCount);

                // The whole list is redrawn because the position of the changed item is not
                // tracked.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsCommentListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                // Here too the loading dialog is dismissed and the network error toast is shown.
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsCommentListActivtiy.this, R.string.network_error);
            }
        });
    }

    /**
     * 请求评论
     *
     * @param showLoading  是否显示加载框
     * @param isLoadMore   是否为加载更多
     */
    public final void requestComments(final Boolean showLoading, final Boolean isLoadMore) {

        // Only loadFirstPage passes true, so refresh and load-more never show the full-page
        // loading view.
        if (showLoading) {
            loadingPage.showLoading();
        }

        // Sends the current pageNum, so pageNum must already be correct for this request (1 for
        // fresh loads, advanced for load-more).
        Controller.listProductQuestions(this, productId, pageNum, new CallBackWrapper<EvaluateByMemberModel>(this) {
            @Override
            public void onSuccess(EvaluateByMemberModel response) {
                super.onSuccess(response);
                // The loading page, swipe spinner and load-more footer are all stopped before the
                // result is checked.
                loadingPage.hide();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();

                String code = response.getCode();
                String msg = response.getMessage();

                // On a server error code, the error page is shown only for a first load, and
                // load-more is marked as failed so the footer can retry.
                if (!"200".equals(code)) {
                    if (showLoading) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        recyclerView.loadMoreFail();
                    }
                    EasyToast.showShort(ProductDetailsCommentListActivtiy.this, StringUtils.nullToEmpty(msg));
                } else {
                    // Fresh loads clear the list so that page 1 replaces the old rows, while
                    // load-more keeps them.
                    if (!isLoadMore) {
                        commentList.clear();
                    }

                    EvaluateByMemberData data = response.getData();
                    List<ProductPmsCommentList> list = data.getList();

                    // A null list, or an empty page on a fresh load, shows the no-data page and
                    // returns without advancing pageNum. An empty page during load-more falls
                    // through, adds nothing and still advances pageNum.
                    if (list == null || (list.isEmpty() && !isLoadMore)) {
                        adapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                        return;
                    }

                    if (list != null) {
                        commentList.addAll(list);
                    }

                    // This local variable shadows the field and holds the page number the server
                    // says it returned.
                    int pageNum = data.getPageNum();

                    // Example: with totalPage 3, returned page 3 turns load-more off and returned
                    // page 2 keeps it on.
                    if (data.getTotalPage() <= pageNum) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // Example: returned page 2 sets the field to 3 for the next load-more.
                    ProductDetailsCommentListActivtiy.this.pageNum = pageNum + 1;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                // The loading page is not hidden here, so after a failed first load the error page
                // takes its place.
                super.onError(e);
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsCommentListActivtiy.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                // Does the same indicator reset, error display and toast as onError.
                super.onFinish();
                refreshLayout.setRefreshing(false);
                recyclerView.loadMoreComplete();
                if (showLoading) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    recyclerView.loadMoreFail();
                }
                EasyToast.showShortResource(ProductDetailsCommentListActivtiy.this, R.string.network_error);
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
        // Used by initData and the retry button. It resets paging and shows the full-page loading
        // view.
        pageNum = 1;
        requestComments(true, false);
    }
}
