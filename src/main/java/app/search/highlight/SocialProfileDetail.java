/*
 * Holds a rating summary that Gson reads from JSON: a nullable average rating and three counts,
 * and only the average has a getter here. Equality, hashing and toString cover all four fields, so
 * two instances that differ only in a count are unequal, even though callers can read only the
 * average.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SocialProfileDetail {
    @SerializedName("averageRating")
    private Float averageRating;
    @SerializedName("totalPeopleRated")
    private int totalPeopleRated;
    @SerializedName("totalComments")
    private int totalComments;
    @SerializedName("totalViewCount")
    private int totalViewCount;

    public final Float getAverageRating() {
        return this.averageRating;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares averageRating with a null-safe equals, so two null averages match; Float
        // equality treats NaN as equal to NaN but 0.0f and -0.0f as different.
        if (this != obj) {
            if (obj instanceof SocialProfileDetail) {
                SocialProfileDetail socialProfileDetail = (SocialProfileDetail) obj;
                if (Intrinsics.areEqual(this.averageRating, socialProfileDetail.averageRating) && this.totalPeopleRated == socialProfileDetail.totalPeopleRated && this.totalComments == socialProfileDetail.totalComments && this.totalViewCount == socialProfileDetail.totalViewCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Float averageRating = this.averageRating;
        // A null average adds 0; with a null average and counts 3, 5 and 7 the chain gives 3, 98,
        // 3038 and finally 3045.
        return ((((((averageRating != null ? averageRating.hashCode() : 0) * 31) + this.totalPeopleRated) * 31) + this.totalComments) * 31) + this.totalViewCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SocialProfileDetail(averageRating=");
        builder.append(this.averageRating);
        builder.append(", totalPeopleRated=");
        builder.append(this.totalPeopleRated);
        builder.append(", totalComments=");
        builder.append(this.totalComments);
        builder.append(", totalViewCount=");
        builder.append(this.totalViewCount);
        builder.append(")");
        return builder.toString();
    }
}
