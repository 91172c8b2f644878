package app.kaltura;

import app.video.remote.VideoRepository;

import g.a.c;
import h.a.a;

/**
 * get builds a new KalturaViewModel every time it is called and asks the provider for the
 * repository again on each call.
 */
public final class KalturaViewModelFactory implements c<KalturaViewModel> {
    private final a<VideoRepository> provider;

    public static KalturaViewModelFactory create(a<VideoRepository> provider) {
        return new KalturaViewModelFactory(provider);
    }

    public static KalturaViewModel newInstance(a<VideoRepository> provider) {
        return new KalturaViewModel((VideoRepository)provider.get());
    }

    @Override
    public KalturaViewModel get() {
        return newInstance(this.provider);
    }

    public KalturaViewModelFactory(a<VideoRepository> provider) {
        super();
        this.provider = provider;
    }
}
