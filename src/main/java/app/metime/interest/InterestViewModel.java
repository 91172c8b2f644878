/*
 * Holds the state behind interest selection: a default list and a search list, each loaded in
 * pages, plus two sets of chosen interests and a save request. Setting one of three trigger
 * LiveData values makes the repository build a new Listing, and its paged list and network state
 * are re-exposed through switchMap so observers follow the latest Listing. Selection changes
 * mutate the current HashSet and set it again so observers are notified.
 */
package app.metime.interest;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import interest.search.InterestSearchRepository;
import app.metime.interest.model.MeTimeInterest;
import app.network.resource.Resource;
import app.network.resource.paging.NetworkState;
import app.network.resource.paging.Listing;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Define all functionality associated with Interest selection
 */

public final class InterestViewModel extends ViewModel {

    private final InterestSearchRepository repository;

    //try to load default list for example popular pull
    private final MutableLiveData<Boolean> fetchTrigger = new MutableLiveData<>();
    /**
     * Each value on fetchTrigger yields a new Listing of unfiltered interests in pages of 100; the
     * Boolean itself is ignored.
     */
    private final LiveData<Listing<MeTimeInterest>> defaultFetchResult;

    //search trigger. so that we can search
    private final MutableLiveData<Boolean> searchTrigger = new MutableLiveData<>();
    private final LiveData<Listing<MeTimeInterest>> searchFetchResult;

    private final MutableLiveData<Boolean> saveTrigger = new MutableLiveData<>();
    private final LiveData<Resource<String>> saveResult;


    private final MutableLiveData<HashSet<MeTimeInterest>> selectedInterests
            = new MutableLiveData<>();
    /**
     * Submitted by save(). It starts empty, so getValue is non-null unless setDraftSelection is
     * given null.
     */
    private final MutableLiveData<HashSet<MeTimeInterest>> draftSelection
            = new MutableLiveData<>();

    private final LiveData<PagedList<MeTimeInterest>> defaultPagedList;
    private final LiveData<NetworkState> defaultNetworkState;

    private final LiveData<PagedList<MeTimeInterest>> searchPagedList;
    private final LiveData<NetworkState> searchNetworkState;

    private String query = "";

    /**
     * These three flags are only stored and exposed here; retry() and search() set initialLoad and
     * canLoadMore, and callers change them through the setters.
     */
    private boolean initialLoad = true;
    private boolean hasMore = false;
    private boolean canLoadMore = true;

    public InterestViewModel(InterestSearchRepository timMeTimeRepository) {
        this.repository = timMeTimeRepository;

        defaultFetchResult = Transformations.map(fetchTrigger, trigger -> {
            return repository.searchInterests(null, 100);
        });
        searchFetchResult = Transformations.map(searchTrigger, trigger -> {
            return repository.searchInterests(query, 100);
        });

        //submits the drafted selection when save is triggered
        saveResult = Transformations.switchMap(saveTrigger, trigger -> {
            // Copies the draft into a list at the moment save() fires, so later toggles do not
            // change what was submitted.
            return repository.loadSelectedInterests(new ArrayList<>(getDraftSelection().getValue()));
        });

        // Seeded before any toggle or merge so those methods find non-null sets.
        draftSelection.setValue(new HashSet<>());
        selectedInterests.setValue(new HashSet<>());

        initialLoad = true;
        canLoadMore = true;

        // switchMap follows the latest Listing: after a refresh, the old Listing's paged list and
        // state no longer reach observers.
        defaultPagedList = Transformations.switchMap(defaultFetchResult, PagedListMapper.getInstance());
        defaultNetworkState = Transformations.switchMap(defaultFetchResult, NetworkStateMapper.getInstance());


        searchPagedList = Transformations.switchMap(searchFetchResult, SearchPagedListMapper.getInstance());
        searchNetworkState = Transformations.switchMap(searchFetchResult, SearchNetworkStateMapper.getInstance());

    }

    /**
     * Invokes the retry callback of the current default Listing, if one exists and has a callback;
     * search Listings are not retried here.
     */
    public final void retry() {

        initialLoad = true;
        Listing<MeTimeInterest> value = defaultFetchResult.getValue();
        if (value != null) {
            Function0<Unit> retry = value.getRetry();
            if (retry != null) {
                retry.invoke();
            }
        }
    }


    public final void refresh() {
        fetchTrigger.setValue(true);
    }

