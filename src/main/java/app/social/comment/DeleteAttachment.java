/*
 * Deletes one attachment from a check-in and exposes the server's reply as LiveData.
 * deleteAttachment builds an anonymous NetworkBoundResource whose loadFromDisk fills both ids into
 * the path template and issues a DELETE with no body through the inherited executeRequest. It then
 * returns the value in an ObjectRef that DeleteAttachmentCallback overwrites with a success or an
 * error.
 */
package app.social.comment;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Arrays;

public final class DeleteAttachment extends MobileRequest {

    /**
     * Passed to each NetworkBoundResource this class creates.
     */
    private final AppExecutors executors;

    /**
     * The two %s slots are filled in order: check-in id first, attachment id second. For example,
     * "42" and "9" give ".../brilalor/42/9/deleteAttachment", and swapping them targets a
     * different path.
     */
    private final String path = "/Saba/api/performance/brilalor/%s/%s/deleteAttachment";

    public DeleteAttachment(AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.executors = appExecutors;
    }


    /**
     * Returns the template with both %s slots unfilled.
     */
    public final String getServerUrl() {
        return this.path;
    }

    public final LiveData<ApiResponse<String>> deleteAttachment(String checkInId, String attachmentId) {
        Intrinsics.checkParameterIsNotNull(checkInId, "checkInId");
        Intrinsics.checkParameterIsNotNull(attachmentId, "attachmentId");
        LiveData<ApiResponse<String>> apiResponse = ((new NetworkBoundResource<ApiResponse<String>>(this.executors) {
            @Override
            protected ApiResponse loadFromDisk() {
                final ObjectRef holder = new ObjectRef();
                // Preset so that, if no callback has fired when executeRequest returns, callers
                // still receive an error result.
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                DeleteAttachment addAttachment = DeleteAttachment.this;
                StringCompanionObject stringCompObj = StringCompanionObject.INSTANCE;
                // Arrays.copyOf with length 2 keeps both ids, in order.
                String url = String.format(addAttachment.getServerUrl(), Arrays.copyOf(new Object[]{checkInId,attachmentId}, 2));
                Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
                addAttachment.executeRequest(url,"DELETE",null,null, null,null,"application/json",true, null,null,false,true,new DeleteAttachmentCallback(holder));
                // Holds the callback's result if it ran before this point, otherwise the preset
                // error.
                return (ApiResponse) holder.element;
            }
        }).asLiveData());
        Intrinsics.checkExpressionValueIsNotNull(apiResponse, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return apiResponse;


    }
}
