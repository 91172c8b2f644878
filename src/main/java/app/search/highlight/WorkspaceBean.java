/*
 * Models one workspace entry that Gson reads from JSON, plus a display name the app attaches
 * afterwards. Gson fills every field except displayName, which is transient and so skipped when
 * reading and writing; it stays null until setDisplayName is called. Equality and hashing cover
 * all eight fields, displayName included, so setting it changes both.
 */
package app.search.highlight;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceBean {
    @SerializedName("avgRating")
    private Float avgRating;
    private transient SpannableString displayName;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("shortName")
    private String shortName;
    /**
     * Defaults to 0 when the key is absent, so a zero count can't be told apart from a missing
     * one.
     */
    @SerializedName("totalPageCount")
    private int totalPageCount;
    @SerializedName("updatedBy")
    private String updatedBy;
    @SerializedName("updatedOn")
    private DateUpdatedOn updatedOn;

    public final Float getAvgRating() {
        return this.avgRating;
    }

    public final SpannableString getDisplayName() {
        return this.displayName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final int getTotalPageCount() {
        return this.totalPageCount;
    }

    public final DateUpdatedOn getUpdatedOn() {
        return this.updatedOn;
    }

    /**
     * If this instance is a key in a hash-based set or map, calling this changes its hashCode and
     * the entry can then no longer be found.
     */
    public final void setDisplayName(SpannableString displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkspaceBean) {
                WorkspaceBean workspaceBean = (WorkspaceBean) obj;
                // Compares the first five fields null-safely, then the page count, the date
                // wrapper and the display name; all eight must match, and null or a
                // non-WorkspaceBean gives false.
                if (Intrinsics.areEqual(this.id, workspaceBean.id) && Intrinsics.areEqual(this.name, workspaceBean.name) && Intrinsics.areEqual(this.shortName, workspaceBean.shortName) && Intrinsics.areEqual(this.updatedBy, workspaceBean.updatedBy) && Intrinsics.areEqual(this.avgRating, workspaceBean.avgRating)) {
                    if (!(this.totalPageCount == workspaceBean.totalPageCount) || !Intrinsics.areEqual(this.updatedOn, workspaceBean.updatedOn) || !Intrinsics.areEqual(this.displayName, workspaceBean.displayName)) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int i = 0;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String shortName = this.shortName;
        int shortNameHash = (nameHash + (shortName != null ? shortName.hashCode() : 0)) * 31;
        String updatedBy = this.updatedBy;
        int updatedByHash = (shortNameHash + (updatedBy != null ? updatedBy.hashCode() : 0)) * 31;
        Float avgRating = this.avgRating;
        // avgRating and totalPageCount are folded in one expression, with the count added as a raw
        // int; a null field adds 0 at its place, and the sum wraps silently on int overflow.
        int pageCountHash = ((((updatedByHash + (avgRating != null ? avgRating.hashCode() : 0)) * 31) + this.totalPageCount) * 31);
        DateUpdatedOn updatedOn = this.updatedOn;
        int updatedOnHash = (pageCountHash + (updatedOn != null ? updatedOn.hashCode() : 0)) * 31;
        SpannableString displayName = this.displayName;
        if (displayName != null) {
            i = displayName.hashCode();
        }
        return updatedOnHash + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WorkspaceBean(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", shortName=");
        builder.append(this.shortName);
        builder.append(", updatedBy=");
        builder.append(this.updatedBy);
        builder.append(", avgRating=");
        builder.append(this.avgRating);
        builder.append(", totalPageCount=");
        builder.append(this.totalPageCount);
        builder.append(", updatedOn=");
        builder.append(this.updatedOn);
        builder.append(", displayName=");
        // The display name is printed through its own toString, which gives its text without span
        // details.
        builder.append(this.displayName);
        builder.append(")");
        return builder.toString();
    }
}
