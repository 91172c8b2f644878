/*
 * Pulls the network-state LiveData out of a paged listing. WorkspaceViewModel gives the stateless
 * INSTANCE to switchMap, so the loading state follows whichever listing is current.
 */
package app.pageinfo.workspace;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.network.resource.paging.NetworkState;
import app.network.resource.paging.Listing;
import app.search.highlight.WorkspacePage;

final class NetworkStateMapper implements Function<Listing<WorkspacePage>, LiveData<NetworkState>> {
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    NetworkStateMapper() {
    }

    @Override
    public final LiveData<NetworkState> apply(Listing<WorkspacePage> it) {
        return it.getNetworkState();
    }
}
