/*
 * Assigns the ViewModel factory straight into a GenericFilterSheet field from outside that class.
 */
package app.filter.ui;

import androidx.lifecycle.ViewModelProvider;

public final class FilterFieldInjector {
    public static void setFactory(GenericFilterSheet genericFilterSheet, ViewModelProvider.Factory factory) {
        genericFilterSheet.viewModelFactory = factory;
    }
}
