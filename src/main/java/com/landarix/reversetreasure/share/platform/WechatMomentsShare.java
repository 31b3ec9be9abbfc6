/*
 * WeChat platform reporting type 2, for which content types select the timeline request.
 */
package com.landarix.reversetreasure.share.platform;

/**
 * Desc: 微信朋友圈分享平台
 */

public class WechatMomentsShare extends AbsWechatShare {

    @Override
    public int getType() {
        return 2;
    }

}
