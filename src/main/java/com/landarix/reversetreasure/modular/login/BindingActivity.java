/*
 * Screen where the user enters a phone number and SMS code to finish logging in or to bind a
 * third-party account. Requesting a code starts a 60-second countdown on the code button, and that
 * button's label doubles as the flag allowing a new request. Submitting checks both fields,
 * requires the privacy agreement to have been accepted or to be confirmed in a dialog, then
 * chooses the login request from the loginType intent extra. A successful login hands the returned
 * data to UserInfoService, posts a BangdingEven on the EventBus and closes the screen; every
 * failure leaves the user here with a toast.
 */
package com.landarix.reversetreasure.modular.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.login.controller.AuthCodeController;
import com.landarix.reversetreasure.modular.login.even.BangdingEven;
import com.landarix.reversetreasure.modular.login.model.AuthCode;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.PrivacyUtils;
import com.landarix.reversetreasure.wiget.UserAgreementDialog;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCMediumTextView;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCSemiboldEditText;

import org.greenrobot.eventbus.EventBus;

public class BindingActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    public LinearLayout statusLayout;

    public ImageView backButton;

    public PingFangSCSemiboldEditText phoneEdit;

    public PingFangSCSemiboldEditText codeEdit;

    public PingFangSCMediumTextView codeButton;

    public PingFangSCMediumTextView userPwdButton;

    /**
     * Kept as a field so that a restart and onDestroy can cancel the running timer.
     */
    public CountDownTimer countDownTimer;

    public Button loginButton;

    public TextView privacyText;

    /**
     * Created on the first code request and reused for later ones.
     */
    public AuthCodeController authCodeController;


    /**
     * Read from the "loginType" extra, defaulting to 0; 1 selects loginWithPhone, 2 selects
     * loginWeixin, and any other value makes submit do nothing.
     */
    public int loginType;
    /**
     * Sent with both login requests.
     */
    public String accessToken;
    /**
     * Read from the "weiBouid" extra with that exact casing and used only by loginWeixin.
     */
    public String weiboUid;

    @Override
    public void initHeader() {
        Utils.applyStatusBarHeight(this, statusLayout);
        setStatusBarStyle(0,true,true);
    }

    @Override
    public void initViews() {
        statusLayout = findViewById(R.id.v_status);
        backButton = findViewById(R.id.btn_back);
        phoneEdit = findViewById(R.id.et_phone_number);
        codeEdit = findViewById(R.id.et_code);
        codeButton = findViewById(R.id.btn_code);
        userPwdButton = findViewById(R.id.btn_user_pwd);
        loginButton = findViewById(R.id.btn_login);
        privacyText = findViewById(R.id.tv_privacy);

        codeButton.setOnClickListener(this);
        userPwdButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_binding);
    }

    /**
     * Requests an SMS code for the typed number; an empty number only shows a toast and sends
     * nothing.
     */
    public final void sendAuthCode() {
        final String phoneNumber = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_phone_number));
            return;
        }

        showLoading(false);
        if (authCodeController == null) {
            authCodeController = new AuthCodeController();
        }

        authCodeController.sendAuthCode(phoneNumber, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                // The code response arrives encrypted and is decrypted to JSON before parsing.
                final String json = Utils.aesDecryptWithRsaKey(model.getEncrypted(), model.getRequestData());
                Gson gson = new Gson();
                AuthCode authCode = gson.fromJson(json, AuthCode.class);
                String code = authCode.getCode();
                String message = authCode.getMessage();
                authCode.getData();
                // The server message is shown for every reply, success or not, but only code "200"
                // starts the countdown.
                EasyToast.showShort(BindingActivity.this, message);
                if (!"200".equals(code)) {
                    return;
                }

                //开始计时
                startCountDown();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Cancelling an earlier timer first keeps two timers from writing to the code button at once.
     */
    public final void startCountDown() {
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        // Counts 60,000 ms in 1,000 ms ticks; integer division shows, for example, 59,400 ms left
        // as "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restoring the original label is what lets onClick accept the next code request.
                codeButton.setText(getString(R.string.obtain_verification_code));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Validates the phone number before the code, so with both empty only the phone prompt
     * appears.
     */
    public final void submitLogin() {
        final String phoneNumber = phoneEdit.getText().toString();
        final String authCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_phone_number));
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_verification_code));
            return;
        }

        // Once the agreement has been shown, login proceeds directly; otherwise the dialog must be
        // confirmed, and cancelling leaves the screen as it is.
        if (UserInfoService.isPrivacyShown(this)) {
            dispatchLogin(phoneNumber, authCode);
        } else {
            new UserAgreementDialog.Builder().setContext(this).setItemClickListener(new UserAgreementDialog.CompleteItemClickListener() {
                @Override
                public void onConfirm() {
                    dispatchLogin(phoneNumber, authCode);
                }

                @Override
                public void onCancel() {

                }
            }).build().show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                closeActivity();
                break;
            }

            case R.id.btn_code: {
                // A new code is requested only while the button shows its original label, meaning
                // no countdown is running; the + "" turns the CharSequence into a String for the
                // comparison.
                if (getString(R.string.obtain_verification_code).equals(codeButton.getText()+"")){
                    sendAuthCode();
                }
                break;
            }

            case R.id.btn_login: {
                submitLogin();
                break;
            }
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }



    @Override
    public void initArguments(){
        loginType = getIntent().getIntExtra("loginType",0);
        accessToken = getIntent().getStringExtra("accessToken");
        weiboUid = getIntent().getStringExtra("weiBouid");
    }



    @Override
    public void initListeners() {
        // Fills the privacy line from the agreement, policy and prompt string resources.
        PrivacyUtils.setupPrivacyText(this, privacyText,
                getText(R.string.xieyi)+"",
                getText(R.string.zhengce)+"",
                getText(R.string.login_pomp_ms)+"");
    }


    /**
     * Both arguments are the already validated phone number and SMS code.
     */
    public final void dispatchLogin(String userName,String auth){

        if(loginType == 1){
            loginWithPhone(userName, auth);
        } else if (loginType == 2) {
            loginWeixin(userName, auth);
        }
    }

    /**
     * 用户绑定手机号
     */
    public void loginWeixin(String userName,String auth){

        showLoading(false);
        // Sends phone, code, access token and third-party uid; this reply is parsed directly as
        // WeixinLoginModel with no decryption step.
        Controller.loginWithPhoneAndUid(userName, auth,accessToken,weiboUid ,new CallBackWrapper<WeixinLoginModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(WeixinLoginModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                WeixinLoginModel.WeixinLoginData data = model.getData();

                // A non-200 reply shows the server's own message and stops here.
                if (!"200".equals(code)) {
                    EasyToast.showShort(BindingActivity.this, message);
                    return;
                }

                // A 200 reply without a member is shown as a network error and the screen stays
                // open.
                if (data.getMemeber()==null){
                    EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
                }else {
                    saveUserInfo(model.getData());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
            }
        });
    }

    public void loginWithPhone(String userName, String auth) {
        showLoading(false);
        // Same handling as loginWeixin, but the request carries only phone, code and access token,
        // with no uid.
        Controller.loginByPhone(userName, auth,accessToken, new CallBackWrapper<WeixinLoginModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(WeixinLoginModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                WeixinLoginModel.WeixinLoginData data = model.getData();

                if (!"200".equals(code)) {
                    EasyToast.showShort(BindingActivity.this, message);
                    return;
                }

                if (data.getMemeber()==null){
                    EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
                }else {
                    saveUserInfo(model.getData());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindingActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Posts the event and closes the screen only after loginAndOpenMain returns normally; if
     * anything throws, a network-error toast appears and the screen stays open.
     */
    public final void saveUserInfo(Object memeber) {
        try {
            UserInfoService.loginAndOpenMain(this, memeber);
            // Lets EventBus subscribers elsewhere react to the finished binding before this screen
            // closes.
            EventBus.getDefault().post(new BangdingEven(""));
            closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
            EasyToast.showShort(this, getString(R.string.network_error));
        }
    }
}
