/*
 * Carries one skill row from the response: name, id, source, group, progress level, the held,
 * required and maximum levels, an approval flag, and three string maps of groups, sources and
 * plans. SkillJsonParser creates each instance and collects them in SkillDataHolder. copy builds a
 * new instance from explicit values. copyWithDefaults uses a bit mask to choose, field by field,
 * between an existing instance's value and a supplied one. equals, hashCode and toString cover all
 * thirteen fields.
 */
package app.skills.filter;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Objects;

public final class SkillData {

    @NotNull
    private final String name;

    private final boolean pendingApproval;

    @NotNull
    private final String skillId;

    @NotNull
    private final String sourceType;

    @NotNull
    private final String sourceName;

    /**
     * groupName is the only nullable string field; the parser leaves it null when the response has
     * no group name and no resources are available.
     */
    @Nullable
    private final String groupName;

    @NotNull
    private final SkillLevel progress;

    private int heldLevel;

    private final int requiredLevel;

    private final int maximumLevel;

    @NotNull
    private final HashMap<String, String> groupList;

    @NotNull
    private final HashMap<String, String> sourceList;

    @NotNull
    private final HashMap<String, String> toDoList;

    /**
     * The maps are kept by reference, not copied, so a copy made with this instance's maps shares
     * them with the original.
     */
    public SkillData(@NotNull String name, boolean pendingApproval, @NotNull String skillId, @NotNull String sourceType, @NotNull String sourceName, @Nullable String groupName, @NotNull SkillLevel progress, int heldLevel, int requiredLevel, int maximumLevel, @NotNull HashMap<String, String> groupList, @NotNull HashMap<String, String> sourceList, @NotNull HashMap<String, String> toDoList) {
        super();
        this.name = name;
        this.pendingApproval = pendingApproval;
        this.skillId = skillId;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
        this.groupName = groupName;
        this.progress = progress;
        this.heldLevel = heldLevel;
        this.requiredLevel = requiredLevel;
        this.maximumLevel = maximumLevel;
        this.groupList = groupList;
        this.sourceList = sourceList;
        this.toDoList = toDoList;
    }

    @NotNull
    public final HashMap<String, String> getGroupList() {
        return this.groupList;
    }

    @Nullable
    public final String getGroupName() {
        return this.groupName;
    }

    public final int getHeldLevel() {
        return this.heldLevel;
    }

    public final int getMaximumLevel() {
        return this.maximumLevel;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final SkillLevel getProgress() {
        return this.progress;
    }

    public final int getRequiredLevel() {
        return this.requiredLevel;
    }

    @NotNull
    public final String getSkillId() {
        return this.skillId;
    }

    @NotNull
    public final HashMap<String, String> getSourceList() {
        return this.sourceList;
    }

    @NotNull
    public final String getSourceName() {
        return this.sourceName;
    }

    @NotNull
    public final String getSourceType() {
        return this.sourceType;
    }

    @NotNull
    public final HashMap<String, String> getToDoList() {
        return this.toDoList;
    }

    public final boolean isPendingApproval() {
        return this.pendingApproval;
    }

    /**
     * Serializes every field to JSON with a new Gson instance; the maps become nested objects and
     * progress appears as its enum name.
     */
    @NotNull
    public String toString() {
        String json = new Gson().toJson(this);
        return json;
    }

    public static SkillData copyWithDefaults(SkillData skillData, String name, boolean pendingApproval, String skillId, String sourceType, String sourceName, String groupName, SkillLevel progress, int heldLevel, int requiredLevel, int maximumLevel, HashMap groupList, HashMap sourceList, HashMap toDoList, int mask, Object marker) {
        return skillData.copy((mask & 1) != 0 ? skillData.name : name, (mask & 2) != 0 ? skillData.pendingApproval : pendingApproval, (mask & 4) != 0 ? skillData.skillId : skillId, (mask & 8) != 0 ? skillData.sourceType : sourceType, (mask & 16) != 0 ? skillData.sourceName : sourceName, (mask & 32) != 0 ? skillData.groupName : groupName, (mask & 64) != 0 ? skillData.progress : progress, (mask & 128) != 0 ? skillData.heldLevel : heldLevel, (mask & 256) != 0 ? skillData.requiredLevel : requiredLevel, (mask & 512) != 0 ? skillData.maximumLevel : maximumLevel, (mask & 1024) != 0 ? skillData.groupList : groupList, (mask & 2048) != 0 ? skillData.sourceList : sourceList, (mask & 4096) != 0 ? skillData.toDoList : toDoList);
    }

    /**
     * Always builds a new instance from the given values alone; none of this instance's fields are
     * read.
     */
    @NotNull
    public final SkillData copy(@NotNull String name, boolean pendingApproval, @NotNull String skillId, @NotNull String sourceType, @NotNull String sourceName, @Nullable String groupName, @NotNull SkillLevel progress, int heldLevel, int requiredLevel, int maximumLevel, @NotNull HashMap<String, String> groupList, @NotNull HashMap<String, String> sourceList, @NotNull HashMap<String, String> toDoList) {
        return new SkillData(name, pendingApproval, skillId, sourceType, sourceName, groupName, progress, heldLevel, requiredLevel, maximumLevel, groupList, sourceList, toDoList);
    }

    /**
     * Equal only when all thirteen fields match, primitives by value and the rest by
     * Objects.equals, so the maps compare by their entries.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SkillData) {
                SkillData skillData = (SkillData)obj;
                if (Objects.equals(this.name, skillData.name) && this.pendingApproval == skillData.pendingApproval && Objects.equals(this.skillId, skillData.skillId) && Objects.equals(this.sourceType, skillData.sourceType) && Objects.equals(this.sourceName, skillData.sourceName) && Objects.equals(this.groupName, skillData.groupName) && Objects.equals(this.progress, skillData.progress) && this.heldLevel == skillData.heldLevel && this.requiredLevel == skillData.requiredLevel && this.maximumLevel == skillData.maximumLevel && Objects.equals(this.groupList, skillData.groupList) && Objects.equals(this.sourceList, skillData.sourceList) && Objects.equals(this.toDoList, skillData.toDoList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in constructor order, multiplying by 31 between steps and counting a null
     * reference as 0, so equal instances get equal hashes.
     */
    public int hashCode() {
        String str = this.name;
        int result = (str != null ? str.hashCode() : 0) * 31;
        result = (result + (this.pendingApproval ? 1 : 0)) * 31;
        str = this.skillId;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.sourceType;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.sourceName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.groupName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        SkillLevel skillLevel = this.progress;
        result = ((((result + (skillLevel != null ? skillLevel.hashCode() : 0)) * 31 + this.heldLevel) * 31 + this.requiredLevel) * 31 + this.maximumLevel) * 31;
        HashMap<String, String> hashMap = this.groupList;
        result = (result + (hashMap != null ? hashMap.hashCode() : 0)) * 31;
        hashMap = this.sourceList;
        result = (result + (hashMap != null ? hashMap.hashCode() : 0)) * 31;
        hashMap = this.toDoList;
        return result + (hashMap != null ? hashMap.hashCode() : 0);
    }
}