    //searc actual interest
    public final void search(String query) {
        // The query is stored before the trigger fires because the searchFetchResult lambda reads
        // this field when the trigger changes.
        this.canLoadMore = true;
        this.query = query;
        searchTrigger.setValue(true);
    }


    /**
     * Empties the old set in place, which also empties any other holder of that instance, then
     * publishes a fresh empty set.
     */
    public final void resetSelectedInterests() {
        HashSet<MeTimeInterest> selection = selectedInterests.getValue();
        if (selection != null) {
            selection.clear();
        }
        selectedInterests.setValue(new HashSet<>());
    }

    /**
     * Empties the current set in place and sets the same instance again so observers are still
     * notified; does nothing if no set exists.
     */
    public final void clearSelectedInterests() {
        HashSet<MeTimeInterest> selection = selectedInterests.getValue();
        if (selection != null) {
            selection.clear();
            selectedInterests.setValue(selection);
        }
    }


    public final MutableLiveData<HashSet<MeTimeInterest>> getSelectedInterests() {
        return selectedInterests;
    }

    /**
     * Interests found in both sets are removed from the draft, the selection becomes what remains
     * of the draft, and the draft is emptied. Example: selection {A, B} and draft {B, C} give
     * selection {C} and an empty draft. With no selection set, only the draft is cleared.
     */
    public final void mergeSelection() {
        HashSet<MeTimeInterest> selection = selectedInterests.getValue();
        HashSet<MeTimeInterest> draftSelection = this.draftSelection.getValue();
        if (selection != null) {
            if (draftSelection != null) {
                for (MeTimeInterest interest : selection) {
                    if (draftSelection.contains(interest)) {
                        draftSelection.remove(interest);
                    }
                }
            }

            selection.clear();

            if (draftSelection != null) {
                selection.addAll(draftSelection);
                draftSelection.clear();
                this.draftSelection.setValue(draftSelection);
            }
            this.selectedInterests.setValue(selection);
        } else {
            if (draftSelection != null) {
                draftSelection.clear();
            }
            this.draftSelection.setValue(draftSelection);
        }
    }


    //to toggle intersted
    public final void toggleSelection(MeTimeInterest meTimeInterestBean) {
        // maintains the selected tag in both the lists until the tags get submitted.
        HashSet<MeTimeInterest> selectedInterests = draftSelection.getValue();
        // Each set is flipped on its own. Example: toggling A when the draft is {A} and the
        // selection is empty gives an empty draft and selection {A}.
        if (selectedInterests != null) {
            if (selectedInterests.contains(meTimeInterestBean)) {
                selectedInterests.remove(meTimeInterestBean);
            } else {
                selectedInterests.add(meTimeInterestBean);
            }

            draftSelection.setValue(selectedInterests);
        }

        HashSet<MeTimeInterest> selList = this.selectedInterests.getValue();

        if (selList != null) {
            if (selList.contains(meTimeInterestBean)) {
                selList.remove(meTimeInterestBean);
            } else {
                selList.add(meTimeInterestBean);
            }

            this.selectedInterests.setValue(selList);
        }
    }

    /**
     * Each call submits the draft as it is at that moment, but only while saveResult is observed.
     */
    public final void save() {
        saveTrigger.setValue(true);
    }

    /**
     * Replaces the draft instance; later toggles and merges mutate the set passed in here.
     */
    public final void setDraftSelection(HashSet<MeTimeInterest> selectedInterestSet) {
        this.draftSelection.setValue(selectedInterestSet);
    }

    public final MutableLiveData<HashSet<MeTimeInterest>> getDraftSelection() {
        return draftSelection;
    }

    public final LiveData<PagedList<MeTimeInterest>> getDefaultPagedList() {
        return this.defaultPagedList;
    }

    public final LiveData<NetworkState> getDefaultNetworkState() {
        return this.defaultNetworkState;
    }

    public final LiveData<PagedList<MeTimeInterest>> getSearchPagedList() {
        return this.searchPagedList;
    }

    public final LiveData<NetworkState> getSearchNetworkState() {
        return this.searchNetworkState;
    }

    public final boolean getCanLoadMore() {
        return this.canLoadMore;
    }

    public final void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final boolean getInitialLoad() {
        return this.initialLoad;
    }

    public final void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    public final LiveData<Resource<String>> getSaveResult() {
        return this.saveResult;
    }

}
