/*
 * Searches the available offerings for a course on behalf of the selected team member or the
 * logged-in user, and returns them as LiveData through a NetworkBoundResource.
 * loadAvailableOfferings puts the count into the URL and passes it to buildSearchQuery, where it
 * also picks the shape of the body. The JSON search body is then POSTed through the inherited
 * executeRequest. The callback turns a parsed OfferingList into success, a null parse into empty
 * and a failure into error, and parse passes the text to the injected parser.
 */
package app.course.json2;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkBoundResource;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import com.garrinix.spc.model.OfferingList;
import com.garrinix.util.AppContext;
import com.garrinix.util.LoginSettings;

import kotlin.jvm.internal.Ref;

public final class AvailableOfferingsRepository extends MobileRequest implements Parser<OfferingList> {
    private final AppExecutors appExecutors;
    private final Parser<OfferingList> parser;
    private final String path;


    
    public AvailableOfferingsRepository(AppExecutors appExecutors, Parser<OfferingList> parser) {
        super();

        this.parser = parser;
        this.appExecutors = appExecutors;
        // The single %s takes the count; startPage is fixed at 1, so this class asks only for the
        // first page, ranked by relevance.
        this.path = "/Saba/api/learning/offering/availableOfferingsNew/search?count=%s&startPage=1&f=relevance&sort_asc=relevance&searchContext=registrationsActions";
    }

    /**
     * The first argument becomes the offrgTempId condition value. The learner id is the selected
     * team member's id when it is not empty, otherwise the logged-in user's id. Every condition
     * carries weight 1.
     */
    private final String buildSearchQuery(String offeringId, short count){
        AppContext instance = AppContext.getInstance();
        String personId = !TextUtils.isEmpty(instance.getTeamMemberPersonId()) ? AppContext.getInstance().getTeamMemberPersonId() : LoginSettings.getInstance().getString("userId");
        String _device = AppContext.getInstance().getDeviceSize();
        // Both large Android size classes are sent as androidLargeAndAbove; any other value
        // reported by AppContext is sent unchanged.
        boolean isAndroid = "androidLarge".equals(_device) ||
                "androidXLarge".equals(_device);
        String deviceSize = isAndroid ?  "androidLargeAndAbove" : _device;

       // The string stops inside the inner conditions array, right after the device-size
       // condition, so the return below must close the inner array, the outer array and the
       // object. With count 1 it appends only those closers and the body ends with five
       // conditions; otherwise a sixth condition goes in before the same closers.
       String query = "{  \"@type\": \"com.garrinix.rest.find.SearchQuery\",  \"logicalOperator\": \";\",  \"conditions\": [    \"java.util.ArrayList\",    [      {        \"@type\": \"com.garrinix.rest.find.SearchQuery\",        \"name\": \"offrgTempId\",        \"datatype\": \"String\",        \"operator\": \"==\",        \"value\": \"" + offeringId + "\",        \"weight\": 1,        \"required\": true      },      {        \"@type\": \"com.garrinix.rest.find.SearchQuery\",        \"name\": \"learnerId\",        \"datatype\": \"String\",        \"operator\": \"==\",        \"value\": \"" + personId + "\",        \"weight\": 1,        \"required\": true      },      {        \"@type\": \"com.garrinix.rest.find.SearchQuery\",        \"name\": \"getFirstSessionDetails\",        \"datatype\": \"String\",        \"operator\": \"==\",        \"value\": \"false\",        \"weight\": 1,        \"required\": false      },      {        \"@type\": \"com.garrinix.rest.find.SearchQuery\",        \"name\": \"studcert_id\",        \"datatype\": \"String\",        \"operator\": \"==\",        \"value\": \"\",        \"weight\": 1,        \"required\": true      },      {                \"@type\": \"com.garrinix.rest.find.SearchQuery\",                \"name\": \"ios_compatibilityForActions\",                \"datatype\": \"String\",                \"operator\": \"==\",                \"value\": \"" + deviceSize + "\",                \"weight\": 1,                \"required\": true       }";
        // Any count other than 1 also asks for the content info before closing the conditions.
        return query + (count != 1 ?     ",{\t    \"@type\": \"com.garrinix.rest.find.SearchQuery\",\t    \"name\": \"getContentInfo\",\t    \"datatype\": \"String\",\t    \"operator\": \"==\",\t    \"value\": \"true\",\t    \"weight\": 1,\t    \"required\": true\t   }    ]  ]}" :     "]]}");
    }
   public final String getServerUrl(){
      return this.path;
   }

    public final LiveData<ApiResponse<OfferingList>> loadAvailableOfferings(String courseId, short count) {
        LiveData<ApiResponse<OfferingList>> liveData = new NetworkBoundResource<ApiResponse<OfferingList>>(this.appExecutors) {
            @Override
            protected ApiResponse<OfferingList> loadFromDisk() {
                Ref.ObjectRef<ApiResponse<OfferingList>> result = new Ref.ObjectRef<>();
                ApiResponse.Companion cp = ApiResponse.Companion;
                // This error stays in place if no callback has stored a result by the time
                // executeRequest returns.
                result.element = cp.error(new Throwable("errorMessage"));
                AppContext instance = AppContext.getInstance();

                if (instance.isNetworkConnectedActivity()) {
                    AvailableOfferingsRepository _currentobj = AvailableOfferingsRepository.this;
                    // With count 10 the URL becomes ...search?count=10&startPage=1..., because the
                    // short is formatted as its decimal value.
                    String url = String.format(_currentobj.getServerUrl(),count);

                    // The same count that fills the URL also decides whether buildSearchQuery adds
                    // getContentInfo, so the URL and the body always agree.
                    executeRequest(url, "POST", AvailableOfferingsRepository.this.buildSearchQuery(courseId ,count), null, null, null, "application/json", true, null, null, false, true, new ResponseCallback() {
                        @Override
                        public void showMessage(String response) {
                            OfferingList offeringList = AvailableOfferingsRepository.this.parse(response);
                            Ref.ObjectRef<ApiResponse<OfferingList>> resultRef = result;
                            ApiResponse.Companion companion;
                            ApiResponse<OfferingList> apiResponse;
                            // A null parse result becomes empty rather than an error.
                            if (offeringList != null) {
                                companion = ApiResponse.Companion;
                                apiResponse = companion.success(offeringList);
                            } else {
                                companion = ApiResponse.Companion;
                                apiResponse = companion.empty();
                            }

                            resultRef.element = apiResponse;
                        }

                        @Override
                        public void showError(Throwable t) {
                            result.element = ApiResponse.Companion.error(t);
                        }
                    });
                } else {
                    // Offline, no request is made and the caller receives empty instead of the
                    // initial error.
                    result.element = ApiResponse.Companion.empty();
                }

                return result.element;
            }
        }.asLiveData();
        return liveData;
    }

    /**
     * Passes the text to the injected parser; in LearningRepository that is OfferingParser, which
     * yields null when the text does not parse as a JSON object.
     */
    @Override
    public OfferingList parse(String json) {
        return this.parser.parse(json);
    }
}
