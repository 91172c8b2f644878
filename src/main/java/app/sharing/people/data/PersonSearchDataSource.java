/*
 * Runs a people search over MobileRequest and delivers the outcome as LiveData. encodeHeaderValue
 * wraps the work in ComputableLiveData on the given executors; loadFromDisk posts the JSON body
 * from buildQuery to the search path and lets the callback overwrite a holder preset to an error.
 * loadFromDisk returns whatever the holder holds once executeRequest returns, so a callback that
 * has not run by then leaves the preset error as the result.
 */
package app.sharing.people.data;

import androidx.lifecycle.LiveData;

import app.alviNo.AlviNoApiModel;
import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.Parser;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Posts a people search built from the query and parses the reply into AlviNoApiModel.
 */
public final class PersonSearchDataSource extends MobileRequest implements Parser<AlviNoApiModel> {
	private final AppExecutors executors;
	/**
	 * Parser used by parse; the repository supplies PersonJsonParser.
	 */
	private final Parser<AlviNoApiModel> parser;
	/**
	 * Relative path asking for the first page, at most 100 results, sorted by resource_type_sort,
	 * with only the listed fields.
	 */
	private final String searchPath =
		"/Saba/api/social/search?startPage=1&count=100&sort_asc=resource_type_sort&f=(name,description,owner,resource_type,id,owner_name,profile_guid)";

	@Override
	public AlviNoApiModel parse(String json) {
		Intrinsics.checkParameterIsNotNull(json, "json");
		return this.parser.parse(json);
	}

	public final LiveData<ApiResponse<AlviNoApiModel>> encodeHeaderValue(final String query) {
		Intrinsics.checkParameterIsNotNull(query, "query");
		// Each call creates a new ComputableLiveData, so each returned LiveData runs its own
		// request.
		LiveData data = (new ComputableLiveData<ApiResponse<AlviNoApiModel>>(this.executors) {
			@Override
			protected ApiResponse<AlviNoApiModel> loadFromDisk() {
				final Ref.ObjectRef ref = new Ref.ObjectRef();
				// Preset so that a request which calls neither callback yields an error rather
				// than null.
				ref.element = (ApiResponse)ApiResponse.Companion.error(new Throwable("errorMessage"));
				PersonSearchDataSource.this.executeRequest(PersonSearchDataSource.this.getServerUrl(), "POST", PersonSearchDataSource.this.buildQuery(query), (String[])null, (InputStream)null, (ResponseHandler)null, "application/json", true, (String)null, (HashMap)null, false, true, (ResponseCallback)(new ResponseCallback() {
					@Override
					public void showMessage(String response) {
						Intrinsics.checkParameterIsNotNull(response, "response");

						// If parse throws, ref is set to an error carrying the thrown exception.
						try {
							AlviNoApiModel e = PersonSearchDataSource.this.parse(response);
							// A null parse result becomes an empty response, not a success.
							if(e != null) {
								ref.element = ApiResponse.Companion.success(e) ;
							} else {
								ref.element = ApiResponse.Companion.empty();
							}
						} catch (Exception e) {
							ref.element = ApiResponse.Companion.error(e);
						}
					}

					@Override
					public void showError(Throwable t) {
						Intrinsics.checkParameterIsNotNull(t, "t");
						ref.element = ApiResponse.Companion.error(t);
					}
				}));
				return (ApiResponse)ref.element;
			}
		}).getLiveData();
		Intrinsics.checkExpressionValueIsNotNull(data, "object : ComputableLiveD\u2026     }\n        }.liveData");
		return data;
	}

	/**
	 * Two required conditions: name_sort equals the query, and resource_type equals PERSON.
	 * Example: the query ab"c is inserted as "ab\"c".
	 */
	private final String buildQuery(String query) {
		// The query is written as an escaped JSON string literal.
		return
		 "{\"@type\":\"com.saba.rest.find.SearchQuery\",\"logicalOperator\":\";\",\"conditions\":[\"java.util.ArrayList\",[{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"name_sort\",\"datatype\":\"String\",\"operator\":\"==\",\"value\":"+new Gson().toJson(query)+",\"weight\":\"1.0\",\"required\":true},{\"@type\":\"com.saba.rest.find.SearchQuery\",\"name\":\"resource_type\",\"datatype\":\"String\",\"operator\":\"==\",\"weight\":\"1.0\",\"value\":\"PERSON\",\"required\":true}]]}";
	}


	/**
	 * Returns the relative search path, which is passed as the request URL.
	 */
	public final String getServerUrl() {
		return this.searchPath;
	}

	public PersonSearchDataSource(AppExecutors appExecutors, Parser<AlviNoApiModel> parser) {
		super();
		Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
		Intrinsics.checkParameterIsNotNull(parser, "parser");
		this.executors = appExecutors;
		this.parser = parser;
	}
}
