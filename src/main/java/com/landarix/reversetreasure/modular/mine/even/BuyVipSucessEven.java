/*
 * Subscription type whose constructor passes its type code and payload unchanged to
 * EasyBaseSubscription.
 */
package com.landarix.reversetreasure.modular.mine.even;

import com.easy.component.subscription.EasyBaseSubscription;

public class BuyVipSucessEven extends EasyBaseSubscription {

    public BuyVipSucessEven(int type, Object object) {
        super(type, object);
    }
}
