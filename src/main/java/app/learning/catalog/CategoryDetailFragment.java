/*
 * Shows one learning category's offerings as a paged list on phones or a grid on other devices,
 * and lets the user open an offering or step into a subcategory. onActivityCreated binds an
 * OfferingListAdapter to the shared offerings list and starts a first-page fetch. Later pages are
 * started by EndlessScrollListener, and a new sort by setSortType; both go through fetchOfferings,
 * whose LearningCatalogRequest reply arrives in handleMessage. handleMessage filters the entries
 * by feature flags into offerings, updates the subcategory filter and title on the UI thread, and
 * refreshes the adapter. The host hears about title changes and this fragment's destruction
 * through CategoryCallback, and each subcategory opens a new instance with the same callback and
 * sort type.
 */
package app.learning.catalog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.fragment.BaseFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.cert.detail.CurrCertDetailFragment;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.ItemCatalog;
import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spc.model.SortableItem;
import com.garrinix.spc.request.LearningCatalogRequest;
import com.garrinix.spc.response.LearningCatalogCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class CategoryDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Keeps the host's breadcrumb trail in step with this fragment. onTitleChanged fires when a
	 * title is learned from the server or a subcategory is picked, and onCategoryPopped fires from
	 * onDestroy.
	 */
	interface CategoryCallback {
		
		void onTitleChanged(String newTitle);
	
		void onCategoryPopped();
	}

	/**
	 * Kept for the life of the fragment, so onCreateView hands back the same inflated layout, with
	 * its list and rows, after a trip through the back stack.
	 */
	private View rootView;
	private String categoryId;
	private String categoryTitle;
	/**
	 * Running total of entries received from the server across pages, counted before the
	 * feature-flag filter, so it can exceed offerings.size(). fetchOfferings compares it with
	 * pageNumber * 100.
	 */
	private int itemCount;

	private int pageNumber;
	/**
	 * The adapter reads this list directly, and onItemClick and the scroll listener index into it,
	 * so a position in the view is a position here.
	 */
	private LinkedList<LearningEventDetail> offerings = new LinkedList<LearningEventDetail>();
	private OfferingListAdapter offeringAdapter;
	/**
	 * Set when the scroll listener starts a next-page load and cleared when a reply arrives or no
	 * further page exists. This stops a second request from starting while one is still pending.
	 */
	private boolean loadingMore;
	private short sortType;
	// 1 = reload from the first page, 2 = load the next page
	private int pageMode;
	private CategoryCallback callback;
	private AppCompatActivity activity;
	private ImageView subcategoriesFilter;
	/**
	 * Set in onDestroyView, so a view restored from the back stack skips adapter setup and the
	 * fetch in onActivityCreated, because rootView and offerings are kept.
	 */
	private boolean resumed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.learning_category_detail, container, false);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle b = getArguments();
		if (b != null) {
			categoryTitle = b.getString("CATEGORY_TITLE");
			categoryId = b.getString("CATEGORY_ID");
			// getShort yields 0 when the key is absent, so a missing sort type means sort option
			// 0.
			sortType = b.getShort("SORT_TYPE");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		showActivityMessage(categoryTitle, true);
		activity = (AppCompatActivity) getActivity();

		if (!resumed) {
			TextView empty = (TextView) rootView.findViewById(R.id.learningCategoryDetailEmptyTV);
			// Phones get a ListView and other devices a GridView. Each gets the same adapter,
			// empty view, endless scroll listener and click handler.
			if (AppContext.getInstance().isPhone()) {
				ListView list = (ListView) rootView.findViewById(R.id.learningCategoryDetailListView);
				offeringAdapter = new OfferingListAdapter(offerings, 6666);
				list.setAdapter(offeringAdapter);
				list.setEmptyView(empty);
				list.setOnScrollListener(new EndlessScrollListener());
				list.setOnItemClickListener(this);

			} else {
				GridView grid = (GridView) rootView.findViewById(R.id.learningCategoryDetailGridView);
				offeringAdapter = new OfferingListAdapter(offerings, 6666);
				grid.setAdapter(offeringAdapter);
				grid.setEmptyView(empty);
				grid.setOnScrollListener(new EndlessScrollListener());
				grid.setOnItemClickListener(this);
			}
			// Hidden while the first page loads; the AdapterView shows the empty view again if the
			// adapter is still empty after a data change.
			empty.setVisibility(View.GONE);
			subcategoriesFilter = (ImageView) rootView.findViewById(R.id.subCategoriesFilter);
            pageMode = 1;
            fetchOfferings(sortType);
            
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(super.handleMessage(msg))
			return true;
		final ItemCatalog catalog = (ItemCatalog) msg.obj;
		final LinkedList<LearningEventDetail> details;
		if (catalog != null) {
			if (catalog.getSortedItems() != null) {
				// Sorted in place, so the filter dialog lists the subcategories in SortableItem's
				// natural order.
				Collections.sort(catalog.getSortedItems());
			}
			details = catalog.getEntries();
			final ArrayList<SortableItem> subcategories = catalog.getSortedItems();
			// The filter icon is wired and shown only when the reply carries at least one
			// subcategory; otherwise it is left as it was.
			if (subcategories != null && subcategories.size() > 0) {
                // When the fragment is detached, the reply is dropped here before offerings,
                // loadingMore or the adapter are touched.
                if (getActivity() == null) {
                    return false;
                }
				activity.runOnUiThread(() -> {
                    subcategoriesFilter.setOnClickListener(new SubcategoryClickListener(subcategories));
					subcategoriesFilter.setVisibility(View.VISIBLE);
				});
			}
			// A fragment opened with a null or empty title takes the catalog's label, shows it,
			// and reports it so the host adds a breadcrumb for it.
			if(categoryTitle == null || categoryTitle.equals("")) {
                if (getActivity() == null) {
                    return false;
                }
				activity.runOnUiThread(() -> {
                    categoryTitle = catalog.getLabel();
                    showActivityMessage(categoryTitle, true);
                    if (callback != null) {
                        callback.onTitleChanged(categoryTitle);
                    }
                });
			}
		} else {
            details = null;
		}

		// Cleared after every reply, success or failure, so a later idle scroll can start another
		// load.
		loadingMore = false;
		if(pageMode == 1) {
			offerings.clear();
		}
		if(details == null) {
			DebugLog.logLong("LearningCatalogListRenderer", "Some error parsing the -- " + msg.arg1);
			// A failed next-page load steps the page back. For example, fetchOfferings raised
			// pageNumber from 2 to 3, the failure sets it back to 2, and the next scroll asks for
			// page 3 again.
			if (pageMode == 2) {
				pageNumber--;
			}
			ToastHelper.show(-2, AppResources.getResources().getString(R.string.res_fetchDetailFailure), null);
		} else {
			// Counted before filtering. If a full page of 100 holds 5 certifications while
			// certification is disabled, itemCount rises by 100 and offerings by 95, so the
			// next-page check still treats the page as full.
			itemCount += details.size();
			FeatureFlags flags = AppContext.getInstance().getFuncBean();
			// Certifications are skipped when the certification flag is off, and curricula when
			// the private-messaging flag is off; type names are compared ignoring case.
			for (LearningEventDetail detail : details) {
				if (!flags.isCertificationEnabled() &&
						"CERTIFICATION".equalsIgnoreCase(detail.getLearningEventType())) {
					continue;
				}
				if (!flags.isPrivateMessagingEnabled() && "CURRICULUM".equalsIgnoreCase(detail.getLearningEventType())) {
					continue;
				}
				offerings.add(detail);
			}
		}

        if (getActivity() == null) {
            return false;
        }

		// The adapter is notified on the UI thread only after offerings has been changed, and the
		// progress dialog is hidden at the same time.
		activity.runOnUiThread(() -> {
            hideProgressDialog();
            offeringAdapter.notifyDataSetChanged();
        });

		return true;
	}

	/**
	 * Picks the page from pageMode, then shows loading and asks for up to 100 entries of this
	 * category for the stored user id; the reply is routed to handleMessage. For example, in mode
	 * 2 with pageNumber 2 and itemCount 200, page 3 is requested, but with itemCount 150 nothing
	 * is sent.
	 */
	private void fetchOfferings(int sortType) {
        // Any other pageMode value leaves pageNumber unchanged and requests that page again.
        switch (pageMode) {
            case 1:
                pageNumber = 1;
                break;
            case 2:
                // Pages hold 100 entries; a short last page means nothing more to load
                if (itemCount < (pageNumber * 100)) {
                    loadingMore = false;
                    return;
                }
                pageNumber++;
                break;
        }
		showLoading();
		new LearningCatalogRequest(AppPreferences.getInstance().getString("userId"), categoryId, pageNumber, 100, sortType, new LearningCatalogCommand(this, 6666));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LearningEventDetail detail = offerings.get(position);
		if (detail.getLearningEventType() != null) {
			if (detail.getLearningEventType().equalsIgnoreCase("CERTIFICATION") || detail.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
				CurrCertDetailFragment fragment = detail.getLearningEventType().equalsIgnoreCase("CURRICULUM") ? CurrCertDetailFragment.Companion.newInstance(detail.getLearningEventId(),
						AppPreferences.getInstance().getString("userId"), false, true, null, false) : CurrCertDetailFragment.Companion.newInstance(detail.getLearningEventId(),
						AppPreferences.getInstance().getString("userId"), false, false, null, false);
				FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);

			} else if (detail.getLearningEventType().equalsIgnoreCase("COURSE")) {
				CourseDetailFragment fragment = CourseDetailFragment.Companion.newInstance(detail.getLearningEventId(), (short) 99, AppResources.getResources().getString(R.string.res_notAvailable), false);
				FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);

			} else if (detail.getLearningEventType().equalsIgnoreCase("SUBSCRIPTION")) {
				ToastHelper.show(-2, AppResources.getResources().getString(R.string.res_subscriptionNotSupported), null);

			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view on the back stack; this flag tells onActivityCreated
		// not to set up again.
		resumed = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the onTitleChanged that added this level's breadcrumb, so the host can drop
		// the last crumb.
		if (callback != null)
			callback.onCategoryPopped();
	}

	/**
	 * The keys must match those read in onCreate.
	 */
	public static CategoryDetailFragment newInstance(String categoryTitle, String categoryId, short currentSortType) {
		Bundle b = new Bundle();
		b.putString("CATEGORY_TITLE", categoryTitle);
		b.putString("CATEGORY_ID", categoryId);
		b.putShort("SORT_TYPE", currentSortType);
		CategoryDetailFragment categoryDetailFragment = new CategoryDetailFragment();
		categoryDetailFragment.setArguments(b);
		return categoryDetailFragment;
	}

	void setCallback(CategoryCallback callback) {
		this.callback = callback;
	}

	/**
	 * Holds the subcategory list from the reply that made the filter icon visible; a later reply
	 * with subcategories installs a new listener.
	 */
	private class SubcategoryClickListener implements View.OnClickListener {

		private final ArrayList<SortableItem> subcategories;

		SubcategoryClickListener(final ArrayList<SortableItem> subcategories) {
			this.subcategories = subcategories;
		}

		@Override
		public void onClick(View v) {
			if (subcategories == null || subcategories.size() == 0) {
				showToast(AppResources.getResources().getString(R.string.res_noSubcatsAvl), true);

			} else {
				showSubcategoryDialog(subcategories);
			}

		}
	}

	/**
	 * Lists each subcategory's sort key. Picking one dismisses the dialog and reports the key as
	 * the new title, which becomes a crumb. It then replaces the container with a new
	 * CategoryDetailFragment whose title is the key and whose category id is getName(), carrying
	 * over this sort type and callback, and tags it with the key.
	 */
	private void showSubcategoryDialog(final ArrayList<SortableItem> subcategories) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(AppResources.getResources().getString(R.string.res_subcategories));
		String[] itemArray = new String[subcategories.size()];
		for (int i = 0; i < subcategories.size(); i++) {
			itemArray[i] = subcategories.get(i).getSortKey();

		}
		builder.setItems(itemArray, (dialog, which) -> {
            DebugLog.logLong("LCLR", "onItemSelected------> position = " + which);

            dialog.dismiss();
            SortableItem selectedItem = subcategories.get(which);
            if (callback != null)
                callback.onTitleChanged(selectedItem.getSortKey());
            CategoryDetailFragment categoryDetailFragment = newInstance(selectedItem.getSortKey(), selectedItem.getName(), sortType);
            categoryDetailFragment.setCallback(callback);
            FragmentUtilsKt.replaceFragmentWithTag(R.id.categoryDetailFragContainer, selectedItem.getSortKey(), activity.getSupportFragmentManager(), categoryDetailFragment);

        });
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Loads the next page when scrolling stops with the last offering visible and no load pending.
	 * With 100 offerings, position 99 being visible at idle triggers it. On an empty list both
	 * sides are -1, but fetchOfferings then returns at once because itemCount is below pageNumber
	 * * 100.
	 */
	private class EndlessScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(scrollState == SCROLL_STATE_IDLE)  {
				if (view.getLastVisiblePosition() == offerings.size() -1
						&& !loadingMore) {
					loadingMore = true;
					pageMode = 2;
					fetchOfferings(sortType);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * Called by the host when a sort option is chosen. It stores the value for later pages and
	 * subcategories and reloads from page one.
	 */
	void setSortType(short sortType) {
		this.sortType = sortType;
		pageMode = 1;
		fetchOfferings(sortType);
	}

}
