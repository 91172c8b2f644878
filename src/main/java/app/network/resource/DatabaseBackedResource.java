/*
 * Produces a flow of Resource values for one database-backed item, all written to one
 * MediatorLiveData on the main thread. The constructor emits loading, reads the database once and
 * lets shouldFetch choose between showing that data and fetching. While createCall is pending,
 * fetchFromNetwork relays database changes as loading. When the call answers, it saves the result,
 * reports the error with the cached data, or reads the database again. The disk executor runs only
 * saveCallResult, and the Handler brings the work back to the main thread.
 */
package app.network.resource;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * A resource kept in the local database and refreshed from the server: it shows what the database
 * holds while loading, stores the server's answer with saveCallResult on the disk executor, then
 * shows the database again. On a server error the database's data comes with the error message.
 * Built on the main thread.
 */
public abstract class DatabaseBackedResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public DatabaseBackedResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        // loadFromDb and shouldFetch are called from this constructor, before a subclass's own
        // field initialisers have run, so they must not rely on those fields.
        result.setValue(Resource.Companion.<ResultType>loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                // Removing the source first makes this decision run once; later database emissions
                // go to the observers that fetchFromNetwork or showFromDb add.
                result.removeSource(dbSource);
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource);
                } else {
                    showFromDb(dbSource, null);
                }
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                setValue(Resource.Companion.loading(data));
            }
        });
        result.addSource(apiResponse, new Observer<ApiResponse<RequestType>>() {
            @Override
            public void onChanged(final ApiResponse<RequestType> response) {
                if (response == null) {
                    return;
                }
                // Both sources are dropped before showFromDb re-adds one, because MediatorLiveData
                // rejects adding a source it already holds with a different observer.
                result.removeSource(apiResponse);
                result.removeSource(dbSource);
                if (response instanceof ApiSuccessResponse) {
                    appExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveCallResult(((ApiSuccessResponse<RequestType>) response).getBody());
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh loadFromDb reads the rows just saved; it is posted
                                    // to the main thread because addSource and setValue must run
                                    // there.
                                    showFromDb(loadFromDb(), null);
                                }
                            });
                        }
                    });
                } else if (response instanceof ApiErrorResponse) {
                    showFromDb(dbSource, ((ApiErrorResponse<RequestType>) response).getErrorMessage());
                } else {
                    // A response that is neither success nor error, such as an empty body, reads
                    // the database again and shows it as success.
                    showFromDb(loadFromDb(), null);
                }
            }
        });
    }

    /** Shows what source holds: as success, or with the error message when there is one. */
    private void showFromDb(LiveData<ResultType> source, final String error) {
        result.addSource(source, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                setValue(error == null ? Resource.Companion.success(data) : Resource.Companion.error(error, data));
            }
        });
    }

    private void setValue(Resource<ResultType> value) {
        // Equal values are dropped, so a database emission identical to the current Resource does
        // not notify observers again.
        if (!value.equals(result.getValue())) {
            result.setValue(value);
        }
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
