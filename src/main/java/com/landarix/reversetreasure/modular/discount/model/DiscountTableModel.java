/*
 * A serializable holder for a tab's id and tableName. It has plain getters and setters and a
 * toString for debugging.
 */
package com.landarix.reversetreasure.modular.discount.model;

import java.io.Serializable;

public class DiscountTableModel implements Serializable {

    /**
     * id : string
     * tableName : string
     */

    public String id;
    public String tableName;

    public String getId() {
        return id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null value prints as null. For example, id
        // "7" with no name gives DiscountTableModel{id='7', tableName='null'}.
        return "DiscountTableModel{" +
                "id='" + id + '\'' +
                ", tableName='" + tableName + '\'' +
                '}';
    }
}
