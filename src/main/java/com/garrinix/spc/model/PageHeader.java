/*
 * A header value built once from a code, name, total and index. Its message starts null and is the
 * only field a setter can change.
 */
package com.garrinix.spc.model;

public class PageHeader {
    private String icon;
    private String id;
    private String title;
    private int    code;
    private String name;
    private int    total;
    private int    index;
    private String message;

    /**
     * icon, id and title are not assigned here, so their getters return null for an object built
     * this way.
     */
    public PageHeader(int code, String name, int total, boolean state, int index) {
        this.code = code;
        this.name = name;
        this.total = total;
        this.index = index;
        message = null;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // Read and written by the parsers and screens under these names.

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
