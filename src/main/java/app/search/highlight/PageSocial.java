/*
 * Pairs a page id with its likes and comments, which Gson reads from the "id" and "object" keys;
 * PageSocialParser builds it either from JSON or, when "object" is absent, as a placeholder with a
 * null id. Equality, hash and text form cover both fields.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PageSocial {

    @SerializedName("id")
    private final String id;

    @SerializedName("object")
    private final LikeComments pageLikeComments;

    public PageSocial(final String str, final LikeComments likeComments) {
        this.id = str;
        this.pageLikeComments = likeComments;
    }

    public final String getId() {
        return this.id;
    }

    public final LikeComments getPageLikeComments() {
        return this.pageLikeComments;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof PageSocial) && Intrinsics.areEqual(this.id, ((PageSocial) obj).id) && Intrinsics.areEqual(this.pageLikeComments, ((PageSocial) obj).pageLikeComments);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i2;
        String str = this.id;
        int i3 = 0;
        if (str != null) {
            i2 = str.hashCode();
        } else {
            i2 = 0;
        }
        // For example, id null with pageLikeComments hash 7 gives 7, and id "a" (hash 97) with
        // pageLikeComments null gives 3007.
        int i4 = i2 * 31;
        LikeComments likeComments = this.pageLikeComments;
        if (likeComments != null) {
            i3 = likeComments.hashCode();
        }
        return i4 + i3;
    }

    @Override
    public String toString() {
        return "PageSocialBean(id=" + this.id + ", pageLikeComments=" + this.pageLikeComments + ")";
    }
}
