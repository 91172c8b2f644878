/*
 * Holds one Integer counter as MutableLiveData, which stays null until a value is set or posted.
 */
package app.counter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CounterViewModel extends ViewModel {
    private final MutableLiveData<Integer> counter = new MutableLiveData<>();

    public final MutableLiveData<Integer> getCounter() {
        return this.counter;
    }
}
