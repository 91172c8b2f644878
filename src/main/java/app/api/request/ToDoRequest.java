/*
 * Fetches the to-do detail for one id, with the screen-size class and fixed display flags added to
 * the query. With no handler, the response is kept in a static field that every instance reads
 * through getServerUrl. That field is "" until the first success.
 */
package app.api.request;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ToDoRequest extends MobileRequest {

    /**
     * Static, so the latest response received without a handler is shared by all instances.
     */
    private static String cachedResponse = "";

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("EnrollmentGetRequest","error "+errorMessage );}

    public String getServerUrl() {
        return cachedResponse;
    }

    public ToDoRequest(String loId) {
        // The handler is null, so onSuccess stores the response in cachedResponse instead of
        // delivering it.
        super(encodeHeaderValue(loId),"GET", true,null, false);
    }

    private static String encodeHeaderValue(String loId) {
        String get_to_do_API = "/Saba/api/common/todocontroller/detail/%EMPLOYEE_ID%?context=learning&ios_compatibility=";
        get_to_do_API = get_to_do_API.replace("%EMPLOYEE_ID%", loId);
        String systemAttributeScreenSize = AppshellConfiguration.getInstance().getScreenSizeName();
        // Large and extra-large screens both map to androidLargeAndAbove. For example, id "7" on
        // androidXLarge gives
        // "…/detail/7?context=learning&ios_compatibility=androidLargeAndAbove&show_rating_attributes=true&hide_courses_of_cert_curr=1".
        if(systemAttributeScreenSize.equals("androidLarge") || systemAttributeScreenSize.equals("androidXLarge")){
            systemAttributeScreenSize = "androidLargeAndAbove";
        }
        get_to_do_API = get_to_do_API.concat(systemAttributeScreenSize);
        get_to_do_API = get_to_do_API.concat("&show_rating_attributes=true");
        get_to_do_API = get_to_do_API.concat("&hide_courses_of_cert_curr=1");
        return get_to_do_API;
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        if(responseHandler != null) {
            responseHandler.onResult(response);
            }
        else {
            cachedResponse = response;
        }
    }
}
