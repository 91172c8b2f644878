/*
 * Holds a code and a label, both null until setCode and setLabel store them, and both returned
 * unchanged by their getters. The load methods and the other setters leave both fields as they
 * are.
 */
package com.garrinix.spc.model;

import org.json.JSONObject;

public class ElementInfo {
    /**
     * code and label are the only state this class keeps.
     */
    private String code;
    private String label;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void loadFrom(JSONObject obj) {
        // Builds a LocalizedDate from obj and keeps it only in a local variable, so the object's
        // code and label stay unchanged.
        LocalizedDate date = new LocalizedDate(obj);
    }

    public void loadDetails(JSONObject obj) {
        // Works like loadFrom: the LocalizedDate built from obj is held only locally.
        LocalizedDate date = new LocalizedDate(obj);
    }

    public void setStatus(String status) {

    }

    public void setType(String type) {

    }

    public void setNote(String note) {

    }

    public void setName(String name) {

    }

    public void setEnabled(boolean enabled) {

    }

    public void setDescription(String desc) {

    }

    public void setOwner(String owner) {

    }

    public void setEmail(String email) {

    }

    public void setPhone(String phone) {

    }

    public void setFax(String fax) {

    }

    public void setAddress(String address) {

    }

    public void setCity(String city) {

    }

    public void setCountry(String country) {

    }

    public void setZip(String zip) {

    }

    public void setState(String state) {

    }

    public void setUrl(String url) {

    }

    public void setTag(String tag) {

    }

    public void setKind(String kind) {

    }

    public void setLevel(String level) {

    }

    public void setSource(String source) {

    }

    public void setTarget(String target) {

    }

    public void setSummary(String summary) {

    }

    public void setLink(String link) {

    }

    public void setAlias(String alias) {

    }

    public void setColor(String color) {

    }

    public void setIcon(String icon) {

    }

    public void setSubject(String subject) {

    }

    public void setBody(String body) {
    }
}
