/*
 * Wraps one Author, read by Gson from the "author" key; LikeSummary and PersonListHolder build
 * their lists from these, and PersonListHolder checks each author against the current user.
 * Equality and hash follow the author alone.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Person {

    @SerializedName("author")
    private final Author author;

    public Person(final Author author) {
        this.author = author;
    }

    public final Author getAuthor() {
        return this.author;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof Person) && Intrinsics.areEqual(this.author, ((Person) obj).author);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Author author = this.author;
        if (author != null) {
            return author.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "Person(author=" + this.author + ")";
    }
}
