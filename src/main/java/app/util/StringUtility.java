package app.util;

/**
 * Another name of {@link TextUtil}.
 */
public final class StringUtility {

    private StringUtility() {
    }

    public static boolean isNonEmptyString(String text) {
        return TextUtil.hasText(text);
    }
}
