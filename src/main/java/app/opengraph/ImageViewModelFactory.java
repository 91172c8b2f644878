/*
 * Dagger factory that creates a new ImageViewModel on each get, taking the repository from the
 * provider every time, so no view model is shared between calls.
 */
package app.opengraph;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory class for viewmodel
 */
public final class ImageViewModelFactory implements Factory<ImageViewModel> {

    private final Provider<ImageRepository> provider;

    public ImageViewModelFactory(Provider<ImageRepository> provider) {
        this.provider = provider;
    }

    public static ImageViewModelFactory create(Provider<ImageRepository> provider) {
        return new ImageViewModelFactory(provider);
    }

    /**
     * get delegates here, and the provider decides whether the repository itself is reused.
     */
    public static ImageViewModel provideViewModel(Provider<ImageRepository> provider) {
        return new ImageViewModel(provider.get());
    }


    @Override
    public ImageViewModel get() {
        return provideViewModel(provider);
    }

}
