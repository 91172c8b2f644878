/*
 * Fetches attachment data with a GET and hands the raw response to the given ResponseHandler. When
 * a Handler.Callback was supplied, a successful fetch is followed by a second AttachmentRequest
 * for ownerId, whose AttachmentListCommand wraps that callback.
 */
package com.garrinix.spc.request;

import android.os.Handler;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.messagecenter.detail.MessageDetailAdapter;

import com.garrinix.spc.response.AttachmentListCommand;

public class AttachmentRequest extends MobileRequest {
    Handler.Callback callback = null;
    MessageDetailAdapter listener = null;
    String ownerId;

    public AttachmentRequest(String ownerId, ResponseHandler command) {
        super("/Saba/api/platform/attachments/" + ownerId, "GET", false, command, false);
    }

    public AttachmentRequest(String objectId, ResponseHandler command, Handler.Callback listener, String ownerId) {
        super("/Saba/api/platform/attachments/" + objectId, "GET", false, command, false);
        this.callback = listener;
        this.ownerId = ownerId;
    }

    /**
     * isParent picks both the path form and the id. With objectId "O1" and ownerId "P1", true
     * gives "/Saba/api/platform/attachments?ownerId=O1", while false gives
     * "/Saba/api/platform/attachments/P1".
     */
    public AttachmentRequest(String objectId, ResponseHandler responseHandler, String ownerId, Boolean isParent) {
        super(((isParent) ? "/Saba/api/platform/attachments?ownerId=" : "/Saba/api/platform/attachments/") + ((isParent) ? objectId : ownerId), "GET", false, responseHandler, false);
        this.ownerId = ownerId;
    }

    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
        // The handler runs before any follow-up request and without a null check, so a non-null
        // handler is required.
        listener.onResult(responseText);

        // The follow-up object is not stored, so its effect comes from constructing it.
        if (callback != null)
            new AttachmentRequest(ownerId, new AttachmentListCommand(callback));

        if (this.listener != null) {
            if (responseText == null || responseText.trim().equals("")) {
                this.listener.setRefreshing(false);
            }
            new AttachmentRequest(ownerId, new AttachmentListCommand(this.listener));
        }
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
