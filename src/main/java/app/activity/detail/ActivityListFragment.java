/*
 * Shows the signed-in user's activity stream in a list with pull-to-refresh, paging while
 * scrolling, filters and a bar showing the progress of a shared upload. Requests go out as
 * ActivityStreamRequest objects with an ActivityFeedParser pointing back here, and each parsed
 * page comes back through handleMessage. There it is merged into the items list, which is the same
 * list the adapter renders. The flags reloading, refreshing and loadingMore pick the merge: a
 * reload replaces the list, a refresh puts new items on top and drops duplicates, and a scroll
 * load adds items at the end. Taps on rows route to profile, group, page or activity detail
 * screens, and FilterFragment reports its choices back through applyFilter and closeFilter.
 */
package app.activity.detail;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.group.detail.GroupDetailFragment;
import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;
import app.workspace.comment.PageDetailFragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.adapters.ActivityListAdapter;
import com.garrinix.spc.customviews.ImageThumbnail;
import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.SearchPage;
import com.garrinix.spc.request.ActivityStreamRequest;
import com.garrinix.spc.request.IsMetricEventAllowedRequest;
import com.garrinix.spc.request.MyTagsRequest;
import com.garrinix.spc.request.VideoSessionTokenRequest;
import com.garrinix.spc.response.ActivityFeedParser;
import com.garrinix.spc.response.VideoPlayerParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PickedMedia;
import com.garrinix.util.VideoUploader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ActivityListFragment extends BaseFragment implements ActivityListAdapter.PositionClickListener, ActivityListAdapter.ItemSelectionListener {
    private View rootView;
    private TextView filterLabel;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Starts empty in setupViews and nothing here sets it, so handleMessage treats the
     * filtered-append branch as taken only when this is non-empty.
     */
    private String filterKey;
    private String filterName = "";
    /**
     * Types chosen in the filter screen; it is passed to FilterFragment when the second filter
     * level opens, and applyFilter replaces it with the list the filter screen returns.
     */
    private ArrayList<String> filterList = new ArrayList<>();

    private final String TAG = ActivityListFragment.class.getSimpleName().toUpperCase();

    /**
     * Last page received; its cursor, timestamp, total count and hasMore value drive the next
     * scroll load. It stays null until the first response, which blocks both pull-to-refresh
     * requests and scroll loads until then.
     */
    private SearchPage activityPage;
    /**
     * This same list object is handed to the adapter, so each change here must be followed by
     * notifyDataSetChanged for rows to update.
     */
    private List<Item> items = new ArrayList<>();
    private ActivityListAdapter adapter;

    /**
     * True while a request is in flight, so scrolling does not start a second load; handleMessage
     * clears it after each page.
     */
    private boolean loadingMore = false;
    /**
     * Set by pull-to-refresh and by a finished upload; the next page is then merged at the top
     * with duplicates removed.
     */
    private boolean refreshing = false;
    /**
     * Starts true so the first response clears the list; applyFilter sets it again, and
     * handleMessage clears it after that response.
     */
    private boolean reloading = true;
    /**
     * Filter string sent with every stream request; setupViews sets the default and applyFilter
     * replaces it.
     */
    private String filterQuery = "";
    private LinearLayoutManager layoutManager;
    private TextView emptyView;


    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout shareLayout;

    public static ActivityListFragment newInstance() {

        return new ActivityListFragment();
    }

    // shows the progress of a shared upload and reloads the stream once it is complete
    private void observeUploadProgress() {
        shareLayout.setVisibility(View.GONE);

        VideoUploader.getInstance().uploadStatus.getProgressData().observe(this, progress -> {
            DebugLog.logLong(TAG, "Size of progress::" + progress);
            // A null or zero progress hides the bar, so the bar only shows once an upload has
            // actually started.
            if (progress != null && progress > 0) {
                shareLayout.setVisibility(View.VISIBLE);
                ImageThumbnail imageThumbnail = shareLayout.findViewById(R.id.imgActivityShare);

                // Shows the picked media's bitmap as a preview, or a placeholder image when there
                // is none.
                if (PickedMedia.getInstance().getBitmap() != null) {
                    imageThumbnail.setImageBitmap(PickedMedia.getInstance().getBitmap());
                } else {
                    imageThumbnail.setImageResource(R.drawable.no_preview);
                }

                ProgressBar progressBar = shareLayout.findViewById(R.id.uploadProgressBar);
                // file type 1 is a file contribution
                if (VideoUploader.getInstance().uploadStatus.getProgress() == 1) {
                    DebugLog.logLong(TAG, "Activity list Progress indeterminate as file type is:: file contribution");
                    progressBar.setIndeterminate(true);
                } else {
                    DebugLog.logLong(TAG, "Activity list Progress: " + progress);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(progress);
                }
                // At 100 the bar hides and the stream is fetched as a refresh (refreshing true,
                // reloading false), so the new post goes to the top without clearing the list.
                if (progress == 100) {
                    shareLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(true);
                    loadingMore = true;
                    refreshing = true;
                    reloading = false;
                    new ActivityStreamRequest("me", filterQuery, "", "", 0, "", new ActivityFeedParser(ActivityListFragment.this));
                }
            } else {
                shareLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs once the activity exists: it resets filter state, binds views and listeners, builds the
     * adapter over the shared items list, starts watching uploads and sends the first stream
     * request. That request still has reloading set to true, so its response replaces the list.
     */
    private void setupViews() {
        // Clears earlier filter choices so the filter screen reopens on its default selection
        // after the view is set up again.
        filterName = "";
        filterList.clear();

        fragmentManager = getActivity().getSupportFragmentManager();
        String imgUrl = AppPreferences.getInstance().getString("profileImg");

        EditText editText = (EditText) rootView.findViewById(R.id.txtPostStatus);

        // check whether the login user may post an activity: the site's social features are on
        if (AppshellConfiguration.getInstance().isUserLoggedIn() && AppshellConfiguration.getInstance().getFuncBean() != null && AppshellConfiguration.getInstance().getFuncBean().isSocialEnabled()) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }

        ImageView personView = (ImageView) rootView.findViewById(R.id.imgActivityPerson);
        AppshellConfiguration.getInstance().loadImage(personView, imgUrl);


        filterLabel = (TextView) rootView.findViewById(R.id.txtFilter);

        // Default filter sent with every request until applyFilter replaces it.
        filterQuery = ",filter:followers-sharedwithme-activityonactivity-sharedwithmygroups";
        filterKey = "";

        LinearLayout relEmptyView = (LinearLayout) rootView.findViewById(R.id.lytLstActivities);
        relEmptyView.setVisibility(View.VISIBLE);


        LinearLayout lytFilter = (LinearLayout) rootView.findViewById(R.id.lytFilters);
        View divider = lytFilter.getChildAt(0);
        divider.setVisibility(View.VISIBLE);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.activitySwipeRefresh);

        swipeRefresh.setOnRefreshListener(refreshListener);

        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        swipeRefresh.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
        emptyView = (TextView) rootView.findViewById(R.id.noResultFound);

        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.activityRecyclerview);
        // LoadMoreListener reads layoutManager and items, so both must be set before the user can
        // scroll.
        listView.setOnScrollListener(new LoadMoreListener());
        listView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getContext());

        listView.setLayoutManager(layoutManager);
        // The adapter gets this.items itself, not a copy, which is why handleMessage changes the
        // list in place.
        adapter = new ActivityListAdapter((BaseActivity) getActivity(), getActivity().getSupportFragmentManager(), this.items, "AS", false, false, ActivityListFragment.this);
        adapter.setItemClickListener(this);

        listView.setAdapter(adapter);
        // Records this fragment as current in the shared configuration, which other code reads.
        AppshellConfiguration.getInstance().setCurrentFragment(this);
        LinearLayout lytFilterBy = (LinearLayout) rootView.findViewById(R.id.lytFilterBy);
        lytFilterBy.setOnClickListener(this);
        shareLayout = rootView.findViewById(R.id.lytShareActivity);

        // Needs shareLayout from the line above, since the observer starts by hiding it.
        observeUploadProgress();

        // Posted so the spinner is set through the view's message queue and not in the middle of
        // this setup pass.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });

        new ActivityStreamRequest("me", filterQuery, "", "", 0, "", new ActivityFeedParser(ActivityListFragment.this));
    }

    /**
     * Pull-to-refresh marks a refresh and asks again from the start. While activityPage is still
     * null the first request is pending, so no second one is sent and that first response turns
     * the spinner off.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
            loadingMore = true;
            refreshing = true;
            if (activityPage != null) {
                new IsMetricEventAllowedRequest();
                new ActivityStreamRequest("me", filterQuery,
                        "", "", 0, "", new ActivityFeedParser(ActivityListFragment.this));
            }
        }
    };

    void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Gets messages from the parsers. A detached fragment or a message the base class handles ends
     * the call early, and the call always returns true. The work runs on the UI thread because it
     * changes views and the adapter's list.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (getActivity() == null) {
            return true;
        }
        if (super.handleMessage(msg)) {
            return true;
        }
        getActivity().runOnUiThread(() -> {
            switch (msg.arg1) {
                case 183:
                    // Page case: the parsed SearchPage is kept so its cursor and hasMore value can
                    // drive the next scroll load.
                    activityPage = (SearchPage) msg.obj;
                    List<Item> items = activityPage.getItems();

                    if (reloading) {
                        IsMetricEventAllowedRequest isMetricEventAllowedRequest = new IsMetricEventAllowedRequest();
                        ActivityListFragment.this.items.clear();
                    }

                    // Refresh merge: existing items whose key also appears in the new page are
                    // removed, and then the whole page is put at the front. Example: list [A,B,C]
                    // and page [C,D] gives [C,D,A,B]. An empty page leaves the list as it is.
                    if (refreshing) {
                        Iterator<Item> iterator = ActivityListFragment.this.items.iterator();

                        if (items.size() > 0) {

                            while (iterator.hasNext()) {

                                boolean exist = false;
                                Item activity0 = iterator.next();
                                for (Item item : items) {
                                    String itemKey = item.getKey();
                                    String activity0Key = activity0.getKey();

                                    if (itemKey.equals(activity0Key)) {
                                        exist = true;
                                        break;
                                    }

                                    if (item.getAssignee() != null && item.getAssignee().getProvider() != null && item.getAssignee().getProvider().equalsIgnoreCase("Kaltura")) {
                                        String video = "{\"videoId\":\"" + item.getAssignee().getEntryId() + "\",\"playerFrameId\":\"ext-gen1786\",\"context\":\"SOCIAL\"}";
                                        new VideoSessionTokenRequest(video, item.getAssignee().getProvider().toUpperCase(), new VideoPlayerParser(ActivityListFragment.this));
                                    }

                                }

                                if (exist) {
                                    //if activity already exists in the list no need to add again
                                    iterator.remove();
                                }

                            }
                            ActivityListFragment.this.items.addAll(0, items);

                        }

                    } else if (!filterKey.equals("")) {
                        ActivityListFragment.this.items.addAll(items);
                        if (ActivityListFragment.this.items.size() == 0) {
                            // display empty view with a message
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Default path for first loads, reloads and scroll loads: the page is
                        // added at the end. For each item whose assignee provider matches the
                        // given name, a video session token request is sent first, with the entry
                        // id built into a JSON body, and its result comes back through
                        // VideoPlayerParser.
                        Iterator<Item> iterator = ActivityListFragment.this.items.iterator();

                        for (Item item : items) {

                            if (item.getAssignee() != null && item.getAssignee().getProvider() != null && item.getAssignee().getProvider().equalsIgnoreCase("Kaltura")) {
                                String video = "{\"videoId\":\"" + item.getAssignee().getEntryId() + "\",\"playerFrameId\":\"ext-gen1786\",\"context\":\"SOCIAL\"}";
                                new VideoSessionTokenRequest(video, item.getAssignee().getProvider().toUpperCase(), new VideoPlayerParser(ActivityListFragment.this));
                            }
                        }
                        ActivityListFragment.this.items.addAll(items);
                    }
                    // Notifies the adapter on every page, after any of the three merges, so the
                    // items' rows update.
                    adapter.notifyDataSetChanged();

                    swipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                        }
                    });

                    // Once a reload or refresh finishes, both flags go off, so later pages append,
                    // and the shared search query and state are reset.
                    if (reloading || refreshing) {
                        //reset all
                        refreshing = false;
                        reloading = false;
                        // resetting
                        String empty = "";
                        AppshellConfiguration.getInstance().setSearchQuery(empty);
                        AppshellConfiguration.getInstance().resetState();
                    }

                    // Cleared last so a scroll load can start again only after this page is in.
                    loadingMore = false;

                    break;
                case 161:
                    //Need to check if posted updates in the list gets new status even its not in view area
                    // so writing logic here to modify its objects
                    ContactInfo contactInfo = (ContactInfo) msg.obj;

                    for (Item item : ActivityListFragment.this.items) {
                        if (item.getAssignee() != null && item.getAssignee().getEntryId() != null && contactInfo.getFirstName() != null &&
                                item.getAssignee().getEntryId().contains(contactInfo.getFirstName())) {
                            item.setStatus(contactInfo);
                        } else {
                            if (contactInfo.isActive()) {
                                item.setStatus(contactInfo);
                            }
                        }

                    }

                    adapter.notifyDataSetChanged();

            }
        });

        return true;
    }

    /**
     * Opens the second filter level (mode 2) with the chosen option and the current name and type
     * list. On a tablet it goes in the main container; on a phone the full-screen container is
     * shown and used.
     */
    public void openFilter(String selected) {
        DebugLog.logLong(TAG, "next");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (AppshellConfiguration.getInstance().isTablet()) {
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
        }

        if (getActivity() != null) {
            if (AppshellConfiguration.getInstance().isTablet()) {
                FragmentUtilsKt.addFragment(R.id.container,
                        getActivity().getSupportFragmentManager(),
                        FilterFragment.newInstanceWithSelection(
                                2, selected, filterName, filterList),
                        "ActivityFilterFragment");
            } else {
                getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                FragmentUtilsKt.addFragment(R.id.fullScreen,
                        getActivity().getSupportFragmentManager(),
                        FilterFragment.newInstanceWithSelection(
                                2, selected, filterName, filterList),
                        "ActivityFilterFragment");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Filter bar tap: any filter screen on the back stack is popped, with flag 1 meaning
            // inclusive, and the tags list is requested. On first use the name becomes "My views"
            // with the shared filter types. The filter screen then opens at level 1, and because
            // the name is now set, the second level opens too unless the name equals the default
            // label.
            case R.id.lytFilterBy:
                fragmentManager.popBackStack("ActivityFilterFragment", 1);
                AppshellConfiguration.getInstance().hideKeyboard(getActivity());
                AppshellConfiguration.getInstance().setCurrentFragment(this);
                new MyTagsRequest(null, AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_all));

                if (filterName == null || filterName.equalsIgnoreCase("")) {
                    filterName = "My views";
                    filterList.addAll(FilterFragment.sharedFilterTypes);
                }

                if (getActivity() != null) {
                    if (AppshellConfiguration.getInstance().isTablet()) {
                        FragmentUtilsKt.addFragment(R.id.container,
                                getActivity().getSupportFragmentManager(),
                                FilterFragment.newInstance(1, filterName),
                                "ActivityFilterFragment");
                    } else {
                        getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                        FragmentUtilsKt.addFragment(R.id.fullScreen,
                                getActivity().getSupportFragmentManager(),
                                FilterFragment.newInstance(1, filterName),
                                "ActivityFilterFragment");
                    }
                }
                if (filterName != null && !filterName.equalsIgnoreCase("") && !filterName.equalsIgnoreCase(FilterFragment.defaultFilterLabel)) {
                    openFilter(filterName);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.logLong("ActivityList", "got new config");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // destroyed comes from BaseFragment. When it is false the view is set up and loading
        // starts; otherwise only the shared data is reset.
        if (!destroyed) {
            setupViews();
        } else {
            // resetting the data
            AppshellConfiguration.getInstance().resetData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so list state and scroll position
        // survive. The detach step below is what lets it be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_list, container, false);
        }
        // The kept view leaves the pager it stood in when the tabs' view is made again.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    /**
     * Puts the given item into the adapter through replaceItem, then redraws all rows.
     */
    public void addItem(Item item) {
        adapter.replaceItem(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the next page when a downward scroll stops near the end of the list. It also shows the
     * spinner when the last row is reached while a load is running.
     */
    private class LoadMoreListener extends RecyclerView.OnScrollListener {
        /**
         * Number of rows before the end at which the next page is requested.
         */
        private short threshold = 10;
        /**
         * dy of the last onScrolled call; a positive value means the last movement was toward the
         * end of the list.
         */
        private int scrollDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollDy > 0) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // load the next page when scrolled near the end of the list
                    if (layoutManager.findLastVisibleItemPosition() + threshold >= items.size() - 1 &&
                            loadingMore == false && activityPage != null) {
                        if (activityPage.isHasMore() == true) {
                            loadingMore = true;
                            if (activityPage != null) {
                                // Continues from the last page's cursor and timestamp and asks for
                                // 20 items. Because refreshing and reloading are false by then,
                                // handleMessage appends the result.
                                new ActivityStreamRequest("me", filterQuery,
                                        activityPage.getCursor(), String.valueOf(activityPage.getTimestamp()),
                                        activityPage.getTotalCount(), "", (short) 20, new ActivityFeedParser(ActivityListFragment.this));
                            }
                        }
                    }
                }
            }

            // show the loading indicator when the last item is reached while a page is loading
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (layoutManager.findLastVisibleItemPosition() == items.size() - 1 && activityPage != null &&
                        loadingMore == true) {

                    // The spinner is taken as the SwipeRefreshLayout's second child and placed by
                    // hand, so it shows at the bottom area and not at the top.
                    View loadingView = swipeRefresh.getChildAt(1);

                    positionView(loadingView);

                    swipeRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(true);
                        }
                    });


                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollDy = dy;
        }
    }

    /**
     * Lays the view out by hand, centred across and with its top at a fraction of the screen
     * height read from a string resource. Example: fraction 0.5, screen 1920, layout width 1080
     * and a 100×100 view give left 490, right 590, top 960, bottom 1060. A resource that is not a
     * number makes parseFloat throw NumberFormatException.
     */
    private void positionView(View view) {
        float p = Float.parseFloat(AppResources.getResources().getString(R.string.swipeRefreshPositionActivityList));

        int viewTopBottomMargin = (int) (p * AppshellConfiguration.getInstance().getScreenHeight());

        int layoutWidth = swipeRefresh.getMeasuredWidth();
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();

        int left = (layoutWidth / 2) - (childWidth / 2);
        int right = (layoutWidth / 2) + (childWidth / 2);
        int top = viewTopBottomMargin;
        int bottom = viewTopBottomMargin + childHeight;

        view.layout(left, top, right, bottom);
    }


    /**
     * Routes a row tap by its assignee type. Notification types, items without an assignee and
     * shares of a CENTRAEVENT do nothing. PERSON, or FOLLOW of "you", opens a profile; GROUP opens
     * the group; PAGE opens the page; CHANNEL pauses the row's video and loads the channel in the
     * adapter. BOOKMARK, CENTRAEVENT and EVENT JOIN stay put, and any other type opens the
     * activity detail through onSelect.
     */
    @Override
    public void onItemAction(int position, View view, Item item) {
        AppshellConfiguration.getInstance().hideKeyboard(getActivity());

        if (ConstantTables.isNotificationType(item.getName())) {
            return;
        }
        if (item.getAssignee() == null ||
                (item.getAssignee().getType().equals("CENTRAEVENT") && item.getName().equals("SHARE"))) {
            return;
        } else {
            ItemDetails assignee = item.getAssignee();

            if (assignee != null) {
                if (assignee.getType().equals("PERSON") || (assignee.getType().equals("you") && item.getName().equals("FOLLOW"))) {
                    Lesson atlLesson = new Lesson();
                    atlLesson.setId(item.getAssignee().getId());

                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(atlLesson.getId(), false));
                } else if (assignee.getType().equals("GROUP")) {
                    LearningItem groups = new LearningItem();
                    groups.setKey(item.getAssignee().getId());

                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), GroupDetailFragment.newInstance(groups));
                } else if (assignee.getType().equals("BOOKMARK")) {
                    DebugLog.logLong(TAG, "BOOKMARK --> do nothing, coz detail page should not be shown");
                } else if (assignee.getType().equalsIgnoreCase("CHANNEL")) {
                    WebView videoView = (WebView) view.findViewById(R.id.webViewVideo);
                    if (videoView != null) {
                        videoView.onPause();
                    }
                    if (adapter != null) {
                        adapter.loadChannel(assignee.getId());
                    }
                } else if (assignee.getType().equalsIgnoreCase("CENTRAEVENT")) {
                    // meeting events have no detail page
                    DebugLog.logLong(TAG, "Meeting --> do nothing, coz detail page should not be shown");
                } else if (assignee.getType() != null && item.getAssignee().getType().equals("PAGE")) {
                    String pageId = assignee.getId();
                    PageDetailFragment pageFragment = PageDetailFragment.newInstance(pageId);

                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), pageFragment);
                }
                else if (assignee.getType().equalsIgnoreCase("EVENT") && item.getName().equalsIgnoreCase("JOIN")) {
                    // do nothing for now
                } else {
                    onSelect(item);
                }
            }
        }
    }

    /** Closes the filter screen without applying it. */
    public void closeFilter() {
        // Flag 1 pops inclusive, so the named entry and everything above it leave the back stack.
        fragmentManager.popBackStack("ActivityFilterFragment", 1);
    }

    /**
     * Called from the filter screen with the chosen query, name and types. It starts the spinner,
     * marks a reload so the response replaces the list, and sets the label from the filter name.
     * Names other than the four listed keep the old label. It then requests the first page with
     * the new query and closes the filter screen.
     */
    public void applyFilter(String filterCriteria, String filtername, ArrayList<String> typelist) {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        reloading = true;
        filterName = filtername;
        filterList = typelist;
        if (filterName.equals(FilterFragment.defaultFilterLabel)) {
            filterLabel.setText(AppResources.getResources().getString(R.string.res_all));
        } else if (filterName.equals("Resources")) {
            filterLabel.setText(AppResources.getResources().getString(R.string.res_resourceType));
        } else if (filterName.equals("My views")) {
            filterLabel.setText(AppResources.getResources().getString(R.string.res_myViews));
        } else if (filterName.equals("Tags")) {
            filterLabel.setText(AppResources.getResources().getString(R.string.res_myTags));
        }

        filterQuery = filterCriteria;

        new ActivityStreamRequest("me", filterCriteria, 0, "", 0, "", new ActivityFeedParser(this));

        fragmentManager.popBackStack("ActivityFilterFragment", 1);
    }

    /**
     * Opens the detail screen for an item, with the parent fragment as target and request code
     * 321. On a tablet it replaces the container with a back-stack entry; on a phone it is added
     * over the current container.
     */
    @Override
    public void onSelect(Item item) {
        Fragment fragment =  ActivityDetailFragment.newInstance(item);
        fragment.setTargetFragment(getParentFragment(), 321);
        if(AppshellConfiguration.getInstance().isTablet()){
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
        } else {
            FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), fragment);
        }
    }

}
