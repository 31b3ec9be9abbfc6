/*
 * Event object carrying one arbitrary payload, handed unchanged to the EasyBaseSubscription
 * constructor.
 */
package com.landarix.reversetreasure.modular.receivingaddress.even;

import com.easy.component.subscription.EasyBaseSubscription;

public class RegionEven extends EasyBaseSubscription {
    public RegionEven(Object data) {
        super(data);
    }
}
