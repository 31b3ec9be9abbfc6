/*
 * Shows one page at a time of the user's orders for a single status, loads further pages on
 * scroll, and shows a two-column product grid instead when the first page has no orders. The
 * hosting activity creates one instance per status tab and passes the status id as the navId
 * argument. refresh and loadOrders share the page counter and the orders list that the adapter
 * renders. Item clicks open detail screens, confirm receipt, or open a pay-type dialog whose
 * choice goes through requestPayment to the Alipay or WeChat start method. A confirmed receipt or
 * a successful payment posts EventBus events that refresh the lists and switch the activity's tab.
 */
package com.landarix.reversetreasure.modular.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.loadingmore.OnLoadMoreListener;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.subscription.EasyBaseSubscription;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.basemodel.SubmissionTypeModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.adapter.MyOrderAdapter;
import com.landarix.reversetreasure.modular.order.adapter.OrderLikeListAdapter;
import com.landarix.reversetreasure.modular.order.even.MyOrderListEven;
import com.landarix.reversetreasure.modular.order.even.MyOrderSelectEven;
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;
import com.landarix.reversetreasure.modular.order.model.OrderAliPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.OrderWeixinPayPayInfoModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;
import com.landarix.reversetreasure.wiget.PlayAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */

public class MyOrderFragment extends ReverseTreasureBaseFragment {

    /**
     * Toggled by loadOrders between loading, error and hidden; its retry button calls refresh.
     */
    private LoadingPageView loadingPage;
    /**
     * Grid filled by requestLikeProducts; it is only visible inside likeLayout when there are no
     * orders.
     */
    private RecyclerView likeRecyclerView;
    private OrderLikeListAdapter likeAdapter;
    private LinearLayout likeLayout;

    /**
     * Order list whose load-more footer is enabled or disabled after each page from the server's
     * page numbers.
     */
    private MyRecyclerViewMore recyclerView;
    private MyOrderAdapter orderAdapter;

    /**
     * Next page to request. refresh resets it to 1, and each successful load sets it to the
     * server's pageNum + 1, so it becomes 3 after page 2 arrives.
     */
    private int page = 1;
    /**
     * Adapters hold these same list objects, so they are cleared and refilled in place rather than
     * replaced.
     */
    private List<LikeProductModel.LikeProductData> likeProducts = new ArrayList<>();
    private List<MyOderModel.MyOderModelList> orders = new ArrayList<>();

    // 导航目标ID
    private String navId;


