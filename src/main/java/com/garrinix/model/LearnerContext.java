package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class LearnerContext {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String contentID;
    @DatabaseField
    private String contextID;
    @DatabaseField
    private String subscriptionID;

    public LearnerContext() {
    }

    /** The context of one subscription's content, as the tracking sync names it. */
    public LearnerContext(String contextID, String subscriptionID) {
        this.contextID = contextID;
        this.subscriptionID = subscriptionID;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContextID() {
        return contextID;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContextID(String contextID) {
        this.contextID = contextID;
    }
}
