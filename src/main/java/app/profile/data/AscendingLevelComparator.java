package app.profile.data;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Lowest speaking level first, nulls first; casts each argument to ProfileModel.Language.
 */
public final class AscendingLevelComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((ProfileModel.Language) first).getSpeakingLevel(),
                ((ProfileModel.Language) second).getSpeakingLevel());
    }
}
