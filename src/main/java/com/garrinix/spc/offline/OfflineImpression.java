package com.garrinix.spc.offline;

/**
 * An impression written while offline, kept in offline_impression_tb until the sync service posts
 * it: its row id, the person it is for, and the request body to post.
 */
public class OfflineImpression {

    private int impressionId;

    private String personId;

    private String postData;

    public int getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(int impressionId) {
        this.impressionId = impressionId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    /**
     * The request body, as the impression screen stores it.
     */
    public void setBody(String body) {
        this.postData = body;
    }

    /**
     * The request body, as the sync service posts it.
     */
    public String getImpressionJson() {
        return postData;
    }
}
