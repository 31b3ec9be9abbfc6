/*
 * Signs a user in with a phone number and password, or through Weibo or Weixin authorization.
 * Every successful path ends in saveLoginInfo. Password login checks the input, may first show the
 * user agreement dialog, then posts through LoginController and decrypts the reply. The
 * third-party paths take a token or code from the SDK and ask the server whether that account is
 * linked. If it is, the member is saved; if not, accessToken, weiboUid and loginType are stored
 * and BindingActivity is opened. A BangdingEven closes this screen once login or binding has
 * completed.
 */
package com.landarix.reversetreasure.modular.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.landarix.reversetreasure.modular.login.controller.LoginController;
import com.landarix.reversetreasure.modular.login.even.BangdingEven;
import com.landarix.reversetreasure.modular.login.model.LoginModel;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;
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
 * Acts as the click listener for the six controls wired in initViews. privacyView is not among
 * them; it is set up in initData instead.
 */
public class PasswordLoginActivity extends ReverseTreasureBaseActivity implements View.OnClickListener{

    public LinearLayout statusBar;

    public ImageView backButton;
    public PingFangSCSemiboldEditText phoneInput;
    public PingFangSCSemiboldEditText passwordInput;
    public PingFangSCMediumTextView userPwdButton;
    public TextView forgetPwdView;
    public Button loginButton;
    public LinearLayout weiboLoginButton;
    public LinearLayout weixinLoginButton;
    public TextView privacyView;

    public LoginController loginController;

    public IWXAPI wxApi;
    public SsoHandler ssoHandler;
    /**
     * These are filled only when a third-party account still needs binding, and openBindingPage
     * reads them. loginByWeixinCode never touches weiboUid, so it keeps any value an earlier Weibo
     * attempt stored.
     */
    public String weiboUid,accessToken;
    /**
     * Set to 1 after a Weixin attempt and 2 after a Weibo attempt. It stays 0 until either path
     * needs binding.
     */
    public int loginType;

