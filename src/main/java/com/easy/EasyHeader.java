package com.easy;

import android.content.Context;
import android.text.TextUtils;

import com.landarix.reversetreasure.utils.UserInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * The request headers EasyNetWork looks up by this name: the stored sign-in token, when there is
 * one.
 */
public class EasyHeader {

    public Map<String, String> getHeader(Context context) {
        Map<String, String> headers = new HashMap<>();
        String token = UserInfoService.getToken2(context);
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }
}
