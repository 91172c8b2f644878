/*
 * Holds one landing page entry: a non-null name and a mutable selected flag, with value equality
 * over both fields.
 */
package app.landingpage;

import kotlin.jvm.internal.Intrinsics;

public final class LandingPageModel {
    private final String name;
    /**
     * Mutable so the selection can be flipped in place; because equals and hashCode include it,
     * the model's equality changes with it.
     */
    private boolean selected;

    public LandingPageModel(String name, boolean selected) {
        // Fails at once on a null name, so later name comparisons can rely on a value.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LandingPageModel) {
                LandingPageModel other = (LandingPageModel)o;
                if (Intrinsics.areEqual(this.name, other.name) && this.selected == other.selected) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Name hash times 31, plus 1 when selected: a name whose hash is 97 gives 3007 when unselected
     * and 3008 when selected.
     */
    public int hashCode() {
        String name = this.name;
        int result;
        int selectedHash;
        if (name != null) {
            result = name.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        boolean selected = this.selected;
        selectedHash = 0;
        if (selected) {
            selectedHash = 1;
        }

        return result + selectedHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LandingPageModel(name=");
        sb.append(this.name);
        sb.append(", isSelected=");
        sb.append(this.selected);
        sb.append(")");
        return sb.toString();
    }
}
