/*
 * Holds everything parsed for one page: Gson fills the page detail, social profile, raw attachment
 * array, likes and comments (from the JSON key "object") and social actions, after which
 * PageDetailParser builds attachmentList from the attachment data and sets it. Equality, hash and
 * text form cover all six fields, including both the raw and the built attachment lists.
 */
package app.search.highlight;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PageDetailBean {
    private ArrayList<WorkspacePageAttachment> attachmentList;

    /**
     * Kept as raw JSON; PageDetailParser reads the same data again through org.json, from index 1
     * of this array, rather than from this field.
     */
    @SerializedName("pageAttachments")
    private JsonArray pageAttachments;

    @SerializedName("pageDetail")
    private PageDetail pageDetail;

    /**
     * Read from the JSON key "object", not from a key named after the field.
     */
    @SerializedName("object")
    private LikeComments pageLikeComments;

    @SerializedName("socialActions")
    private SocialActions socialActions;

    @SerializedName("socialProfileDetail")
    private SocialProfileDetail socialProfileDetail;

    public final ArrayList<WorkspacePageAttachment> getAttachmentList() {
        return this.attachmentList;
    }

    public final JsonArray getPageAttachments() {
        return this.pageAttachments;
    }

    public final PageDetail getPageDetail() {
        return this.pageDetail;
    }

    public final SocialActions getSocialActions() {
        return this.socialActions;
    }

    public final SocialProfileDetail getSocialProfileDetail() {
        return this.socialProfileDetail;
    }

    /**
     * Stores the list reference directly; because attachmentList is part of equals and hashCode,
     * setting it changes both.
     */
    public final void setAttachmentList(final ArrayList<WorkspacePageAttachment> arrayList) {
        this.attachmentList = arrayList;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof PageDetailBean) && Intrinsics.areEqual(this.pageDetail, ((PageDetailBean) obj).pageDetail) && Intrinsics.areEqual(this.socialProfileDetail, ((PageDetailBean) obj).socialProfileDetail) && Intrinsics.areEqual(this.pageAttachments, ((PageDetailBean) obj).pageAttachments) && Intrinsics.areEqual(this.pageLikeComments, ((PageDetailBean) obj).pageLikeComments) && Intrinsics.areEqual(this.socialActions, ((PageDetailBean) obj).socialActions) && Intrinsics.areEqual(this.attachmentList, ((PageDetailBean) obj).attachmentList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i2;
        PageDetail detail = this.pageDetail;
        int i3 = 0;
        if (detail != null) {
            i2 = detail.hashCode();
        } else {
            i2 = 0;
        }
        // Same 31-multiplier chain in the order equals checks fields, with each null contributing
        // 0.
        int i4 = i2 * 31;
        SocialProfileDetail profileDetail = this.socialProfileDetail;
        int hashCode = (i4 + (profileDetail != null ? profileDetail.hashCode() : 0)) * 31;
        JsonArray attachments = this.pageAttachments;
        int hashCode2 = (hashCode + (attachments != null ? attachments.hashCode() : 0)) * 31;
        LikeComments likeComments = this.pageLikeComments;
        int hashCode3 = (hashCode2 + (likeComments != null ? likeComments.hashCode() : 0)) * 31;
        SocialActions actions = this.socialActions;
        int hashCode4 = (hashCode3 + (actions != null ? actions.hashCode() : 0)) * 31;
        ArrayList<WorkspacePageAttachment> arrayList = this.attachmentList;
        if (arrayList != null) {
            i3 = arrayList.hashCode();
        }
        return hashCode4 + i3;
    }

    @Override
    public String toString() {
        return "PageDetailBean(pageDetail=" + this.pageDetail + ", socialProfileDetail=" + this.socialProfileDetail + ", pageAttachments=" + this.pageAttachments + ", pageLikeComments=" + this.pageLikeComments + ", socialActions=" + this.socialActions + ", attachmentList=" + this.attachmentList + ")";
    }
}
