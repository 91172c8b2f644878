/*
 * Requests a page of new groups, 20 at a time, starting at beginIndex, and passes the raw body to
 * the listener; errors are only logged.
 */
package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.DebugLog;

public class GetNewGroupsRequest extends MobileRequest {
    private static String basePath="/Saba/api/platform/mobile/newgroups?preferences=limit:20,beginindex:";
    public GetNewGroupsRequest(int beginIndex,ResponseHandler listener) {
        // beginIndex is appended to the end of basePath, so 40 gives "...limit:20,beginindex:40".
        super(basePath+beginIndex, "GET", false, listener, false);
    }
    
    @Override
    protected void onSuccess(String responseText, ResponseHandler listener) {
        listener.onResult(responseText);
    }
    
    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("GetNewGroupsRequest", "errorMessage = "+
                errorMessage);    
    }
}
