/*
 * Hosts the category screen: a sort menu, a breadcrumb trail, and a container that holds
 * CategoryDetailFragment instances for a category and its subcategories. Each child registers this
 * fragment as its callback; onTitleChanged appends a crumb and onCategoryPopped removes the last
 * one, so the crumbs follow the child back stack. Tapping a crumb pops the back stack down to that
 * level, and a chosen sort option is passed to the topmost CategoryDetailFragment. breadcrumbCount
 * mirrors the number of crumbs, and each crumb's tag holds its 1-based position.
 */
package app.learning.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.DebugLog;
import com.garrinix.util.OptionPopup;

import java.util.List;

public class CategoryDetailHostFragment extends BaseFragment implements OptionPopup.OptionSelectedListener, CategoryDetailFragment.CategoryCallback {

	private String categoryTitle;
	private String categoryId;
	/**
	 * Number of crumbs on screen: raised in addBreadcrumb, lowered in onCategoryPopped, and read
	 * by the crumb click handler and handleBackPressed.
	 */
	private short breadcrumbCount;
	private OptionPopup sortPopupFactory;
	/**
	 * Built from sortPopupFactory on the first tap of the sort icon and reused after that.
	 */
	private PopupWindow sortPopup;
	private View rootView;
	private boolean resumed;
	/**
	 * Index of the last chosen sort option, 0 until one is chosen; it is passed to the first child
	 * fragment.
	 */
	private short sortType;
	private AppCompatActivity activity;

	public static CategoryDetailHostFragment newInstance(String categoryTitle, String categoryId) {
		Bundle b = new Bundle();
		b.putString("CATEGORY_TITLE", categoryTitle);
		b.putString("CATEGORY_ID", categoryId);
		CategoryDetailHostFragment categoryDetailHostFragment = new CategoryDetailHostFragment();
		categoryDetailHostFragment.setArguments(b);
		return categoryDetailHostFragment;
	}

