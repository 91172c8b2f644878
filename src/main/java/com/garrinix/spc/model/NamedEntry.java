/*
 * A key and value pair that sorts by a separate sort key rather than by the key itself.
 */
package com.garrinix.spc.model;

public class NamedEntry implements Comparable {
    private String key;
    private String sortKey;
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    /**
     * Uses String.compareTo on the sort keys, which is case-sensitive, so "B" sorts before "a". A
     * null sort key, or an argument that isn't a NamedEntry, throws.
     */
    @Override
    public int compareTo(Object o) {
        return getSortKey().compareTo(((NamedEntry) o).getSortKey());
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
