package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of the deposit rule query. data is the rule text shown before a deposit order.
 */
public class DepositRuleModel extends BaseModel implements Serializable {

    public String data;//定金规则说明

    public String getData() {
        return data;
    }
}
