package app.network.resource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Turns the ApiResponse of createCall() into a Resource: loading first, then success with the
 * body (null when the answer was empty) or error with the server's message. Built on the main
 * thread.
 */
public abstract class NetworkResource<T> {
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    public NetworkResource() {
        result.setValue(Resource.Companion.<T>loading(null));
        final LiveData<ApiResponse<T>> call = createCall();
        result.addSource(call, new Observer<ApiResponse<T>>() {
            @Override
            public void onChanged(ApiResponse<T> response) {
                if (response == null) {
                    return;
                }
                result.removeSource(call);
                if (response instanceof ApiSuccessResponse) {
                    result.setValue(Resource.Companion.success(((ApiSuccessResponse<T>) response).getBody()));
                } else if (response instanceof ApiErrorResponse) {
                    result.setValue(Resource.Companion.<T>error(((ApiErrorResponse<T>) response).getErrorMessage(), null));
                } else {
                    result.setValue(Resource.Companion.<T>success(null));
                }
            }
        });
    }

    protected abstract LiveData<ApiResponse<T>> createCall();

    public final LiveData<Resource<T>> getResult() {
        return result;
    }
}
