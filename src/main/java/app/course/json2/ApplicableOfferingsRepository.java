/*
 * Fetches the offering IDs that apply to a person for given offerings, and delivers them as
 * LiveData wrapping an ApiResponse. getApplicableOfferings builds a ComputableLiveData whose
 * loadFromDisk sends one GET through the inherited executeRequest. Its callback parses the body
 * with the injected parser and stores success, empty or error in a shared holder, which
 * loadFromDisk then returns. Parsing is delegated, so the repository also acts as its own Parser.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class ApplicableOfferingsRepository extends MobileRequest implements Parser<List<? extends String>> {

    private final Parser<List<String>> parser;
    private final AppExecutors appExecutors;
    /**
     * The two %s slots are filled in order with the party ID and then the offering IDs; e.g. "P1"
     * and "O9" end in ?partyId=P1&offeringIds=O9.
     */
    private final String detailPath =
            "/Saba/api/learning/subscription/applicableofferings?partyId=%s&offeringIds=%s";

    public ApplicableOfferingsRepository(AppExecutors appExecutors, Parser<List<String>> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<List<String>>> getApplicableOfferings(final String empId, final String offeringsId) {
        return new ComputableLiveData<ApiResponse<List<String>>>(appExecutors) {
            @Override
            protected ApiResponse<List<String>> loadFromDisk() {
                // The holder lets the anonymous callback write the value this method returns. It
                // starts as an error, so an error is reported if no callback has run by the time
                // executeRequest returns.
                final Ref.ObjectRef<ApiResponse<List<String>>> diskListWrapper = new Ref.ObjectRef<>();
                diskListWrapper.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                        executeRequest(String.format(detailPath, empId, offeringsId), "GET", null, null, null, null, "application/json", true, null, null, false,
                                true, new ResponseCallback() {

                            @Override
                            public void showMessage(String response) {
                                List<String> json = parse(response);
                                // A null parse result is reported as empty, not as an error.
                                diskListWrapper.element = json != null ? ApiResponse.Companion.success(json) : ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                diskListWrapper.element = ApiResponse.Companion.error(t);
                            }

                        });
                return diskListWrapper.element;
            }

        }.getLiveData();
    }

    @Override
    public List<String> parse(String json) {
        return parser.parse(json);
    }
}
