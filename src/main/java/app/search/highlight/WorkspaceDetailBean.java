/*
 * Models the detail view of one workspace as Gson reads it: id, name, rating, page count,
 * announcement and body text, owner, child workspaces, and the co-owner and contributor lists,
 * plus a nested wrapper for the update date. Gson builds the list elements as WorkspaceBean and
 * UserInfo objects from their own serialized names. Equality and hashing walk all eleven fields,
 * so the equals and hashCode of the child workspaces and users feed into this object's.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.LocaleDate;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WorkspaceDetailBean {
    @SerializedName("announcementText")
    private String announcementText;
    @SerializedName("avgRating")
    private Float avgRating;
    /**
     * Null when the key is absent; the getter hands back this same list object rather than a copy.
     */
    @SerializedName("childWorkspaces")
    private List<WorkspaceBean> childWorkspaces;
    @SerializedName("coOwners")
    private List<UserInfo> coOwners;
    @SerializedName("contributors")
    private List<UserInfo> contributors;
    /**
     * Has no getter here, though equals, hashCode and toString all use it.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("owner")
    private UserInfo owner;
    @SerializedName("text")
    private String text;
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("totalPageCount")
    private int totalPageCount;
    @SerializedName("updatedOn")
    private DateUpdatedOn updatedOn;

    /**
     * Gson reads the locale-aware date from the "DateWithLocale" key into this wrapper, which the
     * outer bean holds as updatedOn.
     */
    public static final class DateUpdatedOn {
        @SerializedName("DateWithLocale")
        private LocaleDate date;

        public final LocaleDate getDate() {
            return this.date;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DateUpdatedOn) {
                    DateUpdatedOn dateUpdatedOn = (DateUpdatedOn) obj;
                    if (Intrinsics.areEqual(this.date, dateUpdatedOn.date)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null date hashes to 0, which fits equals treating two null dates as equal.
            LocaleDate date = this.date;
            if (date != null) {
                return date.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("DateUpdatedOn(date=");
            builder.append(this.date);
            builder.append(")");
            return builder.toString();
        }
    }

    public final String getAnnouncementText() {
        return this.announcementText;
    }

    public final UserInfo getOwner() {
        return this.owner;
    }

    public final Float getAvgRating() {
        return this.avgRating;
    }

    /**
     * Returns the list itself, so a caller's changes also alter this bean's equality and hash.
     */
    public final List<WorkspaceBean> getChildWorkspaces() {
        return this.childWorkspaces;
    }

    public final List<UserInfo> getCoOwners() {
        return this.coOwners;
    }

    public final List<UserInfo> getContributors() {
        return this.contributors;
    }

    public final String getText() {
        return this.text;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTotalPageCount() {
        return this.totalPageCount;
    }

    /**
     * Returns the nested wrapper, which may be null and may also hold a null date, so callers
     * check both levels.
     */
    public final DateUpdatedOn getUpdatedOn() {
        return this.updatedOn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkspaceDetailBean) {
                WorkspaceDetailBean workspaceDetailBean = (WorkspaceDetailBean) obj;
                // Checks id, name, date wrapper and rating first, then page count, the two texts,
                // owner and the three lists; List equality goes element by element in order, so
                // the same users in a different order make two beans unequal.
                if (Intrinsics.areEqual(this.id, workspaceDetailBean.id) && Intrinsics.areEqual(this.name, workspaceDetailBean.name) && Intrinsics.areEqual(this.updatedOn, workspaceDetailBean.updatedOn) && Intrinsics.areEqual(this.avgRating, workspaceDetailBean.avgRating)) {
                    if (!(this.totalPageCount == workspaceDetailBean.totalPageCount) || !Intrinsics.areEqual(this.announcementText, workspaceDetailBean.announcementText) || !Intrinsics.areEqual(this.text, workspaceDetailBean.text) || !Intrinsics.areEqual(this.owner, workspaceDetailBean.owner) || !Intrinsics.areEqual(this.childWorkspaces, workspaceDetailBean.childWorkspaces) || !Intrinsics.areEqual(this.coOwners, workspaceDetailBean.coOwners) || !Intrinsics.areEqual(this.contributors, workspaceDetailBean.contributors)) {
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
        DateUpdatedOn updatedOn = this.updatedOn;
        int updatedOnHash = (nameHash + (updatedOn != null ? updatedOn.hashCode() : 0)) * 31;
        Float avgRating = this.avgRating;
        // With only totalPageCount=2 set and every other field null, the chain runs 62, 1922,
        // 59582, 1847042, 57258302 and returns 1775007362; larger values wrap silently on int
        // overflow.
        int pageCountHash = ((((updatedOnHash + (avgRating != null ? avgRating.hashCode() : 0)) * 31) + this.totalPageCount) * 31);
        String announcementText = this.announcementText;
        int announcementHash = (pageCountHash + (announcementText != null ? announcementText.hashCode() : 0)) * 31;
        String text = this.text;
        int textHash = (announcementHash + (text != null ? text.hashCode() : 0)) * 31;
        UserInfo owner = this.owner;
        int ownerHash = (textHash + (owner != null ? owner.hashCode() : 0)) * 31;
        List<WorkspaceBean> childWorkspaces = this.childWorkspaces;
        int childWorkspacesHash = (ownerHash + (childWorkspaces != null ? childWorkspaces.hashCode() : 0)) * 31;
        List<UserInfo> coOwners = this.coOwners;
        int coOwnersHash = (childWorkspacesHash + (coOwners != null ? coOwners.hashCode() : 0)) * 31;
        List<UserInfo> contributors = this.contributors;
        if (contributors != null) {
            i = contributors.hashCode();
        }
        return coOwnersHash + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WorkspaceDetailBean(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", updatedOn=");
        builder.append(this.updatedOn);
        builder.append(", avgRating=");
        builder.append(this.avgRating);
        builder.append(", totalPageCount=");
        builder.append(this.totalPageCount);
        builder.append(", announcementText=");
        builder.append(this.announcementText);
        // The text field is printed under the label homeText and owner under author, so log output
        // uses those names rather than the field names.
        builder.append(", homeText=");
        builder.append(this.text);
        builder.append(", author=");
        builder.append(this.owner);
        builder.append(", childWorkspaces=");
        builder.append(this.childWorkspaces);
        builder.append(", coOwners=");
        builder.append(this.coOwners);
        builder.append(", contributors=");
        builder.append(this.contributors);
        builder.append(")");
        return builder.toString();
    }
}
