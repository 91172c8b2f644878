/*
 * Function used with switchMap to pull the paged-list LiveData out of a search Listing. It holds
 * no state, so one shared instance serves every search result.
 */
package app.metime.interest;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.metime.interest.model.MeTimeInterest;
import app.network.resource.paging.Listing;

final class SearchPagedListMapper implements Function<Listing<MeTimeInterest>, LiveData<PagedList<MeTimeInterest>>> {

    private static final SearchPagedListMapper instance = new SearchPagedListMapper();

    public static SearchPagedListMapper getInstance() {
        return instance;
    }

    SearchPagedListMapper() {
    }

    @Override
    public  LiveData<PagedList<MeTimeInterest>> apply( Listing<MeTimeInterest> it) {
        // Returns the Listing's own LiveData, so new pages reach observers directly.
        return it.getPagedList();
    }
}
