/*
 * Builds the account screen: it inflates fragment_mine, binds its views, sends each tapped entry
 * to an activity, and on every resume refreshes the profile, counters, wallet balance,
 * video-activity banner and unread chat count. Each loader sends one request through Controller.
 * In its onSuccess callback it writes the result into a view reached through the static accessors,
 * and it ignores any response whose code is not "200". memberLevelId and bannerId are filled by
 * those callbacks and later read by onClick, so the VIP and banner taps depend on a load having
 * finished. customerCount is static: initArguments sets it, unreadHandler writes into it and
 * onDestroyView clears it.
 */
package com.landarix.reversetreasure.modular.mine;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.hyphenate.chat.ChatClient;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseFragment;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.activity.videovip.VideoVipActivity;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.modular.im.servic.ImLoginLister;
import com.landarix.reversetreasure.modular.mine.model.CheckVideoVipStatusModel;
import com.landarix.reversetreasure.modular.mine.model.CheckedPriceGoodsModel;
import com.landarix.reversetreasure.modular.mine.model.SelCollectProduct;
import com.landarix.reversetreasure.modular.mine.model.SelSmsMemberNipaiCouponModel;
import com.landarix.reversetreasure.modular.mine.model.SelUmsMemberModel;
import com.landarix.reversetreasure.modular.mine.model.ShopingCartCountModel;
import com.landarix.reversetreasure.modular.order.AfterSaleActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc:我的
 */
public class MineFragment extends ReverseTreasureBaseFragment implements View.OnClickListener {

    /**
     * View references bound by initArguments from fragment_mine; they stay null until then, so the
     * loaders and onClick rely on initArguments having run first.
     */
    public ImageView header;
    public ImageView headerBg;
    public TextView nickName;
    public RelativeLayout myInfoButton;
    public LinearLayout myCollectionButton;
    public TextView collectedGoodsNum;
    public ImageView vipIcon;
    public LinearLayout checkPriceButton;
    public TextView checkNum;
    public LinearLayout vipButton;
    public TextView walletBalance;
    public RelativeLayout orderButton;
    public LinearLayout shopcartButton;
    public LinearLayout myTracksButton;
    public LinearLayout walletButton;
    public LinearLayout afterSaleButton;
    public LinearLayout settingButton;
    /**
     * Static, so it is shared by every instance of the fragment; unreadHandler writes the unread
     * count into it, and onDestroyView clears it only if it still holds this fragment's view.
     */
    public static TextView customerCount;
    public LinearLayout messageButton;
    public LinearLayout kefuButton;
    public LinearLayout toBePaidButton;
    public LinearLayout toBeReceivedButton;
    public LinearLayout completedButton;
    public LinearLayout cancelledButton;
    public RelativeLayout vipTitleYes, vipTitleNo;
    public TextView myTracksCount;
    /**
     * Set by loadUserInfo or setMemberLevelId; it is null or empty until then, which makes the
     * btn_vip tap do nothing. The value "4" selects the introduce page and hides the VIP icon, and
     * any other value selects the renewal page.
     */
    public String memberLevelId;//会员等级id
    public ImageView videoActivityButton;//视频会员活动banner
    public TextView shopcartCount;
    /**
     * Filled by loadVipBanner from the response and passed as the "bannerId" extra to
     * VideoVipActivity; it is null if no banner response has arrived.
     */
    public String bannerId;


    /**
     * Static accessors expose the view fields so the anonymous callbacks below reach them through
     * MineFragment.this; each returns the field as it is, which is null before initArguments.
     */
    public static TextView getCollectedGoodsNumView(MineFragment mineFragment) {
        return mineFragment.collectedGoodsNum;
    }

    public static TextView getMyTracksCountView(MineFragment mineFragment) {
        return mineFragment.myTracksCount;
    }

    public static String getMemberLevelId(MineFragment mineFragment) {
        return mineFragment.memberLevelId;
    }

    public static TextView getNickNameView(MineFragment mineFragment) {
        return mineFragment.nickName;
    }

    public static ImageView getVideoActivityView(MineFragment mineFragment) {
        return mineFragment.videoActivityButton;
    }

    public static ImageView getVipIconView(MineFragment mineFragment) {
        return mineFragment.vipIcon;
    }


    public static LinearLayout getVipButtonView(MineFragment mineFragment) {
        return mineFragment.vipButton;
    }

    public static RelativeLayout getVipTitleYesView(MineFragment mineFragment) {
        return mineFragment.vipTitleYes;
    }

    public static RelativeLayout getVipTitleNoView(MineFragment mineFragment) {
        return mineFragment.vipTitleNo;
    }

