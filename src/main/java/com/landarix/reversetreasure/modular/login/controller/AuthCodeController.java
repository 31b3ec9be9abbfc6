/*
 * Builds {"phone": ...} as JSON with Gson, wraps it and posts it to sendAuthCodeUrl; the result
 * reaches only the callback passed in.
 */
package com.landarix.reversetreasure.modular.login.controller;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBackWrapper;
import com.google.gson.Gson;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.config.BaseUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 登录模块---短信验证码 Controller</p>
 * The body is wrapped by Utils.buildEncryptedRequest; the reply comes back as EncryModel.
 */
public class AuthCodeController {

    public EasyHttpManager httpManager;

    /**
     * 获取验证码
     */
    public void sendAuthCode(String phone, CallBackWrapper callBackWrapper) {
        // A new manager is made per call and the field keeps only the latest one, so a second call
        // replaces the reference to the first.
        httpManager = new EasyHttpManager(BaseUrl.sendAuthCodeUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        httpManager.setBody(Utils.buildEncryptedRequest(new Gson().toJson(params)))
                .post(callBackWrapper);
    }
}
