/*
 * Immutable value holder pairing an activity id with the ContentItem array that forms its table of
 * contents; both must be non-null at construction, both are exposed through plain getters, and
 * equals, hashCode and toString are all built from these two fields.
 */
package app.lxp.content;

import scorm.manifest.ContentItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ContentTocBean {
    private final String activityId;
    private final ContentItem[] contentItems;

    public final String getActivityId() {
        return this.activityId;
    }

    public final ContentItem[] getContentItems() {
        return this.contentItems;
    }

    /**
     * Multiplies activityId's hash by 31 and adds Arrays.hashCode of the items, so arrays with
     * equal contents give equal hashes; a null field would count as 0.
     */
    @Override
    public int hashCode() {
        int i = 0;
        String activityId = this.activityId;
        int hashCode = (activityId != null ? activityId.hashCode() : 0) * 31;
        ContentItem[] contentItems = this.contentItems;
        if (contentItems != null) {
            i = Arrays.hashCode(contentItems);
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LXPContentTOCBean(activityId=");
        sb.append(this.activityId);
        sb.append(", contentItems=");
        // Arrays.toString prints each item's own toString instead of the array's identity.
        String arrays = Arrays.toString(this.contentItems);
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Throws before assigning anything if either argument is null; the array reference is stored
     * as passed, so later changes by the caller show through getContentItems.
     */
    public ContentTocBean(String activityId, ContentItem[] contentItems) {
        Intrinsics.checkParameterIsNotNull(activityId, "activityId");
        Intrinsics.checkParameterIsNotNull(contentItems, "contentItems");
        this.activityId = activityId;
        this.contentItems = contentItems;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContentTocBean) {
                ContentTocBean contentTocBean = (ContentTocBean) obj;
                if (Intrinsics.areEqual(this.activityId, contentTocBean.activityId) && Intrinsics.areEqual(this.contentItems, contentTocBean.contentItems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
