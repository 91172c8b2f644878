package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class BenchmarkRow {
    private String id;
    private String logoImageUrl;
    private String subtitle;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    /** The column's key (tenant, vertical, all), which the parser sets as its id. */
    public String getKey() {
        return id;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
