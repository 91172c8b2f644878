/*
 * Failed API result that holds an error message; equality, hash and text form all depend only on
 * that message.
 */
package app.network.resource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApiErrorResponse<T> extends ApiResponse<T> {

    @NotNull
    private final String errorMessage;

    public ApiErrorResponse(@NotNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NotNull
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Instances with equal messages are equal whatever their type argument, so an
     * ApiErrorResponse<String> and an ApiErrorResponse<Integer> both built from "x" match;
     * Intrinsics.areEqual compares null-safely.
     */
    public boolean equals(@Nullable Object other) {

        if (this != other) {
            Object otherEq = other;
            return otherEq instanceof ApiErrorResponse
                    && Intrinsics.areEqual(this.errorMessage, (Object) ((ApiErrorResponse) otherEq).errorMessage);
        } else {
            return true;
        }
    }

    public int hashCode() {
        String message = this.errorMessage;
        // The null branch yields 0, keeping hashCode consistent with the null-safe equals.
        return message != null ? message.hashCode() : 0;
    }

    @NotNull
   public String toString() {
        return "ApiErrorResponse(errorMessage=" + this.errorMessage + ")";
    }
}
