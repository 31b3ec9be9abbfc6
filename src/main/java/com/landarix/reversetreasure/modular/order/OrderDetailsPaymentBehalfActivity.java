/*
 * Shows one order's details in a single RecyclerView and lets the user pay, confirm receipt or
 * cancel, depending on the order's status string. The lifecycle hooks read orderId from the
 * intent, bind views and button clicks, build the adapter over five lists and then call
 * refreshDetails. loadOrderDetails decrypts and parses the detail response, chooses which bottom
 * buttons and amount rows to show, appends the order to the detail list and starts the
 * guess-you-like load and, for some statuses, the logistics load. Payment runs showPayDialog, then
 * payOrder, then startAliPay or startWeixinPay, then PayResultListener. Confirm and cancel call
 * the server directly, and successful actions post EventBus events before closing this screen.
 */
package com.landarix.reversetreasure.modular.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.basemodel.SubmissionTypeModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.adapter.OrderDetailsPaymentBehalfAdapter;
import com.landarix.reversetreasure.modular.order.even.MyOrderListEven;
import com.landarix.reversetreasure.modular.order.even.MyOrderSelectEven;
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;
import com.landarix.reversetreasure.modular.order.model.OrderAliPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.OrderDetailsPaymentBehalfModel;
import com.landarix.reversetreasure.modular.order.model.OrderRouteModel;
import com.landarix.reversetreasure.modular.order.model.OrderWeixinPayPayInfoModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;
import com.landarix.reversetreasure.wiget.PlayAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情（代付款）
 */
public class OrderDetailsPaymentBehalfActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    public EasyHeaderBuilder header;
    public LoadingPageView loadingPage; //加载页面
    public RecyclerView orderInfoList; //商品信息列表

    //底部按钮
    public TextView confirmReceiptButton; //确认收货
    public TextView balancePaymentButton; //支付尾款
    public TextView cancelOrderButton;     //取消订单
    public TextView depositPaymentButton; //支付定金
    public TextView fullPaymentButton; //支付全款

    //金额信息
    public TextView amountText; //应付款
    /**
     * Row holding amountText. It is made visible for statuses 0 and 6 and hidden in the final else
     * branch of loadOrderDetails.
     */
    public LinearLayout amountLayout;
    public TextView totalText; //合计
    /**
     * Row holding totalText. It is made visible for statuses 1 and 2 and hidden in the final else
     * branch.
     */
    public LinearLayout totalLayout;

    /**
     * Built in initData over the five lists below. Every loader changes one of those lists and
     * then calls notifyDataSetChanged on this adapter.
     */
    public OrderDetailsPaymentBehalfAdapter adapter;

    //==== 请求参数 ====//
    public String orderId;

    //==== 请求结果 ====//
    public OrderDetailsPaymentBehalfModel.OrderDetailsPaymentBehalfData orderDetails; //订单详情数据

    //==== 存放数据 ====//
    public List<String> statusList = new ArrayList<>(); // 订单状态
    /**
     * Each successful detail load appends the parsed order here.
     */
    public List<OrderDetailsPaymentBehalfModel.OrderDetailsPaymentBehalfData> detailList = new ArrayList<>(); // 订单详情数据
    public List<MyOderModel.OrderItemList> orderItemList = new ArrayList<>(); // 订单商品数据
    /**
     * Cleared and refilled by loadOrderRoutes, which runs only for statuses 2 and 3.
     */
    public List<OrderRouteModel.OrderRouteData> routeList = new ArrayList<>(); //跟踪物流数据
    /**
     * Cleared and refilled by loadLikeProducts after every successful detail load.
     */
    public List<LikeProductModel.LikeProductData> likeProductList = new ArrayList<>(); //猜你喜欢

    @Override
    public void initArguments() {
        // Read from the "orderId" extra. The detail, logistics, confirm and cancel requests all
        // use this value, while the pay buttons use the id from the loaded orderDetails instead.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initHeader() {
        //header初始化
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("订单详情");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        //view初始化
        loadingPage = findViewById(R.id.lv_loading_page);
        orderInfoList = findViewById(R.id.lv_order_info);

        confirmReceiptButton = findViewById(R.id.btn_confirm_receipt);
        balancePaymentButton = findViewById(R.id.btn_balance_payment);
        cancelOrderButton = findViewById(R.id.btn_cancel_order);
        depositPaymentButton = findViewById(R.id.btn_deposit_payment);
        fullPaymentButton = findViewById(R.id.btn_full_payment);

        amountText = findViewById(R.id.tv_amount);
        amountLayout = findViewById(R.id.ll_amount);
        totalText = findViewById(R.id.tv_total);
        totalLayout = findViewById(R.id.ll_total);

        //初始化listener
        confirmReceiptButton.setOnClickListener(this);
        balancePaymentButton.setOnClickListener(this);
        depositPaymentButton.setOnClickListener(this);
        fullPaymentButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_details_paymentbehalf);
    }

    @Override
    public void initData() {
        //初始化adapter
        adapter = new OrderDetailsPaymentBehalfAdapter(this,statusList,detailList,orderItemList,routeList,likeProductList);
        //初始化订单商品
        orderInfoList.setLayoutManager(new LinearLayoutManager(this));
        orderInfoList.setAdapter(adapter);

        //重试回调
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                // Retry from the loading page's error state reruns the whole detail load.
                refreshDetails();
            }
        });
        //初始化获取数据的操作请求
        refreshDetails();
    }

    @Override
    public void initListeners() {}

    @Override
    public void onClick(View v) {
        // Routes the five bottom buttons. The three pay buttons differ only in the payType they
        // pass to showPayDialog.
        switch (v.getId()) {
            case R.id.btn_confirm_receipt: //确认收货
                confirmReceipt();
                break;
            case R.id.btn_balance_payment: // 支付尾款
                // Balance payment uses payType 2. PayResultListener later posts this number in
                // MyOrderSelectEven.
                showPayDialog(orderDetails.getId(),2);
                break;
            case R.id.btn_deposit_payment: // 支付定金
                // Deposit payment is the only case that uses payType 1.
                showPayDialog(orderDetails.getId(),1);
                break;
            case R.id.btn_full_payment: //支付全款
                // Full payment also uses payType 2, so after payment it posts the same
                // MyOrderSelectEven value as a balance payment.
                showPayDialog(orderDetails.getId(),2);
                break;
            case R.id.btn_cancel_order: //取消订单
                // Only the second listener given to showConfirmDialog acts, by calling
                // cancelOrder. The first one does nothing.
                showConfirmDialog("您确定取消订单吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                });
                break;
        }
    }

    /**
     * The retry listener and initData both reload through this method.
     */
    public final void refreshDetails(){
        //订单详情
        loadOrderDetails();
    }

    /**
     * 猜你喜欢商品
     */
    public final void loadLikeProducts(){
        // Empties the list and redraws before the request, so products from an earlier load are
        // not shown while the new one runs.
        likeProductList.clear();
        adapter.notifyDataSetChanged();
        Controller.getMemberCollections(this, new CallBackWrapper<LikeProductModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(LikeProductModel model) {
                super.onSuccess(model);
                String code = model.getCode();
                model.getMessage();
                // If the code is not "200", the list stays empty and nothing is shown.
                if (!"200".equals(code)) return;
                //返回数据
                List<LikeProductModel.LikeProductData> data = model.getData();
                // Empty or null data also leaves the list cleared. The null check on the next line
                // never changes the outcome once this line has passed.
                if (data == null || data.isEmpty()) return;
                if (data != null) likeProductList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取订单详情
     */
    public final void loadOrderDetails(){
        // Puts the page in its loading state until one of the callbacks below changes it.
        loadingPage.showLoading();
        // The response comes back as an EncryModel. Its body must be decrypted from the encrypted
        // field and the request data before Gson can parse it.
        Controller.getOrderPayInfo(orderId, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }

            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                // The page is hidden before parsing. Any exception thrown from here to the end of
                // the try block switches it to the error state through the catch.
                loadingPage.hide();
                try{
                    //解密
                    String decodeBody = Utils.aesDecryptWithRsaKey(model.getEncrypted(), model.getRequestData());
                    //解析数据
                    OrderDetailsPaymentBehalfModel baseModel = new Gson().fromJson(decodeBody,OrderDetailsPaymentBehalfModel.class);
                    String code = baseModel.getCode();
                    String message = baseModel.getMessage();
                    // A non-200 code shows the server message, or an empty string if it is null,
                    // and leaves buttons and lists unchanged.
                    if (!"200".equals(code)) { // 请求失败
                        EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, StringUtils.nullToEmpty(message));
                        return;
                    }
                    //返回的订单数据
                    orderDetails = baseModel.getData();
                    // A 200 response without data switches to the no-data page and skips all
                    // button setup.
                    if(orderDetails == null){
                        loadingPage.showNoData();
                        return;
                    }

                    //--- 需付款的金额 ---//
                    BigDecimal total = orderDetails.getTotalAmount();
                    // Both amounts are BigDecimal and are printed after the currency prefix
                    // resource. payAmount is shown for statuses 6 and 0, and totalAmount for
                    // statuses 1 and 2.
                    BigDecimal amount = orderDetails.getPayAmount();
                    String orderStatus = orderDetails.getStatus();

                    //--- 判断哪些按钮需要隐藏 ---//
                    if(orderStatus.equals("0") || orderStatus.equals("6")){
                        // Statuses 0 and 6 both allow cancelling and show the amount row. A status
                        // outside 0, 6, 1 and 2 hides every button and both amount rows.
                        cancelOrderButton.setVisibility(View.VISIBLE);
                        amountLayout.setVisibility(View.VISIBLE);
                        if(orderStatus.equals("6")){ //待支付尾款
                            //底部按钮、金额
                            confirmReceiptButton.setVisibility(View.GONE);
                            balancePaymentButton.setVisibility(View.VISIBLE);

                            depositPaymentButton.setVisibility(View.GONE);
                            fullPaymentButton.setVisibility(View.GONE);
                            amountText.setText(""+getText(R.string.rmb_no)+amount);
                        }else if(orderStatus.equals("0")){ //待支付全款
                            // For status 0, equal amounts mean full payment, and a smaller pay
                            // amount means deposit. BigDecimal.compareTo ignores scale, so a total
                            // of 100 and a pay amount of 100.00 compare as 0 and show the
                            // full-payment button with the total. A total of 100.00 with a pay
                            // amount of 30.00 shows the deposit button with 30.00.
                            if(total.compareTo(amount) == 0){
                                //底部按钮、金额
                                amountText.setText(""+getText(R.string.rmb_no)+total);

                                confirmReceiptButton.setVisibility(View.GONE);
                                balancePaymentButton.setVisibility(View.GONE);
                                depositPaymentButton.setVisibility(View.GONE);
                                fullPaymentButton.setVisibility(View.VISIBLE);
                            }else{ //待支付定金
                                //底部按钮、金额
                                amountText.setText(""+getText(R.string.rmb_no)+amount);

                                confirmReceiptButton.setVisibility(View.GONE);
                                balancePaymentButton.setVisibility(View.GONE);
                                depositPaymentButton.setVisibility(View.VISIBLE);
                                fullPaymentButton.setVisibility(View.GONE);
                            }
                        }
                    }else if(orderStatus.equals("1") || orderStatus.equals("2")){
                        //底部按钮、金额
                        totalLayout.setVisibility(View.VISIBLE);
                        // Statuses 1 and 2 show the total rather than the pay amount, and offer
                        // only confirm receipt.
                        totalText.setText(""+getText(R.string.rmb_no)+total);

                        confirmReceiptButton.setVisibility(View.VISIBLE);
                        cancelOrderButton.setVisibility(View.GONE);
                        balancePaymentButton.setVisibility(View.GONE);
                        depositPaymentButton.setVisibility(View.GONE);
                        fullPaymentButton.setVisibility(View.GONE);
                    }else{
                        // Any other status string reaches this branch. That includes 3, which
                        // still loads logistics below.
                        amountLayout.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.GONE);

                        confirmReceiptButton.setVisibility(View.GONE);
                        balancePaymentButton.setVisibility(View.GONE);
                        cancelOrderButton.setVisibility(View.GONE);
                        depositPaymentButton.setVisibility(View.GONE);
                        fullPaymentButton.setVisibility(View.GONE);
                    }

                    // The order is appended and not swapped in, so the adapter sees every order
                    // loaded so far in this list.
                    detailList.add(orderDetails);
                    adapter.notifyDataSetChanged();

                    //查询猜你喜欢商品
                    loadLikeProducts();

                    // Statuses 2 and 3 add the status to statusList for the adapter and then fetch
                    // logistics with the intent's orderId.
                    if(orderStatus.equals("2") || orderStatus.equals("3")){
                        statusList.add(orderStatus);
                        adapter.notifyDataSetChanged();

                        //加载物流信息
                        loadOrderRoutes(orderId);
                    }
                }catch (Exception e){
                    // Decryption, parsing and view updates all fall through to the same error page
                    // and network-error toast.
                    loadingPage.showError();
                    EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }
        });
    }

    /**
     * 获取物流信息
     */
    public final void loadOrderRoutes(String orderId){
        // Clears old routes and redraws before the request, so a failed or empty response leaves
        // no tracking rows.
        routeList.clear();
        adapter.notifyDataSetChanged();
        Controller.getLogistics(this,orderId, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                //解密
                String decodeBody = Utils.aesDecryptWithRsaKey(model.getEncrypted(), model.getRequestData());
                //解析数据
                OrderRouteModel baseModel = new Gson().fromJson(decodeBody, OrderRouteModel.class);
                // Only a "200" code with a non-empty data list adds routes. The message is read
                // but not shown.
                String code = baseModel.getCode();
                baseModel.getMessage();
                if (!"200".equals(code)) return;
                //返回数据
                List<OrderRouteModel.OrderRouteData> data = baseModel.getData();
                if (data == null || data.isEmpty()) return;
                if (data != null) routeList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    /**
     * Receives the outcome from PaymentUtils. Each instance is created per payOrder call and
     * carries that call's payType.
     */
    private class PayResultListener implements OnPayResultListener{
        /**
         * Carries the value from onClick: 1 from the deposit button, and 2 from both the balance
         * and full-payment buttons.
         */
        public int payType; // 1 为支付定金 2为 支付尾款或全款

        public PayResultListener(int payType) {
            this.payType = payType;
        }

        @Override
        public void onPaySuccess(String message) {
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this,message);
            // On success it posts the payType, so a listener of MyOrderSelectEven learns which
            // kind of payment was made. It also posts a list-refresh event with an empty string
            // and then closes this screen.
            EventBus.getDefault().post(new MyOrderSelectEven(payType));
            EventBus.getDefault().post(new MyOrderListEven(""));
            closeActivity();
        }
        @Override
        public void onPayFail(String message) {
            // Failure and cancel only show the message. The activity stays open, so the user can
            // press a pay button again.
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this,message);
        }

        @Override
        public void onPayCancel(String message) {
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this,message);
        }
    }

    /**
     * 支付
     * @param orderId   订单id
     * @param payMethod 支付方式 （1=支付宝支付，其他=微信支付）
     * @param payType   支付类型 （1=支付定金，2=支付尾款或全款）
     */
    public final void payOrder(final String orderId, final String payMethod, final int payType) {
        // The loading dialog opened here is dismissed in each of the three callbacks below.
        showLoading(false);
        Controller.payForOrder(this, orderId, payMethod, new CallBackWrapper<EncryModel>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();

                // The decrypted JSON is parsed further down into a model that depends on
                // payMethod. The response code is checked inside startAliPay or startWeixinPay,
                // not here.
                String orderJson = Utils.aesDecryptWithRsaKey(model.getEncrypted(), model.getRequestData());

                // The PaymentUtils instance gets the listener that closes this screen on success,
                // so the payType must be fixed before the SDK call starts.
                PaymentUtils paymentUtils = new PaymentUtils(OrderDetailsPaymentBehalfActivity.this, new PayResultListener(payType));

                // Only the exact string "1" picks Alipay. Any other value, including null, goes to
                // the WeChat branch.
                if("1".equals(payMethod)){ // 使用支付宝支付
                    OrderAliPayPayInfoModel orderAliInfoModel = new Gson().fromJson(orderJson, OrderAliPayPayInfoModel.class);
                    startAliPay(paymentUtils, orderAliInfoModel);
                }else{ //使用微信支付
                    OrderWeixinPayPayInfoModel orderWeixinInfoModel = new Gson().fromJson(orderJson, OrderWeixinPayPayInfoModel.class);
                    startWeixinPay(paymentUtils, orderWeixinInfoModel);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            }
        });
    }

    public final void startAliPay(PaymentUtils paymentUtils, OrderAliPayPayInfoModel orderAliInfoModel) {
        // Checks run in order: a non-200 code shows the server message, then missing data or an
        // empty payInfo string shows the network-error text. Only a non-empty payInfo reaches the
        // SDK.
        String code = orderAliInfoModel.getCode();
        String message = orderAliInfoModel.getMessage();
        if (!"200".equals(code)) { // 操作失败
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, StringUtils.nullToEmpty(message));
            return;
        }
        OrderAliPayPayInfoModel.OrderAliPayPayInfoData orderAliPayInfo = orderAliInfoModel.getData();
        if (orderAliPayInfo == null) {
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            return;
        }

        String payInfo = orderAliPayInfo.getPayInfo();
        if(TextUtils.isEmpty(payInfo)){
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            return;
        }
        // PaymentUtils reports the result through the PayResultListener built in payOrder.
        paymentUtils.aliPay(payInfo);
    }

    /**
     * 开启微信支付
     */
    public final void startWeixinPay(PaymentUtils paymentUtils, OrderWeixinPayPayInfoModel orderWeixinInfoModel) {
        // Same order of checks as startAliPay, with one extra null check because the WeChat
        // payInfo is an object and not a string.
        String code = orderWeixinInfoModel.getCode();
        String message = orderWeixinInfoModel.getMessage();
        if (!"200".equals(code)) { // 操作失败
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, StringUtils.nullToEmpty(message));
            return;
        }
        OrderWeixinPayPayInfoModel.ProductDetailPayData orderWeixinPayInfo = orderWeixinInfoModel.getData();
        if (orderWeixinPayInfo == null) {
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.PayInfo payInfo = orderWeixinPayInfo.getPayInfo();
        if (payInfo == null) {
            EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, getString(R.string.network_error));
            return;
        }

        // parameterMap is not checked for null. Its five fields are passed in the order partnerid,
        // prepayid, noncestr, timestamp, sign.
        OrderWeixinPayPayInfoModel.ParameterMap parameterMap = payInfo.getParameterMap();

        paymentUtils.weChatPay(this, parameterMap.getPartnerid(), parameterMap.getPrepayid(),
                parameterMap.getNoncestr(), parameterMap.getTimestamp(), parameterMap.getSign());
    }

    /**
     * 显示支付方式弹出层
     * @param  orderId  订单id
     * @param  payType  1为支付定金，2为支付尾款或全款
     */
    public final void showPayDialog(final String orderId, final int payType) {
        // The dialog only collects a pay method. The order id and payType are captured from the
        // arguments and forwarded unchanged.
        PlayAlertDialog dialog = new PlayAlertDialog.Builder()
                .setContext(OrderDetailsPaymentBehalfActivity.this)
                .setItemClickListener(new PlayAlertDialog.PalyTypeItemClickListener() {
                    @Override
                    public void onSelect(String payMethod) {
                        // The method string chosen in the dialog becomes payMethod in payOrder,
                        // where "1" selects Alipay.
                        payOrder(orderId, payMethod, payType);
                    }
                }).build();
        dialog.show();
    }

    /**
     * 确认收货
     */
    public final void confirmReceipt() {
        // The blocking dialog opened here is dismissed in each callback.
        showLoadingDialog();
        Controller.confirmOrder(this, orderId, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }
            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);
                dismissLoadingDialog();
                //解密
                String decodeBody = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());
                //解析数据
                SubmissionTypeModel baseModel = new Gson().fromJson(decodeBody, SubmissionTypeModel.class);
                String code = baseModel.getCode();
                String message = baseModel.getMessage();
                // The server message is shown before the code check, so it appears for both
                // success and failure responses.
                EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, ""+message);
                if (!"200".equals(code)) return;
                //判断结果
                boolean data = baseModel.isData();
                // The confirm request reports its result as a boolean. False leaves the user on
                // this screen with only the message shown.
                if(data){
                    //刷新数据
                    EventBus.getDefault().post(new MyOrderListEven(""));
                    // A list refresh and select event 3 are posted before switching screens.
                    EventBus.getDefault().post(new MyOrderSelectEven(3));

                    //跳转完成页面
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",orderDetails.getId());
                    // This needs orderDetails to be loaded with at least one order item, because
                    // the first item's productId is handed to the completion screen.
                    bundle.putString("productId",orderDetails.getOrderItemList().get(0).getProductId());
                    bundle.putString("status",orderDetails.getStatus());
                    // The completion screen is launched first and this one is closed after, so the
                    // user lands on the completion screen.
                    launchActivity(OrderDetailsCompleteActivtiy.class,bundle);
                    closeActivity();
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }
        });
    }

    /**
     * 取消订单
     */
    public final void cancelOrder() {
        // Cancel sends the intent's orderId. The response is a plain BaseModel that is not
        // decrypted, unlike the other requests in this class.
        showLoadingDialog();
        Controller.cancelOrder(this, orderId, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }

            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                // As in confirmReceipt, the server message is shown before the code is checked.
                EasyToast.showShort(OrderDetailsPaymentBehalfActivity.this, ""+message);
                if (!"200".equals(code)) return;
                //刷新
                EventBus.getDefault().post(new MyOrderSelectEven(4));
                EventBus.getDefault().post(new MyOrderListEven(""));
                closeActivity();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(OrderDetailsPaymentBehalfActivity.this,R.string.network_error);
            }
        });
    }
}
