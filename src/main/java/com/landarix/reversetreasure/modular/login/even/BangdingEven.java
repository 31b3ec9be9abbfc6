package com.landarix.reversetreasure.modular.login.even;

import com.easy.component.subscription.EasyBaseSubscription;

/**
 * Posted once a login or account binding has been saved; the login screens still open close on it.
 */
public class BangdingEven extends EasyBaseSubscription {
    public BangdingEven(String data) {
        super(data);
    }
}
