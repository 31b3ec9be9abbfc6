/*
 * Reply whose data is a list of navigation entries, each an id and a name, kept in the order the
 * reply lists them.
 */
package com.landarix.reversetreasure.modular.discount.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 折扣页顶部导航</p>
 */
public class SelNav extends BaseModel implements Serializable {
    /**
     * Null when the reply has no data field; an empty list means the reply had no entries.
     */
    public List<SelNavData> data;

    public List<SelNavData> getData() {
        return data;
    }

    public void setData(List<SelNavData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SelNav{" +
                "data=" + data +
                '}';
    }

    public static class SelNavData implements Serializable {
        /**
         * id is kept as text and name is the label; neither is checked for null here.
         */
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "SelNavData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
