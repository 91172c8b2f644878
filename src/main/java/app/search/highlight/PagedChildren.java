/*
 * Pairs one page of WorkspaceBean children with the number of the next page, an Integer so that it
 * can be null.
 */
package app.search.highlight;

import java.util.List;

public final class PagedChildren {

    private final List<WorkspaceBean> children;

    private final Integer nextPage;

    public PagedChildren(final List<WorkspaceBean> list, final Integer num) {
        this.children = list;
        this.nextPage = num;
    }

    public final Integer getNextPage() {
        return this.nextPage;
    }

    public final List<WorkspaceBean> getChildren() {
        return this.children;
    }
}
