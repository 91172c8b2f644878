/*
 * Holds four boolean flags that Gson reads from JSON under their serialized names, with getters,
 * value equality, hashing and a readable string. Any flag missing from the JSON stays false, since
 * the fields start at their default.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

public final class SocialActions {
    @SerializedName("comment")
    private boolean comment;
    @SerializedName("like")
    private boolean like;
    @SerializedName("share")
    private boolean share;
    @SerializedName("unlike")
    private boolean unlike;

    public final boolean getComment() {
        return this.comment;
    }

    public final boolean getLike() {
        return this.like;
    }

    public final boolean getShare() {
        return this.share;
    }

    public final boolean getUnlike() {
        return this.unlike;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true at once for the same instance; otherwise the other object must be a
        // SocialActions whose four flags all match, and null or any other type gives false.
        if (this != obj) {
            if (obj instanceof SocialActions) {
                SocialActions socialActions = (SocialActions) obj;
                if (this.comment == socialActions.comment && this.like == socialActions.like && this.share == socialActions.share && this.unlike == socialActions.unlike) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 in a multiply-by-31 chain; comment=true, like=false,
        // share=true, unlike=false gives 31, then 961, then 29822, and 29822 is returned.
        int commentHash = (this.comment ? 1 : 0) * 31;
        int likeHash = (commentHash + (this.like ? 1 : 0)) * 31;
        int shareHash = (likeHash + (this.share ? 1 : 0)) * 31;
        return shareHash + (this.unlike ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SocialActions(comment=");
        builder.append(this.comment);
        builder.append(", like=");
        builder.append(this.like);
        builder.append(", share=");
        builder.append(this.share);
        builder.append(", unlike=");
        builder.append(this.unlike);
        builder.append(")");
        return builder.toString();
    }
}
