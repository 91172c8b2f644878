/*
 * Posts comment data to a discussion, addressed by appending the discussion id to the comment
 * path; success triggers nothing here and errors are only logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class PostDiscussionCommentRequest extends MobileRequest {
    private static  String commentPath = "/Saba/api/sabasocial/discussion/comment/";

    public PostDiscussionCommentRequest(String discussionId, String commentData,
                                      ResponseHandler dataListener) {
        super(commentPath + discussionId, "POST", commentData, true, dataListener, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler mDataListener) {

    }

    @Override
    protected void logError(String errorMessage) {
        // This log tag matches the one used for activity feedback errors, so the two cannot be
        // told apart by tag.
        DebugLog.logLong("PostActivityCommentReq", "errorMessage = " + errorMessage);
    }
}
