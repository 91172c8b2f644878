package app.opengraph;

import androidx.lifecycle.LiveData;

import app.network.resource.ApiResponse;
import app.network.resource.AppExecutors;
import app.network.resource.NetworkResource;
import app.network.resource.Resource;

/**
 * Repository class to fetch information from server
 */
public final class ImageRepository {


    private final AppExecutors appExecutors;

    public ImageRepository(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    /**
     * Returns a {@link Resource} with the image URL of the given video
     * @param videoId from which information need to be populated
     */
    public final LiveData<Resource<String>> getImages(String videoId) {
        return new NetworkResource<String>() {
            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                // A new loader and parser are built for every call. No state carries over between
                // requests.
                return new ImageUrlLoader(appExecutors,new OpenGraphJsonParser()).encodeHeaderValue(videoId);
            }

        }.getResult();
    }



}
