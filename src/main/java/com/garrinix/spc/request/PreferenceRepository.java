/*
 * Saves a landing-page preference for an employee through a NetworkBoundResource whose
 * loadFromDisk hook issues the POST. The path has two %s slots, filled with empId and
 * landingPageId, around a fixed preference id. The outcome reaches the caller as an ApiResponse
 * inside LiveData.
 */
package com.garrinix.spc.request;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class PreferenceRepository extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String preferencePath;

    public PreferenceRepository(AppExecutors appExecutors) {
        super();
        // Rejects a null appExecutors through the Kotlin intrinsic check before storing it.
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.preferencePath = "/Saba/api/people/setPreference/%s/prefr000000000001041/%s";

    }

    public final LiveData<ApiResponse<String>> setPreference(final String empId, final String landingPageId) {
        // Both ids are checked for null up front; empId "E1" and landingPageId "L2" give
        // "/Saba/api/people/setPreference/E1/prefr000000000001041/L2".
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        Intrinsics.checkParameterIsNotNull(landingPageId, "landingPageId");
        LiveData<ApiResponse<String>> liveData = new NetworkBoundResource<ApiResponse<String>>(this.appExecutors) {

            @Override
            protected ApiResponse<String> loadFromDisk() {
                // Holds the outcome set by the callback; starts as an error
                final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                final PreferenceRepository repository = PreferenceRepository.this;
                final String format = repository.preferencePath;
                final StringCompanionObject instance = StringCompanionObject.INSTANCE;
                // Only the message text for the check below.
                final String s = "java.lang.String.format(format, *args)";
                final Object[] copyOf = Arrays.copyOf(new Object[] { empId, landingPageId }, 2);
                final String format2 = String.format(format, copyOf);
                Intrinsics.checkExpressionValueIsNotNull(format2, s);
                // The callback overwrites result.element with success(data) or error(t).
                repository.executeRequest(format2, "POST", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {

                    @Override
                    public void showMessage(String data) {
                        Intrinsics.checkParameterIsNotNull(data, "response");
                        result.element = ApiResponse.Companion.success(data);
                    }

                    @Override
                    public void showError(Throwable t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        result.element = ApiResponse.Companion.error(t);
                    }
                });
                // Returns whatever result.element holds when executeRequest returns: the initial
                // "errorMessage" error unless a callback has already run by then.
                return result.element;
            }
        }.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object :\n            Com\u2026     }\n        }.liveData");
        return liveData;
    }
}
