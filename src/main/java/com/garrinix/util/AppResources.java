package com.garrinix.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class AppResources {

    /**
     * This is null until init is called; getResources returns null and dpToPx throws before then.
     */
    public static Resources resources;

    private static Context appContext;

    public static void init(Context context){
        appContext = context;
        resources = context.getResources();
    }

    /**
     * The context given to init, or null before it.
     */
    public static Context getContext() {
        return appContext;
    }
    public static Resources getResources(){
        return resources;
    }

    /**
     * The same as getResources, under the shorter names some screens call.
     */
    public static Resources get() {
        return resources;
    }

    public static Resources getInstance() {
        return resources;
    }

    /**
     * Converts dp values to px
     */
    public static float dpToPx(int dp){
        // At density 2.0, 16 dp gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

}
