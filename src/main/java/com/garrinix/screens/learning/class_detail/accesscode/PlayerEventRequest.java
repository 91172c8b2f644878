/*
 * Posts a content player event and returns the raw reply as LiveData. raiseEvent fills the event
 * type, context, subscription and activity ids into a path template, presets an error in a shared
 * cell and posts postData. A PlayerEventCallback bound to the cell stores the response body or the
 * failure. The method returns whatever the cell holds when executeRequest returns.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class PlayerEventRequest extends MobileRequest {
    private final AppExecutors appExecutors;
    private final String path;

    @NotNull
    public final LiveData<ApiResponse<String>> raiseEvent(final String contextId,
                                                             @NotNull final String subscriptionId,
                                                             @NotNull final String scoId,
                                                             @NotNull final String eventType,
                                                             @NotNull final String postData){
        Intrinsics.checkParameterIsNotNull(contextId, "contextId");
        Intrinsics.checkParameterIsNotNull(subscriptionId, "subscriptionId");
        Intrinsics.checkParameterIsNotNull(scoId, "scoId");
        Intrinsics.checkParameterIsNotNull(eventType, "eventType");
        Intrinsics.checkParameterIsNotNull(postData, "postData");
        final String body = postData;
        final NetworkBoundResource<ApiResponse<String>> resource = new
                NetworkBoundResource<ApiResponse<String>>(appExecutors){
                    @NotNull
                    protected ApiResponse<String> loadFromDisk() {
                        final Ref.ObjectRef<ApiResponse<String>> result = new Ref.ObjectRef<>();
                        // Kept only when neither callback method writes before executeRequest
                        // returns; any reply body, even an empty one, replaces it with success.
                        result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                        // Argument order matches the template's slots: eventType, contextId,
                        // subscriptionId, scoId. For example, ("start","c1","s1","a1") gives
                        // .../event/start/context/c1/subscription/s1/activity/a1.
                        String pathWithId = String.format(path,Arrays.copyOf(new Object[]{eventType,contextId,subscriptionId,scoId},4));
                        Intrinsics.checkExpressionValueIsNotNull(pathWithId, "java.lang.String.format(format, *args)");
                        executeRequest(
                                pathWithId,
                                "POST",
                                body,
                                null,
                                null,
                                null,
                                "application/json",
                                true,
                                null,
                                null,
                                false,
                                true,
                                new PlayerEventCallback(result));
                        return result.element;
                    }
                };
        LiveData<ApiResponse<String>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026     }\n        }.liveData");
        return liveData;
    }
    public PlayerEventRequest(@NotNull AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        // Four %s slots, filled positionally by raiseEvent.
        this.path = "/Saba/api/content/playerevent/raiseevent/event/%s/context/%s/subscription/%s/activity/%s";
    }
}
