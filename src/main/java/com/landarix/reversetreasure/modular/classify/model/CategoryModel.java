/*
 * Reply whose data is a flat list of categories, each with an id, a name and an icon string;
 * SecondClassifyAdapter shows the name and icon and hands the whole entry back on a tap.
 */
package com.landarix.reversetreasure.modular.classify.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 商品分类列表</p>
 */
public class CategoryModel extends BaseModel implements Serializable {

    /**
     * Stays null when the reply has no data field, so check it before iterating.
     */
    public List<CategoryListData> data;

    public List<CategoryListData> getData() {
        return data;
    }

    public void setData(List<CategoryListData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CategoryModel{" +
                "data=" + data +
                '}';
    }

    public static class CategoryListData implements Serializable {
        public String id;
        public String name;
        public String icon;
        /**
         * Local selection state of the list, not sent by the server.
         */
        public boolean check;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * False for every entry fresh from a reply, since a boolean field starts false; only
         * setCheck changes it.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "CategoryListData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", check=" + check +
                    '}';
        }
    }
}
