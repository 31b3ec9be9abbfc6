/*
 * Confirms an order before it is placed: it shows the pre-order data handed over by the previous
 * screen (address, products, amounts, member and deduction texts, delivery companies) and lets the
 * user change the address, coupon, payment type and delivery company. initData binds the passed-in
 * PreOrdersData once. Picking a coupon, switching payment type or a member-purchase event
 * re-queries the pre-order through QueryOrderBeforeTask, and bindPreOrders redraws the screen from
 * the reply. Submitting needs a delivery text; deposit payment first shows the deposit rule
 * dialog, then createOrder sends the order, decrypts the reply and offers a payment dialog whose
 * choice drives startPayment. PayResultListener turns the payment outcome into a jump to
 * MyOrdersActivity and closes this screen.
 */
package com.landarix.reversetreasure.modular.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.MemberIntroduceActivtiy;
import com.landarix.reversetreasure.modular.mine.WalletListActivity;
import com.landarix.reversetreasure.modular.mine.even.BuyVipSucessEven;
import com.landarix.reversetreasure.modular.order.adapter.PreOrderProductAdapter;
import com.landarix.reversetreasure.modular.order.model.AddOrderModel;
import com.landarix.reversetreasure.modular.order.model.DepositRuleModel;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.OrderAliPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.OrderWeixinPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.modular.order.task.QueryOrderBeforeTask;
import com.landarix.reversetreasure.modular.product.wiget.PopupWindowdistribution;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;
import com.landarix.reversetreasure.modular.receivingaddress.model.ReceivingAddressListModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;
import com.landarix.reversetreasure.wiget.DepositRuleDialog;
import com.landarix.reversetreasure.wiget.PaymentMethodAlertDialog;
import com.landarix.reversetreasure.wiget.PlayAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 预下单页面
 */
