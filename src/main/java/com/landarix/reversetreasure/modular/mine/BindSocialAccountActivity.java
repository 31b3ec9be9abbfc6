/*
 * Social account binding screen for WeChat and Weibo. loadBindStatus fetches the member's linked
 * IDs, decrypts and parses them. On a good reply it stores the state in each button as an icon
 * plus a tag, "1" for bound and "0" for not bound. A tap reads that tag: a bound platform is
 * unbound on the server, while an unbound one starts that platform's authorization. That result
 * feeds bindWeixin (through a WeiXinEven) or bindWeibo. Each bind or unbind reply with code "200"
 * ends by calling loadBindStatus again, so the buttons follow the server.
 */
package com.landarix.reversetreasure.modular.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.loadingpage.LoadingPageView;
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
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.mine.model.SelectThirdIdModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wxapi.even.WeiXinEven;

import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: BindSocialAccountActivity
 * @Description: 绑定社交账号
 */
public class BindSocialAccountActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {
    //标题栏
    public EasyHeaderBuilder headerBuilder;
    //加载中
    public LoadingPageView loadingPage;
    //微信登录
    public IWXAPI wxApi;
    //新浪微博登录
    public SsoHandler ssoHandler;
    //微信
    public ImageView weixinButton;
    //微博
    public ImageView weiboButton;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_bind_social_account);
    }

    @Override
    public void initData() {
        // The retry button on the loading page reruns the same status request; this relies on
        // loadingPage having been found in initViews.
        loadingPage.onRetryListener(new LoadingPageView.RetryOnClickListener() {
            @Override
            public void onRetry(View v) {
                loadBindStatus();
            }
        });

        loadBindStatus();
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        loadingPage = findViewById(R.id.lv_loading_page);
        weixinButton = findViewById(R.id.btn_weixin);
        weiboButton = findViewById(R.id.btn_weibo);
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);

        // The WeChat API and the Weibo SSO handler are created once here and reused by authWeixin,
        // authWeibo and onActivityResult.
        wxApi = WXAPIFactory.createWXAPI(BindSocialAccountActivity.this, null);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        ssoHandler = new SsoHandler(BindSocialAccountActivity.this);
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("社交账号绑定");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(WeiXinEven even) {
        // Only type 1 events start a bind, using the code the event carries; any other type is
        // ignored here.
        if (even.getType() == 1) {
            bindWeixin(even.getCode());
        }
    }

    /**
     * 加载绑定状态
     */
    public final void loadBindStatus() {
        // The page stays in its loading state until one of the callbacks below replaces it.
        loadingPage.showLoading();
        // Both onFinish and onError end on the error page, so the retry listener set in initData
        // is always reachable.
        Controller.getMemberTasks(this, new CallBackWrapper<EncryModel>(BindSocialAccountActivity.this) {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingPage.showError();
            }

            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);
                loadingPage.hide();
                // The real payload arrives encrypted: Utils turns the encrypted and requestData
                // fields back into a JSON string, which Gson then maps onto SelectThirdIdModel.
                String data = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());

                Gson gson = new Gson();
                SelectThirdIdModel thirdIdModel = gson.fromJson(data, SelectThirdIdModel.class);
                String code = thirdIdModel.getCode();
                String message = thirdIdModel.getMessage();
                // Any code other than "200" shows the server message as a toast and leaves the
                // error page with its retry button; a null message prints as "null".
                if (!"200".equals(code)) {
                    EasyToast.showShort(BindSocialAccountActivity.this, "" + message);
                    loadingPage.showError();
                    return;
                }
                SelectThirdIdModel.SelectThirdIdData thirdIdData = thirdIdModel.getData();
                // A reply with no data block shows the empty page and leaves both buttons as they
                // were.
                if (thirdIdData == null) {
                    loadingPage.showNoData();
                    return;
                }
                String weixinId = thirdIdData.getWeixinId();
                String weiboId = thirdIdData.getWeiboId();
                // TextUtils.isEmpty covers both null and "", and the literal text "null" counts
                // the same, so an ID of "null" gets the bind icon and tag "0"; any other text
                // counts as bound with tag "1".
                if (TextUtils.isEmpty(weixinId) || weixinId.equals("null")) {
                    weixinButton.setImageResource(R.drawable.ic_bangding);
                    weixinButton.setTag("0");
                } else {
                    weixinButton.setImageResource(R.drawable.ic_unbangding);
                    weixinButton.setTag("1");
                }

                // Weibo follows the same rule on its own, so each platform's button is set
                // independently of the other.
                if (TextUtils.isEmpty(weiboId) || weiboId.equals("null")) {
                    weiboButton.setImageResource(R.drawable.ic_bangding);
                    weiboButton.setTag("0");
                } else {
                    weiboButton.setImageResource(R.drawable.ic_unbangding);
                    weiboButton.setTag("1");
                }
            }

            @Override
            public void onError(ApiException e) {
                loadingPage.showError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_weixin) {
            // The tag becomes a string through + "", so a button whose tag was never set gives
            // "null", which toggleBinding treats as not bound and starts authorization.
            toggleBinding("1", weixinButton.getTag() + "");
        } else if (id == R.id.btn_weibo) {
            toggleBinding("2", weiboButton.getTag() + "");
        }
    }

    /**
     * 切换绑定/解绑状态
     */
    public final void toggleBinding(String type, String tag) {
        // Only the exact tag "1" means bound; any other value, such as "0" or "null", goes to
        // authorization.
        if (tag.equals("1")) {//已绑定，解绑
            unbindPlatform(type);
        } else {
            // Type "1" is WeChat and "2" is Weibo, the same codes onClick passes; any other type
            // does nothing.
            if (type.equals("1")) {//微信
                authWeixin();
            } else if (type.equals("2")) {//微博
                authWeibo();
            }
        }
    }

    /**
     * 解绑平台
     */
    public final void unbindPlatform(String type) {
        // The dialog shown here is dismissed in each of the callbacks below.
        showLoadingDialog();
        Controller.listMessagesByType(this, type, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                loadingPage.hide();
                String code = model.getCode();
                String message = model.getMessage();
                // The server message is toasted whatever the code; only "200" goes on to refresh
                // the binding status.
                EasyToast.showShort(BindSocialAccountActivity.this, "" + message);
                if (!"200".equals(code)) {
                    return;
                }
                //重新加载状态
                loadBindStatus();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));

            }
        });
    }

    /**
     * 微信授权
     */
    public void authWeixin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        // sendReq only opens WeChat's authorization; binding continues when a WeiXinEven of type 1
        // reaches onEventMainThread with the returned code.
        wxApi.sendReq(req);
    }

    /**
     * 微博授权
     */
    public void authWeibo() {
        // On success the Weibo uid and access token go straight to bindWeibo; cancel and failure
        // are left empty, so the buttons keep their state and no message appears.
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                String uid = oauth2AccessToken.getUid();
                String mAccessToken = oauth2AccessToken.getToken();
                bindWeibo(uid, mAccessToken);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is handed to the SSO handler so the listener passed in authWeibo can
        // get its outcome; the null check skips this when the handler was never created.
        if (null != ssoHandler) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 绑定微博
     */
    public void bindWeibo(String userId, String accessToken) {
        // Each callback below calls dismissLoadingDialog to end the wait started here.
        showLoading(false);
        // The Weibo uid and token are sent through Controller.bindThirdPartyAccount; a "200" reply
        // refreshes the button states, while any other code only shows the server message.
        Controller.bindThirdPartyAccount(BindSocialAccountActivity.this, userId, accessToken, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                EasyToast.showShort(BindSocialAccountActivity.this, message);
                if (!"200".equals(code)) {
                    return;
                }

                //重新加载状态
                loadBindStatus();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));
            }
        });
    }

    /**
     * 绑定微信
     */
    public void bindWeixin(String code) {
        // The WeChat code from the event is sent through Controller.bindInviteCode; as with Weibo,
        // every reply's message is toasted and only code "200" reloads the status.
        showLoading(false);
        Controller.bindInviteCode(this, code, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));
            }

            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                dismissLoadingDialog();
                String code = model.getCode();
                String message = model.getMessage();
                EasyToast.showShort(BindSocialAccountActivity.this, message);
                if (!"200".equals(code)) {
                    return;
                }
                //重新加载状态
                loadBindStatus();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();
                EasyToast.showShort(BindSocialAccountActivity.this, getString(R.string.network_error));
            }
        });
    }
}
