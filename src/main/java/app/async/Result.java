/*
 * Models the three states of a background computation, loading, success with data, and failure
 * with an exception, as nested subclasses of one sealed-style type. Success and Error compare and
 * hash by their content, and Loading is a single shared instance.
 */
package app.async;

import kotlin.jvm.internal.Intrinsics;

/**
 * A generic class that holds a value with its loading status.
 */
public abstract class Result<R> {

    /**
     * A private constructor means only the nested classes can extend Result.
     */
    private Result() {}

    public static final class Success<T> extends Result<T> {

        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public final T getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            // Two Success values are equal when their data is equal by a null-safe equals, so two
            // Success(null) values are equal.
            if (this != o) {
                if (o instanceof Result.Success) {
                    Result.Success success = (Result.Success) o;

                    if (Intrinsics.areEqual(this.data, success.data)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Object value = this.data;
            // Null data hashes to 0, which matches the null-safe equals.
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class Error extends Result {

        private final Exception error;

        public Error(Exception data) {
            // A null exception is rejected here, so getError never returns null.
            Intrinsics.checkParameterIsNotNull(data, "data");
            this.error = data;
        }

        public final Exception getError() {
            return this.error;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Result.Error) {
                    Result.Error other = (Result.Error) o;
                    if (Intrinsics.areEqual(this.error, other.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Exception value = this.error;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Error(data=" + this.error + ")";
        }
    }

    public static final class Loading extends Result {
        /**
         * Loading has no equals override, so checks compare against this one instance by identity.
         */
        public static final Result.Loading LOADING = new Result.Loading();

        private Loading() {
            super();
        }
    }
}
