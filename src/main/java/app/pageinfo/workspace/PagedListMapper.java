/*
 * Pulls the paged-list LiveData out of a paged listing. WorkspaceViewModel gives the stateless
 * INSTANCE to switchMap, so the shown list comes from the latest listing.
 */
package app.pageinfo.workspace;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.network.resource.paging.Listing;
import app.search.highlight.WorkspacePage;

final class PagedListMapper implements Function<Listing<WorkspacePage>, LiveData<PagedList<WorkspacePage>>> {
    public static final PagedListMapper INSTANCE = new PagedListMapper();

    PagedListMapper() {
    }

    @Override
    public final LiveData<PagedList<WorkspacePage>> apply(Listing<WorkspacePage> it) {
        return it.getPagedList();
    }
}
