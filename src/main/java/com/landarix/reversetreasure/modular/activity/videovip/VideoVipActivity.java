/*
 * Lets the user buy or use a video VIP benefit through three buttons (aiqiyi, youku, tencent).
 * Each button's image and click action come from the last status response. loadVipStatus runs on
 * every resume and on retry. It fills the three state strings and the product fields, which
 * onClick and showProductDialog then read. Choosing a payment type calls requestPayment, which
 * decrypts the order, parses it for Alipay or WeChat, and starts payment through PaymentUtils. A
 * successful payment shows a dialog and reloads the status, so the buttons reflect the new state.
 */
package com.landarix.reversetreasure.modular.activity.videovip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipPlayAlertDialog;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipProductDialog;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipProductSucessDialog;
import com.landarix.reversetreasure.modular.mine.model.CheckBuyVideoVipWeekStatusModel;
import com.landarix.reversetreasure.modular.order.model.OrderAliPayPayInfoModel;
import com.landarix.reversetreasure.modular.order.model.OrderWeixinPayPayInfoModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.play.OnPayResultListener;
import com.landarix.reversetreasure.utils.play.PaymentUtils;

public class VideoVipActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "bannerId" and sent with every status request. If the extra is
     * absent, null is passed on as it is.
     */
    public String bannerId;
    /**
     * The product fields are set only by a status response whose code is "200". Until then,
     * showProductDialog passes nulls to the dialog builder.
     */
    public String productId;
    public String productName;
    public String productPic;

    public LoadingPageView loadingPage;
    public LinearLayout backButton;
    public ImageView aiqiyiButton;
    public ImageView youkuButton;
    public ImageView tencentButton;

    /**
     * The state values drive both image and click. "1" shows the init image and opens the product
     * dialog. "2" shows the l image and opens the payment type dialog. "3" and any other value
     * only pick an image and do nothing on click. All three are null until the first successful
     * load.
     */
    public String aiqiyiState;
    public String youkuState;
    public String tencentState;

    @Override
    public void initArguments() {
        bannerId = getIntent().getStringExtra("bannerId");
    }

    @Override
    public void initViews() {
        loadingPage = (LoadingPageView) findViewById(R.id.lv_loading_page);
        backButton = (LinearLayout) findViewById(R.id.btn_back);
        aiqiyiButton = (ImageView) findViewById(R.id.btn_aiqiyi);
        youkuButton = (ImageView) findViewById(R.id.btn_youku);
        tencentButton = (ImageView) findViewById(R.id.btn_tencen);

        backButton.setOnClickListener(this);
        aiqiyiButton.setOnClickListener(this);
        youkuButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);

        // Retry from the error page re-sends the same status request with the same bannerId.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadVipStatus();
            }
        });
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activtiy_video_vip);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * The status loads here rather than in initData, which is empty. It therefore loads on first
     * display and again whenever the user returns, for example from an external payment app.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVipStatus();
    }

    @Override
    public void onClick(View v)  {
        // Each platform button passes its own videoType to the payment flow: aiqiyi "3", youku "2"
        // and tencent "1". This matches the codes listed on requestPayment.
        switch (v.getId()){
            case R.id.btn_back:
                closeActivity();
                break;
            case R.id.btn_aiqiyi:
                // The state is null before the first successful load. Mapping it to empty keeps
                // the string switch from throwing and makes the click a no-op.
                switch (StringUtils.nullToEmpty(aiqiyiState)){
                    case "1":
                        showProductDialog();
                        break;
                    case "2":
                        showPlayTypeDialog("3");
                        break;
                }
                break;
            case R.id.btn_youku:
                switch (StringUtils.nullToEmpty(youkuState)){
                    case "1":
                        showProductDialog();
                        break;
                    case "2":
                        showPlayTypeDialog("2");
                        break;
                }
                break;
            case R.id.btn_tencen:
                switch (StringUtils.nullToEmpty(tencentState)){
                    case "1":
                        showProductDialog();
                        break;
                    case "2":
                        showPlayTypeDialog("1");
                        break;
                }
                break;
        }
    }


    /**
     * 检查购买至尊会员状态
     */
    public final void loadVipStatus(){
        // The loading view covers the page until one of the callbacks hides it or switches it to
        // the error state.
        loadingPage.showLoading();
        Controller.clickBanner(this, bannerId, new CallBackWrapper<CheckBuyVideoVipWeekStatusModel>(this){
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
                EasyToast.showShortResource(VideoVipActivity.this,R.string.network_error);
            }
            @Override
            public void onSuccess(CheckBuyVideoVipWeekStatusModel model) {
                super.onSuccess(model);
                // The loading view is hidden before the code check. A non-"200" response therefore
                // leaves the previous states, product fields and images untouched.
                loadingPage.hide();
                String code = model.getCode();
                model.getMessage();

                if (!"200".equals(code)){
                    return;
                }

                CheckBuyVideoVipWeekStatusModel.CheckBuyVideoVipWeekStatusData data = model.getData();
                // These assignments replace all three states at once. Later clicks use only this
                // latest response.
                aiqiyiState = data.getCanBuyAiqiyi();
                youkuState = data.getCanBuyYouku();
                tencentState=data.getCanBuyTenxun();

                productId = data.getProductId();
                productName = data.getProductName();
                productPic = data.getProductPic();

                // For example, aiqiyiState "2" selects ic_aiqiyi_l here. A later tap on that
                // button opens the payment type dialog with videoType "3".
                switch (aiqiyiState){
                    case "1":
                        aiqiyiButton.setImageResource(R.drawable.ic_aiqiyi_init);
                        break;
                    case "2":
                        aiqiyiButton.setImageResource(R.drawable.ic_aiqiyi_l);
                        break;
                    case "3":
                        aiqiyiButton.setImageResource(R.drawable.ic_aiqiyi_w);
                        break;
                    default:
                        aiqiyiButton.setImageResource(R.drawable.ic_aiqiyi_q);
                        break;
                }
                // The youku switch uses the same four-way mapping as aiqiyi. An unrecognised value
                // falls to the q image.
                switch (youkuState){
                    case "1":
                        youkuButton.setImageResource(R.drawable.ic_youku_init);
                        break;
                    case "2":
                        youkuButton.setImageResource(R.drawable.ic_youku_l);
                        break;
                    case "3":
                        youkuButton.setImageResource(R.drawable.ic_youku_w);
                        break;
                    default:
                        youkuButton.setImageResource(R.drawable.ic_youku_q);
                        break;
                }
                // The tencent switch follows the same mapping. Its "2" state leads to videoType
                // "1" on click.
                switch (tencentState){
                    case "1":
                        tencentButton.setImageResource(R.drawable.ic_tencent_init);
                        break;
                    case "2":
                        tencentButton.setImageResource(R.drawable.ic_tencent_l);
                        break;
                    case "3":
                        tencentButton.setImageResource(R.drawable.ic_tencent_w);
                        break;
                    default:
                        tencentButton.setImageResource(R.drawable.ic_tencent_q);
                        break;
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadingPage.showError();
                EasyToast.showShortResource(VideoVipActivity.this,R.string.network_error);
            }
        });
    }

    /**
     * 显示购买至尊会员弹框
     */
    public final void showProductDialog(){
        // The dialog receives whatever product values the last successful status load stored.
        new VideoVipProductDialog.Builder()
                .setContext(this)
                .setProductId(productId)
                .setProductName(productName)
                .setImageUrl(productPic)
                .build()
                .show();
    }

    /**
     * 选择支付方式
     * @param videoType
     */
    public final void showPlayTypeDialog(final String videoType){
        // videoType is final so the anonymous listener can capture it. It is combined with the
        // selected payType only when the user picks an item.
        new VideoVipPlayAlertDialog.Builder()
                .setContext(this)
                .setItemClickListener(new VideoVipPlayAlertDialog.PalyTypeItemClickListener() {
                    @Override
                    public void onPayTypeSelected(String payType) {
                        requestPayment(videoType, payType);
                    }
                })
                .build()
                .show();
    }


    /**
     * @param videoType      视频播放类型 1，腾讯，2优酷，3爱奇艺
     * @param payType        支付方式 1-支付宝 2-微信
     */
    public final void requestPayment(final String videoType,final String payType) {
        // A loading dialog is shown for the order request. Each callback below dismisses it before
        // showing a message or starting payment.
        showLoading(false);
        Controller.payForVideo(this, videoType, payType, new CallBackWrapper<EncryModel>(VideoVipActivity.this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);
                dismissLoadingDialog();

                // The response carries an encrypted field and requestData.
                // Utils.aesDecryptWithRsaKey combines them into a JSON string, which is parsed
                // below.
                String requestData = encryModel.getRequestData();
                String encrypted = encryModel.getEncrypted();
                String decryptedData = Utils.aesDecryptWithRsaKey(encrypted, requestData);

                // A new PaymentUtils is created per payment, with an inner listener bound to this
                // activity. Results come back through PayResultListener.
                PaymentUtils paymentUtils = new PaymentUtils(VideoVipActivity.this, new PayResultListener());

                // Only payType "1" takes the Alipay path. Every other value, including "2", is
                // parsed as a WeChat order.
                if ("1".equals(payType)){
                    OrderAliPayPayInfoModel orderPayModel = new Gson().fromJson(decryptedData,OrderAliPayPayInfoModel.class);
                    launchAliPay(paymentUtils,orderPayModel);
                }else {
                    OrderWeixinPayPayInfoModel payInfoModel = new Gson().fromJson(decryptedData,OrderWeixinPayPayInfoModel.class);
                    launchWeixinPay(paymentUtils,payInfoModel);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 发起支付宝支付
     */
    public final void launchAliPay(PaymentUtils paymentUtils, OrderAliPayPayInfoModel orderPayModel) {
        // The checks run in order: server code, data object, then pay info string. The first
        // failure shows a toast and returns, so aliPay is called only with a non-empty string.
        String code = orderPayModel.getCode();
        String msg = orderPayModel.getMessage();

        if (!"200".equals(code)) {
            // The server's own message is shown for non-"200" codes. A null message becomes an
            // empty toast text.
            EasyToast.showShort(VideoVipActivity.this, StringUtils.nullToEmpty(msg));
            return;
        }
        OrderAliPayPayInfoModel.OrderAliPayPayInfoData data = orderPayModel.getData();
        if (null == data) {
            EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            return;
        }
        String huabeiDetailInformation = data.getPayInfo();
        if (TextUtils.isEmpty(huabeiDetailInformation)) {
            EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            return;
        }

        // The pay info string is handed to PaymentUtils unchanged. The outcome arrives later
        // through the listener, not as a return value.
        paymentUtils.aliPay(huabeiDetailInformation);
    }

    /**
     * 发起微信支付
     */
    public final void launchWeixinPay(PaymentUtils paymentUtils, OrderWeixinPayPayInfoModel payInfoModel) {
        String code = payInfoModel.getCode();
        String msg = payInfoModel.getMessage();

        // The same order of checks as launchAliPay applies. Here the nested payInfo object must
        // also be non-null before its parameters are read.
        if (!"200".equals(code)) {
            EasyToast.showShort(VideoVipActivity.this, StringUtils.nullToEmpty(msg));
            return;
        }

        OrderWeixinPayPayInfoModel.ProductDetailPayData data = payInfoModel.getData();
        if (null == data) {
            EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            return;
        }
        OrderWeixinPayPayInfoModel.PayInfo payInfo = data.getPayInfo();
        if (null == payInfo) {
            EasyToast.showShort(VideoVipActivity.this, getString(R.string.network_error));
            return;
        }
        OrderWeixinPayPayInfoModel.ParameterMap parameterMap = payInfo.getParameterMap();

        // The five WeChat order values are passed in this order: partner id, prepay id, nonce
        // string, timestamp, sign.
        paymentUtils.weChatPay(VideoVipActivity.this,
                parameterMap.getPartnerid(),
                parameterMap.getPrepayid(),
                parameterMap.getNoncestr(),
                parameterMap.getTimestamp(),
                parameterMap.getSign());

    }

    /**
     * Receives the outcome of either payment method. Every message is shown as given by
     * PaymentUtils.
     */
    private class PayResultListener implements OnPayResultListener {
        @Override
        public void onPaySuccess(String s) {
            // The success dialog is shown first. The status reload then runs immediately, so the
            // buttons switch to their post-purchase images and click behaviour.
            new VideoVipProductSucessDialog.Builder()
                    .setContext(VideoVipActivity.this)
                    .build()
                    .show();
            loadVipStatus();
        }

        @Override
        public void onPayFail(String s) {
            // Failure and cancel only show the returned text. The status is not reloaded, so the
            // button states remain as they were.
            EasyToast.showShort(VideoVipActivity.this,s);
        }

        @Override
        public void onPayCancel(String s) {
            EasyToast.showShort(VideoVipActivity.this,s);
        }
    }
}
