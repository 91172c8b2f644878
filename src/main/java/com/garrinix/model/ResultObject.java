package com.garrinix.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the offline tracking database (ORMLite); no checks, so any field may be null.
 */
public class ResultObject {
    @DatabaseField
    private String lessonStatus;
    @DatabaseField(id = true)
    private String id;

    public void setLessonStatus(String lessonStatus) {
        this.lessonStatus = lessonStatus;
    }
}
