/*
 * Posts a check-in payload for one user and reports the outcome as LiveData of ApiResponse of
 * String. postCheckin fills the stored URL template with the user id and sends postData as a JSON
 * POST through the inherited executeRequest. The raw response body is wrapped unparsed as success,
 * and a callback throwable is wrapped as error.
 */
package app.social.comment;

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

public final class ConversationCheckinPoster extends MobileRequest {
    private final AppExecutors executors ;
    /**
     * Template with one %s slot filled by the user id; user "u7" gives
     * /Nimbus/api/performance/conversation/checkinFromConversation/u7.
     */
    private final String url;


    public final String getServerUrl(){
        return url;
    }

    /**
     * Both arguments must be non-null, or the Kotlin checks throw before any request is built;
     * each call creates a new resource.
     */
    public final LiveData<ApiResponse<String>> postCheckin(final String userId, final String postData ){
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(postData, "postData");

        LiveData<ApiResponse<String>> liveData = new NetworkBoundResource<ApiResponse<String>>(executors){
            @Override
            protected ApiResponse<String> loadFromDisk() {
                // Starts as an error, so the result stays an error unless a callback replaces it
                // before executeRequest returns.
                final Ref.ObjectRef<ApiResponse<String>> resource = new Ref.ObjectRef<>();
                resource.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Object[] objArr = {userId};
                String format = String.format(getServerUrl(), Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                ConversationCheckinPoster.this.executeRequest(format, "POST", postData, null,
                        null, null, "application/json", true, null,
                        null, false, true, new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                resource.element =ApiResponse.Companion.success(response);

                            }

                            @Override
                            public void showError(Throwable throwable) {
                                Intrinsics.checkParameterIsNotNull(throwable, "t");
                                resource.element =ApiResponse.Companion.error(throwable);
                            }
                        });
                // Returns the value last stored by the success or error callback.
                return resource.element;
            }
        }.asLiveData();
        return liveData;
    }

    public ConversationCheckinPoster(AppExecutors executors) {
       super();
        Intrinsics.checkParameterIsNotNull(executors, "appExecutors");
        this.executors = executors;
        url = "/Nimbus/api/performance/conversation/checkinFromConversation/%s";
    }
}
