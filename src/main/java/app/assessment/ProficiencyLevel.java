/*
 * Describes one proficiency level: a required name, an optional id, code and description, a level
 * id and a rank. A second constructor fills masked arguments with defaults and then delegates to
 * the main one. equals and hashCode cover all six fields, and toString produces Gson JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProficiencyLevel {

    @Nullable
    private final String proficiencyId;

    @NotNull
    private final String proficiencyName;

    @Nullable
    private final String proficiencyCode;

    private final int levelId;

    private final int levelRank;

    @Nullable
    private final String levelDescription;

    public final String getLevelDescription() {
        return levelDescription;
    }

    public final int getLevelRank() {
        return levelRank;
    }

    public final String getProficiencyCode() {
        return proficiencyCode;
    }

    @NotNull
    public final String getProficiencyName() {
        return this.proficiencyName;
    }

    public final int getLevelId() {
        return this.levelId;
    }

    public ProficiencyLevel(@Nullable String proficiencyId, @NotNull String proficiencyName, @Nullable String proficiencyCode,
            int levelId, int levelRank, @Nullable String levelDescription) {
        // Only proficiencyName is checked; a null there throws, while the three nullable strings
        // are stored as given.
        Intrinsics.checkParameterIsNotNull(proficiencyName, "proficiencyName");
        this.proficiencyId = proficiencyId;
        this.proficiencyName = proficiencyName;
        this.proficiencyCode = proficiencyCode;
        this.levelId = levelId;
        this.levelRank = levelRank;
        this.levelDescription = levelDescription;
    }

    public String toString() {
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    // Default-argument constructor: bits set in mask replace the matching argument with its default.
    public ProficiencyLevel(String proficiencyId, String proficiencyName, String proficiencyCode, int levelId, int levelRank,
            String levelDescription, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1, 4, 16 and 32 set proficiencyId, proficiencyCode, levelRank and
        // levelDescription to null, null, 0 and null. proficiencyName and levelId have no default
        // and always come from the arguments. For example, mask 48 keeps the id, name, code and
        // level id and yields rank 0 with no description.
        this((mask & 1) != 0 ? null : proficiencyId, proficiencyName, (mask & 4) != 0 ? null : proficiencyCode, levelId,
                (mask & 16) != 0 ? 0 : levelRank, (mask & 32) != 0 ? null : levelDescription);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProficiencyLevel) {
                ProficiencyLevel that = (ProficiencyLevel) other;
                if (Intrinsics.areEqual(this.proficiencyId, that.proficiencyId) && Intrinsics.areEqual(this.proficiencyName, that.proficiencyName)
                        && Intrinsics.areEqual(this.proficiencyCode, that.proficiencyCode) && this.levelId == that.levelId
                        && this.levelRank == that.levelRank && Intrinsics.areEqual(this.levelDescription, that.levelDescription)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String idText = this.proficiencyId;
        // Follows the same 31-based chain as the other beans: a null string adds 0, and the two
        // ints are added directly before the last multiplication.
        int result = (idText != null ? idText.hashCode() : 0) * 31;
        String text = this.proficiencyName;
        result += (text != null ? text.hashCode() : 0);
        result *= 31;
        text = this.proficiencyCode;
        result += (text != null ? text.hashCode() : 0);
        result = ((result * 31 + this.levelId) * 31 + this.levelRank) * 31;
        text = this.levelDescription;
        return result + (text != null ? text.hashCode() : 0);
    }
}
