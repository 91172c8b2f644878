/*
 * Saves a task by sending the given JSON body as a PUT to a fixed path, and exposes the reply as
 * LiveData of ApiResponse. save builds a NetworkBoundResource whose loadFromDisk issues the
 * request through the inherited executeRequest. It returns what SaveTaskCallback leaves in a
 * shared ObjectRef, which defaults to an error.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SaveTask extends MobileRequest {
    private final AppExecutors executors;

    /**
     * Has no %s placeholder, so it is used as is, without String.format.
     */
    private final String path = "/Saba/api/performance/brilalor/task";

    public SaveTask(AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        executors = appExecutors;
    }

    public final LiveData<ApiResponse<String>> save(String postData) {
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        LiveData<ApiResponse<String>> apiResponse = (new NetworkBoundResource<ApiResponse<String>>(executors) {
            @Override
            protected ApiResponse<String> loadFromDisk() {
                final ObjectRef holder = new ObjectRef();
                Throwable error = (new Throwable("errorMessage"));
                holder.element = ApiResponse.Companion.error(error);
                SaveTask group = SaveTask.this;
                // postData goes in unchanged as the body; no id is part of the URL.
                group.executeRequest(group.getServerUrl(),"PUT",postData,null,null,null,"application/json",true,null,null,false,true,new SaveTaskCallback(holder));
                return (ApiResponse) holder.element;
            }
        }).asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(apiResponse, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return apiResponse;
    }

    public final String getServerUrl() {
        return path;
    }
}
