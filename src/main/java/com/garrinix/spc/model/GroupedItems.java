/*
 * Keeps cart items split into a primary and a secondary list, each null until set and returned as
 * the stored reference.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class GroupedItems {
    private List<CartItem> primaryItems;
    private List<CartItem> secondaryItems;

    public void setHeading(String heading) {
    }

    public void setFooter(String footer) {
    }

    public void setCaption(String caption) {
    }

    public void setSubtitle(String subtitle) {
    }

    public List<CartItem> getPrimaryItems() {
        return this.primaryItems;
    }

    public List<CartItem> getSecondaryItems() {
        return this.secondaryItems;
    }

    public void setPrimaryItems(List<CartItem> primaryItems) {
        this.primaryItems = primaryItems;
    }

    public void setSecondaryItems(List<CartItem> secondaryItems) {
        this.secondaryItems = secondaryItems;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call, and Gson leaves out null fields by default, so an unset
        // list does not appear in the JSON.
        return new Gson().toJson(this);
    }
}
