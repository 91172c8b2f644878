/*
 * Fetches invoice metadata with a GET and forwards both the reply and any error text to the
 * handler's onResult, so the handler must tell the two apart by content; a null handler is allowed
 * on both paths.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class InvoiceMetaRequest extends MobileRequest {

    public InvoiceMetaRequest( ResponseHandler responseSender) {
        super("/Saba/api/component/InvoiceMe/meta", "GET", false,  responseSender, false);

    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        if (null != responseHandler) {
            responseHandler.onResult(resultStr);
        }
    }

    @Override
    protected void onError(String errorMessage, Exception e,
                           ResponseHandler responseSender) {
        // The base handling runs before logging and forwarding.
        super.onError(errorMessage, e, responseSender);
        DebugLog.logLong("InvoiceMetaRequest", "errorMessage = " + errorMessage);
        if (null != responseSender) {
            responseSender.onResult(errorMessage);
        }
    }




    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("InvoiceMetaRequest", "errorMessage = " + errorMessage);
    }


}
