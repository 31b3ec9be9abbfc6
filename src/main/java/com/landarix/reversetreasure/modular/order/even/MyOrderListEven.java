package com.landarix.reversetreasure.modular.order.even;

import com.easy.component.subscription.EasyBaseSubscription;

/**
 * Posted when an order changed; the order lists reload on it.
 */
public class MyOrderListEven extends EasyBaseSubscription {
    public MyOrderListEven(String data) {
        super(data);
    }
}
