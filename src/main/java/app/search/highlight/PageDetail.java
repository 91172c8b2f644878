/*
 * Describes one page as read by Gson: id, name, status, author, description, timestamps, creator,
 * owner, social profile and three role lists. coOwners, editors and viewers carry no
 * @SerializedName, so Gson fills them only from keys with those exact field names;
 * PageDetailParser then replaces them through the setters with users split out of the
 * recommendation list. equals and hashCode cover all thirteen fields in the same order, so calling
 * the role-list setters changes both.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PageDetail {
    @SerializedName("createdBy")
    private CreatedBy createdBy;

    /**
     * createdOn uses the UpdatedOn type, the same as updatedOn, so both timestamps share one
     * shape.
     */
    @SerializedName("createdOn")
    private UpdatedOn createdOn;

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private String id;

    /**
     * Set by PageDetailParser to the users whose role is exactly "Owner"; null until then unless
     * the JSON has a "coOwners" key.
     */
    private List<UserInfo> coOwners;

    /**
     * Set by PageDetailParser to the users whose role is exactly "Editor".
     */
    private List<UserInfo> editors;

    @SerializedName("name")
    private String name;

    @SerializedName("owner")
    private UserInfo owner;
    @SerializedName("status")
    private String status;

    @SerializedName("updatedOn")
    private UpdatedOn updatedOn;

    @SerializedName("socialProfileDetail")
    private SocialProfileDetail socialProfileDetail;

    @SerializedName("author")
    private String author;

    /**
     * Set by PageDetailParser to the users whose role is exactly "Viewer".
     */
    private List<UserInfo> viewers;

    public final List<UserInfo> getCoOwners() {
        return this.coOwners;
    }

    public final CreatedBy getCreatedBy() {
        return this.createdBy;
    }

    public final UpdatedOn getCreatedOn() {
        return this.createdOn;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<UserInfo> getEditors() {
        return this.editors;
    }

    public final String getName() {
        return this.name;
    }

    public final UserInfo getOwner() {
        return this.owner;
    }

    public final String getStatus() {
        return this.status;
    }

    public final List<UserInfo> getViewers() {
        return this.viewers;
    }

    /**
     * Stores the reference as given; since the role lists count toward equals and hashCode, a
     * PageDetail held as a hash key must not have them set afterwards or it will no longer be
     * found.
     */
    public final void setCoOwners(final List<UserInfo> list) {
        this.coOwners = list;
    }

    public final void setEditors(final List<UserInfo> list) {
        this.editors = list;
    }

    public final void setViewers(final List<UserInfo> list) {
        this.viewers = list;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value, so the three role lists compare element by element.
            return (obj instanceof PageDetail) && Intrinsics.areEqual(this.id, ((PageDetail) obj).id) && Intrinsics.areEqual(this.name, ((PageDetail) obj).name) && Intrinsics.areEqual(this.createdOn, ((PageDetail) obj).createdOn) && Intrinsics.areEqual(this.updatedOn, ((PageDetail) obj).updatedOn) && Intrinsics.areEqual(this.createdBy, ((PageDetail) obj).createdBy) && Intrinsics.areEqual(this.description, ((PageDetail) obj).description) && Intrinsics.areEqual(this.owner, ((PageDetail) obj).owner) && Intrinsics.areEqual(this.status, ((PageDetail) obj).status) && Intrinsics.areEqual(this.author, ((PageDetail) obj).author) && Intrinsics.areEqual(this.socialProfileDetail, ((PageDetail) obj).socialProfileDetail) && Intrinsics.areEqual(this.coOwners, ((PageDetail) obj).coOwners) && Intrinsics.areEqual(this.editors, ((PageDetail) obj).editors) && Intrinsics.areEqual(this.viewers, ((PageDetail) obj).viewers);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the 31-multiplier chain in the order equals checks fields, with 0 for each null;
        // with only id set to "a" (hash 97) the result is 97 multiplied by 31 twelve times,
        // wrapping on int overflow.
        int i2;
        String str = this.id;
        int i3 = 0;
        if (str != null) {
            i2 = str.hashCode();
        } else {
            i2 = 0;
        }
        int i4 = i2 * 31;
        String str2 = this.name;
        int hashCode = (i4 + (str2 != null ? str2.hashCode() : 0)) * 31;
        UpdatedOn createdOnValue = this.createdOn;
        int hashCode2 = (hashCode + (createdOnValue != null ? createdOnValue.hashCode() : 0)) * 31;
        UpdatedOn updatedOnValue = this.updatedOn;
        int hashCode3 = (hashCode2 + (updatedOnValue != null ? updatedOnValue.hashCode() : 0)) * 31;
        CreatedBy createdByValue = this.createdBy;
        int hashCode4 = (hashCode3 + (createdByValue != null ? createdByValue.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        UserInfo userInfo = this.owner;
        int hashCode6 = (hashCode5 + (userInfo != null ? userInfo.hashCode() : 0)) * 31;
        String str4 = this.status;
        int hashCode7 = (hashCode6 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.author;
        int hashCode8 = (hashCode7 + (str5 != null ? str5.hashCode() : 0)) * 31;
        SocialProfileDetail profileDetail = this.socialProfileDetail;
        int hashCode9 = (hashCode8 + (profileDetail != null ? profileDetail.hashCode() : 0)) * 31;
        List<UserInfo> list = this.coOwners;
        int hashCode10 = (hashCode9 + (list != null ? list.hashCode() : 0)) * 31;
        List<UserInfo> list2 = this.editors;
        int hashCode11 = (hashCode10 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<UserInfo> list3 = this.viewers;
        if (list3 != null) {
            i3 = list3.hashCode();
        }
        return hashCode11 + i3;
    }

    @Override
    public String toString() {
        return "PageDetail(id=" + this.id + ", name=" + this.name + ", createdOn=" + this.createdOn + ", updatedOn=" + this.updatedOn + ", createdBy=" + this.createdBy + ", description=" + this.description + ", owner=" + this.owner + ", status=" + this.status + ", author=" + this.author + ", socialProfileDetail=" + this.socialProfileDetail + ", coOwners=" + this.coOwners + ", editors=" + this.editors + ", viewers=" + this.viewers + ")";
    }
}
