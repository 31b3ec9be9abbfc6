package com.landarix.reversetreasure.share.type;

import android.app.Activity;

import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.factory.ISharePlatformDataFactory;

/**
 * Desc: 抽象分享类型，抽象类型 + 抽象工厂 --》 组合成了一个新的工厂方法
 */

public interface IShareContent<Factory extends ISharePlatformDataFactory> {

    /**
     * 获取数据工厂
     *
     * @return 数据工厂
     */
    <Factory> ISharePlatformDataFactory getDataFactory();

    /**
     * 分享
     *
     * @param activity 分享所在Activity
     * @param callback 回调接口
     */
    void share(Activity activity, OnShareResultCallback callback);
}
