/*
 * Describes one skill: its id and name, optional code, keyword, type, description and category, a
 * version, a score range, proficiency levels, behavioural indicators, optional attachments, group
 * names, and active, sort and visibility settings. The constructor checks the required references
 * and stores the lists by reference. The getters return those same list objects. equals and
 * hashCode compare every field, list contents included, and toString writes the object as Gson
 * JSON.
 */
package app.assessment;

import com.google.gson.Gson;
import app.skills.filter.SkillLevel;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SkillDefinition {

    @NotNull
    private final String skillId;

    @NotNull
    private final String skillName;

    @Nullable
    private final String skillCode;

    @Nullable
    private final String keyword;

    @Nullable
    private final SkillLevel skillType;

    /**
     * Not final, but no method here changes it after construction.
     */
    private int version;

    private final int minScore;

    private final int maxScore;

    @Nullable
    private final String skillDescription;

    /**
     * category has no getter, and the same holds for isActive; both still take part in equals,
     * hashCode and toString.
     */
    @Nullable
    private final String category;

    @NotNull
    private final ArrayList<ProficiencyLevel> proficiencyLevels;

    @NotNull
    private final ArrayList<BehaviouralIndicator> behaviouralIndicators;

    /**
     * The only list that may be null, so callers of getAttachments must handle null, while the
     * other three lists are always non-null.
     */
    @Nullable
    private final ArrayList<SkillAttachmentBean> attachments;

    @NotNull
    private final ArrayList<String> groups;

    private final boolean isActive;

    private final int sortOrder;

    private final boolean isVisible;

    public SkillDefinition(@NotNull final String skillID, @NotNull final String skillName, @Nullable final String skillCode,
            @Nullable final String keyword, @Nullable final SkillLevel skillType, final int version, final int minScore, final int maxScore,
            @Nullable final String skillDescription, @Nullable final String category,
            @NotNull final ArrayList<ProficiencyLevel> proficiencyLevelsList,
            @NotNull final ArrayList<BehaviouralIndicator> behaviouralIndicatorList,
            @Nullable final ArrayList<SkillAttachmentBean> attachments, @NotNull final ArrayList<String> groupList,
            final boolean isActive, final int sortOrder, final boolean isVisible) {
        // A null in any of the five checked arguments throws before any field is set. The messages
        // use the parameter names skillID, proficiencyLevelsList, behaviouralIndicatorList and
        // groupList rather than the field names.
        Intrinsics.checkParameterIsNotNull(skillID, "skillID");
        Intrinsics.checkParameterIsNotNull(skillName, "skillName");
        Intrinsics.checkParameterIsNotNull(proficiencyLevelsList, "proficiencyLevelsList");
        Intrinsics.checkParameterIsNotNull(behaviouralIndicatorList, "behaviouralIndicatorList");
        Intrinsics.checkParameterIsNotNull(groupList, "groupList");
        this.skillId = skillID;
        this.skillName = skillName;
        this.skillCode = skillCode;
        this.keyword = keyword;
        this.skillType = skillType;
        this.version = version;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.skillDescription = skillDescription;
        this.category = category;
        // The list arguments are assigned directly, so the caller and this object share the same
        // ArrayList instances.
        this.proficiencyLevels = proficiencyLevelsList;
        this.behaviouralIndicators = behaviouralIndicatorList;
        this.attachments = attachments;
        this.groups = groupList;
        this.isActive = isActive;
        this.sortOrder = sortOrder;
        this.isVisible = isVisible;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final ArrayList<SkillAttachmentBean> getAttachments() {
        return this.attachments;
    }

    @NotNull
    public final ArrayList<BehaviouralIndicator> getBehaviouralIndicators() {
        return this.behaviouralIndicators;
    }

    @Nullable
    public final String getSkillDescription() {
        return this.skillDescription;
    }

    @NotNull
    public final ArrayList<String> getGroups() {
        return this.groups;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getMaxScore() {
        return this.maxScore;
    }

    @NotNull
    public final ArrayList<ProficiencyLevel> getProficiencyLevels() {
        // Returns the stored list itself, so adding or removing levels here changes this
        // definition, including its equals and hashCode results.
        return this.proficiencyLevels;
    }

    @Nullable
    public final SkillLevel getSkillType() {
        return this.skillType;
    }

    public final int getMinScore() {
        return this.minScore;
    }

    @NotNull
    public final String getSkillId() {
        return this.skillId;
    }

    @NotNull
    public final String getSkillName() {
        return this.skillName;
    }

    @Nullable
    public final String getKeyword() {
        return this.keyword;
    }

    @Nullable
    public final String getSkillCode() {
        return this.skillCode;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }


    @NotNull
    public final String toString() {
        // Gson writes the nested ProficiencyLevel, BehaviouralIndicator and SkillAttachmentBean
        // lists as JSON arrays, so the output grows with those lists.
        String json = new Gson().toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    public boolean equals(@Nullable final Object other) {
        if (this != other) {
            if (other instanceof SkillDefinition) {
                SkillDefinition that = (SkillDefinition) other;
                // List fields are compared with ArrayList.equals through Intrinsics.areEqual,
                // which means element by element in order. Two definitions whose levels match but
                // are ordered differently are not equal.
                if (Intrinsics.areEqual(this.skillId, that.skillId) && Intrinsics.areEqual(this.skillName, that.skillName)
                        && Intrinsics.areEqual(this.skillCode, that.skillCode) && Intrinsics.areEqual(this.keyword,
                        that.keyword) && Intrinsics.areEqual(this.skillType, that.skillType) && this.version == that.version
                        && this.minScore == that.minScore && this.maxScore == that.maxScore && Intrinsics.areEqual(this.skillDescription,
                        that.skillDescription) && Intrinsics.areEqual(this.category, that.category) && Intrinsics.areEqual(this.proficiencyLevels,
                        that.proficiencyLevels) && Intrinsics.areEqual(this.behaviouralIndicators, that.behaviouralIndicators)
                        && Intrinsics.areEqual(this.attachments, that.attachments) && Intrinsics.areEqual(this.groups, that.groups)
                        && this.isActive == that.isActive && this.sortOrder == that.sortOrder && this.isVisible == that.isVisible) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.skillId;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.skillName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.skillCode;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.keyword;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        SkillLevel level = this.skillType;
        // skillType is hashed with its own hashCode, or 0 when null, and then version, minScore
        // and maxScore are added directly, each followed by a multiplication by 31.
        result = ((((result + (level != null ? level.hashCode() : 0)) * 31 + this.version) * 31 + this.minScore) * 31
                + this.maxScore) * 31;
        text = this.skillDescription;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.category;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        ArrayList<ProficiencyLevel> levels = this.proficiencyLevels;
        // Each list adds its ArrayList hash, which is built from its elements in order, so
        // reordering or editing a list changes the result.
        result = (result + (levels != null ? levels.hashCode() : 0)) * 31;
        ArrayList<BehaviouralIndicator> indicators = this.behaviouralIndicators;
        result = (result + (indicators != null ? indicators.hashCode() : 0)) * 31;
        ArrayList<SkillAttachmentBean> attachmentList = this.attachments;
        result = (result + (attachmentList != null ? attachmentList.hashCode() : 0)) * 31;
        ArrayList<String> groupList = this.groups;
        result = (result + (groupList != null ? groupList.hashCode() : 0)) * 31;
        result = ((result + (this.isActive ? 1 : 0)) * 31 + this.sortOrder) * 31;
        // isVisible is the last term and adds 1 or 0 with no final multiplication.
        return result + (this.isVisible ? 1 : 0);
    }
}
