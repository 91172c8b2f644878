/*
 * Sends a PUT to a brilalor task's changeduedate endpoint with the date string as the body. No
 * handler is passed, and both success and errors are ignored.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ChangeTaskDueDateRequest extends MobileRequest {
    private static String taskPath = "/Saba/api/performance/brilalor/task/"; //taskId/changeduedate";

    /**
     * Updates the due date of the Task
     */
    public ChangeTaskDueDateRequest(String taskDetails, String date) {
        // For example, a taskDetails of "42" gives ".../task/42/changeduedate".
        super(taskPath + taskDetails + "/changeduedate", "PUT", date, false, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {

    }

    @Override
    protected void logError(String errorMessage) {

    }
}
