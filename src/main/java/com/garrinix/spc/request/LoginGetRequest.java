package com.garrinix.spc.request;

import android.os.Message;

import com.garrinix.spcvems.R;

import app.cookies.ApiConstants;
import app.cookies.MobileRequest;
import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for Login
 *
 */
public class LoginGetRequest extends MobileRequest {
    private String scheme = "https://";

    /**
     * Constructor to get login status. In case of invalid login, the error is
     * passed to the listener's callback.
     *
     * @param loginId                is login id
     * @param password               is password
     * @param serverPath             is fqdn of server
     * @param listener               is Handler object passed by caller
     * @param isProxyLoginFromDialog boolean to indicate it is Proxy Login or General Login
     */
    public LoginGetRequest(String loginId, String password, String serverPath, ResponseHandler listener, boolean isProxyLoginFromDialog) {

        String sabaHostServer;
        // A null serverPath reuses the stored server. Otherwise the new full server is saved
        // before the login is sent.
        if (serverPath == null) {
            sabaHostServer = prefs.getString("server");
        } else {
            sabaHostServer = scheme + serverPath;
            prefs.putString("server", sabaHostServer);
        }

        // The stored certificate is cleared before every login attempt.
        prefs.putString("SabaCertificate", null);

        /*
         * Genrating Login URl starts
         */
        sendLogin(loginId, password, sabaHostServer, listener, isProxyLoginFromDialog);


    }

    /**
     * Login request is generated as per proxy or general login.
     *
     * @param loginId
     * @param password
     * @param sabaHostServer
     * @param listener
     * @param isProxyLoginFromDialog
     */

    private void sendLogin(String loginId, String password, String sabaHostServer, ResponseHandler listener, boolean isProxyLoginFromDialog) {
        // loginPath uses only the proxy flag to pick the path; the credentials, server and site
        // are not part of it.
        String postUrl = loginPath(loginId, password, sabaHostServer, prefs.getString("site"), isProxyLoginFromDialog);

        HashMap<String, String> headers = AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent, false, "User-Agent");

        // Proxy login adds the stored user as a username header. If reading it fails, the header
        // is left out but roleName is still sent.
        if (isProxyLoginFromDialog) {

            try {
                headers.put("username", prefs.getSecureString("user"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            headers.put("roleName", "SupportAdmin(User)");
        }

        sendLoginRequest(listener, headers, postUrl);
    }

    @Override
    protected void onSuccess(String response,
                             ResponseHandler listener) {
        listener.onResult(response);
    }

    /**
     * Always reports what 168, arg1 163 and arg2 set to the login-failed text.
     */
    @Override
    protected void onError(String errorMessage, Exception e, ResponseHandler listener) {

        super.logError(errorMessage);
        DebugLog.logLong("LoginGetRequest", "errorMessage = " +
                errorMessage);
        Message message = new Message();
        message.arg1 = 163;
        message.what = 168;

        try {
            message.arg2 = R.string.res_loginFailed;

            // obj is set only when the body is JSON with a non-null errorMessage. An empty,
            // missing or unparsable body leaves obj null.
            if (errorMessage != null && !errorMessage.equals("")) {
                JSONObject jObject = new JSONObject(errorMessage);
                if (!jObject.isNull("errorMessage")) {
                    message.obj = jObject.getString("errorMessage");
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            // In the finally block, so the handler runs even when parsing fails.
            listener.callback.handleMessage(message);

        }

    }

    /**
     * This method sets the request for login
     *
     * @param listener
     * @param headers
     * @param postUrl
     */

    private void sendLoginRequest(ResponseHandler listener, HashMap<String, String> headers, String postUrl) {
        // The login is a GET with no body that carries the built headers.
        executeRequest(postUrl, "GET", null, null, null, listener, "application/json", true, "", headers, false, false, null);
    }

    /**
     * This method generates url of login
     *
     * @param loginId
     * @param password
     * @param sabaHostServer
     * @param site
     * @param isProxyLoginFromDialog
     * @return login api path
     */
    private static String loginPath(String loginId, String password, String sabaHostServer, String site, boolean isProxyLoginFromDialog) {
        return (isProxyLoginFromDialog) ? "/Saba/api/login/proxylogin" : "/Saba/api/login/mobile";
    }

}
