/*
 * Holds the tracking reply as a list with one entry per step, each with day, minute, title and
 * remark strings. Nothing here sorts the steps, so they keep the order they arrive in.
 */
package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Decrypted reply of the logistics query: one entry per tracking step.
 */
public class OrderRouteModel extends BaseModel implements Serializable {

    /**
     * May be null. getData returns this same list.
     */
    public List<OrderRouteData> data;

    public List<OrderRouteData> getData() {
        return data;
    }

    /**
     * One tracking step. Its time is split into separate day and minute strings, and any joining
     * or parsing of them is left to the caller.
     */
    public static class OrderRouteData implements Serializable {
        public String day;
        public String minute;
        public String title;
        public String remark;

        public String getDay() {
            return day;
        }

        public String getMinute() {
            return minute;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }
    }
}
