/*
 * Holds the option lists for skill filters as four insertion-ordered maps: groups, sources,
 * skill-level types and to-do plans. SkillJsonParser builds one per response and SkillDataHolder
 * stores it next to the skills and the summary. The getters hand out the stored maps themselves,
 * so any change a caller makes through them alters this object, its equality and its hash code.
 */
package app.skills.filter;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class FilterMetaData {

    @NotNull
    private final LinkedHashMap<String, String> groupList;

    @NotNull
    private final LinkedHashMap<String, String> sourceList;

    /**
     * Keyed by enum constant, not by a server key; the parser fills it from resource ids rather
     * than from the response.
     */
    @NotNull
    private final LinkedHashMap<SkillLevel, String> typeList;

    @NotNull
    private final LinkedHashMap<String, String> toDoList;

    /**
     * Stores the given maps by reference without copying, so callers that rely on equality or
     * hashing must stop changing them after construction.
     */
    public FilterMetaData(@NotNull LinkedHashMap<String, String> groupList, @NotNull LinkedHashMap<String, String> sourceList, @NotNull LinkedHashMap<SkillLevel, String> typeList, @NotNull LinkedHashMap<String, String> toDoList) {
        super();
        this.groupList = groupList;
        this.sourceList = sourceList;
        this.typeList = typeList;
        this.toDoList = toDoList;
    }

    @NotNull
    public final LinkedHashMap<String, String> getGroupList() {
        return this.groupList;
    }

    @NotNull
    public final LinkedHashMap<String, String> getSourceList() {
        return this.sourceList;
    }

    @NotNull
    public final LinkedHashMap<String, String> getToDoList() {
        return this.toDoList;
    }

    @NotNull
    public final LinkedHashMap<SkillLevel, String> getTypeList() {
        return this.typeList;
    }

    /**
     * Compares the four maps with Map.equals, which ignores insertion order. Two instances with
     * the same entries in different orders are equal even though they list the options
     * differently.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof FilterMetaData) {
                FilterMetaData filterMetaData = (FilterMetaData)object;
                if (Objects.equals(this.groupList, filterMetaData.groupList) && Objects.equals(this.sourceList, filterMetaData.sourceList) && Objects.equals(this.typeList, filterMetaData.typeList) && Objects.equals(this.toDoList, filterMetaData.toDoList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the four map hashes in field order with the usual 31 multiplier; a null map counts
     * as 0, consistent with Objects.equals in equals.
     */
    public int hashCode() {
        LinkedHashMap<String, String> groups = this.groupList;
        int result = (groups != null ? groups.hashCode() : 0) * 31;
        LinkedHashMap<String, String> sources = this.sourceList;
        result = (result + (sources != null ? sources.hashCode() : 0)) * 31;
        LinkedHashMap<SkillLevel, String> types = this.typeList;
        result = (result + (types != null ? types.hashCode() : 0)) * 31;
        LinkedHashMap<String, String> toDos = this.toDoList;
        return result + (toDos != null ? toDos.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FilterMetaData(groupList=");
        stringBuilder.append(this.groupList);
        stringBuilder.append(", sourceList=");
        stringBuilder.append(this.sourceList);
        stringBuilder.append(", typeList=");
        stringBuilder.append(this.typeList);
        stringBuilder.append(", toDoList=");
        stringBuilder.append(this.toDoList);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
