/*
 * Groups three lists from a search (sections, tags and notes), each stored and returned by
 * reference.
 */
package com.garrinix.spc.model;

import java.util.List;

public class RecruitingSearchResult {

    /**
     * The list fields are package-private, so code in this package can read or replace them
     * without the setters. Each is null until set.
     */
    List<ContentBundle> sections;
    List<Candidate> tags;
    List<ReviewResponse> notes;

    public List<ContentBundle> getSections() {
        return sections;
    }

    public List<Candidate> getTags() {
        return tags;
    }

    public List<ReviewResponse> getNotes() {
        return notes;
    }

    public void setSections(List<ContentBundle> sections) {
        this.sections = sections;
    }

    public void setTags(List<Candidate> tags) {
        this.tags = tags;
    }

    public void setNotes(List<ReviewResponse> notes) {
        this.notes = notes;
    }

    public void setVersion(int version) {

    }

    public void setArchived(boolean state) {

    }

    public void setPosition(int position) {

    }

    public void setVisible(boolean state) {

    }

    public void setRevision(int revision) {

    }
}
