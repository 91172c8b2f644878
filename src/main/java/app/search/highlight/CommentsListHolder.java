/*
 * Wraps a paged comment response made of a total count and a raw JSON array. The array is turned
 * into a list of Comment objects on the first request and cached in the holder. A list handed to
 * the constructor is used as is, and then no parsing happens.
 */
package app.search.highlight;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CommentsListHolder {

    @SerializedName("totalItems")
    private final int totalItems;
    @SerializedName("details")
    private final JsonArray details;
    /**
     * Null until getCommentList fills it, unless given to the constructor. equals and hashCode
     * read it directly, so their result for a holder can change after the first getCommentList
     * call.
     */
    private ArrayList<Comment> commentList;


    public CommentsListHolder(int totalItems, JsonArray details, ArrayList<Comment> commentList) {
        // Only details is checked, and the error reports it under the name "comments".
        Intrinsics.checkParameterIsNotNull(details, "comments");
        this.totalItems = totalItems;
        this.details = details;
        this.commentList = commentList;
    }

    /**
     * Parses at most once. After the first call the field is set, even to an empty list, and later
     * calls return it unchanged.
     */
    public final ArrayList<Comment> getCommentList() {
        if (commentList == null) {
            ArrayList<Comment> commentList = new ArrayList<>();
            Type mType = new CommentListTypeToken().getType();
            Intrinsics.checkExpressionValueIsNotNull(mType, "object : TypeToken<Array\u2026st<Comments?>?>() {}.type");
            // With totalItems of 0 or less, the details array is not read at all and an empty list
            // is cached.
            if (totalItems > 0) {
                Gson gson = new Gson();
                // the comment entries are held in the second element of the details array
                String jsonString = details.get(1).toString();
                Object parsed = gson.fromJson(jsonString, mType);
                Intrinsics.checkExpressionValueIsNotNull(parsed, "Gson().fromJson(comments.get(1).toString(), mType)");
                commentList.addAll((ArrayList<Comment>) parsed);
            }
            this.commentList = commentList;
        }
        return commentList;
    }

    /**
    * @return the {@link #totalItems}
            */
    public final int getTotalItems() {
        return this.totalItems;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CommentsListHolder)) return false;
        CommentsListHolder commentsListHolder = (CommentsListHolder) other;
        return this.totalItems == commentsListHolder.totalItems &&
                Intrinsics.areEqual(this.details, commentsListHolder.details) &&
                Intrinsics.areEqual(this.commentList, commentsListHolder.commentList);
    }

    @Override
    public int hashCode() {
        int result = totalItems;
        result = 31 * result + (details != null? details.hashCode():0);
        return 31 * result + (commentList != null ? commentList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CommentsListHolder(totalItems=" + totalItems + ", comments=" +
                details + ", commentList=" + commentList + ")";
    }

    /**
     * Subclassing TypeToken keeps the generic type ArrayList<Comment> available at run time, so
     * Gson can build Comment elements.
     */
    public static final class CommentListTypeToken extends TypeToken<ArrayList<Comment>> {
        CommentListTypeToken() {
        }
    }
}
