/*
 * A named assignment holding a tag, an enabled flag and a LocalizedDate owner, each filled through
 * setters after construction. Its identity rests on the name alone.
 */
package com.garrinix.spc.model;

public class Assignment {
    private LocalizedDate owner;
    private String        name;
    private String        tag;
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hashCode both use only name, so two assignments with the same name but a
        // different tag, owner or enabled flag count as equal. hashCode gives 0 for a null name.
        Assignment assignment = (Assignment) object;
        if (name.equals(assignment.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public LocalizedDate getOwner() {
        return owner;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOwner(LocalizedDate owner) {
        this.owner = owner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWeight(int weight) {

    }

    public void setExtra(String excerpt) {

    }
}
