/*
 * Holds one titled group of assignment records with its display flags (expanded, hidden), rank,
 * key and count. Equality and hashing compare every field, and the record list is compared through
 * List.equals, so two groups match only when their records are equal and in the same order. The
 * count is stored on its own and is not derived from the size of the record list.
 */
package com.garrinix.spc.model;

import java.util.List;
import java.util.Objects;

public class AssignmentGroup {
    private String extra = null;
    private boolean expanded;
    private String key;
    private int rank;
    private List<AssignmentRecord> records;
    private boolean hidden;
    private String title;
    private int count;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<AssignmentRecord> getRecords() {
        return this.records;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCount() {
        return this.count;
    }

    public boolean getExpanded() {
        return this.expanded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AssignmentGroup.class != obj.getClass()) {
            return false;
        }
        AssignmentGroup assignmentGroup = (AssignmentGroup) obj;
        // One differing field is enough to make the groups unequal; Objects.equals counts two null
        // lists, titles, keys or extras as equal.
        if (this.expanded != assignmentGroup.expanded || this.count != assignmentGroup.count || this.hidden != assignmentGroup.hidden || this.rank != assignmentGroup.rank || !Objects.equals(this.records, assignmentGroup.records) || !Objects.equals(this.title, assignmentGroup.title) || !Objects.equals(this.key, assignmentGroup.key) || !Objects.equals(this.extra, assignmentGroup.extra)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal groups hash alike; changing
        // any of them after using the group as a HashMap key or HashSet element puts it in the
        // wrong bucket.
        return Objects.hash(new Object[]{Boolean.valueOf(this.expanded), this.records, Integer.valueOf(this.count), Boolean.valueOf(this.hidden), this.title, Integer.valueOf(this.rank), this.key, this.extra});
    }

    public void setRecords(List<AssignmentRecord> records) {
        this.records = records;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return this.key;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
