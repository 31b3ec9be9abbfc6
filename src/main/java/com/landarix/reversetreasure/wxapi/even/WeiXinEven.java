package com.landarix.reversetreasure.wxapi.even;

/**
 * Result of a WeChat request, posted by WXEntryActivity. type 1 is a login (auth) result; code is
 * the auth code to exchange, errCode the WeChat error code.
 */
public class WeiXinEven {
    public int type;
    public int errCode;
    public String code;

    public WeiXinEven(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
