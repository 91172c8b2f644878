/*
 * Stores a learner's attempt count as an ORMLite row keyed by learnerDataId, tied to one
 * ContentResultData.
 */
package com.garrinix.model;

import java.math.BigInteger;
import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class LearnerData {
    /**
     * Holds only the result's database-generated int id. ContentResultData points back here
     * through its learnerData column, so the result must be created, and given its id, before this
     * reference can be stored.
     */
    @DatabaseField(foreign = true)
    private ContentResultData contentResultData;
    @DatabaseField
    private java.math.BigInteger learnerAttempts;
    @DatabaseField(id = true)
    private String learnerDataId;

    public void setContentResultData(ContentResultData contentResultData) {
        this.contentResultData = contentResultData;
    }

    public java.math.BigInteger getLearnerAttempts() {
        return learnerAttempts;
    }

    public void setLearnerAttempts(java.math.BigInteger learnerAttempts) {
        this.learnerAttempts = learnerAttempts;
    }

    public String getLearnerDataId() {
        return learnerDataId;
    }

    public void setLearnerDataId(String learnerDataId) {
        this.learnerDataId = learnerDataId;
    }
}
