package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BrilalorAttachmentRequest extends MobileRequest {
    private Handler.Callback callback2;
    private static String brilalorPath = "/Saba/api/performance/brilalor/";

    /**
     * Uploads attachments to a brilalor task.
     *
     * @param relatedID     Task ID to attach files.
     * @param objectType    not used
     * @param callback      notified when the upload succeeds
     * @param Content_Name  Content Name
     * @param file_contents FileBuffer input stream
     * @param ctype         Content type
     * @param contentLength Length of Media content
     */

    public BrilalorAttachmentRequest(String relatedID, String objectType,
                                      Handler.Callback callback, String[] Content_Name,
                                      InputStream file_contents, final String ctype,
                                      String contentLength) {
        this.callback2 = callback;
        // The upload starts in the constructor. objectType is not sent, "" fills the object-type
        // argument, and no result command is given.
        sendMultipart(brilalorPath + relatedID + "/addAttachment",
                "POST", "", Content_Name,
                file_contents, null,
                ctype, contentLength, false, false);
    }


    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {

        Message msg2 = new Message();
        // Success reaches the callback only as arg1 = 82. The response body is not passed on.
        msg2.arg1 = 82;
        callback2.handleMessage(msg2);

    }

    @Override
    protected void logError(String errorMessage) {
        BaseActivity currentActivity = AppshellConfiguration.getInstance()
                .getCurrentActivity();
        String errormsg = AppResources.getResources().getString(
                R.string.res_fetchDetailFailure);
        // Shows the server's "errorMessage" field when the body is JSON with that key non-null.
        // Otherwise it shows the generic failure string.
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

            // This return does not skip the finally block, so the raw text is still shown.
            return;
        } finally {
            // Runs on every path, so any error dismisses the progress and opens a dialog.
            currentActivity.dismissProgress();
            currentActivity.showMessageDialog(errormsg);
        }
    }
}
