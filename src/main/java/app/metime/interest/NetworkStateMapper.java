/*
 * Function used with switchMap to pull the network-state LiveData out of a default-list Listing.
 * It holds no state, so one shared instance serves every call.
 */
package app.metime.interest;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.metime.interest.model.MeTimeInterest;
import app.network.resource.paging.NetworkState;
import app.network.resource.paging.Listing;

final class NetworkStateMapper implements Function<Listing<MeTimeInterest>, LiveData<NetworkState>> {

    private static final NetworkStateMapper instance = new NetworkStateMapper();

    public static NetworkStateMapper getInstance() {
        return instance;
    }

    public NetworkStateMapper() {
    }

    @Override
    public LiveData<NetworkState> apply( Listing<MeTimeInterest> it) {
        // Returns the Listing's own LiveData, so observers see its updates directly.
        return it.getNetworkState();
    }
}
