/*
 * Models one check-in conversation for display. It holds the person and their manager (both
 * Lessons), a status code, topic and comment counts, summary, time and detail texts, a date range,
 * the agenda topics and four permission flags. Every field is final except selected, which
 * setSelected changes in place so that a row can be marked without rebuilding the bean. copy
 * builds a new bean from a full set of arguments. copy$default uses a bit mask to choose which of
 * those values come from an existing bean instead. All seventeen fields take part in equals,
 * hashCode and toString.
 */
package app.assessment;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CheckInConversationBean {
    
    private final Lesson checkInOfPerson;
    
    private final Lesson checkInPersonManager;
    /**
     * A plain int status with no range check here.
     */
    private final int checkInConversationStatus;
    
    private final String checkInConversationTimeStr;
    
    /**
     * This list may be null and is kept by reference. Later edits to it are seen by this bean and
     * change its hash.
     */
    private final ArrayList<AgendaTopic> checkInItems;
    
    private final String checkInSummaryComment;
    private final boolean canAddTopic;
    private final boolean canEdit;
    private final boolean canEndCheckIn;
    private final boolean canStartCheckIn;
    
    private final String conversationId;
    
    private final LocalizedDate endDate;
    private final int numberOfTopicComment;
    private final int numberOfTopics;
    /**
     * Because selected is part of equals and hashCode, changing it changes both. A bean must
     * therefore not be re-selected while it serves as a key in a hash-based collection.
     */
    private boolean selected;
    
    private final LocalizedDate startDate;
    
    private final String topicDetailStr;
    
    public CheckInConversationBean(String conversationId, Lesson checkInOfPerson, 
        Lesson checkInPersonManager, int checkInConversationStatus, int numberOfTopics, 
        int numberOfTopicComment, String checkInSummaryComment, 
        String checkInConversationTimeStr, String topicDetailStr, 
        LocalizedDate startDate, LocalizedDate endDate, 
        ArrayList<AgendaTopic> checkInItems, boolean selected, boolean canEdit, boolean canAddTopic, 
        boolean canStartCheckIn, boolean canEndCheckIn) {
        // Only the id and the two people are checked; every other reference argument is accepted
        // even when null.
        Intrinsics.checkParameterIsNotNull(conversationId, "conversationId");
        Intrinsics.checkParameterIsNotNull(checkInOfPerson, "checkInOfPerson");
        Intrinsics.checkParameterIsNotNull(checkInPersonManager, "checkInPersonManager");
        this.conversationId = conversationId;
        this.checkInOfPerson = checkInOfPerson;
        this.checkInPersonManager = checkInPersonManager;
        this.checkInConversationStatus = checkInConversationStatus;
        this.numberOfTopics = numberOfTopics;
        this.numberOfTopicComment = numberOfTopicComment;
        this.checkInSummaryComment = checkInSummaryComment;
        this.checkInConversationTimeStr = checkInConversationTimeStr;
        this.topicDetailStr = topicDetailStr;
        this.startDate = startDate;
        this.endDate = endDate;
        this.checkInItems = checkInItems;
        this.selected = selected;
        this.canEdit = canEdit;
        this.canAddTopic = canAddTopic;
        this.canStartCheckIn = canStartCheckIn;
        this.canEndCheckIn = canEndCheckIn;
    }
    
    /**
     * The only mutator in the class. It replaces the flag in place, so every holder of this
     * reference sees the change.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public final boolean getCanStartCheckIn() {
        return this.canStartCheckIn;
    }
    
    public final int getCheckInConversationStatus() {
        return this.checkInConversationStatus;
    }
    
    public final String getCheckInConversationTimeStr() {
        return this.checkInConversationTimeStr;
    }
    
    public final ArrayList<AgendaTopic> getCheckInItems() {
        return this.checkInItems;
    }
    
    public final Lesson getCheckInOfPerson() {
        return this.checkInOfPerson;
    }
    
    public final Lesson getCheckInPersonManager() {
        return this.checkInPersonManager;
    }
    
    public final String getCheckInSummaryComment() {
        return this.checkInSummaryComment;
    }
    
    public final String getConversationId() {
        return this.conversationId;
    }
    
    public final boolean isSelected() {
        return this.selected;
    }
    
    public final String getTopicDetailStr() {
        return this.topicDetailStr;
    }
    
    public final boolean getCanEndCheckIn() {
        return this.canEndCheckIn;
    }
    
    public final CheckInConversationBean copy(String conversationId, 
        Lesson checkInOfPerson, Lesson checkInPersonManager, 
        int checkInConversationStatus, int numberOfTopics, int numberOfTopicComment, 
        String checkInSummaryComment, String checkInConversationTimeStr, 
        String topicDetailStr, LocalizedDate startDate, 
        LocalizedDate endDate, ArrayList<AgendaTopic> checkInItems, 
        boolean selected, boolean canEdit, boolean canAddTopic, boolean canStartCheckIn, 
        boolean canEndCheckIn) {
        // Runs the same three checks as the constructor, so a null id or person fails before the
        // new bean is built.
        Intrinsics.checkParameterIsNotNull(conversationId, "conversationId");
        Intrinsics.checkParameterIsNotNull(checkInOfPerson, "checkInOfPerson");
        Intrinsics.checkParameterIsNotNull(checkInPersonManager, "checkInPersonManager");
        return new CheckInConversationBean(conversationId, checkInOfPerson, checkInPersonManager, 
            checkInConversationStatus, numberOfTopics, numberOfTopicComment, checkInSummaryComment, 
            checkInConversationTimeStr, topicDetailStr, startDate, endDate, checkInItems, 
            selected, canEdit, canAddTopic, canStartCheckIn, canEndCheckIn);
    }
    
    // Each set bit in mask takes that argument from the given bean instead.
    public static CheckInConversationBean copy$default(
        CheckInConversationBean bean, String conversationId, Lesson checkInOfPerson, 
        Lesson checkInPersonManager, int checkInConversationStatus, int numberOfTopics, int numberOfTopicComment, 
        String checkInSummaryComment, String checkInConversationTimeStr, String topicDetailStr, 
        LocalizedDate startDate, LocalizedDate endDate, 
        ArrayList<AgendaTopic> checkInItems, boolean selected, boolean canEdit, 
        boolean canAddTopic, boolean canStartCheckIn, boolean canEndCheckIn, 
        int mask, Object marker) {
        // Example: mask 0x1001 keeps conversationId (bit 1) and selected (bit 0x1000) from bean,
        // and every other value comes from the arguments. A mask with all seventeen low bits set,
        // 0x1FFFF, yields a bean equal to the given one. The call goes through copy, so its null
        // checks apply to whichever values are chosen.
        return bean.copy((mask & 1) != 0 ? bean.conversationId : conversationId, 
            (mask & 2) != 0 ? bean.checkInOfPerson : checkInOfPerson, 
            (mask & 4) != 0 ? bean.checkInPersonManager : checkInPersonManager, 
            (mask & 8) != 0 ? bean.checkInConversationStatus : checkInConversationStatus, 
            (mask & 0x10) != 0 ? bean.numberOfTopics : numberOfTopics, 
            (mask & 0x20) != 0 ? bean.numberOfTopicComment : numberOfTopicComment, 
            (mask & 0x40) != 0 ? bean.checkInSummaryComment : checkInSummaryComment, 
            (mask & 0x80) != 0 ? bean.checkInConversationTimeStr : checkInConversationTimeStr, 
            (mask & 0x100) != 0 ? bean.topicDetailStr : topicDetailStr, 
            (mask & 0x200) != 0 ? bean.startDate : startDate, 
            (mask & 0x400) != 0 ? bean.endDate : endDate, 
            (mask & 0x800) != 0 ? bean.checkInItems : checkInItems, 
            (mask & 0x1000) != 0 ? bean.selected : selected, 
            (mask & 0x2000) != 0 ? bean.canEdit : canEdit, 
            (mask & 0x4000) != 0 ? bean.canAddTopic : canAddTopic, 
            (mask & 0x8000) != 0 ? bean.canStartCheckIn : canStartCheckIn, 
            (mask & 0x10000) != 0 ? bean.canEndCheckIn : canEndCheckIn);
    }
    
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckInConversationBean) {
                CheckInConversationBean that = (CheckInConversationBean)other;
                // Makes seventeen comparisons, with references going through null-safe areEqual
                // and primitives through !=; the first difference ends the check.
                if (!Intrinsics.areEqual(this.conversationId, that.conversationId) || !Intrinsics.areEqual(this.checkInOfPerson, 
                    that.checkInOfPerson) || !Intrinsics.areEqual(this.checkInPersonManager, that.checkInPersonManager) || this.checkInConversationStatus != that.checkInConversationStatus || this.numberOfTopics != that.numberOfTopics || this.numberOfTopicComment != that.numberOfTopicComment || !Intrinsics.areEqual(this.checkInSummaryComment, that.checkInSummaryComment) || !Intrinsics.areEqual(this.checkInConversationTimeStr, that.checkInConversationTimeStr) || !Intrinsics.areEqual(this.topicDetailStr, that.topicDetailStr) || !Intrinsics.areEqual(this.startDate, that.startDate) || !Intrinsics.areEqual(this.endDate, that.endDate) || !Intrinsics.areEqual(this.checkInItems, that.checkInItems) || this.selected != that.selected || this.canEdit != that.canEdit || this.canAddTopic != that.canAddTopic || this.canStartCheckIn != that.canStartCheckIn || this.canEndCheckIn != that.canEndCheckIn) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Each reference adds its hash (or 0 for null), each int adds itself and each boolean adds
        // 1 or 0, with a multiply by 31 between fields. Example: if every reference hashed to 0
        // and all counts and flags were 0 except canEndCheckIn, the result would be 1, because
        // that flag is added last without a further multiply.
        int result = (this.conversationId != null ? this.conversationId.hashCode() : 0) * 31;
        result = (result + (this.checkInOfPerson != null ? this.checkInOfPerson.hashCode() : 0)) * 31;
        result = ((((result + (this.checkInPersonManager != null ? this.checkInPersonManager.hashCode() : 0)) * 31 + this.checkInConversationStatus) * 31 + this.numberOfTopics) * 31 + this.numberOfTopicComment) * 31;
        result = (result + (this.checkInSummaryComment != null ? this.checkInSummaryComment.hashCode() : 0)) * 31;
        result = (result + (this.checkInConversationTimeStr != null ? this.checkInConversationTimeStr.hashCode() : 0)) * 31;
        result = (result + (this.topicDetailStr != null ? this.topicDetailStr.hashCode() : 0)) * 31;
        result = (result + (this.startDate != null ? this.startDate.hashCode() : 0)) * 31;
        result = (result + (this.endDate != null ? this.endDate.hashCode() : 0)) * 31;
        result = (result + (this.checkInItems != null ? this.checkInItems.hashCode() : 0)) * 31;
        result = (result + (this.selected ? 1 : 0)) * 31;
        result = (result + (this.canEdit ? 1 : 0)) * 31;
        result = (result + (this.canAddTopic ? 1 : 0)) * 31;
        result = (result + (this.canStartCheckIn ? 1 : 0)) * 31;
        return result + (this.canEndCheckIn ? 1 : 0);
    }
    
    @Override
    public String toString() {
        // Lists the fields as name=value pairs rather than JSON, with nested values shown through
        // their own toString.
        return "CheckInConversationBean(conversationId=" + this.conversationId + ", checkInOfPerson=" + 
            this.checkInOfPerson + ", checkInPersonManager=" + this.checkInPersonManager + 
            ", checkInConversationStatus=" + this.checkInConversationStatus + ", numberOfTopics=" + 
            this.numberOfTopics + ", numberOfTopicComment=" + this.numberOfTopicComment + 
            ", checkInSummaryComment=" + this.checkInSummaryComment + ", checkInConversationTimeStr=" + 
            this.checkInConversationTimeStr + ", topicDetailStr=" + this.topicDetailStr + 
            ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", checkInItems=" + 
            this.checkInItems + ", selected=" + this.selected + ", canEdit=" + this.canEdit + 
            ", canAddTopic=" + this.canAddTopic + ", canStartCheckIn=" + this.canStartCheckIn + 
            ", canEndCheckIn=" + this.canEndCheckIn + ")";
    }
}
