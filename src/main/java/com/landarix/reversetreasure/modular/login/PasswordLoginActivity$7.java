/*
 * Works the same way as the other Weixin login callback. The response is applied to the
 * PasswordLoginActivity held in activity, so activity must be assigned before the request
 * completes. Every override dismisses that activity's loading dialog before doing anything else.
 */
package com.landarix.reversetreasure.modular.login;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;

public class PasswordLoginActivity$7 extends CallBackWrapper<WeixinLoginModel> {
    public PasswordLoginActivity activity;

    protected PasswordLoginActivity$7() {
        super(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        this.activity.dismissLoadingDialog();

        EasyToast.showShort(this.activity, this.activity.getString(R.string.network_error));
    }

    @Override
    public void onSuccess(WeixinLoginModel response) {
        super.onSuccess(response);


        this.activity.dismissLoadingDialog();


        final String code = response.getCode();
        final String message = response.getMessage();
        final WeixinLoginModel.WeixinLoginData data = response.getData();

        if (!"200".equals(code)) {
            EasyToast.showShort(this.activity, message);
            return;
        }

        // With code "200", a missing member means the account is not yet usable. In that case the
        // access token is recorded and loginType becomes 1, and nothing else happens here. A
        // present member is passed to saveLoginInfo.
        if (data.getMemeber() == null) {
            this.activity.accessToken = data.getAccess_token();
            this.activity.loginType = 1;
        } else {
            this.activity.saveLoginInfo(response.getData());
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);

        this.activity.dismissLoadingDialog();

        EasyToast.showShort(this.activity, this.activity.getString(R.string.network_error));
    }
}
