/*
 * Creates FilterSortViewModel instances: one shared provider object, reached through getInstance,
 * whose get builds a new view model on every call.
 */
package app.filter.sort;

import dagger.internal.Factory;

public final class FilterSortViewModelProvider implements Factory<FilterSortViewModel> {
    /**
     * Created once in the static block and reused; it holds no state.
     */
    private static final FilterSortViewModelProvider instance;

    static {
        instance = new FilterSortViewModelProvider();
    }

    @Override
    public FilterSortViewModel get() {
        return createViewModel();
    }

    public static FilterSortViewModelProvider getInstance() {
        return instance;
    }

    public static FilterSortViewModel createViewModel() {
        return new FilterSortViewModel();
    }
}
