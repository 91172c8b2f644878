/*
 * Shows one user's notes as a horizontally paged board with one page per silo. onCreate shows a
 * loading state and asks for the silo list. handleMessage takes replies by their arg1 code: it
 * asks for the checkins once the silos arrive (127) and builds the board when the checkins arrive
 * (129). The build happens in forceLandscapeIfNeeded, which hands the silos, and the checkins
 * grouped by groupNotesBySilo, to BrilaLorPagerAdapter. The title menu switches between own,
 * shared and archived notes by fetching the checkins again with other criteria. builtWidthDp lets
 * a turn of the screen, seen in onConfigurationChanged or on return from the back stack, rebuild
 * the board.
 */
package app.brilalor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.BaseFragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Tag;
import com.garrinix.spc.request.TaskPrivacyRequest;
import com.garrinix.spc.request.BrilalorSilosRequest;
import com.garrinix.spc.request.BrilalorTaskSearchRequest;
import com.garrinix.spc.response.CheckinListParser;
import com.garrinix.spc.response.SiloListParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

public class BrilaLorFragment extends BaseFragment {

    /**
     * Set only by selectTab for index 2; when true, forceLandscapeIfNeeded keeps an empty first
     * folder and groupNotesBySilo keeps only the first silo.
     */
    private boolean archiveMode;
    /**
     * Set only by selectTab for index 1 and passed to the adapter, which then hides the add-note
     * area and moves the list below the toggle row.
     */
    private boolean sharedMode;
    /**
     * Comes from the "userId" argument in onCreate; it is compared with the "userId" preference to
     * tell another person's board from one's own.
     */
    private String userId = null;
    /**
     * Index into tabTitles, starting at 0; selectTab ignores a choice equal to it, so picking the
     * current tab fetches nothing.
     */
    private int selectedTab;
    /**
     * Stays null until the title menu is first opened, so forceLandscapeIfNeeded keeps the title
     * it set until then.
     */
    private ArrayList<String> tabTitles;
    private View rootView;
    private ArrayList<Tag> silos;
    private ArrayList<ContentRecord> checkins;
    /** The screen width (dp) that the pages were built for: they overlap by a share of it. */
    private int builtWidthDp;
    /**
     * Set in onDestroyView, so onActivityCreated can tell a view returning from the back stack
     * from a first creation.
     */
    private boolean started;
    /**
     * Set by every tab change in selectTab; the next build then shows the filter button with its
     * selected icon.
     */
    private boolean filterActive;
    private ImageButton filterButton;

