package com.garrinix.spc.request;

import android.os.Handler;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

/** This is the request for recruiting approval. */
public class RecruitingApprovalRequest extends MobileRequest {

    /** URL for recruiting approval request. */
    private static String approvalPathTemplate = "/Saba/api/recruiting/%ROLE%/%ID%/approval/%ACTION%";

    /** Unique identifier for owner of the inbox item. */
    private String ownerId = null;

    /** Handler of call back function of UI view. */
    private Handler.Callback uiCallback = null;

    /** Role of recruiting approval. */
    private String role;

    /** Action of recruiting approval. */
    private String action;

    /**
     * Constructs a new recruiting approval request for a given requisition or job offer.
     * 
     * @param id
     *            the id for the given approval action
     * @param approverId
     *            the approver id of the approval item.
     * @param requisition
     *            true for a requisition, false for a job offer.
     * @param approve
     *            if true, approve, else reject.
     * @param body
     *            json body for request.
     */
    public RecruitingApprovalRequest(final String id, final String approverId, final Handler.Callback callback, final boolean requisition, final boolean approve, final ResponseHandler handler, final String body) {
        // Sent from the constructor. Example: requisition, approve and R1 give
        // /Saba/api/recruiting/requisition/R1/approval/Approve. A null id throws
        // NullPointerException.
        super();
        ownerId = approverId;
        uiCallback = callback;
        final String path = approvalPathTemplate;
        // These exact spellings are compared in onSuccess. Changing either string stops analytics
        // from being tracked.
        action = approve ? "Approve" : "Reject";
        role = requisition ? "requisition" : "joboffer";
        sendWithContentType(path.replace("%ROLE%", role).replace("%ID%", id).replace("%ACTION%", action), "POST", body, handler, "application/json", false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        SPCActivity activity = AppshellConfiguration.getInstance().getActivity();
        activity.dismissProgress();

        // Each of the four role and action pairs maps to one analytics id. An id stays null only
        // for a role outside those two.
        String analyticsID = null;
        if (role.equals("requisition")) {
            if (action.equals("Approve")) {
                analyticsID = "syslv000000000003840";
            } else {
                analyticsID = "syslv000000000003841";
            }
        }
        if (role.equals("joboffer")) {
            if (action.equals("Approve")) {
                analyticsID = "syslv000000000003842";
            } else {
                analyticsID = "syslv000000000003843";
            }
        }
        if (analyticsID != null) {
            AnalyticsUtil.INSTANCE.trackModuleBasic(analyticsID);
        }

        // The refresh is keyed by the approver id and needs the UI callback.
        if (ownerId != null && uiCallback != null) {
            new GetInboxThreadRequest(ownerId, new InboxThreadParser(uiCallback), true);
        }
    }

    @Override
    protected void logError(final String errorMessage) {
        SPCActivity activity = AppshellConfiguration.getInstance().getActivity();
        activity.dismissProgress();
        // Shows only the generic text. The server error message is not displayed.
        activity.showMessageDialog(activity.getResources().getString(R.string.res_actionFailed));
    }
}
