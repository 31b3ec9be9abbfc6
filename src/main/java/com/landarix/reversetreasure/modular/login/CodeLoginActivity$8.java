/*
 * Callback for a WeixinLoginModel request that reports to a CodeLoginActivity through the activity
 * field, which must be set before any handler runs because each one dereferences it. A "200"
 * response with a member goes to handleLoginData; without one, the access token and loginType 1
 * are stored on the activity.
 */
package com.landarix.reversetreasure.modular.login;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;

/**
 * 微信登录回调
 */
public class CodeLoginActivity$8 extends CallBackWrapper<WeixinLoginModel> {
    public CodeLoginActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoadingDialog();
        EasyToast.showShort(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onSuccess(WeixinLoginModel response) {
        super.onSuccess(response);
        activity.dismissLoadingDialog();
        String code = response.getCode();
        String message = response.getMessage();
        WeixinLoginModel.WeixinLoginData data = response.getData();
        // Any other code shows the server's message and returns before data is read.
        if (!"200".equals(code)) {
            EasyToast.showShort(activity, message);
            return;
        }
        if (data.getMemeber() != null) {
            activity.handleLoginData(response.getData());
        } else {
            activity.accessToken = data.getAccess_token();
            activity.loginType = 1;
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        activity.dismissLoadingDialog();
        EasyToast.showShort(activity, activity.getString(R.string.network_error));
    }

    protected CodeLoginActivity$8() {
        // The superclass gets null, so this callback reaches its screen only through the activity
        // field.
        super(null);
    }

}
