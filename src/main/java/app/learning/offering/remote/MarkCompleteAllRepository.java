/*
 * Sends a mark-complete-all POST for one enrollment and exposes the outcome as LiveData of
 * ApiResponse<String>. The url field holds a template with two %s slots; markCompleteAll fills
 * them with the offering id and the attendance flag, and encodeHeaderValue can swap the template
 * before that. The request runs inside a ComputableLiveData's loadFromDisk, where the inherited
 * executeRequest reports through a callback into a shared holder. Whatever the holder contains
 * once executeRequest returns becomes the response, and it starts as an error placeholder.
 */
package app.learning.offering.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Arrays;

public final class MarkCompleteAllRepository extends MobileRequest {

    public MarkCompleteAllRepository(AppExecutors executors) {
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        this.executors = executors;
        // Example: offering id "abc" with attendance true formats to
        // .../enrollments/abc/markcompleteall?markClassCompletion=true&markSessionAttendance=true,
        // since %s renders the boxed boolean as true or false.
        this.url = "/Saba/api/learning/enrollments/%s/markcompleteall?markClassCompletion=true&markSessionAttendance=%s";
    }

    /**
     * A replacement template must keep two %s slots in this order, because markCompleteAll always
     * passes exactly the offering id and the flag; String.format throws when a slot has no
     * argument.
     */
    public final void encodeHeaderValue(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }

    public final String getServerUrl() {
        return this.url;
    }

    public final LiveData<ApiResponse<String>> markCompleteAll(String offeringId, String postBody, boolean markSessionAttendance) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");

        return new ComputableLiveData<ApiResponse<String>>(executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // The callbacks below cannot assign a local, so the result lives in this holder;
                // it starts as an error so the caller gets a failure when no callback fires.
                final Ref.ObjectRef result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                MarkCompleteAllRepository markCompleteAllRepository = MarkCompleteAllRepository.this;
                String serverUrlString = markCompleteAllRepository.getServerUrl();
                Object[] obj = {offeringId, markSessionAttendance};
                String format = String.format(serverUrlString, Arrays.copyOf(obj,2));
                Intrinsics.checkExpressionValueIsNotNull(format,"java.lang.String.format(this, *args)");
                // The formatted URL is used for this request only; the url field keeps the template.

                MarkCompleteAllRepository.this.executeRequest(format, "POST", postBody, null, null, null,
                        "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                result.element = ApiResponse.Companion.success(response);
                            }

                            @Override
                            public void showError(Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                return (ApiResponse<String>) result.element;
            };

        }.getLiveData();
    }

    private final AppExecutors executors;
    private String url;

}
