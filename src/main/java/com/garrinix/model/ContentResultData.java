package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

import org.json.JSONObject;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class ContentResultData {
    /** Made by the database, as the int ids that TrackingData keeps of its context and result. */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(foreign = true)
    private LearnerData learnerData;
    @DatabaseField(foreign = true)
    private TrackingData trackingData;

    public LearnerData getLearnerData() {
        return learnerData;
    }

    public void setLearnerData(LearnerData learnerData) {
        this.learnerData = learnerData;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    /** The tracking data of this result, as the result sync sends it. */
    public JSONObject toJSON() {
        return trackingData == null ? new JSONObject() : trackingData.toJSON();
    }
}
