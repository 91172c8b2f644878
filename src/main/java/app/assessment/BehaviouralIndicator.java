/*
 * Pairs a behavioural indicator's description with an integer level. Equality and hashing use both
 * values, and toString writes the pair as JSON through Gson.
 */
package app.assessment;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class BehaviouralIndicator {

    @NotNull
    private final String description;

    private final int level;

    public BehaviouralIndicator(@NotNull final String description, final int level) {
        // Throws on a null description, so getDescription always returns a non-null string.
        Intrinsics.checkParameterIsNotNull(description, "description");
        this.description = description;
        this.level = level;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    public final int getLevel() {
        return this.level;
    }


    @NotNull
    public final String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BehaviouralIndicator) {
                BehaviouralIndicator that = (BehaviouralIndicator) other;
                if (Intrinsics.areEqual(this.description, that.description) && this.level == that.level) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.description;
        // For example, description "a" (hash 97) and level 2 give 97 * 31 + 2 = 3009.
        int result = (text != null ? text.hashCode() : 0) * 31;
        return result + this.level;
    }
}
