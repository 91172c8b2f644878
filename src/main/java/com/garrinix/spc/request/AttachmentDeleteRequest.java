/*
 * Sends a DELETE for one attachment's content, addressed by object id in the path, and can report
 * the outcome to a Handler.Callback as a Message. Only the two-argument constructor stores a
 * callback; with the one-argument form, neither result hook sends anything.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spcvems.R;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppResources;

public class AttachmentDeleteRequest extends MobileRequest {
    /**
     * Stays null unless the two-argument constructor sets it, and both result hooks check it
     * before building a Message.
     */
    Handler.Callback callback = null;

    public AttachmentDeleteRequest(String objectId) {
        super("/Saba/api/platform/attachments/content/" + objectId, "DELETE",
                true, null, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {

        if (callback != null) {
            Message msg = new Message();
            msg.arg1 = 345;
            callback.handleMessage(msg);
        }

    }

    @Override
    protected void logError(String errorMessage) {
        super.logError(errorMessage);

        if (callback != null) {
            Message msg = new Message();
            msg.arg1 = 346;
            if (errorMessage != null) {
                msg.obj = errorMessage;
            } else {
                // With no error text, the Message carries the app's generic error string, so obj
                // is never null when the callback runs on failure.
                msg.obj = AppResources.getResources().getString(
                        R.string.res_error);

            }
            callback.handleMessage(msg);
        }

    }

    public AttachmentDeleteRequest(String objectId,
                                   Handler.Callback callback) {
        // Unlike the one-argument constructor, this passes false as the third base-class flag.
        super("/Saba/api/platform/attachments/content/" + objectId, "DELETE",
                false, null, false);
        this.callback = callback;
    }
}
