/*
 * Shows a paged catalog of learning events for one request type, in a list or a grid chosen by app
 * configuration. onActivityCreated wires the adapter and scroll listener and asks for page 1.
 * Results come back through handleMessage, which fills the shared items list and refreshes the
 * adapter. Scrolling to the last row asks for the next page; isLoading and loadMode are shared by
 * the listener, requestPage and handleMessage. Tapping a row opens a category, curriculum,
 * certification or course screen.
 */
package app.learning.catalog;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cert.detail.CurrCertDetailFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spc.request.LearningCatalogRequest;
import com.garrinix.spc.response.LearningCatalogCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.LinkedList;

public class LearningCatalogListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private OfferingListAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Page number last requested, starting at 1; a failed next-page request rolls it back so the
     * same page is tried again.
     */
    private short page;
    /**
     * True while a next-page request is pending, so repeated scroll stops do not send duplicate
     * requests.
     */
    private boolean isLoading;
    private LinkedList<LearningEventDetail> items = new LinkedList<>();
    /**
     * Total rows received from the server before feature-flag filtering, used to tell whether the
     * last page was full.
     */
    private int loadedCount;
    // 1 = load the first page, 2 = load the next page
    private short loadMode;
    // 1111 = featured learning, 2222 = new learning, 4444 = featured categories
    private int requestType;
    private View rootView;
    private boolean isDestroyed;

    public static LearningCatalogListFragment newInstance(int requestType) {
        Bundle args = new Bundle();
        args.putInt("REQUEST_TYPE", requestType);
        LearningCatalogListFragment fragment = new LearningCatalogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestType = args.getInt("REQUEST_TYPE");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused, so a re-created view keeps its adapter,
        // listeners and rows.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.learning_catalog_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = AppResources.getResources().getString(R.string.res_catalog_small);
        switch (requestType) {
            case 1111:
                title = AppResources.getResources().getString(R.string.res_featuredLearning);
                break;
            case 2222:
                title = AppResources.getResources().getString(R.string.res_newLearning);
                break;
            case 4444:
                title = AppResources.getResources().getString(R.string.res_featuredCategories);
                break;
        }

        showActivityMessage(title, true);
        // Once the view has been destroyed, later calls only restore the title; the cached view
        // still holds its adapter, so no new load starts.
        if (isDestroyed)
            return;

        activity = (AppCompatActivity) getActivity();
        TextView emptyView = rootView.findViewById(R.id.learningCatalogEmptyTV);

        if (AppshellConfiguration.getInstance().isListLayout()) {
            ListView listView = rootView.findViewById(R.id.learningCatalogListView);
            adapter = new OfferingListAdapter(items, requestType);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
            listView.setOnScrollListener(new LearningCatalogScrollListener());
            listView.setOnItemClickListener(this);
        } else {
            GridView gridView = rootView.findViewById(R.id.learningCatalogGridView);
            adapter = new OfferingListAdapter(items, requestType);
            gridView.setAdapter(adapter);
            gridView.setEmptyView(emptyView);
            gridView.setOnScrollListener(new LearningCatalogScrollListener());
            gridView.setOnItemClickListener(this);
        }
        emptyView.setVisibility(View.GONE);
        loadMode = 1;
        requestPage();
    }

    /**
     * Works out which page to fetch from loadMode and sends the request with a page size of 100.
     */
    private void requestPage() {
        if (loadMode == 1) {
            page = 1;
        } else if (loadMode == 2) {
            // a short last page means there is nothing more to load
            if (loadedCount < page * 100) {
                // Clears the flag set by the scroll listener, because no request will answer it.
                isLoading = false;
                return;
            } else {
                page++;
            }
        }

        showLoading();
        // The command gets this fragment and the request type; handleMessage accepts a result only
        // when its arg1 is one of the three request types.
        new LearningCatalogRequest(AppPreferences.getInstance().getString("userId"), requestType, page, 100, new LearningCatalogCommand(this, requestType));
    }

    @Override
    public boolean handleMessage(Message message) {
        if (super.handleMessage(message)) {
            return true;
        }

        LinkedList<LearningEventDetail> details = null;
        if (message.arg1 == 1111 || message.arg1 == 2222
                || message.arg1 == 4444) {
            details = (LinkedList) message.obj;
        }

        isLoading = false;
        if (loadMode == 1) {
            // A first-page load replaces the list, even when the request failed.
            items.clear();
        }
        if (details == null) {
            DebugLog.logLong("LearningCatalogListRenderer", "Some error parsing the -- " + message.arg1);
            if (loadMode == 2) {
                // Undoes the increment made in requestPage, so the next scroll retries the same
                // page.
                page--;
            }
            showAlertMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
        } else {
            // Counted before filtering, so a full server page still counts as full when some rows
            // are dropped.
            loadedCount += details.size();
            if (message.arg1 == 4444) {
                items.addAll(details);
            } else {
                FeatureFlags featureFlags = AppshellConfiguration.getInstance().getFuncBean();
                for (LearningEventDetail detail : details) {
                    // Certification entries are dropped when certification is disabled, and
                    // curriculum entries when the private-messaging flag is off; featured
                    // categories skip this filter.
                    if ((!featureFlags.isCertificationEnabled() && "CERTIFICATION".equalsIgnoreCase(detail.getLearningEventType())) ||
                            (!featureFlags.isPrivateMessagingEnabled() && "CURRICULUM".equalsIgnoreCase(detail.getLearningEventType()))) {
                        continue;
                    }
                    items.add(detail);
                }
            }
        }
        // Without an activity the rows are kept, but the adapter is not refreshed and false is
        // returned.
        if (getActivity() == null)
            return false;

        // The progress dismissal and the adapter refresh are posted to the UI thread, where list
        // views must be updated.
        activity.runOnUiThread(() -> {
            hideProgressDialog();
            adapter.notifyDataSetChanged();
        });

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LearningEventDetail detail = items.get(position);
        // In featured categories mode every row is a category and opens its detail by display name
        // and id, whatever its event type.
        if (requestType == 4444) {
            CategoryDetailHostFragment categoryFragment = CategoryDetailHostFragment.newInstance(items.get(position).getLearningEventDisplayName(), items.get(position).getLearningEventId());
            FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), categoryFragment);
            return;
        }

        if (detail.getLearningEventType() == null)
            return;
        if (detail.getLearningEventType().equalsIgnoreCase("CERTIFICATION") ||
                detail.getLearningEventType().equalsIgnoreCase("CURRICULUM")) {
            CurrCertDetailFragment fragment;
                // Curriculum and certification open the same detail screen and differ only in the
                // fourth flag, which is true for curriculum.
                fragment = detail.getLearningEventType().equalsIgnoreCase("CURRICULUM") ? CurrCertDetailFragment.Companion.newInstance(detail.getLearningEventId(),
                        AppPreferences.getInstance().getString("userId"), false, true, null, false) : CurrCertDetailFragment.Companion.newInstance(detail.getLearningEventId(),
                        AppPreferences.getInstance().getString("userId"), false, false, null, false);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
        } else if (detail.getLearningEventType().equalsIgnoreCase("COURSE")) {
            CourseDetailFragment fragment = CourseDetailFragment.Companion.newInstance(detail.getLearningEventId(), (short) 99, AppResources.getResources().getString(R.string.res_notAvailable), false);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
        } else if (detail.getLearningEventType().equalsIgnoreCase("SUBSCRIPTION")) {
            // A subscription cannot be opened here, so a message is shown instead; any other event
            // type does nothing.
            ToastHelper.show(-2, AppResources.getResources().getString(R.string.res_subscriptionNotSupported), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    private class LearningCatalogScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires once scrolling stops (state 0 is the idle state) with the last row on screen
            // and no request pending.
            if (scrollState == 0 && view.getLastVisiblePosition() == items.size() - 1 && !isLoading) {
                isLoading = true;
                // Switches to next-page mode, so requestPage advances the page and handleMessage
                // appends instead of replacing.
                loadMode = 2;
                requestPage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
