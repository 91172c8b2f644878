package com.garrinix.screens.learning.class_detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.p;
import androidx.lifecycle.r;
import androidx.lifecycle.y;

import app.network.resource.Resource;

import e.a.a.c.Function;
import i.z.d.Intrinsics;

/**
 * Holds the ids for one attendance check; posting a code to otpInput starts verification, and
 * otpResult follows it.
 */
public final class ClassAttendanceOtpViewModel extends y {


    private final ClassDetailRepository repository;
    /**
     * Stored apart from otpInput; setting it alone triggers no verification.
     */
    private String otpValue;
    private final r<String> otpInput;
    private String classId;
    private String sessionId;
    private final LiveData<Resource<Boolean>> otpResult;

    public final void setOtpValue(@NonNull String otpValue) {
        Intrinsics.b(otpValue, "<set-?>");
        this.otpValue = otpValue;
    }

    public final void setClassId(@NonNull String classId) {
        Intrinsics.b(classId, "<set-?>");
        this.classId = classId;
    }

    public final void setEmptyValue(@NonNull String otpValue) {
        Intrinsics.b(otpValue, "<set-?>");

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

    public final r<String> getOtpInput() {
        return this.otpInput;
    }

    public final ClassDetailRepository getRepository() {
        return this.repository;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(@NonNull String sessionId) {
        Intrinsics.b(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }

    public ClassAttendanceOtpViewModel(@NonNull final ClassDetailRepository repository) {
        Intrinsics.b(repository, "repository");
        this.repository = repository;
        this.otpValue = "";
        this.otpInput = new r<>();
        this.classId = "";
        this.sessionId = "";
        // classId and sessionId are read when a code arrives, so set them first. switchMap drops
        // the previous check, so only the newest code's result reaches otpResult.
        LiveData<Resource<Boolean>> data = Transformations.switchMap(this.otpInput, new Function<String, LiveData<Resource<Boolean>>>() {

            public final p<Resource<Boolean>> apply(String it) {
                return repository.verifyOtp(it,classId,sessionId);
            }
        });
        Intrinsics.a(data, "Transformations.switchMa…Id , sessionId)\n        }");
        this.otpResult = data;
    }
}
