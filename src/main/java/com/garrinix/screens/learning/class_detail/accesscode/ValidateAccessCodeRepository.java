/*
 * Sends a learner's access code for a class offering and session to the server as a JSON POST, and
 * exposes the outcome as LiveData of ApiResponse. validateAccessCode wraps the call in a
 * NetworkBoundResource that runs on the given executors. Its loadFromDisk step calls
 * executeRequest with a body from RequestBodyBuilder. The request callback writes a success, empty
 * or error response into a shared holder, whose value is then returned. Parsing of the server
 * reply is handed to the injected Parser.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiErrorResponse;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class ValidateAccessCodeRepository<T> extends MobileRequest implements Parser<T> {
    /**
     * The builder's constructor is private, so this static instance is the only one.
     */
    public static final RequestBodyBuilder bodyBuilder = new RequestBodyBuilder();
    private final AppExecutors executors;
    private final Parser<T> parser;

    public ValidateAccessCodeRepository(AppExecutors executors, Parser<T> parser) {
        super();
        this.executors = executors;
        this.parser = parser;
    }

    public final String getServerUrl() {
        return this.endpoint;
    }

    /**
     * A relative path, handed to executeRequest through getServerUrl.
     */
    private final String endpoint = "/Saba/api/learning/offering/validateAccessCode";

    public static final class RequestBodyBuilder {

        private RequestBodyBuilder() {
        }

        public final String buildRequestBody(final String otpValue, String classId,
                                             String sessionId) {

            // Caller-supplied values are quoted and escaped as JSON strings
            return "{\"@type\": \"map\",\"offeringId\":" +
                    JSONObject.quote(classId) + ",\"sessionId\":" + JSONObject.quote(sessionId) + ",\"learnerId\":\"" +
                    com.garrinix.util.AppPreferences.getInstance().getString("userId") +
                    "\",\"instructorId\":\"" + com.garrinix.util.AppPreferences.getInstance().
                    getString("userId") + "\",\"accessCode\":" + JSONObject.quote(otpValue) + "}";

        }

    }

    public final LiveData<ApiResponse<T>> validateAccessCode(final String otpValue,
                                                             final String classId, final String sessionId) {
        return new NetworkBoundResource<ApiResponse<T>>(executors) {
            @Override
            protected ApiResponse<T> loadFromDisk() {
                // The anonymous callback cannot reassign a local variable, so the result goes
                // through this mutable element instead.
                final Ref.ObjectRef holder = new Ref.ObjectRef();
                // Preset to an error, so the return is an error with the message "errorMessage" if
                // neither callback has set a value.
                holder.element = (ApiResponse) ApiResponse.Companion.error(new Throwable("errorMessage"));
                ValidateAccessCodeRepository.this.executeRequest(
                        getServerUrl(), "POST",
                        bodyBuilder.buildRequestBody(otpValue, classId, sessionId), null, null,
                        null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                // A null parse result becomes an empty response rather than a
                                // success.
                                T result = ValidateAccessCodeRepository.this.parse(response);
                                holder.element = (ApiResponse) (result != null ? ApiResponse.Companion.
                                        success(result) : ApiResponse.Companion.empty());
                            }

                            @Override
                            public void showError(Throwable t) {
                                ApiErrorResponse error;
                                try {
                                    // The error's message is read as a JSON body, and its
                                    // errorMessage field becomes the new message. If the message
                                    // is null or not JSON, JSONObject throws, and the catch keeps
                                    // the original throwable.
                                    error = ApiResponse.Companion.error(new Throwable(com.garrinix.spc.model.
                                            JsonUtils.getStringValue("errorMessage", new
                                                    JSONObject(t.getMessage()))));

                                } catch (Exception ex) {
                                    error = ApiResponse.Companion.error(t);
                                }
                                holder.element = (ApiResponse) error;
                            }
                        });

                // Returns whatever value the holder has at this point.
                return (ApiResponse) holder.element;
            }
        }.asLiveData();
    }

    /**
     * Parses server's json response
     */
    @Override
    public T parse(String json) {
        // Implementing Parser lets the callback parse through the repository, which only forwards
        // to the injected parser.
        return parser.parse(json);
    }
}
