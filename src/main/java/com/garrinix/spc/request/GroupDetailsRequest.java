/*
 * GETs the full details of a group (expand=all) and hands the raw response to the command. Errors
 * are only logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.DebugLog;

public class GroupDetailsRequest extends MobileRequest {

    private static String groupPath = "/Saba/api/platform/mobile/group/";

    /**
     * Request to get the details of a group from the server
     */
    public GroupDetailsRequest(String groupID, ResponseHandler cmd){
        super(groupPath + groupID + "?expand=all", "GET", false, cmd, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        // The command is called without a null check, so callers must supply one.
        resultCommand.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("GDR GetGroupDetailsReq", errorMessage);
    }
}
