package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class LearningContext {
    /** Made by the database, as the int ids that TrackingData keeps of its context and result. */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String contextID;
    @DatabaseField
    private String subscriptionID;

    public String getContextID() {
        return contextID;
    }

    public void setContextID(String contextID) {
        this.contextID = contextID;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }
}
