package com.garrinix.spc.request;

import android.os.Handler;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONObject;

/** This is the request for transcript approval. */
public class TranscriptApprovalRequest extends MobileRequest {

    /** Unique identifier for owner of the inbox item. */
    private String ownerId = null;

    /** Handler of call back function of UI view. */
    private Handler.Callback uiCallback = null;

    /** Unique identifier used to refresh the item after the action. */
    private String transcriptId;

    /**
     * Boolean to indicate wheteher transcript is approved or rejected
     */
    private Boolean approved;

    /**
     * Constructs a new transcript approval request for a given transcript.
     * 
     * @param id
     *            the id used to refresh the item after the action
     * @param transcriptOwnerId
     *            the owner id of the transcript approval
     * @param callback
     *            call back function for the approval request
     * @param approve
     *            if true, have service approve transcript, else reject
     * @param auditReason
     *            reason for approving or rejecting an transcript
     * @param handler
     *            handler for the given approval request
     */
    public TranscriptApprovalRequest(final String id, final String transcriptOwnerId, final Handler.Callback callback, final boolean approve, final String auditReason, final ResponseHandler handler) {
        // The request is sent from the constructor. The path uses the owner id, while transcriptId
        // is used only for the later refresh.
        super();
        ownerId = transcriptOwnerId;
        uiCallback = callback;
        // If no id is given, transcriptId stays null and the refresh after success is skipped.
        if (id != null) {
            transcriptId = id;
        }

        String action = null;
        if (approve) {
            action = "approve";
            approved = true;
        } else {
            action = "reject";
            approved = false;
        }

        final String path = String.format("/Saba/api/learning/transcript/%s/%s", ownerId, action);

        // String.valueOf turns a null reason into "null". quote escapes it for JSON. Example: say
        // "ok" becomes {"auditReason":"say \"ok\""}, and null becomes {"auditReason":"null"}.
        final String body = String.format("{\"auditReason\":%s}", JSONObject.quote(String.valueOf(auditReason)));
        sendWithContentType(path, "PUT", body, handler, "application/json", false);
    }

    @Override
    protected void onSuccess(final String jsonResponse, ResponseHandler callback) {
        // The constructor always sets approved, so one of the two analytics ids is always tracked.
        if (approved != null) {
            if (approved) {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003844");
            } else {
                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003845");
            }
        }

        // A refresh needs the owner, the UI callback and the transcript id. The task is created
        // only for its effects and is not kept.
        if (ownerId != null && uiCallback != null && transcriptId != null) {
            new GetInboxThreadRequest(transcriptId, new InboxThreadParser(uiCallback), true);
        }
    }

    @Override
    protected void logError(final String errorMessage) {
        // The activity is read at error time. The dialog adds the raw error text after the
        // localized prefix.
        SPCActivity activity = AppshellConfiguration.getInstance().getActivity();
        activity.dismissProgress();
        activity.showMessageDialog(activity.getResources().getString(R.string.res_actionFailed) + ": " + errorMessage);
    }
}
