/*
 * Holds one agenda topic of a check-in: its id and text, several integer ordering and length
 * values, a creation date, a completion flag, a conversation id and up to five optional attached
 * beans. New instances come from the constructor, or from copy, which copy$default calls after
 * filling masked arguments from an existing instance. Every path therefore runs the same null
 * checks on topicId and topicCreatedOn. equals and hashCode cover all seventeen fields, and
 * toString renders the whole object as JSON through Gson, nested beans included.
 */
package app.assessment;

import com.google.gson.Gson;
import com.garrinix.spc.model.LocalizedDate;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AgendaTopic {

    @NotNull
    private final String topicId;

    @Nullable
    private final String topicName;

    private final boolean isMandatory;

    private final int position;

    /**
     * The only non-final field, but no method in this class reassigns it, so it keeps the
     * constructor value.
     */
    private int durationMinutes;

    @Nullable
    private final String topicType;

    private final int sortOrder;

    private final int pageCount;

    @Nullable
    private final String topicDescription;

    @NotNull
    private final LocalizedDate topicCreatedOn;

    /**
     * This and the next four attached beans may each be null; equals treats two nulls as equal and
     * hashCode counts a null as 0.
     */
    @Nullable
    private final GoalBean activity;

    @Nullable
    private final SkillBean resource;

    @Nullable
    private final TaskSilo taskInfo;

    @Nullable
    private final ImpressionBean materials;

    @Nullable
    private final NoteBean feedback;

    private final boolean isCompleted;

    @Nullable
    private final String conversationId;

    public AgendaTopic(@NotNull final String topicId, @Nullable final String topicName, final boolean isMandatory, final int position,
            final int durationMinutes, @Nullable final String topicType, final int sortOrder, final int pageCount,
            @Nullable final String topicDescription, @NotNull final LocalizedDate topicCreatedOn, @Nullable final GoalBean activity,
            @Nullable final SkillBean resource, @Nullable final TaskSilo taskInfo, @Nullable final ImpressionBean materials,
            @Nullable final NoteBean feedback, final boolean isCompleted, @Nullable final String conversationId) {
        // Only topicId and topicCreatedOn are checked, and a null in either throws before any
        // field is assigned; every other reference argument may be null.
        Intrinsics.checkParameterIsNotNull(topicId, "topicId");
        Intrinsics.checkParameterIsNotNull(topicCreatedOn, "topicCreatedOn");
        this.topicId = topicId;
        this.topicName = topicName;
        this.isMandatory = isMandatory;
        this.position = position;
        this.durationMinutes = durationMinutes;
        this.topicType = topicType;
        this.sortOrder = sortOrder;
        this.pageCount = pageCount;
        this.topicDescription = topicDescription;
        this.topicCreatedOn = topicCreatedOn;
        this.activity = activity;
        this.resource = resource;
        this.taskInfo = taskInfo;
        this.materials = materials;
        this.feedback = feedback;
        this.isCompleted = isCompleted;
        this.conversationId = conversationId;
    }

    @Nullable
    public final String getTopicName() {
        return this.topicName;
    }

    public final boolean isMandatory() {
        return this.isMandatory;
    }

    @Nullable
    public final GoalBean getActivity() {
        return this.activity;
    }

    @Nullable
    public final ImpressionBean getMaterials() {
        return this.materials;
    }

    @Nullable
    public final NoteBean getFeedback() {
        return this.feedback;
    }

    @Nullable
    public final SkillBean getResource() {
        return this.resource;
    }

    @Nullable
    public final TaskSilo getTaskInfo() {
        return this.taskInfo;
    }

    @Nullable
    public final String getConversationId() {
        return this.conversationId;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    /** The topic type (100 goal ... 500 note, 1001 header), which the parsers pass fourth. */
    public final int getPageCount() {
        // Returns the position field, which is the fourth constructor argument; the pageCount
        // field has no getter of its own.
        return this.position;
    }

    public final int getDurationMinutes() {
        return this.durationMinutes;
    }

    @Nullable
    public final String getTopicType() {
        return this.topicType;
    }

    @Nullable
    public final String getTopicDescription() {
        return this.topicDescription;
    }

    @NotNull
    public final LocalizedDate getTopicCreatedOn() {
        return this.topicCreatedOn;
    }

    @NotNull
    public final String getTopicId() {
        return this.topicId;
    }

    /** The revisit status (100 do not revisit, 200 next check-in, 300 in some weeks), which the parsers pass fifth. */
    public final int getPosition() {
        // Returns the durationMinutes field, which is the fifth constructor argument, so this
        // getter and getDurationMinutes return the same number.
        return this.durationMinutes;
    }

    public final boolean isCompleted() {
        return this.isCompleted;
    }

    @NotNull
    public final String toString() {
        // Gson reads the fields by reflection, so the attached beans are written out as nested
        // JSON objects and null fields are left out; a new Gson is built on each call.
        String json = new Gson().toJson(this);
        // Throws if Gson returns null, so callers always get a non-null string.
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    // Bits set in mask take the value from source instead of the argument.
    @NotNull
    public static AgendaTopic copy$default(AgendaTopic source, String topicId, String topicName, boolean isMandatory, int position,
            int durationMinutes, String topicType, int sortOrder, int pageCount, String topicDescription,
            LocalizedDate topicCreatedOn, GoalBean activity, SkillBean resource, TaskSilo taskInfo, ImpressionBean materials,
            NoteBean feedback, boolean isCompleted, String conversationId, int mask, Object marker) {
        // Each bit matches one parameter in declaration order, from 1 for topicId up to 65536 for
        // conversationId. For example, mask 32770 (2 + 32768) takes topicName and isCompleted from
        // source and uses the other fifteen arguments as passed.
        if ((mask & 1) != 0) {
            topicId = source.topicId;
        }

        if ((mask & 2) != 0) {
            topicName = source.topicName;
        }

        if ((mask & 4) != 0) {
            isMandatory = source.isMandatory;
        }

        if ((mask & 8) != 0) {
            position = source.position;
        }

        if ((mask & 16) != 0) {
            durationMinutes = source.durationMinutes;
        }

        if ((mask & 32) != 0) {
            topicType = source.topicType;
        }

        if ((mask & 64) != 0) {
            sortOrder = source.sortOrder;
        }

        if ((mask & 128) != 0) {
            pageCount = source.pageCount;
        }

        if ((mask & 256) != 0) {
            topicDescription = source.topicDescription;
        }

        if ((mask & 512) != 0) {
            topicCreatedOn = source.topicCreatedOn;
        }

        if ((mask & 1024) != 0) {
            activity = source.activity;
        }

        if ((mask & 2048) != 0) {
            resource = source.resource;
        }

        if ((mask & 4096) != 0) {
            taskInfo = source.taskInfo;
        }

        if ((mask & 8192) != 0) {
            materials = source.materials;
        }

        if ((mask & 16384) != 0) {
            feedback = source.feedback;
        }

        if ((mask & 32768) != 0) {
            isCompleted = source.isCompleted;
        }

        if ((mask & 65536) != 0) {
            conversationId = source.conversationId;
        }

        // The copy goes through copy and then the constructor, so a null topicId or topicCreatedOn
        // that no mask bit replaced still throws there.
        return source.copy(topicId, topicName, isMandatory, position, durationMinutes, topicType, sortOrder, pageCount, topicDescription,
                topicCreatedOn, activity, resource, taskInfo, materials, feedback, isCompleted, conversationId);
    }

    @NotNull
    public final AgendaTopic copy(@NotNull final String topicId, @Nullable final String topicName, final boolean isMandatory,
            final int position, final int durationMinutes, @Nullable final String topicType, final int sortOrder, final int pageCount,
            @Nullable final String topicDescription, @NotNull final LocalizedDate topicCreatedOn, @Nullable final GoalBean activity,
            @Nullable final SkillBean resource, @Nullable final TaskSilo taskInfo, @Nullable final ImpressionBean materials,
            @Nullable final NoteBean feedback, final boolean isCompleted, @Nullable final String conversationId) {
        Intrinsics.checkParameterIsNotNull(topicId, "topicId");
        Intrinsics.checkParameterIsNotNull(topicCreatedOn, "topicCreatedOn");
        // Reference fields are shared with the new instance and not cloned, so both topics point
        // at the same beans and date.
        return new AgendaTopic(topicId, topicName, isMandatory, position, durationMinutes, topicType, sortOrder, pageCount, topicDescription,
                topicCreatedOn, activity, resource, taskInfo, materials, feedback, isCompleted, conversationId);
    }

    public boolean equals(Object other) {
        // Same reference returns true at once; otherwise the other object must be an AgendaTopic
        // and every field must match, with primitives compared by == and references by the
        // null-safe Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof AgendaTopic) {
                AgendaTopic that = (AgendaTopic) other;
                if (Intrinsics.areEqual(this.topicId, that.topicId) && Intrinsics.areEqual(this.topicName, that.topicName)
                        && this.isMandatory == that.isMandatory && this.position == that.position
                        && this.durationMinutes == that.durationMinutes && Intrinsics.areEqual(this.topicType, that.topicType)
                        && this.sortOrder == that.sortOrder && this.pageCount == that.pageCount && Intrinsics.areEqual(this.topicDescription,
                        that.topicDescription) && Intrinsics.areEqual(this.topicCreatedOn, that.topicCreatedOn)
                        && Intrinsics.areEqual(this.activity, that.activity) && Intrinsics.areEqual(this.resource, that.resource)
                        && Intrinsics.areEqual(this.taskInfo, that.taskInfo) && Intrinsics.areEqual(this.materials, that.materials)
                        && Intrinsics.areEqual(this.feedback, that.feedback) && this.isCompleted == that.isCompleted
                        && Intrinsics.areEqual(this.conversationId, that.conversationId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.topicId;
        // Builds the usual 31-based sum: each field's hash is added and the total multiplied by 31
        // before the next field, with a null reference adding 0. Field order therefore matters,
        // and int overflow simply wraps around.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.topicName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        // Booleans add 1 or 0, and the int fields add their raw values. For example, isMandatory
        // true, position 2 and durationMinutes 3 add 1, then 2 and 3, between multiplications by
        // 31.
        result = (((result + (this.isMandatory ? 1 : 0)) * 31 + this.position) * 31 + this.durationMinutes) * 31;
        text = this.topicType;
        result = (((result + (text != null ? text.hashCode() : 0)) * 31 + this.sortOrder) * 31 + this.pageCount) * 31;
        text = this.topicDescription;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        LocalizedDate createdOn = this.topicCreatedOn;
        result = (result + (createdOn != null ? createdOn.hashCode() : 0)) * 31;
        GoalBean goal = this.activity;
        result = (result + (goal != null ? goal.hashCode() : 0)) * 31;
        SkillBean skill = this.resource;
        result = (result + (skill != null ? skill.hashCode() : 0)) * 31;
        TaskSilo task = this.taskInfo;
        result = (result + (task != null ? task.hashCode() : 0)) * 31;
        ImpressionBean impression = this.materials;
        result = (result + (impression != null ? impression.hashCode() : 0)) * 31;
        NoteBean note = this.feedback;
        result = (result + (note != null ? note.hashCode() : 0)) * 31;
        result = (result + (this.isCompleted ? 1 : 0)) * 31;
        text = this.conversationId;
        // conversationId is the last term, so it is added without a final multiplication.
        return result + (text != null ? text.hashCode() : 0);
    }
}
