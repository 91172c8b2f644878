/*
 * A simple holder for a link's title, value, key and url strings, each returned exactly as last
 * set and null before that.
 */
package com.garrinix.spc.model;

public class Link {
    private String title;
    /**
     * value is read through getValue and set through setValue. Nothing here ties it to url or key.
     */
    private String value;
    private String key;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return this.value;
    }

    public String getUrl() {
        return url;
    }

    public void setDetail(String detail) {

    }

    public void setActive(boolean active) {

    }
}
