/*
 * Shows one requisition as a histogram of candidate counts per status, a candidate list for the
 * chosen status, and, on phones, a tab menu that opens a summary, activity feed or hiring-team
 * pane. newInstance serializes the bundle into arguments, and onCreate parses it back. On first
 * creation onActivityCreated runs initViews, which calls setupHistogram and then either simulates
 * a tap on the chosen bar or requests the default tab. Requests are built with parsers holding
 * this fragment, and handleMessage routes the replies on the UI thread to showCandidates or
 * showActivityStream. Bars, toggles, search and candidate rows share selectedTab, pendingTabKey,
 * defaultTab, selectedLine and searching.
 */
package app.requisition.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.CandidateAdapter;
import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spc.model.Candidate;
import com.garrinix.spc.model.QuotaInfo;
import com.garrinix.spc.model.SearchPage;
import com.garrinix.spc.response.ActivityFeedParser;
import com.garrinix.spc.response.ApplicationSearchParser;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spc.page.renderer.ScrollListener;
import com.garrinix.spc.request.CandidatesRequest;
import com.garrinix.spc.request.GetGroupActivityRequest;
import com.garrinix.spc.request.RequisitionCandidatesRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SlantedLineView;

import app.requisition.list.RequisitionListAdapter;
import app.ui.fragment.BaseFragment;
import candidate.detail.CandidateDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * shows details of a requisition
 */
public class RequisitionDetailFragment extends BaseFragment implements ScrollListener{

    /**
     * Inflated once in onCreateView and kept after onDestroyView, so a recreated view returns the
     * same tree and the widgets set up earlier.
     */
    private View rootView;
    /**
     * A WebView that shows an animated loading image; each initViews builds a new one and puts it
     * in the loading header.
     */
    private WebView loadingView;

    /**
     * histogram vars
     */
    private int candidateCount;
    /**
     * Largest count among the histogram items; bar heights are percentages of it, and while it is
     * zero every height stays zero.
     */
    private int maxHistoryCount;
    /**
     * The bundle's contents in bar order; item i drives the bar at child 2*i of the histogram
     * parent.
     */
    private List<QuotaInfo> historyItems;

    /**
     * The bundle's statistics entry: its key names candidate requests, its label the activity feed
     * and its value the screen title.
     */
    private KeyValueItem requisition;
    /**
     * Set from the arguments in onCreate, or replaced by updateRequisition before initViews
     * rebuilds the screen.
     */
    private ContentBundle requisitionsBean;

    /**
     * Criteria with a null sort and a null condition, used for every unfiltered candidate load;
     * the search button builds its own criteria instead.
     */
    private String findCriteriaJson ="{\"@type\" : \"com.garrinix.rest.find.FindCriteria\" , \"sortCriteria\" : null, \"findCondition\" : null }";
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noCandidateView;
    private SearchPage activityBean;
    private LinearLayout candidateListLayout;
    /**
     * Cleared and refilled with each candidate result before showCandidates draws it.
     */
    private List<Candidate> candidates = new ArrayList<>();

    /**
     * selectedTab is the status key last loaded, pendingTabKey the key handed to candidate
     * details, and defaultTab the arguments' fallback used when no bar has been chosen.
     */
    private String selectedTab, pendingTabKey, defaultTab;
    /**
     * Last candidate detail opened from this list; on phones onViewReady is forwarded to it.
     */
    CandidateDetailFragment rightPaneFragment;
    private String employeeId;

    /**
     * Appended after "limit:30," in activity feed requests; the menu and result paths fetch it
     * again before each reload.
     */
    private String pagingParams = AppshellConfiguration.getInstance().getObjectTypeString(true);
    private List<Item> activities = new ArrayList<>();
    private ViewGroup historyParent;

    /**
     * Set by a search so that an empty result shows the no-results text instead of no-candidates;
     * that empty result clears it.
     */
    private boolean searching =false;
    /**
     * The slant line currently in the selected colour, so the next bar tap can set it back to the
     * default colour.
     */
    private SlantedLineView selectedLine=null;
    /**
     * Fallback selection: the position among visible bars to select when selectedTabName matches
     * no item.
     */
    private int selectedTabIndex =0;
    private String selectedTabName;
    private LinearLayout selectedTabView=null;

    /**
     * Set in onDestroyView; onActivityCreated then only re-requests the selected tab instead of
     * rebuilding the views.
     */
    private boolean needsReload = false;
    /**
     * Static, so it is shared by all instances; each initViews rebuilds it from the current
     * feature flags.
     */
    private static String[] tabTitles;

