/*
 * Styles Snackbars with error or info colors read once, when the class initializes, from the
 * activity held by AppshellConfiguration. That activity must be set before the first call, or
 * class initialization fails. Only the background and message text are colored, unlike
 * SnackbarColors; styleError and styleInfo are aliases.
 */
package com.garrinix.util;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

public class SnackbarTheme
{
    private static SPCActivity activity = AppshellConfiguration.getInstance().getActivity();

    /**
     * Static fields and the static block run in source order, so activity is assigned before these
     * lookups.
     */
    private static final int errorColor = activity.getResources().getColor(R.color.errorColorPrimary);
    private static final int errorTextColor = activity.getResources().getColor(R.color.white);
    /**
     * Blank finals, assigned in the static block below.
     */
    private static final int infoColor;
    private static final int infoTextColor;

    static
    {
        // the ok and warning colors are looked up but not kept
        activity.getResources().getColor(R.color.mePageCountGreen);
        activity.getResources().getColor(R.color.white);
        infoColor = activity.getResources().getColor(R.color.infoSnackBarColor);
        infoTextColor = activity.getResources().getColor(R.color.infoSnackBarTextColor);
        activity.getResources().getColor(R.color.warningSnackBarColor);
        activity.getResources().getColor(R.color.warningSnackBarTextColor);
    }


    private static Snackbar applyStyle(Snackbar snackbar,int color,int textColor)
    {
        View sbView = snackbar.getView();
        if(sbView!=null)
        {
            sbView.setBackgroundColor(color);
        }
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);

        return snackbar;
    }

    public static Snackbar applyInfoStyle(Snackbar snackbar)
    {
        return applyStyle(snackbar,infoColor,infoTextColor);
    }


    public static Snackbar applyErrorStyle(Snackbar snackbar)
    {
        return applyStyle(snackbar,errorColor,errorTextColor);
    }

    public static Snackbar styleError(Snackbar snackbar) {
        return applyErrorStyle(snackbar);
    }

    public static Snackbar styleInfo(Snackbar snackbar) {
        return applyInfoStyle(snackbar);
    }
}
