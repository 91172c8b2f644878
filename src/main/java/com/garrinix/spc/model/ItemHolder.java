/*
 * Wraps a list of OrderDetails. setCount and setFlag accept values but store none, and getItems
 * returns the list passed to setItems.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ItemHolder {
    private List<OrderDetails> items;

    public List<OrderDetails> getItems() {
        return items;
    }

    public void setCount(int count) {
    }

    public void setFlag(boolean flag) {
    }

    public void setItems(List<OrderDetails> items) {
        this.items = items;
    }
}
