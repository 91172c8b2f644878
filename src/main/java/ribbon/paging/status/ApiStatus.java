/*
 * An immutable status-plus-message value used to report paging progress. Three shared instances
 * cover loading, success and error, reachable through both the static getters and Companion.
 * Callers derive variants with copy or copy$default, which build a new object instead of changing
 * one. equals and hashCode compare by value, so two instances with the same status and message are
 * equal.
 */
package ribbon.paging.status;

import app.network.resource.Status;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiStatus {
    private static final ApiStatus error;
    private static final ApiStatus loading;
    private static final ApiStatus success;
    /**
     * Companion's getters forward to the static getters, so both routes return the same shared
     * instances.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final String msg;
    private final Status status;

    public static final ApiStatus getError() {
        return ApiStatus.error;
    }

    public static final ApiStatus getLoading() {
        return ApiStatus.loading;
    }

    public static final ApiStatus getSuccess() {
        return ApiStatus.success;
    }

    /**
     * Both arguments must be non-null; the checks throw otherwise.
     */
    public ApiStatus(Status status2, String msg2) {
        Intrinsics.checkParameterIsNotNull(status2, "status");
        Intrinsics.checkParameterIsNotNull(msg2, "msg");
        this.status = status2;
        this.msg = msg2;
    }

    public final Status getStatus() {
        return this.status;
    }


    /**
     * Bits of i choose which arguments are replaced by this object's values: bit 1 keeps status
     * and bit 2 keeps msg. For example, i = 1 keeps the status and takes str as the new message.
     * obj is not read.
     */
    public static ApiStatus copy$default(ApiStatus apiStatus, Status status2, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            status2 = apiStatus.status;
        }
        if ((i & 2) != 0) {
            str = apiStatus.msg;
        }
        return apiStatus.copy(status2, str);
    }

    public final ApiStatus copy(Status status2, String msg2) {
        Intrinsics.checkParameterIsNotNull(status2, "status");
        Intrinsics.checkParameterIsNotNull(msg2, "msg");
        return new ApiStatus(status2, msg2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiStatus) {
                ApiStatus apiStatus = (ApiStatus) obj;
                if (Intrinsics.areEqual(this.status, apiStatus.status) && Intrinsics.areEqual(this.msg, apiStatus.msg)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Status status2 = this.status;
        int i = 0;
        // Status hash times 31 plus msg hash, with 0 used for a null field.
        int hashCode = (status2 != null ? status2.hashCode() : 0) * 31;
        String str = this.msg;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ApiStatus(status=" + this.status + ", msg=" + this.msg + ")";
    }

    static {
        // Built once during class initialisation, so every caller shares these three instances.
        Status status2 = Status.LOADING;
        String str = "Loading";
        loading = new ApiStatus(status2, str);
        success = new ApiStatus(Status.SUCCESS, "Success");
        error = new ApiStatus(Status.ERROR, "");
    }

    public static final class Companion {
        private Companion() {
        }

        public final ApiStatus getLoading() {
            return ApiStatus.getLoading();
        }

        public final ApiStatus getSuccess() {
            return ApiStatus.getSuccess();
        }

        public final ApiStatus getError() {
            return ApiStatus.getError();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
