/*
 * Submits review feedback for a work item with the caller's method and body, and derives the URL
 * from the request code and from the item's access state, tags and labels. Every path uses the
 * work item's title as the review segment. Instead of the server body, the handler receives a
 * fixed marker string: one on success and another on failure.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.page.renderer.ReviewAccessResolver;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.util.List;

public class ReviewFeedbackRequest extends MobileRequest {
    public ReviewFeedbackRequest(String sectionId, String body, ResponseHandler responseHandler, WorkItem workItem, String method, int requestCode) {
        super(feedbackUrl(sectionId, workItem, body, requestCode), method, body, true, responseHandler, false);
    }

    /**
     * body must be non-null. A body naming the rating-level reference type yields no URL;
     * otherwise only the comments are saved, to
     * .../reviews/{title}/feedback?saveCommentsOnly=true.
     */
    private static String feedbackCommentsUrl(String sectionId, WorkItem workItem, String body) {
        new ReviewAccessResolver(workItem);
        String title = workItem.getTitle();
        if (body.contains("com.garrinix.observation.entity.RatingLevelReference")) {
            return null;
        }
        return "/Saba/api/performance/reviews/" + title + "/feedback?saveCommentsOnly=true";
    }

    private static String feedbackUrl(String sectionId, WorkItem workItem, String body, int requestCode) {
        ReviewAccessResolver reviewAccessResolver = new ReviewAccessResolver(workItem);
        String title = workItem.getTitle();
        // Request code 109 only saves the comments
        if (requestCode == 109) {
            return feedbackCommentsUrl(sectionId, workItem, body);
        }
        // Any state other than the four handled below yields a null URL.
        String accessState = reviewAccessResolver.updateState(workItem);
        String reason = workItem.getReason();
        String userId = AppPreferences.getInstance().getString("userId");
        List<String> tags = workItem.getTags();
        if (accessState.equals("BasicReadOnly") || accessState.equals("Prepare")) {
            return null;
        }
        // Write or WriteReadOnly with tag Reviewer, sectionId s1, user u1 and reason c1 gives
        // ...&sectionId=s1&contextId=u1&cycleId=c1. distribution is added to fetch when the labels
        // contain CALIBRATE_REVIEWS. Without the Reviewer tag, only sectionId is sent.
        if (accessState.equals("Write") || accessState.equals("WriteReadOnly")) {
            if (tags.contains("Reviewer")) {
                if (workItem.getLabels().contains("CALIBRATE_REVIEWS")) {
                    return "/Saba/api/performance/reviewcontroller/" + title + "/feedback?fetch=sectionscore,overallscore,distribution&sectionId=" + sectionId + "&contextId=" + userId + "&cycleId=" + reason;
                }
                return "/Saba/api/performance/reviewcontroller/" + title + "/feedback?fetch=sectionscore,overallscore&sectionId=" + sectionId + "&contextId=" + userId + "&cycleId=" + reason;
            }
            return "/Saba/api/performance/reviewcontroller/" + title + "/feedback?fetch=sectionscore,overallscore&sectionId=" + sectionId;
        }
        return null;
    }

    @Override
    protected void logError(String error) {
    }

    @Override
    protected void onError(String response, Exception exception, ResponseHandler responseHandler) {
        super.onError(response, exception, responseHandler);
        // Progress is dismissed after the base handling, whether or not a handler was given.
        AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
        if (responseHandler != null) {
            responseHandler.onResult("API_Failed_Error");
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if (responseHandler != null) {
            // This marker is sent whatever the response body holds.
            responseHandler.onResult("API_Succeeded_Error");
        }
    }
}
