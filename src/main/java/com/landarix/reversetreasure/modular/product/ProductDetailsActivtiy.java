/*
 * Shows one product's detail page. It reads saleType and productId from the launching intent,
 * loads the product into a one-item list that ProductDetailsAdapter draws in a RecyclerView, and
 * keeps a TabLayout and the header's alpha in step with scrolling. A saleType of "1" selects the
 * nipai flow: the user pays through Alipay or WeChat to see a price, then pre-orders. Any other
 * value selects the discount flow, where a spec popup offers buy-now or add-to-cart. Network
 * callbacks fill shared fields such as pmsProduct, skuStock, orderId, portionPay and buyMode, and
 * click handlers read them later, so most actions depend on a successful loadProductDetail first.
 */
package com.landarix.reversetreasure.modular.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.DensityUtils;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.basemodel.SubmissionTypeModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.modular.im.servic.ImLoginLister;
import com.landarix.reversetreasure.modular.order.model.AddShopCartModel;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.modular.order.task.QueryOrderBeforeTask;
import com.landarix.reversetreasure.modular.order.utils.OrderUtils;
import com.landarix.reversetreasure.modular.product.adapter.ProductDetailsAdapter;
import com.landarix.reversetreasure.modular.product.model.GoodEvaluateModel;
import com.landarix.reversetreasure.modular.product.model.NipaiCouponCountModel;
import com.landarix.reversetreasure.modular.product.model.ProductDetailAiliPayPayInfoModel;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.modular.product.model.ProductDetailWeixinPayPayInfoModel;
import com.landarix.reversetreasure.modular.product.model.ProductSkusModel;
import com.landarix.reversetreasure.modular.product.model.ProductSpInfo;
import com.landarix.reversetreasure.modular.product.model.ProductSpInfoModel;
import com.landarix.reversetreasure.modular.product.model.ProductWatchPriceByIdModel;
import com.landarix.reversetreasure.modular.product.model.QueryNipaiRemainPriceModel;
import com.landarix.reversetreasure.modular.product.task.AddShopingCartTask;
import com.landarix.reversetreasure.modular.product.wiget.PopupWindowProductSpecs;
import com.landarix.reversetreasure.modular.product.wiget.PopupWindowShare;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.share.callback.OnShareClickListener;
import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.model.FeedDetailShareModel;
import com.landarix.reversetreasure.share.platform.ISharePlatform;
import com.landarix.reversetreasure.share.type.IShareContent;
import com.landarix.reversetreasure.share.type.ShareContentFactory;
import com.landarix.reversetreasure.share.utils.ShareImageAsyncTask;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.config.BaseUrl;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;
import com.landarix.reversetreasure.wiget.CheckNipaiPricePlayAlertDialog;
import com.landarix.reversetreasure.wiget.FishCakeTipDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品详情
 */
public class ProductDetailsActivtiy extends ReverseTreasureBaseActivity implements View.OnClickListener {

    /**
     * 加载页
     */
    private LoadingPageView loadingPage;

    /**
     * 顶部布局
     */
    private LinearLayout statusBar;
    /**
     * The scroll listener set up in initListeners drives its alpha, so the bar fades in as the
     * list moves down.
     */
    private LinearLayout header;
    /**
     * 返回键
     */
    private LinearLayout leftButton, leftLayout;

    /**
     * 收藏商品
     */
    private ImageView collectButton;


    /**
     * 分享商品
     */
    private LinearLayout shareButton;


    /**
     * 菜单选项卡
     */
    private TabLayout tabLayout;


    /**
     * 商品列表
     */
    private RecyclerView goodsList;
    /**
     * Both are created in initListeners rather than initViews. getScrollOffset, both scroll
     * listeners and the tab listener read layoutManager, so none of them may run before
     * initListeners has set it.
     */
    private LinearLayoutManager layoutManager;
    private ProductDetailsAdapter productAdapter;


    /**
     * 底部控件
     */

    /**
     * 客服按钮
     */
    private LinearLayout customerServiceButton;

    /**
     * 即购
     */
    private LinearLayout discountLayout;
    /**
     * Both buttons open the same spec popup; the popup's own buttons decide between buying now and
     * adding to the cart through specsClickListener.
     */
    private LinearLayout buyNowButton, addCartButton;

    /**
     * 去购物车
     */
    private LinearLayout goShoppingButton;


    /**
     * 逆拍
     */
    private LinearLayout nipaiCheckLayout, nipaiBuyNowButton, nipaiNotCheckButton;
    /**
     * nipaiPriceText gets the product price formatted with R.string.rmb when the detail loads.
     * nipaiBuyNowPrice is only filled by queryNipaiRemainPrice after a successful payment.
     */
    private TextView nipaiPriceText, nipaiBuyNowPrice;
    private ImageView nipaiCheckPriceButton;


    /**
     * 下架
     */
    private TextView invalidText;
    /**
     * Shown instead of bottomMenu when the detail request answers with one of the codes 600, 601,
     * 602 or 606, with the server message in invalidText.
     */
    private LinearLayout invalidLayout;

    /**
     * 底部按钮栏
     */
    private LinearLayout bottomMenu;
    /**
     * Chosen in initListeners from one of two string arrays according to saleType. Its length sets
     * how many tabs setupTabs creates, and the same array is handed to the adapter.
     */
    private String[] menuArray;//选项卡数据集合


