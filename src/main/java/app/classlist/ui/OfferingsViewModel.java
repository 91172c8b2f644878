/*
 * Holds the instructor's class list as a chain of LiveData stages. A value posted to
 * refreshRequest goes through switchMap to a repository load, and the result lands in
 * offeringsLiveData. filteredOfferings then sorts and filters that list with the filters map.
 * searchedOfferings narrows the filtered list by the search query. A resource whose status is not
 * SUCCESS is passed along as it is, without being filtered or searched. Alongside the chain, the
 * model keeps the selected offering, dialog visibility, a list position and an empty-state flag
 * for the UI.
 */
package app.classlist.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.network.resource.ApiLiveData;
import app.network.resource.OneShotEvent;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.instructor.classlist.InstructorClassRepository;
import app.instructor.classlist.Offering;

import com.garrinix.spcvems.R;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class OfferingsViewModel extends ViewModel {
    private final MediatorLiveData<Resource<ArrayList<Offering>>> filteredOfferings;
    private final MediatorLiveData<Resource<ArrayList<Offering>>> searchedOfferings;
    private final MutableLiveData<Offering> selectedOffering = new MutableLiveData<>();
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dialogVisible = new MutableLiveData<Boolean>();
    private final MutableLiveData<Boolean> refreshRequest = new MutableLiveData<Boolean>();
    /**
     * Read-only view of refreshRequest that the switchMap in the constructor uses as its trigger.
     */
    private final LiveData<Boolean> refreshRequestLiveData = this.refreshRequest;
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<Boolean>();
    private final LiveData<Boolean> emptyStateLiveData = this.emptyState;
    /**
     * Output of the switchMap. Each new refresh value drops the previous source and starts a new
     * one.
     */
    private final LiveData<Resource<ArrayList<Offering>>> offeringsLiveData;
    private final MutableLiveData<HashMap<Integer, Integer>> filters;
    private final InstructorClassRepository repository;
    /**
     * Set only through setRefreshing. It is read when emptyState is computed.
     */
    private boolean refreshing;
    /**
     * Plain stored number. Changing it notifies no observer.
     */
    private int position;


    public final MutableLiveData<HashMap<Integer, Integer>> getFilters() {
        return this.filters;
    }

    public final MediatorLiveData<Resource<ArrayList<Offering>>> getFilteredOfferings() {
        return this.filteredOfferings;
    }

    public final MutableLiveData<OneShotEvent<Triple<Integer, String, String>>> getPickerOptions() {
        return this.pickerOptions;
    }

    public final MediatorLiveData<Resource<ArrayList<Offering>>> getSearchedOfferingsLiveData() {
        return this.searchedOfferings;
    }

    public final MutableLiveData<String> getSearchQuery() {
        return this.searchQuery;
    }

    public final LiveData<Boolean> getDialogVisibleLiveData() {
        return this.dialogVisibleLiveData;
    }

    /**
     * Initialised in declaration order after dialogVisible, so it points at the same live object.
     */
    private final LiveData<Boolean> dialogVisibleLiveData = this.dialogVisible;
    private final MutableLiveData<OneShotEvent<Triple<Integer, String, String>>> pickerOptions;


    /**
     * Takes the current load result and, if there is one, its data list. A missing result passes
     * null to the repository. Whatever the repository returns is wrapped as SUCCESS.
     */
    private final Resource<ArrayList<Offering>> applyFilters() {
        Resource.Companion companion = Resource.Companion;
        InstructorClassRepository repository = this.repository;
        Resource<ArrayList<Offering>> appData = offeringsLiveData.getValue();
        ArrayList<Offering> unfiltered = null;
        if (appData != null) {
            unfiltered = appData.getData();
        }
        return companion.success(repository.sortAndFilterClasses(unfiltered, filters.getValue()));
    }

    /**
     * Runs the same way as applyFilters, but on the filtered list with the current search text,
     * through filterByName.
     */
    private final Resource<ArrayList<Offering>> applySearch() {
        Resource.Companion companion = Resource.Companion;
        InstructorClassRepository repository = this.repository;
        Resource<ArrayList<Offering>> appData = filteredOfferings.getValue();
        ArrayList<Offering> unfiltered = null;
        if (appData != null) {
            unfiltered = appData.getData();
        }
        return companion.success(repository.filterByName(unfiltered, searchQuery.getValue()));
    }

    public final MutableLiveData<Offering> getSelectedOffering() {
        return this.selectedOffering;
    }

    public final int getPosition() {
        return this.position;
    }

    public final MutableLiveData<Boolean> getDialogVisible() {
        return this.dialogVisible;
    }

    // True while the filters still hold the values set in the constructor.
    public final boolean hasDefaultFilters() {
        if (this.filters.getValue() != null) {

            HashMap<Integer, Integer> current = this.filters.getValue();
            if (current == null) {
                Intrinsics.throwNpe();
            }
            // Both conditions must hold: key 1 must equal 100 and key 2 must equal the
            // res_startDateDesc string id. A missing key or any other value gives false.
            Integer first = current.get(Integer.valueOf(1));
            if (first != null && first.intValue() == 100) {
                HashMap<Integer, Integer> latest = this.filters.getValue();
                if (latest == null) {
                    Intrinsics.throwNpe();
                }
                Integer second = latest.get(Integer.valueOf(2));
                if (second != null && second.intValue() == R.string.res_startDateDesc) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void hideDialog() {
        this.dialogVisible.setValue(false);
    }

    public final LiveData<Resource<ArrayList<Offering>>> getOfferingsLiveData() {
        return this.offeringsLiveData;
    }

    public final LiveData<Boolean> getEmptyStateLiveData() {
        return this.emptyStateLiveData;
    }

    /**
     * Replaces the whole map rather than merging into it. The filters observer then filters again.
     * For example, setFilterValues(100, R.string.res_startDateDesc) makes hasDefaultFilters return
     * true again.
     */
    public final void setFilterValues(int firstValue, int secondValue) {
        this.filters.setValue(MapsKt.hashMapOf(new Pair[]{TuplesKt.to(Integer.valueOf(1), firstValue), TuplesKt.to(Integer.valueOf(2), secondValue)}));
    }

    public final void selectOffering(@Nullable Offering offering) {


        String selectedId = null;
        // A null argument clears the selection here. The id comparison below then sees null on
        // both sides and does not set it a second time.
        if(offering == null) {
            selectedOffering.setValue(null);
        }

        String newId = offering != null ? offering.getClassId() : null;
        Offering current = this.selectedOffering.getValue();
        if (current != null) {
            selectedId = current.getClassId();
        }

        // Sets the value only when the classId changes. Choosing the same class again, for example
        // id "A" over a current "A", sends nothing to observers.
        if (!Intrinsics.areEqual(newId, selectedId)) {
            this.selectedOffering.setValue(offering);
        }
    }

    /**
     * Always posts true, whatever the argument is. Through the switchMap, this starts a fresh
     * repository.getInstructorClasses() load each time.
     */
    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        this.refreshRequest.setValue(true);
    }

    public OfferingsViewModel(@NotNull InstructorClassRepository instructorRepository) {
        super();
        Intrinsics.checkNotNullParameter(instructorRepository, "instructorRepository");
        this.repository = instructorRepository;
        // A true trigger loads classes from the repository. A false trigger yields the LiveData
        // made by ApiLiveData.Companion.create().
        LiveData<Resource<ArrayList<Offering>>> offeringsLiveData = Transformations.switchMap(this.refreshRequestLiveData,  new Function<Boolean, LiveData<Resource<ArrayList<Offering>>>>() {

            @Override
            public final LiveData<Resource<ArrayList<Offering>>> apply(Boolean refresh) {
                LiveData result;
                Intrinsics.checkNotNullExpressionValue(refresh, "it");
                if (refresh.booleanValue()) {
                    result = (LiveData)repository.getInstructorClasses();
                } else {
                    result = (LiveData)ApiLiveData.Companion.create();
                }

                return result;
            }
        });
        Intrinsics.checkNotNullExpressionValue(offeringsLiveData, "Transformations.switchMa…ntLiveData.create()\n    }");
        this.offeringsLiveData = offeringsLiveData;
        this.filters = new MutableLiveData<>();
        this.filteredOfferings = new MediatorLiveData<Resource<ArrayList<Offering>>>();
        this.searchedOfferings = new MediatorLiveData<Resource<ArrayList<Offering>>>();
        this.pickerOptions = new MutableLiveData<>();
        // Runs each time the loaded resource changes. A SUCCESS result is filtered again, and any
        // other status is copied through unchanged.
        this.filteredOfferings.addSource(this.offeringsLiveData, new Observer<Resource<ArrayList<Offering>>>() {

            public final void onChanged(Resource<ArrayList<Offering>> resource) {

                MutableLiveData<Boolean> emptyStateData = emptyState;
                Collection<Offering> offerings = resource.getData();

                // True when the load succeeded with a non-empty list, and also whenever refreshing
                // is false, whatever the status is.
                emptyStateData.setValue(resource.getStatus() == Status.SUCCESS && offerings != null && !offerings.isEmpty() || !refreshing);
                if(resource != null && resource.getStatus() != Status.SUCCESS) {
                    filteredOfferings.setValue(
                            offeringsLiveData.getValue());
                } else {
                    filteredOfferings.setValue (
                            applyFilters());
                }

            }
        });
        // Runs when the filter map is replaced. If the current load has succeeded, it filters that
        // list again.
        this.filteredOfferings.addSource(this.filters, new Observer<HashMap<Integer, Integer>>() {

            public final void onChanged(HashMap<Integer, Integer> filterValues) {
                Resource current = (Resource)offeringsLiveData.getValue();
                Status status;
                if (current != null) {
                    status = current.getStatus();
                } else {
                    status = null;
                }

                if (status != Status.SUCCESS) {
                    searchedOfferings.setValue((Resource) offeringsLiveData.getValue());
                } else {
                    filteredOfferings.setValue(applyFilters());
                }

            }
        });
        // Runs again each time the filtered list changes. Only a SUCCESS result goes through the
        // name search.
        this.searchedOfferings.addSource(this.filteredOfferings, new Observer<Resource<ArrayList<Offering>>>() {

            public final void onChanged(Resource<ArrayList<Offering>> resource) {
                if (resource.getStatus() != Status.SUCCESS) {
                    searchedOfferings.setValue(filteredOfferings.getValue());
                } else {
                    searchedOfferings.setValue(applySearch());
                }

            }
        });
        // A new query searches again over the current filtered list, but only while that list's
        // status is SUCCESS.
        this.searchedOfferings.addSource(this.searchQuery, new Observer<String>() {

            public final void onChanged(String query) {
                Resource current = filteredOfferings.getValue();
                Status status;
                if (current != null) {
                    status = current.getStatus();
                } else {
                    status = null;
                }

                if (status != Status.SUCCESS) {
                    searchedOfferings.setValue(filteredOfferings.getValue());
                } else {
                    searchedOfferings.setValue(applySearch());
                }

            }
        });
        // Default filter map: key 1 is 100 and key 2 is the res_startDateDesc string id.
        // hasDefaultFilters checks for exactly these values.
        this.filters.setValue(MapsKt.hashMapOf(new Pair[]{TuplesKt.to(Integer.valueOf(1), Integer.valueOf(100)), TuplesKt.to(Integer.valueOf(2), Integer.valueOf(R.string.res_startDateDesc))}));
    }

}
