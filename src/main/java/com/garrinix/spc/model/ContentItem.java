/*
 * Describes one content entry (id, name, type, path) with its completion, delivery, status, title,
 * version and resource details, and a date. parseDate turns a JSON object into the LocalizedDate
 * that getDate returns, while the registration date is kept as the raw JSON object it was given.
 */
package com.garrinix.spc.model;

import org.json.JSONObject;

public class ContentItem implements Marker {
    private String completionStatus;
    private String deliveryType;
    /**
     * Stored as the JSONObject reference handed to setRegistrationDate, unconverted, so changes
     * made to that object later show through getRegistrationDate.
     */
    private org.json.JSONObject registrationDate;
    private String resource;
    private String status;
    private String title;
    private String version;
    private String id;
    private String name;
    private String type;
    private String path;

    public LocalizedDate getDate() {
        return date;
    }

    /**
     * Null until parseDate runs; each call replaces it with a new LocalizedDate built from the
     * given object.
     */
    private LocalizedDate date;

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

    // Read and written by the parsers and screens under these names.

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public org.json.JSONObject getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(org.json.JSONObject registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getResource() {
        return resource;
    }

    public String getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }
}
