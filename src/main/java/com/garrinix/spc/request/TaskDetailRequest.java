package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class TaskDetailRequest extends MobileRequest {
    private static String basePath = "/Saba/api/performance/brilalor/task/";


    /**
     * The path is basePath + taskid + "/getdetail". The response is passed on unchanged, and
     * handler must be non-null.
     */
    public TaskDetailRequest(String taskid, ResponseHandler responseSender) {
        super(basePath + taskid + "/getdetail", "GET", false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        responseHandler.onResult(resultStr);
    }

    @Override
    protected void logError(String errorMessage) {

    }

}
