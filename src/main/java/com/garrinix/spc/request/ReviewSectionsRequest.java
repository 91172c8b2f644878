/*
 * Builds a review-sections URL from the caller's access to the WorkItem, then GETs it and passes
 * the response to the command after the base class's handling. getServerUrl chooses the expand
 * list and the raters parameters from the resolver's mode, roles, decision and the review status.
 * On error it dismisses progress and logs the message.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.page.renderer.ReviewAccessResolver;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class ReviewSectionsRequest extends MobileRequest {
    private String logTag = "GetReviewSectionsRequest";

    public ReviewSectionsRequest(String userId, String holderId, ResponseHandler command, WorkItem workItemObj){
        super(getServerUrl(userId, holderId, workItemObj ), "GET", false,  command, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        super.onSuccess(response, resultCommand);
        resultCommand.onResult(response);;
    }

    @Override
    protected void logError(String errorMessage) {
        // Dismissing progress on failure keeps the spinner from staying on screen.
        AppshellConfiguration.getInstance().getCurrentActivity().dismissProgress();
        DebugLog.logLong(logTag, "errorMessage--"+errorMessage);
    }

    private static String getServerUrl(String userId, String holderId, WorkItem workItemObj ){
        String feedbackExpand = "";
        ReviewAccessResolver resolver = new ReviewAccessResolver(workItemObj);
       // Modes not named in the branches below keep the default path.
       String mode =  resolver.updateState(workItemObj);
        // Default path, used for unlisted modes, and for Write modes that are not admin-only when
        // getDecision returns null.
        String path = "/Saba/api/performance/reviewcontroller/" + userId + "/sections?topSectionsCnt=100&expand=items,actions&holderid="+holderId;

        // The value from getDate is compared below against review status names.
        String reviewStatus = workItemObj.getDate();
        // && binds tighter than ||, so the status exclusion applies only to the Approver check. A
        // reviewer or reviewee always gets "othersfeedback". When feedbackExpand stays empty, the expand
        // lists below start with a comma.
        if (resolver.canReview(workItemObj) || (resolver.hasRole("Reviewee", workItemObj)) || resolver.hasRole("Approver", workItemObj) && !(reviewStatus.equals("ACTIVE") || reviewStatus.equals("DRAFT") || reviewStatus.equals("DISAPPROVE"))){
            feedbackExpand = "othersfeedback";
        }
        // In Write modes, admin-only access always gets raters=all. Otherwise the URL depends on
        // getDecision.
        if (mode.equals("Write") || mode.equals("WriteReadOnly")) {
            if (resolver.isAdminOnly(workItemObj))
                path = "/Saba/api/performance/reviewcontroller/" + userId + "/sections?topSectionsCnt=100&expand=" + feedbackExpand + ",items,actions,ratinglevels,score,feedback,recommendations&raters=all&holderid="+holderId;
            else if (resolver.getDecision(workItemObj) != null) {
                // For example, with decision "R1", a reviewer gets raters=all&currentrater=R1,
                // while any other role gets raters=R1.
                if (resolver.canReview(workItemObj))
                    path = "/Saba/api/performance/reviewcontroller/" + userId + "/sections?topSectionsCnt=100&expand=" + feedbackExpand + ",items,actions,ratinglevels,score,feedback,recommendations&raters=all&holderid="+holderId+
                            "&currentrater=" + resolver.getDecision(workItemObj);
                else
                    path = "/Saba/api/performance/reviewcontroller/" + userId + "/sections?topSectionsCnt=100&expand=" + feedbackExpand + ",items,actions,ratinglevels,score,feedback,recommendations&raters=" + resolver.getDecision(workItemObj) + "&holderid="+holderId;

            }
        }else if(mode.equals("Approve") ||mode.equals("ApproveReadOnly") ||
                mode.equals("Release") ||mode.equals("ReleaseReadOnly") ||
                mode.equals("Finalize") ||mode.equals("FinalizeReadOnly") ||
                mode.equals("Complete") ||
                mode.equals("Cancel")){
            // These modes drop "actions" from the expand list and always use raters=all.
            path = "/Saba/api/performance/reviewcontroller/" + userId + "/sections?topSectionsCnt=100&expand=" + feedbackExpand + ",items,ratinglevels,score,feedback,recommendations&raters=all&holderid="+holderId;
        }
        return  path;

    }
}
