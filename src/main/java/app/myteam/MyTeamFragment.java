/*
 * Shows a team of people as two swipe-refreshable lists, the direct team and, when
 * alternate-manager access is on, an alternate team, switched by a pair of toggle buttons. Each
 * list is first filled from team JSON cached in preferences, then refreshed by
 * TeamPlanCountRequest pages whose results come back through handleMessage. Scrolling to a
 * threshold requests the next page, with the last requested page number kept as a string in
 * preferences. Local broadcasts received while the fragment is resumed reload the cached lists or
 * mark members who already got an impression, and a database observer keeps that impression id
 * list current. Both lists share one impression id list and one action listener, which opens the
 * impression screen or the member's dashboard or me page.
 */
package app.myteam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ReviewerSettings;
import com.garrinix.spc.request.TeamPlanCountRequest;
import com.garrinix.spc.response.TeamListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import com.garrinix.screens.impression.ui.LeaveImpressionFragment;
import app.mepage.MePageFragment;
import app.network.resource.AppDatabaseHolder;
import app.ui.fragment.BaseFragment;
import app.user.viewmodel.DashBoardFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MyTeamFragment extends BaseFragment {

    private static final String TAG = "MyTeamFragment";
    /**
     * Inflated once and reused by onCreateView, so a fragment coming back from the back stack gets
     * the same view tree with its lists and state.
     */
    private View fragmentView;
    // Counts finished team loads; the progress dialog is hidden once both lists arrived
    private short pendingLoads;
    /**
     * selectedToggle always refers to one of the other two buttons; the click listener compares
     * ids against it to tell a real switch from a tap on the already shown team.
     */
    private ToggleButton selectedToggle, directTeamToggle, alternateTeamToggle;
    private SwipeRefreshLayout alternateSwipeRefresh;
    private SwipeRefreshLayout directSwipeRefresh;
    private ListView directTeamList;
    private ListView alternateTeamList;
    private TextView noTeamText;
    private List<ReviewerSettings> directTeamMembers;
    private List<ReviewerSettings> alternateTeamMembers;
    private TeamMemberAdapter directAdapter;
    private TeamMemberAdapter alternateAdapter;
    /**
     * Set while a next-page request is in flight, so further idle scroll events do not start a
     * second request; every handleMessage branch clears it again.
     */
    private boolean loadingMore;
    /**
     * Single list shared by both adapters, so adding or replacing ids here and notifying both
     * adapters updates the impression markers in both lists.
     */
    private ArrayList<String> impressionUserIds;

    /**
     * Pull-to-refresh for the direct list, also called directly from onActivityCreated to start
     * the first load; the request code 96 is the one handleMessage's direct-list branch matches.
     */
    private SwipeRefreshLayout.OnRefreshListener directRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                DebugLog.logLong(TAG, "directOnRefreshListener");
                String userId = AppPreferences.getInstance().getString("userId");
                int pageNum = 1;
                new TeamPlanCountRequest(new TeamListHandler(MyTeamFragment.this, 96, pageNum),
                        96, userId, pageNum);
                // Swipe is disabled and the other toggle made unclickable until the reply;
                // handleMessage's 96 and 1 branches turn them back on.
                directSwipeRefresh.setEnabled(false);
                // Resets the stored page counter, so the next scroll-triggered load asks for page
                // 2.
                AppPreferences.getInstance().putString("direct_team", "1");
                alternateTeamToggle.setClickable(false);

            } else {
                directSwipeRefresh.setRefreshing(false);
                showToast(getActivity().getString(R.string.res_networkUnavailable), true);

            }
        }
    };

    /**
     * Same flow as the direct refresh, using request code 97, the "alternate_team" page counter
     * and the alternate swipe layout, and locking the direct toggle instead.
     */
    private SwipeRefreshLayout.OnRefreshListener alternateRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                DebugLog.logLong(TAG, "alternateOnRefreshListener");
                String userId = AppPreferences.getInstance().getString("userId");
                int pageNum = 1;
                new TeamPlanCountRequest(new TeamListHandler(MyTeamFragment.this, 97, pageNum),
                        97, userId, pageNum);
                alternateSwipeRefresh.setEnabled(false);
                AppPreferences.getInstance().putString("alternate_team", "1");
                directTeamToggle.setClickable(false);

            } else {
                alternateSwipeRefresh.setRefreshing(false);
                showToast(getActivity().getString(R.string.res_networkUnavailable), true);
            }
        }
    };

    public static MyTeamFragment newInstance() {
        return new MyTeamFragment();
    }

    /**
     * Must run after the list views are found and impressionUserIds is created, since both
     * adapters take that list instance; the member lists are created only if still null, so
     * existing members are kept.
     */
    private void setupAdapters() {

        if (directTeamMembers == null)
            directTeamMembers = new ArrayList<>();

        if (alternateTeamMembers == null)
            alternateTeamMembers = new ArrayList<>();

        TeamMemberAdapter.MemberActionListener listener = new TeamMemberAdapter.MemberActionListener() {
            @Override
            public void onGiveImpression(ReviewerSettings member) {
                DebugLog.logLong(TAG, "Launch Leave An Impression for: " + member.toString());

                // The impression screen takes a Lesson, so the member's person id, name and
                // picture URL are carried in its id, name and slug fields.
                Lesson lesson = new Lesson();
                lesson.setId(member.getPersonId());
                lesson.setName(member.getUserName());
                lesson.setSlug(member.getPictureUrl());

                LeaveImpressionFragment fragment = LeaveImpressionFragment.Companion.newInstance(true, lesson);

                // On tablets the impression screen replaces the container content with a
                // back-stack entry; otherwise the fullScreen view is made visible and the fragment
                // is added on top of it.
                if (AppshellConfiguration.getInstance().isTabletLayout()) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
                } else {
                    activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
                    FragmentUtilsKt.addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(), fragment, null);

                }
            }

            @Override
            public void onMemberClick(ReviewerSettings member) {
                DebugLog.logLong(TAG, "Launch Dashboard for: " + member.toString());
                // Stores the chosen member in the shared configuration; onStop clears the id
                // again.
                AppshellConfiguration.getInstance().setSelectedPersonId(member.getPersonId());
                AppshellConfiguration.getInstance().setSelectedPersonName(member.getUserName());
                AppPreferences.getInstance().putString("myMePage", "false");

                if (AppshellConfiguration.getInstance().isDashboardEnabled()) {
                    // The last argument is true only when the stored user id equals the member's
                    // manager id, that is, when the viewer is this member's manager.
                    DashBoardFragment dashBoardFragment_ = DashBoardFragment.newInstance(member.getPersonId(), member.getPictureUrl(),
                            false, member.getUserName(), true, AppPreferences.getInstance().getString("userId").equals(member.getManagerId())
                    );
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), dashBoardFragment_);
                } else {
                    MePageFragment mePageFragmentV2 = MePageFragment.newInstance(member.getPersonId(), member.getUserName(),
                            member.getPictureUrl(), false, AppPreferences.getInstance().getString("userId").equals(member.getManagerId()));
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), mePageFragmentV2);
                }

            }
        };

        directAdapter = new TeamMemberAdapter(directTeamMembers, impressionUserIds, listener);
        directTeamList.setAdapter(directAdapter);

        alternateAdapter = new TeamMemberAdapter(alternateTeamMembers, impressionUserIds, listener);
        alternateTeamList.setAdapter(alternateAdapter);
    }

    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnMyDirectTeam:
                    // A real switch shows the chosen list, or the no-team text when its adapter is
                    // empty, and hides the other list.
                    if (selectedToggle.getId() != view.getId()) {
                        selectedToggle = directTeamToggle;
                        directTeamToggle.setChecked(true);
                        alternateTeamToggle.setChecked(false);
                        if (directAdapter.getCount() != 0) {
                            noTeamText.setVisibility(View.GONE);
                            directSwipeRefresh.setVisibility(View.VISIBLE);
                        } else {
                            directSwipeRefresh.setVisibility(View.GONE);
                            noTeamText.setVisibility(View.VISIBLE);
                            noTeamText.setText(R.string.res_noTeam);
                        }

                        alternateSwipeRefresh.setVisibility(View.GONE);
                    } else {
                        // Tapping the button already selected: a ToggleButton flips its own
                        // checked state on click, so the states are set back to keep it checked.
                        directTeamToggle.setChecked(true);
                        alternateTeamToggle.setChecked(false);
                    }
                    break;
                case R.id.btnMyAlternateTeam:
                    if (selectedToggle.getId() != view.getId()) {
                        selectedToggle = alternateTeamToggle;
                        directTeamToggle.setChecked(false);
                        alternateTeamToggle.setChecked(true);
                        if (alternateAdapter.getCount() != 0) {
                            noTeamText.setVisibility(View.GONE);
                            alternateSwipeRefresh.setVisibility(View.VISIBLE);
                        } else {
                            alternateSwipeRefresh.setVisibility(View.GONE);
                            noTeamText.setVisibility(View.VISIBLE);
                            noTeamText.setText(R.string.res_noTeam);
                        }
                        directSwipeRefresh.setVisibility(View.GONE);
                    } else {
                        directTeamToggle.setChecked(false);
                        alternateTeamToggle.setChecked(true);
                    }
                    break;

            }

        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so these broadcasts only reach the
     * fragment while it is resumed.
     */
    private BroadcastReceiver impressionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;

            DebugLog.logLong(TAG, "intent.getAction = " + intent.getAction());

            switch (intent.getAction()) {
                case "DIRECT_TEAM":
                    String dlMembers = AppPreferences.getInstance().getString("DIRECT_TEAM");
                    try {
                        // Re-reads the direct team JSON that was stored in preferences; parse
                        // errors are printed and the list keeps its old contents.
                        populateTeam(dlMembers, true);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Only the direct branch hides the progress dialog; the alternate branch
                    // leaves it as it is.
                    hideProgressDialog();

                    break;
                case "ALTERNATE_TEAM":
                    String altTeamMembers = AppPreferences.getInstance().getString("ALTERNATE_TEAM");
                    try {
                        populateTeam(altTeamMembers, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "OFFLINE_IMPRESSION":
                    String userId = intent.getStringExtra("userId");
                    // The id is appended without a check, so a repeated broadcast for the same
                    // user adds a second entry.
                    impressionUserIds.add(userId);
                    directAdapter.notifyDataSetChanged();
                    alternateAdapter.notifyDataSetChanged();
                    break;
                case "REFRESH_IMPRESSIONS":
                    loadImpressions();
                    break;
            }
        }
    };

    /**
     * Requests the next page of whichever team is selected once scrolling stops with the threshold
     * row as the last visible one, unless that threshold equals the stored total for the team.
     */
    private class TeamScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            int direct_defaultPageMaxCount, alt_defaultPageMaxCount;
            AppPreferences prefs = AppPreferences.getInstance();
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (AppshellConfiguration.getInstance().isTabletLayout()) {
                    // On tablets the threshold is the last loaded index; on phones it is the last
                    // index of the first half, for example 20 members gives (20 / 2) - 1 = 9.
                    direct_defaultPageMaxCount = directTeamMembers.size() - 1;
                    alt_defaultPageMaxCount = alternateTeamMembers.size() - 1;
                } else {
                    direct_defaultPageMaxCount = (directTeamMembers.size() / 2) - 1;
                    alt_defaultPageMaxCount = (alternateTeamMembers.size() / 2) - 1;
                }
                if (!loadingMore && directTeamToggle.isChecked() && absListView.getLastVisiblePosition() == direct_defaultPageMaxCount
                        ) {
                    // The stored total is parsed as an integer and compared with the threshold
                    // index; when they match, no request is made.
                    if (direct_defaultPageMaxCount != Integer.valueOf(prefs.getString("total_direct_team"))) {
                        loadingMore = true;
                        int pageNum;
                        SwipeRefreshLayout refreshLayout = directSwipeRefresh;
                        alternateTeamToggle.setClickable(false);
                        // The layout's second child is placed by centerRefreshView before the
                        // refresh indicator starts.
                        View view = refreshLayout.getChildAt(1);
                        centerRefreshView(view, refreshLayout);
                        setRefreshingAsync(true, refreshLayout);

                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            // The counter falls back to 1 when unset and is raised before the
                            // request, so after a refresh stored "1" becomes page 2 and is saved
                            // back as "2".
                            pageNum = prefs.getString("direct_team") != null ? Integer.valueOf(prefs.getString("direct_team")) : 1;
                            pageNum = pageNum + 1;
                            prefs.putString("direct_team", String.valueOf(pageNum));
                            DebugLog.logLong(TAG, "Direct Team Page " + pageNum);

                            String userId = prefs.getString("userId");
                            new TeamPlanCountRequest(new TeamListHandler(MyTeamFragment.this, 96, pageNum),
                                    96, userId, pageNum);
                        } else {
                            // Offline, the in-flight flag and indicator are reset at once so a
                            // later scroll can try again.
                            loadingMore = false;
                            setRefreshingAsync(false, refreshLayout);
                            showToast(MyTeamFragment.this.getActivity().getResources().getString(R.string.res_networkUnavailable), false);

                        }
                    }
                } else if (!loadingMore && !directTeamToggle.isChecked() && absListView.getLastVisiblePosition() == alt_defaultPageMaxCount
                        ) {
                    if (alt_defaultPageMaxCount != Integer.valueOf(prefs.getString("total_alt_team"))) {
                        loadingMore = true;
                        directTeamToggle.setClickable(false);
                        int pageNum;
                        SwipeRefreshLayout refreshLayout = alternateSwipeRefresh;
                        View view = refreshLayout.getChildAt(1);
                        centerRefreshView(view, refreshLayout);
                        setRefreshingAsync(true, refreshLayout);

                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            pageNum = prefs.getString("alternate_team") != null ? Integer.valueOf(prefs.getString("alternate_team")) : 1;
                            pageNum = pageNum + 1;
                            prefs.putString("alternate_team", String.valueOf(pageNum));
                            DebugLog.logLong(TAG, "Alternate Team Page " + pageNum);

                            String userId = prefs.getString("userId");
                            new TeamPlanCountRequest(new TeamListHandler(MyTeamFragment.this, 97, pageNum),
                                    97, userId, pageNum);
                        } else {
                            loadingMore = false;
                            setRefreshingAsync(false, refreshLayout);
                            showToast(MyTeamFragment.this.getActivity().getResources().getString(R.string.res_networkUnavailable), false);
                        }
                    }
                }

            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        private void centerRefreshView(View view, SwipeRefreshLayout refreshLayout) {
            // The top edge comes from a fractional string resource times the canvas height;
            // horizontally the child is centred, so a 1000 px wide parent and an 80 px wide child
            // give left 460 and right 540.
            int viewTop = (int) (Float.parseFloat(getActivity().getString(R.string.swipeRefreshPositionTeamOverView)) * AppshellConfiguration.getInstance().getCanvasHeight());
            int parentWidth = refreshLayout.getMeasuredWidth();
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            int left = (parentWidth / 2) - (childWidth / 2);
            int top = viewTop;
            int right = (parentWidth / 2) + (childWidth / 2);
            int bottom = viewTop + childHeight;
            view.layout(left, top, right, bottom);

        }
    }

    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DIRECT_TEAM");
        intentFilter.addAction("ALTERNATE_TEAM");
        intentFilter.addAction("OFFLINE_IMPRESSION");
        intentFilter.addAction("REFRESH_IMPRESSIONS");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(impressionReceiver, intentFilter);
    }

    /**
     * Fills the shared id list synchronously from the DAO, then observes the LiveData with the
     * fragment as lifecycle owner; any exception is printed and the current ids stay.
     */
    private void loadImpressions() {
        try {
            impressionUserIds.clear();
            List<String> userIds = AppDatabaseHolder.getInstance().getDatabase().impressionDao().getUserIds();
            impressionUserIds.addAll(userIds);

            AppDatabaseHolder.getInstance().getDatabase().impressionDao().getUserIdsLiveData().observe(this, new Observer<List<String>>() {
                @Override
                public void onChanged(List<String> newIds) {
                    // Only a non-empty update replaces the ids, so an empty or null emission
                    // leaves the previous markers shown.
                    if (impressionUserIds != null && newIds != null && newIds.size() > 0) {
                        impressionUserIds.clear();
                        impressionUserIds.addAll(newIds);
                        directAdapter.notifyDataSetChanged();
                        alternateAdapter.notifyDataSetChanged();

                    }
                }
            });

            directAdapter.notifyDataSetChanged();
            alternateAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears the member chosen in onMemberClick when this fragment stops.
        if (!TextUtils.isEmpty(AppshellConfiguration.getInstance().getSelectedPersonId())) {
            AppshellConfiguration.getInstance().setSelectedPersonId(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read by onActivityCreated; onCreate resets it, so it stays true when the same instance
        // returns from the back stack without being created again.
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(impressionReceiver);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Replies that arrive after detaching from the activity are reported as handled and
        // dropped.
        if (getActivity() == null) {
            return true;
        }

        // The base class gets the message first; a true result means it was handled there.
        if (super.handleMessage(message))
            return true;

        switch (message.arg1) {
            case 97:

                // Counts the reply; the dialog is hidden on the second reply of the pair and the
                // counter restarts at 0.
                pendingLoads++;
                if (pendingLoads == 2) {
                    hideProgressDialog();
                    pendingLoads = 0;
                }

                loadingMore = false;
                directTeamToggle.setClickable(true);
                // A fresh scroll listener is attached to the alternate list on each reply.
                alternateTeamList.setOnScrollListener(new TeamScrollListener());


                ArrayList<ReviewerSettings> reviewerSettingsList = (ArrayList<ReviewerSettings>) message.obj;
                // arg2 equal to 1 means the reply replaces the list; any other value appends it as
                // a further page.
                boolean replaceAlternate = message.arg2 == 1;

                if (getActivity() != null) {
                    // The member list is changed and the adapter notified on the UI thread.
                    getActivity().runOnUiThread(() -> {
                        if (replaceAlternate) {
                            alternateTeamMembers.clear();
                        }
                        alternateTeamMembers.addAll(reviewerSettingsList);
                        alternateSwipeRefresh.setRefreshing(false);
                        alternateSwipeRefresh.setEnabled(true);
                        alternateAdapter.notifyDataSetChanged();

                    });
                }
                break;

            case 96:

                pendingLoads++;
                // Without alternate-manager access only the direct reply is waited for, so the
                // dialog is hidden on this first reply.
                if (pendingLoads == 2 || !AppshellConfiguration.getInstance().getFuncBean().hasAlternateManagerAccess()) {
                    hideProgressDialog();
                    pendingLoads = 0;
                }

                loadingMore = false;
                alternateTeamToggle.setClickable(true);

                ArrayList<ReviewerSettings> reviewerSettingsList2 = (ArrayList<ReviewerSettings>) message.obj;
                boolean replaceDirect = message.arg2 == 1;

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (replaceDirect) {
                            directTeamMembers.clear();
                        }
                        directTeamMembers.addAll(reviewerSettingsList2);
                        directSwipeRefresh.setRefreshing(false);
                        directSwipeRefresh.setEnabled(true);
                        // The adapter count is checked after the members are added, so an empty
                        // reply shows the no-team text and hides both lists.
                        if (directAdapter.getCount() == 0) {
                            directSwipeRefresh.setVisibility(View.GONE);
                            alternateSwipeRefresh.setVisibility(View.GONE);
                            noTeamText.setVisibility(View.VISIBLE);
                            noTeamText.setText(R.string.res_noTeam);
                        } else {
                            directSwipeRefresh.setVisibility(View.VISIBLE);
                            noTeamText.setVisibility(View.GONE);
                        }
                        directAdapter.notifyDataSetChanged();
                    });
                }
                break;

            // Request failure: everything the in-flight requests locked is restored, both spinners
            // stop and an error toast is shown.
            case 1:
                hideProgressDialog();
                pendingLoads = 0;
                loadingMore = false;
                if (getActivity() == null) {
                    return false;
                }
                getActivity().runOnUiThread(() -> {
                    alternateSwipeRefresh.setRefreshing(false);
                    directSwipeRefresh.setRefreshing(false);
                    alternateSwipeRefresh.setEnabled(true);
                    directSwipeRefresh.setEnabled(true);
                    directTeamToggle.setClickable(true);
                    alternateTeamToggle.setClickable(true);
                });
                showToast(getActivity().getString(R.string.res_fetchDetailFailure), true);
                break;

            default:
                break;

        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String myTeam = AppResources.getInstance().getString(R.string.res_my_team_small);
        showMessage(myTeam);

        // The title is set each time, but setup is skipped for a reused instance, whose cached
        // view still holds its lists and listeners.
        if (destroyed)
            return;

        boolean hasAlternateMgrAccess;
        AppPreferences prefs = AppPreferences.getInstance();
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            hasAlternateMgrAccess = AppshellConfiguration.getInstance().getFuncBean().hasAlternateManagerAccess();
        } else {
            // Offline, access comes from the stored string, and Boolean.valueOf yields false for
            // null or anything other than "true".
            hasAlternateMgrAccess = Boolean.valueOf(prefs.getString("alternateManagerAccess"));
        }

        // Width of the toggle container on phones: half the canvas width, or a quarter when only
        // one toggle is shown, so 800 px gives 400 or 200.
        int selectedWeight = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.5);
        ViewGroup myteam = (ViewGroup) fragmentView.findViewById(R.id.myTeamBtn);
        impressionUserIds = new ArrayList<>();

        ViewGroup team = (ViewGroup) fragmentView.findViewById(R.id.lytMyTeams);
        directTeamToggle = (ToggleButton) myteam.findViewById(R.id.btnMyDirectTeam);
        directTeamToggle.setChecked(true);
        alternateTeamToggle = (ToggleButton) myteam.findViewById(R.id.btnMyAlternateTeam);
        alternateTeamToggle.setChecked(false);
        selectedToggle = directTeamToggle;

        directTeamList = (ListView) team.findViewById(R.id.listMyDirectTeam);
        directTeamList.setOnScrollListener(new TeamScrollListener());
        alternateTeamList = (ListView) team.findViewById(R.id.listMyAlternateTeam);
        alternateTeamList.setOnScrollListener(new TeamScrollListener());
        directSwipeRefresh = (SwipeRefreshLayout) team.findViewById(R.id.listMyDirectTeamSwipeRefresh);
        directSwipeRefresh.setOnRefreshListener(directRefreshListener);
        alternateSwipeRefresh = (SwipeRefreshLayout) team.findViewById(R.id.listMyAlternateTeamSwipeRefresh);
        alternateSwipeRefresh.setOnRefreshListener(alternateRefreshListener);
        alternateSwipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        alternateSwipeRefresh.setProgressBackgroundColorSchemeColor(getActivity().getResources().getColor(R.color.drop_class_grey_dark_color));
        directSwipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        directSwipeRefresh.setProgressBackgroundColorSchemeColor(getActivity().getResources().getColor(R.color.drop_class_grey_dark_color));

        noTeamText = (TextView) team.findViewById(R.id.txtNoTeam);
        setupAdapters();

        // Populate List View with Relevant Data
        // Default set up
        directTeamToggle.setOnClickListener(toggleClickListener);

        // Cached JSON is shown first; a parse failure shows the loading state instead of an empty
        // list.
        String dlMembers = prefs.getString("DIRECT_TEAM");
        try {
            populateTeam(dlMembers, true);
        } catch (Exception e) {
            e.printStackTrace();
            showLoading();

        }

        if (hasAlternateMgrAccess) {
            alternateTeamToggle.setOnClickListener(toggleClickListener);

            String altTeamMembers = prefs.getString("ALTERNATE_TEAM");
            try {
                populateTeam(altTeamMembers, false);
            } catch (Exception e) {
                e.printStackTrace();
                showLoading();
            }
        } else {

            // Without access the alternate toggle is hidden and the direct toggle takes the whole
            // row by a weight of 1.
            selectedWeight = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.25);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            directTeamToggle.setLayoutParams(layoutParams);
            alternateTeamToggle.setVisibility(View.GONE);
        }

        // On tablets the container keeps its layout parameters; only phones get the fixed width
        // and centring.
        if (!AppshellConfiguration.getInstance().isTabletLayout()) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectedWeight,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(5, 5, 5, 5);
            myteam.setLayoutParams(layoutParams);
        }

        loadImpressions();

        // Both requests are sent when online, the alternate one even without alternate access;
        // with the reply counting in handleMessage, the direct reply alone then hides the dialog.
        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            directRefreshListener.onRefresh();
            alternateRefreshListener.onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003789");
    }

    /**
     * Null input returns without change; any JSON error is thrown to the caller, leaving the lists
     * as they were because members are first collected in a new list.
     */
    private void populateTeam(String dlMembers, boolean isDirectReport) throws Exception {
        if (dlMembers == null) return;
        JSONArray teamArray = new JSONArray(dlMembers);
        List<ReviewerSettings> newMembers = new ArrayList<>();

        for (int i = 0; i < teamArray.length(); i++) {
            // Each element must hold a "basicProfile" object and the three activity count
            // integers, otherwise the JSON calls throw.
            JSONObject member = teamArray.getJSONObject(i).getJSONObject("basicProfile");
            ReviewerSettings user = new ReviewerSettings();
            user.setFirstName((String) JsonUtils.getJsonValue("firstName", member));
            user.setLastName((String) JsonUtils.getJsonValue("lastName", member));
            user.setUserName((String) JsonUtils.getJsonValue("fullName", member));
            user.setPersonId((String) JsonUtils.getJsonValue("personId", member));
            user.setEmail((String) JsonUtils.getJsonValue("email", member));
            user.setPictureUrl((String) JsonUtils.getJsonValue("pictureURL", member));
            user.setManagerId(JsonUtils.getStringValue("managerId", member));
            // A profile image load is started for each parsed member.
            AppshellConfiguration.getInstance().loadProfileImage(null, user.getPersonId(), true);
            user.setTimezone((String) JsonUtils.getJsonValue("timeZoneJavaId", member));
            user.setDirectTeamCount((Integer) JsonUtils.getJsonValue("directTeamCount", member));
            user.setLocationName(((String) JsonUtils.getJsonValue("locationName", member)));
            user.setJobTitle((String) JsonUtils.getJsonValue("jobTitle", member));
            user.setBusinessCardTitle((String) JsonUtils.getJsonValue("businessCardTitle", member));
            // The flags are only set to true when a count is above zero; otherwise they are left
            // untouched.
            if (teamArray.getJSONObject(i).getInt("upcomingActivitiesCnt") > 0)
                user.setUpcomingActivities(true);

            if (teamArray.getJSONObject(i).getInt("overdueActivitiesCnt") > 0)
                user.setOverdueActivities(true);

            if(teamArray.getJSONObject(i).getInt("pendingActivitiesCnt") > 0)
                user.setPendingActivities(true);

            newMembers.add(user);
        }

        // Unlike the paged replies in handleMessage, the whole list is replaced here; only the
        // direct branch switches between the list and the no-team text.
        if (isDirectReport) {
            directTeamMembers.clear();
            directTeamMembers.addAll(newMembers);
            if (directAdapter.getCount() == 0) {
                directSwipeRefresh.setVisibility(View.GONE);
                alternateSwipeRefresh.setVisibility(View.GONE);
                noTeamText.setVisibility(View.VISIBLE);
                noTeamText.setText(R.string.res_noTeam);
            } else {
                directSwipeRefresh.setVisibility(View.VISIBLE);
                noTeamText.setVisibility(View.GONE);

            }

            directAdapter.notifyDataSetChanged();

        } else {
            alternateTeamMembers.clear();
            alternateTeamMembers.addAll(newMembers);
            alternateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only once keeps the same view, and the fields that point into it, valid across
        // view recreation.
        if(fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.myteam_fragment, container, false);
        }

        return fragmentView;
    }

    /**
     * Posts the change to the layout's message queue so it runs after the current layout pass,
     * following the manual child placement.
     */
    private void setRefreshingAsync(final boolean refreshing, final SwipeRefreshLayout refreshLayout) {
        refreshLayout.post(() -> refreshLayout.setRefreshing(refreshing));
    }

}
