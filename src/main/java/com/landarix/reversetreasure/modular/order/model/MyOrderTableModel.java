package com.landarix.reversetreasure.modular.order.model;

import java.io.Serializable;

/**
 * One tab of the orders screen: id is the status filter sent as navId, name is the tab title.
 */
public class MyOrderTableModel implements Serializable {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
