/*
 * Sets or clears the watch flag of a brilalor task with a PUT, fire-and-forget.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class TaskWatchRequest extends MobileRequest {
    private static String taskPath = "/Saba/api/performance/brilalor/task/";

    /**
     * Sets the watch flag of a brilalor task.
     */
    public TaskWatchRequest(String id, String action, boolean watch, int typeTxt) {
        // For example, "t1", "watch", true and 2 give
        // ".../task/t1/watch?watchFlag=true&useraType=2".
        super(taskPath + id + "/" + action + "?watchFlag=" + watch + "&useraType=" + typeTxt, "PUT", false, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {

    }

    @Override
    protected void logError(String errorMessage) {
    }
}
