/*
 * Wraps a context so that its resources resolve against a chosen locale, or leaves the base
 * context unchanged when the locale is null.
 */
package app.core.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a context whose resources speak the user's chosen language.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        if (locale == null) {
            return new LocaleContextWrapper(context);
        }
        // This changes the process-wide default locale, not just this wrapper's.
        Locale.setDefault(locale);
        // Copying first keeps the base context's configuration unmodified.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
