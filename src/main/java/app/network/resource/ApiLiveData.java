/*
 * LiveData built only through Companion.create whose first value is a posted null, so observers
 * receive null before any real value.
 */
package app.network.resource;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;

// A LiveData that starts out holding null.
public final class ApiLiveData<T> extends LiveData<T> {

    /**
     * Creates a ApiLiveData.
     */

    private ApiLiveData() {
        // postValue hands the null to the main thread, so the value is set only after that thread
        // runs the post, not when the constructor returns.
        postValue(null);
    }

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        @NotNull
        public final <T> LiveData<T> create() {
            return new ApiLiveData<T>();
        }

        private Companion() {
        }

    }
}
