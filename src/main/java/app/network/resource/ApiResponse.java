/*
 * Base of the API result types, with Companion factories for a success, an error and an empty
 * result.
 */
package app.network.resource;

public abstract class ApiResponse<T> {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final <T> ApiResponse<T> success(T body) {
            return new ApiSuccessResponse<T>(body);
        }

        public final <T> ApiErrorResponse<T> error(Throwable error) {
            // A Throwable without a message, such as new IOException(), gives "unknown error"; the
            // error itself must not be null, since getMessage is called on it.
            String message = error.getMessage();
            return new ApiErrorResponse<T>(message != null ? message : "unknown error");
        }

        public final <T> ApiResponse<T> empty() {
            return new ApiEmptyResponse<>();
        }
    }
}
