package com.landarix.reversetreasure.share.callback;

import com.landarix.reversetreasure.share.platform.ISharePlatform;

/**
 * 类描述 ：分享点击回调
 */
public interface OnShareClickListener {
    /**
     * @param iSharePlatform 分享按钮类型 这样可以定制一些额外操作
     */
    void onShareClick(ISharePlatform iSharePlatform);
}
