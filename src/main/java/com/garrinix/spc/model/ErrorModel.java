/*
 * An immutable error value with an API error code, an error code and a message, any of which may
 * be null. Equality, hashing and printing all use all three fields.
 */
package com.garrinix.spc.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorModel {
    @SerializedName("apiErrorCode")
    private final Integer apiErrorCode;
    @SerializedName("errorCode")
    private final Integer errorCode;
    @SerializedName("errorMessage")
    private final String errorMessage;

    public ErrorModel(Integer apiErrorCode, Integer errorCode, String errorMessage) {
        this.apiErrorCode = apiErrorCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    // Default-argument constructor: each set bit in defaultsMask replaces the matching argument with null.
    public ErrorModel(Integer apiErrorCode, Integer errorCode, String errorMessage, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 7 (1|2|4), all three arguments are replaced and every field ends up null,
        // which the no-argument constructor relies on. Mask 2 would null only errorCode.
        this((defaultsMask & 1) != 0 ? null : apiErrorCode,
                (defaultsMask & 2) != 0 ? null : errorCode,
                (defaultsMask & 4) != 0 ? null : errorMessage);
    }

    public ErrorModel() {
        this((Integer)null, (Integer)null, (String)null, 7, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be an ErrorModel
        // whose three fields match, and areEqual treats two nulls as equal.
        if (this != other) {
            if (other instanceof ErrorModel) {
                ErrorModel model = (ErrorModel)other;
                if (Intrinsics.areEqual(this.apiErrorCode, model.apiErrorCode) && Intrinsics.areEqual(this.errorCode, model.errorCode) && Intrinsics.areEqual(this.errorMessage, model.errorMessage)) {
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
        Integer apiCode = this.apiErrorCode;
        // Folds the fields in order with multiplier 31, counting null as 0. For example,
        // apiErrorCode 1, errorCode 2 and a null message give (1*31 + 2)*31 + 0 = 1023.
        int result = (apiCode != null ? apiCode.hashCode() : 0) * 31;
        Integer code = this.errorCode;
        result = (result + (code != null ? code.hashCode() : 0)) * 31;
        String message = this.errorMessage;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ErrorModel(apiErrorCode=" + this.apiErrorCode + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ")";
    }
}
