/*
 * Fetches the actions the mobile app may offer by posting a JSON body to a fixed server path and
 * parsing the reply into a map from keys to action keys. The request is issued inside a
 * NetworkBoundResource, and the value returned by loadFromDisk becomes the LiveData value. Parsing
 * is handed to the injected Parser, which this class also exposes as its own parse method.
 */
package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;

import java.util.HashMap;

public final class ActionsRepository extends MobileRequest implements Parser<HashMap<String, String[]>> {

    private final Parser<HashMap<String, String[]>> parser;
    private final AppExecutors appExecutors;

    /**
     * Server path for the actions request, set once in the constructor.
     */
    private final String actionsPath;

    public ActionsRepository(AppExecutors appExecutors, Parser<HashMap<String, String[]>> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.actionsPath = "/Saba/api/common/actions/mobileCompatibleActions";
    }

    public final LiveData<ApiResponse<HashMap<String, String[]>>> encodeHeaderValue(final String postBody) {
        LiveData data = (new NetworkBoundResource<ApiResponse<HashMap<String, String[]>>>(appExecutors) {

            @Override
            protected ApiResponse<HashMap<String, String[]>> loadFromDisk() {
                // A holder object lets the anonymous callback below replace the value that
                // loadFromDisk returns.
                final kotlin.jvm.internal.Ref.ObjectRef result = new kotlin.jvm.internal.Ref.ObjectRef();
                // The result starts as an error. If neither callback has written it by the time
                // executeRequest returns, the caller still receives an error response.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                ActionsRepository.this.executeRequest(actionsPath, "POST", postBody, null,
                        null, null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                HashMap<String, String[]> map = ActionsRepository.this.parse(response);
                                // A null parse result is reported as empty rather than as an
                                // error.
                                result.element = map != null ? ApiResponse.Companion.success(map) : ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                return (ApiResponse<HashMap<String, String[]>>) result.element;
            }
        }).asLiveData();
        return data;
    }

    @Override
    public HashMap<String, String[]> parse(String json) {
        // Delegates unchanged to the parser given in the constructor.
        return parser.parse(json);
    }
}
