package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Plain holder for one item's details. Every field starts null, false or 0 until its setter runs,
 * and no setter checks its input.
 */
public class ItemDetails {
    String reference;

    public List<Section> getSections() {
        return sections;
    }

    /**
     * The three lists stay null until set. Each getter hands back the same list object its setter
     * received.
     */
    List<Section> sections;
    List<Section> resources;
    List<Section> items;
    String caption;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

    public void setSlug(String slug) {
        this.slug = slug;
    }

    String slug;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    String label;
    String code;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRegion() {
        return region;
    }

    String summary;

    String region;
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private String timeZone;

    private String subtitle;

    private String status;

    private String source;

    private String color;

    public List<Section> getItems() {
        return items;
    }
    public String getSlug() {
        return slug;
    }

    /**
     * Gson writes every non-transient field, including the private maps and lists. Null fields are
     * left out of the JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    String location;

    public String getReference() {
        return reference;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    String version;

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    String provider;

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<Section> getResources() {
        return resources;
    }

    public void setResources(List<Section> resources) {
        this.resources = resources;
    }

    public void setItems(List<Section> items) {
        this.items = items;
    }

    public void setListeners(List<NoopListener> listeners) {

    }

    public void setHeader(String header) {

    }

    public void setFooter(String footer) {

    }

    public void setBadge(String badge) {

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Defaults to 0 when never set, so an unset count can't be told apart from a real zero.
     */
    private int count;

    /**
     * Attributes and properties live in separate maps. A key stored with one setter is never
     * visible through the other getter.
     */
    private HashMap<String, String> attributes = new HashMap<>();
    private HashMap<String, String> properties = new HashMap<>();

    /**
     * Putting the same key again replaces the old value. HashMap also accepts a null key or a null
     * value.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public String getProperty(String key) {
        return properties.get(key);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public String getCode() {
        return code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    boolean active;
}
