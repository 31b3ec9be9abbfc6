/*
 * Carries one string in data, left null when the reply omits it; code and message come from
 * BaseModel.
 */
package com.landarix.reversetreasure.modular.login.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 发送验证码结果</p>
 */
public class AuthCode extends BaseModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AuthCode{" +
                "data='" + data + '\'' +
                '}';
    }
}
