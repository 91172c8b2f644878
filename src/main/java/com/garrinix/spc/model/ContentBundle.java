/*
 * Pairs a list of quota entries with one key/value statistics item; both start null and the
 * getters return the stored references, so a caller must set them before reading.
 */
package com.garrinix.spc.model;

import java.util.List;

public class ContentBundle {
    private List<QuotaInfo> contents;
    private KeyValueItem statistics;

    public List<QuotaInfo> getContents() {
        return this.contents;
    }

    public KeyValueItem getStatistics() {
        return this.statistics;
    }

    public void setContents(List<QuotaInfo> contents) {
        this.contents = contents;
    }

    public void setStatistics(KeyValueItem keyValueItem) {
        this.statistics = keyValueItem;
    }
}
