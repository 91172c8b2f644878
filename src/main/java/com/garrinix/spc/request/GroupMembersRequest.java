/*
 * GETs one page of a group's members and passes the raw response to the command. On failure the
 * command receives "API_Failed_Error".
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class GroupMembersRequest extends MobileRequest {

    private static String groupPath = "/Saba/api/platform/mobile/group/";

    public GroupMembersRequest(String groupID, String groupLimit, ResponseHandler cmd){
        // The page size is fixed at 10, and groupLimit is the start index. For example, "20"
        // requests members 20 to 29.
        super(groupPath + groupID + "/member?preferences=limit:10,beginindex:"+groupLimit, "GET", false, cmd, false);
    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler command) {
        super.onError(errorMessage, ex, command);
        if(command != null){
            // The marker lets the command tell a failure apart from real member JSON.
            command.onResult("API_Failed_Error");
        }
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("GDR GetGroupMembersReq", errorMessage);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        resultCommand.onResult(response);
    }

}
