/*
 * Uploads one attachment to a check-in and exposes the server's reply as LiveData.
 * uploadAttachment builds an anonymous NetworkBoundResource whose loadFromDisk puts the check-in
 * id into the path template. It then hands the file names, stream and fileType to the inherited
 * executeRequest as multipart/form-data and returns whatever the shared ObjectRef holds
 * afterwards. AddAttachmentCallback writes into that same ObjectRef, so the reply it records
 * replaces the preset error result.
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

import java.io.InputStream;
import java.util.Arrays;

public final class AddAttachment extends MobileRequest {

    /**
     * Passed to every NetworkBoundResource this instance creates.
     */
    private final AppExecutors executors;

    /**
     * The single %s takes the check-in id, e.g. "42" gives
     * "/Saba/api/performance/brilalor/42/addAttachment".
     */
    private final String path = "/Saba/api/performance/brilalor/%s/addAttachment";

    public AddAttachment(AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.executors = appExecutors;
    }

    /**
     * Returns the raw template, not a filled URL; callers must format it with the check-in id.
     */
    public final String getServerUrl() {
        return this.path;
    }


    /**
     * Each call builds a fresh NetworkBoundResource and its own result holder, so no state is
     * shared between calls.
     */
    public final LiveData<ApiResponse<String>> uploadAttachment(String checkInId, String[] uploadFileName, InputStream imageInputStream,
                                                                String fileType) {
        Intrinsics.checkParameterIsNotNull(checkInId, "checkInId");
        Intrinsics.checkParameterIsNotNull(uploadFileName, "uploadFileName");
        Intrinsics.checkParameterIsNotNull(imageInputStream, "imageInputStream");
        Intrinsics.checkParameterIsNotNull(fileType, "fileType");
        LiveData<ApiResponse<String>> apiResponse = ((new NetworkBoundResource<ApiResponse<String>>(this.executors) {
            @Override
            protected ApiResponse loadFromDisk() {
                // Stays an error unless the request callback sets another result.
                final ObjectRef holder = new ObjectRef();
                holder.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                AddAttachment addAttachment = AddAttachment.this;
                StringCompanionObject stringCompObj = StringCompanionObject.INSTANCE;
                String url = String.format(addAttachment.getServerUrl(), Arrays.copyOf(new Object[]{checkInId}, 1));
                Intrinsics.checkExpressionValueIsNotNull(url, "java.lang.String.format(format, *args)");
                addAttachment.executeRequest(url,"POST","", uploadFileName, imageInputStream,null,"multipart/form-data",true, fileType,null,false,true,new AddAttachmentCallback(holder));

                // Reads the holder after executeRequest returns. If the callback has run by then,
                // this is its success or error; otherwise it is the preset error.
                return (ApiResponse) holder.element;
            }
        }).asLiveData());
        Intrinsics.checkExpressionValueIsNotNull(apiResponse, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return apiResponse;
    }


}
