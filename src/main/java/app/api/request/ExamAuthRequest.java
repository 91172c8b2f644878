/*
 * Asks the server whether the learner may take an exam, identified by offering and SCO id, and
 * gives the handler a Boolean. On error it closes the progress indicator and shows a generic
 * problem dialog.
 */
package app.api.request;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class ExamAuthRequest extends MobileRequest {

    public ExamAuthRequest(String offeringId, String scoId, ResponseHandler responseHandler) {
        // The path is BASE_PATH, then offeringId, scoId and "authenticate" separated by slashes.
        super(BASE_PATH + offeringId + "/" + scoId + "/authenticate", "GET", false, responseHandler, false);
    }

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler) {
        // parseBoolean gives true only for "true" in any letter case. Any other body, including
        // JSON or an empty string, is reported as false.
        responseHandler.onResult(Boolean.parseBoolean(response));
    }

    @Override
    protected void logError(String errorMessage) {
        AppshellConfiguration.getInstance().getActivity().dismissProgress();
        AppshellConfiguration.getInstance().getActivity().showMessageDialog(AppshellConfiguration.getInstance().getActivity().getResources().getString(R.string.res_someProbOccurred));

    }

    private static String BASE_PATH = "/Saba/api/content/exams/";
}
