/*
 * Records a downloaded content item as an ORMLite row keyed by sabaId, with its name, download
 * time, and dirty and locked flags; each accessor reads or writes one field as it is.
 */
package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;
import java.util.Date;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class Content {
    @DatabaseField
    private String name;
    /**
     * Both flags are primitives, so a new row reads false for each rather than null.
     */
    @DatabaseField
    private boolean dirty;
    @DatabaseField
    private Date downloadedOn;
    @DatabaseField
    private boolean locked;
    @DatabaseField(id = true)
    private String sabaId;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Date getDownloadedOn() {
        return downloadedOn;
    }

    public void setDownloadedOn(Date downloadedOn) {
        this.downloadedOn = downloadedOn;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getSabaId() {
        return sabaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSabaId(String sabaId) {
        this.sabaId = sabaId;
    }
}
