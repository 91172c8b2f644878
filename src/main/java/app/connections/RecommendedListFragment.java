/*
 * Shows a paged list of suggested people, loaded through SuggestedPeopleRequest with a
 * ParticipantListHandler bound to this fragment. It works like the connections list but takes no
 * person argument or profile flag and has no offline branch. onActivityCreated wires the refresh
 * layout, adapter, scroll listener and row clicks on the first view creation, then asks for the
 * first page. handleMessage replaces or appends items based on pageNumber. The refresh, scroll and
 * reply paths share pageNumber and isLoading, and row clicks open the person's profile with the
 * parent fragment as target.
 */
package app.connections;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.adapters.MyConnectionAdapter;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.request.SuggestedPeopleRequest;
import com.garrinix.spc.response.ParticipantListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class RecommendedListFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter; only cleared and refilled, never reassigned.
     */
    private List<Lesson> items = new ArrayList<>();
    private MyConnectionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Blocks scroll paging while a request is pending or after a reply shorter than a full page.
     */
    private boolean isLoading = false;
    private View rootView;
    /**
     * Start index of the last page asked for: 1, then 21, 41 and so on.
     */
    private int pageNumber = 1;
    private boolean wasStopped;

    public static RecommendedListFragment newInstance() {
        return new RecommendedListFragment();
    }

    /**
     * Restarts from the first page and holds scroll paging until its reply; pageNumber 1 makes
     * handleMessage replace items instead of appending.
     */
    void forceLandscapeIfNeeded() {
        pageNumber = 1;
        isLoading = true;
        refreshLayout.setRefreshing(true);
        // The request object is not kept, so its construction alone is relied on to send the
        // query.
        new SuggestedPeopleRequest(pageNumber, new ParticipantListHandler(this));
    }

    /**
     * Remembers that this callback ran, so b(Bundle) does not set up the list and load it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        wasStopped = true;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A message that BaseFragment's own handling accepts is not treated as a page of results.
        if (super.handleMessage(message)) {
            return true;
        }

        // Without getActivity() the update cannot be posted; the message is still reported as handled.
        if (getActivity() == null){
            return true;
        }
        // Changes are posted to the main thread; message.obj must be an ArrayList of Lesson or the
        // cast throws.
        getActivity().runOnUiThread(() -> {
            List<Lesson> loadMoreList = (ArrayList<Lesson>) message.obj;
            // A page-1 reply replaces the list, and later pages append to it.
            if (pageNumber == 1) {
                items.clear();
            }
            items.addAll(loadMoreList);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            // Paging continues only while every page came back full. For example, pageNumber 41
            // with 60 items gives 60 == 60 and clears isLoading, while 52 items keeps it true, so
            // scrolling loads nothing more.
            isLoading = items.size() != pageNumber + 20 - 1;
        });

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After onDestroyView, the retained root view already has its list, and nothing is rebuilt
        // or reloaded here.
        if (!wasStopped) {
            items.clear();

            refreshLayout = rootView.findViewById(R.id.swReGenericList);
            refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            refreshLayout.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));

            // Pull-to-refresh restarts from the first page.
            refreshLayout.setOnRefreshListener(this::forceLandscapeIfNeeded);

            ListView courseListView = rootView.findViewById(R.id.lstGenericFragment);
            // Non-phone devices use the single-column layout, so the flag is true when isPhone is
            // false.
            boolean isSingleColumn = !(AppshellConfiguration.getInstance().isPhone());
            courseListView.setOnScrollListener(new RecommendedScrollListener());
            adapter = new MyConnectionAdapter(getContext(), R.layout.myconnection_template, items, isSingleColumn, false);
            courseListView.setAdapter(adapter);
            courseListView.setOnItemClickListener((parent, view, position, id) -> {
                Lesson connId = items.get(position);
                Fragment profileFragment = ProfileFragment.newInstance(connId.getPersonId(), false);
                // Request code 2 and the parent target are what
                // ConnectionsTabsFragment.onActivityResult checks before reloading its lists.
                profileFragment.setTargetFragment(getParentFragment(), 2);
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), profileFragment);
            });
            // pageNumber is still 1 on first setup, so the spinner shows for the initial load.
            if (pageNumber == 1) {
                refreshLayout.setRefreshing(true);
            }
            new SuggestedPeopleRequest(pageNumber, new ParticipantListHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused across view recreations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_list_fragment, container, false);
        }
        return rootView;
    }

    /**
     * Centers the given view horizontally inside the refresh layout, at the configured refresh height.
     *
     * @param view - the view to place
     */
    private void centerViewAtRefreshPosition(View view) {
        // The resource string must parse as a float or this throws NumberFormatException; it is
        // scaled by AppResources.getResources().getDisplayMetrics().density.
        float yLoc = Float.parseFloat(AppResources.getResources().getString(R.string.swipeRefreshPositionImpressionList)) * AppResources.getResources().getDisplayMetrics().density;
        // Both views must already be measured. For example, a parent 720 wide and a view 80 wide
        // give left 320 and right 400.
        int parentWidth = refreshLayout.getMeasuredWidth();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int xLoc = (parentWidth / 2) - (width / 2);
        view.layout(xLoc, (int) yLoc, (parentWidth / 2) + (width / 2), ((int) yLoc) + height);
    }


    private class RecommendedScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads more only when scrolling stops with the last item visible and no request
            // pending.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == items.size() - 1 && !isLoading) {
                    // Child 1 of the refresh layout is moved to the configured height before the
                    // spinner is shown.
                    centerViewAtRefreshPosition(refreshLayout.getChildAt(1));
                    refreshLayout.setRefreshing(true);
                    // Set before sending so that further idle events during the load send nothing.
                    isLoading = true;
                    pageNumber += 20;
                    new SuggestedPeopleRequest(pageNumber, new ParticipantListHandler(RecommendedListFragment.this));
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //no op here
        }
    }
}
