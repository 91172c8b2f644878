/*
 * Holds the class and session ids for an attendance code check and turns each code posted to
 * otpInput into a verification request. otpResult is a switchMap over otpInput, so every new code
 * replaces the previous request and observers see only the latest one's Resource states. The ids
 * are read when a code arrives, so setClassId and setSessionId must be called before the code is
 * posted.
 */
package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.Resource;

import androidx.arch.core.util.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ClassAttendanceOtpViewModel extends ViewModel {


    private final ClassDetailRepository repository;
    /**
     * Kept for callers only; the verification uses the text posted to otpInput, not this field.
     */
    private String otpValue;
    private final MutableLiveData<String> otpInput;
    private String classId;
    private String sessionId;
    private final LiveData<Resource<Boolean>> otpResult;

    public final void setOtpValue(@NonNull String otpValue) {
        // Each setter throws on null rather than storing it.
        Intrinsics.checkParameterIsNotNull(otpValue, "<set-?>");
        this.otpValue = otpValue;
    }

    public final void setClassId(@NonNull String classId) {
        Intrinsics.checkParameterIsNotNull(classId, "<set-?>");
        this.classId = classId;
    }

    public final void setEmptyValue(@NonNull String otpValue) {
        Intrinsics.checkParameterIsNotNull(otpValue, "<set-?>");

    }

    public final String getOtpValue() {
        return this.otpValue;
    }

    public final String getClassId() {
        return this.classId;
    }

    public final LiveData<Resource<Boolean>> getOtpResult() {
        return this.otpResult;
    }

    public final MutableLiveData<String> getOtpInput() {
        return this.otpInput;
    }

    public final ClassDetailRepository getRepository() {
        return this.repository;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(@NonNull String sessionId) {
        Intrinsics.checkParameterIsNotNull(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }

    public ClassAttendanceOtpViewModel(@NonNull final ClassDetailRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        this.otpValue = "";
        this.otpInput = new MutableLiveData<>();
        this.classId = "";
        this.sessionId = "";
        // switchMap subscribes only while otpResult has an active observer. Example: with classId
        // "c1" and sessionId "s1", setting otpInput to "1234" calls verifyOtp("1234", "c1", "s1").
        // A null posted to otpInput fails verifyOtp's parameter check.
        LiveData<Resource<Boolean>> data = Transformations.switchMap(this.otpInput, new Function<String, LiveData<Resource<Boolean>>>() {

            public final MediatorLiveData<Resource<Boolean>> apply(String it) {
                return repository.verifyOtp(it,classId,sessionId);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa…Id , sessionId)\n        }");
        this.otpResult = data;
    }
}