    public static ImageView getHeaderView(MineFragment mineFragment) {
        return mineFragment.header;
    }

    public static ImageView getHeaderBgView(MineFragment mineFragment) {
        return mineFragment.headerBg;
    }

    public static TextView getWalletBalanceView(MineFragment mineFragment) {
        return mineFragment.walletBalance;
    }

    public static TextView getCheckNumView(MineFragment mineFragment) {
        return mineFragment.checkNum;
    }

    public static TextView getShopcartCountView(MineFragment mineFragment) {
        return mineFragment.shopcartCount;
    }

    /**
     * Stores the value on the given fragment and returns that same value to the caller.
     */
    public static String setMemberLevelId(MineFragment mineFragment, String memberLevelId) {
        mineFragment.memberLevelId = memberLevelId;
        return memberLevelId;
    }

    public static String setBannerId(MineFragment mineFragment, String bannerId) {
        mineFragment.bannerId = bannerId;
        return bannerId;
    }


    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_ attributes in the XML are not
        // resolved against a container.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initArguments() {
        // Binds every view from rootView and registers this fragment as the click listener for the
        // tappable ones. The header images, nickname, wallet balance, VIP title layouts and every
        // count text except checkNum get no listener.
        header = rootView.findViewById(R.id.iv_header);
        headerBg = rootView.findViewById(R.id.iv_header_bg);
        nickName = rootView.findViewById(R.id.tv_nick_name);
        vipIcon = rootView.findViewById(R.id.iv_vip);
        myInfoButton = rootView.findViewById(R.id.btn_my_info);
        checkPriceButton = rootView.findViewById(R.id.btn_nipai_check_price);
        myCollectionButton = rootView.findViewById(R.id.btn_my_collection);
        checkNum = rootView.findViewById(R.id.tv_check_num);
        collectedGoodsNum = rootView.findViewById(R.id.tv_collected_goods_num);
        vipButton = rootView.findViewById(R.id.btn_vip);
        walletBalance = rootView.findViewById(R.id.tv_wallet_balance);
        orderButton = rootView.findViewById(R.id.btn_order);
        shopcartButton = rootView.findViewById(R.id.btn_shopcart);
        myTracksButton = rootView.findViewById(R.id.btn_my_tracks);
        walletButton = rootView.findViewById(R.id.btn_wallet);
        afterSaleButton = rootView.findViewById(R.id.btn_after_sale);
        settingButton = rootView.findViewById(R.id.btn_setting);
        messageButton = rootView.findViewById(R.id.btn_message);
        kefuButton = rootView.findViewById(R.id.btn_kefu);
        toBePaidButton = rootView.findViewById(R.id.btn_to_be_paid);
        toBeReceivedButton = rootView.findViewById(R.id.btn_to_be_received);
        completedButton = rootView.findViewById(R.id.btn_completed);
        cancelledButton = rootView.findViewById(R.id.btn_cancelled);
        vipTitleNo = rootView.findViewById(R.id.rv_vip_title_no);
        vipTitleYes = rootView.findViewById(R.id.rv_vip_title_yes);
        customerCount = rootView.findViewById(R.id.tv_customer_count);
        myTracksCount = rootView.findViewById(R.id.tv_my_tracks);
        videoActivityButton = rootView.findViewById(R.id.btn_video_activity);
        shopcartCount = rootView.findViewById(R.id.tv_shopcart_count);
        checkPriceButton.setOnClickListener(this);
        myCollectionButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        checkNum.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        myTracksButton.setOnClickListener(this);
        walletButton.setOnClickListener(this);
        myInfoButton.setOnClickListener(this);
        afterSaleButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shopcartButton.setOnClickListener(this);
        kefuButton.setOnClickListener(this);
        toBePaidButton.setOnClickListener(this);
        toBeReceivedButton.setOnClickListener(this);
        completedButton.setOnClickListener(this);
        cancelledButton.setOnClickListener(this);
        videoActivityButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The banner starts hidden; loadVipBanner makes it visible only when the response reports
        // isExist equal to 1.
        videoActivityButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches on the tapped view id; tv_check_num and btn_nipai_check_price share one
        // target, and an id with no case does nothing.
        switch (v.getId()) {
            case R.id.iv_vip:
                //跳入续费vip
                launchActivity(MemberRenewalActivtiy.class);
                break;
            case R.id.tv_check_num:
            case R.id.btn_nipai_check_price:
                launchActivity(MyCheckNipaiPriceListActivtiy.class);
                break;
            case R.id.btn_vip:
                //查看vip
                if (TextUtils.isEmpty(memberLevelId)) {
                    return;
                }
                if (memberLevelId.equals("4")) {
                    //跳入vip介绍页
                    launchActivity(MemberIntroduceActivtiy.class);
                } else {
                    //续费vip
                    launchActivity(MemberRenewalActivtiy.class);
                }
                break;
            case R.id.btn_wallet:
                //我的钱包
                launchActivity(WalletListActivity.class);
                break;
            case R.id.btn_my_tracks:
                //我的足迹
                launchActivity(MyTracksActivity.class);
                break;
            case R.id.btn_after_sale:
                //售后管理
                launchActivity(AfterSaleActivity.class);
                break;
            case R.id.btn_setting:
                //设置
                launchActivity(SettingActivity.class);
                break;
            case R.id.btn_message:
                //消息
                launchActivity(MessageListActivtiy.class);
                break;
            case R.id.btn_kefu:
                //客服
                contactCustomerService();
                break;
            case R.id.btn_shopcart:
                //购物车
                launchActivity(ShoppingCartActivity.class);
                break;
            case R.id.btn_my_info:
                //进入我的信息
                launchActivity(MyInformationActivity.class);
                break;
            case R.id.btn_order:
                //进入我的订单
                launchActivity(MyOrdersActivity.class);
                break;
            case R.id.btn_my_collection:
                //我的收藏
                launchActivity(MyCollectionListActivtiy.class);
                break;
            case R.id.btn_to_be_paid:
                //待付款
                bundle = new Bundle();
                bundle.putInt("tableIndex", 1);
                launchActivity(MyOrdersActivity.class, bundle);
                break;
            case R.id.btn_to_be_received:
                //待收货
                bundle = new Bundle();
                bundle.putInt("tableIndex", 2);
                launchActivity(MyOrdersActivity.class, bundle);
                break;
            case R.id.btn_completed:
                //已完成
                bundle = new Bundle();
                bundle.putInt("tableIndex", 3);
                launchActivity(MyOrdersActivity.class, bundle);
                break;
            case R.id.btn_cancelled:
                //已取消
                bundle = new Bundle();
                bundle.putInt("tableIndex", 4);
                launchActivity(MyOrdersActivity.class, bundle);
                break;
            case R.id.btn_video_activity:
                //跳入视频会员活动页
                bundle = new Bundle();
                // bannerId may still be null here if loadVipBanner has not succeeded, in which
                // case the extra holds a null string.
                bundle.putString("bannerId", bannerId);
                launchActivity(VideoVipActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // customerCount is static, so a newer instance may already have replaced it. It is cleared
        // only while it still points to the view inside this fragment's rootView, which leaves
        // another fragment's badge in place.
        if (rootView != null && customerCount == rootView.findViewById(R.id.tv_customer_count)) {
            customerCount = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarStyle(0, true, true);
        // Every resume reissues all eight refresh calls, so the profile and counters update after
        // returning from any activity launched in onClick.
        loadUserInfo();
        loadCheckNum();
        loadCollectedGoodsCount();
        loadCollectedCount();
        loadVipBanner();
        loadShopcartCount();
        refreshUnreadCount();
        loadWalletBalance();
    }

    /**
     * 获取钱包余额
     */
    public final void loadWalletBalance(){
        // The callback is built with getActivity() cast to EasyBaseActivity, so the host activity
        // must be of that type or the cast throws ClassCastException. onError is empty, so a
        // failed request leaves the balance text unchanged.
        Controller.getMemberSettings(getActivity(), new CallBackWrapper<SelSmsMemberNipaiCouponModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SelSmsMemberNipaiCouponModel selSmsMemberNipaiCouponModel) {
                String code = selSmsMemberNipaiCouponModel.getCode();
                String message = selSmsMemberNipaiCouponModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                String data = selSmsMemberNipaiCouponModel.getData();
                // Null data keeps the old text; an empty string shows "0", and any other string,
                // e.g. "12.50", is shown as it is.
                if (data == null) {
                    return;
                }
                //设置余额
                getWalletBalanceView(MineFragment.this).setText(TextUtils.isEmpty(data)?"0":data);
            }
        });
    }

