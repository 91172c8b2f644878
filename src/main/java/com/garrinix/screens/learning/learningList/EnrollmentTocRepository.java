/*
 * Fetches the table of contents for one enrollment by appending its ID to a fixed path and issuing
 * a GET inside a NetworkBoundResource. The response passes through this class's parse, which
 * delegates to the injected parser. A non-null list then replaces the error value held in a shared
 * reference. Unlike the enrollment list loader, this class has no connectivity check and no local
 * file fallback.
 */
package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.LiveData;

import com.garrinix.spc.model.EnrollmentAssignment;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;

public final class EnrollmentTocRepository extends MobileRequest implements Parser<ArrayList<EnrollmentAssignment>> {

    private final Parser<ArrayList<EnrollmentAssignment>> parser;
    private final AppExecutors appExecutors;
    private String url;

    public EnrollmentTocRepository(AppExecutors appExecutors,
                                   Parser<ArrayList<EnrollmentAssignment>> parser) {
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.url = "/Saba/api/learning/enrollments/toc/";
    }

    public final LiveData<ApiResponse<ArrayList<EnrollmentAssignment>>> encodeHeaderValue
            (final String enrollmentID) {
        return new NetworkBoundResource<ApiResponse<ArrayList<EnrollmentAssignment>>>(appExecutors){
            @Override
            protected ApiResponse<ArrayList<EnrollmentAssignment>> loadFromDisk() {
                // The ID is appended unencoded, so "abc" produces
                // "/Saba/api/learning/enrollments/toc/abc".
                String requestUrl = url+enrollmentID;
                final Ref.ObjectRef<ApiResponse<ArrayList<EnrollmentAssignment>>> result = new Ref.ObjectRef<>();
                // The default is an error, and the request is the only thing that can replace it.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String format = String.format(requestUrl, Arrays.copyOf(new Object[0], 0));
                executeRequest(format, "GET",null,null,null,null, "application/json", true, null,null,false,true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        ArrayList<EnrollmentAssignment> list = EnrollmentTocRepository.this.parse(response);
                        // A null parse result leaves the error default in place, whereas the list
                        // repository reports that case as empty.
                        if (list != null) {
                            result.element = ApiResponse.Companion.success(list);
                        }
                    }

                    @Override
                    public void showError(Throwable t) {
                        result.element = ApiResponse.Companion.error(t);

                    }
                });
                // Returns whatever the holder contains once executeRequest returns: the parsed
                // list, the callback's error, or the default error.
                return result.element;
            }

        }.asLiveData();
    }

    @Override
    public ArrayList<EnrollmentAssignment> parse(String json) {
        return parser.parse(json);
    }
}
