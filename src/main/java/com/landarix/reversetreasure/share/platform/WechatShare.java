/*
 * WeChat platform reporting type 1, for which content types select the session request.
 */
package com.landarix.reversetreasure.share.platform;

/**
 * Desc: 微信好友分享平台
 */

public class WechatShare extends AbsWechatShare {

    @Override
    public int getType() {
        return 1;
    }

}
