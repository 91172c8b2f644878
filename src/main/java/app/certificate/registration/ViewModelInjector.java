/*
 * Static setters that write a ViewModelProvider.Factory and a Gson into RegistrationFragment's
 * fields; each call overwrites the field without any null check.
 */
package app.certificate.registration;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

public final class ViewModelInjector {

    public static void injectViewModelFactory(final RegistrationFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

    public static void injectGson(final RegistrationFragment fragment, final Gson gson) {
        fragment.gson = gson;
    }

}
