package app.profile.data;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Latest end date first, nulls last; casts each argument to ProfileModel.WorkHistory.
 */
public final class DescendingEndDateComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((ProfileModel.WorkHistory) second).getEndDateLong(),
                ((ProfileModel.WorkHistory) first).getEndDateLong());
    }
}
