package app.skill.filter;

import app.skills.filter.SkillRepository2;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SkillFilterViewModel: a new view model over the repository that the
 * provider gives at that moment.
 */
public final class SkillFilterViewModelFactory implements Factory<SkillFilterViewModel> {

    private final Provider<SkillRepository2> repositoryProvider;

    public SkillFilterViewModelFactory(Provider<SkillRepository2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static SkillFilterViewModelFactory create(Provider<SkillRepository2> repositoryProvider) {
        return new SkillFilterViewModelFactory(repositoryProvider);
    }

    @Override
    public SkillFilterViewModel get() {
        return new SkillFilterViewModel(repositoryProvider.get());
    }
}
