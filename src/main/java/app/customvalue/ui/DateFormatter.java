/*
 * Converts date strings between a caller-given pattern, or the LocalizedDate pattern, and a fixed
 * ISO-style timestamp layout. It returns an empty string whenever parsing or formatting throws.
 * One shared instance is exposed, and each call builds its own SimpleDateFormat objects, so no
 * formatter is shared between calls.
 */
package app.customvalue.ui;

import com.garrinix.spc.model.LocalizedDate;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public  final class DateFormatter {
    private DateFormatter() {
    }

    /**
     * Parses with pattern, then formats as yyyy-MM-dd'T'HH:mm:ss.SSSZ in the default locale and
     * time zone. For example, "05/03/2020" with "dd/MM/yyyy" in a +05:30 zone gives
     * "2020-03-05T00:00:00.000+0530".
     */
    @NotNull
    public final String convertDate(@NotNull String dateString, @NotNull String pattern) {
        Intrinsics.checkParameterIsNotNull(dateString, "dateString");
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        String convertedDateString = "";

        try {
            final Date date =  new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
            convertedDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(date);
            Intrinsics.checkExpressionValueIsNotNull(convertedDateString,  "SimpleDateFormat(\"yyyy-M\u2026etDefault()).format(date)");
        } catch (Exception e) {
            // unparseable input yields an empty string
        }

        return convertedDateString;
    }

    /**
     * Expects the layout convertDate produces, such as "2020-03-05T00:00:00.000+0530", and
     * reformats it with LocalizedDate.getDatePattern() in the default locale; failures give an
     * empty string.
     */
    @NotNull
    public final String convertFromIsoDate(@NotNull String dateString) {
        Intrinsics.checkParameterIsNotNull(dateString, "dateString");
        String convertedDateString = "";

        try {
            final Date date =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).parse(dateString);
            convertedDateString = new SimpleDateFormat(LocalizedDate.getDatePattern(), Locale.getDefault()).format(date);
            Intrinsics.checkExpressionValueIsNotNull(convertedDateString,  "SimpleDateFormat(SabaDat\u2026etDefault()).format(date)");
        } catch (Exception e) {
            // unparseable input yields an empty string
        }

        return convertedDateString;
    }

    public static @NotNull final DateFormatter instance = new DateFormatter();
}
