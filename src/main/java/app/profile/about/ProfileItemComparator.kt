package app.profile.about

import app.profile.data.ProfileModel

// Orders education entries by completion date, latest first.
class ProfileItemComparator<T> : Comparator<T>
{
    override fun compare(o1: T, o2: T): Int
    {
        // Arguments are swapped so the larger completionDateLong sorts first; non-Education items
        // fail the cast.
        return compareValues((o2 as ProfileModel.Education).completionDateLong, ((o1 as ProfileModel.Education)).completionDateLong)
    }
}
