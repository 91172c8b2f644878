package com.garrinix.spc.request;

import android.os.Handler;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** This is the request for enrollment approval. */
public class EnrollmentApprovalRequest extends MobileRequest {

    /** URL for enrollment approval request. */
    private static String pathTemplate = "/Saba/api/learning/enrollments/%s/%s";

    /** Unique identifier for owner of the inbox item. */
    private String ownerId = null;

    /** Handler of call back function of UI view. */
    private Handler.Callback uiCallback = null;

    /** Request body of the enrollment approval. */
    private String body = "{\"auditReason\":%s}";

    /**
     * Boolean to indicate wheteher enrollment is approved or rejected
     */
    private Boolean approved;

    /**
     * Constructor for enrollment approval request.
     * 
     * @param enrollmentId
     *            the enrollment id for the given enrollment approval action
     * @param personId
     *            the person id of the owner of the enrollment approval.
     * @param approve
     *            if true, have service approve enrollment, else reject
     * @param auditReason
     *            reason for approving or rejecting an enrollment
     * @param handler
     *            handler for the given approval request
     */
    public EnrollmentApprovalRequest(final String personId, final String enrollmentId, final Handler.Callback callback, final boolean approve, final String auditReason, final ResponseHandler handler) {
        // Sent from the constructor. Note that personId comes first in the arguments, before
        // enrollmentId, even though the Javadoc lists enrollmentId first.
        super();
        ownerId = personId;
        uiCallback = callback;

        String action = null;
        if (approve) {
            action = "approve";
            approved = true;
        } else {
            action = "reject";
            approved = false;
        }

        // The enrollment id goes into the path. The person id is used only for the refresh.
        final String path = String.format(pathTemplate, enrollmentId, action);

        // The template is formatted once per instance. A null reason becomes the text "null", for
        // example {"auditReason":"null"}.
        body = String.format(body, JSONObject.quote(String.valueOf(auditReason)));
        sendWithContentType(path, "PUT", body, handler, "application/json", false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        // Runs on every success, before analytics and the refresh.
        AppshellConfiguration.getInstance().getActivity().onTimerTick((long) 100);

        if (approved != null) {
            if (approved) {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003838");
            } else {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003839");
            }
        }
        // The refresh is keyed by the owner's person id. It needs the UI callback as well.
        if (ownerId != null && uiCallback != null) {
            new GetInboxThreadRequest(ownerId, new InboxThreadParser(uiCallback), true);
        }
    }

    @Override
    protected void logError(final String errorMessage) {

        BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
        // The localized fallback stays when the body is JSON without an errorMessage. A body that
        // is not JSON is shown raw.
        String nextMessage = AppResources.getResources().getString(R.string.res_fetchDetailFailure);
        try {

            try {
                JSONObject json = new JSONObject(errorMessage);

                if (json.has("errorMessage") && !json.isNull("errorMessage")) {
                    nextMessage = json.getString("errorMessage");
                }

            } catch (JSONException e) {
                e.printStackTrace();

                nextMessage = errorMessage;
            }

        } finally {
            // finally ensures the progress is dismissed and a dialog shown, even if something else
            // throws.
            activity.dismissProgress();
            activity.showMessageDialog(nextMessage);
        }
    }
}
