package com.landarix.reversetreasure.modular.order.even;

import com.easy.component.subscription.EasyBaseSubscription;

/**
 * Asks MyOrdersActivity to select a tab; the tab position travels in data.
 */
public class MyOrderSelectEven extends EasyBaseSubscription {
    public MyOrderSelectEven(int position) {
        super(position);
    }
}
