/*
 * Builds a BrilalorViewModel by pulling a BrilalorRepository from the provider stored at
 * construction each time get() is called.
 */
package app.checkin.taskdetail;

import app.social.comment.BrilalorRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskCommentAdapterFactory implements Factory<BrilalorViewModel> {
    private final Provider<BrilalorRepository> provider;

    public TaskCommentAdapterFactory(Provider<BrilalorRepository> provider) {
        this.provider = provider;
    }

    public static final TaskCommentAdapterFactory create(Provider<BrilalorRepository> repository) {
        return new TaskCommentAdapterFactory(repository);
    }

    public static final BrilalorViewModel newInstance(Provider<BrilalorRepository> repository) {
        // The provider is read on every call, so which repository instance each view model
        // receives depends on the provider.
        return new BrilalorViewModel(repository.get());
    }

    @Override
    public BrilalorViewModel get() {
        // Every call creates a new view model.
        return newInstance(this.provider);
    }
}
