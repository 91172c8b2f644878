package com.garrinix.util;

/**
 * Converts dp to pixels with the app's display density.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    public static float toPixels(int dp) {
        return AppResources.dpToPx(dp);
    }
}
