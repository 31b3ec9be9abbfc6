/*
 * Plays one visitor video from a list item passed in the launching intent, counts down the seconds
 * left, shows a product card for the video, and asks the server to record the watch when playback
 * ends on its own. initData needs the fields filled by initArguments and initViews. It starts
 * playback, registers videoCallBack and fetches the product details. The player's onPrepared
 * starts a one-second handler loop that redraws the countdown. onAutoComplete sends the watch
 * request, whose decrypted reply either closes the screen or posts an EventBus event and shows a
 * completion dialog. productId and saleType, filled by the details request, are read later by the
 * card's click handler.
 */
package com.landarix.reversetreasure.modular.visitor;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.visitor.even.VisitorEven;
import com.landarix.reversetreasure.modular.visitor.model.AddBonusToMemberModel;
import com.landarix.reversetreasure.modular.visitor.model.VideoByIdModel;
import com.landarix.reversetreasure.modular.visitor.model.VisitorModel;
import com.landarix.reversetreasure.modular.visitor.wiget.EmptyControlVideo;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.VisitVideoCompleteDialog;

import org.greenrobot.eventbus.EventBus;

public class VisitorVideoPlayerActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public EmptyControlVideo videoPlayer;
    public TextView countDownText;//倒计时
    public ImageView voiceButton;
    public TextView closeButton;
    public ImageView productPicImage;
    public TextView productNameText;
    public TextView tipText;
    public TextView productPriceText;
    public ImageView shopCartImage;
    public ImageView productCloseButton;
    public LinearLayout productRecommendationLayout;

    /**
     * The intent's "data" extra; videoId, videoUrl and videoDuration are copied from it in
     * initArguments.
     */
    public VisitorModel.VisitorList visitorList;
    public String videoId;
    public String videoUrl;
    public int videoDuration;
    /**
     * productId and saleType stay null until the details request succeeds, then hold the response
     * values, or an empty string where the response had null.
     */
    public String productId;
    public String saleType;

    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main thread's looper and the runnable may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Each run redraws the text and then schedules itself again in 1000 ms. For example, with 3 s
     * left it shows 3, 2, 1 and 0, and stops at 0 without posting again.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            int secondsLeft = getRemainingSeconds();
            countDownText.setText(String.format(getString(R.string.countdown_s), secondsLeft + ""));
            if (secondsLeft != 0) {
                handler.postDelayed(countDownRunnable, 1000);
            } else {
                // Also clears any other pending post of this runnable, so a duplicate from
                // onPrepared cannot keep ticking.
                handler.removeCallbacks(countDownRunnable);
            }
        }
    };

    //获取数据
    public final void loadVideoDetails() {
        // Fetches the product tied to videoId. A non-200 code, a null data object or an error
        // (onError is empty) all leave the card as laid out, with no message shown.
        Controller.deleteRecord(this, videoId, new CallBackWrapper<VideoByIdModel>(this) {
            @Override
            public void onSuccess(VideoByIdModel m) {
                String code = m.getCode();
                m.getMessage();
                if (!"200".equals(code)) {
                    return;
                }

                VideoByIdModel.VideoByIdData data = m.getData();
                if (null == data) {
                    return;
                }

                productId = StringUtils.nullToEmpty(data.getProductId());
                String productPicUrl = StringUtils.nullToEmpty(data.getProductPic());
                String productTitle = StringUtils.nullToEmpty(data.getProductTitle());
                String productSubtitle = StringUtils.nullToEmpty(data.getProductSubtitle());
                String productPrice = StringUtils.nullToEmpty(data.getProductPrice());
                saleType = StringUtils.nullToEmpty(data.getProductSaletype());
                //如果productId为空就隐藏
                if (TextUtils.isEmpty(productId)) {
                    productRecommendationLayout.setVisibility(View.GONE);
                } else {
                    productRecommendationLayout.setVisibility(View.VISIBLE);
                    // R.drawable.bg_defult_proult is shown while the image loads.
                    ImageLoader.getInstance().loadImage(VisitorVideoPlayerActivity.this, productPicImage, productPicUrl, R.drawable.bg_defult_proult);
                    productNameText.setText(productTitle);
                    tipText.setText(productSubtitle);
                    productPriceText.setText(productPrice);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    public void initArguments() {
        // The intent must carry a VisitorModel.VisitorList under "data": it is cast and
        // dereferenced with no null check.
        visitorList = (VisitorModel.VisitorList) getIntent().getSerializableExtra("data");
        videoId = visitorList.getId();
        videoUrl = visitorList.getUrl();
        videoDuration = visitorList.getDuration();
    }

    @Override
    public void initHeader() {
        setStatusBarStyle(0, false, false);
    }

    @Override
    public void initViews() {
        videoPlayer = findViewById(R.id.video_player);
        countDownText = findViewById(R.id.tv_count_down);
        voiceButton = findViewById(R.id.btn_voice);
        closeButton = findViewById(R.id.btn_close);
        productPicImage = findViewById(R.id.iv_product_pic);
        productNameText = findViewById(R.id.tv_product_name);
        tipText = findViewById(R.id.tv_tip);
        productPriceText = findViewById(R.id.tv_produc_price);
        shopCartImage = findViewById(R.id.iv_shop_cart);
        productCloseButton = findViewById(R.id.btn_shpe_video_product_close);
        productRecommendationLayout = findViewById(R.id.ll_product_recommendation);
        // One listener handles all five views and dispatches on the view id in onClick.
        voiceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shopCartImage.setOnClickListener(this);
        productRecommendationLayout.setOnClickListener(this);
        productCloseButton.setOnClickListener(this);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_visitor_video_player);
    }

    @Override
    public void initData() {
        // Both the countdown and the watch request depend on videoCallBack, because they start
        // only from its onPrepared and onAutoComplete.
        videoPlayer.setUp(videoUrl, false, "");
        videoPlayer.startPlayLogic();
        videoPlayer.setVideoAllCallBack(videoCallBack);
        //获取商品详情
        loadVideoDetails();
    }

    public final int getRemainingSeconds() {
        // Uses the player's own duration, not videoDuration from the list item.
        int currentPositionWhenPlaying = videoPlayer.getCurrentPositionWhenPlaying();
        int videoLength = videoPlayer.getDuration();
        int mediaPlayerTime = videoLength - currentPositionWhenPlaying;
        // Integer division truncates, so a 15000 ms video at position 4300 gives (15000 - 4300) /
        // 1000 = 10 seconds. A position at or past the end clamps to 0, which ends the runnable
        // loop.
        int endTimeSender = mediaPlayerTime / 1000;
        if (endTimeSender <= 0) {
            endTimeSender = 0;
        }
        return endTimeSender;
    }

    @Override
    public void onBackPressed() {
        // Dropping the callback before the back action means a completion arriving while the
        // screen closes cannot start the bonus request.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeActivity();
                break;
            case R.id.btn_voice:
                // The icon is chosen from the state before the toggle below, so it shows the state
                // after it. If sound is muted now, the "open" icon appears and mute is then turned
                // off.
                if (GSYVideoManager.instance().isNeedMute()) {
                    voiceButton.setImageResource(R.drawable.ic_visitor_video_open);
                } else {
                    voiceButton.setImageResource(R.drawable.ic_visitor_video_colse);
                }
                GSYVideoManager.instance().setNeedMute(!GSYVideoManager.instance().isNeedMute());
                break;
            case R.id.btn_shpe_video_product_close:
                // Hides the card for this screen only; no request is made.
                productRecommendationLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_product_recommendation:
                Bundle bundle = new Bundle();
                // ProductDetailsActivtiy reads the "saleType" and "productId" keys. Both are null
                // if the details request has not succeeded yet.
                bundle.putString("saleType", saleType);
                bundle.putString("productId", productId);
                launchActivity(ProductDetailsActivtiy.class, bundle);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle, so the video does not keep running in the
        // background.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared GSYVideoManager. Removing the runnable stops
        // ticks that would otherwise keep posting and update views after destroy.
        GSYVideoManager.releaseAllVideos();
        handler.removeCallbacks(countDownRunnable);
    }

    /**
     * Only onPrepared and onAutoComplete act; every other player event is ignored.
     */
    public VideoAllCallBack videoCallBack = new VideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            // Runs only when playback reaches its natural end, so closing early never requests the
            // bonus.
            addBonusToMember();
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            // Draws the first value at once and leaves the first tick to the runnable one second
            // later, so the text changes every second from preparation on.
            countDownText.setText(String.format(getString(R.string.countdown_s), getRemainingSeconds() + ""));
            handler.postDelayed(countDownRunnable, 1000);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {

        }

        @Override
        public void onClickStartError(String url, Object... objects) {

        }

        @Override
        public void onClickStop(String url, Object... objects) {

        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickResume(String url, Object... objects) {

        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {

        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onEnterSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekLight(String url, Object... objects) {

        }

        @Override
        public void onPlayError(String url, Object... objects) {

        }

        @Override
        public void onClickStartThumb(String url, Object... objects) {

        }

        @Override
        public void onClickBlank(String url, Object... objects) {

        }

        @Override
        public void onClickBlankFullscreen(String url, Object... objects) {

        }
    };

    /**
     * 请求增加积分
     */
    public final void addBonusToMember() {
        // The loading indicator stays up until one of the three callbacks below dismisses it.
        showLoading(false);
        // Reports that videoId was watched to the end; the reply comes back encrypted in an
        // EncryModel.
        Controller.recordVideoWatch(this, videoId, new CallBackWrapper<EncryModel>(this) {

            @Override
            public void onSuccess(EncryModel m) {
                super.onSuccess(m);
                dismissLoadingDialog();
                // Decrypts the payload with the model's two fields, and Gson maps the resulting
                // JSON onto AddBonusToMemberModel.
                String decryptData = Utils.aesDecryptWithRsaKey(m.getEncrypted(), m.getRequestData());
                AddBonusToMemberModel model = new Gson().fromJson(decryptData, AddBonusToMemberModel.class);
                String code = model.getCode();
                String msg = model.getMessage();
                // On a non-200 code the server message is toasted (empty if null) and the screen
                // stays open.
                if (!"200".equals(code)) {
                    EasyToast.showShort(VisitorVideoPlayerActivity.this, StringUtils.nullToEmpty(msg));
                    return;
                }
                String data = model.getData();
                // A data value of "1" closes the screen with no dialog. Any other value, null
                // included, posts a VisitorEven with an empty string for EventBus subscribers,
                // then shows the server message in a dialog whose confirm button closes the
                // screen.
                if ("1".equals(data)) {
                    closeActivity();
                } else {
                    EventBus.getDefault().post(new VisitorEven(""));
                    new VisitVideoCompleteDialog.Builder()
                            .setContext(VisitorVideoPlayerActivity.this)
                            .setMessage(msg)
                            .setItemClickListener(new VisitVideoCompleteDialog.VisitVideoCompleteItemClickListener() {
                                @Override
                                public void onConfirm() {
                                    closeActivity();
                                }
                            }).build().show();
                }

            }

            @Override
            public void onFinish() {
                // Dismisses the loading indicator and toasts the network_error string.
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(VisitorVideoPlayerActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onError(ApiException e) {
                // A failed request dismisses the loader and shows the same network_error toast,
                // leaving the screen open.
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(VisitorVideoPlayerActivity.this, getString(R.string.network_error));
            }
        });
    }
}
