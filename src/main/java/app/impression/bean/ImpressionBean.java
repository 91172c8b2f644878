/*
 * Immutable value object describing one impression, except that its selected flag can change. It
 * holds the id and text, the two Lesson parties, the submission date, an optional badge, the
 * received, third-person and acknowledgement flags, and the acknowledgement details. The
 * constructor rejects null for the id, the text, both parties and the submission date, while
 * badge, ackMessageText and ackOn may be null. All twelve fields take part in equals, hashCode and
 * toString, including selected, so setSelected changes an instance's equality and hash.
 */
package app.impression.bean;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Badge;
import com.garrinix.spc.model.LocalizedDate;

import kotlin.jvm.internal.Intrinsics;

public final class ImpressionBean {
    private final boolean ack;
    private final String ackMessageText;
    private final LocalizedDate ackOn;
    private final Badge badge;
    private final String impressionId;
    private final String impressionText;
    private final boolean received;
    /**
     * The only non-final field, written by the constructor and by setSelected. Because it is part
     * of equality and hashing, an instance held in a HashSet or used as a HashMap key should not
     * be toggled while it is stored there.
     */
    private boolean selected;
    private final Lesson submittedBy;
    private final Lesson submittedFor;
    private final LocalizedDate submittedOn;
    private final boolean thirdPerson;

    /**
     * All five null checks run before any field is assigned, so a null in any required argument
     * fails construction before any state is set. The remaining references are stored as given.
     */
    public ImpressionBean(String impressionId, String impressionText, Lesson submittedBy, Lesson submittedFor, LocalizedDate submittedOn, Badge badge, boolean received, boolean thirdPerson, boolean ack, String ackMessageText, LocalizedDate ackOn, boolean selected) {
        Intrinsics.checkParameterIsNotNull(impressionId, "impressionId");
        Intrinsics.checkParameterIsNotNull(impressionText, "impressionText");
        Intrinsics.checkParameterIsNotNull(submittedBy, "submittedBy");
        Intrinsics.checkParameterIsNotNull(submittedFor, "submittedFor");
        Intrinsics.checkParameterIsNotNull(submittedOn, "submittedOn");
        this.impressionId = impressionId;
        this.impressionText = impressionText;
        this.submittedBy = submittedBy;
        this.submittedFor = submittedFor;
        this.submittedOn = submittedOn;
        this.badge = badge;
        this.received = received;
        this.thirdPerson = thirdPerson;
        this.ack = ack;
        this.ackMessageText = ackMessageText;
        this.ackOn = ackOn;
        this.selected = selected;
    }

    public final boolean isAck() {
        return this.ack;
    }

    public final String getAckMessageText() {
        return this.ackMessageText;
    }

    public final LocalizedDate getAckOn() {
        return this.ackOn;
    }

    public final Badge getBadge() {
        return this.badge;
    }

    public final String getImpressionId() {
        return this.impressionId;
    }

    public final String getImpressionText() {
        return this.impressionText;
    }

    public final boolean isReceived() {
        return this.received;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final Lesson getSubmittedBy() {
        return this.submittedBy;
    }

    public final Lesson getSubmittedFor() {
        return this.submittedFor;
    }

    public final LocalizedDate getSubmittedOn() {
        return this.submittedOn;
    }

    public final boolean isThirdPerson() {
        return this.thirdPerson;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImpressionBean)) {
            return false;
        }
        ImpressionBean impressionBean = (ImpressionBean) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so the nullable badge, ackMessageText and ackOn need no separate null checks. The
        // first field that differs ends the comparison.
        if (!Intrinsics.areEqual(this.impressionId, impressionBean.impressionId) || !Intrinsics.areEqual(this.impressionText, impressionBean.impressionText) || !Intrinsics.areEqual(this.submittedBy, impressionBean.submittedBy) || !Intrinsics.areEqual(this.submittedFor, impressionBean.submittedFor) || !Intrinsics.areEqual(this.submittedOn, impressionBean.submittedOn) || !Intrinsics.areEqual(this.badge, impressionBean.badge) || this.received != impressionBean.received || this.thirdPerson != impressionBean.thirdPerson || this.ack != impressionBean.ack || !Intrinsics.areEqual(this.ackMessageText, impressionBean.ackMessageText) || !Intrinsics.areEqual(this.ackOn, impressionBean.ackOn) || this.selected != impressionBean.selected) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String impressionId = this.impressionId;
        // Fields are folded in constructor order as result = (result + fieldHash) * 31, with null
        // counting as 0 and a boolean as 1 or 0. The last field, selected, is added without a
        // final multiply. For example, two beans that differ only in selected have hash codes that
        // differ by exactly 1.
        int result = (impressionId != null ? impressionId.hashCode() : 0) * 31;
        String impressionText = this.impressionText;
        result = (result + (impressionText != null ? impressionText.hashCode() : 0)) * 31;
        Lesson submittedBy = this.submittedBy;
        result = (result + (submittedBy != null ? submittedBy.hashCode() : 0)) * 31;
        Lesson submittedFor = this.submittedFor;
        result = (result + (submittedFor != null ? submittedFor.hashCode() : 0)) * 31;
        LocalizedDate submittedOn = this.submittedOn;
        result = (result + (submittedOn != null ? submittedOn.hashCode() : 0)) * 31;
        Badge badge = this.badge;
        result = (result + (badge != null ? badge.hashCode() : 0)) * 31;
        result = (result + (this.received ? 1 : 0)) * 31;
        result = (result + (this.thirdPerson ? 1 : 0)) * 31;
        result = (result + (this.ack ? 1 : 0)) * 31;
        String ackMessageText = this.ackMessageText;
        result = (result + (ackMessageText != null ? ackMessageText.hashCode() : 0)) * 31;
        LocalizedDate ackOn = this.ackOn;
        result = (result + (ackOn != null ? ackOn.hashCode() : 0)) * 31;
        return result + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists all twelve fields in constructor order, using the toString of the Lesson, Badge
        // and LocalizedDate values and printing "null" for absent optional ones.
        return "ImpressionBean(impressionId=" + this.impressionId + ", impressionText=" + this.impressionText + ", submittedBy=" + this.submittedBy + ", submittedFor=" + this.submittedFor + ", submittedOn=" + this.submittedOn + ", badge=" + this.badge + ", received=" + this.received + ", thirdPerson=" + this.thirdPerson + ", ack=" + this.ack + ", ackMessageText=" + this.ackMessageText + ", ackOn=" + this.ackOn + ", selected=" + this.selected + ")";
    }
}
