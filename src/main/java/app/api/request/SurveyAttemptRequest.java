package app.api.request;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;

public class SurveyAttemptRequest extends MobileRequest {

	private static String createAndLaunchSurveyUrl = "/Saba/api/content/attempt";
	private String TAG = "PostLaunchTestSurveyRequest";
    private boolean finishOnEmpty;

    /**
     * finishOnEmpty is read only when responseHandler is null. If it is false, progress is dismissed here. If
     * it is true, progress is left for the caller.
     */
    public SurveyAttemptRequest(String post, ResponseHandler responseHandler, String verb, boolean finishOnEmpty)
	{

		super( createAndLaunchSurveyUrl, verb, post, false, responseHandler, false);
        this.finishOnEmpty = finishOnEmpty;
	}

    @Override
    protected void onSuccess(String response, ResponseHandler responseHandler)
	{
        if (responseHandler != null)
            responseHandler.onResult(response);
        else if (!finishOnEmpty)
            AppshellConfiguration.getInstance().getActivity().dismissProgress();
    }

    @Override
    protected void logError(String message)
	{
		DebugLog.logLong(TAG, "errorMessage = " +message);

    }

    /**
     * Request on the review of the given attempt.
     * @param attemptId
     * @param responseHandler
     * @param verb
     */
    public SurveyAttemptRequest(String attemptId, ResponseHandler responseHandler, String verb)
    {
        // This constructor leaves finishOnEmpty false.
        super( createAndLaunchSurveyUrl + "/review/" + attemptId, verb, false, responseHandler, false);
    }

    /**
     * Does not call super. It dismisses progress and passes the fixed "LaunchTestError" to the
     * callback instead of the server message.
     */
    @Override
    protected void onError(String errorMessage, Exception e,
                           ResponseHandler responseHandler) {

        DebugLog.logLong(TAG, "errorMessage = " + errorMessage);
        BaseActivity activity = AppshellConfiguration.getInstance().getActivity();
        activity.dismissProgress();

        if (responseHandler != null)
            responseHandler.onResult( "LaunchTestError"  );
	}
}
