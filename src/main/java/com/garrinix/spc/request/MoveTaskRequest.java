/*
 * PUTs the caller's task details as the request body to the brilalor movetask endpoint. No handler
 * is passed, and success and errors are ignored.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class MoveTaskRequest extends MobileRequest {
    private static String movetaskPath = "/Saba/api/performance/brilalor/movetask";

    /**
     * Moves a brilalor task.
     * @param taskDetails request body
     */
    public MoveTaskRequest(String taskDetails) {
        super(movetaskPath, "PUT", taskDetails, false, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {

    }

    @Override
    protected void logError(String errorMessage) {

    }
}
