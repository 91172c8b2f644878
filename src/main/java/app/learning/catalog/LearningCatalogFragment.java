/*
 * Shows the learning catalog as two tabs in a ViewPager linked to a TabLayout. Tab 0 comes from
 * CatalogsFragment.forceLandscapeIfNeeded() and tab 1 is a CategoriesFragment. The tab titles come
 * from string resources and are stored in a static array that the pager adapter reads. The root
 * view is kept across view recreation and the pager is set up only once, while the search menu
 * item is made visible.
 */
package app.learning.catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

public class LearningCatalogFragment extends BaseFragment {

	/**
	 * Static, so it is shared by every instance. It is filled in onActivityCreated before the
	 * adapter is set, which getPageTitle relies on.
	 */
	private static String[] tabTitles;
	private boolean resumed;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.learning_catalog, container, false);
		}
		// A kept rootView may still be attached to an earlier container, and a view can have only
		// one parent, so it is detached before being returned.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	public static LearningCatalogFragment newInstance() {
		return new LearningCatalogFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		showMessage(AppResources.getResources().getString(R.string.res_catalog_small));
		// Runs on first creation only; a kept rootView's pager keeps the adapter it already has.
		if (!resumed) {
			tabTitles = new String[2];
			tabTitles[0] = AppResources.getResources().getString(R.string.res_catalog_small);
			tabTitles[1] = AppResources.getResources().getString(R.string.res_categories);

			ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewPagerLearningCatalog);
			TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayoutLearningCatalog);
			// Uses the child fragment manager, so the tab fragments belong to this fragment rather
			// than the activity.
			CatalogPagerAdapter adapter = new CatalogPagerAdapter(getChildFragmentManager());
			pager.setAdapter(adapter);
			tabLayout.setupWithViewPager(pager);
			
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resumed = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		if (searchItem != null) {
			searchItem.setVisible(true);
		}
	}

	public class CatalogPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Fixed at two, matching the two titles and the two cases in getItem.
		 */
		private int pageCount = 2;

		CatalogPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 1:
					return CategoriesFragment.newInstance();
				case 0:
					return CatalogsFragment.forceLandscapeIfNeeded();
				default:
					// Unreachable while getCount returns 2, because the pager asks only for
					// positions 0 and 1.
					return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(super.handleMessage(msg))
			return true;
		return false;
	}

}