    private int reverseBeatType = 0;//逆拍
    /**
     * Compared with buyMode in updateButtonVisibility. buyMode starts at 0 while this is 1, so the
     * check-price layout shows first; PayResultListener copies this value into buyMode, which
     * switches the nipai bar to the buy-now button.
     */
    private int defaultTab = 1;//支付查看价格后的状态
    //recyclerview 滚动
    private boolean pendingScroll = false;
    /**
     * Set together with pendingScroll only when scrollToGoodsPosition targets an item below the
     * last visible one. RecyclerViewListener reads both on its next callback, clears the flag and
     * aligns the target item to the top edge.
     */
    private int scrollTargetPosition = 0;


    private String saleType;
    /**
     * Holds "1" when the product is collected. loadProductDetail sets it from the server, and the
     * two collection requests flip it; onClick reads it to choose which request to send.
     */
    private String collectStatus;
    private String productId;


    /**
     * 商品详情 数据集合
     */
    private List<ProductDetailModel.ProductDetailData> productDataList = new ArrayList<>();
    /**
     * Taken from the loaded detail. Sharing, add-to-cart and applySkuSelection all return early or
     * show an error while it is still null.
     */
    private ProductDetailModel.ProductDetailPmsProduct pmsProduct;

    /**
     * Dispatches every registered click by view id. Most branches start a network request, and its
     * callback then updates fields or opens another screen.
     */
    @Override
    public void onClick(View v) {
        new Bundle();
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.ll_left://返回
                closeActivity();
                break;
            case R.id.btn_share://分享
                if (pmsProduct != null) {
                    // The product picture URL is loaded into a Bitmap on a background task.
                    // shareBitmapListener shows the share popup only if a non-null bitmap arrives.
                    String pic = pmsProduct.getPic();
                    new ShareImageAsyncTask(shareBitmapListener).execute(pic);
                }
                break;
            case R.id.btn_collect_product:
                // "1" means already collected, so the click removes it; any other value, null
                // included, sends the add request.
                if ("1".equals(collectStatus)) {
                    removeFromCollection();
                } else {
                    addToCollection();
                }
                break;
            case R.id.btn_nipai_not_check_buy://未查看价格 直接购买
                if (productDataList != null && !productDataList.isEmpty()) {
                    ProductDetailModel.ProductDetailData productDetailData = productDataList.get(0);
                    // Buys without seeing the nipai price: buyType "2", no nipai order id,
                    // quantity "1", and portion payment when portionMoneypay is "1". skuStock is
                    // the one assigned by loadProductDetail.
                    submitPreOrder(null, "2", skuStock.getId(), "1", productDetailData.getPortionMoneypay().equals("1"));
                }
                break;
            case R.id.btn_nipai_buy_now://逆拍购买
                // Buys after paying to see the price. orderId comes from the pay launchers,
                // portionPay from queryNipaiRemainPrice, and buyType is "1"; quantity is fixed at
                // "1".
                submitPreOrder(orderId, "1", skuStock.getId(), "1", portionPay);
                break;
            case R.id.btn_discount_buy_now:
            case R.id.btn_discount_add_cart://即购
                // The discount buy and add-to-cart buttons share this branch. The choice is made
                // later inside the popup by specsClickListener.
                openSpecPopup();
                break;
            case R.id.btn_nipai_check_price://查看逆拍价
                showCheckPriceDialog();
                break;
            case R.id.btn_go_shoping:
                launchActivity(ShoppingCartActivity.class);
                break;
            case R.id.btn_customer_service://联系客服
                contactCustomerService();
                break;
        }
    }

    @Override
    public void initArguments() {
        // Either extra may be missing. A null saleType fails every comparison with "1" and so
        // falls into the discount flow everywhere.
        saleType = getIntent().getStringExtra("saleType");
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    public void initHeader() {
        setStatusBarStyle(0, true, true);
        // statusBar is assigned in initViews, so views must be bound before this runs.
        Utils.applyStatusBarHeight(this, statusBar);
    }

    /**
     * Only looks up views and registers click listeners. The RecyclerView gets its adapter and
     * layout manager later, in initListeners.
     */
    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        statusBar = (LinearLayout) findViewById(R.id.v_status);
        header = (LinearLayout) findViewById(R.id.ll_header);

        leftButton = (LinearLayout) findViewById(R.id.btn_left);
        leftLayout = (LinearLayout) findViewById(R.id.ll_left);

        collectButton = (ImageView) findViewById(R.id.btn_collect_product);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);

        tabLayout = (TabLayout) findViewById(R.id.tab_order);

        goodsList = (RecyclerView) findViewById(R.id.rv_goods);

        customerServiceButton = (LinearLayout) findViewById(R.id.btn_customer_service);
        discountLayout = (LinearLayout) findViewById(R.id.ll_discount);
        addCartButton = (LinearLayout) findViewById(R.id.btn_discount_add_cart);

        buyNowButton = (LinearLayout) findViewById(R.id.btn_discount_buy_now);
        goShoppingButton = (LinearLayout) findViewById(R.id.btn_go_shoping);

        nipaiCheckLayout = (LinearLayout) findViewById(R.id.ll_nipai_check);
        nipaiPriceText = (TextView) findViewById(R.id.tv_nipai_price);
        nipaiCheckPriceButton = (ImageView) findViewById(R.id.btn_nipai_check_price);
        nipaiNotCheckButton = (LinearLayout) findViewById(R.id.btn_nipai_not_check_buy);
        nipaiBuyNowButton = (LinearLayout) findViewById(R.id.btn_nipai_buy_now);
        nipaiBuyNowPrice = (TextView) findViewById(R.id.tv_nipai_buy_now_price);

        invalidText = (TextView) findViewById(R.id.tv_invalid);
        invalidLayout = (LinearLayout) findViewById(R.id.ll_invalid);

        bottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);

        // Every registered view reports to onClick, which matches on the view id; a view whose id
        // has no case there ignores the click.
        leftButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        nipaiCheckPriceButton.setOnClickListener(this);
        nipaiNotCheckButton.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        nipaiCheckLayout.setOnClickListener(this);
        nipaiBuyNowButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        goShoppingButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);


        ImageLoader.getInstance().loadResourceImage(this, nipaiCheckPriceButton, R.drawable.ic_check_jbj, 0);


        // Retry repeats the whole detail request, and loadProductDetail switches the page back to
        // its loading state before sending.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View view) {
                loadProductDetail();
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_product_details);
    }

    /**
     * 取消收藏
     */
    private void removeFromCollection() {
        // A blocking dialog covers the request and each callback dismisses it. A "200" response
        // with a true data flag sets collectStatus to "0" and the uncollected icon; any success
        // toasts the server message first.
        showLoadingDialog();
        Controller.addProductToCart(this, productId, new CallBackWrapper<SubmissionTypeModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }

            @Override
            public void onSuccess(SubmissionTypeModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();

                EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                if (!"200".equals(code)) {
                    return;
                }
                if (model.isData()) {
                    collectStatus = "0";
                    collectButton.setImageResource(R.drawable.ic_collection_nor);
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addToCollection() {
        showLoadingDialog();
        // Mirror of removeFromCollection. A "200" response with a true data flag sets
        // collectStatus to "1" and the collected icon, so the next click takes the removal branch.
        Controller.getProductStock(this, productId, new CallBackWrapper<SubmissionTypeModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }

            @Override
            public void onSuccess(SubmissionTypeModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();

                EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                if (!"200".equals(code)) {
                    return;
                }
                if (model.isData()) {
                    collectStatus = "1";
                    collectButton.setImageResource(R.drawable.ic_collection_pre);
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }
        });
    }


    @Override
    public void initData() {
        // Starts the first detail load. The response is appended to productDataList, which the
        // adapter built in initListeners already holds.
        loadProductDetail();
    }


    /**
     * 滚动的距离
     *
     * @return
     */
    public int getScrollOffset() {
        // Estimates the scroll distance by treating every item above the first visible one as
        // having that item's height. With position 2, height 300 px and top -50, it returns 2 *
        // 300 - (-50) = 650.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = layoutManager.findViewByPosition(position);
        int firstItemHeight = firstVisibleItem.getHeight();
        int firstItemTop = firstVisibleItem.getTop();
        return position * firstItemHeight - firstItemTop;
    }

    @Override
    public void initListeners() {
        //初始化底部按钮
        updateButtonVisibility();

        // Button visibility is set before any data arrives, while buyMode is still 0, so the nipai
        // flow starts on the check-price controls. The tab titles follow saleType the same way,
        // with "1" choosing the nipai titles.
        if ("1".equals(saleType)) {
            //逆拍
            menuArray = getResources().getStringArray(R.array.product_details_reverse_beat_table);
        } else {
            //即购
            menuArray = getResources().getStringArray(R.array.product_details_discount_table);
        }


        // This listener completes scrolls left pending by scrollToGoodsPosition; the second
        // listener, added below, syncs the selected tab and the header alpha.
        goodsList.addOnScrollListener(new RecyclerViewListener());
        // The adapter keeps the productDataList reference, so a later addAll followed by
        // notifyDataSetChanged is enough to show loaded data.
        productAdapter = new ProductDetailsAdapter(this, saleType, itemClickListener, menuArray, productDataList, productId);
        layoutManager = new LinearLayoutManager(ProductDetailsActivtiy.this);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setAdapter(productAdapter);

        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算出当前第一个可见的item position
                int index = layoutManager.findFirstVisibleItemPosition();
                // Selects the tab whose index equals the first visible item. onTabSelected then
                // sees equal positions and does not scroll, so scrolling and tab selection don't
                // trigger each other again.
                tabLayout.getTabAt(index).select();
                float offY = getScrollOffset();
                // Alpha grows linearly with the offset and reaches 1 at half of 375 dp. If 375 dp
                // is 750 px, the divisor is 375, so an offset of 187 px gives about 0.5 and 375 px
                // gives 1.
                float rate = offY / (DensityUtils.dp2px(ProductDetailsActivtiy.this, 375) / 2);
                header.setAlpha(rate);
            }
        });

        setupTabs();

    }


    /**
     * Passed to the adapter. A product row click opens the same spec popup as the discount
     * buttons, and a comment click sends a like request for that comment.
     */
    public ProductDetailsAdapter.OnItemOnClickLister itemClickListener = new ProductDetailsAdapter.OnItemOnClickLister() {
        @Override
        public void onProductClick(ProductDetailModel.ProductDetailPmsProduct pmsProduct) {
            openSpecPopup();
        }

        @Override
        public void onCommentClick(ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList comment) {
            likeComment(comment);
        }
    };

    /**
     * 商品库存规格
     */
    private ProductDetailModel.ProductDetailPmsProduct.PmsSkuStock skuStock;

    /**
     * 逆拍订单id
     */
    private String orderId;

    /**
     * 是否部分付款
     */
    private boolean portionPay;

    /**
     * 逆拍购买状态，与defaultTab相同时显示立即购买
     */
    private int buyMode;

    /**
     * 菜单选项卡
     */
    private void setupTabs() {
        // One custom tab per menuArray entry, in order. The tab's position doubles as the adapter
        // position in scrollToGoodsPosition, so tab i scrolls to item i.
        for (int i = 0; i < menuArray.length; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_tab_goods_layout, null);
            TextView tvTabTitle = inflate.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(menuArray[i]);
            TabLayout.Tab customView = tabLayout.newTab().setCustomView(inflate);
            tabLayout.addTab(customView);
        }
        // 监听TabLayout的切换事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the indicator and the red title, then scrolls only when the chosen tab
                // differs from the first visible item, so a selection made by the scroll listener
                // causes no extra scroll.
                View view2 = tab.getCustomView();
                if (view2 != null) {
                    View indexTabView = view2.findViewById(R.id.v_indexTab);
                    indexTabView.setVisibility(View.VISIBLE);
                    TextView textView = view2.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(ContextCompat.getColor(ProductDetailsActivtiy.this, R.color.color_fa5555));
                }
                int position = layoutManager.findFirstVisibleItemPosition();
                int selectedPosition = tab.getPosition();
                if (position != selectedPosition) {
                    scrollToGoodsPosition(selectedPosition);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view2 = tab.getCustomView();
                if (view2 != null) {
                    View indexTabView = view2.findViewById(R.id.v_indexTab);
                    // INVISIBLE rather than GONE keeps the indicator's space, so tab sizes stay
                    // the same when the selection moves.
                    indexTabView.setVisibility(View.INVISIBLE);
                    TextView textView = view2.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(ContextCompat.getColor(ProductDetailsActivtiy.this, R.color.color_606266));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is attached after the tabs are added, so it doesn't see the first tab's
        // initial selection; that tab's highlight is applied here by hand.
        View view = tabLayout.getTabAt(0).getCustomView();
        View indexTabView = view.findViewById(R.id.v_indexTab);
        indexTabView.setVisibility(View.VISIBLE);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_fa5555));
    }

    /**
     * 滚动到指定位置
     *
     * @param position
     */
    private void scrollToGoodsPosition(int position) {
        //得到当前显示的第一个和最后一个item的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // With first visible 3 and last visible 6: target 1 jumps straight there; target 5 scrolls
        // by the top of child 5 - 3 = 2, which puts that item at the top edge; target 9 goes to
        // the last branch.
        if (position <= firstVisibleItemPosition) {//如果跳转位置在firstItem之前(滑出屏幕的情况)，直接scrollToPosition跳转
            goodsList.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            //如果要跳转的位置在lastItem之前，则计算要跳转位置距离recyclerView上边缘的距离
            int top = goodsList.getChildAt(position - firstVisibleItemPosition).getTop();
            // getChildAt counts from the first attached child, hence the offset from
            // firstVisibleItemPosition; scrolling by that child's top moves it to the list's top
            // edge.
            goodsList.scrollBy(0, top);
        } else {
            //如果要跳转的位置在lastItem之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
            //再通过滚动监听再次调整，执行上一个判断中的方法
            goodsList.scrollToPosition(position);
            // scrollToPosition only brings the item into view, not necessarily to the top, so the
            // target and flag are kept for RecyclerViewListener to finish the alignment.
            scrollTargetPosition = position;
            pendingScroll = true;
        }
    }


    /**
     * 评论点赞
     */
    private void likeComment(ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList comment) {
        showLoadingDialog();
        // The callback changes the passed comment object in place and then refreshes the whole
        // adapter.
        Controller.likeComment(this, comment.getId(), new CallBackWrapper<GoodEvaluateModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }

            @Override
            public void onSuccess(GoodEvaluateModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();

                EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                if (!"200".equals(code)) {
                    return;
                }
                GoodEvaluateModel.GoodEvaluateData data = model.getData();
                String isGood = data.getIsGood();
                String likeCount = StringUtils.nullToEmpty(data.getLikeCount());
                // The server's isGood decides the state: "1" stores showStatus "1", any other
                // value stores "-1". The like count, with null turned into empty, replaces the old
                // one.
                if (isGood.equals("1")) {
                    //已赞
                    comment.setShowStatus("1");
                } else {
                    //未赞
                    comment.setShowStatus("-1");
                }
                comment.setLikeCount(likeCount);
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }
        });
    }


    //recyclerview 滚动 监听
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        /**
         * Whichever callback runs first while pendingScroll is set clears the flag and finds the
         * target's child index from the first visible position. onScrolled aligns it with an
         * instant scrollBy, the idle-state branch with a smooth scroll. If the target isn't among
         * the attached children, for example target 9 with first visible 2 and 5 children (n = 7),
         * no alignment happens.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                int n = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                int n = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }


    /**
     * 打开底部多规格弹窗
     */
    private void openSpecPopup() {
        // Requests the product's two spec lists, wraps them for the popup, and opens
        // PopupWindowProductSpecs with stock, price and picture taken from the first loaded
        // product detail.
        showLoading(false);
        Controller.getProductDetail(productId, new CallBackWrapper<ProductSpInfoModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ProductSpInfoModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ProductDetailsActivtiy.this, StringUtils.nullToEmpty(message));
                    return;
                }
                ProductSpInfoModel.ProductSpInfoData productSpInfo = model.getData();
                if (productSpInfo == null) {
                    EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
                    return;
                }

                //sp1集合
                List<String> sp1List = productSpInfo.getSp1();
                // Each spec string becomes a ProductSpInfo marked as in stock; the popup gets both
                // lists unfiltered, in server order.
                List<ProductSpInfo> sp1SpecInfoList = new ArrayList<>();
                for (String sp : sp1List) {
                    ProductSpInfo specInfo = new ProductSpInfo();
                    specInfo.setSkuName(sp);
                    specInfo.setHashStock(true);
                    sp1SpecInfoList.add(specInfo);
                }

                //sp2集合
                List<String> sp2List = productSpInfo.getSp2();
                List<ProductSpInfo> sp2SpecInfoList = new ArrayList<>();
                for (String sp : sp2List) {
                    ProductSpInfo specInfo = new ProductSpInfo();
                    specInfo.setSkuName(sp);
                    specInfo.setHashStock(true);
                    sp2SpecInfoList.add(specInfo);
                }

                // Stock, price and picture come from the already loaded detail; without it the
                // fetched specs are dropped without a message.
                if (productDataList == null || productDataList.isEmpty()) {
                    return;
                }
                ProductDetailModel.ProductDetailData productDetailData = productDataList.get(0);
                if (productDetailData == null) {
                    return;
                }
                ProductDetailModel.ProductDetailPmsProduct detailPmsProduct = productDetailData.getPmsProduct();
                if (detailPmsProduct == null) {
                    return;
                }
                int stock = detailPmsProduct.getStock();
                String price = detailPmsProduct.getPrice();
                String pic = detailPmsProduct.getPic();

                // The popup is shown before bindData fills it, anchored on the root content frame.
                PopupWindowProductSpecs popupWindowProductSpecs = new PopupWindowProductSpecs(ProductDetailsActivtiy.this);
                popupWindowProductSpecs.showAt(findViewById(R.id.fl_contentView));
                popupWindowProductSpecs.bindData(sp1SpecInfoList, sp2SpecInfoList, productId, stock, price, pic, specsClickListener);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }
        });

    }


    /**
     * 规则点击
     */
    private PopupWindowProductSpecs.ReslutOnClickLister specsClickListener = new PopupWindowProductSpecs.ReslutOnClickLister() {
        @Override
        public void buyNow(int nums, ProductSkusModel.ProductSkusData skusData) {//立即购买
            // Buy-now from the popup uses buyType "-1", no nipai order id and the SKU and quantity
            // picked there. The selection is also written to pmsProduct so the detail row shows
            // it.
            if (productDataList == null || productDataList.isEmpty()) {
                return;
            }
            ProductDetailModel.ProductDetailData productDetailData = productDataList.get(0);
            //立即购买 直接下单
            submitPreOrder(null, "-1", skusData.getId(), nums + "", productDetailData.getPortionMoneypay().equals("1"));
            applySkuSelection(skusData);
        }

        @Override
        public void addToCart(int nums, ProductSkusModel.ProductSkusData skusData) {//加入购物车
            // The cart request needs pmsProduct for the product name and uses the SKU code as
            // productSn. A "200" response with a true data flag opens the cart screen.
            if (pmsProduct == null) {
                EasyToast.showShort(ProductDetailsActivtiy.this, "商品异常");
                return;
            }
            applySkuSelection(skusData);
            String skuId = skusData.getId();
            String quantity = nums + "";
            String productName = pmsProduct.getName();
            String productSn = skusData.getSkuCode();
            showLoadingDialog();
            AddShopingCartTask.getInstance().addToCart(ProductDetailsActivtiy.this, productId, skuId, quantity, productName, productSn, new AddShopingCartTask.AddShopCartCallBackLister() {
                @Override
                public void onSuccess(AddShopCartModel shopCartModel) {
                    dismissLoadingDialog();
                    String code = shopCartModel.getCode();
                    String message = shopCartModel.getMessage();
                    EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                    if (!"200".equals(code)) {
                        return;
                    }

                    if (shopCartModel.isData()) {
                        //加入购物车成功
                        launchActivity(ShoppingCartActivity.class);
                    }

                }

                @Override
                public void onError(ApiException e) {
                    dismissLoadingDialog();
                    EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
                }
            });

        }
    };

    /**
     * 改变sku 选择的属性
     *
     * @param skusData
     */
    private void applySkuSelection(ProductSkusModel.ProductSkusData skusData) {
        if (pmsProduct == null) {
            return;
        }
        // The two spec values are joined with no separator, so sp1 "Red" and sp2 "XL" give
        // "RedXL"; a null value adds nothing.
        String sp1 = StringUtils.nullToEmpty(skusData.getSp1());
        String sp2 = StringUtils.nullToEmpty(skusData.getSp2());
        String guige = sp1 + sp2;
        pmsProduct.setGuige(guige);
        productAdapter.notifyDataSetChanged();
    }


    /**
     * 分享商品图片加载回调
     */
    private ShareImageAsyncTask.ReturnShareBitmapLister shareBitmapListener = new ShareImageAsyncTask.ReturnShareBitmapLister() {
        @Override
        public void start() {
            showLoadingDialog();
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // The dialog opened in start is dismissed in every case. Nothing is shown when the
            // bitmap is null or no product is loaded.
            dismissLoadingDialog();
            if (bitmap != null) {
                if (pmsProduct == null) {
                    return;
                }
                // The loaded bitmap is captured by the click listener and reused for whichever
                // platform the user picks.
                PopupWindowShare popupWindowShare = new PopupWindowShare(ProductDetailsActivtiy.this, pmsProduct, new OnShareClickListener() {
                    @Override
                    public void onShareClick(ISharePlatform sharePlatform) {
                        //分享url
                        shareProduct(sharePlatform, pmsProduct, bitmap);
                    }
                });
                popupWindowShare.showAtBottom(findViewById(R.id.fl_contentView));
            }
        }
    };


    /**
     * 分享商品
     *
     * @param sharePlatform
     * @param product
     * @param bitmap
     */
    private void shareProduct(ISharePlatform sharePlatform, ProductDetailModel.ProductDetailPmsProduct product, Bitmap bitmap) {
        ShareContentFactory.create(sharePlatform, new FeedDetailShareModel() {
            @Override
            public String getLinkUrl() {
                String memberId = UserInfoService.getMemberId(ProductDetailsActivtiy.this);
                // productId is argument {0} and the member id argument {1} of the MessageFormat
                // pattern in BaseUrl.shareProductUrl.
                String url = MessageFormat.format(BaseUrl.shareProductUrl, productId, memberId);
                Log.e("shareurl", url);
                return url;
            }

            @Override
            public String getDescription() {
                return product.getDescription();
            }

            @Override
            public Bitmap getBitmap() {
                return bitmap;
            }

            @Override
            public String getTitle() {
                return product.getName();
            }
        }).share(this, new OnShareResultCallback() {
            @Override
            public void onShareComplete(ISharePlatform sharePlatform, IShareContent shareContent) {
                // Only completion gives feedback; cancel and failure end silently.
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.success_share));
            }

            @Override
            public void onShareCancel(ISharePlatform sharePlatform, IShareContent shareContent) {

            }

            @Override
            public void onShareFailure(ISharePlatform sharePlatform, IShareContent shareContent, int i, String s) {

            }
        });
    }


    /**
     * 显示立即查看价格弹窗
     */
    private void showCheckPriceDialog() {
        showLoadingDialog();
        // On code "200" the response data fills CheckNipaiPricePlayAlertDialog, and the pay type
        // string the user taps there goes straight to startPayment. Other codes toast the server
        // message.
        Controller.addFavorite(this, productId, new CallBackWrapper<ProductWatchPriceByIdModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ProductWatchPriceByIdModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                    return;
                }
                new CheckNipaiPricePlayAlertDialog.Builder()
                        .setContext(ProductDetailsActivtiy.this)
                        .setData(model.getData())
                        .setOnPayTypeClickListener(new CheckNipaiPricePlayAlertDialog.PalyTypeItemClickListener() {
                            @Override
                            public void onPayTypeClick(String palyType) {
                                //1：支付宝支付
                                //2：微信
                                startPayment(palyType);
                            }
                        })
                        .build()
                        .show();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }
        });
    }


    /**
     * 开始支付
     *
     * @param payType 支付类型
     *                1：支付宝支付
     *                2：微信
     */
    private void startPayment(String payType) {
        showLoading(false);
        Controller.payForProduct(this, productId, payType, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                // The response carries an encrypted payload plus requestData.
                // Utils.aesDecryptWithRsaKey turns them into a JSON string whose shape depends on
                // the pay type, so payType picks the model Gson parses into.
                String encrypted = model.getEncrypted();
                String requestData = model.getRequestData();

                String aesDecryptWithRsaKey = Utils.aesDecryptWithRsaKey(encrypted, requestData);

                // Each payment gets a new PayResultListener, whose success path starts the price
                // and coupon queries.
                PaymentUtils paymentUtils = new PaymentUtils(ProductDetailsActivtiy.this, new PayResultListener());

                // Only "1" takes the Alipay branch; every other value, not just "2", goes to
                // WeChat.
                if ("1".equals(payType)) {
                    //支付宝
                    ProductDetailAiliPayPayInfoModel responseData = new Gson().fromJson(aesDecryptWithRsaKey, ProductDetailAiliPayPayInfoModel.class);
                    launchAliPay(paymentUtils, responseData);
                } else {
                    //微信支付
                    ProductDetailWeixinPayPayInfoModel responseData = new Gson().fromJson(aesDecryptWithRsaKey, ProductDetailWeixinPayPayInfoModel.class);
                    launchWeixinPay(paymentUtils, responseData);

                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 微信支付
     *
     * @param paymentUtils
     * @param responseData
     */
    private void launchWeixinPay(PaymentUtils paymentUtils, ProductDetailWeixinPayPayInfoModel responseData) {
        // Each level of the decrypted reply (code, data, payInfo, parameterMap) is checked before
        // paying, and a missing level toasts an error and stops.
        String code = responseData.getCode();
        String message = responseData.getMessage();
        if (!"200".equals(code)) {
            EasyToast.showShort(ProductDetailsActivtiy.this, StringUtils.nullToEmpty(message));
            return;
        }
        ProductDetailWeixinPayPayInfoModel.ProductDetailPayData payData = responseData.getData();
        if (payData == null) {
            EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            return;
        }
        ProductDetailWeixinPayPayInfoModel.ProductDetailPayInfo payInfo = payData.getPayInfo();
        if (payInfo == null) {
            EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            return;
        }

        ProductDetailWeixinPayPayInfoModel.WeixinPayParameterMap parameterMap = payInfo.getParameterMap();
        if (parameterMap == null) {
            EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            return;
        }

        // orderId is stored before the WeChat call because queryNipaiRemainPrice, started on pay
        // success, sends it.
        orderId = payData.getOrderId();
        paymentUtils.weChatPay(ProductDetailsActivtiy.this, parameterMap.getPartnerid(), parameterMap.getPrepayid(),
                parameterMap.getNoncestr(), parameterMap.getTimestamp(), parameterMap.getSign());
    }


    /**
     * 支付宝支付
     *
     * @param paymentUtils
     * @param responseData
     */
    private void launchAliPay(PaymentUtils paymentUtils, ProductDetailAiliPayPayInfoModel responseData) {
        String code = responseData.getCode();
        String message = responseData.getMessage();
        if (!"200".equals(code)) {
            EasyToast.showShort(ProductDetailsActivtiy.this, StringUtils.nullToEmpty(message));
            return;
        }
        ProductDetailAiliPayPayInfoModel.ProductDetailPayData payData = responseData.getData();
        if (payData == null) {
            EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            return;
        }

        // As in launchWeixinPay, orderId is kept for the follow-up query before the pay string
        // goes to Alipay.
        orderId = payData.getOrderId();
        paymentUtils.aliPay(payData.getPayInfo());
    }


    /**
     * Only success changes state. buyMode takes defaultTab so the buy-now button can replace the
     * check-price layout, and then the remaining-price and coupon requests start one after the
     * other without waiting. Failure and cancel only toast the message they get.
     */
    private class PayResultListener implements OnPayResultListener {

        @Override
        public void onPaySuccess(String msg) {
            //支付成功
            EasyToast.showShort(ProductDetailsActivtiy.this, msg);
            buyMode = defaultTab;
            queryNipaiRemainPrice();
            showCouponTip();
        }

        @Override
        public void onPayFail(String msg) {
            //支付失败
            EasyToast.showShort(ProductDetailsActivtiy.this, msg);
        }

        @Override
        public void onPayCancel(String msg) {
            //取消支付
            EasyToast.showShort(ProductDetailsActivtiy.this, msg);
        }
    }


    /**
     * Fetches a text after a successful payment and shows it in FishCakeTipDialog when the code is
     * "200". Null models, other codes and errors show nothing, and the confirm callback does
     * nothing here.
     */
    private void showCouponTip() {
        Controller.getNipaiCouponCount(this, new CallBackWrapper<NipaiCouponCountModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(NipaiCouponCountModel model) {
                super.onSuccess(model);

                if (model == null) {
                    return;
                }

                String code = model.getCode();
                if (!"200".equals(code)) {
                    return;
                }

                String data = model.getData();

                new FishCakeTipDialog.Builder()
                        .setContext(ProductDetailsActivtiy.this)
                        .setContent(data)
                        .setTipClickListener(new FishCakeTipDialog.FishCakeTipClickListener() {
                            @Override
                            public void onConfirmClick() {

                            }
                        })
                        .build().show();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * 查询逆拍剩余价格
     */
    private void queryNipaiRemainPrice() {
        showLoading(false);
        // Sends the orderId saved by the pay launchers and updates the nipai price state from the
        // reply.
        Controller.getOrderDetail(orderId, new CallBackWrapper<QueryNipaiRemainPriceModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(QueryNipaiRemainPriceModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ProductDetailsActivtiy.this, StringUtils.nullToEmpty(message));
                    return;
                }

                QueryNipaiRemainPriceModel.QueryNipaiRemainPriceData data = model.getData();
                String portionMoney = data.getPortionMoney();
                String auction = data.getAuction();

                // A portionMoney of "-1" turns portion payment off; any other value turns it on,
                // and the nipai buy button later passes that flag to submitPreOrder.
                if (portionMoney.equals("-1")) {
                    portionPay = false;
                } else {
                    portionPay = true;
                }

                auction = StringUtils.nullToEmpty(auction);

                // The auction amount, null turned into empty, is shown after the R.string.rmb_no
                // prefix on the buy-now button.
                nipaiBuyNowPrice.setText(getString(R.string.rmb_no) + auction);

                // buyMode already equals defaultTab on this path, so this swaps the check-price
                // layout for the buy-now button.
                updateButtonVisibility();

                ProductDetailModel.ProductDetailData productDetailData = productDataList.get(0);
                if (productDetailData == null) {
                    return;
                }
                ProductDetailModel.ProductDetailPmsProduct detailPmsProduct = productDetailData.getPmsProduct();
                if (detailPmsProduct == null) {
                    return;
                }
                // The same amount is written to the loaded product so the adapter's row shows it
                // after the refresh.
                detailPmsProduct.setNipaiPrice(auction);
                productAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }
        });
    }


    /**
     * 加载商品详情
     */
    private void loadProductDetail() {
        // Shows the full-page loading view. The callback then ends in one of four ways: an
        // unavailable-product code shows the invalid bar, another non-"200" code the error page,
        // missing data the empty page, and otherwise the detail.
        loadingPage.showLoading();

        Controller.checkProductFavorite(this, productId, new CallBackWrapper<ProductDetailModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ProductDetailModel model) {
                super.onSuccess(model);
                loadingPage.hide();
                String code = model.getCode();
                String message = model.getMessage();

                // These four codes mark the product as unavailable. The bottom buttons give way to
                // invalidLayout with the server message, and the method stops before reading any
                // data.
                if (code.equals("600")
                        || code.equals("601")
                        || code.equals("602")
                        || code.equals("606")
                ) {
                    bottomMenu.setVisibility(View.GONE);
                    invalidLayout.setVisibility(View.VISIBLE);
                    invalidText.setText("" + message);
                    return;
                }


                // Reset for every other code, so a later successful load brings back the buttons
                // hidden by an unavailable response.
                bottomMenu.setVisibility(View.VISIBLE);
                invalidLayout.setVisibility(View.GONE);


                if (!"200".equals(code)) {
                    loadingPage.showError();
                    EasyToast.showShort(ProductDetailsActivtiy.this, StringUtils.nullToEmpty(message));
                    return;
                }
                ProductDetailModel.ProductDetailData productDetailData = model.getData();
                if (productDetailData == null) {
                    loadingPage.showNoData();
                    return;
                }

                // The server value sets both the icon and which request the next click in onClick
                // sends.
                collectStatus = productDetailData.getIsCollectProduct();
                if (collectStatus.equals("1")) {
                    collectButton.setImageResource(R.drawable.ic_collection_pre);
                } else {
                    collectButton.setImageResource(R.drawable.ic_collection_nor);
                }

                List<ProductDetailModel.ProductDetailData> list = new ArrayList<ProductDetailModel.ProductDetailData>();
                list.add(productDetailData);
                // Appends to the list the adapter already holds and refreshes it. pmsProduct and
                // skuStock, which the click handlers read, are assigned only after this.
                productDataList.addAll(list);
                productAdapter.notifyDataSetChanged();

                pmsProduct = productDetailData.getPmsProduct();
                String price = StringUtils.nullToEmpty(pmsProduct.getPrice());
                // A null price becomes empty before it is formatted with R.string.rmb.
                String priceText = String.format(getString(R.string.rmb), price);
                nipaiPriceText.setText(priceText);

                skuStock = productDetailData.getPmsSkuStock();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShort(ProductDetailsActivtiy.this, getString(R.string.network_error));
            }
        });

    }

    /**
     * 根据销售类型显示底部按钮
     */
    private void updateButtonVisibility() {
        // Nipai: the discount controls are hidden and buyMode picks check-price or buy-now.
        // Discount: only discountLayout shows and both nipai controls are hidden. goShoppingButton
        // is hidden in both branches.
        if ("1".equals(saleType)) {
            //逆拍
            discountLayout.setVisibility(View.GONE);
            goShoppingButton.setVisibility(View.GONE);
            if (buyMode == defaultTab) {
                //已付费查看价格
                nipaiCheckLayout.setVisibility(View.GONE);
                nipaiBuyNowButton.setVisibility(View.VISIBLE);
            } else  {
                //未查看价格
                nipaiCheckLayout.setVisibility(View.VISIBLE);
                nipaiBuyNowButton.setVisibility(View.GONE);
            }

        } else {
            //即购
            discountLayout.setVisibility(View.VISIBLE);
            goShoppingButton.setVisibility(View.GONE);

            //逆拍按钮隐藏
            nipaiCheckLayout.setVisibility(View.GONE);
            nipaiBuyNowButton.setVisibility(View.GONE);
        }


    }

    /**
     * 提交预下单
     */
    private void submitPreOrder(String nipaiOrderId, String buyType, String skuId, String quantity, boolean isPortionPay) {
        // Wraps one SKU and quantity in a single OmsOrderItem and asks QueryOrderBeforeTask for a
        // pre-order. On "200" it opens the order screen through OrderUtils.openPreOrders with the
        // same nipai id, buyType, items and portion flag. Callers pass buyType "-1" (popup
        // buy-now), "1" (nipai buy) or "2" (buy without checking).
        showLoadingDialog();
        List<OmsOrderItem> orderItems = new ArrayList<>();
        OmsOrderItem orderItem = new OmsOrderItem();
        orderItem.setProductSkuId(skuId);
        orderItem.setProductQuantity(quantity);
        orderItems.add(orderItem);
        QueryOrderBeforeTask.getInstance().queryOrderBefore(this, orderItems, "0", null, buyType, nipaiOrderId, "0", false, null, new QueryOrderBeforeTask.QueryOrderBeforeCallBackLister() {
            @Override
            public void onSuccess(PreOrdersModel model) {
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                if (!"200".equals(code)) {
                    EasyToast.showShort(ProductDetailsActivtiy.this, "" + message);
                    return;
                }
                OrderUtils.openPreOrders(ProductDetailsActivtiy.this, nipaiOrderId, buyType, orderItems, false, null, isPortionPay, model.getData());
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                EasyToast.showShortResource(ProductDetailsActivtiy.this, R.string.network_error);
            }
        });
    }

    /**
     * Logs in to the IM service first, and only on success does HuanxinHelper open the chat. On
     * failure the login error message is toasted; the dialog is dismissed in both cases.
     */
    private void contactCustomerService() {
        showLoadingDialog();
        new ImLoginLister().loginIm(this, new ImLoginLister.CreateUserLister() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                HuanxinHelper.getInstance().openChat(ProductDetailsActivtiy.this);
            }

            @Override
            public void onError(String msg) {
                EasyToast.showShort(ProductDetailsActivtiy.this, "" + msg);
                dismissLoadingDialog();
            }
        });
    }


}
