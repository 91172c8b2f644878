/*
 * Wraps FragmentManager calls in static helpers that begin a transaction, add or replace a
 * fragment in a container view, optionally record a back stack entry, and commit. Many of the
 * replace and add helpers funnel into replaceFragmentNamed, replaceFragmentWithTag or addFragment.
 * The push, show and no-id InContainer forms fix the container to R.id.container. Commits and pops
 * are only queued, so the manager's state changes when its pending transactions run, not when
 * these methods return.
 */
package com.garrinix.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrinix.spcvems.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class FragmentUtilsKt {
    /**
     * Every member is static, so the helpers are called on the class itself.
     */
    protected FragmentUtilsKt() {
    }

    /**
     * Pops the backstack up to the specified tag.
     *
     * @param fragmentManager the fragment manager containing the fragment back stack
     * @param tag the tag which the back stack should be popped up to
     */
    public static final void popBackStackTo(FragmentManager fragmentManager, String tag, int flags) {
        // With flags 0 the entries above the named one are popped and it is kept;
        // POP_BACK_STACK_INCLUSIVE pops the named entry as well.
        fragmentManager.popBackStack(tag, flags);
    }

   /**
     * Pops the top fragment of the back stack
     *
     * @param fragmentManager the fragment manager containing the fragment back stack
     */
    public static final void popBackStack(FragmentManager fragmentManager) {
        // The pop is queued and runs later with the manager's other pending transactions.
        fragmentManager.popBackStack();
    }

    /**
     * Returns true if there are pending fragment transactions
     *
     * @param fragmentManager the fragment manager to check for pending transactions
     */
    public static final boolean hasPendingTransactions(FragmentManager fragmentManager) {
        return fragmentManager.executePendingTransactions();
    }

    public static final void replaceFragmentWithTagNow(int containerId, String tag, FragmentManager fragmentManager, Fragment
            fragment) {
        // commitAllowingStateLoss lets this run after the activity has saved its state, where
        // commit would throw IllegalStateException; the change may then be lost on restore, and it
        // is still queued rather than run at once.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(containerId, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Find a fragment that has been added to a FragmentManager by an id
     *
     * @param fragmentManager the fragment manager to search
     * @param id the id to search by
     */
    public static final Fragment findFragment(FragmentManager fragmentManager, int id) {
        return fragmentManager.findFragmentById(id);
    }

    public static final void replaceInContainer(FragmentManager fragmentManager, Fragment fragment) {
        // Replaces without a back stack entry, so Back cannot return to the fragment that was
        // replaced.
        replaceFragment(R.id.container, fragmentManager, fragment);
    }

    public static final void replaceInContainerWithBackStack(FragmentManager fragmentManager, Fragment fragment) {
        // Adds an unnamed back stack entry, so popBackStack or Back restores the replaced
        // fragment.
        replaceFragmentWithBackStack(R.id.container, fragmentManager, fragment);
    }

    public static final void replaceFragment(int containerId, FragmentManager fragmentManager, Fragment
            fragment) {
        replaceFragmentNamed(containerId, null, fragmentManager, fragment);
    }

    public static final void replaceFragmentNamed(int containerId, String name, FragmentManager fragmentManager, Fragment
            fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // With a null name the fragment is untagged and cannot be found by tag; neither branch
        // records a back stack entry.
        if (name != null) {
            ft.replace(containerId, fragment, name);
        } else {
            ft.replace(containerId, fragment);
        }
        // commit throws IllegalStateException if called after the activity has saved its state.
        ft.commit();
    }

    public static final void replaceFragmentWithTag(int containerId, String tag,
                                                    FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(containerId, fragment, tag);
        // The same tag names both the fragment and the back stack entry, so popBackStackTo with
        // this tag can return here and a lookup by tag can find the fragment.
        ft.addToBackStack(tag);
        ft.commit();
    }

    public static final void replaceInContainerWithTag(int containerId, String tag,
                                                       FragmentManager fragmentManager, Fragment fragment) {
        replaceFragmentWithTag(containerId, tag, fragmentManager, fragment);
    }

    public static final void addFragmentToContainer(FragmentManager fragmentManager, Fragment fragment) {
        // Mask 8 marks the tag as absent, so the fragment is added with an unnamed back stack
        // entry.
        addFragment(R.id.container, fragmentManager, fragment, null, 8, null);
    }

    public static final void addFragmentWithTag(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(R.id.container, fragmentManager, fragment, tag);
    }

    /**
     * Removes all Fragments associated with the specified FragmentManager
     */
    public static final void removeAllFragments(FragmentManager fragmentManager) {
        // Each fragment is removed in its own transaction; because commit only queues work, the
        // removals run after the loop has finished.
        List<Fragment> fragments = fragmentManager.getFragments();
        Iterator<Fragment> it = fragments.iterator();
        while(it.hasNext()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(it.next());
            ft.commit();
        }
    }

    // bit 8 of the mask means the tag was not given
    public static void addFragment(int containerId, FragmentManager fragmentManager,
                                            Fragment fragment, String tag, int mask, Object marker) {
        // Example: mask 8 or 9 with tag "a" discards "a", while mask 0 keeps it.
        if ((mask & 8) != 0) {
            tag = (String)null;
        }

        addFragment(containerId, fragmentManager, fragment, tag);
    }

    public static final void addFragment(int containerId, FragmentManager fragmentManager, Fragment
            fragment, String tag) {
        FragmentTransaction ft;
        // Both branches add the fragment untagged; the tag only names the back stack entry, and a
        // null tag gives an unnamed entry.
        if(tag == null) {
            ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment);
            ft.addToBackStack((String)null);
            ft.commit();
        } else {
            ft = fragmentManager.beginTransaction();
            ft.add(containerId, fragment);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public static final void replaceFragmentWithBackStack(int containerId, FragmentManager fragmentManager, Fragment
            fragment) {
        // A null tag leaves both the fragment and its back stack entry unnamed.
        replaceFragmentWithTag(containerId, null, fragmentManager, fragment);
    }

    public static final void addFragmentWithTagAt(int containerId, String tag,
                                                  FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Unlike addFragment, the tag here is set on the fragment as well as on the back stack
        // entry.
        ft.add(containerId, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    // Dialog show
    public static final void showDialog(FragmentManager fragmentManager, DialogFragment
            fragment, String tag) {
        // DialogFragment.show adds the dialog to this new transaction and commits it itself, so no
        // commit is needed here.
        fragment.show(fragmentManager.beginTransaction(), tag);
    }

    public static final void clearBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack((String)null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static final void removeFragmentsByTag(FragmentManager fragmentManager, String tag) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Iterator<Fragment> it = fragments.iterator();

        while(it.hasNext()) {
            Fragment fragment = it.next();
            // areEqual treats two nulls as equal, so a null tag removes every untagged fragment;
            // each match gets its own transaction.
            if(Intrinsics.areEqual(fragment.getTag(), tag)) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }

    }

    /**
     * The forms other screens call: push = replace in the container and keep the way back,
     * show = add over the container, pop = back one step.
     */
    public static final void pushFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Records an unnamed back stack entry, so popFragment undoes the replacement.
        replaceInContainerWithBackStack(fragmentManager, fragment);
    }

    public static final void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        // The fragment already in the container stays, with the new one added on top of it.
        addFragmentToContainer(fragmentManager, fragment);
    }

    public static final void showFragmentInContainer(int containerId, FragmentManager fragmentManager, Fragment fragment) {
        addFragment(containerId, fragmentManager, fragment, null);
    }

    public static final void popFragment(FragmentManager fragmentManager) {
        popBackStack(fragmentManager);
    }

    public static final Fragment getCurrentFragment(FragmentManager fragmentManager, int id) {
        // Returns null when no fragment matches the id.
        return findFragment(fragmentManager, id);
    }
}
