/*
 * Immutable pair of a page id and a selection string, compared by value, so two filters with the
 * same text in both fields are equal and hash alike.
 */
package app.pageinfo.workspace;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Represents data that user inputs to filter and sort the list.
 */
public final class PageListFilter {

    @NotNull
    private final String pageId;

    @NotNull
    private final String selection;

    public PageListFilter(@NotNull String pageId, @NotNull String selection) {
        Intrinsics.checkParameterIsNotNull(pageId, "pageId");
        Intrinsics.checkParameterIsNotNull(selection, "selection");
        this.pageId = pageId;
        this.selection = selection;
    }

    @NotNull
    public final String getPageId() {
        return this.pageId;
    }

    @NotNull
    public final String getSelection() {
        return this.selection;
    }

    /**
     * Equal only to another PageListFilter whose pageId and selection both match; null or any
     * other type gives false.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PageListFilter) {
                PageListFilter other = (PageListFilter) o;
                if (Intrinsics.areEqual(this.pageId, other.pageId) && Intrinsics.areEqual(this.selection, other.selection)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the values as 31 * pageId hash + selection hash. For pageId "a" (hash 97) and
     * selection "b" (hash 98) that is 31 * 97 + 98 = 3105.
     */
    public int hashCode() {
        String id = this.pageId;
        int selectionHash = 0;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String currentSelection = this.selection;
        if (currentSelection != null) {
            selectionHash = currentSelection.hashCode();
        }

        return result + selectionHash;
    }

    public String toString() {
        return "PageListFilter(pageId=" + this.pageId + ", selection=" + this.selection + ")";
    }

}