	/**
	 * Appends a crumb of fixed 150dp width with ellipsized text. Its tag is the new count, so the
	 * first crumb is 1. It then restyles every crumb and scrolls the trail so the newest crumb is
	 * visible.
	 */
	private void addBreadcrumb(String subcategoryName) {
		final int maxWidth = (int) EnrollmentUtils.dpToPx(150);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER;
		final HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(R.id.learningCategoryDetailBC_HSV);
		LinearLayout breadcrumbHolder = (LinearLayout) rootView.findViewById(R.id.learningCategoryDetailBC_LL);
		TextView breadcrumb = new TextView(getContext());
		breadcrumb.setText(subcategoryName);
		breadcrumb.setTextSize(16);
		// ++ on a short field yields a short, so the tag is stored as a Short, which the click
		// handler unboxes with its (short) cast.
		breadcrumb.setTag(++breadcrumbCount);
		breadcrumb.setSingleLine();
		breadcrumb.setEllipsize(TextUtils.TruncateAt.END);
		breadcrumb.setPadding(40, 0, 40, 0);
		breadcrumb.setGravity(Gravity.CENTER);
		breadcrumb.setBackgroundResource(R.drawable.breadcrumb_unsel);
		breadcrumb.setLayoutParams(tvParams);
		breadcrumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				short linkId = (short) v.getTag();
				DebugLog.logLong("LCLR", "clciked item = " + linkId + " -- breadCrumbCount = " + breadcrumbCount);
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				// Pops the back stack once per crumb after the tapped one. With 4 crumbs, tapping
				// crumb 2 pops it twice.
				for (int i = breadcrumbCount; i > linkId; i--) {
					fragmentManager.popBackStack();
					// Running each pop at once means every destroyed child calls onCategoryPopped,
					// which lowers breadcrumbCount while the loop is still counting down from its
					// starting value.
					fragmentManager.executePendingTransactions();
				}
			}
		});

		breadcrumbHolder.addView(breadcrumb);
		refreshBreadcrumbStyles(breadcrumbHolder);

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligned to the parent's start edge with the layout direction inherited, so the trail
		// starts on the right in right-to-left layouts.
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		scrollView.setLayoutParams(rlParams);

		scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
		// Posted so the scroll runs after the new crumb is laid out. It scrolls to the end of the
		// reading direction: left for right-to-left, right otherwise.
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
					scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);

				} else {
					scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.learning_category_detail_host, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		showActivityMessage(categoryTitle, true);
		activity = (AppCompatActivity) getActivity();

		// On first creation only: wires the sort icon to this fragment, builds the popup factory,
		// and places the first child tagged with the title. A crumb is added only for a non-empty
		// title; otherwise the child reports the catalog label through onTitleChanged.
		if (!resumed) {
			ImageView sortMenu = (ImageView) rootView.findViewById(R.id.learningCategoryDetailSort);
			sortMenu.setVisibility(View.VISIBLE);
			sortMenu.setOnClickListener(this);

			sortPopupFactory = new OptionPopup(getContext(), this, null,
					AppResources.getResources().getStringArray(R.array.categorySortOptions));

			CategoryDetailFragment categoryDetailFragment = CategoryDetailFragment.newInstance(categoryTitle, categoryId, sortType);
			categoryDetailFragment.setCallback(this);
			FragmentUtilsKt.replaceFragmentWithTag(R.id.categoryDetailFragContainer, categoryTitle, activity.getSupportFragmentManager(), categoryDetailFragment);
			if(categoryTitle != null && !categoryTitle.equals(""))
				addBreadcrumb(categoryTitle);
		} else {
			// The category's kept list or grid comes back into the window marked as changed, and
			// takes no tap on a row until it lays its rows out again.
			rootView.findViewById(R.id.learningCategoryDetailListView).requestLayout();
			rootView.findViewById(R.id.learningCategoryDetailGridView).requestLayout();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle b = getArguments();
		if (b != null) {
			categoryTitle = b.getString("CATEGORY_TITLE");
			categoryId = b.getString("CATEGORY_ID");
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onTitleChanged(String subcategoryName) {
		addBreadcrumb(subcategoryName);
	}

	@Override
	public void onCategoryPopped() {
		// Relies on one crumb existing for each live child, because the last crumb is removed
		// unconditionally.
		LinearLayout breadcrumbHolder = (LinearLayout) rootView.findViewById(R.id.learningCategoryDetailBC_LL);
		breadcrumbHolder.removeViewAt(breadcrumbHolder.getChildCount() - 1);
		refreshBreadcrumbStyles(breadcrumbHolder);
		breadcrumbCount--;
		// Remove the sort popup if its showing
		if (sortPopup != null) {
			sortPopup.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resumed = true;
	}

	/**
	 * Styles crumbs by position: the first gets its own style, the last is marked selected, and
	 * the rest are unselected. With three crumbs, index 0 gets the first style, 1 is unselected
	 * and 2 is selected; a lone crumb gets the first style.
	 */
	private void refreshBreadcrumbStyles(LinearLayout breadcrumbHolder) {
		int breadcrumbCount = breadcrumbHolder.getChildCount();
		for (int i = 0; i < breadcrumbCount; i++) {
			TextView breadcrumb = (TextView) breadcrumbHolder.getChildAt(i);
			if (i == 0) {
				breadcrumb.setBackgroundResource(R.drawable.breadcrumb_unsel1);

			} else if (i == (breadcrumbCount - 1)) {
				breadcrumb.setBackgroundResource(R.drawable.breadcrumb_sel);

			} else {
				breadcrumb.setBackgroundResource(R.drawable.breadcrumb_unsel);
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.learningCategoryDetailSort) {
            if (sortPopup == null) {
				// Created once and then reused, and shown as a drop-down under the tapped icon.
				sortPopup = sortPopupFactory.createPopup();
            }
			sortPopup.showAsDropDown(v);
		}
	}

	@Override
	public boolean handleBackPressed() {
		if (breadcrumbCount == 1)
			if (getActivity() != null)
	  			FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());

		return true;
	}

	@Override
	public void onOptionSelected(int position) {
		// The option's position becomes the sort type. It reaches a child only if the last
		// fragment in the activity's fragment manager is a CategoryDetailFragment.
		sortPopup.dismiss();
		sortType = (short) position;
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		if (fragments.get(fragments.size() - 1) instanceof CategoryDetailFragment) {
			((CategoryDetailFragment) fragments.get(fragments.size() - 1)).setSortType(sortType);
		}
	}

}
