/*
 * Carries the details of a media upload: setters fill string fields as given, and getters are
 * declared only for id, message and uploadUrl.
 */
package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class UploadContainer {
    private String author;
    private String category;
    private String description;
    private String id;
    private String ks;
    private String message;
    private String title;
    /**
     * The token id and uploadUrl come from separate setters; changing one does not update the
     * other.
     */
    private String uploadTokenId;
    private String uploadUrl;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null until setId is called.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadTokenId(String uploadTokenId) {
        this.uploadTokenId = uploadTokenId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Stored unchanged; nothing checks that the value is a well-formed URL.
     */
    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
