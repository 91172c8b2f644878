package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class CorrectResponse {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField(foreign = true)
    private CMIInteraction cmiInteraction;
    @DatabaseField
    private String pattern;

    public void setCmiInteraction(CMIInteraction cmiInteraction) {
        this.cmiInteraction = cmiInteraction;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