public class PreOrdersActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    private EasyHeaderBuilder header;
    //无收货地址提示框
    private LinearLayout addAddressLayout;
    //收货设置栏
    private RelativeLayout addressLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView detailAddressText;
    private TextView postagePriceText;
    private TextView payAmountText;
    //支付方式布局
    private RelativeLayout playTypeLayout;
    private TextView playTypeText;
    private EditText noteEdit;
    private Button submitButton;
    //优惠券布局
    private LinearLayout couponLayout;
    //vip布局
    private LinearLayout vipLayout;
    private RelativeLayout postagePriceLayout;
    //铂钻抵扣
    private TextView deductibleText;
    //vip标题
    private TextView vipText;
    //vip描述
    private TextView vipDescText;
    private ImageView vipLeftImage;
    //订单商品数据适配器
    private RecyclerView productRecyclerView;
    private PreOrderProductAdapter productAdapter;
    //前页带过来的数据
    //预售价格
    private String price;
    //观看订单id
    private String watchOrderId;
    //是否显示定金支付方式
    private boolean showPlayType;
    /**
     * Items received under the "orderItemList" extra; they are only forwarded to
     * QueryOrderBeforeTask on a re-query and are never bound directly.
     */
    private List<OmsOrderItem> omsOrderItems;
    private boolean shopCart; //是否来自购物车 true--购物车来的   false--其他地方来的
    /**
     * Cart item ids from the previous page, forwarded both to the pre-order query and to
     * createOrder.
     */
    private List<String> cartItemIds; //购物车id

    /**
     * Initial pre-order data from the previous page, bound once in initData; if it is null,
     * bindPreOrders returns at once and the layout keeps its defaults.
     */
    private PreOrdersModel.PreOrdersData preOrdersData;

    //优惠券抵扣
    private String couponDiscount = "0";
    //支付类型  0 全额预支付，1 定金预支付
    private String payType = "0";
    //收货地址id
    private String addressId;
    //订单商品数据列表
    private List<PreOrdersModel.OrderItemList> orderItemList;
    //会员优惠券id ，优惠券列表带过来
    private String memberCouponId;
    //运费
    private String postagePrice;
    //vip -1 非会员，  1 会员
    private String vipStatus;
    //物流公司
    private List<String> deliveryCompanies = new ArrayList<>();
    //订单商品列表，由预下单接口返回。
    private List<PreOrdersModel.OrderItemList> productList = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_pre_orders_activity);
    }

    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("确认订单");
        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initArguments() {
        // Reads the six extras; price and watchOrderId are reused on every re-query, and a price
        // of "-1" also decides whether the member row is shown.
        price = getIntent().getStringExtra("niPaiPriceOrPrice");
        watchOrderId = getIntent().getStringExtra("niPaiWatchOrderId");
        showPlayType = this.getIntent().getBooleanExtra("isShowPlayType", false);
        // Unchecked casts from Serializable extras; a missing extra leaves the field null, which
        // is then passed on as is.
        omsOrderItems = (List<OmsOrderItem>) getIntent().getSerializableExtra("orderItemList");
        shopCart = this.getIntent().getBooleanExtra("isShopCart", false);
        cartItemIds = (List<String>) getIntent().getSerializableExtra("cartItemIdList");
        preOrdersData = (PreOrdersModel.PreOrdersData) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initViews() {
        addAddressLayout = findViewById(R.id.btn_add_receiving_address);
        addressLayout = findViewById(R.id.btn_adress);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phoneNumber);
        detailAddressText = findViewById(R.id.tv_detailAddress);
        postagePriceText = findViewById(R.id.tv_postage_price);
        payAmountText = findViewById(R.id.tv_pay_amount);
        playTypeLayout = findViewById(R.id.btn_play_type);
        playTypeText = findViewById(R.id.tv_play_type);
        submitButton = findViewById(R.id.btn_submit);
        noteEdit = findViewById(R.id.ed_note);
        couponLayout = findViewById(R.id.btn_coupon);
        vipLayout = findViewById(R.id.btn_vip);
        postagePriceLayout = findViewById(R.id.btn_postage_price);
        deductibleText = findViewById(R.id.tv_deductible_vouchers_text);
        vipText = findViewById(R.id.tv_vip_text);
        vipDescText = findViewById(R.id.tv_vip_desc);
        vipLeftImage = findViewById(R.id.iv_vip_left);

        //商品
        productRecyclerView = findViewById(R.id.ll_pre_oder_product);
        // The adapter is built on productList while it is still empty; bindPreOrders fills that
        // same list in place and then calls notifyDataSetChanged.
        productAdapter = new PreOrderProductAdapter(this, productList);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(productAdapter);

        // All seven clickable rows share this activity as listener, and onClick dispatches them by
        // view id.
        addAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        playTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        postagePriceLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (showPlayType) {//是否设置支付方式
            playTypeLayout.setVisibility(View.VISIBLE);
        } else {
            playTypeLayout.setVisibility(View.GONE);
        }

        // payType is still its initial "0" here, so the label starts as full payment until the
        // payment dialog changes it.
        if (payType.equals("1")) {//定金
            playTypeText.setText("定金支付");
        } else {
            playTypeText.setText("全额支付");
        }

        //Vip布局显示
        if ("-1".equals(price)) {//-1就展示vip布局
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }
        //展示前页带过来的预下单信息
        bindPreOrders(preOrdersData);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address list and the wallet list are both started with request code 1, so only the
        // result code tells them apart: 2 means an address was picked and 3 means a coupon was
        // picked.
        if (requestCode == 1 && resultCode == 2) {//修改地址返回
            Bundle bundle = data.getExtras();
            ReceivingAddressListModel.ReceivingAddressData item = (ReceivingAddressListModel.ReceivingAddressData) bundle.getSerializable("data");

            String addressUserName = item.getName();
            String addressRealPhone = item.getPhoneNumber();

            String detailAddress1 = item.getProvince();
            String detailAddress2 = item.getCity();
            String detailAddress3 = item.getRegion();
            String detailAddress4 = item.getDetailAddress();

            // Province, city, region and detail are joined with no separator into the single line
            // shown under the name.
            String addressDifferString = detailAddress1 + detailAddress2 + detailAddress3 + detailAddress4;

            //UI 设置底部 提示隐藏，界面显示
            showAddress(item.getId(), addressUserName, addressRealPhone, addressDifferString);
        }
        //优惠券返回
        if (requestCode == 1 && resultCode == 3) {
            // The coupon amount arrives as an int and is kept as a string, so 15 becomes "15"; a
            // missing extra gives "0".
            int isSouponSmount = data.getIntExtra("isSouponSmount", 0);
            couponDiscount = "" + isSouponSmount;
            memberCouponId = data.getStringExtra("memberCouponId");

            // Re-queries with the new coupon; the reply is rebound in full, so the address rows
            // are also reset from what the server returns.
            queryPreOrders(couponDiscount, memberCouponId, price, watchOrderId);
        }
    }

    /**
     * Hides the add-address prompt, shows the address row and stores the id that createOrder later
     * sends.
     */
    private void showAddress(String addressId, String addressUserName, String addressRealPhone, String addressDifferString) {
        addAddressLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);
        //保存地址id
        this.addressId = addressId;
        nameText.setText(addressUserName);
        phoneText.setText(addressRealPhone);
        detailAddressText.setText(addressDifferString);
    }

    @Override
    public void onClick(View v) {
        // Every branch either opens a chooser whose result comes back later or starts the submit
        // flow; none of them blocks.
        switch (v.getId()) {
            case R.id.btn_play_type://点击支付按钮
                new PaymentMethodAlertDialog.Builder().setContext(this).setItemClickListener(new PaymentMethodAlertDialog.PalyDORQTypeItemClickListener() {
                    @Override
                    public void onSelect(String type) {
                        if (type.equals("1")) {
                            playTypeText.setText("定金支付");
                        } else {
                            playTypeText.setText("全额支付");
                        }
                        // The field must be set before the re-query, because queryPreOrders reads
                        // payType from the field rather than from its arguments.
                        payType = type;
                        //切换支付，重新请求接口
                        queryPreOrders(couponDiscount, memberCouponId, price, watchOrderId);
                    }
                }).build().show();
                break;
            case R.id.btn_adress://收货地址
            case R.id.btn_add_receiving_address:
                // Both the filled address row and the empty-address prompt open the same list, and
                // its result is handled in onActivityResult under result code 2.
                launchActivityForResult(ReceivingAddressListActivity.class, 1);//选择地址
                break;
            case R.id.btn_coupon://优惠券
                Bundle bundleCoupon = new Bundle();
                bundleCoupon.putBoolean("isShowSelect", true);
                // The wallet list is opened in selection mode; its coupon result comes back as
                // result code 3.
                launchActivityForResult(WalletListActivity.class, bundleCoupon, 1);
                break;
            case R.id.btn_postage_price://配送方式
                // The chosen company name is only written into postagePriceText; that text later
                // serves as the submit check and as the deliveryCompany argument of createOrder.
                PopupWindowdistribution distribution = new PopupWindowdistribution(this);
                distribution.setData(deliveryCompanies, new PopupWindowdistribution.ReslutOnClickLister() {
                    @Override
                    public void onItemSelected(String resultStr) {//显示选择得物流
                        postagePriceText.setText(resultStr);
                    }
                });
                distribution.showAtBottom(findViewById(R.id.fl_contentView));
                break;
            case R.id.btn_vip://vip
                // Any status other than "1", including the empty string bindPreOrders stores for a
                // missing value, opens the member introduction; members get no action.
                if (!"1".equals(vipStatus)) {
                    //vip 状态为-1，就进入介绍页面
                    launchActivity(MemberIntroduceActivtiy.class);
                }
                break;
            case R.id.btn_submit://提交订单
                String note = noteEdit.getText().toString();
                String postage = postagePriceText.getText().toString();
                // Submission stops while the delivery text is empty, so the user has to pick a
                // company from the popup first.
                if (TextUtils.isEmpty(postage)) {
                    EasyToast.showShort(this, "请选择配送方式");
                    return;
                }
                //支付方式
                if (payType.equals("1")) {//定金支付，要查询定金规则，然后创建订单
                    queryDepositRule(note, postage);
                } else {//全额支付
                    createOrder(cartItemIds, addressId, couponDiscount, memberCouponId, postagePrice, note, price, watchOrderId, payType, orderItemList,postage);
                }
                break;
        }
    }

    /**
     * Shows a loading dialog, fetches the deposit rule and, on code "200", shows its text in a
     * dialog; confirming that dialog calls createOrder with the field values current at confirm
     * time.
     */
    private void queryDepositRule(final String note, final String postage) {
        showLoadingDialog();
        Controller.getServiceInfo(new CallBackWrapper<DepositRuleModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(DepositRuleModel result) {
                super.onSuccess(result);
                dismissLoadingDialog();
                String code = result.getCode();
                String message = result.getMessage();
                if ("200".equals(code)) {
                    // The rule data is turned into text by string concatenation, so a null value
                    // would be shown as the text "null".
                    new DepositRuleDialog.Builder().setContext(PreOrdersActivity.this).setMessage(result.getData() + "").setItemClickListener(new DepositRuleDialog.CompleteItemClickListener() {
                        @Override
                        public void onComplete() {
                            //展示弹框，并跳转下单
                            createOrder(cartItemIds, addressId, couponDiscount, memberCouponId,
                                    postagePrice, note, price, watchOrderId, payType, orderItemList , postage);
                        }
                    }).build().show();
                } else {
                    EasyToast.showShort(PreOrdersActivity.this, message + "");
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 提交订单
     */
    private void createOrder(List<String> cartItemIdList,
                             final String addressId,
                             String couponId,
                             String memberCouponId,
                             String useIntegration,
                             String note, final String price,
                             String watchOrderId,
                             final String payType,
                             List<PreOrdersModel.OrderItemList> orderItemList,String deliveryCompany) {
        // Sends cart ids, address, coupon values, the postage price (in the useIntegration
        // position), note, price, watch order id, pay type, items and delivery company to
        // Controller.submitPreOrder.
        showLoading(false);
        //请求服务器，创建订单
        Controller.submitPreOrder(this, cartItemIdList, addressId, couponId,
                memberCouponId, useIntegration, note, price, watchOrderId, payType, orderItemList, deliveryCompany,new CallBackWrapper<EncryModel>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        /*关闭Loading*/
                        dismissLoadingDialog();
                        EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(EncryModel result) {
                        super.onSuccess(result);
                        //关闭Loading
                        dismissLoadingDialog();
                        // Decryption, JSON parsing and dialog setup share one try block, so any
                        // exception among them ends in the network-error toast.
                        try {
                            //解密
                            String decryptResult = Utils.aesDecryptWithRsaKey(result.getEncrypted(), result.getRequestData());
                            final AddOrderModel model = new Gson().fromJson(decryptResult, AddOrderModel.class);
                            //请求Code
                            String code = model.getCode();
                            //请求Message
                            String message = model.getMessage();

                            // A code other than "200" shows the server message, with null shown as
                            // empty text, and stops before any payment dialog opens.
                            if (!"200".equals(code)) {
                                //弹出请求失败原因
                                EasyToast.showShort(PreOrdersActivity.this, StringUtils.nullToEmpty(message));
                                return;
                            }
                            final AddOrderModel.AddOrderData data = model.getData();
                            if (data == null) {
                                EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
                                return;
                            }
                            // Shows the payment deadline and lets the user pick a payment channel;
                            // the chosen type and the new order id go to startPayment.
                            new PlayAlertDialog.Builder()
                                    .setContext(PreOrdersActivity.this)
                                    .setEndTime("请在" + data.getEndTime() + "前完成支付").setItemClickListener(new PlayAlertDialog.PalyTypeItemClickListener() {
                                @Override
                                public void onSelect(String type) {
                                    //支付类型
                                    startPayment(data.getId(), type);
                                }
                            }).build().show();
                        } catch (Exception ex) {
                            EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        //关闭Loading
                        dismissLoadingDialog();
                        EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
                    }
                });
    }

    /**
     * The payType parameter here is the payment channel picked in PlayAlertDialog, which hides the
     * order-level payType field inside this method.
     */
    private void startPayment(final String orderId, final String payType) {
        showLoading(false);
        //请求支付
        Controller.payForOrder(this, orderId, payType, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                //关闭Loading
                dismissLoadingDialog();
                EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel result) {
                super.onSuccess(result);
                //关闭Loading
                dismissLoadingDialog();
                //解密数据
                String decryptResult = Utils.aesDecryptWithRsaKey(result.getEncrypted(), result.getRequestData());
                //实例化PaymentUtils
                PaymentUtils paymentUtils = new PaymentUtils(PreOrdersActivity.this, new PayResultListener());
                if ("1".equals(payType)) {//支付宝
                    OrderAliPayPayInfoModel model = new Gson().fromJson(decryptResult, OrderAliPayPayInfoModel.class);
                    handleAliPay(paymentUtils, model);
                } else {//微信
                    OrderWeixinPayPayInfoModel model = new Gson().fromJson(decryptResult, OrderWeixinPayPayInfoModel.class);
                    handleWeixinPay(paymentUtils, model);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                //关闭Loading
                dismissLoadingDialog();
                EasyToast.showShort(PreOrdersActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Checks the code, then the data, then a non-empty pay string, showing a toast and returning
     * at the first failure; only a full pass calls aliPay.
     */
    private void handleAliPay(PaymentUtils paymentUtils, OrderAliPayPayInfoModel model) {
        String code = model.getCode();
        String message = model.getMessage();
        if (!"200".equals(code)) {
            EasyToast.showShort(this, StringUtils.nullToEmpty(message));
            return;
        }
        OrderAliPayPayInfoModel.OrderAliPayPayInfoData data = model.getData();
        if (data == null) {
            EasyToast.showShort(this, getString(R.string.network_error));
            return;
        }
        String orderStr = data.getPayInfo();
        if (TextUtils.isEmpty(orderStr)) {
            EasyToast.showShort(this, getString(R.string.network_error));
            return;
        }
        // The pay string from the server is handed unchanged to PaymentUtils.aliPay.
        paymentUtils.aliPay(orderStr);
    }

    /**
     * Checks the code, then the data, then the pay info, showing a toast and returning at the
     * first failure before any WeChat call is made.
     */
    private void handleWeixinPay(PaymentUtils paymentUtils, OrderWeixinPayPayInfoModel model) {
        String code = model.getCode();
        String message = model.getMessage();
        if (!"200".equals(code)) {
            EasyToast.showShort(this, StringUtils.nullToEmpty(message));
            return;
        }
        OrderWeixinPayPayInfoModel.ProductDetailPayData data = model.getData();
        if (data == null) {
            EasyToast.showShort(this, getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.PayInfo payInfo = data.getPayInfo();
        if(null == payInfo){
            EasyToast.showShort(this, getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.ParameterMap parameterMap = payInfo.getParameterMap();

        // The five signed parameters come from the server's parameter map and are passed straight
        // to PaymentUtils.weChatPay.
        paymentUtils.weChatPay(this,
                parameterMap.getPartnerid(),
                parameterMap.getPrepayid(),
                parameterMap.getNoncestr(),
                parameterMap.getTimestamp(),
                parameterMap.getSign());
    }

    /**
     * 回调
     */
    private class PayResultListener implements OnPayResultListener {

        /**
         * On success the orders page opens on the tab chosen by the order's payType field: "1"
         * (deposit) gives tableIndex 1 and "0" (full) gives 2.
         */
        @Override
        public void onPaySuccess(String s) {
            Bundle bundle = new Bundle();
            bundle.putInt("tableIndex", payType.equals("1") ? 1 : 2);
            launchActivity(MyOrdersActivity.class, bundle);

            closeActivity();
        }

        @Override
        public void onPayFail(String s) {
            Bundle bundle = new Bundle();
            bundle.putInt("tableIndex", 1);
            launchActivity(MyOrdersActivity.class, bundle);
            closeActivity();
            //支付失败
            EasyToast.showShort(PreOrdersActivity.this, s);
        }

        @Override
        public void onPayCancel(String s) {
            Bundle bundle = new Bundle();
            bundle.putInt("tableIndex", 1);
            launchActivity(MyOrdersActivity.class, bundle);
            closeActivity();
            //取消支付
            EasyToast.showShort(PreOrdersActivity.this, s);
        }
    }

    /**
     * vip购会员之后，返回下单
     *
     * @param buyVipSucessEven
     */
    @Subscribe
    public void onEventMainThread(BuyVipSucessEven buyVipSucessEven) {
        // Only status 1 triggers a re-query, so member prices and texts are fetched again after a
        // membership is bought; other statuses are ignored.
        if (buyVipSucessEven.status == 1) {
            queryPreOrders(couponDiscount, memberCouponId, price, watchOrderId);
        }
    }

    /**
     * 绑定信息
     */
    private void bindPreOrders(PreOrdersModel.PreOrdersData data) {
        // A null reply leaves everything on screen unchanged, including the product list and the
        // delivery companies.
        if (data == null) {
            return;
        }
        PreOrdersModel.UmsMemberReceiveAddress umsMemberReceiveAddress = data.getUmsMemberReceiveAddress();
        //收货地址
        if (umsMemberReceiveAddress == null) {//无地址
            addAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {//展示地址
            String addressUserName = umsMemberReceiveAddress.getName();
            String addressRealPhone = umsMemberReceiveAddress.getPhoneNumber();
            String detailAddress1 = umsMemberReceiveAddress.getProvince();
            String detailAddress2 = umsMemberReceiveAddress.getCity();
            String detailAddress3 = umsMemberReceiveAddress.getRegion();
            String detailAddress4 = umsMemberReceiveAddress.getDetailAddress();

            String addressDifferString = detailAddress1 + detailAddress2 + detailAddress3 + detailAddress4;

            //UI 设置底部 提示隐藏，界面显示
            showAddress(umsMemberReceiveAddress.getId(), addressUserName, addressRealPhone, addressDifferString);

        }

        //订单商品数据列表
        orderItemList = data.getOrderItemList();
        //适配器渲染列表
        productList.clear();
        // The adapter list is always cleared, so a null or empty reply shows no products rather
        // than the old ones.
        if (orderItemList != null && !orderItemList.isEmpty()) {
            productList.addAll(orderItemList);
        }
        productAdapter.notifyDataSetChanged();

        //运费价格
        postagePrice = data.getPostagePrice();
        // Every text from the reply is normalised with nullToEmpty, so a missing value shows as
        // empty text and not "null".
        postagePrice = StringUtils.nullToEmpty(postagePrice);
        //支付金额
        String payAmount = data.getPayAmount();
        payAmount = StringUtils.nullToEmpty(payAmount);
        //优惠券抵扣
        String deductibleVouchersText = data.getSouponDesc();
        deductibleVouchersText = StringUtils.nullToEmpty(deductibleVouchersText);
        //会员价抵扣
        String vipDescText = data.getDiscountsDesc();
        vipDescText = StringUtils.nullToEmpty(vipDescText);
        //会员解说
        String vipText1 = data.getMemberDiscountDesc();
        vipText1 = StringUtils.nullToEmpty(vipText1);
        //铂钻抵扣
        String deductibleText1 = data.getNipaiAmountDesc();
        deductibleText1 = StringUtils.nullToEmpty(deductibleText1);
        //VipStatus vip -1 非会员，  1 会员
        vipStatus = data.getVipStatus();
        vipStatus = StringUtils.nullToEmpty(vipStatus);

        //数据样式渲染
        payAmountText.setText(payAmount);
        deductibleText.setText(deductibleText1);
        vipText.setText(vipText1);
        this.vipDescText.setText(vipDescText);
        // Members see no arrow and a red description; everyone else sees the arrow that leads to
        // the introduction page, in the normal text colour.
        if ("1".equals(vipStatus)) {//1 是会员，后面有特权
            vipLeftImage.setVisibility(View.INVISIBLE);
            this.vipDescText.setTextColor(ContextCompat.getColor(this, R.color.color_ff5454));
        } else {//-1 非会员，后面箭头进入引导会员页面
            vipLeftImage.setVisibility(View.VISIBLE);
            this.vipDescText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }

        //铂钻抵扣，只有抵扣为-时，才显示红色
        if (!TextUtils.isEmpty(deductibleText1) && deductibleText1.contains("-")) {
            deductibleText.setTextColor(ContextCompat.getColor(this, R.color.color_ff5454));
        } else {
            deductibleText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
        }
        //这里处理物流公司列表
        List<String> deliveryCompanyArray = data.getDeliveryCompanyArray();
        deliveryCompanies.clear();
        if (deliveryCompanyArray != null) {
            deliveryCompanies.addAll(deliveryCompanyArray);
        }
    }

    /**
     * 查询预下单信息
     */
    private void queryPreOrders(String couponDiscount, String memberCouponId, String price, String watchOrderId) {
        //显示loading
        showLoadingDialog();
        // Sends the given coupon, price and watch order values together with the current payType,
        // shopCart flag, cart ids and oms items; the callback rebinds the screen only on code
        // "200".
        QueryOrderBeforeTask.getInstance().queryOrderBefore(this, omsOrderItems, couponDiscount, memberCouponId, price, watchOrderId, payType, shopCart, cartItemIds,
                new QueryOrderBeforeTask.QueryOrderBeforeCallBackLister() {
                    @Override
                    public void onSuccess(PreOrdersModel result) {
                        dismissLoadingDialog();
                        String code = result.getCode();
                        String message = result.getMessage();
                        // Any other code shows the server message; the concatenation with "" turns
                        // a null message into the text "null".
                        if ("200".equals(code)) {
                            //获取返回data
                            PreOrdersModel.PreOrdersData data = result.getData();
                            //绑定
                            bindPreOrders(data);
                        } else {
                            EasyToast.showShort(PreOrdersActivity.this, message + "");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        EasyToast.showShortResource(PreOrdersActivity.this,R.string.network_error);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                        EasyToast.showShortResource(PreOrdersActivity.this,R.string.network_error);
                    }
                });
    }
}
