/*
 * Holds the state behind a content detail screen, keyed by a content id. Setting contentId feeds
 * two switchMap chains. One asks the repository for the item's details and the other for its
 * rating list, so observers of detailResult and ratingResult follow whichever id was set last.
 * reloadContent re-emits the current id to run both lookups again. reportCompletion posts a
 * completion record for that id through the same repository.
 */
package app.lxp.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.lxp.content.repo.ContentRepository;
import app.network.resource.Resource;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.LxpContentRatingModel;

import androidx.arch.core.util.Function;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ContentDetailViewModel extends ViewModel {

    private final ContentRepository repository;
    /**
     * Exposed as mutable so callers can both set and observe it; nothing in this class writes to
     * it.
     */
    private final MutableLiveData<LxpContentModel> detail;
    private final LiveData<Resource<LxpContentModel>> detailResult;
    private final MutableLiveData<String> contentId;
    private final LiveData<Resource<ArrayList<LxpContentRatingModel>>> ratingResult;

    public final MutableLiveData<String> getContentId() {
        return this.contentId;
    }

    public final MutableLiveData<LxpContentModel> getDetail() {
        return this.detail;
    }

    public final LiveData<Resource<LxpContentModel>> getDetailResult() {
        return this.detailResult;
    }

    public final LiveData<Resource<ArrayList<LxpContentRatingModel>>> getRatingResult() {
        return this.ratingResult;
    }

    /**
     * Setting the id it already holds still notifies observers, so both switchMap functions run
     * again and ask the repository anew; with no id set, nothing happens.
     */
    public final void reloadContent() {
        String it = this.contentId.getValue();
        if (it != null) {
            this.contentId.setValue(it);
        }

    }

    /**
     * Reads the current id at call time; the returned LiveData comes straight from the
     * repository's post call, with the JSON body passed as a string.
     */
    public final LiveData<Resource<String>> reportCompletion(String contentName, String contentType) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("@type", "com.garrinix.social.service.LrsFeedMetaData");
            jsonBody.put("resourceId", this.contentId.getValue());
            jsonBody.put("resourceName", contentName);
            jsonBody.put("lrst", contentType);
            jsonBody.put("lrsResource", "lxp");
            jsonBody.put("action", "completed");
            return this.repository.getPostResult(jsonBody.toString());
        } catch (Throwable thrown) {
            // The helper never returns normally; writing throw here lets the compiler treat this
            // branch as ending the method.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, for example a
        // JSONException, propagates unchanged without being wrapped.
        throw (T) thrown;
    }

    public ContentDetailViewModel(ContentRepository repository) {
        super();
        this.repository = repository;
        this.contentId = new MutableLiveData<>();
        this.detail = new MutableLiveData<>();
        // switchMap queries the repository only while detailResult has an active observer. When a
        // new id arrives it stops forwarding the previous id's LiveData, so a late answer for an
        // old id is not delivered.
        LiveData detailData = Transformations.switchMap(this.contentId, new Function() {
            public final LiveData<Resource<LxpContentModel>> loadDetail(String it) {
                ContentRepository repo = ContentDetailViewModel.this.repository;
                return repo.getResourceInfo(it);
            }

            @Override
            public Object apply(Object input) {
                return this.loadDetail((String) input);
            }
        });
        this.detailResult = detailData;
        LiveData ratingData = Transformations.switchMap(this.contentId, new Function() {
            public final LiveData<Resource<ArrayList<LxpContentRatingModel>>> loadRating(String it) {
                ContentRepository repo = ContentDetailViewModel.this.repository;
                return repo.getTags(it);
            }

            @Override
            public Object apply(Object input) {
                return this.loadRating((String) input);
            }
        });
        this.ratingResult = ratingData;

    }
}
