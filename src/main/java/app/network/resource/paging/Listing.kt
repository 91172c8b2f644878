package app.network.resource.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged repository hands its view model: the pages, the state of the later loads and of
 * the first one, and the actions that reload all or retry the failed load.
 */
data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val initialLoad: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
