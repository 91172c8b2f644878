/*
 * Function used with switchMap to pull the network-state LiveData out of a search Listing. It
 * holds no state, so one shared instance serves every search result.
 */
package app.metime.interest;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.metime.interest.model.MeTimeInterest;
import app.network.resource.paging.NetworkState;
import app.network.resource.paging.Listing;

final class SearchNetworkStateMapper implements Function<Listing<MeTimeInterest>, LiveData<NetworkState>> {

    private static final SearchNetworkStateMapper instance = new SearchNetworkStateMapper();

    public static SearchNetworkStateMapper getInstance() {
        return instance;
    }

    public SearchNetworkStateMapper() {
    }

    @Override
    public LiveData<NetworkState> apply(Listing<MeTimeInterest> it) {
        // Returns the Listing's own LiveData, so observers see its updates directly.
        return it.getNetworkState();
    }
}
