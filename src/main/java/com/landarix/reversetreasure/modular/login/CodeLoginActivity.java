/*
 * Verification-code login screen that also offers WeChat and Weibo sign-in. For phone login,
 * btn_code calls requestVerificationCode, which starts a 60-second countdown on a "200" reply, and
 * btn_login runs submitLogin, which may show the privacy dialog before loginByCode. WeChat sign-in
 * resumes when a type-1 WeiXinEven delivers a code to loginWithWeixinCode; Weibo sign-in resumes
 * through ssoHandler's listener into loginWithWeiboUid. Each social path either logs in or stores
 * accessToken, weiboUid and loginType for openBindingActivity. Successful logins end in
 * handleLoginData.
 */
package com.landarix.reversetreasure.modular.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.login.controller.AuthCodeController;
import com.landarix.reversetreasure.modular.login.controller.LoginController;
import com.landarix.reversetreasure.modular.login.even.BangdingEven;
import com.landarix.reversetreasure.modular.login.model.AuthCode;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;
import com.landarix.reversetreasure.modular.order.AfterSaleActivity;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.PrivacyUtils;
import com.landarix.reversetreasure.wiget.UserAgreementDialog;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCMediumTextView;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCSemiboldEditText;
import com.landarix.reversetreasure.wxapi.even.WeiXinEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 验证码登录页
 */
