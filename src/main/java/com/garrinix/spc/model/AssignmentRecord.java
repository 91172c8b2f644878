/*
 * Describes one assignment entry: its identifiers (source id, code, reference), category, type,
 * priority, note and boolean flags, plus a three-way check state, an attached checkpoint offering
 * and a list of warning and error rules. Equality and hashing use the ten scalar fields and leave
 * out state, checkpoint and rules. Two records that differ only in those three therefore compare
 * equal and hash alike.
 */
package com.garrinix.spc.model;

import java.util.List;
import java.util.Objects;

import app.learning.model.SuggestedOfferingModel;
import app.learning.model.WarnErrorModel;

public class AssignmentRecord {
    /**
     * Separate from the boolean checked field: NONE lets a record be neither checked nor
     * unchecked, and only checked takes part in equals and hashCode.
     */
    public static enum CheckState {
        NONE,
        CHECKED,
        UNCHECKED
    }

    private String sourceId;
    private String category;
    private boolean active;
    private String note;
    private boolean checked;
    private String code;
    private int priority;
    private String type;
    /**
     * Starts at NONE until setState replaces it; the setter stores whatever it is given, null
     * included.
     */
    private CheckState state = CheckState.NONE;
    private String reference;
    private SuggestedOfferingModel checkpoint = null;
    private boolean optional;
    /**
     * Null until setRules is called; getRules hands back the stored list itself, so a caller that
     * changes it changes this record.
     */
    private List<WarnErrorModel> rules = null;

    public void setCheckpoint(SuggestedOfferingModel suggestedOfferingModel) {
        this.checkpoint = suggestedOfferingModel;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getType() {
        return this.type;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AssignmentRecord.class != obj.getClass()) {
            return false;
        }
        AssignmentRecord assignmentRecord = (AssignmentRecord) obj;
        // The booleans and the int priority are compared directly and the six strings through
        // Objects.equals, so a null on both sides counts as a match.
        if (this.checked != assignmentRecord.checked || this.active != assignmentRecord.active || this.priority != assignmentRecord.priority || this.optional != assignmentRecord.optional || !Objects.equals(this.code, assignmentRecord.code) || !Objects.equals(this.category, assignmentRecord.category) || !Objects.equals(this.type, assignmentRecord.type) || !Objects.equals(this.note, assignmentRecord.note) || !Objects.equals(this.reference, assignmentRecord.reference) || !Objects.equals(this.sourceId, assignmentRecord.sourceId)) {
            return false;
        }
        return true;
    }

    public String getReference() {
        return this.reference;
    }

    public SuggestedOfferingModel getCheckpoint() {
        return this.checkpoint;
    }

    public List<WarnErrorModel> getRules() {
        return this.rules;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; the differing order of the fields changes the
        // hash value but not its agreement with equals.
        return Objects.hash(new Object[]{Boolean.valueOf(this.checked), this.code, this.category, this.type, this.note, Boolean.valueOf(this.active), this.reference, Integer.valueOf(this.priority), this.sourceId, Boolean.valueOf(this.optional)});
    }

    public void setRules(List<WarnErrorModel> rules) {
        this.rules = rules;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public CheckState getState() {
        return this.state;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setState(CheckState checkState) {
        this.state = checkState;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }
}
