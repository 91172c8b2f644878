/*
 * One row of a reviewee's review list, built by ReviewListParser from one entry of a JSON map. The
 * id, name, status, list id and weighted flag are fixed at construction, while the weight text and
 * the checked flag can be changed later through their setters. Equality and hash cover all seven
 * fields, including the two mutable ones, so changing weight or checked changes both results; an
 * instance stored in a hash-based collection must not be changed while it is there.
 */
package goal.model;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewListBean implements java.io.Serializable {

    private final String id;

    private final String name;

    private final String status;

    private final boolean isWeighted;

    /**
     * The only mutable boolean; ReviewListParser always starts it as false.
     */
    private boolean isChecked;

    private final String listId;

    /**
     * The weight is kept as text, exactly as read from the response; setWeight replaces it.
     */
    private String weight;

    public final String getId() {
        return this.id;
    }

    public final String getListId() {
        return this.listId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getWeight() {
        return this.weight;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final boolean isWeighted() {
        return this.isWeighted;
    }

    /**
     * Throws on null, which keeps weight non-null for equals, hashCode and toString.
     */
    public final void setWeight(String weight) {
        Intrinsics.checkParameterIsNotNull(weight, "<set-?>");
        this.weight = weight;
    }

    public final void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Each of the five string arguments is null-checked before any field is assigned; the two
     * booleans need no check.
     */
    public ReviewListBean(String id, String name, String status, String weight, String listId, boolean isWeighted, boolean isChecked) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(weight, "weight");
        Intrinsics.checkParameterIsNotNull(listId, "listId");
        this.id = id;
        this.name = name;
        this.status = status;
        this.weight = weight;
        this.listId = listId;
        this.isWeighted = isWeighted;
        this.isChecked = isChecked;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReviewListBean) {
                ReviewListBean reviewListBean = (ReviewListBean) o;
                // Compares the five strings with null-safe equality and then the two flags; any
                // mismatch returns false.
                if (Intrinsics.areEqual(this.id, reviewListBean.id) && Intrinsics.areEqual(this.name, reviewListBean.name) &&
                        Intrinsics.areEqual(this.status, reviewListBean.status) && Intrinsics.areEqual(this.weight, reviewListBean.weight) &&
                        Intrinsics.areEqual(this.listId, reviewListBean.listId)) {
                    if (this.isWeighted == reviewListBean.isWeighted) {
                        if (this.isChecked == reviewListBean.isChecked) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String idValue = this.id;
        // Each field is added and then multiplied by 31, except the last; if all five string
        // hashes were 1 and both flags were true, the result is 917087137, which stays within int
        // range.
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        String nameValue = this.name;
        result = (result + (nameValue != null ? nameValue.hashCode() : 0)) * 31;
        String statusValue = this.status;
        result = (result + (statusValue != null ? statusValue.hashCode() : 0)) * 31;
        String weightValue = this.weight;
        result = (result + (weightValue != null ? weightValue.hashCode() : 0)) * 31;
        String listIdValue = this.listId;
        result = (result + (listIdValue != null ? listIdValue.hashCode() : 0)) * 31;
        boolean weighted = this.isWeighted;
        int withWeighted = (result + (weighted ? 1 : 0)) * 31;
        boolean checked = this.isChecked;
        return withWeighted + (checked ? 1 : 0);
    }

    public String toString() {
        return "ReviewListBean(id=" + this.id + ", name=" + this.name + ", status=" + this.status +
                ", weight=" + this.weight + ", listId=" + this.listId + ", isWeighted=" + this.isWeighted +
                ", isChecked=" + this.isChecked + ")";
    }
}
