package com.garrinix.util;

import android.content.Context;

public class DensityScale {

	public static int scaleForDensity(Context context, int input) {
		// Uses the logical display density. At density 2, an input of 10 becomes 20.
		return Math.round(input * getDensityFactor(context));
	}

    /**
     * Converts dp to pixels using the logical display density, under the name the assessment player calls.
     */
    public static int dpToPx(Context context, int input) {
        return Math.round(input * context.getResources().getDisplayMetrics().density);
    }

    private static float getDensityFactor(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}


}
