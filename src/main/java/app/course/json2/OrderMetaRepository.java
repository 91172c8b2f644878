/*
 * Fetches order metadata from a fixed path as an OrderMetaBean in ApiResponse LiveData.
 * getOrderMeta returns a ComputableLiveData whose loadFromDisk issues a GET through the inherited
 * executeRequest. The anonymous callback parses the body with the injected parser and records
 * success, empty or error in a holder, which loadFromDisk then returns. The request takes no
 * parameters, and nothing is cached or checked for connectivity.
 */
package app.course.json2;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.OrderMetaBean;

import kotlin.jvm.internal.Ref;

public final class OrderMetaRepository extends MobileRequest implements Parser<OrderMetaBean> {

    private final Parser<OrderMetaBean> parser;
    private final AppExecutors appExecutors;
    private final String orderMetaPath =
            "/Saba/api/learning/order/meta";

    public OrderMetaRepository(AppExecutors appExecutors, Parser<OrderMetaBean> parser) {
        super();
        this.parser = parser;
        this.appExecutors = appExecutors;
    }

    public final String getOrderMetaPath() {
        return orderMetaPath;
    }

    public final LiveData<ApiResponse<OrderMetaBean>> getOrderMeta() {
        return new ComputableLiveData<ApiResponse<OrderMetaBean>>(appExecutors) {
            @Override
            protected ApiResponse<OrderMetaBean> loadFromDisk() {
                final Ref.ObjectRef<ApiResponse<OrderMetaBean>> diskListWrapper = new Ref.ObjectRef<>();
                // Starts as an error, which stands if no callback has written a result by the time
                // executeRequest returns.
                diskListWrapper.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
                executeRequest(getOrderMetaPath(), "GET", null, null, null, null, "application/json", true, null, null, false,
                        true, new ResponseCallback() {

                    @Override
                    public void showMessage(String response) {
                        OrderMetaBean json = parse(response);
                        // A null from the parser becomes empty, which keeps it apart from a failed
                        // request reported through showError.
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
    public OrderMetaBean parse(String json) {
        return parser.parse(json);
    }
}
