package app.network.resource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiSuccessResponse<T> extends ApiResponse<T> {

    private final T body;

    public ApiSuccessResponse(T body) {
        this.body = body;
    }

    /**
     * Can be null, because success(null) is accepted and stored as is. Kotlin callers read it as
     * the platform type T, as they do a Kotlin class's body of type T.
     */
    public final T getBody() {
        return this.body;
    }

    /**
     * Only the bodies are compared; two responses with null bodies are equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            Object otherEq = other;
            return otherEq instanceof ApiSuccessResponse
                    && Intrinsics.areEqual(body, ((ApiSuccessResponse) otherEq).body);
        } else {
            return true;
        }
    }

    public int hashCode() {
        // A null body hashes to 0, which stays consistent with equals.
        Object value = this.body;
        return value != null ? value.hashCode() : 0;
    }

    @NotNull
    public String toString() {
        return "ApiSuccessResponse(body=" +body+ ")";
    }

}
