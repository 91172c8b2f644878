/*
 * A dependency-free Dagger factory with one shared instance; both get() and the static create()
 * return a new CounterViewModel on every call.
 */
package app.counter.viewmodel;

import dagger.internal.Factory;

public final class CounterViewModelFactory implements Factory<CounterViewModel> {

    /**
     * Created eagerly when the class loads and returned by getInstance.
     */
    private static final CounterViewModelFactory instance = new CounterViewModelFactory();

    public static CounterViewModelFactory getInstance() {
        return instance;
    }

    public static CounterViewModel create() {
        return new CounterViewModel();
    }

    @Override
    public CounterViewModel get() {
        return create();
    }
}
