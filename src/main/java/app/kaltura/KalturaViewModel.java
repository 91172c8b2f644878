package app.kaltura;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.x;
import androidx.lifecycle.y;

import com.garrinix.spc.model.ContactInfo;

import app.video.remote.VideoRepository;
import app.network.resource.Resource;

import e.a.a.c.a;

import i.Pair;
import i.z.d.Intrinsics;

/**
 * kalturaResultLiveData is derived from idPairLiveData through the callback in the constructor,
 * which turns each pair into a getSessionToken request.
 */
public final class KalturaViewModel extends y {
    private final LiveData<Resource<ContactInfo>> kalturaResultLiveData;
    private final r<Pair<String, String>> idPairLiveData;
    private final VideoRepository repository;

    /**
     * Returns the repository's LiveData unchanged; nothing is cached in this view model, so each
     * call gets whatever the repository hands back.
     */
    public final LiveData<Resource<String>> getActionResult(String resourceId, String action) {
        Intrinsics.b(resourceId, "resourceId");
        Intrinsics.b(action, "action");
        return this.repository.trackActivity(resourceId, action);
    }

    public final LiveData<Resource<ContactInfo>> getKalturaResult() {
        return this.kalturaResultLiveData;
    }

    /**
     * Returns the repository's isMetricEventAllowed result. It does not depend on
     * requestKalturaIds.
     */
    public final LiveData<Resource<String>> getKalturaIds() {
        return this.repository.isMetricEventAllowed();
    }

    public final void requestKalturaIds(String vendorType, String videoContentId) {
        Intrinsics.b(vendorType, "vendorType");
        Intrinsics.b(videoContentId, "videoContentId");
        // The pair is built as vendorType followed by videoContentId, and every new pair leads to
        // a new session token request.
        this.idPairLiveData.b(new Pair<>(vendorType, videoContentId));
    }

    /**
     * orgName is the only argument not passed to Intrinsics.b, and totalSeconds goes through
     * unchanged.
     */
    public final LiveData<Resource<String>> trackActivity(String action, String videoContentId, String resourceId, String videoContentMetaId, String duration, int totalSeconds, String orgName) {
        Intrinsics.b(action, "action");
        Intrinsics.b(videoContentId, "videoContentId");
        Intrinsics.b(resourceId, "resourceId");
        Intrinsics.b(videoContentMetaId, "videoContentMetaId");
        Intrinsics.b(duration, "duration");
        return this.repository.updateVideoUsage(action, videoContentId, resourceId, videoContentMetaId, duration, totalSeconds, orgName);
    }

    public final LiveData<Resource<String>> createKalturaView(String videoContentId) {
        Intrinsics.b(videoContentId, "videoContentId");
        return this.repository.createView(videoContentId);
    }

    public KalturaViewModel(VideoRepository repository) {
        Intrinsics.b(repository, "repository");
        super();
        this.repository = repository;
        this.idPairLiveData = new r();
        LiveData<Resource<ContactInfo>> data =
                x.b(this.idPairLiveData, new a() {
                    @Override
                    public Object a(Object idPair) {
                        return a((Pair<String, String>)idPair);
                    }

                    public final LiveData<Resource<ContactInfo>> a(Pair<String, String> idPair) {
                        return KalturaViewModel.this.repository.getSessionToken(idPair.f(), idPair.g());
                    }
                });

        Intrinsics.a(data, "Transformations.switchMa…alturaIdSet.second)\n    }");
        this.kalturaResultLiveData = data;
    }
}
