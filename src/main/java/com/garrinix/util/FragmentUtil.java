package com.garrinix.util;

/**
 * Another name of {@link FragmentUtilsKt}, the fragment helpers.
 */
public class FragmentUtil extends FragmentUtilsKt {
    private FragmentUtil() {
    }
}
