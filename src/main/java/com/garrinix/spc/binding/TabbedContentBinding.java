/*
 * Abstract base for a tabbed screen that also carries a Fragment reference set from outside.
 */
package com.garrinix.spc.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.profile.ProfileViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds a tab strip and a view pager. The concrete binding decides what setViewModel does with the
 * ProfileViewModel.
 */
public abstract class TabbedContentBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    protected TabbedContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    /**
     * Abstract, so each layout variant binds the ProfileViewModel in its own way.
     */
    public abstract void setViewModel(ProfileViewModel Model);

    /**
     * A plain field: setFragment neither marks anything dirty nor requests a rebind, so the views
     * are not refreshed when it changes.
     */
    protected Fragment mFragment;

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
