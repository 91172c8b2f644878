package app.opengraph;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.network.resource.Resource;

/**
 * ViewModel to fetch information from Server
 */
public final class ImageViewModel extends ViewModel {


    /**
     * All fetching is delegated. This class holds no result state of its own.
     */
    private final ImageRepository repository;
    public  ImageViewModel(ImageRepository repository) {
        this.repository = repository;
    }

    /**
     * Fetches the information from server
     */
    public final LiveData<Resource<String>> getImages(String videoId) {
        // Every call starts a new fetch through the repository.
        return repository.getImages(videoId);
    }

}
