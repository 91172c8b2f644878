/*
 * Immutable description of one attachment on a workspace page: its name, file extension, id, mime
 * type, url and whether it is a url-style attachment. All strings must be non-null at
 * construction. Equality and hashing cover all six fields, including fileExtension, which has no
 * getter.
 */
package app.search.highlight;

import kotlin.jvm.internal.Intrinsics;

public final class WorkspacePageAttachment {

    private final String attachmentName;
    private final String fileExtension;
    private final String id;
    /**
     * Set from the constructor's isUrlAttachment argument and read back through isUrlAttachment().
     */
    private final boolean urlAttachment;
    private final String mimeType;
    private final String url;

    public WorkspacePageAttachment(String attachmentName,
                                   String fileExtension,
                                   String id,
                                   boolean isUrlAttachment,
                                   String mimeType,
                                   String url) {
        // The five string arguments are checked in order before any field is set, so the first
        // null one aborts construction. The boolean needs no check.
        Intrinsics.checkParameterIsNotNull(attachmentName, "attachmentName");
        Intrinsics.checkParameterIsNotNull(fileExtension, "fileExtension");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.attachmentName = attachmentName;
        this.fileExtension = fileExtension;
        this.id = id;
        this.urlAttachment = isUrlAttachment;
        this.mimeType = mimeType;
        this.url = url;
    }

    /**
     * @return the {@link #attachmentName}
     */
    public final String getAttachmentName() {
        return attachmentName;
    }

    /**
     * @return the {@link #id}
     */
    public final String getId() {
        return id;
    }

    /**
     * @return the {@link #mimeType}
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * @return the {@link #url}
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @return the {@link #urlAttachment}
     */
    public final boolean isUrlAttachment() {
        return urlAttachment;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof  WorkspacePageAttachment)) return false;
        WorkspacePageAttachment workspacePageAttachmentBean =
                (WorkspacePageAttachment) other;
        // The boolean is compared with == while the strings go through areEqual.
        return Intrinsics.areEqual(this.attachmentName, workspacePageAttachmentBean.attachmentName) &&
                Intrinsics.areEqual(this.fileExtension, workspacePageAttachmentBean.fileExtension) &&
                Intrinsics.areEqual(this.id, workspacePageAttachmentBean.id) &&
                this.urlAttachment == workspacePageAttachmentBean.urlAttachment &&
                Intrinsics.areEqual(this.mimeType, workspacePageAttachmentBean.mimeType) &&
                Intrinsics.areEqual(this.url, workspacePageAttachmentBean.url);
    }

    @Override
    public int hashCode() {
        int result = attachmentName != null ? attachmentName.hashCode() : 0;
        result = 31 * result + (fileExtension != null ? fileExtension.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        // true adds 1 and false adds 0, and two more multiplications by 31 follow. Flipping only
        // this flag therefore changes the final hash by 31 times 31, which is 961, before int
        // wrapping.
        result = 31 * result + (urlAttachment ? 1 : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the flag isUrlAttachment, matching the constructor argument rather than the field
        // name.
        return "WorkspacePageAttachmentBean(attachmentName=" + attachmentName + ", " +
                "fileExtension=" + fileExtension + ", id=" + id + ", " +
                "isUrlAttachment=" + urlAttachment + ", mimeType=" + mimeType + ", " +
                "url=" + url + ")";
    }
}
