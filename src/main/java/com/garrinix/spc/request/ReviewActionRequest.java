package com.garrinix.spc.request;

import android.os.Handler;

import com.garrinix.spc.response.InboxThreadParser;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/** This is the request to post an action on a performance review and refresh it afterwards. */
public class ReviewActionRequest extends MobileRequest {

    /** Path for performance review requests. */
    private static String reviewsPath = "/Saba/api/performance/reviews/";

    /** review id */
    private String reviewId = null;

    /** callback handle */
    private Handler.Callback callbackHandler = null;

    /**
     * Constructs a new review action request.
     * 
     * @param id
     *            unique identifier of the review
     * @param callbackHandler
     *            handler for call back
     */
    public ReviewActionRequest(final String id, final String itemTotalPercentage, final String jsonBody, final ResponseHandler callback, final Handler.Callback callbackHandler) {
        // itemTotalPercentage is appended as the itemWeight query value, unencoded.
        super(reviewsPath + id + "/action?itemWeight=" + itemTotalPercentage, "POST", jsonBody, false, callback, false);
        reviewId = id;
        this.callbackHandler = callbackHandler;
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        // Success only starts a refresh. The task is created for its effects and the callback is
        // not invoked.
        if (reviewId != null && callbackHandler != null) {
            new GetInboxThreadRequest(reviewId, new InboxThreadParser(callbackHandler), true);
        }
    }

    /**
     * Errors are not logged here.
     */
    @Override
    protected void logError(final String errorMessage) {}

    public ReviewActionRequest(final String id, final String jsonBody, final ResponseHandler callback, final Handler.Callback callbackHandler) {
        // Leaves an empty query after the trailing "?". Otherwise it behaves like the constructor
        // that takes a weight.
        super(reviewsPath + id + "/action?", "POST", jsonBody, false, callback, false);
        reviewId = id;
        this.callbackHandler = callbackHandler;
    }
}
