/*
 * Carries the string result of claiming a reward after a video as a BaseModel subclass; data is
 * null until set, and toString quotes it, so an unset value prints as data='null'.
 */
package com.landarix.reversetreasure.modular.visitor.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 看完视频领取奖励结果</p>
 */
public class AddBonusToMemberModel extends BaseModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddBonusToMemberModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
