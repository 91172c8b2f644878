/*
 * Shows one group's details: its header, the join, leave and request-join actions, a paged
 * activity feed, announcements and, on tablets, an embedded members list. onCreate rebuilds the
 * group from JSON in the arguments. onActivityCreated then builds the views and sends a details
 * request and a first feed request. Their parsers report back through handleMessage, keyed on
 * msg.arg1, which fills the header or the feed on the UI thread. The activities list is shared
 * with the adapter, and feedPage, currentPage and isLoadingPage together coordinate
 * pull-to-refresh with endless scrolling. Phone and tablet layouts take different branches
 * throughout.
 */
package app.group.detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.screens.share.ShareActivity;
import com.garrinix.spc.adapters.ActivityListAdapter;
import com.garrinix.spc.model.ScoreInfo;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.SearchPage;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.request.GetGroupActivityRequest;
import com.garrinix.spc.request.GroupDetailsRequest;
import com.garrinix.spc.request.PostJoinPrivateGroupRequest;
import com.garrinix.spc.request.JoinGroupRequest;
import com.garrinix.spc.request.VideoSessionTokenRequest;
import com.garrinix.spc.request.LeaveGroupRequest;
import com.garrinix.spc.response.ActivityFeedParser;
import com.garrinix.spc.response.GroupDetailParser;
import com.garrinix.spc.response.VideoPlayerParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.FragmentUtilsKt;

