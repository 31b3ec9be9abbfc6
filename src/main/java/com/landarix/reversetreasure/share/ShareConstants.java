package com.landarix.reversetreasure.share;

/**
 *  类描述 ：分享全局参数
 */
public class ShareConstants {
}
