/*
 * Records a terms-and-conditions accept or decline for one id, posting no body and no handler,
 * with access headers built from ApiConstants.userAgent. After a decline, both a success and a
 * failure wipe the stored user name and password unless an MPIN is configured.
 */
package com.garrinix.spc.request;

import app.cookies.ApiConstants;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.DebugLog;

public class TermsAcceptRequest extends MobileRequest {

    /**
     * Static and set by buildUrl during construction, so it reflects the most recently built
     * request, not necessarily the one whose reply arrives. The replies read accepted instead.
     */
    private static boolean isAccept;

    /**
     * Fixed at construction from cmd and read by both reply paths.
     */
    private final boolean accepted;

    public TermsAcceptRequest(boolean cmd, String tnCId) {
        super(buildUrl(cmd, tnCId), "POST", null, false, null, AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent, false, "User-Agent"), false);
        accepted = cmd;
    }


    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        DebugLog.logLong("TnC_Accept_Rejct_Request", "json = " + resultStr);
        if (!accepted) {
            clearCredentials();
        }

    }

    @Override
    protected void logError(String errorMessage) {
        DebugLog.logLong("TnC_Accept_Rejct_Request", "error = " + errorMessage);

    }

    /**
     * true gives ".../createaudit/" + id, false gives ".../createaudit/decline/" + id.
     */
    private static String buildUrl(boolean cmd, String tNcID) {
        isAccept = cmd;
        if (cmd) {
            return "/Saba/api/learning/termscondition/createaudit/" + tNcID;
        } else {
            return "/Saba/api/learning/termscondition/createaudit/decline/" + tNcID;
        }
    }


    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler responseSender) {
        super.onError(errorMessage, e, responseSender);
        DebugLog.logLong("TnC_Accept_Rejct_Request", "error = " + errorMessage);

        if (!accepted) {
            clearCredentials();
        }

    }

    /**
     * With an MPIN configured the credentials are kept; otherwise both keys are set to null
     * through the inherited prefs.
     */
    private void clearCredentials() {
        if (!AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
            prefs.putString("user", null);
            prefs.putString("password", null);
        }
    }
}
