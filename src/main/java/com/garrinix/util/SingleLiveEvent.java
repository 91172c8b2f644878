package com.garrinix.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each value set through setValue reaches at most one wrapped observer, and only once.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            DebugLog.logLong("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver a value only once after it has been set
        super.observe(owner, t -> {
            // The atomic swap lets only the first wrapped observer consume a pending value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // Raised before super.setValue so the wrappers see the value as pending.
        pending.set(true);
        super.setValue(t);
    }
}
