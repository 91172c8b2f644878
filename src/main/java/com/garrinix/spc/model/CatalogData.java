/*
 * Bundles lists of names, BenchmarkRow items, attachments and ReportData tags. Each getter returns
 * the same list reference that was passed to its setter, and null until that setter is called.
 * setLabel, setTitle and setNote accept values but store nothing.
 */
package com.garrinix.spc.model;

import java.util.List;

public class CatalogData {
    private List<String> names;
    private List<BenchmarkRow> items;
    private List<Attachment> attachments;
    private List<ReportData> tags;

    public void setLabel(String label) {
    }

    public void setTitle(String title) {
    }

    public List<String> getNames() {
        return names;
    }

    public List<BenchmarkRow> getItems() {
        return items;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<ReportData> getTags() {
        return tags;
    }

    public void setTags(List<ReportData> tags) {
        this.tags = tags;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setNote(String note) {
    }

    public void setItems(List<BenchmarkRow> items) {
        this.items = items;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void filterAttachments(List<Attachment> updated) {
    }
}
