/*
 * Each function forwards to a single FragmentUtilsKt call, or to AppResources for dpToPx, and adds
 * nothing except the state check in popBackStackSafely and the null tags filled in for
 * addFragment. The file JvmName makes Java see them as static methods of FragmentUtils. An
 * extension compiles to a static method taking the FragmentManager first, so each extension whose
 * parameters match a top-level function of the same name carries its own JvmName ending in Of.
 */
@file:JvmName("FragmentUtils")

package com.garrinix.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/*
 * The fragment helpers of FragmentUtilsKt as Kotlin callers use them: as top-level functions and
 * as extensions of FragmentManager.
 */

fun popBackStack(fragmentManager: FragmentManager) = FragmentUtilsKt.popBackStack(fragmentManager)

/**
 * Does exactly what popBackStack does.
 */
fun popFragment(fragmentManager: FragmentManager) = FragmentUtilsKt.popBackStack(fragmentManager)

/**
 * Without this JvmName the extension would compile to popFragment(FragmentManager), the same Java
 * signature as the function above, and the file would not compile.
 */
@JvmName("popFragmentOf")
fun FragmentManager.popFragment() = FragmentUtilsKt.popBackStack(this)

/** Pops the top entry unless the state is already saved, when a pop would throw. */
fun FragmentManager.popBackStackSafely() {
    // When the state is saved the pop is dropped, not queued, so the entry is still on the stack
    // once the state is restored.
    if (!isStateSaved) {
        FragmentUtilsKt.popBackStack(this)
    }
}

fun popBackStackTo(fragmentManager: FragmentManager, tag: String, flags: Int) =
    FragmentUtilsKt.popBackStackTo(fragmentManager, tag, flags)

@JvmName("popBackStackToOf")
fun FragmentManager.popBackStackTo(tag: String, flags: Int) = FragmentUtilsKt.popBackStackTo(this, tag, flags)

fun findFragment(fragmentManager: FragmentManager, id: Int): Fragment? = FragmentUtilsKt.findFragment(fragmentManager, id)

@JvmName("findFragmentOf")
fun FragmentManager.findFragment(id: Int): Fragment? = FragmentUtilsKt.findFragment(this, id)

/**
 * Same lookup as findFragment; it needs no JvmName because no top-level function shares its name
 * and parameters.
 */
fun FragmentManager.findFragmentInContainer(id: Int): Fragment? = FragmentUtilsKt.findFragment(this, id)

fun replaceInContainer(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceInContainer(fragmentManager, fragment)

@JvmName("replaceInContainerOf")
fun FragmentManager.replaceInContainer(fragment: Fragment) = FragmentUtilsKt.replaceInContainer(this, fragment)

fun replaceInContainerWithBackStack(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, fragment)

@JvmName("replaceInContainerWithBackStackOf")
fun FragmentManager.replaceInContainerWithBackStack(fragment: Fragment) =
    FragmentUtilsKt.replaceInContainerWithBackStack(this, fragment)

fun replaceFragment(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceFragment(containerId, fragmentManager, fragment)

fun replaceFragmentNamed(containerId: Int, name: String?, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceFragmentNamed(containerId, name, fragmentManager, fragment)

fun replaceFragmentWithTag(containerId: Int, tag: String?, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceFragmentWithTag(containerId, tag, fragmentManager, fragment)

fun replaceFragmentWithBackStack(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.replaceFragmentWithBackStack(containerId, fragmentManager, fragment)

fun addFragmentToContainer(fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.addFragmentToContainer(fragmentManager, fragment)

/**
 * Unlike the overload above, this one takes the container id and goes through addFragment with no
 * tag.
 */
fun addFragmentToContainer(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.addFragment(containerId, fragmentManager, fragment, null)

@JvmName("addFragmentToContainerOf")
fun FragmentManager.addFragmentToContainer(fragment: Fragment) = FragmentUtilsKt.addFragmentToContainer(this, fragment)

/**
 * Same call as the container-id addFragmentToContainer: addFragment with a null tag.
 */
fun showFragmentInContainer(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) =
    FragmentUtilsKt.addFragment(containerId, fragmentManager, fragment, null)

fun addFragmentWithTag(fragmentManager: FragmentManager, fragment: Fragment, tag: String?) =
    FragmentUtilsKt.addFragmentWithTag(fragmentManager, fragment, tag)

@JvmName("addFragmentWithTagOf")
fun FragmentManager.addFragmentWithTag(fragment: Fragment, tag: String?) =
    FragmentUtilsKt.addFragmentWithTag(this, fragment, tag)

/**
 * The default tag lets Kotlin call this with three arguments; Java sees only the four-argument
 * method, since there is no JvmOverloads.
 */
fun addFragment(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment, tag: String? = null) =
    FragmentUtilsKt.addFragment(containerId, fragmentManager, fragment, tag)

fun showDialog(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String?) =
    FragmentUtilsKt.showDialog(fragmentManager, fragment, tag)

@JvmName("showDialogOf")
fun FragmentManager.showDialog(fragment: DialogFragment, tag: String?) =
    FragmentUtilsKt.showDialog(this, fragment, tag)

fun clearBackStack(fragmentManager: FragmentManager) = FragmentUtilsKt.clearBackStack(fragmentManager)

fun removeFragmentsByTag(fragmentManager: FragmentManager, tag: String) =
    FragmentUtilsKt.removeFragmentsByTag(fragmentManager, tag)

/** Converts dp to pixels with the app's display density. */
fun Int.dpToPx(): Float = AppResources.dpToPx(this)