    /**
     * userId is read back in onCreate and isUpNavigation in onActivityCreated, so the arguments
     * must be set before the fragment is attached.
     */
    public static BrilaLorFragment newInstance(String userId, boolean isUpNavigation) {
        BrilaLorFragment fragment = new BrilaLorFragment();
        Bundle args = new Bundle(1);
        args.putString("userId", userId);
        args.putBoolean("isUpNavigation", isUpNavigation);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens the filter screen for the same user with this fragment as target (request 777). On a
     * tablet it replaces the container's content; on a phone it first makes the fullScreen
     * container visible, then puts the filter there, both on the back stack.
     */
    private void showFilter() {
        Fragment fragment = BrilalorFilterFragment.newInstance(userId);
        fragment.setTargetFragment(this, 777);

        if (AppshellConfiguration.getInstance().isTablet()) {
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
        } else {
            getActivity().findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
            FragmentUtilsKt.replaceFragmentWithBackStack(R.id.fullScreen, getActivity().getSupportFragmentManager(), fragment);
        }
    }

    /**
     * Builds the search body as typed JSON: results sorted by subject ascending, filtered by one
     * EQ condition whose attribute is fieldType ("my_notes" or "shared_view" here) and whose value
     * is userId. Lists are written as a pair of the class name and the array.
     */
    private String buildFindCriteria(String fieldType) {

        String createBody = "{  " +
                "\"@type\": \"com.garrinix.rest.find.FindCriteria\",  " +
                "\"sortCriteria\": [    " +
                "\"java.util.ArrayList\",    " +
                "[      " +
                "{        " +
                "\"@type\": \"com.garrinix.rest.find.SortCriteria\",        " +
                "\"sortBy\": \"subject\",        " +
                "\"sortAscending\": true,        " +
                "\"sortOrder\": 1      " +
                "}" + "    " +
                "]  " +
                "]," +
                "  \"findCondition\": {    " +
                "\"@type\": \"com.garrinix.rest.find.FindCondition\",    " +
                "\"value\": null,    " +
                "\"attributeName\": null,    " +
                "\"operator\": \"AND\",    " +
                "\"conditionList\": [     " +
                " \"java.util.ArrayList\"," +
                "      " +
                "[{" +
                "          \"@type\": \"com.garrinix.rest.find.FindCondition\",          " +
                "\"value\": \"" + userId + "\"," +
                "          \"attributeName\": \"" + fieldType + "\"," +
                "          \"operator\": \"EQ\"        " +
                "}";

        // Closes, in order, the condition array, the conditionList pair, the findCondition object
        // and the root object.
        createBody += "]]}}";
        return createBody;
    }

    /**
     * Needs both silos and checkins to be set and silos to be non-empty, because folders.get(0) is
     * read. It is only reached after the checkin list arrives (arg1 129), which follows the silo
     * list (arg1 127), and after a turn once that list is in.
     */
    public void forceLandscapeIfNeeded() {

        final ViewPager pager = rootView.findViewById(R.id.checkinPager);
        pager.setVisibility(View.VISIBLE);
        pager.setClipToPadding(false);
        final TextView notesTitle = rootView.findViewById(R.id.txtMyNotes);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int deviceWidth = metrics.widthPixels;
        // A negative page margin makes neighbouring pages overlap so more than one folder
        // shows at a time, on a tablet as on a phone (each page takes the pager's width). For
        // example, a 1080 px wide screen gives a margin of (int)(-1080 / 1.75) = -617.
        deviceWidth = -deviceWidth;
        double deviceWidthDb = deviceWidth;
        DebugLog.logLong("CheckinRenderer", "" + (int) (deviceWidthDb / 1.7));
        pager.setClipChildren(true);
        pager.setClipToPadding(false);
        pager.setPageMargin((int) (deviceWidthDb / 1.75));
        pager.setOffscreenPageLimit(3);
        // Records the width this board was built for; buildAgainIfTurned compares it with the
        // current width to decide whether to rebuild.
        builtWidthDp = getResources().getConfiguration().screenWidthDp;

        ArrayList<Tag> folders = new ArrayList<>();

        // Works on a copy, so removing the first folder below leaves silos, which groupNotesBySilo
        // reads, untouched.
        folders.addAll(silos);

        // The first folder's silo id is taken before a possible removal, so the adapter gets it
        // even when that folder is dropped.
        String siloId = folders.get(0).getSiloId();
        // Outside archive mode an empty first folder gets no page; for example, silos [A count 0,
        // B count 3] leave folders [B].
        if (!archiveMode) {
            if (folders.get(0).getCount() == 0) {
                folders.remove(0);
            }
        }


        // Every build makes a new adapter from the current silos and checkins, so a rebuild after
        // a turn or a tab change shows the latest data.
        BrilaLorPagerAdapter adapter = new BrilaLorPagerAdapter(this, groupNotesBySilo(), folders, siloId, sharedMode, userId);
        // In right-to-left layouts the whole pager is mirrored, and the adapter mirrors each
        // page's views back so their text reads normally.
        if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
            pager.setRotationY(180);

            if (!AppshellConfiguration.getInstance().isTablet()) {
                if (adapter.getCount() > 0) {
                    pager.setCurrentItem(1, true);
                }
            }
        }

        pager.setAdapter(adapter);

        activity.dismissProgress();

        AppPreferences preferences = AppPreferences.getInstance();
        // When the board belongs to someone else, the title is the person-notes string with
        // %%PERSON%% replaced by the server URL.
        if (!userId.equals(preferences.getString("userId"))) {
            String profileNameText = AppResources.getResources().getString(R.string.kI18nASPersonNotes);
            profileNameText = profileNameText.replace("%%PERSON%%", AppshellConfiguration.getInstance().getServerUrl());
            notesTitle.setText(profileNameText);
        }
        // Once the menu has been opened, the selected tab's title takes over from the title set
        // above.
        if (tabTitles != null)
            notesTitle.setText(tabTitles.get(selectedTab));

        notesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsMenu(v, notesTitle);
            }
        });
        filterButton = rootView.findViewById(R.id.btnCheckinFilter);
        if (filterActive) {
            filterButton.setImageResource(R.drawable.ic_filter_selected);
        }
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as having been built before; onCreateView keeps the same rootView, so the
        // board returns as it was.
        started = true;
    }

    /** A turn builds the loaded board again for the new width (onActivityCreated does, for a board on the back stack). */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buildAgainIfTurned(newConfig);
    }

    /** Builds the loaded board again when the screen width is not the one it was built for. */
    private void buildAgainIfTurned(Configuration config) {
        // Rebuilds only when checkins have loaded, which means the silos have too, and only when
        // the width in dp differs from builtWidthDp.
        if (checkins != null && config.screenWidthDp != builtWidthDp) {
            forceLandscapeIfNeeded();
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Messages the base class handles end any progress display here and are not passed to the
        // switch.
        if (super.handleMessage(msg)) {
            activity.dismissProgress();
            return true;
        }

        // A detached fragment cannot post to the UI thread, so the message is dropped.
        if (getActivity() == null) {
            return false;
        }

        // The switch runs later on the UI thread, so this method returns false whatever the code
        // was.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (msg.arg1) {
                    case 127:
                        // Silos are stored first because the checkin reply (129) builds the board
                        // from both lists.
                        silos = (ArrayList<Tag>) msg.obj;
                        new BrilalorTaskSearchRequest("my_checkins", buildFindCriteria("my_notes"), new CheckinListParser(BrilaLorFragment.this));
                        break;
                    // No silo (an empty list): no board to build, so the loading that onCreate and
                    // the menu showed ends here.
                    case 128:
                        activity.dismissProgress();
                        break;
                    case 129:
                        hideProgressDialog();
                        // A fresh list each time, so a reply to a new tab or filter replaces the
                        // old checkins instead of adding to them; a null payload gives an empty
                        // board.
                        checkins = new ArrayList<>();
                        if (msg.obj != null)
                            checkins.addAll((ArrayList<ContentRecord>) msg.obj);
                        new TaskPrivacyRequest();
                        forceLandscapeIfNeeded();
                        break;
                    case 130:
                        // arg2 2 shows the note-saved toast; either way an analytics event is sent
                        // and the own-notes list is fetched again to refresh the board.
                        if (msg.arg2 == 2) {
                            activity.showToast(AppResources.getResources().getString(R.string.res_noteSaved), true);
                            //Analytics Tracking
                            AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003834");
                        } else {
                            //Analytics Tracking
                            AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003833");
                        }
                        new BrilalorTaskSearchRequest("my_checkins", buildFindCriteria("my_notes"), new CheckinListParser(BrilaLorFragment.this));
                        break;
                }
            }
        });
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments the screen message is not shown.
        if (arguments != null) {
            showActivityMessage(AppResources.getResources().getString(R.string.res_brilaLor), arguments.getBoolean("isUpNavigation"));
        }

        // Skipped after onDestroyView has set started; then the board, back from the back stack,
        // is built again if the screen turned while it was there.
        if (!started) {
            ((SPCActivity) this.getActivity()).showToolbarAndBottomNavigation();
        } else {
            buildAgainIfTurned(getResources().getConfiguration());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so the pager and its adapter survive a trip
        // through the back stack.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.brilalor_main, container, false);
        return rootView;
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Analytics Tracking
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003800");

        // The loading shown here ends in handleMessage, either through a built board or through
        // the no-silo reply (128).
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }

        activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        // The reply goes to the SiloListParser built on this fragment.
        new BrilalorSilosRequest(new SiloListParser(this));
    }

    private void showOptionsMenu(View view, TextView txtMyNotes) {
        // Reads tabs[0] to tabs[2] in the click handler, so the options array needs at least three
        // entries.
        final String[] tabs = AppResources.getResources().getStringArray(R.array.res_myNotesOptions);
        AppPreferences preferences = AppPreferences.getInstance();
        String profileNameText = "";
        for (int i = 0; i < tabs.length; i++) {
            if (i == 0) {
                tabTitles = new ArrayList<String>();
                // On another person's board the first entry becomes the person-notes text, and the
                // archive entry is removed below.
                if (!userId.equals(preferences.getString("userId"))) {
                    profileNameText = AppResources.getResources().getString(R.string.kI18nASPersonNotes);
                    profileNameText = profileNameText.replace("%%PERSON%%", AppshellConfiguration.getInstance().getServerUrl());
                    tabTitles.add(profileNameText);
                } else {
                    tabTitles.add(tabs[i]);
                }
            } else {
                tabTitles.add(tabs[i]);
            }
        }
        if (!userId.equals(preferences.getString("userId"))) {
            tabTitles.remove(AppResources.getResources().getString(R.string.res_archive));
        }
        // Stays empty on one's own board, so the last branch in the handler only matches an empty
        // title.
        final String finalProfileNameText = profileNameText;
        PopupMenu popup = new PopupMenu(activity, view);
        for (String title : tabTitles)
            popup.getMenu().add(title);

        popup.setOnMenuItemClickListener(item -> {
            String selectedOption = item.getTitle().toString();
            if (selectedOption.equals(tabs[0])) {
                selectTab(0, txtMyNotes);
            } else if (selectedOption.equals(tabs[1])) {
                selectTab(1, txtMyNotes);
            } else if (selectedOption.equals(tabs[2])) {
                selectTab(2, txtMyNotes);
            } else if (finalProfileNameText != null && selectedOption.equals(finalProfileNameText)) {
                selectTab(0, txtMyNotes);
            }
            // Returning false leaves the menu item unhandled for the PopupMenu.
            return false;
        });
        popup.show();

    }

    private void selectTab(int index, TextView txtMyNotes) {
        // Each branch sets the title, shows loading and fetches again: 0 own notes, 1 notes
        // matched by "shared_view" with sharedMode on, 2 the "archived" search with archiveMode
        // on. The reply goes to a CheckinListParser built on this fragment.
        if (selectedTab != index && index == 0) {
            filterActive = true;
            selectedTab = index;
            txtMyNotes.setText(tabTitles.get(selectedTab));
            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
            DebugLog.logLong("BrilaLorFragment", "My Notes selected");
            archiveMode = false;
            sharedMode = false;
            new BrilalorTaskSearchRequest("my_checkins", buildFindCriteria("my_notes"), new CheckinListParser(this));
        } else if (selectedTab != index && index == 1) {
            filterActive = true;
            selectedTab = index;
            txtMyNotes.setText(tabTitles.get(selectedTab));
            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
            DebugLog.logLong("BrilalorFragment", "Shared notes selected");
            archiveMode = false;
            sharedMode = true;
            new BrilalorTaskSearchRequest("my_checkins", buildFindCriteria("shared_view"), new CheckinListParser(this));
        } else if (selectedTab != index && index == 2) {
            filterActive = true;
            selectedTab = index;
            txtMyNotes.setText(tabTitles.get(selectedTab));
            activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
            DebugLog.logLong("BrilaLorFragment", "Archive selected");
            archiveMode = true;
            sharedMode = false;
            new BrilalorTaskSearchRequest("archived", buildFindCriteria("my_notes"), new CheckinListParser(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps each silo to the checkins whose name equals the silo's name, or to null when none
     * match. Outside archive mode silos with count 0 are left out; for example, A count 2 and B
     * count 0 give a map holding only A.
     */
    private HashMap<Tag, ArrayList<ContentRecord>> groupNotesBySilo() {
        HashMap<Tag, ArrayList<ContentRecord>> checkinNotes = new HashMap<>(silos.size());
        for (int i = 0; i < silos.size(); i++) {
            ArrayList<ContentRecord> notes = null;
            for (int j = 0; j < checkins.size(); j++) {
                if (silos.get(i).getName().equals(checkins.get(j).getName())) {
                    if (notes == null)
                        notes = new ArrayList<>();
                    notes.add(checkins.get(j));
                }
            }

            // In archive mode only the first silo is put in, after which the loop stops.
            if (archiveMode || silos.get(i).getCount() != 0) {
                if (archiveMode) {
                    checkinNotes.put(silos.get(i), notes);
                    break;
                }
                checkinNotes.put(silos.get(i), notes);
            }
        }
        return checkinNotes;
    }

}
