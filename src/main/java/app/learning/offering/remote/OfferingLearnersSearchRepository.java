/*
 * Searches the learners of one class offering by class id and registration id and exposes the
 * parsed result as LiveData of ApiResponse<O>. fetchLearners builds a fixed JSON search query and
 * posts it to a constant url through the inherited executeRequest inside a ComputableLiveData. The
 * callback outcome becomes a success, empty or error response. Parsing goes through parse, which
 * hands the text to the injected Parser, so the class can also be passed wherever a Parser is
 * expected.
 */
package app.learning.offering.remote;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class OfferingLearnersSearchRepository<O> extends MobileRequest implements Parser<O> {
    private final Parser<O> parser;
    private final AppExecutors executors;

    public final String getServerUrl() {
        return this.url;
    }

    /**
     * Final and free of format slots, so every search posts to this exact path.
     */
    private final String url;

    // Constructor
    public OfferingLearnersSearchRepository(AppExecutors executors, Parser<O> parser) {
        Intrinsics.checkParameterIsNotNull(executors, "executors");
        Intrinsics.checkParameterIsNotNull(parser, "parser");

        this.parser = parser;
        this.executors = executors;
        this.url = "/Saba/api/learning/offering/offeringLearners/search?searchContext=forMobileView";
    }

    public final LiveData<ApiResponse<O>> fetchLearners(String classId, String regId) {
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        Intrinsics.checkParameterIsNotNull(regId, "regId");

        // JSONObject.quote wraps each id in quotes and escapes quotes, backslashes and control
        // characters, so an id such as a"b becomes "a\"b" and the body stays valid JSON. Both
        // conditions are marked required with the == operator.
        final String postBody = "{\n" +
                "    \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n" +
                "    \"logicalOperator\": \";\",\n" +
                "    \"conditions\": [\n" +
                "        \"java.util.ArrayList\",\n" +
                "        [\n" +
                "            {\n" +
                "                \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n" +
                "                \"name\": \"class_id\",\n" +
                "                \"datatype\": \"String\",\n" +
                "                \"operator\": \"==\",\n" +
                "                \"value\": " + JSONObject.quote(classId) + ",\n" +
                "                \"weight\": 1,\n" +
                "                \"required\": true\n" +
                "            },\n" +
                "            {\n" +
                "                \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n" +
                "                \"name\": \"registration_id\",\n" +
                "                \"datatype\": \"String\",\n" +
                "                \"operator\": \"==\",\n" +
                "                \"value\": " + JSONObject.quote(regId) + ",\n" +
                "                \"weight\": 1,\n" +
                "                \"required\": true\n" +
                "            }\n" +
                "        ]\n" +
                "    ]\n" +
                "}";

        return new ComputableLiveData<ApiResponse<O>>(executors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                // Starts as an error so a request whose callbacks never run still yields a failure
                // instead of null.
                final Ref.ObjectRef result = new Ref.ObjectRef<>();
                result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));

                OfferingLearnersSearchRepository.this.executeRequest(getServerUrl(), "POST", postBody, null, null,
                        null, "application/json", true, null, null, false, true,
                        new ResponseCallback() {
                            @Override
                            public void showMessage(String response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");

                                // A null parse result maps to an empty response rather than an
                                // error, so observers can tell a null parse apart from a failed
                                // request.
                                O data = OfferingLearnersSearchRepository.this.parse(response);
                                result.element = (data != null)?ApiResponse.Companion.success(data):ApiResponse.Companion.empty();
                            }

                            @Override
                            public void showError(Throwable t) {
                                Intrinsics.checkParameterIsNotNull(t, "t");
                                result.element = ApiResponse.Companion.error(t);
                            }
                        });
                return (ApiResponse<O>) result.element;
            };

        }.getLiveData();
    }

    @Override
    public O parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return parser.parse(json);
    }
}
