/*
 * Parses a theme response and stores login images, the menu logo and login box alignment in
 * AppPreferences. On success it sends code 37 with this command as the message object. A null
 * response sends code 65. A response with neither an android section nor a loginBox sends 65 and
 * deletes the cached mobileAsset/manifest.json. Any exception during parsing also deletes that
 * file and sends 65.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.io.File;

import org.json.JSONObject;

public class AppThemeCommand extends ResponseHandler {
    private String deviceType;
    public AppThemeCommand(Handler.Callback callback, String deviceType) {
        super(callback);
        this.deviceType = deviceType;
    }

    @Override
    public void onResult(final Object strArg) {
        if (strArg == null) {
            Message msg = new Message();
            msg.arg1 = 65;
            this.callback.handleMessage(msg);
			return;
        }

        final String strResponse = (String) strArg;
        AppPreferences ap = AppPreferences.getInstance();
        try {
            JSONObject mainJsonObj = new JSONObject(strResponse);
            // If android is null but loginBox exists, this check passes. getJSONObject("android")
            // then throws, and the catch block deletes the manifest and sends 65.
            if (mainJsonObj.isNull("android") && !mainJsonObj.has("loginBox")) {
                Message msg = new Message();
                msg.arg1 = 65;
                this.callback.handleMessage(msg);
                File file = new File(AppshellConfiguration.getInstance().getFilesPath() + "/mobileAsset/manifest.json");
                if (file.exists()){
                    DebugLog.logLong("AppThemeCommand", "Deleted----->" + file.getAbsolutePath());
                    file.delete();
                }
                return;
            }
            JSONObject jsonObject = null, loginObject;
            jsonObject = mainJsonObj.getJSONObject("android");
            if (!mainJsonObj.isNull("loginBox"))
                loginObject = mainJsonObj.getJSONObject("loginBox");
            else
                loginObject = null;
            // The device key is built from the constructor argument; for example, a deviceType of
            // "phone" reads "phoneDevice".
            if(jsonObject.has(deviceType + "Device")) {
                JSONObject phoneDevice = jsonObject.getJSONObject(deviceType + "Device");
                if (!phoneDevice.isNull("loginBackground")) {
                    // Stored paths get a leading slash, so a loginBackground of "bg.png" is saved
                    // as "/bg.png".
                    ap.putString("loginPgBgImgPhone", "/" + phoneDevice.getString("loginBackground"));
                }
                if (!phoneDevice.isNull("loginLogo")) {
                    ap.putString("loginPageCompanyLogo", "/" + phoneDevice.getString("loginLogo"));
                }
                if (!phoneDevice.isNull("menuLogo")) {
                    ap.putString("menuLogo", "/" + phoneDevice.getString("menuLogo"));
                }
            } else {
                // With no section for this device, all three image keys are cleared to null, so
                // earlier values are not reused.
                ap.putString("loginPgBgImgPhone", null);
                ap.putString("loginPageCompanyLogo", null);
                ap.putString("menuLogo", null);
            }
            if (loginObject != null) {
                JSONObject phoneObject, tabObject;
                // If phones or tablets is absent, those alignment keys keep their stored values.
                // Only an absent loginBox resets all three to "center".
                if (loginObject.has("phones")) {
                    phoneObject = loginObject.getJSONObject("phones");
                    ap.putString("verticalPhone", phoneObject.has("vertical") ? phoneObject.getString("vertical") : "center");
                }
                if (loginObject.has("tablets")) {
                    tabObject = loginObject.getJSONObject("tablets");
                    ap.putString("vertical", tabObject.has("vertical") ? tabObject.getString("vertical") : "center");
                    ap.putString("horizontal", tabObject.has("horizontal") ? tabObject.getString("horizontal") : "center");
                }
            } else {
                ap.putString("verticalPhone", "center");
                ap.putString("vertical", "center");
                ap.putString("horizontal", "center");
            }
            Message msg = new Message();
            msg.arg1 = 37;
            msg.obj = this;
            this.callback.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(AppshellConfiguration.getInstance().getFilesPath() + "/mobileAsset/manifest.json");
            if (file.exists()){
                file.delete();
            }
            Message msg = new Message();
            msg.arg1 = 65;
            this.callback.handleMessage(msg);
        }
    }
}
