/*
 * Holds an author's internal id, image and name, which Gson fills from the keys named in the
 * annotations or the constructor sets after rejecting null arguments. Equality, hashing and the
 * text form cover all three fields, and isCurrentUser compares the id with the user id kept in the
 * app preferences.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import com.garrinix.util.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class Author {

    @SerializedName("internalId")
    private final String internalId;
    @SerializedName("image")
    private final Image image;
    @SerializedName("name")
    private final String name;

    /**
     * Each check throws before any field is assigned, so an instance built through this
     * constructor never holds a null field.
     */
    public Author(String internalId, Image image, String name) {
        Intrinsics.checkParameterIsNotNull(internalId, "internalId");
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.internalId = internalId;
        this.image = image;
        this.name = name;
    }

    /**
     * @return the {@link #image}
     */
    public final Image getImage() {
        return image;
    }

    /**
     * @return the {@link #internalId}
     */
    public final String getInternalId() {
        return internalId;
    }

    /**
     * @return the {@link #name}
     */
    public final String getName() {
        return name;
    }

    /**
     * Reads the "userId" preference on every call rather than caching it, so a later change to
     * that preference is seen on the next call. areEqual returns false when exactly one side is
     * null.
     */
    public final boolean isCurrentUser() {
        String empId = AppPreferences.getInstance().getString("userId");
        return Intrinsics.areEqual(this.internalId, empId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Author)) return false;
        Author author = (Author) other;
        return Intrinsics.areEqual(this.internalId, author.internalId) &&
                Intrinsics.areEqual(this.image, author.image) &&
                Intrinsics.areEqual(this.name, author.name);
    }

    @Override
    public int hashCode() {
        int result = internalId != null ? internalId.hashCode() : 0;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Author(internalId=" + internalId + ", image=" + image + ", " +
                "name=" + name + ")";
    }
}
