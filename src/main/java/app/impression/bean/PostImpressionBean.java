/*
 * Carries the data for posting a new impression: the recipient list, privacy scope, text, an
 * optional badge, optional reward points and an optional rating. The list, scope and text must be
 * non-null. PostImpressionRequest's builder reads these values to build the request body and may
 * overwrite rewardPoints through setRewardPoints. Equality and hashing cover all six fields, so a
 * changed rewardPoints changes both.
 */
package app.impression.bean;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Badge;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PostImpressionBean {
    private final String impressionPrivacy;
    private final String impressionText;
    /**
     * The list reference is stored and returned as is. Changes a caller makes to that list after
     * construction are therefore seen by this bean and by its equals and hashCode.
     */
    private final ArrayList<Lesson> impressionTo;
    private final String npsRating;
    /**
     * Nullable and mutable. buildBody sets it to 0 when there is more than one recipient;
     * otherwise it writes whatever value is here, including null, into transferPoints.
     */
    private Integer rewardPoints;
    private final Badge selectedBadge;

    public PostImpressionBean(ArrayList<Lesson> impressionTo, String impressionPrivacy, String impressionText, Badge selectedBadge, Integer rewardPoints, String npsRating) {
        Intrinsics.checkParameterIsNotNull(impressionTo, "impressionTo");
        Intrinsics.checkParameterIsNotNull(impressionPrivacy, "impressionPrivacy");
        Intrinsics.checkParameterIsNotNull(impressionText, "impressionText");
        this.impressionTo = impressionTo;
        this.impressionPrivacy = impressionPrivacy;
        this.impressionText = impressionText;
        this.selectedBadge = selectedBadge;
        this.rewardPoints = rewardPoints;
        this.npsRating = npsRating;
    }

    public final String getImpressionPrivacy() {
        return this.impressionPrivacy;
    }

    public final String getImpressionText() {
        return this.impressionText;
    }

    public final ArrayList<Lesson> getImpressionTo() {
        return this.impressionTo;
    }

    public final String getNpsRating() {
        return this.npsRating;
    }

    public final Integer getRewardPoints() {
        return this.rewardPoints;
    }

    public final Badge getSelectedBadge() {
        return this.selectedBadge;
    }

    public final void setRewardPoints(Integer rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostImpressionBean)) {
            return false;
        }
        PostImpressionBean postImpressionBean = (PostImpressionBean) obj;
        // The nullable badge, reward points and rating compare equal when both sides are null. The
        // recipient lists are compared with ArrayList.equals, element by element in order.
        if (!Intrinsics.areEqual(this.impressionTo, postImpressionBean.impressionTo) || !Intrinsics.areEqual(this.impressionPrivacy, postImpressionBean.impressionPrivacy) || !Intrinsics.areEqual(this.impressionText, postImpressionBean.impressionText) || !Intrinsics.areEqual(this.selectedBadge, postImpressionBean.selectedBadge) || !Intrinsics.areEqual(this.rewardPoints, postImpressionBean.rewardPoints) || !Intrinsics.areEqual(this.npsRating, postImpressionBean.npsRating)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<Lesson> impressionTo = this.impressionTo;
        // Uses the same fold as result = (result + fieldHash) * 31, with null counting as 0 and
        // npsRating added last without a multiply. For example, with rewardPoints 5 and npsRating
        // null, the last steps give 31 times the running value plus 155.
        int result = (impressionTo != null ? impressionTo.hashCode() : 0) * 31;
        String impressionPrivacy = this.impressionPrivacy;
        result = (result + (impressionPrivacy != null ? impressionPrivacy.hashCode() : 0)) * 31;
        String impressionText = this.impressionText;
        result = (result + (impressionText != null ? impressionText.hashCode() : 0)) * 31;
        Badge selectedBadge = this.selectedBadge;
        result = (result + (selectedBadge != null ? selectedBadge.hashCode() : 0)) * 31;
        Integer rewardPoints = this.rewardPoints;
        result = (result + (rewardPoints != null ? rewardPoints.hashCode() : 0)) * 31;
        String npsRating = this.npsRating;
        return result + (npsRating != null ? npsRating.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PostImpressionBean(impressionTo=" + this.impressionTo + ", impressionPrivacy=" + this.impressionPrivacy + ", impressionText=" + this.impressionText + ", selectedBadge=" + this.selectedBadge + ", rewardPoints=" + this.rewardPoints + ", npsRating=" + this.npsRating + ")";
    }
}
