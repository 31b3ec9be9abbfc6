package com.landarix.reversetreasure.share.factory;

import com.landarix.reversetreasure.share.model.IShareModel;

/**
 * 类描述 : 微信数据抽象类
 *
 */
public abstract class AbsWechatDataFactory<ShareMode extends IShareModel>
        implements ISharePlatformDataFactory<ShareMode> {

}
