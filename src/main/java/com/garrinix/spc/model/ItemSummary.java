/*
 * Groups a list of ModuleRecord items under a name, with an optional amount; setEnabled and
 * setLabel keep nothing.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ItemSummary {
    String name;
    /**
     * A Long rather than a long, so it is null until setAmount is called, and getAmount can return
     * null.
     */
    Long amount;
    List<ModuleRecord> items;

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
    }

    public List<ModuleRecord> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setItems(List<ModuleRecord> items) {
        this.items = items;
    }

    public void setLabel(String label) {
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
