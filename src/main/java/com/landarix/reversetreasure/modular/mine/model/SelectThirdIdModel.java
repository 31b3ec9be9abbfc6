/*
 * Holds two identifier strings inside a data object under a BaseModel subclass, with plain
 * getters, setters and nested toString output.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class SelectThirdIdModel extends BaseModel implements Serializable {
    public SelectThirdIdData data;

    public SelectThirdIdData getData() {
        return data;
    }

    public void setData(SelectThirdIdData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * SelectThirdIdModel and must be created as outer.new SelectThirdIdData(). Serializing it also
     * serializes that outer object.
     */
    public class SelectThirdIdData implements Serializable {
        public String weixinId;
        public String weiboId;

        public String getWeiboId() {
            return weiboId;
        }

        public String getWeixinId() {
            return weixinId;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }

        public void setWeixinId(String weixinId) {
            this.weixinId = weixinId;
        }

        @Override
        public String toString() {
            return "SelectThirdIdData{" +
                    "weixinId='" + weixinId + '\'' +
                    ", weiboId='" + weiboId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SelectThirdIdModel{" +
                "data=" + data +
                '}';
    }
}
