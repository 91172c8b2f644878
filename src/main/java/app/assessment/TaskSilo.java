/*
 * Links a task, by id and subject, to a silo, by name and id, and to an owning Lesson; all five
 * values must be non-null. copy$default fills masked arguments from an existing instance and
 * passes them to copy, which checks them again and builds a new TaskSilo. equals and hashCode use
 * all five fields, and toString produces Gson JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import com.garrinix.spc.model.Lesson;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TaskSilo {

    @NotNull
    private final String taskId;

    @NotNull
    private final String taskSubject;

    @NotNull
    private final String siloName;

    @NotNull
    private final String siloId;

    @NotNull
    private final Lesson owner;

    public TaskSilo(@NotNull final String taskId, @NotNull final String taskSubject, @NotNull final String siloName,
            @NotNull final String siloId, @NotNull final Lesson owner) {
        // Each check throws on null in parameter order, so a null taskId is reported even when
        // other arguments are also null.
        Intrinsics.checkParameterIsNotNull(taskId, "taskId");
        Intrinsics.checkParameterIsNotNull(taskSubject, "taskSubject");
        Intrinsics.checkParameterIsNotNull(siloName, "siloName");
        Intrinsics.checkParameterIsNotNull(siloId, "siloId");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        this.taskId = taskId;
        this.taskSubject = taskSubject;
        this.siloName = siloName;
        this.siloId = siloId;
        this.owner = owner;
    }

    @NotNull
    public final Lesson getOwner() {
        return this.owner;
    }

    @NotNull
    public final String getSiloId() {
        return this.siloId;
    }

    @NotNull
    public final String getSiloName() {
        return this.siloName;
    }

    @NotNull
    public final String getTaskId() {
        return this.taskId;
    }

    @NotNull
    public final String getTaskSubject() {
        return this.taskSubject;
    }

    @NotNull
    public final String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    // Bits set in mask take the value from source instead of the argument.
    @NotNull
    public static TaskSilo copy$default(TaskSilo source, String taskId, String taskSubject, String siloName, String siloId,
            Lesson owner, int mask, Object marker) {
        if ((mask & 1) != 0) {
            taskId = source.taskId;
        }

        if ((mask & 2) != 0) {
            taskSubject = source.taskSubject;
        }

        if ((mask & 4) != 0) {
            siloName = source.siloName;
        }

        if ((mask & 8) != 0) {
            siloId = source.siloId;
        }

        if ((mask & 16) != 0) {
            owner = source.owner;
        }

        // If a bit is clear and the matching argument is null, the null reaches copy and throws
        // there.
        return source.copy(taskId, taskSubject, siloName, siloId, owner);
    }

    @NotNull
    public final TaskSilo copy(@NotNull final String taskId, @NotNull final String taskSubject,
            @NotNull final String siloName, @NotNull final String siloId, @NotNull final Lesson owner) {
        Intrinsics.checkParameterIsNotNull(taskId, "taskId");
        Intrinsics.checkParameterIsNotNull(taskSubject, "taskSubject");
        Intrinsics.checkParameterIsNotNull(siloName, "siloName");
        Intrinsics.checkParameterIsNotNull(siloId, "siloId");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        // The new instance shares the same Lesson object as the arguments, so changes to that
        // lesson show through both tasks.
        return new TaskSilo(taskId, taskSubject, siloName, siloId, owner);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TaskSilo) {
                TaskSilo that = (TaskSilo) other;
                // The owner is compared with Lesson's own equals, so how equal two tasks are
                // depends on how Lesson defines equality.
                if (Intrinsics.areEqual(this.taskId, that.taskId) && Intrinsics.areEqual(this.taskSubject, that.taskSubject)
                        && Intrinsics.areEqual(this.siloName, that.siloName)
                        && Intrinsics.areEqual(this.siloId, that.siloId) && Intrinsics.areEqual(this.owner, that.owner)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String idText = this.taskId;
        int result = (idText != null ? idText.hashCode() : 0) * 31;
        String text = this.taskSubject;
        // Each step adds the next field's hash to the running total and multiplies by 31. For
        // example, all four strings equal to "a" (hash 97) give ((97*31 + 97)*31 + 97)*31 + 97
        // before the lesson's hash is applied.
        int sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * 31;
        text = this.siloName;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * 31;
        text = this.siloId;
        sum = (text != null ? text.hashCode() : 0) + result;
        result = sum * 31;
        Lesson lesson = this.owner;
        return result + (lesson != null ? lesson.hashCode() : 0);
    }
}
