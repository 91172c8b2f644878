/*
 * Pairs a name with a sort key, and orders instances by that key.
 */
package com.garrinix.spc.model;

public class SortableItem implements Comparable<SortableItem> {

    private String name;
    private String sortKey;

    public String getName() {
        return name;
    }


    public String getSortKey() {
        return sortKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public int compareTo(SortableItem o) {
        // Compares keys with String.compareTo, which is case-sensitive by character code, so "B"
        // sorts before "a"; a null sortKey on this item or the other throws NullPointerException.
        return this.sortKey.compareTo(o.sortKey);
    }

   }
