/*
 * Immutable value that pairs a time zone's non-localized name with its display name; two pairs are
 * equal when both names match.
 */
package com.garrinix.util;

import kotlin.jvm.internal.Intrinsics;

public final class TimeZonePair {

    private final String nonLocalizedName;
    private final String displayName;

    public TimeZonePair(String nonLocalizedName, String displayName) {
        this.nonLocalizedName = nonLocalizedName;
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getNonLocalizedName() {
        return nonLocalizedName;
    }


    /**
     * Compares both names null-safely through Kotlin's Intrinsics.areEqual, so two null names
     * count as equal.
     */
    public boolean equals(Object obj) {
        if(obj instanceof TimeZonePair) {
            TimeZonePair pair = (TimeZonePair) obj;
            if(Intrinsics.areEqual(nonLocalizedName, pair.nonLocalizedName) && Intrinsics.areEqual(displayName, pair.displayName))
                return true;
        }

        return false;
    }

    /**
     * Combines the hashes as 31 * first + second, with null counting as 0, which matches equals;
     * two null names hash to 0.
     */
    public int hashCode() {
        String s = nonLocalizedName;
        int i = (s != null ? s.hashCode() : 0) * 31;
        s = displayName;
        return i + (s != null ? s.hashCode() : 0);
    }

    public String toString() { return "TimeZonePair(nonLocalizedName=" + nonLocalizedName + ", displayName=" + displayName + ")"; }
}
