/*
 * Pairs one page of WorkspacePage items with the next page start built by PagedListParser, where
 * null means there are no further records.
 */
package app.search.highlight;

import java.util.List;

public final class PagedList {

    private final List<WorkspacePage> children;

    private final Integer nextPage;

    public PagedList(final List<WorkspacePage> list, final Integer num) {
        this.children = list;
        this.nextPage = num;
    }

    public final Integer getNextPage() {
        return this.nextPage;
    }

    public final List<WorkspacePage> getChildren() {
        return this.children;
    }
}