    @Override
    public void initArguments() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_password_login);
    }

    @Override
    public void initHeader() {
        setStatusBarStyle(0,true,true);
        Utils.applyStatusBarHeight(this,statusBar);
    }

    @Override
    public void initViews() {
        statusBar = (LinearLayout) findViewById(R.id.v_status);
        backButton = (ImageView) findViewById(R.id.btn_back);
        phoneInput = (PingFangSCSemiboldEditText) findViewById(R.id.et_phone_number);
        passwordInput = (PingFangSCSemiboldEditText) findViewById(R.id.et_password);
        userPwdButton = (PingFangSCMediumTextView) findViewById(R.id.btn_user_pwd);
        forgetPwdView = (TextView) findViewById(R.id.btn_forget_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        weiboLoginButton = (LinearLayout) findViewById(R.id.btn_weibo_login);
        weixinLoginButton = (LinearLayout) findViewById(R.id.btn_weixin_login);
        privacyView = (TextView) findViewById(R.id.tv_privacy);

        userPwdButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        // authorizeWeibo uses this handler without a null check. onActivityResult does check for
        // null.
        ssoHandler = new SsoHandler(this);

        PrivacyUtils.setupPrivacyText(this,privacyView,""+getText(R.string.xieyi),""+getText(R.string.zhengce),""+getText(R.string.login_pomp_ms));
    }

    public final void openBindingPage(){
        Bundle bundle =new Bundle();
        // The receiving screen must read these exact keys, including the spelling weiBouid. For a
        // Weixin attempt, weiboUid is whatever was last stored, possibly null.
        bundle.putInt("loginType",loginType);
        bundle.putString("accessToken",accessToken);
        bundle.putString("weiBouid",weiboUid);
        launchActivity(BindingActivity.class,bundle);
    }

    /**
     * 尝试登录处理
     */
    public final void attemptLogin(){
        final String phone= phoneInput.getText().toString();
        final String password= passwordInput.getText().toString();

        if(TextUtils.isEmpty(phone)){
            EasyToast.showShort(this,getString(R.string.please_enter_login_phone_number));
            return;
        }

        // Accepts 6 to 16 characters inclusive. A 5-character password is rejected, a 16-character
        // one passes, and a 17-character one is rejected.
        if (TextUtils.isEmpty(password)||password.length()<6||password.length()>16){
            EasyToast.showShort(this,"请输入"+getString(R.string.please_enter_login_pasword));
            return;
        }

        // Until the privacy prompt counts as shown, login waits for the agreement dialog.
        // Confirming sends the request; cancelling sends nothing and leaves the form as it is.
        if (!UserInfoService.isPrivacyShown(this)){
            UserAgreementDialog.Builder builder = new UserAgreementDialog.Builder();
            builder.setContext(this).setItemClickListener(new UserAgreementDialog.CompleteItemClickListener() {
                @Override
                public void onConfirm() {
                    login(phone,password);
                }

                @Override
                public void onCancel() {

                }
            }).build().show();
        }else{
            login(phone,password);
        }
    }


    public final void login(String phone,String password){
        // Each callback below dismisses this loading dialog before any toast or navigation.
        showLoading(false);

        // The controller is created on the first attempt and reused for later ones.
        if (loginController == null){
            loginController = new LoginController();
        }
        loginController.loginWithPassword(phone, password, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel response) {
                super.onSuccess(response);
                dismissLoadingDialog();

                // The reply body is encrypted. It is decrypted with the request data sent
                // alongside it and parsed as a LoginModel, so the code and message below come from
                // the decrypted body.
                LoginModel loginModel=new Gson().fromJson(Utils.aesDecryptWithRsaKey(response.getEncrypted(), response.getRequestData()), LoginModel.class);


                final String code = loginModel.getCode();
                final String message = loginModel.getMessage();

                // Code 405 shows the server message, opens the verification-code login screen and
                // closes this one.
                if("405".equals(code)){
                    EasyToast.showShort(PasswordLoginActivity.this,message);
                    launchActivity(CodeLoginActivity.class);
                    closeActivity();
                    return;
                }

                // The server message is shown for every other code, including 200. Only 200 goes
                // on to save the login.
                EasyToast.showShort(PasswordLoginActivity.this,message);

                if(!"200".equals(code)){
                    return;
                }

                saveLoginInfo(loginModel.getData());
            }
        });
    }


    public void sendWeixinAuth(){
        SendAuth.Req request = new SendAuth.Req();
        // The result does not return here. This screen continues only when a WeiXinEven of type 1
        // arrives carrying the authorization code for loginByWeixinCode.
        request.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        request.state = "none";
        wxApi.sendReq(request);
    }

    public void authorizeWeibo(){
        // Only a successful authorization continues, passing the uid and token to loginByWeibo.
        // Cancel and failure are just logged, with no message to the user and no loading dialog
        // shown.
        ssoHandler.authorize(new WbAuthListener() {
                                 @Override
                                 public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                                     String uid = oauth2AccessToken.getUid();
                                     String accessToken = oauth2AccessToken.getToken();

                                     loginByWeibo(uid,accessToken);
                                 }

                                 @Override
                                 public void cancel() {
                                     Log.e("weibo","cancel");
                                 }

                                 @Override
                                 public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                                     Log.e("weibo","onFailure"+wbConnectErrorMessage.getErrorMessage());
                                 }
                             });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode,data);
        // Weibo SSO completes through the activity result, so the result is forwarded to the
        // handler. This is what lets the listener set in authorizeWeibo be notified.
        if (ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode,data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                closeActivity();
                break;
            case R.id.btn_user_pwd:
                // Switches to verification-code login and closes this screen. Forgot-password, by
                // contrast, opens on top and keeps this screen.
                launchActivity(CodeLoginActivity.class);
                closeActivity();
                break;
            case R.id.btn_forget_pwd:
                launchActivity(ForgetPasswordCodeActivity.class);
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_weibo_login:
                authorizeWeibo();
                break;
            case R.id.btn_weixin_login:
                sendWeixinAuth();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXinEven even){

        // Events of any other type are ignored here.
        if (even.getType() == 1){
            loginByWeixinCode(even.getCode());
        }
    }

    /**
     * saveLoginInfo posts this event, so this screen closes once the account is logged in.
     */
    @Subscribe
    public void onEventMainThread(BangdingEven even){
        //绑定成功
        closeActivity();
    }

    public void loginByWeibo(String uid,String token){

        showLoading(false);

        // Asks the server, by Weibo uid, whether the account is linked. The token is kept only in
        // case binding is needed.
        Controller.getUserById(uid, new CallBackWrapper<EncryModel>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                dismissLoadingDialog();

                EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissLoadingDialog();

                EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onSuccess(EncryModel response) {
                super.onSuccess(response);


                dismissLoadingDialog();


                // Unlike the Weixin query, this reply is encrypted. It must be decrypted with its
                // request data before being parsed as a WeixinLoginModel.
                WeixinLoginModel weixinLoginModel=new Gson().fromJson(Utils.aesDecryptWithRsaKey(response.getEncrypted(), response.getRequestData()), WeixinLoginModel.class);


                final String code = weixinLoginModel.getCode();
                final String message = weixinLoginModel.getMessage();
                final WeixinLoginModel.WeixinLoginData data = weixinLoginModel.getData();

                if(!"200".equals(code)){
                    EasyToast.showShort(PasswordLoginActivity.this,message);
                    return;
                }

                // Code 200 has three outcomes. Linked with a member, the login is saved. Linked
                // with no member, it is treated as a network error. Not linked, the uid and token
                // are stored with loginType 2 and the binding page opens.
                if(data.isLoginSuccess()){
                    if (data.getMemeber() == null){
                        EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
                        return;
                    }
                    saveLoginInfo(data);
                }else{
                    accessToken=token;
                    weiboUid=uid;
                    loginType=2;
                    openBindingPage();
                }
            }
        });
    }

    public void loginByWeixinCode(String code){

        showLoading(false);

        // This reply is already a WeixinLoginModel, with no decryption step.
        Controller.queryByCode(code, new CallBackWrapper<WeixinLoginModel>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                dismissLoadingDialog();

                EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissLoadingDialog();

                EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
            }

            @Override
            public void onSuccess(WeixinLoginModel response) {
                super.onSuccess(response);

                dismissLoadingDialog();

                final String code = response.getCode();
                final String message = response.getMessage();
                final WeixinLoginModel.WeixinLoginData data = response.getData();

                if(!"200".equals(code)){
                    EasyToast.showShort(PasswordLoginActivity.this,message);
                    return;
                }

                if(data.isLoginSuccess()){
                    if (data.getMemeber() == null){
                        EasyToast.showShort(PasswordLoginActivity.this,getString(R.string.network_error));
                        return;
                    }
                    saveLoginInfo(data);
                }else{
                    // For Weixin, the token to bind with comes from the server response, not from
                    // the SDK.
                    accessToken=data.getAccess_token();
                    loginType=1;
                    openBindingPage();
                }
            }
        });
    }

    /**
     * Accepts either the password-login data or a WeixinLoginData, and passes both unchanged to
     * UserInfoService.loginAndOpenMain.
     */
    public final void saveLoginInfo(Object obj){
        try{
            //save info
            UserInfoService.loginAndOpenMain(this,obj);
            // Notifies subscribers, this screen included, then closes. If saving throws, no event
            // is posted, the screen stays open and a network error is shown.
            EventBus.getDefault().post(new BangdingEven(""));
            closeActivity();
        }catch (Exception e){
            e.printStackTrace();
            EasyToast.showShort(this,getString(R.string.network_error));
        }
    }
}
