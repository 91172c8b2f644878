package app.network.resource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData whose value loadFromDisk computes on the disk executor once it first has an active
 * observer; invalidate() computes it again.
 */
public abstract class ComputableLiveData<T> extends NetworkBoundResource<T> {

    public ComputableLiveData(AppExecutors executors) {
        super(executors);
    }

    public LiveData<T> getLiveData() {
        return asLiveData();
    }
}
