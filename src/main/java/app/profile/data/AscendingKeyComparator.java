package app.profile.data;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Earliest completion date first, null dates first; casts each argument to ProfileModel.Education.
 */
public final class AscendingKeyComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((ProfileModel.Education) first).getCompletionDateLong(),
                ((ProfileModel.Education) second).getCompletionDateLong());
    }
}
