/*
 * Wraps any event object by passing it unchanged to the EasyBaseSubscription constructor.
 */
package com.landarix.reversetreasure.modular.visitor.even;

import com.easy.component.subscription.EasyBaseSubscription;

public class VisitorEven extends EasyBaseSubscription {
    public VisitorEven(Object subscribeEvent) {
        super(subscribeEvent);
    }
}
