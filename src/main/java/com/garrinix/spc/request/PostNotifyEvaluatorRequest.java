/*
 * Notifies the evaluators of a held checklist task. The constructor turns the non-null evaluator
 * ids into a typed JSON list and POSTs it, keeping the names for the success message. Success and
 * failure both dismiss progress on the current activity and show a dialog, built from the joined
 * names or from the server's error text.
 */
package com.garrinix.spc.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PostNotifyEvaluatorRequest extends MobileRequest {
    private String[] evaluatorNames = null;

    public PostNotifyEvaluatorRequest(final String setTaskId, final String[] evaluatorNames, final String[] evaluatorIds, ResponseHandler listener) {
        // With a null id array nothing is sent and the names aren't kept, so the object does
        // nothing.
        if (evaluatorIds != null) {
            this.evaluatorNames = evaluatorNames;
            final StringBuilder contentSb = new StringBuilder();
            for (int i = 0, size = evaluatorIds.length; i < size; ++i) {
                if (evaluatorIds[i] != null) {
                    // Every id after the first one written opens with a closing quote, a comma and
                    // an opening quote for the next one.
                    if (contentSb.length() > 0) contentSb.append("\",\"");
                    else contentSb.append("\"");
                    contentSb.append(evaluatorIds[i]);
                }
            }

            // The closing quote is added only when at least one id was written. For ids {"a",
            // null, "b"} the body is ["java.util.ArrayList",["a","b"]]; with no non-null ids it is
            // ["java.util.ArrayList",[]].
            final String content = "[\"java.util.ArrayList\",[" + (contentSb.length() > 0 ? contentSb.append("\"") : contentSb) + "]]";
            DebugLog.logLong("PostNotifyEvaluatorRequest", "postData = " + content);
            postNotify(setTaskId, content, listener);
        }
    }

    private void postNotify(String setTaskId, String postData, ResponseHandler listener) {
        final String requestPath = "/Saba/api/common/heldchecklist/" + setTaskId + "/notifyevalutor";
        // The constructor relies on the base no-argument constructor, so path, method, body and
        // content type are all supplied here.
        sendWithContentType(requestPath, "POST", postData, listener, "application/json", false);
    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("PostNotifyEvaluatorRequest", "errorMessage = " + errorMessage);
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        // The generic detail-failure string is the default, replaced by the body's "errorMessage"
        // when that is present and non-null.
        String getErrorMessage = AppResources.getResources().getString(R.string.res_fetchDetailFailure);

        try {
            JSONObject errorObject = new JSONObject(errorMessage);
            if (errorObject.has("errorMessage") && !errorObject.isNull("errorMessage"))
                getErrorMessage = errorObject.getString("errorMessage");
        } catch (JSONException e) {
            // Text that isn't JSON is shown as it is.
            e.printStackTrace();
            getErrorMessage = errorMessage;
        } finally {
            activity.dismissProgress();
            activity.showMessageDialog(getErrorMessage);
        }
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        activity.dismissProgress();
        StringBuilder evaluatorName = new StringBuilder("Evaluator");

        // Without names, the dialog uses "Evaluator"; otherwise non-null names are joined with ",
        // ", so {"Ann", null, "Bo"} gives "Ann, Bo". An array holding only nulls yields an empty
        // string.
        if (evaluatorNames != null) {
            evaluatorName = new StringBuilder();
            for (int i = 0, size = evaluatorNames.length; i < size; ++i) {
                if (evaluatorNames[i] != null) {
                    if (evaluatorName.length() > 0) evaluatorName.append(", ");
                    evaluatorName.append(evaluatorNames[i]);
                }
            }
        }

        String successMessage;
        // A comma in the joined text selects the multiple-evaluator string, which happens once two
        // or more names are joined.
        if (evaluatorName.toString().contains(",")) {
            successMessage = String.format(activity.getResources().getString(R.string.res_evaluatorNotifiedMultiple), evaluatorName.toString());
        } else {
            successMessage = String.format(activity.getResources().getString(R.string.res_evaluatorNotified), evaluatorName.toString());
        }

        activity.showMessageDialog(successMessage);
    }
}