    /**
     * 查询用户信息
     */
    public final void loadUserInfo() {
        Controller.getMemberLevel(getActivity(), new CallBackWrapper<SelUmsMemberModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(SelUmsMemberModel selMemberModel) {
                super.onSuccess(selMemberModel);
                String code = selMemberModel.getCode();
                String message = selMemberModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                SelUmsMemberModel.selUmsMemberData data = selMemberModel.getData();
                if (data == null) {
                    return;
                }
                String icon = data.getIcon();//头像
                String nickname = data.getNickname();//昵称
                // Stored in the field so that onClick's btn_vip branch can later choose between
                // the introduce and renewal pages.
                memberLevelId = data.getMemberLevelId();//会员等级Id
                data.getBalance();//钱包余额
                //设置昵称
                getNickNameView(MineFragment.this).setText("" + nickname);
                //判断VIP
                if ("4".equals(memberLevelId)) {
                    //不可显示
                    getVipIconView(MineFragment.this).setVisibility(View.GONE);
                } else {
                    //可显示
                    getVipIconView(MineFragment.this).setVisibility(View.VISIBLE);
                }


                // With an empty level id, the VIP button and both title layouts keep their
                // previous visibility. Otherwise the button is shown with exactly one of
                // vipTitleYes and vipTitleNo.
                if (!TextUtils.isEmpty(memberLevelId)) {
                    //可见“查看VIP”按钮
                    getVipButtonView(MineFragment.this).setVisibility(View.VISIBLE);
                    //显示文本
                    if (memberLevelId.equals("4")) {
                        getVipTitleYesView(MineFragment.this).setVisibility(View.GONE);
                        getVipTitleNoView(MineFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        getVipTitleYesView(MineFragment.this).setVisibility(View.VISIBLE);
                        getVipTitleNoView(MineFragment.this).setVisibility(View.GONE);
                    }
                }
                //设置头像
                ImageLoader.getInstance().
                        loadCircleImage(getActivity(), getHeaderView(MineFragment.this), icon, R.drawable.bg_defult_header);
                //设置背景头像
                ImageLoader.getInstance().
                        loadRadiusImage(getActivity(), getHeaderBgView(MineFragment.this), icon, R.drawable.bg_defult_header);

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 获取查看价格数据
     */
    public final void loadCheckNum() {

        // Sends the arguments 1 and 4 and shows data.getTotal() in checkNum; a non-200 code or
        // null data leaves the text unchanged, and onError is empty.
        Controller.listMemberOrders(getActivity(), 1, 4, new CallBackWrapper<CheckedPriceGoodsModel>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(CheckedPriceGoodsModel checkedPriceGoodsModel) {
                String code = checkedPriceGoodsModel.getCode();
                String message = checkedPriceGoodsModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                CheckedPriceGoodsModel.CheckedPriceGoodsData data = checkedPriceGoodsModel.getData();
                if (data == null) {
                    return;
                }
                //显示查看价格个数
                getCheckNumView(MineFragment.this).setText(TextUtils.isEmpty(data.getTotal() + "") ? "0" : data.getTotal() + "");
            }
        });
    }

    /**
     * 获取购物车数量
     */
    public final void loadShopcartCount() {
        // The request goes through Controller.getMemberFootprints, but its result fills
        // shopcartCount. Unlike the loaders that cast getActivity(), this one hands
        // getBaseActivity() to the callback and calls super.onError.
        Controller.getMemberFootprints(getActivity(), new CallBackWrapper<ShopingCartCountModel>(getBaseActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ShopingCartCountModel shopingCartCountModel) {
                super.onSuccess(shopingCartCountModel);
                String code = shopingCartCountModel.getCode();
                String message = shopingCartCountModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                // The count is an int shown as decimal text, e.g. 3 becomes "3".
                int data = shopingCartCountModel.getData();
                //设置购物车数量
                getShopcartCountView(MineFragment.this).setText(data+"");

            }
        });


    }

    /**
     * 获取视频会员活动banner
     */
    public final void loadVipBanner() {
        // The response decides whether the video-activity banner shows and supplies the bannerId
        // that onClick forwards to VideoVipActivity.
        Controller.getAgreement(getActivity(), new CallBackWrapper<CheckVideoVipStatusModel>(getBaseActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(CheckVideoVipStatusModel checkVideoVipStatusModel) {
                super.onSuccess(checkVideoVipStatusModel);
                String code = checkVideoVipStatusModel.getCode();
                String message = checkVideoVipStatusModel.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                CheckVideoVipStatusModel.CheckVideoVipStatusData data = checkVideoVipStatusModel.getData();
                // bannerId is stored before the isExist check, so it is updated even when the
                // banner stays hidden.
                bannerId = data.getBannerId();//视频广告的id
                //是否展示
                int isExist = data.getIsExist();
                if (isExist == 1) {
                    //展示
                    getVideoActivityView(MineFragment.this).setVisibility(View.VISIBLE);
                    //根据图片高宽比，计算view的宽高
                    getVideoActivityView(MineFragment.this).post(new Runnable() {
                        @Override
                        public void run() {
                            //原图的尺寸
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // decodeResource decodes bg_mine_ad and records its pixel size in
                            // options.outWidth and outHeight; the returned bitmap itself is not
                            // kept.
                            BitmapFactory.decodeResource(getResources(), R.drawable.bg_mine_ad, options);
                            int picWidth = options.outWidth;
                            int picHeight = options.outHeight;
                            //缩放后的尺寸
                            int viewWidth = getVideoActivityView(MineFragment.this).getWidth();
                            //计算宽高比
                            float ratio = (float) viewWidth / picWidth;
                            // The cast requires the banner's parent in fragment_mine to be a
                            // LinearLayout, and the int cast truncates any fractional scaled
                            // height.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getVideoActivityView(MineFragment.this).getLayoutParams();
                            params.height = (int) (picHeight * ratio);
                            params.width = viewWidth;
                            getVideoActivityView(MineFragment.this).setLayoutParams(params);
                        }
                    });


                } else {
                    //不展示
                    getVideoActivityView(MineFragment.this).setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * 获取我的足迹数量
     */
    public final void loadCollectedCount() {
        // Passes 1 as the request argument, reads the response as a raw JSON string and fills
        // myTracksCount from data.total.
        Controller.listMemberPoints(getActivity(), 1, new CallBackWrapper<String>(getBaseActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(String String) {
                super.onSuccess(String);
                try {
                    // A parse failure, a missing code, message, data, map or total key, or a total
                    // that cannot be read as an int throws JSONException. The catch prints it and
                    // leaves the count unchanged.
                    JSONObject jsonObject = new JSONObject(String);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (!"200".equals(code)) {
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject map = data.getJSONObject("map");
                    List<String> records = new ArrayList<>();
                    int total = data.getInt("total");
                    //显示我的足迹个数
                    getMyTracksCountView(MineFragment.this).setText(TextUtils.isEmpty(total + "") ? "0" : total + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取收藏的商品数量
     */
    public final void loadCollectedGoodsCount() {
        // Sends the arguments 1 and 4 and shows data.getTotal() in collectedGoodsNum; a non-200
        // code or null data keeps the previous count, and onError is empty.
        Controller.listPointRecords(getActivity(), 1, 4, new CallBackWrapper<SelCollectProduct>((EasyBaseActivity) getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SelCollectProduct selCollectProduct) {
                super.onSuccess(selCollectProduct);
                String code = selCollectProduct.getCode();
                String message = selCollectProduct.getMessage();
                if (!"200".equals(code)) {
                    return;
                }
                SelCollectProduct.SelCollectProductData data = selCollectProduct.getData();
                if (data == null) {
                    return;
                }
                getCollectedGoodsNumView(MineFragment.this).setText(TextUtils.isEmpty(data.getTotal() + "") ? "0" : data.getTotal() + "");
            }
        });
    }

    //加载最新的未读消息数
    @SuppressLint("HandlerLeak")
    public Handler unreadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that constructed this
            // fragment, so the update runs there. The message's what value is not read.
            super.handleMessage(msg);
            try {
                // Any exception here, such as a null conversation or a customerCount nulled by
                // onDestroyView, is discarded by the empty catch, and the badge stays as it was.
                int unreadCount = ChatClient.getInstance().chatManager().getConversation(HuanxinHelper.conversationId)
                        .unreadMessagesCount();
                // A positive count, e.g. 3, shows the badge with the text "3"; zero or less hides
                // it.
                if (unreadCount > 0) {
                    customerCount.setVisibility(View.VISIBLE);
                    customerCount.setText(unreadCount + "");
                } else {
                    customerCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 刷新未读数量
     */
    public final void refreshUnreadCount() {
        // Sends message 1 instead of reading the count directly, so the update runs on the
        // handler's thread in a later loop pass.
        unreadHandler.sendEmptyMessage(1);
    }

    /**
     * 联系客服
     */
    public final void contactCustomerService() {
        // The loading dialog is dismissed in both login callbacks, so it closes whether the IM
        // login succeeds or fails. The chat opens only after a successful login.
        showLoadingDialog();

        ImLoginLister imLoginLister = new ImLoginLister();
        imLoginLister.loginIm(getActivity(), new ImLoginLister.CreateUserLister() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                HuanxinHelper.getInstance().openChat(getActivity());
            }

            @Override
            public void onError(String s) {
                // A null error text is shown as "null" because of the string concatenation.
                EasyToast.showShort(getActivity(), s + "");
                dismissLoadingDialog();
            }
        });
    }

}
