/*
 * Declares a JCommonService subclass with no behaviour of its own, so it can be named as the app's
 * JPush common service.
 */
package com.landarix.reversetreasure.jspush;

import cn.jpush.android.service.JCommonService;

public class JpushCommonService extends JCommonService {

}
