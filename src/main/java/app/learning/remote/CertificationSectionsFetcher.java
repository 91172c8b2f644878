/*
 * Loads a learner's sections for one certification with a GET request and exposes the outcome as
 * LiveData of ApiResponse<OfferingDetail>. fetchSections wraps the work in a NetworkBoundResource
 * whose loadFromDisk fills the URL template, calls the inherited executeRequest, and lets the
 * callback overwrite a shared holder with success, empty or error. The holder's value at the
 * moment executeRequest returns is what loadFromDisk yields; if no callback has run by then, the
 * preset error stands. parse only delegates to the injected parser, and the callback reaches that
 * parser through this class.
 */
package app.learning.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.OfferingDetail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class CertificationSectionsFetcher extends MobileRequest implements Parser<OfferingDetail> {
    private final AppExecutors appExecutors;
    private final Parser<OfferingDetail> parser;
    /**
     * First %s is the learner (empId), second is the certification. For example, empId "E1" and
     * certId "C9" give
     * ".../learner/E1/sections:(basicdetail,percentcompleted,requirers)?certificationid=C9".
     */
    private final String urlFormat = "/Portal/api/learning/heldlearningevent/learner/%s/sections:(basicdetail,percentcompleted,requirers)?certificationid=%s";

    /**
     * Rejects a null json string before delegating, then returns whatever the injected parser
     * returns, including null.
     */
    @Override
    public OfferingDetail parse(String str) {
        Intrinsics.checkParameterIsNotNull(str, "json");
        return this.parser.parse(str);
    }

    public CertificationSectionsFetcher(AppExecutors appExecutors, Parser<OfferingDetail> parser) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");
        this.appExecutors = appExecutors;
        this.parser = parser;
    }

    /**
     * Both ids must be non-null; the intrinsic checks throw before any request is built.
     */
    public final LiveData<ApiResponse<OfferingDetail>> fetchSections(final String certId, final String empId) {
        Intrinsics.checkParameterIsNotNull(certId, "certId");
        Intrinsics.checkParameterIsNotNull(empId, "empId");
        LiveData<ApiResponse<OfferingDetail>> liveData = new NetworkBoundResource<ApiResponse<OfferingDetail>>(this.appExecutors) {
            @Override
            protected ApiResponse<OfferingDetail> loadFromDisk() {
                // The holder lets the anonymous callback replace the result that this method
                // returns; it starts as an error so an unanswered request is not reported as
                // success.
                ObjectRef objectRef = new ObjectRef();
                objectRef.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                CertificationSectionsFetcher certificationSectionsFetcher = CertificationSectionsFetcher.this;

                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;

                // Arguments are passed as empId then certId to match the template's
                // learner-then-certification order.
                String format = String.format(certificationSectionsFetcher.urlFormat, Arrays.copyOf(new Object[]{empId, certId}, 2));

                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");

                // GET with no body and a JSON content type; the remaining positional arguments are
                // passed to MobileRequest unchanged.
                certificationSectionsFetcher.executeRequest(format, "GET", null, null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                    @Override
                    public void showMessage(String response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        OfferingDetail a = CertificationSectionsFetcher.this.parse(response);
                        // A null parse result becomes empty() rather than success(null), so
                        // observers can tell "no data" apart from a payload.
                        if (a != null) {
                            objectRef.element = ApiResponse.Companion.success(a);
                        } else {
                            objectRef.element = ApiResponse.Companion.empty();
                        }
                    }

                    @Override
                    public void showError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "t");
                        objectRef.element = ApiResponse.Companion.error(th);
                    }
                });
                return (ApiResponse) objectRef.element;
            }
        }.asLiveData();
        // Throws if asLiveData returned null, so callers never receive a null LiveData.
        Intrinsics.checkExpressionValueIsNotNull(liveData, "object : ComputableLiveD…    }\n\n        }.liveData");
        return liveData;
    }
}
