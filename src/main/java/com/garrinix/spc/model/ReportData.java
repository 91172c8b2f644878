/*
 * A mutable report holder: title, subtitle, a list of maps from string keys to Double scores, a
 * list of SelectOption resources, and a map from string keys to ScoreValues details. Setters keep
 * the given collections by reference.
 */
package com.garrinix.spc.model;

import java.util.HashMap;
import java.util.List;

public class ReportData {
    private String title;
    private String subtitle;
    private List<HashMap<String, Double>> scoreMaps;
    private List<SelectOption> resources;
    private HashMap<String, ScoreValues> details;

    public List<HashMap<String, Double>> getScoreMaps() {
        return this.scoreMaps;
    }

    public void setDescription(String description) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Returns the stored map itself, so a caller's changes alter this report.
     */
    public HashMap<String, ScoreValues> getDetails() {
        return this.details;
    }

    public void setResources(List<SelectOption> resources) {
        this.resources = resources;
    }

    public List<SelectOption> getResources() {
        return this.resources;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDetails(HashMap<String, ScoreValues> details) {
        this.details = details;
    }
}
