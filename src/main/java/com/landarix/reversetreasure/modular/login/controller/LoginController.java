/*
 * Four account calls share one shape: put the fields in a map, turn it into JSON with Gson, wrap
 * it with Utils.buildEncryptedRequest and post it to the endpoint for that action, leaving the
 * reply to the caller's callback. Only changePassword reads stored state, taking the member id
 * from UserInfoService, which is why it alone needs a Context.
 */
package com.landarix.reversetreasure.modular.login.controller;

import android.content.Context;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBackWrapper;
import com.google.gson.Gson;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.config.BaseUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 登录模块---登录、密码 Controller</p>
 * Every body is wrapped by Utils.buildEncryptedRequest; the replies come back as EncryModel.
 */
public class LoginController {

    /**
     * Replaced on each call, so it holds only the manager of the latest request.
     */
    public EasyHttpManager httpManager;

    /**
     * 验证码登录
     */
    public void loginWithAuthCode(String phone, String authCode, CallBackWrapper callBackWrapper) {
        httpManager = new EasyHttpManager(BaseUrl.loginByAuthCodeUrl);
        // A HashMap keeps no key order, so the fields in the JSON may not follow the order of the
        // put calls.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("authCode", authCode);
        httpManager.setBody(Utils.buildEncryptedRequest(new Gson().toJson(params)))
                .post(callBackWrapper);
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String phone, String password, CallBackWrapper callBackWrapper) {
        httpManager = new EasyHttpManager(BaseUrl.loginByPasswordUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        httpManager.setBody(Utils.buildEncryptedRequest(new Gson().toJson(params)))
                .post(callBackWrapper);
    }

    /**
     * 忘记密码：用验证码重设密码
     */
    public void resetPassword(String phone, String authCode, String password, CallBackWrapper callBackWrapper) {
        // Sends phone, code and new password together in one request, with no member id.
        httpManager = new EasyHttpManager(BaseUrl.resetPasswordUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("authCode", authCode);
        params.put("password", password);
        httpManager.setBody(Utils.buildEncryptedRequest(new Gson().toJson(params)))
                .post(callBackWrapper);
    }

    /**
     * 修改密码
     */
    public void changePassword(Context context, String oldPassword, String newPassword, CallBackWrapper callBackWrapper) {
        httpManager = new EasyHttpManager(BaseUrl.updatePasswordUrl);
        Map<String, Object> params = new HashMap<>();
        // The member id comes from stored sign-in data rather than a parameter, so this call
        // depends on a member having been saved earlier.
        params.put("memberId", UserInfoService.getMemberId(context));
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        httpManager.setBody(Utils.buildEncryptedRequest(new Gson().toJson(params)))
                .post(callBackWrapper);
    }
}
