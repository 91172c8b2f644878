/*
 * POSTs an action body to ".../inbox/{msgId}/action/", passing markAsRead as the base-class flag.
 * On success it creates an UnreadInboxCountRequest with a null handler; msgListener isn't called
 * here and errors are ignored.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class InboxActionRequest extends MobileRequest {

    private static String basePath = "/Saba/api/inbox/";

    public InboxActionRequest(String msgId, String postData, ResponseHandler msgListener, boolean markAsRead) {

        super(basePath + msgId + "/action/", "POST", postData, markAsRead, msgListener, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler listener) {
        new UnreadInboxCountRequest(null);
    }

    @Override
    protected void logError(String errorMessage) {

    }
}
