/*
 * Event type whose constructor only passes one payload object to EasyBaseSubscription.
 */
package com.landarix.reversetreasure.modular.main.even;

import com.easy.component.subscription.EasyBaseSubscription;

public class MainEvenBus extends EasyBaseSubscription {
    public MainEvenBus(Object param) {
        super(param);
    }
}
