/*
 * Shows the current user's groups in a list loaded in batches of BATCH_SIZE, starting at index 1.
 * The first batch loads on setup and the next one when scrolling stops at the last row. A fresh
 * first batch loads on pull to refresh or when the parent tabs fragment asks. Each request's
 * handler tags its result with the start index it asked for, and handleMessage applies a result
 * only if that tag matches the current startIndex: it clears the list for the first batch and
 * appends otherwise. The exhausted flag blocks page loads while one is outstanding and after a
 * short batch.
 */
package app.groups.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.group.detail.GroupDetailFragment;
import app.ui.fragment.BaseFragment;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.request.MyGroupsRequest;
import com.garrinix.spc.response.GroupListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;

public class MyGroupsFragment extends BaseFragment {
    private ConnectionAdapter adapter;
    private View rootView;
    private ArrayList<LearningItem> items = new ArrayList<LearningItem>();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * exhausted is true while a next-batch request is in flight or after a batch came back short;
     * resumed is set once the view has been destroyed.
     */
    private boolean exhausted = false, resumed = false;
    /**
     * 1-based index of the first item in the latest requested batch: 1, then 21, 41 and so on with
     * BATCH_SIZE 20.
     */
    private int startIndex = 1;
    private int BATCH_SIZE = 20;

    public static MyGroupsFragment newInstance() {
        return new MyGroupsFragment();
    }

    /**
     * Reloads from the first batch; it is called by pull to refresh and by the parent's
     * onActivityResult. Because startIndex goes back to 1, a next-batch result still in flight,
     * tagged 21 for example, no longer matches and is dropped. swipeRefresh must already have been
     * set up by onActivityCreated.
     */
    void forceLandscapeIfNeeded() {
        startIndex = 1;
        exhausted = false;

        swipeRefresh.setRefreshing(true);
        String userId = AppPreferences.getInstance().getString("userId");
        new MyGroupsRequest(userId, startIndex, BATCH_SIZE, new GroupListHandler(pageHandler(startIndex), true,"MY_GROUPS"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = true;
    }

    /** Hands each group list on marked (in what) with the start index it was asked for. */
    private Handler.Callback pageHandler(final int start) {
        return msg -> { msg.what = start; return handleMessage(msg); };
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // The base class handles its own messages first; only the messages it leaves are treated
        // as group lists.
        if (super.handleMessage(msg)) {
            return true;
        }

        if (getActivity() == null) {
            return false;
        }

        // The list and adapter are changed on the UI thread. startIndex is also read there, so a
        // result is compared against its value when the result is applied.
        getActivity().runOnUiThread(() -> {
            ArrayList<LearningItem> newGroups = (ArrayList<LearningItem>) msg.obj;
            // A result for another start index than the current one was overtaken, say by a
            // refresh, and is dropped.
            if (msg.what != startIndex) return;
            if (startIndex == 1) {
                items.clear();
            }
            items.addAll(newGroups);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            // A full batch leaves startIndex + BATCH_SIZE - 1 items in the list, e.g. 40 after the
            // batch at 21, and more may follow. Any other size, such as 35, marks the list
            // exhausted.
            exhausted = items.size() == (startIndex + BATCH_SIZE - 1) ? false : true;
        });

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After a view recreation the kept rootView still has its adapter, listeners and items, so
        // setup and the first load happen only once.
        if (resumed) {
            return;
        }
        items.clear();

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swReGenericList);

        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);


        swipeRefresh.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
        swipeRefresh.setOnRefreshListener(() -> {
            forceLandscapeIfNeeded();
        });


        ListView lvMyGroups = (ListView) rootView.findViewById(R.id.lstGenericFragment);


        lvMyGroups.setOnScrollListener(new LoadMoreListener());


        adapter = new ConnectionAdapter(getContext(), R.layout.myconnection_template,
                items, AppshellConfiguration.getInstance().isSinglePaneLayout()?false:true);
        lvMyGroups.setAdapter(adapter);
        lvMyGroups.setOnItemClickListener((parent, view, position, id) -> {
            Fragment groupDetailFragment = GroupDetailFragment
                    .newInstance(items.get(position));
            // Request code 1 on the parent makes GroupsTabsFragment reload both lists when the
            // detail returns RESULT_OK.
            groupDetailFragment.setTargetFragment(getParentFragment(), 1);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager() , (groupDetailFragment));
        });
        // On first setup startIndex is still 1, so the spinner shows for the initial load.
        if (startIndex == 1) {

            swipeRefresh.setRefreshing(true);
        }
        String userId = AppPreferences.getInstance().getString(
                "userId");
        new MyGroupsRequest(userId, startIndex, BATCH_SIZE, new GroupListHandler(pageHandler(startIndex), true,"MY_GROUPS"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_list_fragment, container, false);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    /**
     * Centers v horizontally in swipeRefresh and puts its top at the string resource's value
     * scaled by display density; a density of 2.0 with a value of 40 gives 80 px. It uses measured
     * sizes, so v must already have been measured.
     */
    private void layoutLoadingView(View v) {

        float posInDip = AppResources.getResources().getDisplayMetrics().density
                * Float.parseFloat(AppResources.getResources()
                .getString(R.string.swipeRefreshPositionImpressionList));
        int circleWidth = v.getMeasuredWidth();
        int circleHeight = v.getMeasuredHeight();
        int parentWidth = swipeRefresh.getMeasuredWidth();

        v.layout((parentWidth / 2) - (circleWidth / 2),
                (int) posInDip,
                (parentWidth / 2) + (circleWidth / 2),
                (int) posInDip + (circleHeight));
    }

    private class LoadMoreListener implements AbsListView.OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {


            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The next batch loads only when scrolling stops with the last row visible.
                // exhausted is set at once, so later scroll stops do not send a second request
                // before the result arrives.
                if (view.getLastVisiblePosition() == items.size() - 1 && !exhausted) {

                    exhausted = true;
                    layoutLoadingView(swipeRefresh.getChildAt(1));
                    startIndex += BATCH_SIZE;
                    swipeRefresh.setRefreshing(true);
                    String userId = AppPreferences.getInstance().getString(
                            "userId");
                    new MyGroupsRequest(userId, startIndex, BATCH_SIZE, new GroupListHandler(pageHandler(startIndex), true, "MY_GROUPS"));

                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

    }
}