import app.ui.fragment.BaseFragment;
import app.activity.detail.ActivityDetailFragment;
import app.activity.detail.AnnouncementFragment;
import app.group.members.GroupMembersFragment;
import app.profile.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailFragment extends BaseFragment implements View.OnClickListener, ActivityListAdapter.PositionClickListener, ActivityListAdapter.ItemSelectionListener {

    /**
     * Rebuilt from the argument JSON in onCreate, then replaced by the parsed result in
     * handleMessage case 2. Most methods dereference it without a null check.
     */
    private LearningItem group;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The same list instance is handed to ActivityListAdapter in initUI. It is only ever cleared
     * or appended to in place, followed by notifyDataSetChanged, so the adapter always sees the
     * current contents.
     */
    private List<Item> activities = new ArrayList();
    /**
     * The most recent feed page. It supplies the cursor, the timestamp and the has-more flag for
     * the next page. While it is null, pull-to-refresh sends no request.
     */
    private SearchPage feedPage;
    private ActivityListAdapter adapter;
    private Button leaveButton;
    private Button joinButton;
    private View rootView;
    private Button requestJoinButton;
    /**
     * Zero means the next feed result replaces the list, and anything higher means it is appended.
     * Refresh resets it to 0, and each endless-scroll load increments it.
     */
    private int currentPage = 0;
    /**
     * Copied once from the group in onCreate. Later group replacements in handleMessage do not
     * update it.
     */
    private boolean isManager = false;
    /**
     * Appended to every feed query. It is computed in onActivityCreated before the activity-stream
     * check.
     */
    private String objectTypeFilter;
    private TextView accessDeniedText;
    /**
     * Set when the view is destroyed. Because onCreateView keeps rootView, returning from the back
     * stack reuses the existing views and data, and onActivityCreated skips the whole setup and
     * every request.
     */
    private boolean isReturning = false;
    /**
     * Set when a feed request is sent and cleared when its page arrives. This stops endless
     * scrolling from firing a second request for the same page.
     */
    private boolean isLoadingPage = false;

    public GroupDetailFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isReturning = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored after another screen has
        // changed it.
        showActivityMessage(AppResources.getResources().getString(R.string.resGroup_details), true);
    }

    /**
     * Returns true without acting when getActivity() yields null, because every case needs it to post work
     * to the UI thread. Each case touches views, so each runs inside runOnUiThread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Every case needs the activity to post work to the UI thread, so a detached fragment
        // consumes the message and does nothing.
        if (getActivity() == null)
            return true;
        switch (msg.arg1) {
            case 2:
                getActivity().runOnUiThread(() -> {
                    // Replaces the group passed in the arguments with the fully parsed one, then
                    // fills the header and dismisses the progress shown in onActivityCreated.
                    group = (LearningItem) msg.obj;
                    initializeGroupDetails();
                    getBaseActivity().dismissProgress();
                });
                break;
            case 183:
                getActivity().runOnUiThread(() -> {
                    feedPage = (SearchPage) msg.obj;
                    // Clearing the flag here re-enables endless scrolling once this page has been
                    // merged into the list.
                    isLoadingPage = false;
                    List<Item> mActivities = feedPage.getItems();
                    // A refresh sets currentPage to 0, so the first page replaces the old items.
                    // For example, refreshing with 25 items loaded leaves only the 10 new ones.
                    // Later pages are appended.
                    if (currentPage == 0) {
                        activities.clear();
                    }
                    for (Item act : mActivities) {
                        // Items whose provider matches this one name, compared case-insensitively,
                        // get a session token request with the provider upper-cased. Items with no
                        // details or no provider are skipped.
                        if (act.getDetails() != null && act.getDetails().getProvider() != null && act.getDetails().getProvider().equalsIgnoreCase("Kaltura")) {
                            //Initialize the request body
                            String requestBody = "{\"videoId\":\"" + act.getDetails().getVideoId()
                                    + "\",\"playerFrameId\":\"ext-gen1786\",\"context\":\"SOCIAL\"}";
                            new VideoSessionTokenRequest(requestBody, act.getDetails().getProvider().toUpperCase(), new VideoPlayerParser(this));
                        }
                    }
                    // Every item of the page is added, including the ones that triggered a token
                    // request above.
                    activities.addAll(mActivities);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                });
                break;
            case 161:
                getActivity().runOnUiThread(() -> {
                    ContactInfo cInfo = (ContactInfo) msg.obj;
                    for (Item act : activities) {
                        // The first item whose video id contains the entry id takes the
                        // ContactInfo as its status, and the loop stops there. Items without
                        // details or a video id, or a ContactInfo without an entry id, never
                        // match.
                        if (act.getDetails() != null && act.getDetails().getVideoId() != null && cInfo.getEntryId() != null && act.getDetails().getVideoId().contains(cInfo.getEntryId())) {
                            act.setStatus(cInfo);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
                break;

            case 9:
                getActivity().runOnUiThread(() -> {
                    // Empties the feed and swaps the whole refresh area for the access-denied
                    // text. The adapter is not notified here, and the list is hidden.
                    activities.clear();
                    swipeRefreshLayout.setVisibility(View.GONE);
                    accessDeniedText.setVisibility(View.VISIBLE);

                });

                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Fills the header from the parsed group, then decides which membership buttons, post box,
     * announcement area and menu to show.
     */
    private void initializeGroupDetails() {

        ScoreInfo scoreInfo = group.getGrade();

        RatingBar starRating = (RatingBar) rootView.findViewById(R.id.rateDetailsRating);
        starRating.setRating(scoreInfo.getValue());
        // The rating bar always receives the score, but it is only visible when the rating feature
        // flag is on.
        starRating.setVisibility(AppshellConfiguration.getInstance().getFeatureFlags().isRatingEnabled() ? View.VISIBLE : View.GONE);
        final TextView name = (TextView) rootView.findViewById(R.id.txtGrpName);
        name.setText(group.getName());
        TextView owner = (TextView) rootView.findViewById(R.id.txtGrpOwner);
        // GroupDetailParser keeps the owner's name as the group id, his id as the group name, the
        // description as the category and the picture as the thumbnail.
        owner.setText(group.getGroupId());
        if (group.getGroupId() != null) {
            // The listener opens the profile for getGroupName(), the id that pairs with the name
            // shown above.
            owner.setOnClickListener(view -> openProfile(group.getGroupName()));
        }

        final TextView description = (TextView) rootView.findViewById(R.id.txtGrpDescription);
        description.setVisibility(View.GONE);
        final ImageButton open = (ImageButton) rootView.findViewById(R.id.showGroupDescription);
        open.setVisibility(View.GONE);
        // The expand arrow and the description only appear for a non-empty description. The text
        // is rendered as HTML and starts collapsed, and each tap toggles it and flips the arrow
        // icon.
        if (group.getCategory() != null && !group.getCategory().equals("")) {
            open.setImageResource(R.drawable.ic_down_arrow_selected);
            open.setVisibility(View.VISIBLE);
            description.setText(Html.fromHtml(group.getCategory()));
            description.setMovementMethod(new ScrollingMovementMethod());
            open.setOnClickListener(view -> {
                if (description.isShown()) {
                    description.setVisibility(View.GONE);
                    open.setImageResource(R.drawable.ic_down_arrow_selected);
                } else {
                    description.setVisibility(View.VISIBLE);
                    open.setImageResource(R.drawable.ic_up_arrow_selected);
                }
            });
        }

        TextView type = (TextView) rootView.findViewById(R.id.txtGroupType);
        String groupType = group.getLocation();
        // Capitalises only the first letter, so "PUBLIC" becomes "Public". This needs a non-null
        // location of at least one character.
        groupType = groupType.substring(0, 1) + groupType.substring(1).toLowerCase();
        type.setText(groupType);

        CircleImageView groupIcon = (CircleImageView) rootView.findViewById(R.id.imgGrp);
        String imageUrl = group.getThumbnail();
        // Only a thumbnail containing "http" is loaded remotely, with the default group image as
        // the placeholder. Anything else shows the default image directly.
        if (imageUrl != null && imageUrl.contains("http")) {
            AppshellConfiguration.getInstance().displayImage(groupIcon, imageUrl, R.drawable.group_thumbnail, 25, false);
        } else {
            groupIcon.setImageResource(R.drawable.group_thumbnail);
        }

        FeatureFlags configuration = AppshellConfiguration.getInstance().getFeatureFlags();
        // This is false only when feature flags exist and forbid posting. Missing flags count as
        // allowed.
        boolean postPermission = configuration != null && !configuration.isPostingAllowed() ? false : true;

        // Posting is offered only to members, managers and owners, and then only if postPermission
        // allows it.
        setPostStatusEnabled(!group.isMember() && !isManager && !group.isOwner() ? false : postPermission);

        Button viewMembersButton = (Button) rootView.findViewById(R.id.btnViewMembers);

        // The members button can be absent from a layout variant, so every use of it is
        // null-checked.
        if (viewMembersButton != null) {
            viewMembersButton.setVisibility(View.GONE);
        }
        // Checked in order, with at most one branch taken. Join wins over request-join, and a
        // member sees leave on a tablet but view-members on a phone. Anyone else gets
        // view-members.
        if (group.canJoin() == true) {
            joinButton.setVisibility(View.VISIBLE);
        } else if (group.canRequestJoin() == true) {
            requestJoinButton.setVisibility(View.VISIBLE);
        } else if (group.isMember() == true) {
            if (!AppshellConfiguration.getInstance().isPhone()) {
                leaveButton.setVisibility(View.VISIBLE);
            } else if (viewMembersButton != null) {
                viewMembersButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewMembersButton != null) {
                viewMembersButton.setVisibility(View.VISIBLE);
            }
        }

        // With announcements, the container is shown and filled with a group AnnouncementFragment,
        // and phones also show the announcements toggle. Without them, the activity side takes the
        // full space.
        if (group != null && group.hasAnnouncements()) {
            if (AppshellConfiguration.getInstance().isPhone()) {
                rootView.findViewById(R.id.btnGroupDetailAnnouncements).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.lytGrpAnnouncementParent).setVisibility(View.VISIBLE);
            AnnouncementFragment f = AnnouncementFragment.newInstanceForGroup(false, group.getKey());
            FragmentUtilsKt.replaceFragment(R.id.lytGrpAnnouncementParent, getActivity().getSupportFragmentManager(), f);
        } else {
            if (AppshellConfiguration.getInstance().isPhone()) {
                ToggleButton btnActivity = (ToggleButton) rootView.findViewById(R.id.btnGroupDetailActivity);
                // A fresh MATCH_PARENT width lets the activity toggle fill the row that the hidden
                // announcements toggle leaves empty.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                btnActivity.setLayoutParams(params);
                rootView.findViewById(R.id.btnGroupDetailAnnouncements).setVisibility(View.GONE);
            } else {
                LinearLayout lstActivity = (LinearLayout) rootView.findViewById(R.id.lytGroupDetailsActivity);
                lstActivity.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                rootView.findViewById(R.id.lytGrpAnnouncementParent).setVisibility(View.GONE);
            }
        }

        // Rebuilds the options menu now that the membership flags of the parsed group are known,
        // because onCreateOptionsMenu reads them.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Wires the feed list, the refresh layout, the membership buttons and the phone tabs. It runs
     * once per fresh view, before any feed result can arrive.
     */
    private void initUI() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.lstGroupDetailActivityRV);
        recyclerView.setOnScrollListener(new EndlessScrollListener());

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshGroupDetailActList);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
        // The spinner starts on, and handleMessage case 183 turns it off when the first page
        // arrives.
        swipeRefreshLayout.setRefreshing(true);

        adapter = new ActivityListAdapter((BaseActivity) getActivity(), getActivity().getSupportFragmentManager(), activities, "GROUPS", false, true, this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        Button btnViewMembers = (Button) rootView.findViewById(R.id.btnViewMembers);
        if (btnViewMembers != null) {
            btnViewMembers.setOnClickListener(this);
        }
        leaveButton = (Button) rootView.findViewById(R.id.btnLeaveGrp);
        joinButton = (Button) rootView.findViewById(R.id.btnJoinGroup);
        requestJoinButton = (Button) rootView.findViewById(R.id.btnRequestJoinGroup);
        // All three membership buttons start hidden, and initializeGroupDetails reveals at most
        // one of them later.
        joinButton.setVisibility(View.GONE);
        leaveButton.setVisibility(View.GONE);
        requestJoinButton.setVisibility(View.GONE);

        joinButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        requestJoinButton.setOnClickListener(this);

        if (!AppshellConfiguration.getInstance().isPhone()) {
            ((LinearLayout) rootView.findViewById(R.id.lytGroupDetailMembersParent)).removeAllViews();
            // On tablets, the members list is embedded beside the details and is built from the
            // group's string form.
            GroupMembersFragment grpMembersFrg = GroupMembersFragment.newInstance(group.toString());
            FragmentUtilsKt.replaceFragment(R.id.lytGroupDetailMembersParent, getActivity().getSupportFragmentManager(), grpMembersFrg);
        }

        ToggleButton activitiesToggle = (ToggleButton) rootView.findViewById(R.id.btnGroupDetailActivity);
        ToggleButton announcements = (ToggleButton) rootView.findViewById(R.id.btnGroupDetailAnnouncements);
        accessDeniedText = (TextView) rootView.findViewById(R.id.txtPrivateAccessDeniedAS);
        accessDeniedText.setVisibility(View.GONE);

        LinearLayout lstActivity = (LinearLayout) rootView.findViewById(R.id.lytGroupDetailsActivity);
        LinearLayout lstAnnouncement = (LinearLayout) rootView.findViewById(R.id.lytGrpAnnouncementParent);
        // On phones, the two toggles act as tabs. Each tap checks one toggle, shows its container,
        // hides the other and closes the keyboard. The activity tab starts selected.
        if (AppshellConfiguration.getInstance().isPhone()) {
            activitiesToggle.setChecked(true);
            announcements.setChecked(false);
            activitiesToggle.setOnClickListener(view -> {
                activitiesToggle.setChecked(true);
                announcements.setChecked(false);
                lstActivity.setVisibility(View.VISIBLE);
                AppshellConfiguration.getInstance().hideKeyboard(getActivity());
                if (lstAnnouncement != null)
                    lstAnnouncement.setVisibility(View.GONE);
            });
            announcements.setOnClickListener(view -> {
                activitiesToggle.setChecked(false);
                announcements.setChecked(true);
                lstActivity.setVisibility(View.GONE);
                AppshellConfiguration.getInstance().hideKeyboard(getActivity());
                if (lstAnnouncement != null)
                    lstAnnouncement.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Resets to the first page, so the result replaces the list, and asks for 10 items with the
     * type filter.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            currentPage = 0;
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));

            //Get feed only if the page has loaded
            if (feedPage != null) {
                isLoadingPage = true;
                new GetGroupActivityRequest(group.getKey(), "limit:10," + objectTypeFilter, new ActivityFeedParser(GroupDetailFragment.this));
            }
        }
    };


    /**
     * Sends the join or leave request off the UI thread. The boolean parameter chooses which one,
     * and both use the stored user id and pass null as the third argument.
     */
    private class JoinLeaveTask extends AsyncTask<Boolean, Integer, Void> {

        /**
         * Kept from the execute argument so that onPostExecute can show the matching message.
         */
        boolean isJoin = false;

        @Override
        protected Void doInBackground(Boolean... isJoin) {
            this.isJoin = isJoin[0];
            if (this.isJoin == true) {
                new JoinGroupRequest(group.getKey(),
                        AppPreferences.getInstance().getString("userId"),
                        null);
            } else {
                new LeaveGroupRequest(group.getKey(),
                        AppPreferences.getInstance()
                                .getString("userId"),
                        null);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The success message and the target notification follow the request construction in
            // doInBackground. This code does not wait for any response. A join also enables
            // posting immediately.
            if (isJoin) {
                showAlertMessage(AppResources.getResources().getString(R.string.res_joinGrpReqSuccess));
                setPostStatusEnabled(true);
                notifyTarget();
            } else {
                showAlertMessage(AppResources.getResources().getString(R.string.res_leaveGrpReqSuccess));
                notifyTarget();
            }
            hideProgressDialog();
        }
    }

    /**
     * Tells the fragment that opened this one that membership changed. Without a target, it does
     * nothing.
     */
    private void notifyTarget() {
        if (getTargetFragment() != null) {
            // -1 is Activity.RESULT_OK. The request code passed is whatever getTargetRequestCode() returns.
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, null);
        }
    }

    /**
     * Turns off the post box listener before swapping in the full members screen on the back
     * stack.
     */
    private void openMembers() {
        setPostStatusEnabled(false);
        GroupMembersFragment grpMembersFrg = GroupMembersFragment.newInstance(group.toString());
        FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), grpMembersFrg);
    }


    @Override
    public void onClick(View view) {

        // Leave and join swap the two buttons straight away, before the background task finishes.
        // Request-join is sent directly from the UI thread and reuses the join success text.
        switch (view.getId()) {
            case R.id.btnViewMembers:
                AppshellConfiguration.getInstance().resetProfile();
                openMembers();
                break;

            case R.id.btnLeaveGrp:
                new JoinLeaveTask().execute(new Boolean[]{false});
                joinButton.setVisibility(View.VISIBLE);
                leaveButton.setVisibility(View.GONE);
                break;

            case R.id.btnJoinGroup:
                new JoinLeaveTask().execute(new Boolean[]{true});
                joinButton.setVisibility(View.GONE);
                leaveButton.setVisibility(View.VISIBLE);
                break;

            case R.id.btnRequestJoinGroup:
                new PostJoinPrivateGroupRequest(group.getKey(),
                        AppPreferences.getInstance()
                                .getString("userId"), null);
                showAlertMessage(AppResources.getResources().getString(R.string.res_joinGrpReqSuccess));
                break;
        }
    }

    /**
     * Always hides the tablet post box first. It is shown again only when enabled, on a tablet,
     * and with conversations switched on. Phones rely on the options menu instead. Disabling only
     * clears the box's click listener.
     */
    private void setPostStatusEnabled(boolean enabled) {

        FeatureFlags configuration = AppshellConfiguration.getInstance().getFeatureFlags();
        LinearLayout startConversationTablet = (LinearLayout) rootView.findViewById(R.id.lytGroupPostStatusTablet);
        startConversationTablet.setVisibility(View.GONE);
        if (enabled) {
            if (!AppshellConfiguration.getInstance().isPhone()) {
                if (configuration.isConversationEnabled()) {
                    startConversationTablet.setVisibility(View.VISIBLE);
                    startConversationTablet.setOnClickListener(view -> openShareScreen());
                }
                EditText txtStartConversation = (EditText) rootView.findViewById(R.id.txtGroupPostStatusTablet);
                txtStartConversation.setOnClickListener(view -> openShareScreen());
                if (group != null && group.getName() != null) {
                    // Puts the group name in place of the "%%G%%" token in the hint. Without a
                    // name, the generic hint is used.
                    txtStartConversation.setHint(AppResources.getResources().getString(R.string.kI18nASStartAConversationWith).replace("%%G%%", group.getName()));
                } else {
                    txtStartConversation.setHint(AppResources.getResources().getString(R.string.res_startAConversationWith));
                }
            }
        } else {
            startConversationTablet.setOnClickListener(null);
        }
    }

    private void openShareScreen() {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("GROUP_SHARE", group.toString());
        // Request code 45 is matched in onActivityResult, which refreshes the feed so a new post
        // appears.
        startActivityForResult(intent, 45);
    }

    private void openProfile(String name) {
        // Turns off the post box listener and opens the profile on the back stack. The id passes
        // through a Lesson before reaching ProfileFragment.
        AppshellConfiguration.getInstance().resetProfile();
        setPostStatusEnabled(false);
        Lesson profile = new Lesson();
        profile.setId(name);
        FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(profile.getId(), false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set by newInstance. Without the group JSON, group stays null,
        // and later dereferences of it will fail.
        String groupAsJsonString = this.getArguments().getString("groups_bean");
        if (groupAsJsonString != null) {
            group = new Gson().fromJson(groupAsJsonString, LearningItem.class);
            if (group.isManager()) {
                isManager = true;
            }
        }
        // Only phones contribute an options menu. On tablets, the inline post box covers starting
        // a conversation.
        if (AppshellConfiguration.getInstance().isPhone()) {
            setHasOptionsMenu(true);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(AppResources.getResources().getString(R.string.resGroup_details), true);
        // The whole block runs only for a fresh instance. A view restored from the back stack
        // keeps its data.
        if (!isReturning) {
            FeatureFlags configuration = AppshellConfiguration.getInstance().getFeatureFlags();
            objectTypeFilter = AppshellConfiguration.getInstance().getObjectTypeString(true);
            // With the activity stream off, only the header is loaded, through resetGroupViews,
            // and no feed request is made.
            if (!configuration.isActivityStreamEnabled()) {
                resetGroupViews(configuration);
                return;
            }
            boolean postPermission = configuration.isPostingAllowed();

            setPostStatusEnabled(!isManager && !group.isMember() && !group.isOwner() ? false
                    : postPermission);
            if (AppshellConfiguration.getInstance().isPhone()) {
                this.rootView.findViewById(R.id.lytDetail).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.lytGroupDetailButtons).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.lytGroupDetailContent).setVisibility(View.VISIBLE);
            }
            // Clearing the shared list before initUI gives the adapter an empty start.
            activities.clear();
            initUI();
            currentPage = 0;
            // Stays up until handleMessage case 2 dismisses it after the group details arrive.
            getBaseActivity().showProgress(getString(R.string.please_wait));
            new GroupDetailsRequest(group.getKey(), new GroupDetailParser(this));
            new GetGroupActivityRequest(group.getKey(), "limit:10," + objectTypeFilter, new ActivityFeedParser(this));

        }
    }

    /**
     * The group travels as its toString form and is parsed back with Gson in onCreate, so that
     * form must stay JSON that Gson can read into LearningItem.
     */
    public static GroupDetailFragment newInstance(LearningItem grp) {

        Bundle bundle = new Bundle();
        bundle.putString("groups_bean", grp.toString());
        GroupDetailFragment frag = new GroupDetailFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so a return from the back stack shows
        // the same widgets and list state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.group_details, container, false);
        }

        return rootView;

    }

    /**
     * Layout for the case without an activity stream. It blanks the header, hides the feed, wires
     * the membership buttons and requests only the group details, which handleMessage case 2 then
     * fills in.
     */
    private void resetGroupViews(FeatureFlags configuration) {

        // Unlike onActivityCreated, this treats missing flags as posting allowed.
        boolean postPermission = configuration == null || configuration.isPostingAllowed() ? true : false;
        setPostStatusEnabled(!isManager && !group.isMember() && !group.isOwner() ? false
                : postPermission);
        LinearLayout announcementParent = (LinearLayout) rootView.findViewById(R.id.lytGrpAnnouncementParent);
        if (AppshellConfiguration.getInstance().isPhone()) {
            this.rootView.findViewById(R.id.lytDetail).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.lytGroupDetailButtons).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.lytGroupDetailContent).setVisibility(View.VISIBLE);
            announcementParent.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) announcementParent.getLayoutParams();
            // On tablets, a weight of 1 lets the announcements take the space the hidden feed
            // leaves.
            layoutParams.weight = 1;
            announcementParent.setLayoutParams(layoutParams);
        }
        activities.clear();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.lstGroupDetailActivityRV);
        LinearLayout lstActivity = (LinearLayout) rootView.findViewById(R.id.lytGroupDetailsActivity);
        lstActivity.setVisibility(View.GONE);
        RatingBar starRating = (RatingBar) rootView.findViewById(R.id.rateDetailsRating);
        starRating.setRating(0);
        final TextView name = (TextView) rootView.findViewById(R.id.txtGrpName);
        name.setText("");
        TextView owner = (TextView) rootView.findViewById(R.id.txtGrpOwner);
        owner.setText("");
        final TextView description = (TextView) rootView.findViewById(R.id.txtGrpDescription);
        description.setText("");
        TextView type = (TextView) rootView.findViewById(R.id.txtGroupType);
        type.setText("");

        CircleImageView groupIcon = (CircleImageView) rootView.findViewById(R.id.imgGrp);
        // Resource id 0 clears the image until the details arrive.
        groupIcon.setImageResource(0);
        Button btnViewMembers = (Button) rootView.findViewById(R.id.btnViewMembers);
        if (btnViewMembers != null) {
            btnViewMembers.setOnClickListener(this);
        }
        leaveButton = (Button) rootView.findViewById(R.id.btnLeaveGrp);
        joinButton = (Button) rootView.findViewById(R.id.btnJoinGroup);
        requestJoinButton = (Button) rootView.findViewById(R.id.btnRequestJoinGroup);
        joinButton.setVisibility(View.GONE);
        leaveButton.setVisibility(View.GONE);
        requestJoinButton.setVisibility(View.GONE);

        joinButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        requestJoinButton.setOnClickListener(this);
        currentPage = 0;
        new GroupDetailsRequest(group.getKey(), new GroupDetailParser(this));
        if (!AppshellConfiguration.getInstance().isPhone()) {
            ((LinearLayout) rootView.findViewById(R.id.lytGroupDetailMembersParent)).removeAllViews();
            GroupMembersFragment grpMembersFrg = GroupMembersFragment.newInstance(group.toString());
            FragmentUtilsKt.replaceFragment(R.id.lytGroupDetailMembersParent, getActivity().getSupportFragmentManager(), grpMembersFrg);
        }
    }

    @Override
    public void onItemAction(int index, View view, Item item) {

        // The row's WebView, when there is one, is paused before navigating away so its content
        // stops running in the background.
        WebView webView = (WebView) view.findViewById(R.id.webViewVideo);
        if (webView != null) {
            webView.onPause();
        }
        openActivity(item);
    }

    @Override
    public void onSelect(Item item) {
        Fragment frg = ActivityDetailFragment.newInstance(item);
        frg.setTargetFragment(this, 321);
        if (AppshellConfiguration.getInstance().isPhone()) {
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), frg);
        } else {
            FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), frg);
        }
    }

    private void openActivity(Item activity) {
        ItemDetails actObj = activity.getDetails();
        // Anything other than a person, or a "you" item named "FOLLOW", opens a group or an
        // activity detail. For example, type "you" with name "FOLLOW" goes to the profile of the
        // details id.
        if (!actObj.getType().equals("PERSON") && (!actObj.getType().equals("you") || !activity.getName().equals("FOLLOW"))) {
            if (actObj.getType().equals("GROUP")) {
                // Tapping a link to the group already shown does nothing. Another group gets a
                // stub holding only its key, and the full data is loaded by the new fragment.
                if (!actObj.getId().equals(group.getKey())) {
                    LearningItem grpBean = new LearningItem();
                    grpBean.setKey(activity.getDetails().getId());
                    Fragment frg = GroupDetailFragment.newInstance(grpBean);
                    // The nested group reports to this fragment's parent, using this fragment's
                    // request code.
                    frg.setTargetFragment(getParentFragment(), getTargetRequestCode());
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), frg);
                }
            } else {
                Fragment frg = ActivityDetailFragment.newInstance(activity);
                frg.setTargetFragment(this, 321);
                if (AppshellConfiguration.getInstance().isPhone()) {
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), frg);
                } else {
                    FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), frg);
                }
            }

        } else {
            Lesson profile = new Lesson();
            profile.setId(activity.getDetails().getId());
            Fragment frg = ProfileFragment.newInstance(profile.getId(), false);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), frg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_grp_detail_start_conversation) {
            openShareScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu item needs a member, manager or owner, with posting and conversations both
        // enabled, and it is only inflated on phones.
        boolean showOption = (isManager || group.isMember() || group.isOwner())
                && AppshellConfiguration.getInstance().getFeatureFlags().isPostingAllowed() && AppshellConfiguration.getInstance().getFeatureFlags().isConversationEnabled();
        if (AppshellConfiguration.getInstance().isPhone() && showOption) {
            inflater.inflate(R.menu.menu_group_detail, menu);
        }
    }

    /**
     * Moves a view to a fraction of the screen height, centred horizontally in the refresh layout.
     * For example, "0.5" with a 1920-pixel screen puts the top at 960, and a 100-pixel view in a
     * 1080-pixel layout spans 490 to 590.
     */
    private void positionViewAt(View v, String position, SwipeRefreshLayout swipeRefreshLayout) {

        //Get the percentage to move
        float height = Float.parseFloat(position);
        int top = (int) (height * getBaseActivity().getScreenHeight());

        int widthSpec = swipeRefreshLayout.getMeasuredWidth();

        v.layout(widthSpec / 2 - v.getMeasuredWidth() / 2, top, widthSpec / 2 + v.getMeasuredWidth() / 2, top + v.getMeasuredHeight());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 321 comes from the activity detail screens. The updated item arrives as JSON under
        // "activityBean" and replaces its match in the adapter.
        if (requestCode == 321) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String activityAsString = extras.getString("activityBean");
                if (activityAsString != null) {
                    Item updatedActivity = new Gson().fromJson(activityAsString, Item.class);
                    adapter.replaceItem(updatedActivity);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Code 45 comes from the share screen, and a full refresh reloads the feed from the first
        // page.
        if (requestCode == 45) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Loads the next page when scrolling stops with the last item in view, the current page
     * reports more, and no request is pending.
     */
    private class EndlessScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // On an empty list, both sides are -1, the no-position value, so an empty list
                // also counts as reaching the end.
                if (layoutManager.findLastVisibleItemPosition() == activities.size() - 1) {
                    //End of list
                    if (feedPage != null) {
                        if (feedPage.isHasMore() && !isLoadingPage) {

                            if (AppshellConfiguration.getInstance().isPhone()) {
                                // On phones, the child at index 1 is taken as the progress wheel
                                // and laid out at the fraction held in a string resource.
                                View progressWheel = swipeRefreshLayout.getChildAt(1);
                                positionViewAt(progressWheel, AppResources.getResources().getString(R.string.swipeRefreshPositionActivityList), swipeRefreshLayout);
                            }

                            // A page above 0 makes handleMessage append the result rather than
                            // replace the list.
                            currentPage++;
                            isLoadingPage = true;
                            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
                            // Later pages send the cursor and timestamp of the last page along
                            // with the size of 10 and the type filter, for example
                            // "page:<cursor>,limit:10,lastFeedTS:<ts>," followed by the filter.
                            String requestQuery = "page:" + feedPage.getCursor() + ","
                                    + "limit:10,"
                                    + "lastFeedTS:" + feedPage.getTimestamp()
                                    + "," + objectTypeFilter;
                            new GetGroupActivityRequest(group.getKey(), requestQuery, new ActivityFeedParser(GroupDetailFragment.this));
                        }
                    }

                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
