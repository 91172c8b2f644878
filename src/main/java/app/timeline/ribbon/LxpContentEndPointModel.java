/*
 * Holds one page of content items for a ribbon, plus the ribbon id and the cell view type; Gson
 * fills the annotated fields from keys of the same names. The constructor and copy both reject a
 * null ribbonId. copy$default uses a bit mask to choose which fields come from an existing
 * instance, then delegates to copy. equals, hashCode and toString all cover the same six fields in
 * declaration order, so instances with equal field values behave alike as map keys.
 */
package app.timeline.ribbon;

import app.lxp.adapter.RibbonParentAdapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LxpContentEndPointModel {
    @SerializedName("contentCount")
    private final int contentCount;
    @SerializedName("hasMoreContent")
    private final Boolean hasMoreContent;
    @SerializedName("lxpContents")
    private final List<LxpContentModel> lxpContents;
    @SerializedName("tagNameList")
    private final List<String> tagNameList;
    /**
     * This is the only field the constructor and copy check for null, though equals and hashCode
     * still guard against null here.
     */
    private final String ribbonId;
    private final RibbonParentAdapter.ViewType cellType;

    public LxpContentEndPointModel(int contentCount, Boolean hasMoreContent, List<LxpContentModel> lxpContents, List<String> tagNameList, String ribbonId, RibbonParentAdapter.ViewType cellType) {
        Intrinsics.checkNotNullParameter(ribbonId, "ribbonId");
        this.contentCount = contentCount;
        this.hasMoreContent = hasMoreContent;
        this.lxpContents = lxpContents;
        this.tagNameList = tagNameList;
        this.ribbonId = ribbonId;
        this.cellType = cellType;
    }

    public final int getContentCount() {
        return this.contentCount;
    }

    public final List<LxpContentModel> getLxpContents() {
        return this.lxpContents;
    }

    public final String getRibbonId() {
        return this.ribbonId;
    }

    // Default-argument bridge for copy: each set bit in mask keeps the current field value.
    public static LxpContentEndPointModel copy$default(LxpContentEndPointModel model, int contentCount, Boolean hasMoreContent, List lxpContents, List tagNameList, String ribbonId, RibbonParentAdapter.ViewType cellType, int mask, Object marker) {
        // Bit 1 keeps contentCount, 2 hasMoreContent, 4 lxpContents, 8 tagNameList, 16 ribbonId
        // and 32 cellType, and a clear bit takes the argument instead; for example mask 5 keeps
        // the current contentCount and lxpContents and takes the other four from the arguments,
        // while marker is never read.
        List contents = lxpContents;
        if ((mask & 1) != 0) {
            contentCount = model.contentCount;
        }

        if ((mask & 2) != 0) {
            hasMoreContent = model.hasMoreContent;
        }

        if ((mask & 4) != 0) {
            contents = model.lxpContents;
        }

        if ((mask & 8) != 0) {
            tagNameList = model.tagNameList;
        }

        if ((mask & 16) != 0) {
            ribbonId = model.ribbonId;
        }

        if ((mask & 32) != 0) {
            cellType = model.cellType;
        }

        // Going through copy means the ribbonId null check still runs after the mask is resolved.
        return model.copy(contentCount, hasMoreContent, contents, tagNameList, ribbonId, cellType);
    }

    public final LxpContentEndPointModel copy(int contentCount, Boolean hasMoreContent, List<LxpContentModel> lxpContents, List<String> tagNameList, String ribbonId, RibbonParentAdapter.ViewType cellType) {
        Intrinsics.checkNotNullParameter(ribbonId, "ribbonId");
        return new LxpContentEndPointModel(contentCount, hasMoreContent, lxpContents, tagNameList, ribbonId, cellType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof LxpContentEndPointModel) {
            LxpContentEndPointModel other = (LxpContentEndPointModel)o;
            // contentCount is compared as a primitive, and the rest go through
            // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals on
            // this side's value, so the two lists must match element by element in order.
            if (this.contentCount == other.contentCount && Intrinsics.areEqual(this.hasMoreContent, other.hasMoreContent) && Intrinsics.areEqual(this.lxpContents, other.lxpContents) && Intrinsics.areEqual(this.tagNameList, other.tagNameList) && Intrinsics.areEqual(this.ribbonId, other.ribbonId) && Intrinsics.areEqual(this.cellType, other.cellType)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the six fields left to right: multiply the running total by 31, then add the next
        // field's hash, using 0 for null. contentCount is therefore multiplied by 31 five times,
        // so a count of 2 contributes 2 * 28629151 = 57258302 before the later terms are added,
        // and int overflow wraps silently.
        int partial = this.contentCount * 31;
        Boolean hasMore = this.hasMoreContent;
        int lastHash = 0;
        int result;
        if (hasMore != null) {
            result = hasMore.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        List list = this.lxpContents;
        if (list != null) {
            partial = list.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        list = this.tagNameList;
        if (list != null) {
            result = list.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        String id = this.ribbonId;
        if (id != null) {
            partial = id.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        RibbonParentAdapter.ViewType type = this.cellType;
        if (type != null) {
            lastHash = type.hashCode();
        }

        return partial + lastHash;
    }

    @Override
    public String toString() {
        return "LxpContentEndPointModel(contentCount=" + this.contentCount + ", hasMoreContent=" + this.hasMoreContent + ", lxpContents=" + this.lxpContents + ", tagNameList=" + this.tagNameList + ", ribbonId=" + this.ribbonId + ", cellType=" + this.cellType + ")";
    }
}
