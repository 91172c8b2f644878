/*
 * Shared gray color constants parsed from hex strings, plus a helper that turns
 * density-independent pixels into whole device pixels.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class AppTheme {

    public static final int LIGHT_GRAY = Color.parseColor("#ededed");

    public static final int MEDIUM_GRAY = Color.parseColor("#828282");
    public static final int DARK_GRAY = Color.parseColor("#53575c");
    
    public static final int SLATE = Color.parseColor("#53575c");

    /**
     * Converts dp to pixel.
     *
     * @return the pixel-variant of the dp value.
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension scales dp by the display density, and the cast truncates: 10.5 dp at
        // density 1.5 gives 15.75, returned as 15.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
