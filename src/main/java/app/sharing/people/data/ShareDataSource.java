/*
 * Sends a share request and delivers the raw reply as LiveData. encodeHeaderValue wraps the
 * request in ComputableLiveData on the given executors; loadFromDisk posts data unchanged as the
 * JSON body to the share endpoint, and ShareResponseCallback overwrites a holder preset to an
 * error, which is returned once executeRequest returns.
 */
package app.sharing.people.data;

import androidx.lifecycle.LiveData;

import app.format.ResponseHandler;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.ComputableLiveData;
import app.network.resource.ResponseCallback;
import app.cookies.MobileRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.InputStream;
import java.util.HashMap;

public final class ShareDataSource extends MobileRequest {

	private final AppExecutors executors;

	public final LiveData<ApiResponse<String>> encodeHeaderValue(final String data) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		LiveData data1 = (new ComputableLiveData<ApiResponse<String>>(this.executors) {
			@Override
			protected ApiResponse<String> loadFromDisk() {
				Ref.ObjectRef result = new Ref.ObjectRef();
				// Preset so that a request calling neither callback yields an error rather than
				// null.
				result.element = ApiResponse.Companion.error(new Throwable("errorMessage"));
						ShareDataSource.this.executeRequest("/Saba/api/sabasocial/share", "POST", data, (String[]) null, (InputStream) null, (ResponseHandler) null, "application/json", true, (String) null, (HashMap) null, false, true, (ResponseCallback) (new ShareResponseCallback(result)));
				return (ApiResponse) result.element;
			}
		}).getLiveData();
		return data1;
	}

	public ShareDataSource(AppExecutors appExecutors) {
		super();
		Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
		this.executors = appExecutors;
	}
}
