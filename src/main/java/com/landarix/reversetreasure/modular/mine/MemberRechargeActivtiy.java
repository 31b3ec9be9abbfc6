/*
 * Membership purchase screen: it fetches the purchasable member levels into a three-column grid
 * and the member's avatar and nickname, lets the user pick one level and a payment method, then
 * requests a payment order and hands it to PaymentUtils. Tapping a grid item updates the checked
 * flags, the shown amount and selectedMemberId, while selectPayType keeps payType and the two
 * option rows in step. requestPayment decrypts the server reply and parses it as an Alipay or
 * WeChat order depending on payType; the two handle methods validate it before calling the payment
 * SDK. On success PayResultListener posts BuyVipSucessEven and closes the screen.
 */
package com.landarix.reversetreasure.modular.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.adapter.MembershipRechargeAdapter;
import com.landarix.reversetreasure.modular.mine.even.BuyVipSucessEven;
import com.landarix.reversetreasure.modular.mine.model.MembershipRechargeModel;
import com.landarix.reversetreasure.modular.mine.model.MembershipRechargeModel.MembershipRechargeList;
import com.landarix.reversetreasure.modular.mine.model.SelUmsMemberModel;
import com.landarix.reversetreasure.modular.order.model.OrderAliPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.OrderWeixinPayPayInfoModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Explain 会员充值页
 */

public class MemberRechargeActivtiy extends ReverseTreasureBaseActivity implements View.OnClickListener {


    public EasyHeaderBuilder header;
    /**
     * Covers the level grid; loadMemberLevels shows it, each outcome hides or dismisses it, and
     * its retry button calls loadData.
     */
    public LoadingPageView loadingPage;

    public ImageView headerImage;
    public TextView nickNameText;
    public TextView payAmountText;
    public RecyclerView goodsRecycler;
    public ImageView aliPayIcon, weixinPayIcon; // 支付宝支付图标，微信支付图标
    public RelativeLayout aliPayButton; // 支付宝支付
    public TextView aliPayText; // 支付宝支付
    public ImageView aliPaySelectIcon; // 支付宝选项图标

    public RelativeLayout weixinPayButton; // 微信支付
    public TextView weixinPayText;  //微信支付
    public ImageView weixinPaySelectIcon; // 微信选项图标
    public TextView payButton;  // 支付按钮

    // 适配器相关
    public List<MembershipRechargeList> rechargeList = new ArrayList<MembershipRechargeList>();
    /**
     * Shares the rechargeList instance, so every change to that list must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    public MembershipRechargeAdapter rechargeAdapter;
    /**
     * Single-choice handler for grid taps; it is the only place selectedMemberId is set, which is
     * what unlocks the pay button.
     */
    public MembershipRechargeAdapter.ItemOnClickLiter itemClickListener = new MembershipRechargeAdapter.ItemOnClickLiter() {
        @Override
        public void onItemClick(int position) {
            // Sets the tapped item checked and clears every other one, so exactly one level is
            // checked after a tap.
            for (int i = 0; i < rechargeList.size(); i++) {
                MembershipRechargeList rechargeList = MemberRechargeActivtiy.this.rechargeList.get(i);
                if (i == position) {
                    rechargeList.setCheck(true);
                } else {
                    rechargeList.setCheck(false);
                }
            }

            // 是否是首次支付
            MembershipRechargeList rechargeList = MemberRechargeActivtiy.this.rechargeList.get(position);
            // The first-pay flag was copied onto each item in loadMemberLevels; nullToEmpty lets
            // the equals check run when it is missing.
            String isFirstPay = StringUtils.nullToEmpty(rechargeList.getIsFirstPay());
            // Example: isFirstPay "1" with memberAmountFirst "9.9" shows 需支付:9.9元; any other flag
            // uses memberAmount instead.
            String amount = isFirstPay.equals("1") ? rechargeList.getMemberAmountFirst() : rechargeList.getMemberAmount();
            amount = StringUtils.nullToEmpty(amount);
            // An empty or missing price is shown as -- rather than a blank, for example 需支付:--元.
            payAmountText.setText("需支付:" + (TextUtils.isEmpty(amount) ? "--" : amount) + "元");

            // Redraws all cells so the previously checked item loses its checked state.
            rechargeAdapter.notifyDataSetChanged();

            // 会员ID
            selectedMemberId = rechargeList.getId();
        }
    };


