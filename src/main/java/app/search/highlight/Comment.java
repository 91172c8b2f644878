/*
 * Carries one comment: its author, creation date, text, the likes holder and a sibling id. It has
 * no constructor, so instances come from Gson, which writes the fields by reflection from the
 * annotated keys, and the getters only read them. equals and hashCode cover all five fields in the
 * same order, so two comments match only when every field matches.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.SabaDate;
import kotlin.jvm.internal.Intrinsics;

public final class Comment {

    @SerializedName("author")
    private Author author;
    @SerializedName("createdOn")
    private SabaDate createdOn;
    @SerializedName("content")
    private String content;
    @SerializedName("likes")
    private PersonListHolder likes;
    @SerializedName("siblingId")
    private String siblingId;

    public final Author getAuthor() {
        return this.author;
    }

    public final String getContent() {
        return this.content;
    }

    public final SabaDate getCreatedOn() {
        return this.createdOn;
    }

    public final String getSiblingId() {
        return this.siblingId;
    }

    public final PersonListHolder getLikes() {
        return this.likes;
    }

    @Override
    public boolean equals(Object other) {
       if (this == other) return true;
       if (!(other instanceof Comment)) return false;
       Comment comments = (Comment)other;
       return Intrinsics.areEqual(this.author, comments.author) &&
       Intrinsics.areEqual(this.createdOn, comments.createdOn) &&
       Intrinsics.areEqual(this.content, comments.content) &&
       Intrinsics.areEqual(this.likes, comments.likes) &&
       Intrinsics.areEqual(this.siblingId, comments.siblingId);
    }

    @Override
    public int hashCode() {
       // Each null field adds 0, and the running value is multiplied by 31 before the next field
       // is added, so field order changes the result.
       int result7 = this.author != null?this.author.hashCode():0;
       result7 = 31 * result7 + (this.createdOn != null?this.createdOn.hashCode():0);
       result7 = 31 * result7 + (this.content != null?this.content.hashCode():0);
       result7 = 31 * result7 + (this.likes != null?this.likes.hashCode():0);
       result7 = 31 * result7 + (this.siblingId != null?this.siblingId.hashCode():0);
       return result7;
    }

    @Override
    public String toString() { return "Comments(author=" + this.author + ", createdOn=" + this.createdOn + ", content=" + this.content + ", likes=" + this.likes + ", id=" + this.siblingId + ")";
    }
}
