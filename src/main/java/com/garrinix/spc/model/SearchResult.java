package com.garrinix.spc.model;

import java.util.ArrayList;

/**
 * Links and record are null until set. totalCount and pageSize are 0 until set, and nothing ties
 * one to the other.
 */
public class SearchResult {

    private ArrayList<Link> links;
    private int totalCount;
    private int pageSize;

    public void setRecord(ContentRecord contentRecord) {
        this.record = contentRecord;
    }

    private ContentRecord record;

    public void setLinks(ArrayList<Link> linkDetails) {
        this.links = linkDetails;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<Link> getLinks() {
        return links;
    }

    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ContentRecord getRecord() {
        return record;
    }


}
