/*
 * Styles Snackbars with error or success colors that loadColors caches in static fields.
 * loadColors must run before either apply method, since until then each color is 0, which is fully
 * transparent.
 */
package com.garrinix.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.garrinix.spcvems.R;

public class SnackbarColors
{
    private static int errorColor;
    private static int errorTextColor;
    private static int okColor;
    private static int okTextColor;



    /**
     * Resolves against the given context's resources at call time; later calls overwrite the
     * cached values.
     */
    public static void loadColors(Context context)
    {
        errorColor = context.getResources().getColor(R.color.errorColorPrimary);
        errorTextColor = context.getResources().getColor(R.color.white);
        okColor = context.getResources().getColor(R.color.mePageCountGreen);
        okTextColor = context.getResources().getColor(R.color.white);
        // the info and warning colors are looked up but not kept
        context.getResources().getColor(R.color.infoSnackBarColor);
        context.getResources().getColor(R.color.infoSnackBarTextColor);
        context.getResources().getColor(R.color.warningSnackBarColor);
        context.getResources().getColor(R.color.warningSnackBarTextColor);
    }

    public static Snackbar applyOkStyle(Snackbar snackbar)
    {
        return applyStyle(snackbar, okColor, okTextColor);
    }

    private static Snackbar applyStyle(Snackbar snackbar, int color, int textColor)
    {
        View sbView = snackbar.getView();
        if (sbView != null)
        {
            sbView.setBackgroundColor(color);
        }
        // Colors the message view that Material's Snackbar exposes as snackbar_text, and uses the
        // same color for the action text.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);
        snackbar.setActionTextColor(textColor);
        return snackbar;
    }

    public static Snackbar applyErrorStyle(Snackbar snackbar)
    {
        return applyStyle(snackbar, errorColor, errorTextColor);
    }
}
