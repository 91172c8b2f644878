/*
 * Gives callers LiveData for learner requests, each built on a fetcher or request object created
 * with the shared executors. Methods returning Resource wrap the fetcher in an anonymous
 * NetworkResource whose createCall builds the fetcher and issues its call, then return getResult.
 * getRegistration instead returns the raw ApiResponse LiveData. No state is kept beyond the
 * executors, so the methods can be called in any order.
 */
package app.learner.remote;

import androidx.lifecycle.LiveData;
import app.checklist.SabaMessage;
import app.learning.offering.remote.EnrollmentStatusRepository;
import app.learning.offering.remote.LearnerDetails;
import app.learning.offering.remote.LearnerDetailsParser;
import app.learning.offering.remote.MarkCompleteAllRepository;
import app.learning.offering.remote.OfferingLearnersSearchRepository;
import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;
import com.garrinix.screens.learning.class_detail.accesscode.OrderRequest;
import com.garrinix.screens.learning.class_detail.parser.EnrollmentResultParser;
import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;

public final class LearnerRepository {

    private final AppExecutors executors;

    public LearnerRepository(AppExecutors appExecutors) {
        Intrinsics.checkParameterIsNotNull(appExecutors, "appExecutors");
        this.executors = appExecutors;
    }

    /**
     * Searches the learners of one class through LearnerSearchFetcher with JsonListParser, which
     * strips the list and map wrappers from the reply before Gson maps it to ResultsList.
     */
    public final LiveData<Resource<ResultsList>> getLearnersByClassId(final String classId) {
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        NetworkResource networkResource = new NetworkResource<ResultsList>() {
            @Override
            protected LiveData<ApiResponse<ResultsList>> createCall() {
                LiveData<ApiResponse<ResultsList>> searchResults;
                // A new fetcher is made on each createCall, so no parser or request state carries
                // over from one call to the next.
                searchResults = new LearnerSearchFetcher(executors, new JsonListParser()).searchLearners(classId);
                return searchResults;
            }
        };
        return networkResource.getResult();
    }

    /**
     * Looks up one registration within a class; both ids must be non-null and are passed to
     * fetchLearners in that order.
     */
    public final LiveData<Resource<LearnerDetails>> getLearnerRegistration(final String classId, final String regId) {
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        NetworkResource networkResource = new NetworkResource<LearnerDetails>() {
            @Override
            protected LiveData<ApiResponse<LearnerDetails>> createCall() {
                LiveData<ApiResponse<LearnerDetails>> learnersData;
                learnersData = new OfferingLearnersSearchRepository(executors, new LearnerDetailsParser()).fetchLearners(classId, regId);
                return learnersData;
            }
        };
        return networkResource.getResult();
    }

    public final LiveData<ApiResponse<SabaMessage>> getRegistration(final String regId) {
        Intrinsics.checkParameterIsNotNull(regId, "regId");
        // The same short value goes to both the parser and fetchOrder, so changing one without the
        // other would make them disagree.
        return new OrderRequest(executors, new EnrollmentResultParser((short) 367)).fetchOrder(regId, (short) 367);
    }

    /**
     * param is forwarded as given to changeStatus, together with the offering id and post body.
     */
    public final LiveData<Resource<String>> submitOfferingPost(final String offeringId,final String postBody,final HashMap<String,String> param) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        NetworkResource networkResource = new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return new EnrollmentStatusRepository(executors).changeStatus(offeringId, postBody, param);
            }
        };
        return networkResource.getResult();
    }

    /**
     * Same shape as submitOfferingPost, but the request goes through markCompleteAll and carries a
     * boolean instead of a parameter map.
     */
    public final LiveData<Resource<String>> submitOfferingPostWithFlag(final String offeringId,final String postBody,final boolean flag) {
        Intrinsics.checkParameterIsNotNull(offeringId, "offeringId");
        Intrinsics.checkParameterIsNotNull(postBody, "postBody");
        NetworkResource networkResource = new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                return new MarkCompleteAllRepository(executors).markCompleteAll(offeringId, postBody, flag);
            }
        };
        return networkResource.getResult();
    }
}
