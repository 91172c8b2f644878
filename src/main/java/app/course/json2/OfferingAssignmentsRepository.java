/*
 * Fetches one offering's learning assignments section as a Product wrapped in ApiResponse
 * LiveData. getOfferingAssignments returns a ComputableLiveData whose loadFromDisk sends a GET
 * through the inherited executeRequest. The anonymous callback parses the body with the injected
 * parser and writes the outcome into a holder, which loadFromDisk returns. Unlike the course
 * fetchers, it caches nothing and makes no connectivity check.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.Product;

import kotlin.jvm.internal.Ref;

public final class OfferingAssignmentsRepository extends MobileRequest implements Parser<Product> {

    private final Parser<Product> parser;
    private final AppExecutors appExecutors;
    /**
     * The %s slot takes the offering ID; e.g. O9 gives
     * .../offering/O9/sections:learningassignments.
     */
    private final String detailPath =
            "/Saba/api/learning/offering/%s/sections:learningassignments";

    public OfferingAssignmentsRepository(AppExecutors appExecutors, Parser<Product> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final LiveData<ApiResponse<Product>> getOfferingAssignments(final String offeringId) {
        return new ComputableLiveData<ApiResponse<Product>>(appExecutors) {
            @Override
            protected ApiResponse<Product> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<Product>> diskListWrapper = new Ref.ObjectRef<>();
                // Preset to an error so that, if no callback has run when executeRequest returns,
                // the caller sees an error instead of null.
                diskListWrapper.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(String.format(detailPath, offeringId), "GET", null, null, null, null, "application/json", true, null, null, false,
                        true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {
                        Product json = parse(response);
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
    public Product parse(String json) {
        return parser.parse(json);

    }
}
