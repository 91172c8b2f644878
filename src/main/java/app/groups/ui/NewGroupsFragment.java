/*
 * Shows new groups in a list loaded in batches starting at index 1. The first batch loads on
 * setup, the next when scrolling stops at the last row, and a fresh first batch on pull to refresh
 * or when GroupsTabsFragment asks after a detail screen. The fragment itself receives every
 * result, and handleMessage applies each one against the current startIndex: a result while
 * startIndex is 1 replaces the list, and any other is appended. The exhausted flag holds back
 * further loads while a request is outstanding and after a short batch.
 */
package app.groups.ui;

import android.os.Bundle;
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
import com.garrinix.spc.request.GetNewGroupsRequest;
import com.garrinix.spc.response.GroupListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;

public class NewGroupsFragment extends BaseFragment {
    private ConnectionAdapter adapter;
    private View rootView;
    private ArrayList<LearningItem> items = new ArrayList<LearningItem>();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * resumed has no initializer and so starts false; it is set once the view has been destroyed.
     */
    private boolean exhausted = false, resumed;
    /**
     * 1-based start of the latest requested batch, advanced by BATCH_SIZE for each next batch.
     */
    private int startIndex = 1;
    private int BATCH_SIZE = 20;

    public static NewGroupsFragment newInstance() {
        return new NewGroupsFragment();
    }

    /**
     * Resets paging and asks again for the first batch; it is called by pull to refresh and by
     * GroupsTabsFragment when a detail returns RESULT_OK. swipeRefresh must already have been set
     * up.
     */
    void forceLandscapeIfNeeded(){
        startIndex = 1;
        exhausted = false;

        swipeRefresh.setRefreshing(true);
        new GetNewGroupsRequest(startIndex,
                new GroupListHandler(this, false,"NEW_GROUPS"));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = true;
    }

    @Override
    public boolean handleMessage(final Message msg) {

        // The base class gets each message first; only the messages it leaves are treated as group
        // lists.
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        // The list and adapter are changed on the UI thread, where startIndex is read at the time
        // the result is applied.
        getActivity().runOnUiThread(() -> {
            ArrayList<LearningItem> newGroups = (ArrayList<LearningItem>) msg.obj;
            // Clearing at start 1 makes a refresh replace the list instead of adding duplicates.
            if (startIndex == 1) {
                items.clear();
            }
            items.addAll(newGroups);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            // With BATCH_SIZE 20, the first batch holding 20 items gives 20 == 1 + 20 - 1, so more
            // may follow. A batch of 12 marks the list exhausted.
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
            // Request code 1 on the parent lets GroupsTabsFragment reload both lists when the
            // detail returns RESULT_OK.
            groupDetailFragment.setTargetFragment(getParentFragment(), 1);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), (groupDetailFragment));
        });
        // The spinner is shown for the initial load and cleared when handleMessage applies the
        // result.
        swipeRefresh.setRefreshing(true);

        new GetNewGroupsRequest(startIndex,
                new GroupListHandler(this, false,"NEW_GROUPS"));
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
     * Centers v horizontally in swipeRefresh and puts its top at the string resource's value times
     * display density; a value of 30 at density 3.0 gives 90 px. It uses measured sizes, so v must
     * already have been measured.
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
                // Only when scrolling stops with the last row visible and the list is not
                // exhausted; exhausted is set at once, so later scroll stops send no second
                // request before this one's result arrives.
                if (view.getLastVisiblePosition() == items.size() - 1 && !exhausted) {

                    exhausted = true;
                    layoutLoadingView(swipeRefresh.getChildAt(1));
                    startIndex += BATCH_SIZE;
                    swipeRefresh.setRefreshing(true);
                    new GetNewGroupsRequest(startIndex, new GroupListHandler(
                            NewGroupsFragment.this, false,"NEW_GROUPS"));
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

    }
}
