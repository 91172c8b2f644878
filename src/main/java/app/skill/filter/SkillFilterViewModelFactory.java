package app.skill.filter;

import app.skills.filter.SkillFilterRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SkillFilterViewModel: a new view model over the repository that the
 * provider gives at that moment.
 */
public final class SkillFilterViewModelFactory implements Factory<SkillFilterViewModel> {

    private final Provider<SkillFilterRepository> repositoryProvider;

    public SkillFilterViewModelFactory(Provider<SkillFilterRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SkillFilterViewModelFactory create(Provider<SkillFilterRepository> repositoryProvider) {
        return new SkillFilterViewModelFactory(repositoryProvider);
    }

    @Override
    public SkillFilterViewModel get() {
        return new SkillFilterViewModel(repositoryProvider.get());
    }
}
