/*
 * Holds a like count and the raw "details" JSON array, and turns that array into Person objects on
 * demand. equals and hashCode compare the count and the raw array, never a parsed list.
 */
package app.search.highlight;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LikeSummary {
    @SerializedName("totalItems")
    private final int totalItems;

    @SerializedName("details")
    private final JsonArray details;

    public LikeSummary(final int totalItems, final JsonArray details) {
        this.totalItems = totalItems;
        this.details = details;
    }

    public final ArrayList<Person> getPersons() {
        ArrayList<Person> arrayList = new ArrayList<>();
        Type listType = new LikeSummaryType().getType();
        // With totalItems at zero or below, details is not read at all, so the result is an empty
        // list even when details is null; every call builds a fresh list and parses again.
        if (this.totalItems > 0) {
            // The list sits in the array's second element (index 1); an array shorter than two
            // entries throws here.
            Object parsed = new Gson().fromJson(this.details.get(1).toString(), listType);
            arrayList.addAll((ArrayList) parsed);
        }
        return arrayList;
    }

    public final int getTotalItems() {
        return this.totalItems;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof LikeSummary) && this.totalItems == ((LikeSummary) obj).totalItems && Intrinsics.areEqual(this.details, ((LikeSummary) obj).details);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int i2 = this.totalItems * 31;
        JsonArray details = this.details;
        if (details != null) {
            hashCode = details.hashCode();
        } else {
            hashCode = 0;
        }
        return i2 + hashCode;
    }

    @Override
    public String toString() {
        return "GenericLikeComments(totalItems=" + this.totalItems + ", details=" + this.details + ")";
    }
}
