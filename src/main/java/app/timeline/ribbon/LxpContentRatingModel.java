/*
 * Holds one user's rating of a content item in final fields. The user id and full name are
 * strings, the picture is an optional URL string rather than a nested holder, and the rating value
 * is boxed; a comment and created and updated dates complete it. The constructor refuses null for
 * userId and fullName, while the other five may be null. Getters expose every field except userId,
 * which still counts in equals, hashCode and toString, so two ratings differ whenever their users
 * do.
 */
package app.timeline.ribbon;

import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

public final class LxpContentRatingModel {
    private final String userId;
    private final String fullName;
    private final String pictureUrl;
    private final Double ratingValue;
    private final String ratingComment;
    private final LocalizedDate createdDate;
    private final LocalizedDate updatedDate;

    /**
     * Both checks run before any assignment, so a null userId or fullName throws and no instance
     * is built.
     */
    public LxpContentRatingModel(String userId, String fullName, String pictureUrl, Double ratingValue, String ratingComment, LocalizedDate createdDate, LocalizedDate updatedDate) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(fullName, "fullName");
        this.userId = userId;
        this.fullName = fullName;
        this.pictureUrl = pictureUrl;
        this.ratingValue = ratingValue;
        this.ratingComment = ratingComment;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
    }

    public final LocalizedDate getCreatedDate() {
        return this.createdDate;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final String getRatingComment() {
        return this.ratingComment;
    }

    /**
     * Boxed, so callers must handle null when no rating value was given.
     */
    public final Double getRatingValue() {
        return this.ratingValue;
    }

    public final LocalizedDate getUpdatedDate() {
        return this.updatedDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof LxpContentRatingModel) {
            LxpContentRatingModel other = (LxpContentRatingModel)o;
            // Compares all seven fields with Intrinsics.areEqual, so two nulls match. ratingValue
            // goes through Double.equals, where NaN equals NaN and 0.0 differs from -0.0.
            if (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.fullName, other.fullName) && Intrinsics.areEqual(this.pictureUrl, other.pictureUrl) && Intrinsics.areEqual(this.ratingValue, other.ratingValue) && Intrinsics.areEqual(this.ratingComment, other.ratingComment) && Intrinsics.areEqual(this.createdDate, other.createdDate) && Intrinsics.areEqual(this.updatedDate, other.updatedDate)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Seven-field fold: each step multiplies by 31 and adds the next field's hash, with 0 for
        // null. userId's hash is multiplied by 31 six times and updatedDate's is added last,
        // unmultiplied. equals uses the same seven fields, so instances equal under equals get the
        // same hash.
        String text = this.userId;
        int lastHash = 0;
        int result;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        text = this.fullName;
        int partial;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        result = (result + partial) * 31;
        text = this.pictureUrl;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        Double value = this.ratingValue;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        text = this.ratingComment;
        if (text != null) {
            partial = text.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        LocalizedDate date = this.createdDate;
        if (date != null) {
            result = date.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        date = this.updatedDate;
        if (date != null) {
            lastHash = date.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        return "LxpContentRatingModel(userId=" + this.userId + ", fullName=" + this.fullName + ", pictureUrl=" + this.pictureUrl + ", ratingValue=" + this.ratingValue + ", ratingComment=" + this.ratingComment + ", createdDate=" + this.createdDate + ", updatedDate=" + this.updatedDate + ")";
    }
}
