/*
 * Holds the meeting's fields in a plain mutable bean: each setter stores its argument unchanged
 * and each getter returns it, with no validation or derived values. The text and long forms of
 * start and end are independent fields, so a caller that changes one must set the matching other
 * to keep them in step.
 */
package com.garrinix.spc.model;

/**
 * The meeting being created: its name, time zone (subtitle), start and end as text (category, status) and as times, and whether it is online (enabled).
 */
public class SessionInfo {
    private String title;
    private String subtitle;
    private String category;
    private String status;
    /**
     * Defaults to 0 until set; nothing checks that endTime is at or after startTime.
     */
    private long startTime;
    private long endTime;
    /**
     * Stays false until setEnabled(true), so an unset session reads as not online.
     */
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
