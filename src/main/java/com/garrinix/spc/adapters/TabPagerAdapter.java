/*
 * Serves a fixed list of fragments to a pager by index, taking titles from a parallel list when
 * one is given. The page count is captured once from the fragment list at construction, so later
 * additions to that list do not change getCount.
 */
package com.garrinix.spc.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter for a fixed list of fragments with optional page titles
 */

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	private int count;
	private List<Fragment> fragments;

	private List<String> titles;

	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		this.count = fragments.size();

	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null or empty titles list falls back to the superclass title. A non-empty list needs
		// an entry for every page, or get throws for the missing indices.
		if (titles != null && titles.size() > 0) {
			return titles.get(position);
		} else {
			return super.getPageTitle(position);
		}
	}

	@Override
	public int getCount() {
		return this.count;
	}
}
