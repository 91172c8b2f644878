/*
 * Loads a value with loadFromDisk on the disk I/O executor and posts it to a LiveData when that
 * LiveData gains an active observer. shouldFetch marks that a load is wanted, and isFetching lets
 * only one thread load at a time. Both are AtomicBooleans because several executor threads may run
 * fetchRunnable at once. Subclasses supply loadFromDisk, and callers observe asLiveData.
 */
package app.network.resource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("CanBeFinal")
public abstract class NetworkBoundResource<T> {
    final MutableLiveData<T> result;
    final Executor executor;
    /**
     * Starts true, so the first activation loads; while it stays false, later activations post
     * nothing.
     */
    final AtomicBoolean shouldFetch = new AtomicBoolean(true);
    final AtomicBoolean isFetching = new AtomicBoolean(false);

    protected abstract T loadFromDisk();

   public NetworkBoundResource(AppExecutors executors) {
        // Re-fetch callback for active observers; it is built but never kept or scheduled.
        new Runnable() {
            @Override
            public void run() {
                boolean active = result.hasActiveObservers();

                if (shouldFetch.compareAndSet(false, true)) {
                    if(active)
                        executor.execute(fetchRunnable);
                }
            }
        };
        this.executor = executors.diskIO();
        result = new MutableLiveData<T>() {
            @Override
            protected void onActive() {
                executor.execute(fetchRunnable);
            }
        };
    }

    /**
     * As a field initializer this exists before the constructor body runs; it reads result and
     * executor only when it executes.
     */
    private final Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            boolean success;
            do {
                success = false;
                if (isFetching.compareAndSet(false, true)) {
                    T value = null;
                    try {
                        // Loops again if shouldFetch was set during a load, so only the latest
                        // loaded value is posted.
                        while (shouldFetch.compareAndSet(true, false)) {
                            value = loadFromDisk();
                            success = true;
                        }
                        if (success) {
                            result.postValue(value);
                        }
                    } finally {
                        // Released in finally so a throwing loadFromDisk does not block later
                        // fetches; after a success, the outer loop rechecks for a request that
                        // arrived after this release.
                        isFetching.set(false);
                    }
                }
            } while (success && shouldFetch.get());
        }
    };


    public LiveData<T> asLiveData() {
        return result;
    }
}
