package app.profile.data;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Lowest speaking level first, nulls first; casts each argument to Profile.Language.
 */
public final class AscendingLevelComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((Profile.Language) first).getSpeakingLevel(),
                ((Profile.Language) second).getSpeakingLevel());
    }
}