public class    CodeLoginActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public LinearLayout v_status;
    public ImageView btn_back;
    public TextView btn_contact_service;
    public PingFangSCSemiboldEditText et_phone_number;
    public PingFangSCSemiboldEditText et_code;
    public PingFangSCMediumTextView btn_code;
    public PingFangSCMediumTextView btn_user_pwd;
    public Button btn_login;
    public LinearLayout btn_weibo_login;
    public LinearLayout btn_weixin_login;
    public TextView tv_privacy;

    /**
     * Created lazily by loginByCode and reused for later attempts.
     */
    public LoginController loginController;
    /**
     * Holds the running resend countdown so it can be cancelled on restart or in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created lazily by requestVerificationCode and reused for later requests.
     */
    public AuthCodeController authCodeController;

    /**
     * Registered in initData; loginWithWeixin sends the auth request through it.
     */
    public IWXAPI wxApi;
    /**
     * Used by loginWithWeibo to start authorization and by onActivityResult to deliver its result,
     * so it must exist before either runs.
     */
    public SsoHandler ssoHandler;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_code_login);
    }

    @Override
    public void initViews() {
        v_status = (LinearLayout) findViewById(R.id.v_status);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_contact_service = (TextView) findViewById(R.id.btn_contact_service);
        et_phone_number = (PingFangSCSemiboldEditText) findViewById(R.id.et_phone_number);
        et_code = (PingFangSCSemiboldEditText) findViewById(R.id.et_code);
        btn_code = (PingFangSCMediumTextView) findViewById(R.id.btn_code);
        btn_user_pwd = (PingFangSCMediumTextView) findViewById(R.id.btn_user_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_weibo_login = (LinearLayout) findViewById(R.id.btn_weibo_login);
        btn_weixin_login = (LinearLayout) findViewById(R.id.btn_weixin_login);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        // Every listed control routes to this activity's onClick, which switches on the view id;
        // v_status and tv_privacy get no click listener here.
        btn_code.setOnClickListener(this);
        btn_user_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_weibo_login.setOnClickListener(this);
        btn_weixin_login.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_contact_service.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // 通过 WXAPIFactory 工厂获取 IWXApI 的示例
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 将该 app 注册到微信
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        // Bound to this activity; the authorization result it starts comes back through
        // onActivityResult.
        ssoHandler = new SsoHandler(this);

        // getText returns a CharSequence, so prefixing "" turns each resource into a String for
        // PrivacyUtils.
        PrivacyUtils.setupPrivacyText(this, tv_privacy, "" + getText(R.string.xieyi), "" + getText(R.string.zhengce), "" + getText(R.string.login_pomp_ms));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initHeader() {
        Utils.applyStatusBarHeight(this, v_status);
        setStatusBarStyle(0, true, true);
    }

    public final void requestVerificationCode() {
        // An empty number stops here with a toast; no other format check is made before sending.
        String phone = et_phone_number.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_phone_number));
            return;
        }

        // The loading dialog shown here is dismissed in both onSuccess and onError.
        showLoading(false);
        if (authCodeController == null) {
            authCodeController = new AuthCodeController();
        }
        authCodeController.sendAuthCode(phone, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onSuccess(EncryModel data) {
                super.onSuccess(data);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The reply body is encrypted; it is decrypted to JSON first and only then parsed
                // into AuthCode.
                String request = Utils.aesDecryptWithRsaKey(data.getEncrypted(),data.getRequestData());
                AuthCode result = gson.fromJson(request, AuthCode.class);
                String code = result.getCode();
                String message = result.getMessage();
                result.getData();
                // The server message is toasted before the code check, so it appears on both
                // success and failure.
                EasyToast.showShort(CodeLoginActivity.this, message);
                if (!"200".equals(code)) {
                    return;
                }
                // Only a "200" reply starts the countdown, which also blocks new requests through
                // onClick's text check.
                startCountdownTimer();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 开始倒计时
     */
    public final void startCountdownTimer() {
        // Cancelling the old timer first keeps two timers from writing to btn_code at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: with 59500 ms left the button shows "59s",
                // and with 999 ms it shows "0s".
                btn_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restoring this exact string re-enables requests, since onClick compares the
                // button text with it.
                btn_code.setText(getString(R.string.obtain_verification_code));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Reads the state stored by the social login callbacks; loginType is 1 for WeChat and 2 for
     * Weibo, and weiboUid is only assigned on the Weibo path.
     */
    public final void openBindingActivity() {
        Bundle bundle = new Bundle();
        // These keys are what the receiving screen has to look up, spelled as written, including
        // "weiBouid".
        bundle.putInt("loginType", loginType);
        bundle.putString("accessToken", accessToken);
        bundle.putString("weiBouid", weiboUid);
        launchActivity(BindingActivity.class, bundle);
    }

    /**
     * Both fields must be non-empty; the phone is checked first, so an empty form reports only the
     * missing number.
     */
    public final void submitLogin() {
        String phone = et_phone_number.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_phone_number));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            EasyToast.showShort(this, getString(R.string.please_enter_login_verification_code));
            return;
        }

        //是否展示过隐私政策，未展示需要展示并且同意才发送ajax请求
        if (UserInfoService.isPrivacyShown(this)) {
            loginByCode(phone, code);
        } else {
            //显示隐私政策弹窗
            new UserAgreementDialog.Builder()
                    .setContext(this)
                    .setItemClickListener(new UserAgreementDialog.CompleteItemClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // Confirming uses the phone and code read before the dialog opened;
                            // cancelling does nothing and leaves the form as it is.
                            loginByCode(phone, code);
                        }
                    })
                    .build()
                    .show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing the result to ssoHandler lets the Weibo SDK call the WbAuthListener registered
        // in loginWithWeibo.
        if (null != ssoHandler) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // A code is only requested when the button text equals obtain_verification_code;
                // during a countdown it reads like "42s", so taps are ignored.
                if (getString(R.string.obtain_verification_code).equals(btn_code.getText() + "")) {
                    requestVerificationCode();
                }
                break;
            case R.id.btn_contact_service:
                launchActivity(AfterSaleActivity.class);
                break;
            case R.id.btn_user_pwd:
                launchActivity(PasswordLoginActivity.class);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_weibo_login:
                loginWithWeibo();
                break;
            case R.id.btn_weixin_login:
                loginWithWeixin();
                break;
            case R.id.btn_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching btn_code after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXinEven event) {
        // Only type 1 starts a WeChat login here; every other type is ignored.
        int type = event.getType();
        switch (type) {
            case 1://登录页面用微信登录
                loginWithWeixinCode(event.getCode());
                break;
            default:
                break;
        }
    }

    /**
     * Social-login state shared between the callbacks and openBindingActivity; loginType stays 0
     * until a social path sets it.
     */
    public String accessToken;
    public String weiboUid;
    public int loginType;

    /**
     * 调用微信登录
     */
    public void loginWithWeixin() {
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        // The authorization code is not returned here; it arrives later as the WeiXinEven handled
        // by onEventMainThread.
        wxApi.sendReq(req);
    }

    public void loginWithWeibo() {
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {

                String uid = token.getUid();
                String accessToken = token.getToken();
                // The uid is sent to the backend lookup, and the token is passed along for the
                // binding path.
                loginWithWeiboUid(uid, accessToken);
            }

            @Override
            public void cancel() {
                // Cancel and failure only log; no loading dialog has been shown yet, so nothing
                // needs dismissing.
                Log.e("weibo", "cancel");
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                Log.e("weibo", "onFailure" + wbConnectErrorMessage.getErrorMessage());
            }
        });
    }

    public void loginWithWeixinCode(String code) {
        // Shown before the query; each of onFinish, onSuccess and onError dismisses it.
        showLoading(false);
        Controller.queryByCode(code, new CallBackWrapper<WeixinLoginModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(WeixinLoginModel response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                String code = response.getCode();
                String message = response.getMessage();
                WeixinLoginModel.WeixinLoginData data = response.getData();
                if (!"200".equals(code)) {
                    EasyToast.showShort(CodeLoginActivity.this, message);
                    return;
                }
                // A successful login without a member object is treated as an error; when the
                // login did not succeed, the WeChat token is saved with loginType 1 and the
                // binding screen opened.
                if (data.isLoginSuccess()) {
                    if (data.getMemeber() != null) {
                        handleLoginData(data);
                    } else {
                        EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
                    }
                } else {
                    accessToken = data.getAccess_token();
                    loginType = 1;
                    openBindingActivity();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    public void loginWithWeiboUid(String uid, String accessToken) {
        showLoading(false);
        Controller.getUserById(uid, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // Unlike queryByCode, this lookup answers with an EncryModel, so the body is
                // decrypted before Gson parses it into WeixinLoginModel.
                String request = Utils.aesDecryptWithRsaKey(response.getEncrypted(),response.getRequestData());
                WeixinLoginModel result = gson.fromJson(request, WeixinLoginModel.class);
                String code = result.getCode();
                String message = result.getMessage();
                WeixinLoginModel.WeixinLoginData data = result.getData();
                if (!"200".equals(code)) {
                    EasyToast.showShort(CodeLoginActivity.this, message);
                    return;
                }
                if (data.isLoginSuccess()) {
                    if (data.getMemeber() != null) {
                        handleLoginData(data);
                    } else {
                        EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
                    }
                } else {
                    // The parameter accessToken shadows the field, so the activity qualifier is
                    // needed to store it.
                    CodeLoginActivity.this.accessToken = accessToken;
                    CodeLoginActivity.this.weiboUid = uid;
                    // loginType 2 tells openBindingActivity this is the Weibo path, which also
                    // carries weiboUid.
                    loginType = 2;
                    openBindingActivity();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    @Subscribe
    public void onEventMainThread(BangdingEven even) {
        // Any posted BangdingEven closes this screen, including the one handleLoginData posts.
        closeActivity();
    }

    /**
     * 登录接口：口令登录
     */
    public final void loginByCode(String mobile, String code) {
        // Dismissed again in onSuccess and onError.
        showLoading(false);
        if (loginController == null) {
            loginController = new LoginController();
        }
        loginController.loginWithAuthCode(mobile, code, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onSuccess(EncryModel data) {
                super.onSuccess(data);
                dismissLoadingDialog();
                Gson gson = new Gson();
                String request = Utils.aesDecryptWithRsaKey(data.getEncrypted(), data.getRequestData());
                LoginModel result = gson.fromJson(request, LoginModel.class);
                String code = result.getCode();
                String message = result.getMessage();
                // Shown before the code check, so failures and successes both surface the server's
                // text.
                EasyToast.showShort(CodeLoginActivity.this, message);
                if (!"200".equals(code)) {
                    return;
                }
                // Only a "200" reply reaches handleLoginData, with the decrypted data object
                // passed as is.
                handleLoginData(result.getData());
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 保存登录用户信息
     */
    public final void handleLoginData(Object requestData) {
        // If UserInfoService or the event post throws, the exception is logged and the screen
        // stays open with a network-error toast instead of closing.
        try {
            UserInfoService.loginAndOpenMain(this, requestData);
            // Posting BangdingEven lets subscribers, such as this activity's own handler, close
            // once login completes.
            EventBus.getDefault().post(new BangdingEven(""));
            closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
            EasyToast.showShort(CodeLoginActivity.this, getString(R.string.network_error));
        }
    }
}
