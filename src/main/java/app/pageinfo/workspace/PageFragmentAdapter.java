/*
 * Supplies a view pager with fragments and titles that are registered in pairs through
 * addFragment, which keeps both lists in step so index i gives a fragment and its matching title.
 */
package app.pageinfo.workspace;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A helper class to provide fragments to the ViewPager.
 */
public final class PageFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Parallel to titles. addFragment is the only writer and appends to both, so their sizes
     * always match.
     */
    private final ArrayList<Fragment> fragments = new ArrayList();
    private final ArrayList<String> titles = new ArrayList();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        Object fragment = fragments.get(position);
        Intrinsics.checkExpressionValueIsNotNull(fragment, "mFragmentList.get(position)");
        return (Fragment) fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the registered range, the same
        // as getItem.
        return titles.get(position);
    }

    public final void addFragment(@NotNull Fragment fragment, @NotNull String title) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(title, "title");
        fragments.add(fragment);
        titles.add(title);
    }

    public PageFragmentAdapter(@NotNull FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        Intrinsics.checkParameterIsNotNull(supportFragmentManager, "supportFragmentManager");
    }
}
