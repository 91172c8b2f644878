/*
 * Loads one enrollment's detail by offering id, caches it in memory and in an encrypted file, and
 * publishes it as LiveData. encodeHeaderValue fills the offering id into a path template, presets
 * an error in a shared cell and issues a GET. Its anonymous callback parses the body into an
 * EnrollmentDetail, stores it through AppshellConfiguration and FileCrypto, and writes success
 * into the cell. JSON failures become an empty response and transport failures an error carrying
 * the throwable. loadFromDisk returns whatever the cell holds once executeRequest returns.
 */
package com.garrinix.screens.learning.class_detail.accesscode;

import android.os.Build;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileCrypto;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.File;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnrollmentDetailRequest extends MobileRequest {
    private final AppExecutors appExecutors;
    /**
     * Format template with a single %s slot, filled by the offering id.
     */
    private final String path;

    @NotNull
    public final LiveData<ApiResponse<EnrollmentDetail>> encodeHeaderValue(final String offeringId){
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        final NetworkBoundResource<ApiResponse<EnrollmentDetail>> resource = new
                NetworkBoundResource<ApiResponse<EnrollmentDetail>>(appExecutors){
            @NotNull
            protected ApiResponse<EnrollmentDetail> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<EnrollmentDetail>> result = new Ref.ObjectRef<>();
                // This generic error is returned only if neither callback method writes the cell
                // before executeRequest returns.
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Example: offering id "abc" gives
                // /Saba/api/learning/enrollments/abc/sections:regdetail,classdetail,... with the
                // rest of the template unchanged.
                String pathWithId = String.format(path,Arrays.copyOf(new Object[]{offeringId},1));
                Intrinsics.checkExpressionValueIsNotNull(pathWithId, "java.lang.String.format(format, *args)");
                executeRequest(
                        pathWithId,
                        "GET",
                        null,
                        null,
                        null,
                        null,
                        "application/json",
                        true,
                        null,
                        null,
                        false,
                        true, new ResponseCallback(){
                            public void showMessage(@NotNull String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                AppshellConfiguration appshellConf = AppshellConfiguration.getInstance();
                                try {
                                    // For the literal body API_Failed_Error the cached enrollment
                                    // is cleared first. new JSONObject then throws on that text,
                                    // so the catch sets result to empty.
                                    if(Intrinsics.areEqual(response, "API_Failed_Error")){
                                        appshellConf.clearEnrollment(offeringId);
                                    }
                                    JSONObject dJOBJ = new JSONObject(response);
                                    EnrollmentDetail enrollmentDetail = new EnrollmentDetail(dJOBJ);
                                    // The in-memory copy is set before the disk write and before
                                    // success is stored, so an exception from the steps below
                                    // still leaves it cached.
                                    appshellConf.cacheEnrollment(enrollmentDetail);
                                    if(Build.VERSION.SDK_INT > 0)
                                    {
                                        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                                        Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
                                        // The file is the offering id plus .json inside the cache
                                        // directory, e.g. <cacheDir>/abc.json. Its content is the
                                        // re-serialised JSONObject, not the raw response text.
                                        String enrollmentsKey = configuration.getCacheDirectory() + File.separator + offeringId + ".json";
                                        FileCrypto fCrpto = FileCrypto.INSTANCE;
                                        String enrollmentsJson = dJOBJ.toString();
                                        Intrinsics.checkExpressionValueIsNotNull(enrollmentsJson, "enrollmentsJObj.toString()");
                                        String userId = AppPreferences.getInstance().getString("userId");
                                        Intrinsics.checkExpressionValueIsNotNull(userId, "PersistentStorage.getIns\u2026RequestConstants.USER_ID]");
                                        // writeEncrypted receives the target path, the JSON text
                                        // and the userId read from AppPreferences, in that order.
                                        fCrpto.writeEncrypted(enrollmentsKey, enrollmentsJson, userId);
                                    }
                                    result.element= ApiResponse.Companion.success(enrollmentDetail);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    // Any JSONException, including the one caused by the
                                    // API_Failed_Error body, yields empty instead of the preset
                                    // error.
                                    result.element= ApiResponse.Companion.empty();
                                }
                            }

                            public void showError(@NotNull Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                // Transport failures replace the preset generic error with the
                                // real throwable.
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                return result.element;
            };
        };
        LiveData<ApiResponse<EnrollmentDetail>> liveData = resource.asLiveData();
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD\u2026   }\n\n\n        }.liveData");
        return liveData;
    }
    public EnrollmentDetailRequest(@NotNull AppExecutors appExecutors) {
        super();
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
        this.path = "/Saba/api/learning/enrollments/%s/sections:regdetail,classdetail,actions,learningassignments,instructors,accesscode,courserelatedinfo";
    }
}
