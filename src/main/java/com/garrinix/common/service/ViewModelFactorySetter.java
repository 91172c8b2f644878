/*
 * Writes the given factory straight into the activity's viewModelFactory field, replacing any
 * earlier value.
 */
package com.garrinix.common.service;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactorySetter {

  public static void setViewModelFactory(BaseActivity activity, ViewModelProvider.Factory factory) {
    activity.viewModelFactory = factory;
  }
}
