package app.impression.viewmodel;

import androidx.lifecycle.r;
import androidx.lifecycle.y;

import com.garrinix.util.SingleLiveEvent;

import app.impression.usecase.FetchPersonUseCase;

import i.z.d.Intrinsics;

public final class PersonViewModel extends y {
    /**
     * Plain flag with no LiveData behind it. Callers set it and read it themselves.
     */
    private boolean loading;
    private final r<Boolean> progressLiveData = new r();
    private final SingleLiveEvent<String> errorEvents = new SingleLiveEvent();
    private r<Integer> countLiveData;

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final r<Boolean> getProgress() {
        return this.progressLiveData;
    }

    public final SingleLiveEvent<String> getErrorEvents() {
        return this.errorEvents;
    }

    public final r<Integer> getCount() {
        return this.countLiveData;
    }

    public PersonViewModel(FetchPersonUseCase fetchPersonUseCase) {
        Intrinsics.b(fetchPersonUseCase, "fetchPersonUseCase");
        super();
        this.countLiveData = new r();
        // Count is given 0 at construction, so readers find a number rather than nothing before
        // any update.
        this.countLiveData.b(Integer.valueOf(0));
    }
}
