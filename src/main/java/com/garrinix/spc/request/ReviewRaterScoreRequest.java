package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/**
 * Loads the current rater's score of a review (overall rating, comments and completion), which
 * the caller's RaterScoreParser reads from the Map.RaterScore object of the answer.
 */
public class ReviewRaterScoreRequest extends MobileRequest {

    public ReviewRaterScoreRequest(String reviewId, ResponseHandler command) {
        super("/Saba/api/performance/reviews/" + reviewId + "/raterScore", "GET", false, command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        resultCommand.onResult(response);
    }
}
