package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class InteractionObjective {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField(foreign = true)
    private CMIInteraction cmiInteraction;
    @DatabaseField
    private String objectiveID;

    public void setCmiInteraction(CMIInteraction cmiInteraction) {
        this.cmiInteraction = cmiInteraction;
    }

    public String getObjectiveID() {
        return objectiveID;
    }

    public void setObjectiveID(String objectiveID) {
        this.objectiveID = objectiveID;
    }
}
