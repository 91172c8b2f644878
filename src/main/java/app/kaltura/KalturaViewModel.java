/*
 * Connects the Kaltura player screen to VideoRepository. Most methods check their arguments and
 * return the repository's LiveData unchanged. The session token works differently:
 * requestKalturaIds sets an id pair, and a switchMap on that pair calls getSessionToken for each
 * new pair, exposing the latest result through the single LiveData returned by getKalturaResult.
 */
package app.kaltura;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.model.ContactInfo;

import app.video.remote.VideoRepository;
import app.network.resource.Resource;

import androidx.arch.core.util.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class KalturaViewModel extends ViewModel {
    /**
     * Tracks only the newest request, because switchMap drops the previous token LiveData as its
     * source when a new pair arrives.
     */
    private final LiveData<Resource<ContactInfo>> kalturaResultLiveData;
    /**
     * Holds the vendor type and the video content id, in that order; getSessionToken receives them
     * as the first and second values.
     */
    private final MutableLiveData<Pair<String, String>> idPairLiveData;
    private final VideoRepository repository;

    public final LiveData<Resource<String>> getActionResult(String resourceId, String action) {
        Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        return this.repository.trackActivity(resourceId, action);
    }

    public final LiveData<Resource<ContactInfo>> getKalturaResult() {
        return this.kalturaResultLiveData;
    }

    /**
     * Returns the repository's isMetricEventAllowed stream and never reads idPairLiveData.
     */
    public final LiveData<Resource<String>> getKalturaIds() {
        return this.repository.isMetricEventAllowed();
    }

    public final void requestKalturaIds(String vendorType, String videoContentId) {
        Intrinsics.checkParameterIsNotNull(vendorType, "vendorType");
        Intrinsics.checkParameterIsNotNull(videoContentId, "videoContentId");
        // MutableLiveData.setValue must be called on the main thread; the token lookup runs only
        // while getKalturaResult has an active observer.
        this.idPairLiveData.setValue(new Pair<>(vendorType, videoContentId));
    }

    public final LiveData<Resource<String>> trackActivity(String action, String videoContentId, String resourceId, String videoContentMetaId, String duration, int totalSeconds, String orgName) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Intrinsics.checkParameterIsNotNull(videoContentId, "videoContentId");
        Intrinsics.checkParameterIsNotNull(resourceId, "resourceId");
        Intrinsics.checkParameterIsNotNull(videoContentMetaId, "videoContentMetaId");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        // orgName is passed on without the null check the other string arguments get.
        return this.repository.updateVideoUsage(action, videoContentId, resourceId, videoContentMetaId, duration, totalSeconds, orgName);
    }

    public final LiveData<Resource<String>> createKalturaView(String videoContentId) {
        Intrinsics.checkParameterIsNotNull(videoContentId, "videoContentId");
        return this.repository.createView(videoContentId);
    }

    public KalturaViewModel(VideoRepository repository) {
        super();
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        this.idPairLiveData = new MutableLiveData();
        LiveData<Resource<ContactInfo>> data =
                Transformations.switchMap(this.idPairLiveData, new Function() {
                    @Override
                    public Object apply(Object idPair) {
                        // The untyped Function receives the pair as an Object; the cast holds
                        // because only requestKalturaIds sets values, and it always sets a Pair.
                        return a((Pair<String, String>)idPair);
                    }

                    public final LiveData<Resource<ContactInfo>> a(Pair<String, String> idPair) {
                        return KalturaViewModel.this.repository.getSessionToken(idPair.getFirst(), idPair.getSecond());
                    }
                });

        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.switchMa…alturaIdSet.second)\n    }");
        this.kalturaResultLiveData = data;
    }
}
