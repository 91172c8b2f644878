/*
 * Holds screen state for a person view: a plain loading flag, a progress LiveData, error events
 * and a count LiveData that starts at 0. The FetchPersonUseCase passed in is checked for null but
 * not kept, so this class starts no requests itself.
 */
package app.impression.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.util.SingleLiveEvent;

import app.impression.usecase.FetchPersonUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class PersonViewModel extends ViewModel {
    /**
     * A plain field with no LiveData, so changing it notifies no observer.
     */
    private boolean loading;
    private final MutableLiveData<Boolean> progressLiveData = new MutableLiveData();
    private final SingleLiveEvent<String> errorEvents = new SingleLiveEvent();
    /**
     * Set to 0 in the constructor, so observers see 0 before any update.
     */
    private MutableLiveData<Integer> countLiveData;

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getProgress() {
        return this.progressLiveData;
    }

    public final SingleLiveEvent<String> getErrorEvents() {
        return this.errorEvents;
    }

    public final MutableLiveData<Integer> getCount() {
        return this.countLiveData;
    }

    public PersonViewModel(FetchPersonUseCase fetchPersonUseCase) {
        super();
        Intrinsics.checkParameterIsNotNull(fetchPersonUseCase, "fetchPersonUseCase");
        this.countLiveData = new MutableLiveData();
        this.countLiveData.setValue(Integer.valueOf(0));
    }
}
