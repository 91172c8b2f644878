/*
 * Fetches upcoming events and hands the raw reply to the handler. On failure it does not call the
 * base handling and instead sends the handler's callback a Message with arg1 1 and arg2 4, without
 * the error text. Both paths need a non-null handler.
 */
package com.garrinix.spc.request;

import android.os.Message;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class UpcomingEventsRequest extends MobileRequest {

    public UpcomingEventsRequest(ResponseHandler responseSender) {
        super("/Saba/api/platform/mobile/events/upcoming", "GET", false, responseSender, false);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        responseHandler.onResult(resultStr);
    }

    @Override
    protected void onError(String message, Exception e,
                           ResponseHandler responseSender) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = 4;
        responseSender.callback.handleMessage(msg);
    }


}
