/*
 * Loads the current user's enrollment list inside a NetworkBoundResource, using either a GET
 * request or a locally stored encrypted file. When the network is connected and fetchRemote is
 * true, the response string goes through this class's parse, which hands it to the injected
 * parser. Otherwise enrollmentList.json in the data directory is decrypted with the stored
 * "userId", and each array element becomes an EnrollmentBean. Both paths write their outcome into
 * one shared holder, and loadFromDisk returns whatever that holder contains.
 */
package com.garrinix.screens.learning.learningList;

import androidx.lifecycle.LiveData;

import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileCrypto;
import com.garrinix.util.PersistentStorage;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnrollmentListRepository extends MobileRequest implements Parser<ArrayList<EnrollmentBean>> {

    private final Parser<ArrayList<EnrollmentBean>> parser;
    private final AppExecutors appExecutors;
    /**
     * This is a URL template: %EMPLOYEE_ID% is replaced on each call, and the query ends with
     * ios_compatibility= so that the device key can be appended directly.
     */
    private String url;

    public EnrollmentListRepository(AppExecutors appExecutors,
                                    Parser<ArrayList<EnrollmentBean>> parser) {
        this.parser = parser;
        this.appExecutors = appExecutors;
        this.url = "/Saba/api/common/todocontroller/detail/%EMPLOYEE_ID%?context=learning&ios_compatibility=";
    }

    public final LiveData<ApiResponse<ArrayList<EnrollmentBean>>> loadEnrollments(final String userID, final boolean fetchRemote) {
        return new NetworkBoundResource<ApiResponse<ArrayList<EnrollmentBean>>>(appExecutors) {

            @Override
            protected ApiResponse<ArrayList<EnrollmentBean>> loadFromDisk() {
                String requestUrl = url.replace("%EMPLOYEE_ID%", userID);
                // The device types androidLarge and androidXLarge collapse into one key, so a
                // device reporting androidXLarge sends ios_compatibility=androidLargeAndAbove; any
                // other type is sent as reported.
                String key = AppshellConfiguration.getInstance().getDeviceType();
                if ("androidLarge".equals(key) || "androidXLarge".equals(key)) {
                    key = "androidLargeAndAbove";
                }
                requestUrl += key + "&show_rating_attributes=true&hide_courses_of_cert_curr=1";
                // A Ref holder lets the anonymous callback replace the result. It starts as an
                // error, so if neither callback runs, failure is what gets returned.
                final Ref.ObjectRef<ApiResponse<ArrayList<EnrollmentBean>>> result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String jsonString;
                // Both conditions must hold to go remote; if either is false, the stored file is
                // read even when the device is online.
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity() && fetchRemote) {
                    String format = String.format(requestUrl, Arrays.copyOf(new Object[0], 0));
                    executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true,
                            new ResponseCallback() {
                                @Override
                                public void showMessage(String response) {
                                    ArrayList<EnrollmentBean> list = EnrollmentListRepository.this.parse(response);
                                    // A null parse result is reported as empty rather than as an
                                    // error.
                                    result.element = list != null ? ApiResponse.Companion.success(list) : ApiResponse.Companion.empty();
                                }

                                @Override
                                public void showError(Throwable t) {
                                    result.element = ApiResponse.Companion.error(t);
                                }
                            });
                } else {
                    // Offline: read the locally stored enrollment list for the current user
                    String path = AppshellConfiguration.getInstance().getDataDirectory() + "/enrollmentList.json";
                    jsonString = FileCrypto.INSTANCE.readDecrypted(path, PersistentStorage.getInstance().getString("userId"));
                    // A null or zero-length decrypted string counts as empty, not as an error.
                    if (jsonString == null || jsonString.length() == 0) {
                        result.element = ApiResponse.Companion.empty();
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            ArrayList<EnrollmentBean> arrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                arrayList.add(new EnrollmentBean(jsonObject));
                            }
                            result.element = ApiResponse.Companion.success(arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            result.element = ApiResponse.Companion.empty();
                        }
                    }
                }
                return result.element;
            }
        }.asLiveData();
    }

    @Override
    public ArrayList<EnrollmentBean> parse(String json) {
        // Delegates to the injected parser; the anonymous callback above calls this method through
        // EnrollmentListRepository.this.
        return parser.parse(json);
    }
}
