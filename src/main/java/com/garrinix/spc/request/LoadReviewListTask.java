package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.RelativeTimeFormatter;

/**
 * Loads the current rater's score of a review (overall rating, comments and completion), which
 * the caller's RaterScoreRequest reads from the Map.RaterScore object of the answer.
 */
public class LoadReviewListTask extends MobileRequest {

    public LoadReviewListTask(String reviewId, RelativeTimeFormatter command) {
        super("/Saba/api/performance/reviews/" + reviewId + "/raterScore", "GET", false, command, false);
    }

    @Override
    protected void onSuccess(String response, RelativeTimeFormatter resultCommand) {
        resultCommand.onResult(response);
    }
}
