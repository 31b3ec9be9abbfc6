package com.landarix.reversetreasure.share.callback;

import com.landarix.reversetreasure.share.platform.ISharePlatform;
import com.landarix.reversetreasure.share.type.IShareContent;

/**
 *  类描述 ：分享结果回调
 */
public interface OnShareResultCallback {
    /**
     * 分享成功
     *
     * @param iSharePlatform 分享的平台
     * @param iShareContent  分享的内容，可以拿来作操作
     */
    void onShareComplete(ISharePlatform iSharePlatform, IShareContent iShareContent);

    /**
     * 分享失败
     *
     * @param iSharePlatform 分享的平台
     * @param iShareContent  分享的内容，可以拿来作操作
     * @param errorCode      错误码
     * @param errorMsg       错误信息
     */
    void onShareFailure(ISharePlatform iSharePlatform, IShareContent iShareContent, int errorCode,
                        String errorMsg);

    /**
     * 分享取消
     *
     * @param iSharePlatform 分享的平台
     * @param iShareContent  分享的内容，可以拿来作操作
     */
    void onShareCancel(ISharePlatform iSharePlatform, IShareContent iShareContent);
}
