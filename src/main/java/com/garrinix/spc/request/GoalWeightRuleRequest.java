/*
 * Reads one security business rule, whose response key matches the businessrule query value, takes
 * its "brvalue" flag and stores it in AppshellConfiguration. Two independent routes exist: the
 * AppExecutors constructor pairs with getServerUrl, which returns the flag as LiveData, while the
 * Handler.Callback constructor starts the request at once and reports through onSuccess.
 */
package com.garrinix.spc.request;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.network.resource.AppExecutors;
import app.network.resource.ResponseCallback;

import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class GoalWeightRuleRequest extends MobileRequest {
    private AppExecutors appExecutors;

    public GoalWeightRuleRequest(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    /**
     * Each callback outcome posts a value: the parsed flag, or false on a transport error or a
     * reply missing the expected keys. Parsing runs on the disk executor, and postValue lets it
     * publish from that thread.
     */
    public LiveData<Boolean> getServerUrl() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        executeRequest("/Saba/api/platform/security/businessrules?businessrule=60051:1", "GET", null, null, null
                , null, "application/json",
                true, null, null,
                false, true, new ResponseCallback() {
                    @Override
                    public void showError(Throwable t) {
                        result.postValue(false);
                    }

                    @Override
                    public void showMessage(String response) {
                        appExecutors.diskIO().execute(() -> {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                JSONObject object = jsonObj.getJSONObject("60051:1");
                                boolean result1 = object.getBoolean("brvalue");
                                AppshellConfiguration.getInstance().setBusinessRuleValue(result1);
                                result.postValue(result1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result.postValue(false);
                            }
                        });
                    }
                });

        return result;
    }

    Handler.Callback callback;

    /**
     * Used without getServerUrl: the request starts inside the constructor, so the callback field
     * is set first for onSuccess to see it.
     */
    public GoalWeightRuleRequest(Handler.Callback callback, boolean loadFromCache) {
        this.callback = callback;
        sendMultipart("/Saba/api/platform/security/businessrules?businessrule=60051:1", "GET", null, null, null, null,
                "application/json", "", false, loadFromCache);
    }

    @Override
    protected void onSuccess(String resultStr, ResponseHandler responseHandler) {
        // The flag is stored before the callback runs, so a listener reading AppshellConfiguration
        // sees the new value; on a parse failure nothing is stored and the callback is not called.
        try {
            JSONObject jsonObj = new JSONObject(resultStr);
            JSONObject object = jsonObj.getJSONObject("60051:1");
            boolean result = object.getBoolean("brvalue");
            AppshellConfiguration.getInstance().setBusinessRuleValue(result);
            if (callback != null) {
                Message msg = new Message();
                msg.arg1 = 31;
                // The boolean travels boxed in obj.
                msg.obj = result;
                callback.handleMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
