/*
 * Applies a site configuration JSON reply. It decides whether the client may continue, stores
 * locale, sign-on, cookie, theme, PIN and update settings in AppPreferences, and reports the
 * outcome to the callback through arg1 codes. The checks run in a fixed order and several send a
 * code and return early, so a later setting is stored only when no earlier check stopped the run.
 * On the normal path the last message is 182 with the client-support value, or 181. A
 * JSONException sends 162 and leaves settings already written in place.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.DeviceUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteConfigHandler extends ResponseHandler {

    public SiteConfigHandler(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object resultField) {
        String response = (String) resultField;
        try {
            JSONObject configJson = null;
            configJson = new JSONObject(response);
            AppPreferences prefs = AppPreferences.getInstance();
            boolean crossClusterMobile = false;
            // Boolean.valueOf is true only for the text true in any case. Any other present value,
            // including false, marks the client as cross-cluster mobile, while an absent key
            // leaves it false.
            if(!configJson.isNull("allowCrossCluster") && !Boolean.valueOf(configJson.getString("allowCrossCluster"))){
                crossClusterMobile = true;
            }
            /*
             * Checking the client should be abandoned or not
             */
            if(crossClusterMobile){
            	boolean crossClusterUri = false;
            	// A cluster type other than VEMS ends processing with code 342 and obj true,
            	// before anything is stored.
            	if(!configJson.isNull("clusterType") && !configJson.getString("clusterType").equals("VEMS") ) {
            		crossClusterUri=true;
            	}
            	if(crossClusterUri){
            		Message msg=new Message();
            		msg.obj = crossClusterUri;
            		msg.arg1=342;
            		callback.handleMessage(msg);
            		return;
            	}
            }
            // A blocked client gets code 167, and processing stops before any preference is
            // written.
            if(!configJson.isNull("blockMobileClient") && configJson.getBoolean("blockMobileClient")){
            	Message msg=new Message();
    			msg.arg1=167;
    			callback.handleMessage(msg);
            	return;
            }
            String locale = AppshellConfiguration.getInstance().getLocaleStr(AppshellConfiguration.getInstance().getDeviceLocale());
            if(!configJson.isNull("supportedLocales")) {
                JSONArray supportedLocaleArray = configJson.getJSONArray("supportedLocales");
                
                //Store supported locales as JSON string into Preferences
                AppPreferences.getInstance().putString("SUPPORTED_LOCALES", supportedLocaleArray.toString());
                
                if(supportedLocaleArray.length() > 0) {
                    String[] supportedLocales = new String[supportedLocaleArray.length()];
                    boolean isLocaleSupported = false; 
                    for(int count = 0; count < supportedLocaleArray.length(); count++) {
                        supportedLocales[count] = supportedLocaleArray.getString(count);
                        // A device locale containing en anywhere counts as supported whatever the
                        // list holds; otherwise one entry must match it, ignoring case. Example:
                        // device fr_FR with the list [de_DE, FR_fr] is supported.
                        if(locale.contains("en") || supportedLocales[count].equalsIgnoreCase(locale)) {
                            isLocaleSupported = true; 
                        } 
                    }
                    // Written only for a non-empty list, so an empty or missing list leaves the
                    // previously stored value.
                    AppPreferences.getInstance().putString("IS_LOCALE_SUPPORTED", String.valueOf(isLocaleSupported));
                }
            }
            
            AppshellConfiguration.getInstance().setSupportedLocaleStr();
            
            boolean isSAMLEnabled = false;
            // When the app cannot do SAML, the flag is forced off whatever the site sends.
            if(AppshellConfiguration.getInstance().isSamlNotSupported()){
            	isSAMLEnabled = false;
            	AppPreferences.getInstance().putString("is_saml_enabled", String.valueOf(isSAMLEnabled));
            }
            else{
            	if((!configJson.isNull("isSAMLEnabled")) && configJson.getBoolean("isSAMLEnabled")) {
                	isSAMLEnabled = true;
                } else {
                	isSAMLEnabled = false;
                }
            	AppPreferences.getInstance().putString("is_saml_enabled", String.valueOf(isSAMLEnabled));
            }
            
            // OAuth can be on only when SAML is on; every other path stores it as off.
            if(isSAMLEnabled) {                   
                if(!configJson.isNull("isOauthEnabled")) {

                    // Turning OAuth on after it was stored as off clears ACCESS_TOKEN_TIME.
                    if(configJson.getBoolean("isOauthEnabled") && !prefs.getBoolean("OAUTH_ENABLED")){
                        AppPreferences.getInstance().putString("ACCESS_TOKEN_TIME", null);
                    }
                    prefs.putBoolean("OAUTH_ENABLED",configJson.getBoolean("isOauthEnabled"));

                } else {
                    prefs.putBoolean("OAUTH_ENABLED", false);
                }
            } else {
                AppPreferences.getInstance().putBoolean("OAUTH_ENABLED", false);
            }

            // The key is first read as a string to skip an empty value, then as a boolean; an
            // empty or missing value stores false.
            if(!configJson.isNull("doNotStoreCookies") && !configJson.getString("doNotStoreCookies").equals("")) {
                boolean doNotStoreSAMLFormCookies = configJson.getBoolean("doNotStoreCookies");
                prefs.putBoolean("DO_NOT_STORE_SAML_FORM_COOKIES", doNotStoreSAMLFormCookies);
            } else {
                prefs.putBoolean("DO_NOT_STORE_SAML_FORM_COOKIES", false);
            }
            // Without siteName, the stored site is left as it was.
            if(!configJson.isNull("siteName")) {
                prefs.putString("site", configJson.getString("siteName"));
            }
            
            prefs.putString("saml_signoff_basic", "false");
            if(!configJson.isNull("SAMLAuthnType")) {
                String currentAuthenticationType = prefs.getString("authenticationType");
                // A change of authentication type from the stored one clears the stored
                // certificate, but a first value with nothing stored does not. A missing
                // SAMLAuthnType falls back to FORM.
                if(null != currentAuthenticationType &&
                        !currentAuthenticationType.equals(configJson.getString("SAMLAuthnType"))) {
                    /**
                     * Clear SabaCertificate if Authentication type changes.
                     */
                    prefs.putString("SabaCertificate", null);
                }
                prefs.putString("authenticationType", configJson.getString("SAMLAuthnType"));
            } else {
                prefs.putString("authenticationType", "FORM");
            }

            if(!configJson.isNull("forgotPasswordEnabled")) {
                prefs.putString("forgot_password_enabled",
                        String.valueOf(configJson.getBoolean("forgotPasswordEnabled")));
            } else {
                prefs.putString("forgot_password_enabled", String.valueOf(false));
            }

            String themeUrl = null;
            long themeUpdatedOn = 0;
            if(!configJson.isNull("themeURL")) {
                themeUrl = configJson.getString("themeURL");
                // theme_last_updated_on is required whenever themeURL is present, and it must hold
                // a whole number.
                themeUpdatedOn = Long.parseLong(configJson.getString("theme_last_updated_on"));
                String updatedOnStr = prefs.getString("theme_last_updated_on");
                long currentThemeUpdatedOn = (null == updatedOnStr) ?
                                                        0 : Long.parseLong(updatedOnStr);

                // The theme is re-applied only when the timestamp differs from the stored one, and
                // no stored value counts as 0. Example: stored 100 and received 100 give
                // theme_apply false; received 200 stores 200 and sets it true.
                if (themeUpdatedOn != currentThemeUpdatedOn) {
                    prefs.putString("theme_last_updated_on", String.valueOf(themeUpdatedOn));
                    prefs.putBoolean("theme_apply", true);
                }else {
                    prefs.putBoolean("theme_apply", false);
                }
            }

            // Stored even when null, so a site without a theme clears the previous URL.
            prefs.putString("themeUrl", themeUrl);
            // With no theme or a zero timestamp, the cached manifest file and the stored logo and
            // background entries are removed, and theme_apply is set to true.
            if (null == themeUrl || themeUpdatedOn == 0) {
                String manifestFilePath = AppshellConfiguration.getInstance().getAssetBasePath() + "/mobileAsset/manifest.json";
                File manifestFile = new File(manifestFilePath);
                if (manifestFile.exists()) {
                    DebugLog.logLong("SiteConfigRequest", manifestFile.getAbsolutePath());
                    manifestFile.delete();
                }
                prefs.putString("theme_last_updated_on", "0");
                prefs.putString("loginPageCompanyLogo", null);
                prefs.putString("loginPgBgImgPhone", null);
                prefs.putString("menuLogo", null);
                prefs.putBoolean("theme_apply", true);
            }
            
            if(!configJson.isNull("isMPINEnabled")) {
            	if(configJson.getBoolean("isMPINEnabled")){
            		prefs.putBoolean("isMPINEnabled", true);
            	} else {
            		prefs.putBoolean("isMPINEnabled", false);
            	}
            } else {
            	prefs.putBoolean("isMPINEnabled", false);
            }
            
            boolean sendAlert   =   false;
            //Check whether Verify Device feature is enabled or not.
            if(!configJson.isNull("allowAppOnDevice") && !Boolean.valueOf(configJson.getString("allowAppOnDevice"))) {
                // Device verification needs the flag and a non-empty API key. When either is
                // missing, the device is checked locally instead, and a compromised device ends
                // processing with code 63. A flag that is present but false does neither.
                if((!configJson.isNull("isDeviceVerifyEnabled")) && (!configJson.isNull("androidVerificationApiKey")) && (!configJson.getString("androidVerificationApiKey").equals(""))){
                     if(configJson.getBoolean("isDeviceVerifyEnabled")) {
                        //This will validate the devices Basic Integrity Status
                        long currentTimeStamp                     = System.currentTimeMillis() / 1000L;//current time stamp in seconds
                        long validationPreviousTimeStamp =   AppPreferences.getInstance().getLong("TIMESTAMP_SAFETY_NET_VALIDATION");
                        //If Safety Net API validation is not done. OR It is more than 15(1296000 seconds) days since previous validation send the validation request.
                        if((validationPreviousTimeStamp == -1) || ((currentTimeStamp - validationPreviousTimeStamp) > 1296000)){
                            AppPreferences.getInstance().putString("SAFETY_NET_API_KEY", configJson.getString("androidVerificationApiKey"));
                            Message msg = new Message();
                            msg.arg1 = 172;
                            callback.handleMessage(msg);
                            sendAlert = true;
                        }
                    }
                }else{
                    if(DeviceUtil.isDeviceCompromised()){
                        Message msg=new Message();
                        msg.arg1 = 63;
                        callback.handleMessage(msg);
                        return;
                    }
                }
            }

            //Add the Preference for preventing the App Update
            if(!configJson.isNull("preventAppUpdate")){
                AppPreferences.getInstance().putBoolean("PREVENT_APP_UPDATE",configJson.getBoolean("preventAppUpdate"));
            }else{
                AppPreferences.getInstance().putBoolean("PREVENT_APP_UPDATE",false);
            }

            //Check Client should be Upgraded or not.
            if(!configJson.isNull("isClientSupported") && crossClusterMobile){
                String isClientSupported    =   configJson.getString("isClientSupported");
                AppPreferences.getInstance().putString("IS_UPDATES",isClientSupported);
                //Do not send further request if Device verification feature is enabled or not.
                if(sendAlert){
                    return;
                }
                Message msg = new Message();
                msg.arg1 = 182;
                msg.obj = isClientSupported;
                callback.handleMessage(msg);
            }else{
                Message msg=new Message();
                msg.arg1= 181;
                callback.handleMessage(msg);
            }

        } catch(JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.arg1=162;
            callback.handleMessage(msg);
        }
    }
}
