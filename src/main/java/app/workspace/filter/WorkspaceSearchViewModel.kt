/*
 * Drives a paged workspace search from a filter. Text in searchText is trimmed and deduplicated
 * into searchQueryFilter, which is then copied into the current filter's query. Each new filter
 * value makes the repository build a fresh Listing with a page size of 10, and its paged list and
 * network state are exposed through switchMap. retry and refresh act on whichever Listing is
 * current.
 */
package app.workspace.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.network.resource.paging.NetworkState
import app.network.resource.Resource
import app.search.highlight.WorkspaceBean
import app.search.highlight.WorkspacePageRepository
import app.network.resource.paging.Listing

class WorkspaceSearchViewModel(private val repository: WorkspacePageRepository) : ViewModel() {

    val filter = MediatorLiveData<app.workspace.filter.WorkspaceFilter>()
    val searchText = MutableLiveData<String>()
    private val searchQueryFilter = MediatorLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()

    init {

        searchQueryFilter.addSource(searchText){
            // Passes the text on when it is non-blank, or when a query is already set, so that
            // clearing the box resets the query. For example, text "  " with an empty query is
            // ignored, while text "" with query "abc" sets the query to "".
            if (!searchText.value.isNullOrBlank() || searchQueryFilter.value != null && !searchQueryFilter.value!!.isEmpty()) {
                val searchQuery = searchText.value?.trim()
                // Skipping equal values keeps filter from re-emitting and starting an identical
                // search.
                if (searchQuery != searchQueryFilter.value) {
                    searchQueryFilter.value = searchQuery
                }
            }
        }

        filter.addSource(searchQueryFilter) {
            // The query is merged only into an existing filter, keeping its sort and selection;
            // while filter has no value it stays null.
            filter.value = filter.value?.let { f -> f.copy(f.sort, f.selection, it ?: "") }
        }
    }

    private val workspaces: LiveData<Listing<app.search.highlight.WorkspaceBean>> = Transformations.map(filter) {
        repository.searchWorkspacePages(10, it.selection, it.sort, it.query )
    }

    val pagedList: LiveData<PagedList<app.search.highlight.WorkspaceBean>> = Transformations.switchMap(workspaces) { it.pagedList }

    val networkState: LiveData<NetworkState> = Transformations.switchMap(workspaces) { it.networkState }

    fun stopRefreshing() {
        // Only clears the flag; this class never sets it to true.
        refreshing.value = false
    }



    fun isEmptyFilter(): Boolean{

        val selectedFilter = filter.value

        // Sort is ignored here: a null filter, or selection "all" with an empty query, counts as
        // empty.
        return selectedFilter == null || selectedFilter.selection=="all" && selectedFilter.query.isEmpty()
    }

    fun isMyRecentlyCreated(): Boolean{

        val selectedFilter = filter.value

        return selectedFilter == null || (selectedFilter.selection == "myworkspaces" && selectedFilter.sort == "recentlycreated")
    }


    fun retry(){
        // workspaces is only updated while pagedList or networkState is observed, so before that
        // retry and refresh do nothing.
        workspaces.value?.retry?.invoke()
    }

    fun refresh() {
        workspaces.value?.refresh?.invoke()
    }
}