    /**
     * The navId stored here is read back in initViews and sent as the status filter on every
     * listOrdersByStatus call.
     */
    public static MyOrderFragment newInstance(String navId) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString("navId", navId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_order, null);
    }

    @Override
    public void initArguments() {
        loadingPage = rootView.findViewById(R.id.lv_loading_page);
        recyclerView = rootView.findViewById(R.id.rv_goods);
        likeLayout = rootView.findViewById(R.id.ll_like);
        likeRecyclerView = rootView.findViewById(R.id.rv_like);

        // A retry reloads from page 1 with the full-page loading state.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                refresh();
            }
        });
    }

    @Override
    public void initViews() {
        navId = getArguments().getString("navId");
    }

    @Override
    public void initListeners() {
        // The adapter renders the shared orders list, and itemClickListener receives its button
        // taps.
        orderAdapter = new MyOrderAdapter(getActivity(), orders, itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setCanLoadMore(true);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes showLoading=false and loadMore=true, so the page is appended
                // and failures show on the footer, not the full page.
                loadOrders(false, true);
            }
        });

        likeAdapter= new OrderLikeListAdapter(getActivity(), likeProducts);
        // Two columns; spanSizeLookup lets position 0 take the whole row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(spanSizeLookup);
        likeRecyclerView.setLayoutManager(manager);
        likeRecyclerView.setAdapter(likeAdapter);

        // The first load starts only after both adapters exist, because the callbacks notify them.
        refresh();
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initData() {

    }


    /**
     * Position 0 spans 2 of the 2 columns and every other position spans 1, so the grid shows one
     * full-width first row and then items in pairs.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup=new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if( 0 == position) return 2;
            return 1;
        }
    };

    private MyOrderAdapter.OnItemClickLister itemClickListener = new MyOrderAdapter.OnItemClickLister() {

        @Override
        public void onItemClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {

            String status = orderInfo.getStatus();

            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderInfo.getId());
            // Only the first order item's productId is sent, so this needs an order with a
            // non-empty item list.
            bundle.putString("productId", orderInfo.getOrderItemList().get(0).getProductId());
            bundle.putString("status", status);

            // Item and logistics clicks open the same screen with the same three extras.
            launchActivity(OrderDetailsPaymentBehalfActivity.class, bundle);
        }

        @Override
        public void onLogisticsClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {

            String status = orderInfo.getStatus();

            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderInfo.getId());
            bundle.putString("productId", orderInfo.getOrderItemList().get(0).getProductId());
            bundle.putString("status", status);

            launchActivity(OrderDetailsPaymentBehalfActivity.class, bundle);
        }

        @Override
        public void onConfirmClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {
            // 确认收货
            confirmReceipt(orderInfo.getId(), orderInfo);
        }

        @Override
        public void onDepositClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {
            // The tabIndex travels to PayResultListener and is posted on success. 1 selects the
            // activity's 待付款 tab; 2 selects 待收货.
            showPayTypeDialog(orderInfo.getId(), 1);
        }

        @Override
        public void onBalanceClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {
            showPayTypeDialog(orderInfo.getId(), 2);
        }

        @Override
        public void onFullPaymentClick(List<MyOderModel.MyOderModelList> orderList, MyOderModel.MyOderModelList orderInfo) {
            // Full payment uses the same tab index, 2, as a balance payment.
            showPayTypeDialog(orderInfo.getId(), 2);
        }
    };

    /**
     * 刷新
     */
    private void refresh() {
        // The page is reset first so the request fetches page 1, and the refresh flag makes the
        // success path clear the old orders.
        page = 1;
        loadOrders(true, false);
    }

    private void requestLikeProducts() {

        // Clears before the request so repeated empty states don't duplicate items, and the grid
        // shows empty while waiting.
        likeProducts.clear();
        likeAdapter.notifyDataSetChanged();

        Controller.getMemberCollections(getActivity(), new CallBackWrapper<LikeProductModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(LikeProductModel likeList) {
                super.onSuccess(likeList);

                String code = likeList.getCode();
                String message = likeList.getMessage();

                // A non-200 code leaves the grid empty without any message.
                if (!"200".equals(code)) {
                    return;
                }

                List<LikeProductModel.LikeProductData> data = likeList.getData();
                if (data == null || data.isEmpty()) return;

                if (data != null) {
                    likeProducts.addAll(data);
                }
                likeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * showLoading marks a refresh and loadMore an appended page. Each callback uses the two flags
     * to choose the full-page error view or the footer failure state.
     */
    private void loadOrders(Boolean showLoading, Boolean loadMore) {

        if (showLoading) {
            loadingPage.showLoading();
        }

        Controller.listOrdersByStatus(getActivity(), navId, page, new CallBackWrapper<MyOderModel>((EasyBaseActivity) getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();

                // Resets the footer and applies the same failure UI and network-error toast as
                // onError for whichever mode started the request.
                recyclerView.loadMoreComplete();

                if (showLoading) {
                    loadingPage.showError();
                }

                if (loadMore) {
                    recyclerView.loadMoreFail();
                }

                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }

            @Override
            public void onSuccess(MyOderModel myOderModel) {
                super.onSuccess(myOderModel);

                // The loading view is hidden before the code is checked, so a failing code
                // replaces it with the error view only in refresh mode.
                loadingPage.hide();
                recyclerView.loadMoreComplete();

                String code = myOderModel.getCode();
                String message = myOderModel.getMessage();

                if (!"200".equals(code)) {

                    if (showLoading) {
                        loadingPage.showError();
                    }

                    if (loadMore) {
                        recyclerView.loadMoreFail();
                    }

                    // The server message is shown, or an empty toast when the message is null.
                    EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
                    return;
                }

                // A refresh replaces the list; a load-more appends to it.
                if (!loadMore) {
                    orders.clear();
                }

                MyOderModel.MyOderModelData data = myOderModel.getData();
                List<MyOderModel.MyOderModelList> orderList = data.getList();

                // The empty state applies to a null list in either mode but to an empty list only
                // on refresh. An empty later page falls through, appends nothing and still updates
                // paging.
                if (orderList == null || (orderList.isEmpty() && !loadMore)) {
                    // 无数据
                    likeLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The grid is fetched only when the empty state is shown.
                    requestLikeProducts();
                    return;
                } else {
                    likeLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                if (orderList != null) {
                    orders.addAll(orderList);
                }

                int pageNum = data.getPageNum();
                int totalPage = data.getTotalPage();
                // Load-more stops once pageNum reaches totalPage: page 3 of 3 disables it, page 1
                // of 3 keeps it on.
                if (totalPage <= pageNum) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // The next page comes from the server's pageNum rather than a local increment, so
                // it follows what was actually returned.
                page = (pageNum + 1);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

                recyclerView.loadMoreComplete();

                if (showLoading) {
                    loadingPage.showError();
                }

                if (loadMore) {
                    recyclerView.loadMoreFail();
                }

                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }
        });
    }

    /**
     * Confirms receipt of one order. On success it refreshes the lists, moves the activity to the
     * completed tab and opens the completed-order screen for that order.
     */
    private void confirmReceipt(String orderId, MyOderModel.MyOderModelList orderInfo) {

        showLoadingDialog();

        Controller.confirmOrder(getActivity(), orderId, new CallBackWrapper<EncryModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }

            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);

                dismissLoadingDialog();

                // 解密对象数据
                String data = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());
                SubmissionTypeModel model = new Gson().fromJson(data, SubmissionTypeModel.class);

                String code = model.getCode();
                String message = model.getMessage();
                // The server message is shown whatever the code is, before the code check.
                EasyToast.showShort(getActivity(), "" + message);

                if (!"200".equals(code)) {
                    return;
                }

                // A receipt counts as confirmed only when the code is 200 and the data flag is
                // true.
                boolean isTrue = model.isData();

                if (isTrue) {

                    // 刷新订单数据
                    EventBus.getDefault().post(new MyOrderListEven(""));
                    // 跳转已完成页面
                    EventBus.getDefault().post(new MyOrderSelectEven(3));

                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderInfo.getId());
                    bundle.putString("productId", orderInfo.getOrderItemList().get(0).getProductId());
                    // Unlike the item-click extras, status here is this tab's navId, not the
                    // order's own status.
                    bundle.putString("status", navId);

                    launchActivity(OrderDetailsCompleteActivtiy.class, bundle);
                }
            }

            @Override
            public void onError(ApiException e) {

                dismissLoadingDialog();

                EasyToast.showShortResource(getActivity(), R.string.network_error);
            }
        });
    }

    private void showPayTypeDialog(String orderId, int tabIndex) {

        // The dialog only reports the chosen pay type; orderId and tabIndex are captured here and
        // passed on to requestPayment.
        PlayAlertDialog dialog = new PlayAlertDialog.Builder()
                .setContext(getActivity())
                .setItemClickListener(new PlayAlertDialog.PalyTypeItemClickListener() {
                    @Override
                    public void onSelect(String payType) {
                        // 1支付宝，否则微信支付
                        requestPayment(orderId, payType, tabIndex);
                    }
                })
                .build();
        dialog.show();
    }

    private void requestPayment(String orderId, String payType, int tabIndex) {

        showLoading(false);
        // The encrypted response holds the pay parameters for the chosen channel, which the start
        // methods validate before paying.
        Controller.payForOrder(getActivity(), orderId, payType, new CallBackWrapper<EncryModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(getActivity(), getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);

                dismissLoadingDialog();

                // 解密对象数据
                String data = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());

                // The listener carries tabIndex so a successful payment can select the matching
                // tab.
                PaymentUtils paymentUtils = new PaymentUtils(getActivity(), new PayResultListener(tabIndex));

                // The decrypted JSON is parsed as the Alipay model only when payType is exactly
                // "1"; any other value is parsed as the WeChat model.
                if ("1".equals(payType)) {
                    // 支付宝
                    OrderAliPayPayInfoModel aliPayInfo = new Gson().fromJson(data, OrderAliPayPayInfoModel.class);
                    startAliPay(paymentUtils, aliPayInfo);
                } else {
                    // 微信
                    OrderWeixinPayPayInfoModel weixinPayInfo = new Gson().fromJson(data, OrderWeixinPayPayInfoModel.class);
                    startWeixinPay(paymentUtils, weixinPayInfo);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

                dismissLoadingDialog();

                EasyToast.showShort(getActivity(), getString(R.string.network_error));
            }
        });
    }

    /**
     * The code, the data and the pay-info string are checked in turn; any failure shows a toast
     * and stops before aliPay is called.
     */
    private void startAliPay(PaymentUtils paymentUtils, OrderAliPayPayInfoModel payInfo) {

        String code = payInfo.getCode();
        String message = payInfo.getMessage();

        if (!"200".equals(code)) {
            EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
            return;
        }

        OrderAliPayPayInfoModel.OrderAliPayPayInfoData data = payInfo.getData();
        if (data == null) {
            EasyToast.showShort(getActivity(), getString(R.string.network_error));
            return;
        }

        String trim = data.getPayInfo();
        // isEmpty rejects both null and "".
        if (TextUtils.isEmpty(trim)) {
            EasyToast.showShort(getActivity(), getString(R.string.network_error));
            return;
        }

        paymentUtils.aliPay(trim);
    }

    /**
     * Checks the code, the data and the payInfo in turn, with a toast and early return on each
     * failure, then passes the parameter map to weChatPay.
     */
    private void startWeixinPay(PaymentUtils paymentUtils, OrderWeixinPayPayInfoModel payInfo) {

        String code = payInfo.getCode();
        String message = payInfo.getMessage();

        if (!"200".equals(code)) {
            EasyToast.showShort(getActivity(), StringUtils.nullToEmpty(message));
            return;
        }

        OrderWeixinPayPayInfoModel.ProductDetailPayData data = payInfo.getData();
        if (data == null) {
            EasyToast.showShort(getActivity(), getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.PayInfo productDetailPayPayInfo = data.getPayInfo();
        if (productDetailPayPayInfo == null) {
            EasyToast.showShort(getActivity(), getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.ParameterMap productDetailPayPayInfoParameterMap = productDetailPayPayInfo.getParameterMap();
        String partnerid = productDetailPayPayInfoParameterMap.getPartnerid();
        String prepayid = productDetailPayPayInfoParameterMap.getPrepayid();
        String noncestr = productDetailPayPayInfoParameterMap.getNoncestr();
        String timestamp = productDetailPayPayInfoParameterMap.getTimestamp();
        String sign = productDetailPayPayInfoParameterMap.getSign();

        // The five values are passed in the order partnerid, prepayid, noncestr, timestamp, sign.
        paymentUtils.weChatPay(getActivity(), partnerid, prepayid, noncestr, timestamp, sign);
    }

    @Override
    @Subscribe
    public void onEventMainThread(EasyBaseSubscription even) {
        // Any event delivered here reloads this tab from page 1, with the full-page loading state.
        refresh();
    }

    /**
     * Turns a payment result into UI. Only success posts the list refresh and the tab switch;
     * failure and cancel only show the message.
     */
    private class PayResultListener implements OnPayResultListener {

        private int tabIndex;

        public PayResultListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onPaySuccess(String message) {
            // getActivity() is null once the fragment is detached. The toast is then skipped, but
            // the EventBus posts below still go out.
            if (getActivity() != null) {
                EasyToast.showShort(getActivity(), message);
            }

            // 刷新订单数据
            EventBus.getDefault().post(new MyOrderListEven(""));
            // 选中对应的订单标签
            EventBus.getDefault().post(new MyOrderSelectEven(tabIndex));
        }

        @Override
        public void onPayFail(String message) {
            if (getActivity() != null) {
                EasyToast.showShort(getActivity(), message);
            }
        }

        @Override
        public void onPayCancel(String message) {
            if (getActivity() != null) {
                EasyToast.showShort(getActivity(), message);
            }
        }
    }
}
