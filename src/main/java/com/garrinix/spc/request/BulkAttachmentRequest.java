/*
 * Uploads one or more files as a multipart POST to the platform bulk attachment endpoint. On
 * success it either signals the caller's Handler.Callback or starts an AttachmentRequest that
 * reloads the attachment list. The first constructor targets a related id and marks the upload as
 * a task upload. The second targets a bulk id and keeps a related id for the reload. onSuccess
 * picks its branch from targetType, the callback's type and whether relatedId is blank. Failures
 * are shown in a dialog that uses the server's JSON errorMessage when one is present.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import app.evaluation.TaskDetailFragment;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkAttachmentRequest extends MobileRequest {

    /**
     * Receives the success message, or is passed on to the follow-up AttachmentRequest and its
     * AttachmentListCommand.
     */
    private Handler.Callback callback3;



    /**
     * Set only by the second constructor and stays null after the first.
     */
    private String bulkID;

    private String relatedId="";

    /**
     * Starts empty rather than null, so the equals check in onSuccess is always safe to call.
     */
    private String targetType="";

    /**
     * Uploads attachments for a task.
     */


    public BulkAttachmentRequest(String relatedId, String objectTye,
                                 ResponseHandler command,
                                 String[] content_Name, InputStream file_contents,
                                 String ctype, String Content_length,
                                 Handler.Callback callback) {
        this.relatedId = relatedId;
        this.callback3 = callback;
        // Marks a task upload, so onSuccess only sends message 343 and skips the list reload.
        targetType="tasks";
        sendMultipart("/Saba/api/platform/attachments/attachment/bulk/" + this.relatedId, "POST", objectTye,
                content_Name, file_contents, command, ctype, Content_length,
                false, false);
    }

    /**
     * targetType stays "", so on success this upload always reloads attachments through one of the
     * AttachmentRequest branches.
     */
    public BulkAttachmentRequest(String bulkid, String objectData,
                                 String objectTye, ResponseHandler command,
                                 String[] content_Name, InputStream file_contents,
                                 String ctype, String Content_length,
                                 Handler.Callback callback) {
        this.bulkID = bulkid;
        this.relatedId = objectData;
        this.callback3 = callback;
        sendMultipart("/Saba/api/platform/attachments/attachment/bulk/" + bulkid, "POST", objectTye,
                content_Name, file_contents, command, ctype, Content_length,
                false, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        if (targetType.equals("tasks")) {
            Message message = new Message();
            message.arg1 = 343;
            // Sent synchronously on the calling thread, with only arg1 set.
            callback3.handleMessage(message);
        } else if (callback3
                   instanceof TaskDetailFragment) {

            // For a TaskDetailFragment callback the reload is keyed by bulkID, with relatedId
            // passed as the last argument.
            new AttachmentRequest(bulkID,
                    new AttachmentListCommand(callback3),
                    callback3, relatedId);
        } else {

            // A blank relatedId falls through to the two-argument reload by bulkID alone.
            if (!relatedId.trim().equals("")) {

                // TaskDetailFragment callbacks were already taken by the branch above, so this
                // check is false here and the call at 267 runs.
                if (callback3
                    instanceof TaskDetailFragment) {
                    new AttachmentRequest(relatedId,
                            new AttachmentListCommand(callback3),
                            callback3, bulkID);
                } else {
                    new AttachmentRequest(relatedId,
                            new AttachmentListCommand(callback3),
                            callback3, bulkID);
                }
            } else {
                new AttachmentRequest(bulkID, new AttachmentListCommand(callback3));
            }
        }
    }


    @Override
    protected void logError(String errorMessage) {
        BaseActivity currentActivity = AppshellConfiguration.getInstance()
                .getCurrentActivity();
        String errormsg = AppResources.getResources().getString(
                R.string.res_fetchDetailFailure);
        // If errorMessage is JSON with a non-null errorMessage key, that text replaces the default
        // resource string. A missing or null key keeps the default.
        try {
            JSONObject object = new JSONObject(errorMessage);
            String key = "errorMessage";

            if (object.has(key) && !object.isNull(key)) {
                errormsg = object.getString("errorMessage");
            }
        } catch (JSONException e) {
            // not JSON: show the raw message
            errormsg = errorMessage;
            e.printStackTrace();

            // The finally block still runs after this return, so non-JSON errors are shown as
            // their raw text.
            return;
        } finally {
            currentActivity.dismissProgress();
            currentActivity.showMessageDialog(errormsg);
        }
    }
}
