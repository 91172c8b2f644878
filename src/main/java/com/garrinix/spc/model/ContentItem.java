package com.garrinix.spc.model;

import org.json.JSONObject;

/**
 * date stays null until parseDate runs, so getDate can return null.
 */
public class ContentItem implements Marker {
    private String id;
    private String name;
    private String type;
    private String path;

    public LocalizedDate getDate() {
        return date;
    }

    private LocalizedDate date;

    /**
     * Each call replaces the previous date with one built from the given object.
     */
    public void parseDate(JSONObject object){
        date = new LocalizedDate(object);
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
