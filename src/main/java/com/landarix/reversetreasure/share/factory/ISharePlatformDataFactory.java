package com.landarix.reversetreasure.share.factory;

import com.landarix.reversetreasure.share.model.IShareModel;

/**
 *  类描述 ：平台数据接口
 *
 */
public interface ISharePlatformDataFactory<ShareMode extends IShareModel> {

}
