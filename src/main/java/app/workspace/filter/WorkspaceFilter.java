/*
 * Immutable value holding the sort, selection and query of a workspace search, each checked
 * non-null on construction. Equality and hashing cover all three fields, so two filters built from
 * the same strings are interchangeable as map keys or when compared to detect a change.
 */
package app.workspace.filter;

/**
 * data class which contains current filter, sorting and query of workspace search
 */
public final class WorkspaceFilter {
    private final String sort;
    private final String selection;
    private final String query;

    public WorkspaceFilter(String sort, String selection, String query) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sort, "sort");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selection, "selection");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(query, "query");
        this.sort = sort;
        this.selection = selection;
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }

    public final String getSelection() {
        return selection;
    }

    public final String getSort() {
        return sort;
    }

    /**
     * Each set bit in mask keeps the matching field from filter instead of the passed argument: 1
     * for sort, 2 for selection, 4 for query. Example: mask 5 keeps sort and query from filter and
     * takes only the new selection.
     */
    public static WorkspaceFilter copy(WorkspaceFilter filter, String sort, String selection, String query, int mask, Object param3) {
        if ((mask & 1) != 0) {
            sort = filter.sort;
        }
        if ((mask & 2) != 0) {
            selection = filter.selection;
        }
        if ((mask & 4) != 0) {
            query = filter.query;
        }
        return filter.copy(sort, selection, query);
    }

    /**
     * Returns a new filter; the one it is called on stays unchanged.
     */
    public final WorkspaceFilter copy(String sort, String selection, String query) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sort, "sort");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(selection, "selection");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(query, "query");
        return new WorkspaceFilter(sort, selection, query);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkspaceFilter) {
                WorkspaceFilter filter = (WorkspaceFilter) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.sort, filter.sort) && kotlin.jvm.internal.Intrinsics.areEqual(this.selection, filter.selection) && kotlin.jvm.internal.Intrinsics.areEqual(this.query, filter.query)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String sortValue = sort;
        // Combines the three hashes as (sort*31 + selection)*31 + query, so equal filters always
        // hash equally.
        int result = (sortValue != null ? sortValue.hashCode() : 0) * 31;
        String selValue = this.selection;
        result = (result + (selValue != null ? selValue.hashCode() : 0)) * 31;
        String queryValue = this.query;
        result = result + (queryValue != null ? queryValue.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "WorkspaceFilter(sort=" + sort + ", selection=" + selection + ", query=" + query + ")";
    }
}
