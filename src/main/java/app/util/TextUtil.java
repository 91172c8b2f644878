package app.util;

/**
 * Text checks of the content-tracking code.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * True when the text has at least one character that is not white space.
     */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }
}
