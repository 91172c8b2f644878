/*
 * GETs a group's activity stream and passes the raw response to the command. On failure the
 * command instead receives the marker string "API_Failed_Error" through the same onResult.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class GetGroupActivityRequest extends MobileRequest {

    private static String groupPath = "/Saba/api/activitystream/group/";

    public GetGroupActivityRequest(String groupId, String filter,  ResponseHandler command){
        // The filter becomes the raw preferences value, for example "limit:10" gives
        // "?preferences=limit:10".
        super(groupPath + groupId + "?preferences=" + filter, "GET", false, command, false);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler command) {
        super.onError(errorMessage, ex, command);
        if(command != null){
            command.onResult("API_Failed_Error");
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("GDR GetGroupActivityReq", errorMessage);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        // Requires a non-null command on success.
        resultCommand.onResult(response);
    }
}
