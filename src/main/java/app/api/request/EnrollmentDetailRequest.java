package app.api.request;

import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import org.json.JSONArray;

public class EnrollmentDetailRequest extends  MobileRequest {

    private String result;
    private String error;

    /**
     * Passes a null handler, so a successful response is stored and read back through
     * processResponse2.
     */
    public EnrollmentDetailRequest(String offeringId, boolean async) {
        super(encodeHeaderValue(offeringId),"GET", true,null, false);
    }
    private static String encodeHeaderValue(String offeringId) {
        // The offering id replaces %OFFERING_ID% unchanged. The sections list after the colon is
        // sent as written.
        return "/Saba/api/learning/enrollments/%OFFERING_ID%/sections:regdetail,classdetail,actions,accessCode,learningassignments,instructors,courserelatedinfo".replace("%OFFERING_ID%", offeringId);
    }

    public String processResponse2() {
        return result;
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // With a handler the response goes only to it, and result keeps its previous value.
        if(responseHandler != null) {
            responseHandler.onResult(response);
        }
        else {
            result = response;
        }

    }

    @Override
    protected void onError(String errorMessage, Exception ex, ResponseHandler responseHandler) {
        if (ex != null) {
            ex.printStackTrace();
        }

        DebugLog.logLong("EnrollmentDetailGetRequest", "errorMessage : " + errorMessage);
        // Handler callers receive the fixed text "API_Failed_Error". The message itself is kept
        // for getServerUrl in every case.
        if (responseHandler != null) {
            responseHandler.onResult("API_Failed_Error");
        }
        error = errorMessage;
    }

    /**
     * Sends a body of the form ["list", [fields]], so fields {"a","b"} give ["list",["a","b"]] and
     * null fields give an empty inner list. offeringId is sent as learnerId.
     */
    public EnrollmentDetailRequest(String offeringId, String[] fields) {
        String personIdPlaceholder = "%PERSON_ID%";

        String userDetailsUrl = "/Saba/api/learning/enrollments/sections:regdetail,classdetail,actions,accessCode,learningassignments,instructors,courserelatedinfo?" + "learnerId=" + personIdPlaceholder;
        String api = userDetailsUrl.replace(personIdPlaceholder, offeringId);

        JSONArray queryParams = new JSONArray();
        queryParams.put("list");
        JSONArray list = new JSONArray();
        queryParams.put(list);

        if (fields != null) {
            for (String field : fields) {
                list.put(field);
            }
        }
        super.sendMultipart(api,
                "POST" ,
                queryParams.toString(),
                null,
                null,
                null,
                "application/json",
                "",
                false, true);
    }
    public String getServerUrl() {
        // Returns the last error message.
        return error;
    }


}
