/*
 * Pairs a comment list holder with a like summary, both read by Gson from the "comments" and
 * "likes" keys; PageDetailBean and PageSocial embed it under the JSON key "object". Equality, hash
 * and text form cover both fields.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LikeComments {
    @SerializedName("comments")
    private CommentsListHolder comments;

    @SerializedName("likes")
    private LikeSummary likes;

    public LikeComments(final CommentsListHolder commentsListHolder, final LikeSummary likeSummary) {
        this.comments = commentsListHolder;
        this.likes = likeSummary;
    }

    public final CommentsListHolder getComments() {
        return this.comments;
    }

    public final LikeSummary getLikes() {
        return this.likes;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof LikeComments) && Intrinsics.areEqual(this.comments, ((LikeComments) obj).comments) && Intrinsics.areEqual(this.likes, ((LikeComments) obj).likes);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i2;
        CommentsListHolder commentsListHolder = this.comments;
        int i3 = 0;
        if (commentsListHolder != null) {
            i2 = commentsListHolder.hashCode();
        } else {
            i2 = 0;
        }
        // The comments hash is scaled by 31 before the likes hash is added, so the fields weigh
        // differently: comments null with likes hash 5 gives 5, while comments hash 5 with likes
        // null gives 155.
        int i4 = i2 * 31;
        LikeSummary likeSummary = this.likes;
        if (likeSummary != null) {
            i3 = likeSummary.hashCode();
        }
        return i4 + i3;
    }

    @Override
    public String toString() {
        return "LikeComments(comments=" + this.comments + ", likes=" + this.likes + ")";
    }
}
