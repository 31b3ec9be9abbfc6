package com.landarix.reversetreasure.share.model;

/**
 * Desc: 模型
 */
public interface IShareModel {
}
