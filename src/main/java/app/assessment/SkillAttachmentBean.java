/*
 * Holds the metadata of one attachment as Gson reads it from JSON. Each field is bound to the JSON
 * key in its SerializedName annotation. The class declares no constructor, so Gson uses the
 * implicit no-argument one, and fields whose keys are absent keep null or false. equals and
 * hashCode use all seven fields, and toString lists them by name.
 */
package app.assessment;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

public final class SkillAttachmentBean {

    @SerializedName("attachmentName")
    @Nullable
    private String attachmentName;

    @SerializedName("fileExtension")
    @Nullable
    private String fileExtension;

    @SerializedName("id")
    @Nullable
    private String id;

    @SerializedName("isUrlAttachment")
    private boolean isUrlAttachment;

    @SerializedName("mimeType")
    @Nullable
    private String mimeType;

    /**
     * The JSON key private cannot be a Java field name because it is a keyword, so it is mapped
     * onto isPrivate here. It has no getter, though equals, hashCode and toString include it.
     */
    @SerializedName("private")
    private boolean isPrivate;

    @SerializedName("url")
    @Nullable
    private String url;

    @Nullable
    public final String getAttachmentName() {
        return this.attachmentName;
    }

    @Nullable
    public final String getFileExtension() {
        return this.fileExtension;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final boolean isUrlAttachment() {
        return this.isUrlAttachment;
    }

    public boolean equals(@Nullable final Object other) {
        if (this != other) {
            if (other instanceof SkillAttachmentBean) {
                SkillAttachmentBean that = (SkillAttachmentBean) other;
                // Each string is compared with the null-safe Intrinsics.areEqual, so two
                // attachments that both lack a url still count as equal when the other fields
                // match.
                if (Intrinsics.areEqual(this.attachmentName, that.attachmentName) && Intrinsics.areEqual(this.fileExtension,
                        that.fileExtension) && Intrinsics.areEqual(this.id, that.id) && this.isUrlAttachment == that.isUrlAttachment
                        && Intrinsics.areEqual(this.mimeType, that.mimeType) && this.isPrivate == that.isPrivate && Intrinsics.areEqual(this.url,
                        that.url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.attachmentName;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.fileExtension;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.id;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        // The two booleans add 1 or 0 at their place in the chain, so two attachments that differ
        // only in isUrlAttachment hash differently.
        result = (result + (this.isUrlAttachment ? 1 : 0)) * 31;
        text = this.mimeType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        result = (result + (this.isPrivate ? 1 : 0)) * 31;
        text = this.url;
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "SkillAttachmentBean(attachmentName=" + this.attachmentName + ", fileExtension=" + this.fileExtension + ", id=" + this.id
                + ", isUrlAttachment=" + this.isUrlAttachment + ", mimeType=" + this.mimeType + ", isPrivate=" + this.isPrivate
                + ", url=" + this.url + ")";
    }
}
