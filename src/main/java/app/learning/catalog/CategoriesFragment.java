/*
 * Shows catalog categories in a list or a grid, chosen by the list-layout setting, and loads them
 * from the server 100 at a time. loadPage sends a LearningCatalogRequest with code 5555, and its
 * command reports back through handleMessage. handleMessage appends the results to items, the same
 * LinkedList the adapter reads, then refreshes the adapter and stops the spinner.
 * EndlessScrollListener asks for the next page when scrolling stops on the last item, and
 * loadingMore keeps a second request from starting while one is pending.
 */
package app.learning.catalog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spc.request.LearningCatalogRequest;
import com.garrinix.spc.response.LearningCatalogCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.ui.fragment.BaseFragment;

import java.util.LinkedList;

/**
 * Displays list of categories offered in the catalog.
 */
public class CategoriesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View rootView;
    /**
     * Shared with CategoryAdapter, so appending here and then calling notifyDataSetChanged is how
     * a new page appears on screen.
     */
    private LinkedList<LearningEventDetail> items = new LinkedList<>();
    private CategoryAdapter adapter;
    private AppCompatActivity activity;
    /**
     * The last page requested, starting at 1.
     */
    private int currentPage;
    private SwipeRefreshLayout refreshLayout;
    /**
     * True while a next-page load is pending. The scroll listener sets it, and it is cleared in
     * loadPage when there is nothing more to load, or in handleMessage.
     */
    private boolean loadingMore;
    /**
     * Set in onResume so that the setup in onActivityCreated runs only on first creation.
     */
    private boolean resumed;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    /**
     * Action 1 restarts at page 1; action 2 requests the next page only if the pages so far came
     * back full. Example: with 100 items after page 1, 100 < 100 is false, so page 2 is requested;
     * with 73 items, loading stops and loadingMore is cleared.
     */
    private void loadPage(int action) {
        switch (action) {
            case 1:
                currentPage = 1;
                break;
            case 2:
                if (items.size() < currentPage * 100) {
                    loadingMore = false;
                    return;
                }
                currentPage++;
                break;
        }
        // Posted so that the spinner starts on the view's message queue; refreshLayout must be
        // assigned before the first call.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        String userId = AppPreferences.getInstance().getString("userId");
        // Must match the 100 used in the full-page check above.
        int pageSize = 100;
        new LearningCatalogRequest(userId,
                5555,
                currentPage,
                pageSize,
                new LearningCatalogCommand(this, 5555));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Appends a page of results once BaseFragment declines the message. A null message returns
     * false. A non-list payload is logged and adds nothing, but it still clears loadingMore and
     * stops the spinner.
     */
    @Override
    public boolean handleMessage(Message uiMessage) {

        // allow message to trickle down first
        if (super.handleMessage(uiMessage)) return true;

        if (uiMessage != null) {
            LinkedList<LearningEventDetail> learningEventDetailList = null;
            if (uiMessage.obj instanceof LinkedList<?>) {
                learningEventDetailList = (LinkedList<LearningEventDetail>) uiMessage.obj;
            }

            if (learningEventDetailList == null) {
                DebugLog.logLong("CategoriesFragment", "handleMessage learningEventDetailList is null  ");
            } else {
                items.addAll(learningEventDetailList);
            }
        } else {
            return false;
        }

        loadingMore = false;
        // Without an attached activity this returns false and leaves the spinner running;
        // otherwise the update runs through the activity saved in onActivityCreated.
        if (getBaseActivity() == null) return false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        });

        return true;
    }

    /**
     * Called when an item in the Category List is selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, which is the same list the adapter shows.
        String learningEventId = items.get(position).getLearningEventId();
        CategoryDetailHostFragment fragment = CategoryDetailHostFragment.newInstance(items.get(position).getLearningEventDisplayName(), learningEventId);

        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), fragment);


    }

    /**
     * On first creation only, picks the list or the grid and hides the other's refresh container.
     * It then wires the adapter, endless scrolling and item clicks, styles the spinner, and loads
     * page 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Saved for handleMessage and onItemClick, which use it instead of calling getBaseActivity
        // again.
        activity = (AppCompatActivity) getBaseActivity();
        if (!resumed) {
            if (AppshellConfiguration.getInstance().isListLayout()) {
                refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.learningCategoriesListSwipeRefresh);
                // Only the chosen layout's list takes the screen.
                rootView.findViewById(R.id.learningCategoriesGridSwipeRefresh).setVisibility(View.GONE);
                ListView listView = (ListView) rootView.findViewById(R.id.learningCategoriesListView);
                adapter = new CategoryAdapter(items);
                listView.setAdapter(adapter);
                listView.setOnScrollListener(new EndlessScrollListener());
                listView.setOnItemClickListener(this);
            } else {
                refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.learningCategoriesGridSwipeRefresh);
                rootView.findViewById(R.id.learningCategoriesListSwipeRefresh).setVisibility(View.GONE);
                GridView gridView = (GridView) rootView.findViewById(R.id.learningCategoriesGridView);
                adapter = new CategoryAdapter(items);
                gridView.setAdapter(adapter);
                gridView.setOnScrollListener(new EndlessScrollListener());
                gridView.setOnItemClickListener(this);
            }
            refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                    R.color.holo_green_light,
                    R.color.holo_orange_light,
                    R.color.holo_red_light);
            refreshLayout.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
            // Pull-to-refresh is disabled; the spinner is driven only from code.
            refreshLayout.setEnabled(false);
            loadPage(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout only once; later calls return the cached view after detaching it from
     * its old parent, since a view can have only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.categories_fragment, container, false);

        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    /**
     * Lays out the given view centered across the refresh layout's width, at a top offset read
     * from a string resource and scaled by screen density. Example: a width of 1080 and a child of
     * 120 give left 480 and right 600. Because of integer halving, an odd child width such as 121
     * is laid out 120 wide.
     */
    private void centerItemView(View item) {

        // place the refresher horizontally centred at the configured top offset
        final int top = (int) (Float.parseFloat(AppResources.getResources().getString(R.string.swipeRefreshPositionActivityList)) * ToastHelper.getDensity());
        final int parentWidth = refreshLayout.getMeasuredWidth(); // box width
        final int childWidth = item.getMeasuredWidth();
        final int childHeight = item.getMeasuredHeight();
        final int left = parentWidth / 2 - childWidth / 2;
        final int right = parentWidth / 2 + childWidth / 2;
        item.layout(left, top, right, top + childHeight);
    }

    /**
     * Binds the shared items list to category rows; every item id is 0.
     */
    private class CategoryAdapter extends BaseAdapter {
        private LinkedList<LearningEventDetail> items;

        public CategoryAdapter(LinkedList<LearningEventDetail> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get a ViewHolder and have their unused fields hidden once. Recycled rows
            // keep that state because only the icon and label are bound again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.learning_catalog_list_item, null);

                ViewHolder holder = new ViewHolder();
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.learningCatalogListItemOfferingTypeImage);
                holder.typeLabel = (TextView) convertView.findViewById(R.id.learningCatalogListItemOfferingType);
                holder.nameView = (TextView) convertView.findViewById(R.id.learningCatalogListItemOfferingName);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.learningCatalogListItemOfferingDescription);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.learningCatalogListItemOfferingRating);
                holder.amountView = (TextView) convertView.findViewById(R.id.learningCatalogListItemOfferingAmount);
                holder.statusView = (TextView) convertView.findViewById(R.id.learningCatalogListItemOfferingStatus);

                holder.nameView.setVisibility(View.GONE);
                holder.descriptionView.setVisibility(View.GONE);
                holder.ratingBar.setVisibility(View.GONE);
                holder.amountView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);

                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            LearningEventDetail learningEventDetail = items.get(position);

            String categoryImageUrl = learningEventDetail.getCourseImageUrl();
            // A null or empty URL shows the default category icon directly; otherwise that icon is
            // the placeholder while the image loads.
            if (categoryImageUrl != null && !categoryImageUrl.equals("")) {
                AppshellConfiguration.getInstance().loadImageWithPlaceholder(holder.typeIcon, categoryImageUrl, R.drawable.ic_default_category, 200);
            } else {
                holder.typeIcon.setImageResource(R.drawable.ic_default_category);
            }

            holder.typeLabel.setText(learningEventDetail.getLearningEventDisplayName());

            return convertView;
        }

        class ViewHolder {
            ImageView typeIcon;
            TextView typeLabel;
            TextView nameView;
            TextView descriptionView;
            RatingBar ratingBar;
            TextView amountView;
            TextView statusView;
        }
    }

    /**
     * Starts a next-page load when scrolling comes to rest with the last item visible. Example:
     * with 100 items, a last visible position of 99 triggers it and 98 does not.
     */
    private class EndlessScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == items.size() - 1) {
                    // loadingMore blocks repeat triggers while one load is pending.
                    if (!loadingMore) {
                        loadingMore = true;
                        // The refresh layout's second child is positioned through centerItemView
                        // before the load starts.
                        View item = refreshLayout.getChildAt(1);
                        centerItemView(item);
                        loadPage(2);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // do nothing
        }
    }
}
