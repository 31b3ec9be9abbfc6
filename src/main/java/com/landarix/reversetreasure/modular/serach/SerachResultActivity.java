/*
 * A paged product list for a keyword or a category, with tabs for sale type and sort order.
 * initArguments reads the intent extras, and initData sets the header and tab highlights, then
 * builds the list and fetches page 1. Each filter change stores its value through updateSaleTypeUi
 * or updateSortUi. refreshProducts then resets pageNum to 1 and requests again. Load-more asks for
 * the page after the last one returned and appends it. putKeyword chooses whether the query sends
 * the keyword or productCategoryId, and the other one goes out as an empty string.
 */
package com.landarix.reversetreasure.modular.serach;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.modular.serach.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SerachResultActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    public LoadingPageView loadingPage;
    public MyRecyclerViewMore goodsList;
    public TextView salesVolumeButton;
    public TextView newProductsButton;
    public LinearLayout nipaiButton, priceButton, discountButton, backButton,searchEntryButton;
    public TextView nipaiText, priceText, discountText, keywordText;
    public ImageView priceSortIcon;

    /**
     * Only one of these reaches the request, chosen by putKeyword.
     */
    public String keyword, productCategoryId;
    /**
     * Taken from the "isPutKeyWord" extra, and true when the extra is absent.
     */
    public boolean putKeyword;
    public SearchResultAdapter resultAdapter;
    /**
     * saleType is "1" or "2", matching the nipai and discount tabs. For sortType, "0" highlights
     * no sort control, "1" new products, "2" sales volume, and "3" and "4" price with the up and
     * down icon.
     */
    public String saleType = "1";
    public String sortType = "0";

    /**
     * The list the adapter wraps. It is cleared and appended in place, never replaced.
     */
    public List<ProductByHotModel.ListData> products = new ArrayList<>();

    /**
     * The next page to request. Refresh sets it to 1, and a successful response sets it to the
     * server's page plus one.
     */
    public int pageNum = 1;

    @Override
    public void initData() {
        keywordText.setText(keyword + "");
        // Both update methods set the highlight and store the value, which keeps the tabs and the
        // query parameters in agreement.
        updateSaleTypeUi(saleType);
        updateSortUi(sortType);
        initList();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initArguments() {
        keyword = getIntent().getStringExtra("keyword");
        saleType = getIntent().getStringExtra("saleType");
        productCategoryId = getIntent().getStringExtra("productCategoryId");
        putKeyword = getIntent().getBooleanExtra("isPutKeyWord", true);
        // A missing or empty saleType falls back to "1", the nipai tab.
        if (TextUtils.isEmpty(saleType)) {
            saleType = "1";
        }
    }

    @Override
    public void initViews() {
        loadingPage = findViewById(R.id.lv_loading_page);
        goodsList = findViewById(R.id.rv_goods);
        backButton = findViewById(R.id.ll_left);
        searchEntryButton = findViewById(R.id.btn_go_search_activity);
        nipaiButton = findViewById(R.id.btn_nipai);
        nipaiText = findViewById(R.id.tv_nipai);
        discountButton = findViewById(R.id.btn_zhekou);
        discountText = findViewById(R.id.tv_zhekou);
        salesVolumeButton = findViewById(R.id.btn_sales_volume);
        priceButton = findViewById(R.id.btn_price);
        priceText = findViewById(R.id.tv_price);
        priceSortIcon = findViewById(R.id.iv_price_sort);
        newProductsButton = findViewById(R.id.btn_new_products);
        keywordText = findViewById(R.id.tv_keyword);
        nipaiButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        salesVolumeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        newProductsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEntryButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_serach_result);
    }

    public final void initList() {
        // Load-more calls requestProducts with isRefresh false, so new items are appended. The
        // loading page's retry restarts from page 1 through refreshProducts.
        resultAdapter = new SearchResultAdapter(this, products);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setCanLoadMore(true);
        goodsList.setAdapter(resultAdapter);
        goodsList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestProducts(false, true);
            }
        });
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                refreshProducts();
            }
        });
        refreshProducts();
    }

    public final void refreshProducts() {
        pageNum = 1;
        requestProducts(true, false);
    }

    /**
     * isRefresh clears the shown items and resets the loading page before the call and shows the
     * error page on failure. isLoadMore keeps the current items and reports failure in the list
     * footer instead.
     */
    public final void requestProducts(Boolean isRefresh, Boolean isLoadMore) {
        if (isRefresh) {
            products.clear();
            resultAdapter.notifyDataSetChanged();
            loadingPage.showContent();
        }
        // With putKeyword true this sends keyword and an empty category. With false it sends an
        // empty keyword and productCategoryId. saleType, sortType and pageNum go as they are.
        Controller.searchProducts(this, putKeyword ? keyword : "", null, !putKeyword ? productCategoryId : "", saleType, sortType, pageNum, new CallBackWrapper<ProductByHotModel>(this) {
            @Override
            public void onSuccess(ProductByHotModel productByHotModel) {
                super.onSuccess(productByHotModel);
                loadingPage.dismiss();
                goodsList.loadMoreComplete();
                String code = productByHotModel.getCode();
                productByHotModel.getMessage();
                if ("200".equals(code)) {
                    // A response that is not load-more replaces the whole list, even if items were
                    // added since the refresh cleared it.
                    if (isLoadMore == false) {
                        products.clear();
                    }
                    ProductByHotModel.Data data = productByHotModel.getData();
                    List<ProductByHotModel.ListData> list = data.getList();
                    // A null list, or an empty first page, shows the no-data view. An empty
                    // load-more page goes to the else branch, adds nothing, and still updates the
                    // paging state.
                    if (list == null || (list.isEmpty() && isLoadMore == false)) {
                        resultAdapter.notifyDataSetChanged();
                        loadingPage.showNoData();
                    } else {
                        if (list != null) {
                            products.addAll(list);
                        }
                        int nPageNum = data.getPageNum();
                        int totalPage = data.getTotalPage();
                        // Example: the server returns page 2 of totalPage 3, so load-more stays on
                        // and pageNum becomes 3. Page 3 of 3 turns load-more off, and so does a
                        // totalPage of 0.
                        if (totalPage <= nPageNum) {
                            goodsList.setHasLoadMore(false);
                        } else {
                            goodsList.setHasLoadMore(true);
                        }
                        pageNum = nPageNum + 1;
                        resultAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A code other than "200" shows the error page for a refresh and marks the
                    // footer as failed for load-more.
                    if (isRefresh) {
                        loadingPage.showError();
                    }
                    if (isLoadMore) {
                        goodsList.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(ApiException apiException) {
                super.onError(apiException);
                goodsList.loadMoreComplete();
                loadingPage.dismiss();
                if (isRefresh) {
                    loadingPage.showError();
                }
                if (isLoadMore) {
                    goodsList.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                goodsList.loadMoreComplete();
                loadingPage.dismiss();
                if (isRefresh) {
                    loadingPage.showError();

                }
                if (isLoadMore) {
                    goodsList.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nipai:
                updateSaleTypeUi("1");
                refreshProducts();
                break;
            case R.id.btn_zhekou:
                updateSaleTypeUi("2");
                refreshProducts();
                break;
            case R.id.btn_price:
                // Price alternates between "3" and "4". From any other sort the first tap gives
                // "3": "0" goes to "3", then "4", then "3" again.
                if (sortType.equals("3")) {
                    updateSortUi("4");
                } else {
                    updateSortUi("3");
                }
                refreshProducts();
                break;
            case R.id.btn_new_products:
                // New products and sales volume refresh only when the sort actually changes.
                // Repeat taps do nothing, while the sale-type tabs refresh on every tap.
                if (!sortType.equals("1")) {
                    updateSortUi("1");
                    refreshProducts();
                }
                break;
            case R.id.btn_sales_volume:
                if (!sortType.equals("2")) {
                    updateSortUi("2");
                    refreshProducts();
                }
                break;
            case R.id.ll_left:
                closeActivity();
                break;
            case R.id.btn_go_search_activity:
                // Opens the search screen, then calls closeActivity on this one.
                launchActivity(SerachActivity.class);
                closeActivity();
                break;
        }

    }

    public final void updateSaleTypeUi(String type) {
        // Any value other than "1" highlights the discount tab. The selected tab gets color_303133
        // and the other gets color_909399.
        if (type.equals("1")) {
            nipaiText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            discountText.setTextColor(ContextCompat.getColor(this, R.color.color_909399));
        } else {
            nipaiText.setTextColor(ContextCompat.getColor(this, R.color.color_909399));
            discountText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }
        saleType = type;
    }

    public final void updateSortUi(String type) {
        // Types "1" to "4" give exactly one sort control the color_FF5A60 highlight, and "0" gives
        // none. The price icon is up for "3", down for "4" and default otherwise. An unknown type
        // changes no view but is still stored in sortType.
        if (type.equals("0")) {
            salesVolumeButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        } else if (type.equals("1")) {
            salesVolumeButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
        } else if (type.equals("2")) {
            salesVolumeButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        } else if (type.equals("3")) {
            salesVolumeButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_up);
            newProductsButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        } else if (type.equals("4")) {
            salesVolumeButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_down);
            newProductsButton.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }
        sortType = type;
    }
}
