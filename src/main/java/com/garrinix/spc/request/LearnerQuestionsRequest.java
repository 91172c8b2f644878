/*
 * GETs the learner questions and hands the raw response to the command. On any error the command
 * instead receives null.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class LearnerQuestionsRequest extends MobileRequest {

    private static String learnerQuestionsPath = "/Saba/api/performance/sabapulse/learnerquestions";

    /**
     * Fetches the learner questions
     */
    public LearnerQuestionsRequest(ResponseHandler command) {
        super(learnerQuestionsPath, "GET", false, command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        resultCommand.onResult(response);
    }

    /**
     * super.onError is not called, so base-class error handling is skipped. The command must be
     * non-null in both callbacks.
     */
    @Override
    protected void onError(String error, Exception e, ResponseHandler resultCommand) {
        // A failed request reaches the command as a null response.
        resultCommand.onResult(null);
    }

    @Override
    protected void logError(String errorMessage) {
    }
}
