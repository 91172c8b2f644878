package com.garrinix.screens.filter.beans;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One option of the filter sheet's right column: the value a filter sends (name) with the text it
 * shows (displayName, or the name when there is none) and an optional id. Options are equal when
 * all three match, so a selection can be compared with a default.
 */
public final class FilterBeanRight implements Serializable {
    private String name;
    private String id;
    private String displayName;

    public FilterBeanRight(String name, String id) {
        this.name = name;
        this.id = id;
    }

    // Default-argument constructor: bit 1 leaves name and bit 2 leaves id empty.
    public FilterBeanRight(String name, String id, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : id);
    }

    public FilterBeanRight() {
        this(null, null);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return name;
    }

    /** An option that already shows a label sends the value as its id; one without shows the value too. */
    public final void setValue(String value) {
        if (name == null) {
            this.name = value;
        } else {
            this.id = value;
        }
    }

    public final String getLabel() {
        return name;
    }

    /** The text the option shows; a value given before it becomes the id it sends. */
    public final void setLabel(String label) {
        if (id == null) {
            this.id = name;
        }
        this.name = label;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The text the option shows. */
    public final String getTitle() {
        return displayName != null ? displayName : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterBeanRight)) {
            return false;
        }
        FilterBeanRight other = (FilterBeanRight) o;
        return Objects.equals(name, other.name) && Objects.equals(id, other.id) && Objects.equals(displayName, other.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, id, displayName);
    }

    @Override
    public String toString() {
        return "FilterBeanRight(name=" + name + ", id=" + id + ", displayName=" + displayName + ")";
    }
}
