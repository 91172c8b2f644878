/*
 * Represents the outcome of an operation as a status plus optional data and message, built through
 * the Companion's success, error and loading factories. success and loading set no message. error
 * requires a non-null message and may still carry data. Equality, hashing and toString cover all
 * three fields.
 */
package app.network.resource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {
    public static final Companion Companion = new Companion(null);
    private final T data;
    private final String message;
    private final Status status;

    /**
     * status must be non-null, while data and message may be null.
     */
    public Resource(Status status, T t, String str) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.status = status;
        this.data = t;
        this.message = str;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Resource) && Intrinsics.areEqual(this.status, ((Resource) obj).status) && Intrinsics.areEqual(this.data, ((Resource) obj).data) && Intrinsics.areEqual(this.message, ((Resource) obj).message);
        }
        return true;
    }

    /**
     * Combines the fields as (status*31 + data)*31 + message, counting each null as 0, so objects
     * that are equal under equals hash the same.
     */
    public int hashCode() {
        Status status = this.status;
        int i = 0;
        int hashCode = (status != null ? status.hashCode() : 0) * 31;
        T t = this.data;
        int hashCode2 = (hashCode + (t != null ? t.hashCode() : 0)) * 31;
        String str = this.message;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "Resource(status=" + this.status + ", data=" + this.data + ", message=" + this.message + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final <T> Resource<T> success(T t) {
            return new Resource<>(Status.SUCCESS, t, null);
        }

        /**
         * msg must be non-null, while the data argument may be null.
         */
        public final <T> Resource<T> error(String str, T t) {
            Intrinsics.checkParameterIsNotNull(str, "msg");
            return new Resource<>(Status.ERROR, t, str);
        }

        public final <T> Resource<T> loading(T t) {
            return new Resource<>(Status.LOADING, t, null);
        }
    }
}
