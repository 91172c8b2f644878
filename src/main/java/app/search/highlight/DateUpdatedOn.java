/*
 * Wraps a single date that Gson reads from the "DateWithLocale" key, with equality and hashing
 * delegated to that date.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.SabaDate;
import kotlin.jvm.internal.Intrinsics;

public final class DateUpdatedOn {

    @SerializedName("DateWithLocale")
    private SabaDate date;

    public final SabaDate getDate() {
        return this.date;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof app.search.highlight.DateUpdatedOn)) {
                return false;
            }

            app.search.highlight.DateUpdatedOn dateUpdatedOn = (app.search.highlight.DateUpdatedOn) other;
            return Intrinsics.areEqual(this.date, dateUpdatedOn.date);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null date hashes to 0, so all instances without a date share one hash value and are
        // also equal to each other.
        return this.date != null ? this.date.hashCode():0;
    }

    @Override
    public String toString() {
        return "DateUpdatedOn(date=" + this.date + ")";
    }
}
