/*
 * Holds the keyword list of the 'everybody searches' response as a BaseModel subclass; data stays
 * null until set, and toString prints it through List.toString.
 */
package com.landarix.reversetreasure.modular.serach.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 大家都在搜：关键词列表</p>
 */
public class EverybodySearchModel extends BaseModel implements Serializable {
    public List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EverybodySearchModel{" +
                "data=" + data +
                '}';
    }
}
