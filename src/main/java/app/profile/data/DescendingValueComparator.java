package app.profile.data;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Higher isPreferred first, nulls last; casts each argument to ProfileModel.InstantMessage.
 */
public final class DescendingValueComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((ProfileModel.InstantMessage) second).getIsPreferred(),
                ((ProfileModel.InstantMessage) first).getIsPreferred());
    }
}
