/*
 * PUTs a comment document to ".../heldchecklist/{taskId}/comment" and, on success, dismisses the
 * current activity's progress indicator. The command is handed to the base class but not called
 * here, and logError has an empty body.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;

public class HeldChecklistCommentUpdateRequest extends MobileRequest {
    private static String basePath = "/Saba/api/common/heldchecklist/";

    public HeldChecklistCommentUpdateRequest(String taskId, String commentDocJSON, ResponseHandler command) {
        super(basePath + taskId + "/comment", "PUT", commentDocJSON, true, command, false);
    }

    @Override
    protected void logError(String errorMessage) {

    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
    }
}
