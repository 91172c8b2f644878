/*
 * Turns a ribbon type code into that ribbon's display title, using string resources from the given
 * Context. Four types insert the value argument into a format string, and five fixed types ignore
 * it. Any other code is shown as its own name in lowercase with a capital first letter. INSTANCE
 * is the only object, since the constructor is private.
 */
package app.lxp.ribbon;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garrinix.spcvems.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class RibbonTextFormatter {

    public static final RibbonTextFormatter INSTANCE = new RibbonTextFormatter();

    private RibbonTextFormatter() {
    }


    /**
     * Formatting uses the default locale, which the lint suppression allows. A null ribbonType
     * makes the string switch throw NullPointerException.
     */
    @SuppressLint("DefaultLocale")
    public final String getRibbonLabel(String ribbonType, String value, Context resources) {

        String title;

        switch (ribbonType) {
            case "LATEST":
                String formatLatest = resources.getString(R.string.lxp_latest);
                // The one-element copy is passed as the varargs array, so value fills the first
                // placeholder. If the resource were "Latest in %s", then value "Design" would give
                // "Latest in Design"; a format with no placeholder ignores value.
                title = String.format(formatLatest, Arrays.copyOf(new Object[]{value}, 1));
                break;

            case "YOUMAYLIKE":
                String formatYouMayLike = resources.getString(R.string.lxp_you_may_like);
                title = String.format(formatYouMayLike, Arrays.copyOf(new Object[]{value}, 1));
                break;

            case "TRENDING":
                String formatTrending = resources.getString(R.string.lxp_trending);
                title = String.format(formatTrending, Arrays.copyOf(new Object[]{value}, 1));
                break;

            case "ALLRESULTSFOR":
                String formatAllResultsFor = resources.getString(R.string.lxp_all_results_for);
                title = String.format(formatAllResultsFor, Arrays.copyOf(new Object[]{value}, 1));
                break;

            case "HIGHRATED":
                // This case and the next four return the resource text as is, and value is not
                // used.
                title = resources.getString(R.string.lxp_high_rated);
                break;

            case "COMPLETED":
                title = resources.getString(R.string.lxp_completed);
                break;

            case "INPROGRESS":
                title = resources.getString(R.string.lxp_inprogress);
                break;

            case "POPULAR":
                title = resources.getString(R.string.lxp_popular);
                break;

            case "MINIATURE":
                title = resources.getString(R.string.miniature);
                break;

            default:
                // Unknown ribbon types are shown as their own name, capitalized
                Locale locale = Locale.getDefault();
                // Example: "NEW_ARRIVALS" becomes "new_arrivals" and then "New_arrivals", with the
                // underscore kept. Lowercasing uses the default locale, so the result can differ
                // between locales.
                String lowerCase = ribbonType.toLowerCase(locale);
                title = StringsKt.capitalize(lowerCase);
                break;
        }

        return title;
    }

}
