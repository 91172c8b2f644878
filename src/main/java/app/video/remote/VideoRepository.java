/*
 * Exposes the video endpoints to callers as LiveData of Resource. Each method wraps a
 * NetworkResource whose createCall builds a fresh Api object with the shared executors and returns
 * that Api's LiveData. getResult hands back the resource's output. Apart from the executors, no
 * state is kept between calls.
 */
package app.video.remote;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

import com.garrinix.spc.model.ContactInfo;

import org.json.JSONObject;

public final class VideoRepository {
    private final AppExecutors executors;

    public VideoRepository(AppExecutors appExecutors) {
        super();
        this.executors = appExecutors;
    }

    public final LiveData<Resource<String>> trackActivity(String resourceId, String action) {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // Posts the resource id and action in the body that TrackActivityApi builds.
                return new TrackActivityApi(executors).trackActivity(resourceId, action);
            }
        }.getResult();
    }

    public final LiveData<Resource<ContactInfo>> getSessionToken(final String vendorType, final String videoContentId) {
        return new NetworkResource<ContactInfo>() {
            @Override
            protected LiveData<ApiResponse<ContactInfo>> createCall() {
                SessionTokenApi api = new SessionTokenApi(executors, new SessionTokenParser());
                StringBuilder sb = new StringBuilder();
                // JSONObject.quote escapes the content id into a JSON string, so for id abc the
                // body is {"videoId":"abc","playerFrameId":"ext-gen1786","context":"SOCIAL"}; only
                // the id varies.
                sb.append("{\"videoId\":").append(JSONObject.quote(videoContentId)).append(",\"playerFrameId\"");
                sb.append(":\"ext-gen1786\",\"context\":\"SOCIAL\"}");
                return api.fetchSessionToken(vendorType, sb.toString());
            }
        }.getResult();
    }

    public final LiveData<Resource<String>> isMetricEventAllowed() {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // On MetricEventApi, getServerUrl is the method that sends the request; the path
                // itself comes from processResponse2.
                return new MetricEventApi(executors).getServerUrl();
            }
        }.getResult();
    }

    public final LiveData<Resource<String>> createView(final String videoContentId) {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // encodeHeaderValue posts the createview request for this content id.
                return new CreateViewApi(executors).encodeHeaderValue(videoContentId);
            }
        }.getResult();
    }

    public final LiveData<Resource<String>> updateVideoUsage(final String action, final String videoContentId, final String resourceId, final String videoContentMetaId, final String duration, final int completionStatus, final String id) {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // Arguments pass through in the order UpdateUsageApi.updateVideoUsage expects. id
                // only reaches the body when action is exactly UPDATE.
                return new UpdateUsageApi(executors).updateVideoUsage(
                        action,
                        videoContentId,
                        resourceId,
                        videoContentMetaId,
                        duration,
                        completionStatus,
                        id
                );
            }
        }.getResult();
    }
}
