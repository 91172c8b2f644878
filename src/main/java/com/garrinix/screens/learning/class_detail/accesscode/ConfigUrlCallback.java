/*
 * Turns a configuration response into a URL held in a result cell shared with its owner.
 * showMessage reads configURL from the JSON body, rewrites two path segments and stores the
 * outcome as success. showError stores the throwable as an error. The owner creates the cell,
 * presets it and reads it back after the request.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import app.network.resource.ApiResponse;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUrlCallback implements ResponseCallback {
    /**
     * Cell shared with the request that built this callback; whatever is written here is what that
     * request returns.
     */
    final Ref.ObjectRef<ApiResponse<String>> result;

    public void showMessage(@NotNull String response){
        Intrinsics.checkParameterIsNotNull(response, "response");
        try {
            JSONObject dJOBJ = new JSONObject(response);
            // A body without configURL, or one that is not valid JSON, throws JSONException, so
            // the catch leaves result at the owner's preset value.
            String configUrl = (String)dJOBJ.get("configURL");
            if(configUrl!=null) {
                String s = configUrl;
                // Both replacements are case-sensitive. For example,
                // .../MeetNowAttend/x/AppletPlayback becomes .../iPhoneAttend/x/iPhonePlayback,
                // and a URL with neither segment passes through unchanged.
                String
                attendUrl = (s!=null?StringsKt.replace(s, "MeetNowAttend", "iPhoneAttend", false):null);

                String playbackUrl = (attendUrl != null?StringsKt.replace(attendUrl, "AppletPlayback", "iPhonePlayback", false):null);
                if(playbackUrl != null) {
                    result.element = ApiResponse.Companion.success(playbackUrl);
                }
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void showError(@NotNull Throwable t){
        Intrinsics.checkParameterIsNotNull(t, "t");
        result.element = ApiResponse.Companion.error(t);
    }
    ConfigUrlCallback(Ref.ObjectRef<ApiResponse<String>> result) {
        super();
        this.result = result;
    }
}
