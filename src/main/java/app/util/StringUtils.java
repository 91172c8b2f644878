package app.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins a list of names into one line.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The entries in order with the separator between them; an empty string for a null list.
     */
    public static String join(List<String> items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }
}
