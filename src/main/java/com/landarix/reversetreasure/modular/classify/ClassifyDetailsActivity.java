/*
 * Shows one category's products under a banner, with three sort controls, and loads them from the
 * server a page at a time into goodsList, which this activity owns. initViews looks up the views,
 * initData paints the default sort and calls initList, and initList wires the adapter and paging,
 * then starts the first load through refresh. refresh resets pageNum to 1 and loads with the
 * full-page animation; scrolling to the end calls loadData in load-more mode with the page number
 * kept from the last success. A sort tap stores the new sortType through updateSortUi and then
 * refreshes, because loadData reads that field when it sends the request.
 */
package com.landarix.reversetreasure.modular.classify;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.classify.adapter.ClassifyDetailsAdapter;
import com.landarix.reversetreasure.modular.classify.model.ClassifyDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情
 */
public class ClassifyDetailsActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    /** 头部 */
    public EasyHeaderBuilder header;

    /** 加载提示布局 */
    public LoadingPageView loadingPage;

    /** 头部banner */
    public ImageView banner;

    /** 商品列表 */
    public MyRecyclerViewMore goodsRecycler;

    /** 销量 */
    public TextView salesVolumeBtn;

    /** 价格 */
    public LinearLayout priceBtn;

    /** 价格字段 */
    public TextView priceText;

    /** 价格排序图标 */
    public ImageView priceSortIcon;

    /** 新品 */
    public TextView newProductsBtn;

    /** 适配器 */
    public ClassifyDetailsAdapter adapter;

    /** 页标题 */
    public String title;

    /** 分类id */
    public String categoryId;

    /** 类型 */
    public String saleType;

    /** 排序类型 (0:默认排序 1:新品 2:销量 3:价格升序 4:价格降序)*/
    public String sortType = "0";

    /** 页码 */
    public int pageNum = 1;

    /** 商品数据 */
    public List<ClassifyDetailsModel.CommonPageList> goodsList = new ArrayList<ClassifyDetailsModel.CommonPageList>();

    /**
     * 加载数据
     * @param showLoading true:显示加载动画
     * @param loadMore true:加载下一页
     */
    public final void loadData(Boolean showLoading, Boolean loadMore) {
        // Only a full load shows the loading animation; a load-more call keeps the current list on
        // screen.
        if(showLoading) loadingPage.showLoading();

        // Requests page pageNum for the current sale type, category and sort, all read from the
        // fields at call time, so sortType and pageNum must be set before this call.
        Controller.listProductsByCategory(
                this,
                saleType,
                categoryId,
                sortType,
                pageNum,
                new CallBackWrapper<ClassifyDetailsModel>(this) {
                    @Override
                    public void onSuccess(ClassifyDetailsModel model) {
                        super.onSuccess(model);
                        // Any reply, even one with a non-200 code, hides the loading page and ends
                        // the load-more state before the code is checked.
                        loadingPage.hide();
                        goodsRecycler.loadMoreComplete();

                        // Only the exact text "200" counts as success, and calling equals on the
                        // literal means a null code takes the else branch instead of throwing.
                        String code = model.getCode();
                        model.getMessage();
                        if ("200".equals(code)) {
                            // A refresh empties the list here, once a reply has arrived, so the
                            // old items stay visible while the request is pending; a load-more
                            // keeps them and appends.
                            if(!loadMore) goodsList.clear();

                            ClassifyDetailsModel.ClassifyDetailsData data = model.getData();
                            // With no data the page shows no-data, and the list is notified.
                            if (data == null) {
                                adapter.notifyDataSetChanged();
                                loadingPage.showNoData();
                                return;
                            }

                            // The banner is loaded again on every successful page, load-more
                            // included; a missing category object leaves the image as it was.
                            ClassifyDetailsModel.PmsNipaiCategory pmsNipaiCategory = data.getPmsNipaiCategory();
                            /** banner */
                            if (pmsNipaiCategory != null) {
                                String bannerPic = pmsNipaiCategory.getBannerPic();
                                ImageLoader.getInstance().loadImage(ClassifyDetailsActivity.this, banner, bannerPic, R.drawable.bg_defult_proult);
                            }

                            /** 商品数据 */
                            ClassifyDetailsModel.CommonPage commonPage = data.getCommonPage();
                            // A missing page object takes the same no-data path, so a list just
                            // cleared by a refresh is shown empty.
                            if (commonPage == null) {
                                adapter.notifyDataSetChanged();
                                loadingPage.showNoData();
                                return;
                            }

                            List<ClassifyDetailsModel.CommonPageList> list = commonPage.getList();
                            // A null list always ends in no-data. An empty list ends there only on
                            // a refresh; on a load-more it falls through, adds nothing and still
                            // updates the paging below.
                            if (list == null || (list.isEmpty() && !loadMore)) {
                                adapter.notifyDataSetChanged();
                                loadingPage.showNoData();
                                return;
                            }

                            if (list != null) goodsList.addAll(list);

                            // This local pageNum is the server's page number and hides the field.
                            // Example: page 2 of totalPage 3 keeps load-more on, and the next
                            // request asks for 3; page 3 of 3 turns it off.
                            int pageNum = commonPage.getPageNum();
                            int totalPage = commonPage.getTotalPage();
                            if (totalPage <= pageNum) { // 本页为最后一页
                                goodsRecycler.setHasLoadMore(false);    // 数据已全部加载完成
                            }else {
                                goodsRecycler.setHasLoadMore(true);
                            }

                            // The next page comes from the page number the server reports, not
                            // from adding one to the field.
                            ClassifyDetailsActivity.this.pageNum = pageNum + 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 code goodsList is not touched, so the items already
                            // shown stay.
                            if(showLoading) loadingPage.showError();
                            if(loadMore) goodsRecycler.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        goodsRecycler.loadMoreComplete();
                        if(showLoading) loadingPage.showError();
                        if(loadMore) goodsRecycler.loadMoreFail();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // For a failed request the error page appears only for a full load, and
                        // load-more failure is signalled only for a paging call.
                        super.onError(e);
                        goodsRecycler.loadMoreComplete();
                        if(showLoading) loadingPage.showError();
                        if(loadMore) goodsRecycler.loadMoreFail();
                    }
                }
        );
    }

    /** 初始化数据列表 */
    public final void initList() {
        // The adapter gets goodsList itself, so the clear and addAll in loadData become visible
        // after notifyDataSetChanged.
        adapter = new ClassifyDetailsAdapter(this, goodsList);

        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging starts enabled; each successful page then turns it on or off with setHasLoadMore,
        // based on the server's page count.
        goodsRecycler.setCanLoadMore(true);
        goodsRecycler.setAdapter(adapter);
        goodsRecycler.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging calls load without the full-page animation and append to the list.
                loadData(false, true);
            }
        });
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                // Retry always starts again from page 1, whichever page failed.
                refresh();
            }
        });

        // The first load runs only after the adapter and both listeners are set.
        refresh();
    }

    /** 刷新 */
    public final void refresh(){
        // Page 1 is set before the request; the old items are cleared only when the reply comes
        // back.
        pageNum = 1;
        loadData(true, false);
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each sort branch stores the new value through updateSortUi before refresh, because
        // loadData reads sortType when it builds the request.
        switch (view.getId()) {
            /** 销量 */
            case R.id.btn_sales_volume:
                // Tapping the sales sort while it is already active does nothing, so no reload is
                // made.
                if(sortType.equals("2")) return;

                updateSortUi("2");
                refresh();
                break;
            /** 价格 */
            case R.id.btn_price:
                // Any other state (default, 1, 2 or 4) switches to ascending, so repeated taps
                // alternate 3, 4, 3.
                if(sortType.equals("3")) {  // 当前为 3:价格升序，改为 4:价格降序
                    updateSortUi("4");
                }else {
                    updateSortUi("3");
                }

                refresh();
                break;
            /** 最新 */
            case R.id.btn_new_products:
                // Tapping the newest sort while it is already active does nothing.
                if(sortType.equals("1")) return;

                updateSortUi("1");
                refresh();
                break;
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initArguments() {
        // A missing extra leaves the field null, and the null value is passed unchanged to the
        // request and the header.
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("categoryId");
        saleType = getIntent().getStringExtra("saleType");
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // the header.
        header.setTitleText("" + title);

        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyDetailsActivity.this.closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        // These ids must exist in activity_classify_details, so initContentView must have set that
        // layout before this runs.
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        banner = (ImageView) findViewById(R.id.iv_bander);
        goodsRecycler = (MyRecyclerViewMore) findViewById(R.id.rv_goods);

        salesVolumeBtn = (TextView) findViewById(R.id.btn_sales_volume);
        priceBtn = (LinearLayout) findViewById(R.id.btn_price);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceSortIcon = (ImageView) findViewById(R.id.iv_price_sort);
        newProductsBtn = (TextView) findViewById(R.id.btn_new_products);

        // All three sort controls share this activity's onClick, which tells them apart by view
        // id.
        salesVolumeBtn.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        newProductsBtn.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_classify_details);
    }

    @Override
    public void initData() {
        // Paints the default sort (0) before initList starts the first load; it needs the views
        // that initViews looks up.
        updateSortUi(sortType);
        initList();
    }

    /**
     * 更新排序UI
     * @param sortType 排序类型
     */
    public final void updateSortUi(String sortType) {
        // Each branch gives the chosen control the highlight color and resets the other two. Price
        // has two states, shown by the up or down icon. A value outside 0 to 4 leaves the UI as it
        // was.
        if(sortType.equals("0")) {  // 默认排序
            salesVolumeBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }else if(sortType.equals("1")) {    // 最新
            salesVolumeBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
        }else if(sortType.equals("2")) {    // 销量
            salesVolumeBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_defult);
            newProductsBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }else if(sortType.equals("3")) {    // 价格升序
            salesVolumeBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_up);
            newProductsBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }else if(sortType.equals("4")) {    // 价格降序
            salesVolumeBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            priceText.setTextColor(ContextCompat.getColor(this, R.color.color_FF5A60));
            priceSortIcon.setImageResource(R.drawable.ic_serach_order_down);
            newProductsBtn.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }

        // The field is written last, whether or not a branch matched, so it always holds the value
        // passed in.
        this.sortType = sortType;
    }
}
