/*
 * POSTs a comment body to a held checklist. On success it only dismisses the current activity's
 * progress indicator, and the response is not passed to the command.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;

public class HeldChecklistCommentRequest extends MobileRequest {

    private static String checklistPath = "/Saba/api/common/heldchecklist/";

    public HeldChecklistCommentRequest(
            String checklistId,
            String jsonBody,
            ResponseHandler command){
        super(checklistPath + checklistId + "/comment", "POST", jsonBody, true,  command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        // Assumes a current activity exists, normally one that showed progress before sending.
        AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
    }

    @Override
    protected void logError(String errorMessage) {
    }
}
