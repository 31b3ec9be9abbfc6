/*
 * Wraps a list of NavClickLogData entries, each adding a remark string to what BaseModel holds.
 */
package com.landarix.reversetreasure.modular.reverseshot.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 反售顶部tag</p>
 */
public class NavClickLogModel extends BaseModel implements Serializable {

    /**
     * Null until set; the getter returns it by reference.
     */
    public List<NavClickLogData> data;

    public List<NavClickLogData> getData() {
        return data;
    }

    public void setData(List<NavClickLogData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NavClickLogModel{" +
                "data=" + data +
                '}';
    }

    /**
     * NavClickLogData is an inner, non-static class, so each instance is tied to an enclosing
     * NavClickLogModel and must be created as outer.new NavClickLogData().
     */
    public class NavClickLogData extends BaseModel implements Serializable {
        public String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "NavClickLogData{" +
                    "remark='" + remark + '\'' +
                    '}';
        }
    }
}
