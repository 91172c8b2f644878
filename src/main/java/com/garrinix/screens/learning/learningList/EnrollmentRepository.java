/*
 * Entry point the learning list uses for its two server calls: the enrollment list and the
 * per-item actions. Each call builds fresh helper objects from the shared AppExecutors, so no
 * state is kept between calls.
 */
package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.LiveData;

import com.garrinix.spc.model.EnrollmentBean;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import java.util.ArrayList;
import java.util.HashMap;

public final class EnrollmentRepository {
    private final AppExecutors appExecutors;

    public EnrollmentRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<ArrayList<EnrollmentBean>>> getEnrollments(String userID, boolean refresh) {
        // userID and refresh are passed through unchanged to EnrollmentListRepository, which gets
        // a new EnrollmentListParser on every call.
        return (new EnrollmentListRepository(this.appExecutors, new EnrollmentListParser())).loadEnrollments(userID, refresh);
    }

    public final LiveData<Resource<HashMap<String, String[]>>> getActions(final String postBody) {
        return (new NetworkResource<HashMap<String, String[]>>() {
            @Override
            protected LiveData<ApiResponse<HashMap<String, String[]>>> createCall() {
                // The LiveData from ActionsRepository becomes the call that NetworkResource wraps
                // into a Resource.
                return (new ActionsRepository(EnrollmentRepository.this.appExecutors, new ActionKeyParser())).encodeHeaderValue(postBody);
            }
        }).getResult();
    }

}
