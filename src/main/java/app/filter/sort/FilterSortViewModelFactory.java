/*
 * Builds a LearnerViewModel from an AttendanceRepository provider. Both get and newInstance create
 * a new view model on each call.
 */
package app.filter.sort;

import app.learner.model.AttendanceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FilterSortViewModelFactory implements Factory<LearnerViewModel> {

    private final Provider<AttendanceRepository> provider;

    public FilterSortViewModelFactory(Provider<AttendanceRepository> provider) {
        this.provider = provider;
    }

    @Override
    public LearnerViewModel get() {
        return FilterSortViewModelFactory.newInstance(provider);
    }

    public static FilterSortViewModelFactory create(Provider<AttendanceRepository> provider) {
        return new FilterSortViewModelFactory(provider);
    }

    /**
     * The repository is taken from provider.get() at this moment, so what each view model receives
     * depends on that provider's own scoping.
     */
    public static LearnerViewModel newInstance(Provider<AttendanceRepository> attendanceRepository) {
        return new LearnerViewModel(attendanceRepository.get());
    }

}
