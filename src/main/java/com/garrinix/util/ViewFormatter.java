/*
 * Fills image and text views: images load through Picasso with a placeholder while loading and a
 * fallback on error, and minute counts are shown as hour and minute text. Blank URLs differ per
 * method: loadImageWithPlaceholder leaves the view untouched, setImageLogo shows a fixed profile
 * drawable, and the course and profile loaders pass them straight to Picasso.
 */
package com.garrinix.util;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrinix.spcvems.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewFormatter {

    public static final void loadCourseImage(AppCompatImageView imageView, String url) {
        RequestCreator request = Picasso.get().load(url).placeholder(R.drawable.ic_course_selected).error(R.drawable.ic_course);
        request.into(imageView);
    }

    public static final void loadProfileImage(AppCompatImageView imageView, String url) {
        RequestCreator request = Picasso.get().load(url).placeholder(R.drawable.ic_learner_profile).error(R.drawable.ic_learner_profile);
        request.into(imageView);
    }

    public static final void loadImageWithPlaceholder(AppCompatImageView imageView, String url, @DrawableRes int placeholder) {
        int blankFlag;
        if (url != null && !StringsKt.isBlank(url)) {
            blankFlag = 0;
        } else {
            blankFlag = 1;
        }

        if (blankFlag == 0) {
            String secureUrl = StringsKt.replace(url, "http://", "https://", false);
            RequestCreator request = Picasso.get().load(secureUrl).fit().placeholder(R.drawable.ic_lxp_image_placeholder_padded_8).error(placeholder).centerInside();
            request.into(imageView);
        }
    }

    public static final void setDurationText(AppCompatTextView textView, String text, boolean shouldRoundDuration) {
        boolean isEmpty;
        if (text != null && !StringsKt.isBlank(text)) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            // Blank text or exactly "0" hides the view; anything else must parse as a float minute
            // count, so "0.0" still shows "0m" or "0min" and non-numeric text throws
            // NumberFormatException.
            if (!Intrinsics.areEqual(text, "0")) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(formatDuration(Float.parseFloat(text), shouldRoundDuration));
                return;
            }
        }

        textView.setVisibility(View.GONE);
    }

    public static final void setTwoDigitNumber(AppCompatTextView textView, int number) {
        if (number < 10) {
            // Pads single digits: 7 becomes "07" and -3 becomes "-03".
            DecimalFormat format = new DecimalFormat("00");
            String number2 = format.format(number);
            textView.setText(number2);
        } else {
            String value = String.valueOf(number);
            textView.setText(value);
        }
    }

    private static final String formatDuration(float duration, boolean shouldRoundDuration) {
        // Both counts truncate: 125 minutes gives hourCount 2 and minuteCount 5, and 59.9 gives 0
        // and 59.
        int hourCount = (int)(duration / (float)60);
        String hours;
        if (hourCount > 0) {
            String hoursFormat = "%d";
            Object[] hoursArgs = new Object[]{hourCount};
            hours = String.format(hoursFormat, Arrays.copyOf(hoursArgs, hoursArgs.length));
        } else {
            hours = "";
        }

        int minuteCount = (int)(duration % (float)60);
        String minutes;
        // Minutes are zero-padded only when positive; zero minutes prints a single "0".
        if (minuteCount > 0) {
            String minutesFormat = "%02d";
            Object[] minutesArgs = new Object[]{minuteCount};
            minutes = String.format(minutesFormat, Arrays.copyOf(minutesArgs, minutesArgs.length));
        } else {
            minutes = "0";
        }

        String hoursAndMinutes;
        // Tracing 125: rounded gives "2h 05m", otherwise "2hr 05min"; 45 gives "45m" or "45min".
        // The flag only picks the unit labels.
        if (shouldRoundDuration) {
            if (StringsKt.isBlank(hours)) {
                hoursAndMinutes = minutes + "m";
            } else {
                hoursAndMinutes = hours + "h " + minutes + "m";
            }

            return hoursAndMinutes;
        } else {
            if (StringsKt.isBlank(hours)) {
                hoursAndMinutes = minutes + "min";
            } else {
                hoursAndMinutes = hours + "hr " + minutes + "min";
            }

            return hoursAndMinutes;
        }
    }

    public static final void loadImage(AppCompatImageView imageView, String url) {
        loadImageWithPlaceholder(imageView, url, R.drawable.ic_lxp_image_placeholder_padded_8);
    }

    public static final void setImageLogo(CircleImageView imageView, String url) {
        if (url == null || StringsKt.isBlank(url)) {
            // A blank URL skips Picasso and shows the profile drawable directly.
            imageView.setImageResource(R.drawable.profile);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.profile).error(R.drawable.profile).into(imageView);
    }
}
