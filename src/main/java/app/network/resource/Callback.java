package app.network.resource;

/**
 * A generic interface for callbacks.
 */
public interface Callback<T> {

    /**
     * @param result The result of your request.
     */
    void onResult(T result);
}
