/*
 * Posts an instructor, class and session id as JSON to the generate access code endpoint and
 * exposes the parsed reply as LiveData. loadAccessCode wraps the call in a ComputableLiveData
 * built on the given executors, so the request runs when that LiveData computes. The response
 * callback writes into a one-slot array that the compute step returns right after executeRequest.
 * If no callback has run by the time executeRequest returns, the preset error is returned. Parsing
 * goes to the Parser given at construction.
 */
package app.accesscode.api;

import androidx.lifecycle.LiveData;

import app.cookies.MobileRequest;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;

	public final class GenerateAccessCodeRequest <O> extends MobileRequest implements Parser<O> {
    public static final BodyBuilder companion = new BodyBuilder();
    private final Parser<O> parser;
    private final AppExecutors executors;
    private final String url;

    /**
     * Lets the request serve as its own Parser by forwarding to the wrapped parser.
     */
    @Override
    public O parse(String json) {
        return this.parser.parse(json);
    }

    public GenerateAccessCodeRequest(AppExecutors executors, Parser<O> parser) {
        super();
        this.parser = parser;
        this.executors = executors;
        this.url = "/Saba/api/learning/offering/generateAccessCode";
    }

    public final LiveData<ApiResponse<O>> loadAccessCode(final String instructorId, final String classId, final String sessionId) {
        LiveData<ApiResponse<O>> data = (new ComputableLiveData<ApiResponse<O>>(this.executors) {
            @Override
            protected ApiResponse<O> loadFromDisk() {
                // Holds the response set by the callback of the request below.
                final ApiResponse[] result = new ApiResponse[1];
                // This preset error is the result unless showMessage or showError runs before
                // executeRequest returns.
                result[0] = ApiResponse.Companion.error(new Throwable("errorMessage"));
                String url = GenerateAccessCodeRequest.this.getServerUrl();

                GenerateAccessCodeRequest.this.executeRequest(url, "POST",
                        GenerateAccessCodeRequest.companion
                                .buildBody(instructorId, classId, sessionId),
						null, null, null, "application/json",
						true, null, null,
						false, true, new ResponseCallback() {
							@Override
							public void showMessage(String response) {
								O parsed = GenerateAccessCodeRequest.this.parse(response);
								// A null parse result becomes an empty response rather than an
								// error.
								result[0] = parsed != null ? ApiResponse.Companion.success(parsed) : ApiResponse.Companion.empty();
							}

							@Override
							public void showError(Throwable t) {
								result[0] = ApiResponse.Companion.error(t);
							}
						});
				return result[0];
            }
        }).getLiveData();
        return data;
    }

    public final String getServerUrl() {
        return this.url;
    }

    public static final class BodyBuilder {

        private BodyBuilder() {
        }

        public final String buildBody(String instructorId, String classId, String sessionId) {
            // The class id becomes offeringId. For instructor I1, class C1 and session S1 the body
            // is {"@type": "map","offeringId":"C1","instructorId":"I1","sessionId":"S1"}.
            return "{\"@type\": \"map\",\"offeringId\":\"" + classId + "\",\"instructorId\":\"" + instructorId + "\",\"sessionId\":\"" + sessionId + "\"}";
        }
    }
}
