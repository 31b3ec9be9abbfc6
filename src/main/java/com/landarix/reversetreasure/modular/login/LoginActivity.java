/*
 * Login entry screen. It opens CodeLoginActivity for phone-code login and drives third-party login
 * through the WeChat open SDK and the Weibo SDK. The WeChat request leaves through wxApi, and its
 * result comes back as a WeiXinEven on EventBus that feeds loginByWeixin. Weibo authorisation goes
 * through ssoHandler, which needs onActivityResult forwarded to it, and the uid it yields feeds
 * loginByWeibo. Each server reply either signs the user in through saveUserInfo or, when
 * isLoginSuccess is false, records loginType, accessToken and weiboUid and opens BindingActivity.
 * A BangdingEven closes this screen.
 */
package com.landarix.reversetreasure.modular.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.landarix.reversetreasure.modular.login.adapter.AutoPollAdapter;
import com.landarix.reversetreasure.modular.login.even.BangdingEven;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.AutoPollRecyclerView;
import com.landarix.reversetreasure.wxapi.even.WeiXinEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

    public Button loginButton;
    public LinearLayout weiboLoginButton;
    public LinearLayout weixinLoginButton;
    public AutoPollRecyclerView autoPollRecyclerView;

    public IWXAPI wxApi;
    public SsoHandler ssoHandler;

    /**
     * Set by the login callbacks just before openBindingPage reads it: 1 for the Weixin path, 2
     * for the Weibo path.
     */
    public int loginType;
    public String accessToken;
    /**
     * Only the Weibo path assigns this. After a Weixin login it holds null, or whatever an earlier
     * Weibo attempt left.
     */
    public String weiboUid;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loginButton = findViewById(R.id.btn_login);
        weiboLoginButton = findViewById(R.id.btn_weibo_login);
        weixinLoginButton = findViewById(R.id.btn_weixin_login);

        loginButton.setOnClickListener(LoginActivity.this);
        weiboLoginButton.setOnClickListener(LoginActivity.this);
        weixinLoginButton.setOnClickListener(LoginActivity.this);

        autoPollRecyclerView = findViewById(R.id.recycleView);

        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(this);
        autoPollRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        autoPollRecyclerView.setAdapter(autoPollAdapter);
        // The adapter and layout manager are set before start, so the auto scroll has content to
        // move.
        autoPollRecyclerView.start();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initHeader() {
        setStatusBarStyle(0, true, true);
    }

    @Override
    public void initArguments() {
        // wxApi and ssoHandler are both created here. requestWeixinLogin, requestWeiboLogin and
        // onActivityResult depend on this hook having run.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");

        ssoHandler = new SsoHandler(this);
    }

    /**
     * 微信登录请求
     */
    public void requestWeixinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // sendReq returns no login result. The authorisation code comes back later as a WeiXinEven
        // handled in onEventMainThread.
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * 微博登录请求
     */
    public void requestWeiboLogin() {
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // The uid is used for the server lookup. The token is kept only in case the
                // account needs binding.
                String uid = token.getUid();
                String wboToken = token.getToken();
                loginByWeibo(uid, wboToken);
            }

            // No loading dialog has been shown yet at this point, so cancelling needs no cleanup.
            @Override
            public void cancel() {

            }

            @Override
            public void onFailure(WbConnectErrorMessage e) {

            }
        });
    }

    /**
     * 微信登录
     */
    public void loginByWeixin(String code) {
        showLoading(false);

        // The Weixin reply comes back typed as WeixinLoginModel and is used without the decrypt
        // step that the Weibo path needs.
        Controller.queryByCode(code, new CallBackWrapper<WeixinLoginModel>(LoginActivity.this) {
            @Override
            public void onSuccess(WeixinLoginModel weixinLoginModel) {
                super.onSuccess(weixinLoginModel);

                dismissLoadingDialog();

                String code = weixinLoginModel.getCode();
                String message = weixinLoginModel.getMessage();
                WeixinLoginModel.WeixinLoginData data = weixinLoginModel.getData();

                // A non-"200" code shows the server message and goes neither to login nor to
                // binding.
                if (!"200".equals(code)) {
                    EasyToast.showShort(LoginActivity.this, message);
                    return;
                }

                if (data.isLoginSuccess()) {
                    // isLoginSuccess with no member data is treated as an error, because
                    // saveUserInfo needs that data.
                    if (data.getMemeber() == null) {
                        EasyToast.showShort(LoginActivity.this,
                                getString(R.string.network_error));
                        return;
                    }

                    saveUserInfo(data);
                } else {
                    // No linked account: the server's access token is stored with loginType 1 for
                    // openBindingPage.
                    accessToken = data.getAccess_token();
                    loginType = 1;
                    openBindingPage();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    public void loginByWeibo(String uid, String token) {
        showLoading(false);

        // Looks the user up by Weibo uid. The reply is encrypted, so it is decrypted and then
        // parsed into the same WeixinLoginModel shape as the Weixin path.
        Controller.getUserById(uid, new CallBackWrapper<EncryModel>(LoginActivity.this) {
            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);

                dismissLoadingDialog();

                //解析结果
                String result = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());

                WeixinLoginModel weixinLoginModel = new Gson().fromJson(result, WeixinLoginModel.class);

                String code = weixinLoginModel.getCode();
                String message = weixinLoginModel.getMessage();
                WeixinLoginModel.WeixinLoginData data = weixinLoginModel.getData();

                if (!"200".equals(code)) {
                    EasyToast.showShort(LoginActivity.this, message);
                    return;
                }

                if (data.isLoginSuccess()) {
                    if (data.getMemeber() == null) {
                        EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
                        return;
                    }

                    saveUserInfo(data);
                } else {
                    // Here the stored token is the Weibo one from authorisation, not one from the
                    // server, and the uid is kept as well, with loginType 2.
                    accessToken = token;
                    weiboUid = uid;
                    loginType = 2;
                    openBindingPage();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * Any exception from signing in or opening the main screen is caught, and the user gets a
     * generic message on a screen that stays open. The BangdingEven post and closeActivity are
     * skipped in that case.
     */
    public final void saveUserInfo(Object object) {
        try {
            UserInfoService.loginAndOpenMain(this, object);
            EventBus.getDefault().post(new BangdingEven(""));
            closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
            EasyToast.showShort(LoginActivity.this, getString(R.string.network_error));
        }
    }

    public final void openBindingPage() {
        Bundle bundle = new Bundle();
        // The receiving screen has to read these exact keys, including the casing of weiBouid.
        bundle.putInt("loginType", loginType);
        bundle.putString("accessToken", accessToken);
        bundle.putString("weiBouid", weiboUid);
        launchActivity(BindingActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                launchActivity(CodeLoginActivity.class);
                break;

            case R.id.btn_weibo_login:
                requestWeiboLogin();
                break;

            case R.id.btn_weixin_login:
                requestWeixinLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO returns its result as an activity result. Forwarding it is what makes the
        // authorize listener's onSuccess fire.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEventMainThread(WeiXinEven weiXinEven) {
        // Only type 1 events start a Weixin login, and any other type is ignored.
        if (weiXinEven.getType() == 1) {
            loginByWeixin(weiXinEven.getCode());
        }
    }

    @Subscribe
    public void onEventMainThread(BangdingEven bangdingEven) {
        // Posted once login or binding finishes, which closes this entry screen as well.
        closeActivity();
    }
}
