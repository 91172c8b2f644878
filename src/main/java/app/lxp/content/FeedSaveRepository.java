/*
 * Saves a feed entry by POSTing a caller-supplied JSON body to a fixed path; the request is handed
 * to the network IO executor so the caller returns at once, and no result or error is reported
 * back.
 */
package app.lxp.content;

import app.cookies.MobileRequest;
import app.network.resource.AppExecutors;

import kotlin.jvm.internal.Intrinsics;

public final class FeedSaveRepository extends MobileRequest {
    private final String path = "/Saba/api/content/lrsws/save/feed";
    private final AppExecutors appExecutors;

    public FeedSaveRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.appExecutors = appExecutors;
    }

    /**
     * postBody is sent exactly as given, with no check that it is JSON.
     */
    public final void encodeHeaderValue(String postBody) {
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        this.appExecutors.networkIO().execute(new Runnable() {
            @Override
            public final void run() {
                FeedSaveRepository.this.executeRequest(FeedSaveRepository.this.path, "POST", postBody, null, null, null,
                        "application/json", true, null, null, false, true, null);
            }
        });
    }
}
