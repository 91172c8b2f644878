/*
 * Shows a paged list of one person's connections in a swipe-refresh list. Pages are loaded through
 * MyConnectionsRequest with an AttendeeListHandler bound to this fragment, and the results come
 * back through handleMessage. onCreate reads the person ID and profile flag from the arguments,
 * and onCreateView keeps one root view across recreations. onActivityCreated wires the refresh
 * layout, adapter, scroll listener and row clicks, then asks for the first page. The refresh,
 * scroll and reply paths share pageNumber and isLoading, which decide whether a reply replaces or
 * appends items and whether more pages may load.
 */
package app.connections;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.adapters.MyConnectionAdapter;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.request.MyConnectionsRequest;
import com.garrinix.spc.response.AttendeeListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SummaryViews;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsListFragment extends BaseFragment {

    private String personId;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current contents.
     */
    private List<Lesson> items = new ArrayList<>();
    private MyConnectionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Blocks scroll paging while a request is pending, and also after a reply that came back short
     * of a full page.
     */
    private boolean isLoading = false;
    private boolean isCalledFromProfile = false;
    private View rootView;
    /**
     * Start index of the last page asked for, not a page count: it begins at 1, grows by 20 on
     * each scroll load (1, 21, 41) and is reset to 1 by a refresh.
     */
    private int pageNumber = 1;
    /**
     * Set by onDestroyView; onActivityCreated checks it so a returning root view keeps its list
     * instead of being rebuilt.
     */
    private boolean wasStopped;

    /**
     * Restarts from the first page and holds scroll paging until its reply; pageNumber 1 makes
     * handleMessage replace items instead of appending.
     */
    void forceLandscapeIfNeeded() {
        pageNumber = 1;
        isLoading = true;
        refreshLayout.setRefreshing(true);
        // The request object is not kept, so its construction alone is relied on to send the
        // query; the page start goes in as a string.
        new MyConnectionsRequest(personId, String.valueOf(pageNumber),
                new AttendeeListHandler(this));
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
        if (super.handleMessage(message)){
            return true;
        }

        // Without getActivity() the update cannot be posted; the message is still reported as handled.
        if (getActivity() == null){
            return true;
        }
        // List and view changes are posted to the main thread whatever thread delivered the
        // message; message.obj must be an ArrayList of Lesson or the cast throws.
        getActivity().runOnUiThread(() -> {
            List<Lesson> loadMoreList = (ArrayList<Lesson>) message.obj;
            // A first-page reply replaces the list, as after a refresh; later pages are appended.
            if (pageNumber == 1) {
                items.clear();
            }
            items.addAll(loadMoreList);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            // Paging stays allowed only when the list holds exactly pageNumber + 19 items, meaning
            // every page so far came back full. For example, pageNumber 1 with 20 items gives 20
            // == 20, so isLoading becomes false. With pageNumber 21 and 35 items, 35 != 40 keeps
            // isLoading true, so no further scroll load starts.
            isLoading = items.size() != pageNumber + 20 - 1;
            LinearLayout parentLayout = rootView.findViewById(R.id.lytGenericListParent);
            // When opened from a profile, an empty result hides the refresh layout and appends an
            // empty-state view to the parent; any other result makes the refresh layout visible.
            if(isCalledFromProfile && items.isEmpty()){
                View refreshView = parentLayout.findViewById(R.id.swReGenericList);
                refreshView.setVisibility(View.GONE);
                parentLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(getContext()));
            }else {
                parentLayout.findViewById(R.id.swReGenericList).setVisibility(View.VISIBLE);
            }
        });
        return true;    }

    public static ConnectionsListFragment newInstance(String personId, boolean isCalledFromProfile) {
        // The keys written here are the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putString("PERSON_ID", personId);
        args.putBoolean("IS_CALLED_FROM_PROFILE", isCalledFromProfile);
        ConnectionsListFragment connectionsListFragment = new ConnectionsListFragment();
        connectionsListFragment.setArguments(args);
        return connectionsListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full setup and the first request run only on the first view creation. After
        // onDestroyView, a fragment opened from a profile reloads from page 1, and others keep
        // their existing list.
        if (!wasStopped) {
            ListView courseListView = rootView.findViewById(R.id.lstGenericFragment);
            // Non-phone devices get the single-column layout, so the flag is the inverse of
            // isPhone.
            boolean isSingleColumn = !(AppshellConfiguration.getInstance().isPhone());
            items.clear();
            refreshLayout = rootView.findViewById(R.id.swReGenericList);
            refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            refreshLayout.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));

            // Pull-to-refresh restarts from the first page and replaces the list.
            refreshLayout.setOnRefreshListener(this::forceLandscapeIfNeeded);

            courseListView.setOnScrollListener(new ConnectionsScrollListener());
            adapter = new MyConnectionAdapter(getContext(), R.layout.myconnection_template, items, isSingleColumn, false);
            courseListView.setAdapter(adapter);
            courseListView.setOnItemClickListener((parent, view, position, id) -> {
                Lesson connId = items.get(position);
                Fragment profileFragment = ProfileFragment.newInstance(connId.getPersonId(), false);
                // Request code 2 with the parent as target is what
                // ConnectionsTabsFragment.onActivityResult checks before reloading its lists.
                profileFragment.setTargetFragment(getParentFragment(), 2);
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), profileFragment);
            });
            // pageNumber is still 1 on first setup, so the spinner shows for the initial load.
            if (pageNumber == 1) {
                refreshLayout.setRefreshing(true);
            }
            new MyConnectionsRequest(personId, String.valueOf(pageNumber), new AttendeeListHandler(this));
        } else if (isCalledFromProfile){
            forceLandscapeIfNeeded();
        }

        // Offline, the whole parent layout is emptied and given a light grey background and an
        // empty-state view, after any request above has already been sent.
        if(!AppshellConfiguration.getInstance().isOnline() && getContext() != null){
            refreshLayout.setRefreshing(false);
            LinearLayout parentLayout = rootView.findViewById(R.id.lytGenericListParent);
            parentLayout.removeAllViews();
            parentLayout.setBackgroundColor(Color.parseColor("#EAEAEA"));
            parentLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(getContext()));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras;
        // Without arguments, personId stays null and isCalledFromProfile stays false.
        if ((extras = getArguments()) != null) {
            personId = extras.getString("PERSON_ID");
            isCalledFromProfile = extras.getBoolean("IS_CALLED_FROM_PROFILE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused. On later calls it is first detached from its
        // old parent, because a view can have only one parent and the container could not add it
        // otherwise.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.generic_list_fragment, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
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
        // scaled by AppResources.getResources().getDisplayMetrics().density. Centering: parent 1080 wide, view 100 wide gives
        // left 490, right 590.
        float yLoc = Float.parseFloat(AppResources.getResources().getString(R.string.swipeRefreshPositionImpressionList)) * AppResources.getResources().getDisplayMetrics().density;
        // Uses measured sizes, so both views must already have been measured; unmeasured widths of
        // 0 would place the view at x 0.
        int parentWidth = refreshLayout.getMeasuredWidth();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int xLoc = (parentWidth / 2) - (width / 2);
        view.layout(xLoc, (int) yLoc, (parentWidth / 2) + (width / 2), ((int) yLoc) + height);
    }


    /**
     * Loads the next page when scrolling stops with the last item visible and no load pending.
     */
    private class ConnectionsScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == items.size() - 1 && !isLoading) {
                    // Set before the request so that further idle events during the load send
                    // nothing.
                    isLoading = true;
                    if(!isCalledFromProfile) {
                        // Child 1 of the refresh layout is moved to the configured height only
                        // when not opened from a profile.
                        centerViewAtRefreshPosition(refreshLayout.getChildAt(1));
                    }
                    refreshLayout.setRefreshing(true);
                    // Advances the start index by one 20-item page: 1, 21, 41 and so on.
                    pageNumber += 20;
                    new MyConnectionsRequest(personId, String.valueOf(pageNumber), new AttendeeListHandler(ConnectionsListFragment.this));
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //no op here
        }
    }
}
