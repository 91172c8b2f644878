/*
 * Sorts by comparing the second entry's completion-date value with the first's, which reverses the
 * order; compareValues ranks null lowest, so undated entries sort last.
 */
package app.profile.detail;

import app.profile.data.ProfileModel.Education;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders education entries by completion date, newest first.
public final class EducationDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((Education) t2).getCompletionDateLong(), ((Education) t).getCompletionDateLong());
    }
}
