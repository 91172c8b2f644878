/*
 * Bundles one parsed response: the list of skills, the level summary counts and the filter
 * options. SkillJsonParser builds it from three sections of the JSON, and SkillRepository wraps it
 * in an ApiResponse. The constructor accepts null for summary and metaData, while skillList is
 * expected to be non-null.
 */
package app.skills.filter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class SkillDataHolder {

    @Nullable
    private final FilterMetaData metaData;

    @NotNull
    private final ArrayList<SkillData> skillList;

    private final SkillSummaryCount summary;

    public SkillDataHolder(@NotNull ArrayList<SkillData> skillList, @Nullable SkillSummaryCount summary, @Nullable FilterMetaData metaData) {
        super();
        this.skillList = skillList;
        this.summary = summary;
        this.metaData = metaData;
    }

    @Nullable
    public final FilterMetaData getMetaData() {
        return this.metaData;
    }

    @NotNull
    public final ArrayList<SkillData> getSkillList() {
        return this.skillList;
    }

    public final SkillSummaryCount getSummary() {
        return this.summary;
    }

    /**
     * Equal when the list, summary and metadata all match. List equality depends on element order,
     * unlike the map comparison in FilterMetaData.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SkillDataHolder) {
                SkillDataHolder skillDataHolder = (SkillDataHolder)object;
                if (Objects.equals(this.skillList, skillDataHolder.skillList) && Objects.equals(this.summary, skillDataHolder.summary) && Objects.equals(this.metaData, skillDataHolder.metaData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A null summary or metadata contributes 0, so holders without them still hash consistently
     * with equals.
     */
    public int hashCode() {
        ArrayList<SkillData> arrayList = this.skillList;
        int result = (arrayList != null ? arrayList.hashCode() : 0) * 31;
        SkillSummaryCount skillSummaryCount = this.summary;
        result = (result + (skillSummaryCount != null ? skillSummaryCount.hashCode() : 0)) * 31;
        FilterMetaData filterMetaData = this.metaData;
        return result + (filterMetaData != null ? filterMetaData.hashCode() : 0);
    }

    public String toString() {
        return "SkillDataHolder(skillList=" + this.skillList + ", summary=" + this.summary +
                ", metaData=" + this.metaData + ")";
    }
}
