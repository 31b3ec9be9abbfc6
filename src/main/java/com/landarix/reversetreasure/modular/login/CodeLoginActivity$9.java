/*
 * Callback for a WeixinLoginModel request that works on a CodeLoginActivity through the public
 * activity field, which must be assigned before any handler runs. A "200" response without a
 * member stores the access token and loginType 1 on the activity, and one with a member goes to
 * handleLoginData. Error and finish both dismiss the loading dialog and show the network-error
 * toast.
 */
package com.landarix.reversetreasure.modular.login;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.login.model.WeixinLoginModel;

public class CodeLoginActivity$9 extends CallBackWrapper<WeixinLoginModel> {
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
        // A non-"200" code shows the server message and stops before data is touched.
        if (!"200".equals(code)) {
            EasyToast.showShort(activity, message);
            return;
        }
        // Nothing here opens BindingActivity; the stored accessToken and loginType are what
        // openBindingActivity later reads.
        if (data.getMemeber() == null) {
            activity.accessToken = data.getAccess_token();
            activity.loginType = 1;
        } else {

            activity.handleLoginData(response.getData());
        }
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        activity.dismissLoadingDialog();
        EasyToast.showShort(activity, activity.getString(R.string.network_error));
    }

    protected CodeLoginActivity$9() {
        super(null);
    }

}