    /**
     * Installed only when a candidate result arrives and removed in initViews and showTabs, so
     * pull-to-refresh works only while a candidate list is shown.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // Posted to the layout's queue so the spinner starts after the current gesture
            // handling ends.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    // Reloads the currently selected status with unfiltered criteria; the parser
                    // gets this fragment so the reply can reach it.
                    CandidatesRequest request = new CandidatesRequest(requisition.getKey(),
                            selectedTab, findCriteriaJson, new ApplicationSearchParser(RequisitionDetailFragment.this));
                }
            });

        }
    };

    /**
     * Click handler for every candidate row; the row's tag holds the Candidate, set in
     * showCandidates.
     */
    private class CandidateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                Candidate candidate = (Candidate) v.getTag();
                // pendingTabKey is set by each bar tap, including the simulated one at the end of
                // initViews; before any tap the detail opens on defaultTab.
                String tabName = pendingTabKey != null ? pendingTabKey : defaultTab;
                rightPaneFragment = CandidateDetailFragment.newInstance(employeeId,
                        candidate, tabName);
                rightPaneFragment.setTargetFragment(RequisitionDetailFragment.this, 0);

                // Tablets push the detail onto the back stack in the shared container, while
                // phones swap it into this layout's candidateContainer with no back-stack entry.
                if (AppshellConfiguration.getInstance().isTabletLayout())
                    FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), rightPaneFragment);
                else
                    FragmentUtilsKt.replaceFragment(R.id.candidateContainer, getFragmentManager(), rightPaneFragment);
            }else{
                showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
            }
        }
    }

    /**
     * One instance per histogram bar; parentView is the bar itself, so findViewById finds that
     * bar's own slant line.
     */
    private class TabClickListener implements View.OnClickListener {

        ViewGroup parentView;

        TabClickListener(ViewGroup parentView) {
            this.parentView = parentView;
        }

        @Override
        public void onClick(View view) {

            SlantedLineView selectedLine = null;
            // Maps each of the five fixed bar ids to its slant view id; any other id leaves
            // selectedLine null.
            switch (view.getId()) {
                case R.id.firstReq:
                    selectedLine = (SlantedLineView) parentView.findViewById(R.id.slantView1);
                    break;
                case R.id.secondReq:
                    selectedLine = (SlantedLineView) parentView.findViewById(R.id.slantView2);
                    break;
                case R.id.thirdReq:
                    selectedLine = (SlantedLineView) parentView.findViewById(R.id.slantView3);
                    break;
                case R.id.forthReq:
                    selectedLine = (SlantedLineView) parentView.findViewById(R.id.slantView4);
                    break;
                case R.id.fifthReq:
                    selectedLine = (SlantedLineView) parentView.findViewById(R.id.slantView5);
                    break;
                default:
                    break;
            }

            // Refreshes requisition from the current bundle before its key is used for the request
            // below.
            requisition = requisitionsBean.getStatistics();

            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                // The tag is the item type that setupHistogram stored on the bar, so it doubles as
                // the status key for the request.
                selectedTab = view.getTag().toString();
                // A static field shared with the list adapter, which keeps the last chosen status
                // across screens.
                RequisitionListAdapter.lastSelectedName = selectedTab;
                DebugLog.logLong("RR", "RequisitionActivityAdapter.selectedTab " + RequisitionListAdapter.lastSelectedName);
                pendingTabKey = selectedTab;
                // The new line is coloured first, and the old field is compared before it is
                // overwritten, so tapping the same bar twice keeps it selected rather than
                // resetting it.
                selectedLine.setColour(SlantedLineView.SELECTED_COLOUR);
                if (selectedLine != RequisitionDetailFragment.this.selectedLine &&
                        RequisitionDetailFragment.this.selectedLine != null) {
                    RequisitionDetailFragment.this.selectedLine.setColour(SlantedLineView.DEFAULT_COLOUR);
                }
                RequisitionDetailFragment.this.selectedLine = selectedLine;
                // Loads the tapped status with unfiltered criteria; the reply takes
                // handleMessage's default branch.
                CandidatesRequest request = new CandidatesRequest(requisition.getKey(),
                        view.getTag().toString(), findCriteriaJson, new ApplicationSearchParser(RequisitionDetailFragment.this));

            }else{
                RequisitionDetailFragment.this.
                        showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
            }
        }
    }

    /**
     * Builds a WebView whose HTML page centres one image from the app assets on a white
     * background.
     */
    private WebView createLoadingView() {
        WebView wv = new WebView(getContext());
        wv.setBackgroundColor(Color.WHITE);
        String loadingHtml = String.format(
                "<html><body style=\"text-align: center; background-color: null; vertical-align: middle;\">" +
                        "<img src = \"%s\" /></body></html>",
                "file:///android_asset/activity_loading.gif");

        wv.loadDataWithBaseURL("", loadingHtml, "text/html", "UTF-8", "");
        return wv;
    }

    /**
     * Totals the counts, shows one bar per item, sets each slant line's heights and labels,
     * spreads the bar widths, attaches tap listeners and picks selectedTabView for initViews.
     */
    private void setupHistogram(){
        historyItems = requisitionsBean.getContents();
        // Both totals are reset because updateRequisition can run this again on a new bundle.
        candidateCount = 0;
        maxHistoryCount = 0;
        // Example with counts all:10, a:4, b:6. At i=0 "all" is not summed and the max becomes 10;
        // at i=1 the sum is 4; after the loop b adds 6, giving 10 candidates and a max of 10. An
        // empty list skips the loop.
        for(int i =0; i < historyItems.size() -1; i++) {
            if(!historyItems.get(i).getType().toLowerCase().equals("all"))
                candidateCount += historyItems.get(i).getCount();
            // The max looks one item ahead, and the last item's count is checked again after the
            // loop stops at size - 1. The slant line of item i runs from its own height to the
            // next item's height and needs that max.
            if(historyItems.get(i).getCount() > maxHistoryCount){
                if(historyItems.get(i).getCount() > historyItems.get(i+1).getCount())
                    maxHistoryCount = historyItems.get(i).getCount();
                else
                    maxHistoryCount = historyItems.get(i+1).getCount();
            }
        }
        // The loop stops before the last item, whose candidates count too.
        if (!historyItems.isEmpty() && !historyItems.get(historyItems.size() - 1).getType().toLowerCase().equals("all"))
            candidateCount += historyItems.get(historyItems.size() - 1).getCount();
        if (!historyItems.isEmpty() && historyItems.get(historyItems.size() - 1).getCount() > maxHistoryCount)
            maxHistoryCount = historyItems.get(historyItems.size() - 1).getCount();


        // Only phones have the candidates toggle, which is labelled with the total from the
        // formatted string resource.
        if (!AppshellConfiguration.getInstance().isTabletLayout()){
            ToggleButton toggle = (ToggleButton) rootView.findViewById(R.id.btnCandidate);
            String str = (String.format(AppResources.getResources().getString(R.string.res_candidatesWithCount), candidateCount));
            toggle.setText(str);
            toggle.setTextOff(str);
            toggle.setTextOn(str);
        }

        ((LinearLayout) rootView.findViewById(R.id.reqHistoParent)).setVisibility(View.VISIBLE);
        DebugLog.logLong("max", maxHistoryCount + "");
        final LinearLayout button1 = (LinearLayout) rootView.findViewById(R.id.firstReq);
        final LinearLayout button2 = (LinearLayout) rootView.findViewById(R.id.secondReq);
        final LinearLayout button3 = (LinearLayout) rootView.findViewById(R.id.thirdReq);
        final LinearLayout button4 = (LinearLayout) rootView.findViewById(R.id.forthReq);
        final LinearLayout button5 = (LinearLayout) rootView.findViewById(R.id.fifthReq);

        // All five bars start hidden, and the loop below shows only the items that pass its
        // filter.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        button5.setVisibility(View.GONE);

        LinearLayout histoParent = (LinearLayout) rootView.findViewById(R.id.histoParentReq);
        int totalVisibleButtons=0;
        // Unlike the total above, this test matches "all" exactly and also needs a limit of 1
        // before it skips the item.
        for(int i=0; i<historyItems.size(); i++){
            LinearLayout button;
            if(historyItems.get(i).getType().equals("all") && historyItems.get(i).getLimit()==1)
                continue;
            // Item i uses child 2*i, so i=2 takes child 4; a skipped item leaves its bar hidden
            // without shifting the items after it.
            button = (LinearLayout) histoParent.getChildAt(i+i);
            button.setVisibility(View.VISIBLE);
            // A name match wins. Otherwise the bar whose visible position equals selectedTabIndex
            // is taken; with a null name and index 1, that is the second visible bar.
            if(selectedTabName!=null && selectedTabName.equalsIgnoreCase(historyItems.get(i).getType()))
                selectedTabView = button;
            else if(selectedTabIndex==totalVisibleButtons)
                selectedTabView =button;
            if(button!=null){
                button.setTag(historyItems.get(i).getType());
                SlantedLineView slantline = (SlantedLineView) button.getChildAt(2);
                TextView txtTitle = (TextView) button.getChildAt(0);
                TextView txtCount= (TextView) button.getChildAt(1);
                float startHeight = 0;
                float endHeight = 0;

                if (maxHistoryCount != 0) {
                    // Integer percentage: count 4 with max 10 gives 400/10 = 40, drawn as 0.4
                    // below; 7 with max 9 truncates to 77.
                    startHeight = historyItems.get(i).getCount() * 100 / maxHistoryCount;
                    // The end height uses the next item's count even when that item's bar is
                    // skipped; the last item is drawn flat.
                    if (i < historyItems.size() - 1)
                        endHeight = (historyItems.get(i + 1).getCount() * 100 / maxHistoryCount);
                    else
                        endHeight = startHeight;
                }


                slantline.setStartHeight(startHeight / 100);
                slantline.setEndHeight(endHeight / 100);
                slantline.setColour(SlantedLineView.DEFAULT_COLOUR);
                if(selectedTabName!=null && selectedTabName.equalsIgnoreCase(historyItems.get(i).getType())) {
                    slantline.setColour(SlantedLineView.SELECTED_COLOUR);
                    selectedLine=slantline;
                }
                slantline.invalidate();
                txtTitle.setText(historyItems.get(i).getLabel());
                txtCount.setText(""+ historyItems.get(i).getCount());
                totalVisibleButtons++;
            }
        }/// end of for loop

        // With four or fewer visible bars each weight is 1/4, so a few bars do not stretch across
        // the row; five bars get 0.2 each.
        int totalButtons = totalVisibleButtons;

        if(totalButtons<=4)
            totalButtons =4;
        double buttonWeight = 1.0 / totalButtons;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = (float) buttonWeight;
        // One LayoutParams object is shared by all five bars, so they all get the same weight.
        button1.setLayoutParams(layoutParams);
        button2.setLayoutParams(layoutParams);
        button3.setLayoutParams(layoutParams);
        button4.setLayoutParams(layoutParams);
        button5.setLayoutParams(layoutParams);

        // Listeners go on all five bars, hidden or not; each listener gets its own bar as the
        // parent it searches.
        button1.setOnClickListener(new TabClickListener(
                button1));
        button2.setOnClickListener(new TabClickListener(
                button2));
        button3.setOnClickListener(new TabClickListener(
                button3));
        button4.setOnClickListener(new TabClickListener(
                button4));
        button5.setOnClickListener(new TabClickListener(
                button5));



    }

    /**
     * Rebuilds the whole screen from requisitionsBean. onActivityCreated calls it on first
     * creation and updateRequisition calls it on a new bundle, and it ends by starting a candidate
     * load.
     */
    private void initViews() {
        historyParent = (ViewGroup) rootView.findViewById(R.id.reqHistoParent);

        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.requisitionDetailParent);
        final Boolean isTandOrDesktop = AppshellConfiguration.getInstance().isTabletLayout();

        // The tab list follows the feature flags; buildTabTitles returns either two or three
        // titles.
        tabTitles=buildTabTitles(AppshellConfiguration.getInstance().getFuncBean());

        candidates.clear();

        historyItems = requisitionsBean.getContents();
        requisition = requisitionsBean.getStatistics();

        final TextView requisitionName = (TextView) rootView.findViewById(R.id.txtRequisitionName);
        if(requisitionName!=null) {
            requisitionName.setText("");
            if (requisition.getValue() != null)
                requisitionName.setText(requisition.getValue());
        }


        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshCandidateList);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(rootView.getResources()
                .getColor(R.color.drop_class_grey_dark_color));
        // Pull-to-refresh stays off until a candidate result arrives and handleMessage installs
        // the listener.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(null);

        candidateListLayout = (LinearLayout) rootView.findViewById(R.id.lytCandidateList);
        candidateListLayout.removeAllViewsInLayout();

        LinearLayout loadingHeader = (LinearLayout) rootView.findViewById(R.id.loadingHeader);
        loadingHeader.removeAllViewsInLayout();
        // A fresh loading view replaces whatever the header held from an earlier run.
        loadingView = createLoadingView();
        loadingHeader.addView(loadingView);
        loadingHeader.setVisibility(View.VISIBLE);

        setupHistogram();

        // On phones the screen opens on the candidates side, with the updates toggle unchecked and
        // the candidates toggle checked.
        if(!isTandOrDesktop){
            final ToggleButton btnUpdates = (ToggleButton) rootView.findViewById(R.id.btnUpdates);
            btnUpdates.setChecked(false);
        }

        if(!isTandOrDesktop) {
            final ToggleButton btnCandiates = (ToggleButton) rootView.findViewById(R.id.btnCandidate);
            btnCandiates.setChecked(true);

            ViewGroup searchLayout = (ViewGroup) rootView.findViewById(R.id.searchParent);
            if(!isTandOrDesktop)
                searchLayout.setVisibility(View.VISIBLE);

            final ToggleButton btnUpdates = (ToggleButton) rootView.findViewById(R.id.btnUpdates);

            // Connectivity is checked once here; when offline the toggles get no listeners until
            // initViews runs again.
            if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                btnUpdates.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The updates toggle swaps in the right pane and replaces the candidate
                        // rows with the tab menu.
                        setRightPaneVisible(true);

                        showTabs();

                        if (noCandidateView != null)
                            noCandidateView.setVisibility(View.GONE);
                    }
                });

                // ToggleButton flips its state before calling this listener, so isChecked is the
                // state after the tap; tapping an already checked toggle lands in the else branch,
                // which checks it again.
                btnCandiates.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRightPaneVisible(false);
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                            if (btnCandiates.isChecked()) {
                                historyParent.setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.searchParent).setVisibility(View.VISIBLE);
                                btnUpdates.setChecked(false);
                                rootView.findViewById(R.id.loadingHeader).setVisibility(View.VISIBLE);
                                btnCandiates.setChecked(true);
                                // Switching back to candidates restores the histogram and search
                                // bar and reloads defaultTab with unfiltered criteria.
                                CandidatesRequest request = new CandidatesRequest(requisition.getKey(),
                                        defaultTab, findCriteriaJson, new ApplicationSearchParser(RequisitionDetailFragment.this));

                            } else {
                                btnCandiates.setChecked(true);
                                btnUpdates.setChecked(false);
                            }
                        } else {
                            showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
                        }
                    }
                });
            }else{
                showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
            }
        }

        final EditText searchField = (EditText) rootView.findViewById(R.id.candidateSearchTextField);
        searchField.setText("");
        Button searchButton = (Button) rootView.findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the connectivity check, so it closes even when
                // offline.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                    String value = searchField.getText().toString();
                    if (!(value.trim().equals(""))&& value!=null) {
                        showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                        searching =true;
                        // Sorts by candidate name ascending and filters searchString with the
                        // operator CO; Gson.toJson quotes and escapes the typed text so quotes in
                        // it cannot break the JSON.
                        String criteriaJson = "{\"@type\" : \"com.garrinix.rest.find.FindCriteria\"," +
                                "\"sortCriteria\": [\"java.util.ArrayList\",[{\"@type\": \"com.garrinix.rest.find.SortCriteria\"," +
                                "\"sortBy\": \"candidate_person_name\",\"sortAscending\": \"true\",\"sortOrder\": 1}]]," +
                                "\"findCondition\":{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"value\": " + new Gson().toJson(value) + "," +
                                "\"attributeName\": \"searchString\",\"operator\": \"CO\",\"conditionList\": null}}";
                        // With no bar chosen the search uses defaultTab; otherwise defaultTab
                        // takes the chosen key, so a later candidates toggle reloads the status
                        // that was searched.
                        if(selectedTab ==null)
                            selectedTab = defaultTab;
                        else
                            defaultTab = selectedTab;
                        RequisitionCandidatesRequest request = new RequisitionCandidatesRequest(requisition.getKey(),
                                selectedTab, criteriaJson, new ApplicationSearchParser(RequisitionDetailFragment.this));
                    }
                }else{
                    showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
                }
            }
        });
        loadingView.setVisibility(View.GONE);

        // Simulating a tap reuses the bar's colouring and request path; with no bar chosen,
        // defaultTab is loaded directly.
        if(selectedTabView!=null)
            new TabClickListener(selectedTabView).onClick(selectedTabView);
        else{
            CandidatesRequest request = new CandidatesRequest(requisition.getKey(),
                    defaultTab, findCriteriaJson, new ApplicationSearchParser(RequisitionDetailFragment.this));
        }
    }

    /**
     * Replaces the candidate rows with one row per tab title and turns off pull-to-refresh while
     * the menu is shown.
     */
    private void showTabs(){

        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        final ToggleButton btnCandiates = (ToggleButton) rootView.findViewById(R.id.btnCandidate);
        final ToggleButton btnUpdates = (ToggleButton) rootView.findViewById(R.id.btnUpdates);
        btnUpdates.setChecked(true);
        btnCandiates.setChecked(false);
        candidateListLayout = (LinearLayout) rootView.findViewById(R.id.lytCandidateList);

        TabMenuAdapter tabMenuAdapter = new TabMenuAdapter(getActivity(),
                R.layout.req_detail_tab_menu_item, tabTitles);

        //Hiding Candidate Layout and Search Layout and Showing Tabs
        ((ViewGroup) rootView.findViewById(R.id.searchParent)).setVisibility(View.GONE);
        ((ViewGroup) rootView.findViewById(R.id.reqHistoParent)).setVisibility(View.GONE);

        candidateListLayout.removeAllViewsInLayout();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        for (int i = 0; i < tabTitles.length; i++) {

            // A null convertView makes the adapter inflate a new row for each title.
            View view = tabMenuAdapter.getView(i, null, null);
            view.setLayoutParams(layoutParams);

            view.setOnClickListener(
                    (View v) -> {

                            openTab((String)v.getTag());

                    });

            // The tag holds the title text, and openTab compares it against the string resources.
            view.setTag(tabTitles[i]);
            candidateListLayout.addView(view);

            // On phones the summary opens while the menu is being built, so the right pane has
            // content when it appears.
            if(!AppshellConfiguration.getInstance().isTabletLayout() && tabTitles[i].equalsIgnoreCase(AppResources.getResources().getString(R.string.res_jobRequisitionSummary)))
                openTab(AppResources.getResources().getString(R.string.res_jobRequisitionSummary));

        }
    }

    /**
     * Compares the tab title case-insensitively with the string resources; a title that matches
     * none only makes the right pane visible.
     */
    private void openTab(String tab){

        setRightPaneVisible(true);

        Fragment fragment = null;

        if(tab.equalsIgnoreCase(AppResources.getResources().getString(R.string.res_activityStream))) {

            showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
            // Loads 30 feed entries for the requisition label; the reply is handled as the feed
            // page in handleMessage.
            GetGroupActivityRequest request = new GetGroupActivityRequest(requisition.getLabel(),
                    "limit:30," + pagingParams, new ActivityFeedParser(this));

        }else if(tab.equalsIgnoreCase(AppResources.getResources().getString(R.string.res_hiringTeam))) {

            rootView.findViewById(R.id.lytRightPaneLinear).setVisibility(View.VISIBLE);
            ViewGroup lytRightPaneParent = (ViewGroup) rootView.findViewById(R.id.lytRightPaneParent);
            TextView tvTitle = (TextView) lytRightPaneParent.findViewById(R.id.tvTitle);
            tvTitle.setText(AppResources.getResources().getString(R.string.res_hiringTeam));
            // Uses the child fragment manager, so the pane fragment is nested in this fragment's
            // own layout.
            fragment = HiringTeamFragment.newInstance(requisition);
            FragmentUtilsKt.replaceFragment(R.id.lytRightPaneLinear, getChildFragmentManager(),
                    fragment);

        }else if(tab.equalsIgnoreCase(AppResources.getResources().getString(R.string.res_jobRequisitionSummary))) {
            rootView.findViewById(R.id.lytRightPaneLinear).setVisibility(View.VISIBLE);
            ViewGroup lytRightPaneParent = (ViewGroup) rootView.findViewById(R.id.lytRightPaneParent);
            TextView tvTitle = (TextView) lytRightPaneParent.findViewById(R.id.tvTitle);
            tvTitle.setText(AppResources.getResources().getString(R.string.res_jobRequisitionSummary));
            fragment = RequisitionSummaryFragment.newInstance(requisition);
            FragmentUtilsKt.replaceFragment(R.id.lytRightPaneLinear, getChildFragmentManager(),
                    fragment);
        }
    }

    /**
     * On phones the candidate detail lives inside this layout, so it gets the ready signal from
     * here.
     */
    @Override
    public void onViewReady() {
        super.onViewReady();
        if(!AppshellConfiguration.getInstance().isTabletLayout()) {
            if (rightPaneFragment != null) {
                rightPaneFragment.onViewReady();
            }
        }
    }


    /**
     * The root view is kept, so a recreated view needs only a data reload, which the flag tells
     * onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needsReload = true;
    }

    /**
     * Returns false only while there is no activity; otherwise it returns true at once and does
     * the work later on the UI thread, so the result does not tell whether that work succeeded.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }

        if (getActivity() == null) {
            return false;
        }

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The activity may be gone by the time this runs (a phone leaves the screen right
                // after a candidate's update); then the message is left unhandled, as above.
                if (getActivity() == null) return;

                // arg1 7 is shown as a generic error, and 183 carries the activity feed page. Any
                // other value is treated as a candidate result with a RecruitingSearchResult in obj.
                switch (msg.arg1) {
                    case 7:
                        hideProgressDialog();
                        showAlertMessage(AppResources.getResources().getString(R.string.res_someProbOccurred));
                        break;
                    case 183: {

                        hideProgressDialog();

                        // obj is cast to SearchPage; its items replace the activities list before
                        // it is passed to showActivityStream.
                        activityBean = (SearchPage) msg.obj;
                        final List<Item> itemList = activityBean.getItems();

                        activities.clear();
                        activities.addAll(itemList);

                        loadingView.setVisibility(View.GONE);

                        showActivityStream(activities);

                    }
                    break;

                    default: {

                        hideProgressDialog();

                        // A null result leaves the current rows in place, but pull-to-refresh is
                        // enabled either way.
                        RecruitingSearchResult resultBean = (RecruitingSearchResult) msg.obj;

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setOnRefreshListener(refreshListener);
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setEnabled(true);
                        }

                        if (resultBean != null) {

                            final List<Candidate> queue = resultBean.getTags();
                            candidates.clear();
                            candidates.addAll(queue);

                            if (loadingView != null)
                                loadingView.setVisibility(View.GONE);

                            showCandidates(candidates, resultBean);
                        }
                    }
                    break;
                }
            });
        }
        return true;
    }

    /**
     * Shows exactly one of the right pane and the candidate container, based on the value passed
     * in.
     */
    private void setRightPaneVisible(boolean value) {

        ViewGroup rightPanelParent = (ViewGroup) rootView.findViewById(R.id.lytRightPaneParent);
        ViewGroup candidateContainer = (ViewGroup) rootView.findViewById(R.id.candidateContainer);
        if(value) {
            candidateContainer.setVisibility(View.GONE);
            rightPanelParent.setVisibility(View.VISIBLE);
        }else {
            candidateContainer.setVisibility(View.VISIBLE);
            rightPanelParent.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the keys written by newInstance; without arguments requisitionsBean stays null until
     * updateRequisition sets it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if(getArguments()!=null) {

            Gson gson = new Gson();
            String serializedEntity = getArguments().getString("requisitionsBean");
            requisitionsBean = gson.fromJson(serializedEntity, ContentBundle.class);
            defaultTab = getArguments().getString("defaultTab");
            selectedTabIndex = getArguments().getInt("selectedTab");
            selectedTabName = getArguments().getString("selectedTabStr");
            employeeId = getArguments().getString("employeeId");
        }
    }

    /**
     * Info pushes the info fragment with actionInfo as its request code; comments reloads the
     * first feed page when online.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.actionInfo: {
                Fragment ownerRequisitionInfoFragment = RequisitionInfoFragment.newInstance(requisition);
                ownerRequisitionInfoFragment.setTargetFragment(this, R.id.actionInfo);
                FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), ownerRequisitionInfoFragment);
                break;
            }
            case R.id.actionComments:{
                if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                    resetActivityLoader();
                    pagingParams = AppshellConfiguration.getInstance().getObjectTypeString(true);
                    GetGroupActivityRequest request = new GetGroupActivityRequest(requisition.getLabel(),
                            "limit:30," + pagingParams, new ActivityFeedParser(this));
                }else{
                    showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
                }
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The bundle is stored as Gson JSON under "requisitionsBean", and the tab index and name go
     * under "selectedTab" and "selectedTabStr"; onCreate reads the same keys.
     */
    public static RequisitionDetailFragment newInstance(String employeeId,
                                                        ContentBundle requisitionsBean,
                                                        String defaultTab, int selectedTabIndex, String selectedTabName){
        Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putString("requisitionsBean", gson.toJson(requisitionsBean));
        args.putString("defaultTab", defaultTab);
        args.putInt("selectedTab", selectedTabIndex);
        args.putString("selectedTabStr", selectedTabName);
        args.putString("employeeId", employeeId);
        RequisitionDetailFragment fragment = new RequisitionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only tablets inflate this menu, so the info and comments actions exist only there.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if(AppshellConfiguration.getInstance().isTabletLayout())
            menuInflater.inflate(R.menu.menu_requisition_detail, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * The statistics value becomes the screen title. After the view was destroyed only the
     * selected status is re-requested; if none was ever chosen, nothing is requested.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(requisitionsBean.getStatistics().getValue(), true);

        if(needsReload) {
            if(selectedTab!=null) {
                CandidatesRequest request = new CandidatesRequest(requisition.getKey(),
                        selectedTab, findCriteriaJson, new ApplicationSearchParser(this));
            }
        } else {
            initViews();
        }
    }

    /**
     * Reuses the first inflated tree, so state such as listeners and selection survives view
     * recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null)
            rootView = inflater.inflate(R.layout.requisition_detail, container, false);
        return rootView;
    }

    /**
     * Replaces the requisition and selection inputs and rebuilds at once; rootView must already be
     * inflated.
     */
    public void updateRequisition(ContentBundle requisitionsBean, String defaultTab, int selectedTabIndex,
                                  String selectedTabName) {
        this.requisitionsBean = requisitionsBean;
        this.defaultTab = defaultTab;
        this.selectedTabIndex = selectedTabIndex;
        this.selectedTabName = selectedTabName;
        initViews();
    }

    /**
     * Order matters. The summary is always first, and with the activity stream on, the order is
     * summary, activity, hiring team. TabMenuAdapter.getView picks each title's icon by its text.
     */
    private String[] buildTabTitles(FeatureFlags flags) {

        if(flags.isActivityStreamEnabled()){
            return new String[]{AppResources.getResources().getString(R.string.res_jobRequisitionSummary),
                    AppResources.getResources().getString(R.string.res_activityStream),
                    AppResources.getResources().getString(R.string.res_hiringTeam)};
        }else
            return new String[]{AppResources.getResources().getString(R.string.res_jobRequisitionSummary),
                    AppResources.getResources().getString(R.string.res_hiringTeam)};
    }

    /**
     * Draws every candidate as a row inside a LinearLayout, so all rows are inflated at once; an
     * empty list shows a message instead.
     */
    private void showCandidates(final List<Candidate> candidates, RecruitingSearchResult resultBean) {

        if(!AppshellConfiguration.getInstance().isTabletLayout())
            setRightPaneVisible(false);


        noCandidateView = (TextView) rootView.findViewById(R.id.noCandidate);
        candidateListLayout = (LinearLayout) rootView.findViewById(R.id.lytCandidateList);

        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        // The empty branch picks between the no-results and no-candidates texts using searching.
        if(candidates.size() == 0) {

            candidateListLayout.removeAllViewsInLayout();
            if(searching) {
                noCandidateView.setText(rootView.getResources().getString(R.string.res_noResults));
                searching=false;
            }else {
                noCandidateView.setText(rootView.getResources().getString(R.string.res_noCandidates));
            }
            noCandidateView.setVisibility(View.VISIBLE);

            if(!AppshellConfiguration.getInstance().isTabletLayout()) {
                // On phones an empty list still fills the detail container, with a detail that has
                // a null candidate and a null tab.
                rightPaneFragment =
                        CandidateDetailFragment.newInstance(employeeId, null, null);
                rightPaneFragment.setTargetFragment(this, 0);
                FragmentUtilsKt.replaceFragment(R.id.candidateContainer, getFragmentManager(), rightPaneFragment);
            }

        }else {
            noCandidateView.setVisibility(View.GONE);

            // The adapter only builds the row views; the rows themselves are added straight to the
            // layout below.
            CandidateAdapter adapter = new CandidateAdapter((SPCActivity) getActivity(), candidates);

            candidateListLayout.removeAllViewsInLayout();

            adapter.notifyDataSetChanged();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);

            View firstView = null;
            int i =0;
            for (Candidate candidate : candidates) {
                View view = adapter.getView(i, null, null);
                view.setLayoutParams(layoutParams);

                // A new listener per row; the Candidate it opens comes from the tag set on the
                // next line.
                view.setOnClickListener(new CandidateClickListener());

                view.setTag(candidate);
                candidateListLayout.addView(view);

                if (i == 0){
                    firstView = view;
                }
                i++;

            }

            // On phones the first row is clicked in code, so the detail pane opens on the first
            // candidate.
            if (!AppshellConfiguration.getInstance().isTabletLayout() && (firstView != null)) {
                firstView.performClick();
            }
        }
    }

    /**
     * Request codes are menu item ids. A comments result pops the back stack and opens the info
     * screen; an info result pops it and reloads the activity feed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case R.id.actionComments:
                    getActivity().onBackPressed();

                    Fragment ownerRequisitionInfoFragment= RequisitionInfoFragment.newInstance(requisition);
                    ownerRequisitionInfoFragment.setTargetFragment(this, R.id.actionInfo);
                    FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), ownerRequisitionInfoFragment);

                    break;

                case R.id.actionInfo:
                    getActivity().onBackPressed();
                    if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                        resetActivityLoader();
                        pagingParams = AppshellConfiguration.getInstance().getObjectTypeString(true);
                        GetGroupActivityRequest request = new GetGroupActivityRequest(requisition.getLabel(),
                                "limit:30," + pagingParams, new ActivityFeedParser(this));
                    }else{
                        showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
                    }
                    break;
            }
        }
    }


    /**
     * Tablets push a comments fragment with actionComments as its request code; phones show the
     * feed in this layout's right pane under the activity title.
     */
    private void showActivityStream(List<Item> activities){
        if(AppshellConfiguration.getInstance().isTabletLayout()) {
            Fragment commentsFragment = RequisitionCommentsFragment.newInstance(activities);
            commentsFragment.setTargetFragment(this, R.id.actionComments);
            FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), commentsFragment);
        } else {
            rootView.findViewById(R.id.lytRightPaneLinear).setVisibility(View.VISIBLE);
            ViewGroup lytRightPaneParent = (ViewGroup) rootView.findViewById(R.id.lytRightPaneParent);
            TextView tvTitle = (TextView) lytRightPaneParent.findViewById(R.id.tvTitle);
            tvTitle.setText(AppResources.getResources().getString(R.string.res_activityStream));
            FragmentUtilsKt.replaceFragment(R.id.lytRightPaneLinear, getChildFragmentManager(),
                    RequisitionCommentsFragment.newInstance(activities));
        }
    }

    /**
     * A decreasing y means the content scrolled back toward the top, and the loading view is
     * shown.
     */
    @Override
    public void onScrollChanged2(SPCScrollView scrollView, int x, int y, int oldx, int oldy) {
        if(y < oldy) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds tab menu rows from title strings; showTabs calls getView directly instead of
     * attaching the adapter to a list.
     */
    private class TabMenuAdapter extends ArrayAdapter<String> {
        private String[] data = null;

        TabMenuAdapter(Context context, int textViewResourceId, String[] strings) {

            super(context, textViewResourceId, strings);
            this.data = strings;

            Context mContext = getContext();
        }

        @Override
        public int getCount() {
            // Treats a null array as an empty menu.
            if(data==null){
                return 0;
            }else {
                return data.length;
            }
        }

        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Uses the enclosing fragment's activity, so it needs the fragment to be attached when
            // called.
            LayoutInflater mInflater = getActivity().getLayoutInflater();

            if (convertView == null) {
                // Inflated with no parent, and showTabs then sets the row's LayoutParams itself.
                convertView = mInflater.inflate(R.layout.req_detail_tab_menu_item, null);
            }

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_tvItem);
            ViewGroup viewGroup = (ViewGroup) convertView.findViewById(R.id.parent);

            TextView tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            tvItem.setText(getItem(position));

            // Icons are chosen by the title: the summary by its position in tabTitles, the others
            // by their string resources.
            if(getItem(position).equals(tabTitles[0]))
                imgIcon.setImageResource(R.drawable.ic_jobs_selected);
            else if (getItem(position).equals(AppResources.getResources().getString(R.string.res_activityStream)))
                imgIcon.setImageResource(R.drawable.ic_drawer_activity);
            else if(getItem(position).equals(AppResources.getResources().getString(R.string.res_hiringTeam)))
                imgIcon.setImageResource(R.drawable.ic_hiring_team_selected);

            return convertView;
        }
    }

}
