/*
 * Wraps one locale-aware date that Gson reads from the "DateWithLocale" key. Equality, hashing and
 * toString all defer to that date and treat a missing date as null.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;
import com.garrinix.spc.model.LocaleDate;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatedOn {
    @SerializedName("DateWithLocale")
    private LocaleDate date;

    public final LocaleDate getDate() {
        return this.date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UpdatedOn) {
                UpdatedOn updatedOn = (UpdatedOn) obj;
                if (Intrinsics.areEqual(this.date, updatedOn.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LocaleDate date = this.date;
        // A missing date hashes to 0, which fits equals treating two null-date wrappers as equal.
        if (date != null) {
            return date.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UpdatedOn(date=");
        builder.append(this.date);
        builder.append(")");
        return builder.toString();
    }
}
