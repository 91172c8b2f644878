/*
 * One page of Item results with a cursor string, a total count, a more-results flag and a
 * timestamp, all stored and returned as given.
 */
package com.garrinix.spc.model;

import java.util.List;

public class SearchPage {
    /**
     * The fields are package-private, so same-package code can reach them directly. items is null,
     * totalCount 0 and hasMore false until set.
     */
    List<Item> items;
    String cursor;
    int totalCount;
    boolean hasMore;
    long timestamp;

    public List<Item> getItems() {
        return this.items;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCursor() {
        return this.cursor;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    public void setHasMore(boolean more) {
        this.hasMore = more;
    }

    public void setPageSize(int size) {

    }

    public void setRetryCount(int count) {

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