    /**
     * Reloads the level list from getMemberCoupons and fills rechargeList on a 200 response; any
     * other code or a failure leaves the grid empty with the loading page dismissed.
     */
    public final void loadMemberLevels() {
        loadingPage.showLoading();
        // Clears the old levels first so a retry does not append a second copy of the list.
        if (this.rechargeList != null) {
            this.rechargeList.clear();
            rechargeAdapter.notifyDataSetChanged();
        }

        Controller.getMemberCoupons(this, new CallBackWrapper<MembershipRechargeModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the request completes in this callback, dismissing the loading page
                // and showing the network-error toast.
                loadingPage.dismiss();
                EasyToast.showShortResource(MemberRechargeActivtiy.this, R.string.network_error);
            }

            @Override
            public void onSuccess(MembershipRechargeModel rechargeModel) {
                super.onSuccess(rechargeModel);
                // Hides the loading page before the code is checked, so a 200 response with data
                // shows the grid.
                loadingPage.hide();
                String code = rechargeModel.getCode();
                String msg = rechargeModel.getMessage();
                // Only the string "200" counts as success; any other code shows the server message
                // instead.
                if ("200".equals(code)) {
                    MembershipRechargeModel.MembershipRechargeData data = rechargeModel.getData();

                    if (data == null) {
                        loadingPage.dismiss();
                        return;
                    }

                    // The first-pay flag arrives once per response and is copied onto each level,
                    // so onItemClick can pick a price per item without the response.
                    String isFirstPay = data.getIsFirstPay();
                    List<MembershipRechargeList> umsMemberLevelList = data.getUmsMemberLevelList();
                    // A null level list leaves rechargeList empty but the adapter is still
                    // notified.
                    if (umsMemberLevelList != null) {
                        for (MembershipRechargeList membershipRechargeList : umsMemberLevelList) {
                            membershipRechargeList.setIsFirstPay(isFirstPay);
                        }
                        MemberRechargeActivtiy.this.rechargeList.addAll(umsMemberLevelList);
                    }
                    rechargeAdapter.notifyDataSetChanged();
                } else {
                    loadingPage.dismiss();
                    EasyToast.showShort(MemberRechargeActivtiy.this, StringUtils.nullToEmpty(msg));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.dismiss();
                EasyToast.showShortResource(MemberRechargeActivtiy.this, R.string.network_error);
            }
        });
    }

    /**
     * Starts both requests together with no ordering between them; used from initData and from the
     * loading page's retry.
     */
    public final void loadData() {
        loadMemberLevels();
        loadUserInfo();
    }

    // 加载会员信息
    public final void loadUserInfo() {
        // Fills the avatar and nickname from getMemberLevel; a non-200 code, null data or an error
        // leaves both views as they were.
        Controller.getMemberLevel(this, new CallBackWrapper<SelUmsMemberModel>(this) {

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(SelUmsMemberModel selUmsMemberModel) {
                super.onSuccess(selUmsMemberModel);
                String code = selUmsMemberModel.getCode();
                String msg = selUmsMemberModel.getMessage();

                if (!"200".equals(code)) {
                    return;
                }

                SelUmsMemberModel.selUmsMemberData data = selUmsMemberModel.getData();
                if (data == null) {
                    return;
                }

                String icon = data.getIcon();
                String nickname = data.getNickname();

                nickNameText.setText(nickname + "");

                // Draws the avatar as a circle, using bg_defult_header as the placeholder image.
                ImageLoader.getInstance().loadCircleImage(MemberRechargeActivtiy.this, headerImage, icon,R.drawable.bg_defult_header);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    public void initArguments() {
    }

    @Override
    public void initListeners() {
        // Retry repeats both the level list and the user info requests.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadData();
            }
        });
    }

    /**
     * 支付方式,微信支付=2, 支付宝支付=1，默认微信支付
     */
    public String payType;
    /**
     * 选择的会员ID
     */
    public String selectedMemberId;

    /**
     * 初始化头部
     */
    @Override
    public void initHeader() {
        header = new EasyHeaderBuilder(this);
        header.addLeftImageHeader();
        header.setTitleText("购买会员");

        header.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * Needs initViews to have bound the payment icons and texts, since selectPayType writes to
     * them; WeChat ("2") is preselected before loading.
     */
    @Override
    public void initData() {
        // 默认微信支付
        selectPayType("2");
        loadData();
    }



    @Override
    public void initViews() {
        loadingPage = findViewById(R.id.lv_loading_page);
        headerImage = findViewById(R.id.iv_header);
        nickNameText = findViewById(R.id.tv_nick_name);
        payAmountText = findViewById(R.id.tv_pay_amount);
        goodsRecycler = findViewById(R.id.rv_goods);
        // Turns off the grid's own nested scrolling.
        goodsRecycler.setNestedScrollingEnabled(false);

        // 适配器
        rechargeAdapter = new MembershipRechargeAdapter(this, itemClickListener, rechargeList);
        // Lays the levels out three per row.
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        goodsRecycler.setAdapter(rechargeAdapter);
        rechargeAdapter.notifyDataSetChanged();

        aliPayIcon = findViewById(R.id.iv_aliplay_icon);
        weixinPayIcon = findViewById(R.id.iv_weixin_play_icon);

        // 支付宝
        aliPayButton = findViewById(R.id.btn_ali_play);
        aliPayText = findViewById(R.id.tv_aliplay);
        aliPaySelectIcon = findViewById(R.id.iv_selct_aliplay);

        //微信
        weixinPayButton = findViewById(R.id.btn_weixin_play);
        weixinPayText = findViewById(R.id.tv_weixin_play);
        weixinPaySelectIcon = findViewById(R.id.iv_weixin_play);

        payButton = findViewById(R.id.btn_play);

        // All three buttons route to onClick, which tells them apart by view id.
        aliPayButton.setOnClickListener(this);
        weixinPayButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_member_recharge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin_play: // 微信支付
                selectPayType("2");
                break;
            case R.id.btn_ali_play: // 支付宝支付
                selectPayType("1");
                break;
            case R.id.btn_play: // 支付按钮
                // The pay tap is ignored until a level has been picked, since selectedMemberId
                // starts null and is set only in onItemClick.
                if (TextUtils.isEmpty(selectedMemberId)) {
                    return;
                }
                payMember(selectedMemberId);
                break;
            default:
                break;
        }
    }

    /**
     * 选择支付方式
     *
     * @param type
     */
    public final void selectPayType(String type) {
        // "1" selects Alipay; any other value, null included, takes the WeChat branch.
        if ("1".equals(type)) {
            aliPayIcon.setImageResource(R.drawable.ic_alipay_select);
            weixinPayIcon.setImageResource(R.drawable.ic_weixin_nor);

            aliPayText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            aliPaySelectIcon.setImageResource(R.drawable.ic_oval_select);

            weixinPayText.setTextColor(ContextCompat.getColor(this, R.color.color_909399));
            weixinPaySelectIcon.setImageResource(R.drawable.ic_oval_nor);

        } else {
            aliPayIcon.setImageResource(R.drawable.ic_alipay_nor);
            weixinPayIcon.setImageResource(R.drawable.ic_weixin_select);

            aliPayText.setTextColor(ContextCompat.getColor(this, R.color.color_909399));
            aliPaySelectIcon.setImageResource(R.drawable.ic_oval_nor);

            weixinPayText.setTextColor(ContextCompat.getColor(this, R.color.color_303133));
            weixinPaySelectIcon.setImageResource(R.drawable.ic_oval_select);
        }

        // payType is stored after the views change; payMember reads it when the pay button is
        // tapped.
        this.payType = type;
    }

    /**
     * 购买会员
     *
     * @param memberId
     */
    public final void payMember(String memberId) {
        // Uses whichever method is selected at the moment of the tap.
        requestPayment(memberId, payType);
    }

    /**
     * 请求支付
     *
     * @param memberId 会员ID
     * @param payType  支付方式,微信支付=2, 支付宝支付=1，默认微信支付
     */
    public final void requestPayment(String memberId, final String payType) {
        // The dialog stays up until a callback calls dismissLoadingDialog.
        showLoading(false);

        // payType is final so the callback can read it; it is fixed when the request is made, so a
        // later method change cannot alter how the reply is parsed.
        Controller.payForMemberLevel(MemberRechargeActivtiy.this, memberId, payType, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);
                dismissLoadingDialog();

                try {
                    // 解析数据
                    String textData = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());
                    PaymentUtils paymentUtils = new PaymentUtils(MemberRechargeActivtiy.this, new PayResultListener());
                    // The reply shape depends on the method requested: "1" parses an Alipay order,
                    // anything else a WeChat order.
                    if ("1".equals(payType)) {
                        OrderAliPayPayInfoModel ordermodel = new Gson().fromJson(textData, OrderAliPayPayInfoModel.class);
                        handleAliPayInfo(paymentUtils, ordermodel);
                    } else {
                        OrderWeixinPayPayInfoModel ordermodel = new Gson().fromJson(textData, OrderWeixinPayPayInfoModel.class);
                        handleWeixinPayInfo(paymentUtils, ordermodel);
                    }
                } catch (Exception e) {
                    EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 处理支付宝支付数据
     *
     * @param paymentUtils
     * @param payModel
     */
    public final void handleAliPayInfo(PaymentUtils paymentUtils, OrderAliPayPayInfoModel payModel) {
        String code = payModel.getCode();
        String msg = payModel.getMessage();
        // A non-200 code shows the server's message; nullToEmpty keeps the toast from receiving
        // null.
        if (!"200".equals(code)) {
            EasyToast.showShort(MemberRechargeActivtiy.this, StringUtils.nullToEmpty(msg));
            return;
        }

        OrderAliPayPayInfoModel.OrderAliPayPayInfoData data = payModel.getData();
        if (data == null) {
            EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            return;
        }

        // The pay info string is passed unchanged to aliPay; an empty one stops here with the
        // network-error toast.
        String orderStr = data.getPayInfo();
        if (TextUtils.isEmpty(orderStr)) {
            EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            return;
        }

        paymentUtils.aliPay(orderStr);
    }

    /**
     * 处理微信支付数据
     *
     * @param paymentUtils
     * @param payModel
     */
    public final void handleWeixinPayInfo(PaymentUtils paymentUtils, OrderWeixinPayPayInfoModel payModel) {
        String code = payModel.getCode();
        String msg = payModel.getMessage();
        if (!"200".equals(code)) {
            EasyToast.showShort(MemberRechargeActivtiy.this, StringUtils.nullToEmpty(msg));
            return;
        }

        OrderWeixinPayPayInfoModel.ProductDetailPayData data = payModel.getData();
        if (data == null) {
            EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.PayInfo payInfo = data.getPayInfo();
        if (payInfo == null) {
            EasyToast.showShort(MemberRechargeActivtiy.this, getString(R.string.network_error));
            return;
        }

        OrderWeixinPayPayInfoModel.ParameterMap parameterMap = payInfo.getParameterMap();

        // Hands the five signing fields from parameterMap to the WeChat SDK call.
        paymentUtils.weChatPay(MemberRechargeActivtiy.this, parameterMap.getPartnerid(), parameterMap.getPrepayid(), parameterMap.getNoncestr(),
                parameterMap.getTimestamp(), parameterMap.getSign());
    }

    /**
     * Receives the payment outcome from PaymentUtils; only a success closes the screen, while
     * failure and cancel keep it open so the user can pay again.
     */
    private class PayResultListener implements OnPayResultListener {

        @Override
        public void onPaySuccess(String msg) {
            // Posts BuyVipSucessEven(1, "") on the default EventBus before the toast and close, so
            // subscribers learn of the purchase.
            EventBus.getDefault().post(new BuyVipSucessEven(1,""));

            EasyToast.showShort(MemberRechargeActivtiy.this, msg);
            closeActivity();
        }

        @Override
        public void onPayFail(String msg) {
            // The SDK message is shown as is; selection and pay type are kept.
            EasyToast.showShort(MemberRechargeActivtiy.this, msg);
        }

        @Override
        public void onPayCancel(String msg) {
            EasyToast.showShort(MemberRechargeActivtiy.this, msg);
        }
    }
}
