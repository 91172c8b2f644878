/*
 * Shows a list of reviews that the user can filter by type, filter by status and sort, and
 * refreshes it by swipe or by a sync menu item. On activity creation, setupViews fills in default
 * selections, wires up the three selector bars and issues a search. handleMessage receives the
 * resulting ItemHolder, caches it in AppshellConfiguration, and rebuilds `reviews` through
 * applyFilters before showReviews binds the list. Choosing an option, from an inline panel on
 * tablets or a PopupWindow on phones, goes through applyFilter, which rebuilds the list from the
 * cached response: first by type, then sort, then status. The selections and their labels are
 * static fields, so they carry over to the next instance of this fragment.
 */
package app.review.detail;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.fragment.BaseFragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.model.ItemHolder;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewActionLabels;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spc.request.TodoDetailRequest;
import com.garrinix.spc.response.SearchResultsParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so parsers built with this fragment can hand results to
 * handleMessage, which dispatches on msg.arg1.
 */
public class ReviewsFragment extends BaseFragment implements Handler.Callback {

    /**
     * Internal option values like this are compared with equals throughout, while the text on
     * screen comes from string arrays picked by index. "My Reviews" is the type used when no type
     * is stored yet.
     */
    private static String defaultType = "My Reviews";
    private List<String> typeOptions;
    private static String allReviewsType = "All Reviews";
    /**
     * Static, so the chosen type, status and sort outlive this instance; setupViews only fills in
     * defaults when these are null or empty.
     */
    private static String filterType;

    private static String defaultStatus = "All";
    private static String allStatus = "All";
    private static String filterStatus;
    private List<String> statusOptions;

    private static String defaultSort = "Due Date";
    private static String dueDateSort = "Due Date";
    private static String sortBy;
    private List<String> sortOptions;

    private View rootView;
    private ReviewAdapter reviewsAdapter ;
    private ListView listView;
    /**
     * The list currently shown. Every load and filter step reassigns it, sometimes to myReviews or
     * ownedReviews, so it can refer to those buffers.
     */
    private List<OrderDetails> reviews;
    /**
     * Reused buffers that are cleared and refilled on each My Reviews or Reviews I Own load.
     */
    private List<OrderDetails> myReviews;
    private List<OrderDetails> ownedReviews;
    private SwipeRefreshLayout swipeRefresh;
    private FilterAdapter filterAdapter;
    /**
     * Localized texts shown in the selector bars; static like the selections they describe.
     */
    private static String typeLabel;
    private static String statusLabel;
    private static String sortLabel;
    /**
     * A new empty map is created and registered with AppshellConfiguration on every setupViews
     * call.
     */
    private  Map<String, OrderDetails> reviewsMap;
    /**
     * True while a filter chooser is open; on tablets handleBackPressed uses it to bring the list
     * back.
     */
    private boolean filterPanelOpen;
    private String logTag = "ReviewsFragment";
    private PopupWindow filterPopup;
    private String selectedOption;
    private String filterTitle;
    /**
     * Maps step keys to readable action text; filled once by the static initializer and shared by
     * all instances.
     */
    private static HashMap<String, String> statusTexts = new HashMap<>();
    private boolean isUpNavigation = false;

    /**
     * Last search result. When it is null, the loaders fall back to the copy cached in
     * AppshellConfiguration.
     */
    private ItemHolder reviewsResponse;


    /**
     * Takes every item of the response without filtering. If neither this fragment nor the
     * configuration holds a response, reviews keeps its previous contents. Also resets filterType
     * to All Reviews and shows label index 0.
     */
    private void loadAllReviews(){

        if(reviewsResponse!=null){
            reviews= reviewsResponse.getItems();
        }else{
            if(AppshellConfiguration.getInstance().getReviewsResponse()!=null){
                reviewsResponse = AppshellConfiguration.getInstance().getReviewsResponse();
                reviews= reviewsResponse.getItems();
            }

        }


        filterType = allReviewsType;
        typeLabel = getResources().getStringArray(R.array.reviewType)[0];
        TextView txtType = (TextView) rootView.findViewById(R.id.txtReviewTypeText);
        txtType.setText(typeLabel);

    }

    //Filter by filterType
    private void applyFilters(){
        // Type is applied first because each loader replaces reviews from the full response;
        // status and sort then work on that subset. A type outside the three listed leaves reviews
        // as it was.
        if(filterType.equals(allReviewsType)){
            loadAllReviews();
        }else if(filterType.equals(defaultType)){
            loadMyReviews();
        }else if(filterType.equals("Reviews I Own")){
            loadReviewsIOwn();
        }

        // filterByStatus also updates the status label and calls showReviews, so the list is
        // redrawn once before the sort below; the caller's later showReviews draws the sorted
        // order.
        if(!filterStatus.trim().equals("")) {
            filterByStatus();
        }

        // Any sort value other than "Reviewee" falls back to newest due date first.
        if(sortBy.equals("Reviewee")){
            Collections.sort(reviews, revieweeComparator);
        }else{
            Collections.sort(reviews, dueDateComparator);
        }
    }

    //Reviews of the current user
    private void loadMyReviews(){
        // A review is kept only when its reviewee id is non-null and equal to this user id. For
        // example, user "u1" keeps reviews whose reviewee id is "u1" and drops those whose id is
        // null.
        String userId = AppPreferences.getInstance().getString("userId");

        if(reviewsResponse!=null) {
            reviews = reviewsResponse.getItems();
        }else{
            if(AppshellConfiguration.getInstance().getReviewsResponse()!=null){
                reviewsResponse = AppshellConfiguration.getInstance().getReviewsResponse();
                reviews= reviewsResponse.getItems();
            }
        }

            // Clearing before the refill stops repeated loads from duplicating entries; afterward
            // reviews refers to this buffer, not the response list.
            myReviews.clear();
            for (int i = 0; i < reviews.size(); i++) {
                OrderDetails obj = reviews.get(i);

                if (obj.getRevieweeId() != null) {

                    if (userId.equals(obj.getRevieweeId())) {
                        myReviews.add(obj);
                    }
                }
            }
            reviews = myReviews;
        // Index 1 of reviewType is the My Reviews label, matching the order of typeOptions.
        typeLabel = getResources().getStringArray(R.array.reviewType)[1];
        TextView txtType = (TextView) rootView.findViewById(R.id.txtReviewTypeText);
        txtType.setText(typeLabel);
    }

    /**
     * Same loading as loadAllReviews, but the label is prefixed with the res_typeColon text.
     * Within this class it is called only from applyFilter, for the type "Reviews I Need To Act
     * On", and it resets filterType to All Reviews.
     */
    private void loadAllReviewsWithLabel(){
        //Display reviewsList
        if (reviewsResponse != null) {
            reviews= reviewsResponse.getItems();
        }else{
            if(AppshellConfiguration.getInstance().getReviewsResponse()!=null){
                reviewsResponse = AppshellConfiguration.getInstance().getReviewsResponse();
                reviews= reviewsResponse.getItems();
            }
        }

        filterType = allReviewsType;
        typeLabel = getResources().getStringArray(R.array.reviewType)[0];
        TextView txtType = (TextView) rootView.findViewById(R.id.txtReviewTypeText);
        txtType.setText(getResources().getString(R.string.res_typeColon) + " " + typeLabel);

    }

    //Reviews owned by me
    private void loadReviewsIOwn(){

        // Same pattern as loadMyReviews, but it matches the owner id and collects the result in
        // ownedReviews.
        String userId = AppPreferences.getInstance().getString("userId");

        if (reviewsResponse != null) {
            reviews= reviewsResponse.getItems();
        }else{
            if(AppshellConfiguration.getInstance().getReviewsResponse()!=null){
                reviewsResponse = AppshellConfiguration.getInstance().getReviewsResponse();
                reviews= reviewsResponse.getItems();
            }
        }

        ownedReviews.clear();
        for (int i = 0; i < reviews.size(); i++) {
            OrderDetails obj = reviews.get(i);

            if( obj.getOwnerId()!=null ){


                if(userId.equals( obj.getOwnerId() )){
                    ownedReviews.add(obj);
                }
            }

        }
        reviews = ownedReviews;
        filterType = "Reviews I Own";
        // Index 2 of reviewType is the Reviews I Own label, matching typeOptions.
        typeLabel = getResources().getStringArray(R.array.reviewType)[2];
        TextView txtType = (TextView) rootView.findViewById(R.id.txtReviewTypeText);
        txtType.setText(typeLabel);

    }

    /**
     * Keeps reviews whose status equals filterStatus exactly; "All" passes the current list
     * through. Iteration keeps the existing order, so a sort done earlier survives. Ends by
     * redrawing through showReviews.
     */
    private void filterByStatus(){
        updateStatusLabel();
        List<OrderDetails> filteredData = new ArrayList<>();
        if(filterStatus.equals(allStatus)){
            // For All, filteredData becomes the same list object as reviews.
            filteredData = reviews;
        }else{
            for(int i=0; i< reviews.size(); i++){
                OrderDetails temp = reviews.get(i);
                if(filterStatus.equals(temp.getStatus())){
                    filteredData.add(temp);
                }
            }
        }

        reviews =  filteredData;
        showReviews();
    }

    /**
     * Maps the internal status value to its localized label by index into reviewStatus, in the
     * same order as statusOptions; for example, "Approved" gives index 3. A value not listed here
     * leaves statusLabel unchanged.
     */
    private void updateStatusLabel(){
        if(filterStatus.equals(allStatus)){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[0];
        }else if(filterStatus.equals("Pending Approval")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[1];
        }else if(filterStatus.equals("Activated")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[2];
        }else if(filterStatus.equals("Approved")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[3];
        }else if(filterStatus.equals("Revoked")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[4];
        }else if(filterStatus.equals("Completed")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[5];
        }else if(filterStatus.equals("Released")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[6];
        }else if(filterStatus.equals("Disapproved")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[7];
        }else if(filterStatus.equals("Cancelled")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[8];
        }else if(filterStatus.equals("Draft")){
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[9];
        }

        TextView txtStatus = (TextView) rootView.findViewById(R.id.txtReviewStatusText);
        txtStatus.setText(statusLabel);
    }

    /**
     * Swipe-to-refresh issues the search again. The spinner is stopped in handleMessage once items
     * arrive, or immediately in refreshReviews when offline.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshReviews();
        }
    };


    private void refreshReviews(){

        // When online, a request is built with the user id and a parser bound to this fragment;
        // the ItemHolder it yields is handled in handleMessage under arg1 46.
        if(AppshellConfiguration.getInstance().isOnline()) {

            String userId = AppPreferences.getInstance().getString("userId");

            SearchResultsParser searchResultsParser = new SearchResultsParser(this);
            TodoDetailRequest searchReviewsManA = new TodoDetailRequest(userId, searchResultsParser);
        }else{
            // Offline, no request is made, so the spinner is stopped right away.
            swipeRefresh.setRefreshing(false);
        }
    }

    //Display reviews
    private void showReviews(){
        // Hides any loading indicator shown by sync, filter clicks or openReview, then shows
        // either the list or the no-data message, the latter for a null or empty list.
        activity.hideProgress();
        TextView reviewTextview = (TextView) rootView.findViewById(R.id.noReviews);
        if(reviews==null || reviews.size()==0){
            listView.setVisibility(View.GONE);
            reviewTextview.setText(getResources().getString(R.string.res_noData));
            reviewTextview.setVisibility(View.VISIBLE);
        }else{
            reviewTextview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The adapter and the item click listener are created only once; later calls swap in
            // the new list and notify the adapter.
            if(reviewsAdapter==null){
                reviewsAdapter = new ReviewAdapter(getActivity(), reviews,this);
                listView.setAdapter(reviewsAdapter);

                // Assign the listener to the ListView
                listView.setOnItemClickListener(new ReviewItemClickListener());
            }else{
                reviewsAdapter.setReviews(reviews);
                reviewsAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Marks each selector as changed when it differs from its reset value: type against All
     * Reviews, status against All, sort against Due Date. Icons toggle their selected state on
     * every device, but text color changes only on tablets; the null checks cover layouts that
     * lack these views. Because the default type is My Reviews, the type selector shows as
     * selected on first load.
     */
    private void updateFilterHighlights(){
        boolean enableHightlight = AppshellConfiguration.getInstance().isTablet();
        ImageView imgType = ((ImageView)rootView.findViewById(R.id.imgReviewTypeImage));
        ImageView imgStatus = ((ImageView)rootView.findViewById(R.id.imgReviewStatusImage));
        ImageView imgSort = ((ImageView)rootView.findViewById(R.id.imgReviewSortImage));

        TextView txtTypeFilter = (TextView)rootView.findViewById(R.id.txtReviewTypeText1);
        TextView txtStatusFilter = (TextView)rootView.findViewById(R.id.txtReviewStatusText1);
        TextView txtSortFilter = (TextView)rootView.findViewById(R.id.txtReviewSortByText1);

        if(!filterType.equals(allReviewsType)){
            if(enableHightlight && txtTypeFilter != null)
                txtTypeFilter.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            if(imgType != null)
                imgType.setSelected(true);
        }else{
            if(enableHightlight && txtTypeFilter != null)
                txtTypeFilter.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorPrimary));
            if(imgType != null)
                imgType.setSelected(false);
        }

        if (!filterStatus.equals(allStatus)){
            if(enableHightlight && txtStatusFilter != null)
                txtStatusFilter.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            if(imgStatus != null)
                imgStatus.setSelected(true);
        }else{
            if(enableHightlight && txtStatusFilter != null)
                txtStatusFilter.setTextColor(getResources().getColor(R.color.textColorPrimary));
            if(imgStatus != null)
                imgStatus.setSelected(false);
        }

        if (!sortBy.equals(dueDateSort)){
            if(enableHightlight && txtSortFilter != null)
                txtSortFilter.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            if(imgSort != null)
                imgSort.setSelected(true);
        }else{
            if(enableHightlight && txtSortFilter != null)
                txtSortFilter.setTextColor(getResources().getColor(R.color.textColorPrimary));
            if(imgSort != null)
                imgSort.setSelected(false);
        }
    }

    /**
     * Called from onActivityCreated. Fills null or empty selections with defaults and their
     * labels, wires swipe refresh, the list and the three selector bars, then issues the search.
     * Because the selections are static, a later instance keeps the earlier choices and labels.
     */
    private void setupViews(){


        if(filterType==null ||filterType.equals("") ){
            filterType = defaultType;
            typeLabel = getResources().getStringArray(R.array.reviewType)[1];
        }

        if(filterStatus==null ||filterStatus.equals("") ){
            filterStatus = defaultStatus;
            statusLabel = getResources().getStringArray(R.array.reviewStatus)[0];
        }

        if(sortBy==null ||sortBy.equals("") ){
            sortBy = defaultSort;
            sortLabel = getResources().getStringArray(R.array.reviewSort)[0];
        }

        updateFilterHighlights();

        // On phones the type label is also shown in txtFilterSelection; tablets skip this lookup.
        if(!AppshellConfiguration.getInstance().isTablet()){
            TextView txtFilterSelection = (TextView) rootView.findViewById(R.id.txtFilterSelection);
            txtFilterSelection.setText(typeLabel);
        }

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.reviewSwipeRefresh);
        swipeRefresh.setOnRefreshListener(refreshListener);

        swipeRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.drop_class_grey_dark_color));

        //initialise listview and its options
        listView = (ListView) rootView.findViewById(R.id.reviewListView);
        // Turns off the scrolling cache and dividers and sets a transparent cache color hint, so
        // rows draw over the layout background.
        listView.setScrollingCacheEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);


        //Get user id to search reviewsList
        String userId = AppPreferences.getInstance().getString("userId");


        // A new map replaces any earlier one in AppshellConfiguration each time the views are set
        // up.
        reviewsMap = new HashMap<>();
        AppshellConfiguration.getInstance().setReviewsMap(reviewsMap);

        //Create filters
        TextView txtType = (TextView)rootView.findViewById(R.id.txtReviewTypeText);
        TextView txtStatus = (TextView)rootView.findViewById(R.id.txtReviewStatusText);
        TextView txtSort = (TextView)rootView.findViewById(R.id.txtReviewSortByText);

        txtType.setText(typeLabel);
        txtStatus.setText(statusLabel);
        txtSort.setText(sortLabel);

        LinearLayout lytTypeFilter=(LinearLayout) rootView.findViewById(R.id.lytReviewTypeSelector);
        LinearLayout lytStatusFilter=(LinearLayout) rootView.findViewById(R.id.lytReviewStatusSelector);
        LinearLayout lytSortFilter=(LinearLayout) rootView.findViewById(R.id.lytReviewSortSelector);

        // listener to popup panels
        lytTypeFilter.setOnClickListener(view -> {
            // Each selector stores the chooser title, copies its localized labels and opens the
            // chooser with the matching internal values; labels and values line up by index.
            filterTitle = getResources().getString(R.string.res_filterByType);
            List filterLabels = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.reviewType)));
            showFilterOptions(typeOptions, FilterKind.TYPE, filterLabels);
        });
        lytStatusFilter.setOnClickListener(view -> {
            filterTitle = getResources().getString(R.string.res_filterByStatus);
            List filterLabels = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.reviewStatus)));
            showFilterOptions(statusOptions, FilterKind.STATUS, filterLabels);
        });
        lytSortFilter.setOnClickListener(view -> {
            filterTitle = getResources().getString(R.string.res_sortByField);
            List filterLabels = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.reviewSort)));
            showFilterOptions(sortOptions, FilterKind.SORT, filterLabels);
        });
        updateFilterHighlights();

        //Request the reviews list
        SearchResultsParser searchResultsParser = new SearchResultsParser(this);
        // The initial search; its result drives the first applyFilters and showReviews in
        // handleMessage.
        TodoDetailRequest searchReviewsManA = new TodoDetailRequest(userId, searchResultsParser);
    }

    /**
     * Stores isUpNavigation in the arguments so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static ReviewsFragment newInstance(boolean isUpNavigation) {
        ReviewsFragment fragment = new ReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpNavigation", isUpNavigation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, using the up-navigation flag from the arguments.
        setToolbarTitle(this.getString(R.string.res_review), this.isUpNavigation);
    }

    /**
     * Offers the message to super first. If super does not handle it and the fragment is attached,
     * the work is posted to the UI thread and false is returned without waiting. arg1 46 carries
     * the search ItemHolder; arg1 47 carries a WorkItem for the row at arg2.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        } else if (getActivity() == null) {
            return false;
        } else {
            getActivity().runOnUiThread(() -> {
                switch (msg.arg1) {
                    case 46: {
                        reviewsResponse = (ItemHolder) msg.obj;
                        // When items is null, the list, the cache and the refresh spinner are left
                        // untouched.
                        if(reviewsResponse.getItems()!=null) {//We got some results
                            // Cached before filtering so the loaders, and later instances, can
                            // fall back to it when reviewsResponse is null.
                            AppshellConfiguration.getInstance().setReviewsResponse(reviewsResponse);

                            applyFilters();
                            // Shares the filtered and sorted list with AppshellConfiguration.
                            AppshellConfiguration.getInstance().setReviews(reviews);
                            showReviews();
                            swipeRefresh.setRefreshing(false);
                        }
                        break;
                    }
                    case 47: {
                        WorkItem reviewsDetail = (WorkItem) msg.obj;
                        // Gives the adapter the current list before updating one row's views.
                        reviewsAdapter.setReviews(reviews);
                        renderReviewDetail(msg.arg2, reviewsDetail);
                        break;
                    }
                }
            });
            return false;
        }
    }

    /**
     * Closes the tablet inline filter panel and shows the list again. The flag is false at the
     * return on both paths, so every call returns true.
     */
    @Override
    public boolean handleBackPressed() {
        if(filterPanelOpen){
            filterPanelOpen = false;
            rootView.findViewById(R.id.lytReviewsListParent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.reviewFilterParent).setVisibility(View.GONE);
        }
        return !filterPanelOpen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setToolbarTitle(this.getString(R.string.res_review), this.isUpNavigation);
        // setupViews runs only when the inherited destroyed flag is false.
        if (!this.destroyed) {
            this.setupViews();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this module with analytics before the arguments are read.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003817");
        Bundle args = this.getArguments();
        if (args != null) {
            this.isUpNavigation = args.getBoolean("isUpNavigation");
        }
        // Required for onCreateOptionsMenu to be called, which adds the sync item.
        this.setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so the widgets and listeners set in
        // setupViews stay on the same hierarchy.
        if(rootView ==null){
            rootView = inflater.inflate(R.layout.reviews_list, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sync, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sync shows a loading indicator and issues the search again; showReviews in the result
        // path hides the indicator. Either way the call still delegates to super.
        if (item.getItemId() == R.id.action_sync) {
            activity.showProgress(getResources().getString(R.string.res_loading));
            //Search reviewsList
            String userId = AppPreferences.getInstance().getString("userId");

            SearchResultsParser searchResultsParser = new SearchResultsParser(this);
            TodoDetailRequest searchReviewsManA = new TodoDetailRequest(userId, searchResultsParser);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates one visible row with step progress from reviewDetail. The child index is position
     * minus the first visible position; for example, position 12 with first visible 10 reads child
     * 2. For a row off screen getChildAt gives null and nothing changes.
     */
    private void renderReviewDetail(int position, WorkItem reviewDetail){

        DebugLog.logLong(logTag,"renderReviewsDetail-----> "+position);
        View view = listView.getChildAt(position - listView.getFirstVisiblePosition());

        if(view!=null) {
            if (reviewDetail != null) {
                ProgressBar p = (ProgressBar) view.findViewById(R.id.progressDialogReview);
                p.setVisibility(View.GONE);
                TextView rp = (TextView) view.findViewById(R.id.txtreviewProgress);

                ProgressBar pb = (ProgressBar) view.findViewById(R.id.reviewProgress);
                int lastCompletedTask = 0;

                // Walks getPosition() steps and stops at the first active one, showing its label
                // and recording its index. With no active step the index stays 0 and the text view
                // keeps its earlier state.
                int reviewTotalSteps = reviewDetail.getPosition();
                for (int i = 0; i < reviewTotalSteps; i++) {
                    if(reviewDetail.getSteps() != null) {
                        ReviewActionLabels actionLabel = reviewDetail.getSteps().get(i);
                        if (actionLabel.isActive()) {
                            lastCompletedTask = i;
                            String progress = actionLabel.getLabel(reviewDetail.getLabels());
                            rp.setText(progress);
                            rp.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                // The bar's maximum is the step count. A value of "COMPLETE" from getDate fills
                // the bar, "INCOMPLETE" leaves it untouched, and any other non-null value sets it
                // to the active step index; for example, 5 steps with step 2 active gives 2 of 5.
                pb.setMax(reviewTotalSteps);

                String reviewStatus = reviewDetail.getDate();
                if(reviewStatus!=null){
                    if(reviewStatus.equals("COMPLETE")){
                        pb.setProgress(reviewTotalSteps);
                    }else if(!reviewStatus.equals("INCOMPLETE")){
                        pb.setProgress(lastCompletedTask);
                    }
                }


                // The image is loaded by the id from getDescription(), with a profile placeholder
                // and a size of 50.
                ImageView c = (ImageView) view.findViewById(R.id.reviewTemplatePersonImage);

                String topLevelObjectId = reviewDetail.getDescription();

                AppshellConfiguration.getInstance().loadImageWithPlaceholder(c, topLevelObjectId, R.drawable.profile_thumbnail,50);
            }
        }
    }

    /**
     * A review with workflow type DRAFT and outcome MRA is not opened. Otherwise, when online, a
     * progress dialog is shown and ReviewDetailFragment replaces this one on the back stack, with
     * this fragment as its target; offline, only a message is shown.
     */
    private void openReview(OrderDetails review){

        String workflowType = review.getWorkflowType();
        String outcome = review.getOutcome();
        if(workflowType.equals("DRAFT") && outcome.equals("MRA")){
            //This is a draft, dont open it
        }else{

            if(AppshellConfiguration.getInstance().isOnline()) {
                activity.showProgress(getResources().getString(R.string.res_pleaseWait));
                Fragment ratingFragment = ReviewDetailFragment.newInstance(review);
                ratingFragment.setTargetFragment(this, 0);
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), ratingFragment);
            }else{
                activity.showMessage(getResources().getString(R.string.res_offlineMessage));
            }
        }

    }


    // Inner ListAdapter class
    class FilterOptionAdapter extends BaseAdapter {

        /**
         * Internal option values, one per row; each is also set as its row's tag.
         */
        List<String> values;
        FilterKind kind;
        /**
         * Display texts at the same indices as values.
         */
        List<String> labels;

        public FilterOptionAdapter(List<String> labels, List<String> values, FilterKind kind) {
            this.values=values;
            this.kind = kind;
            this.labels = labels;

        }

        @Override
        public int getCount() {
            // The row count comes from values while getItem reads labels at the same index, so
            // labels needs at least as many entries.
            if(values==null){
                return 0;
            }else{
                return values.size();
            }

        }

        @Override
        public String getItem(int position) {
            if(labels==null){
                return null;
            }else{
                return labels.get(position);
            }

        }

        @Override
        public long getItemId(int position) {
            // All rows share id 0; rows are identified by their tag instead.
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {


            // The displayed label, which is compared below with the current selections.
            String value = getItem(position);

            if(v==null){
                LayoutInflater vi = getLayoutInflater();
                // Inflated without a parent because showFilterOptions calls getView with a null
                // parent.
                v = vi.inflate(R.layout.filter_template, null);
            }


            // The template's root may be the TextView itself or a LinearLayout that holds
            // txtFilterStr.
            TextView label = null;
            if (v instanceof TextView) {
                label = (TextView) v;
            }else if (v instanceof LinearLayout) {
                label = (TextView) v.findViewById(R.id.txtFilterStr);
            }

            if(label!=null) {
                label.setText(value);
            }

            ImageView img = (ImageView) v.findViewById(R.id.filterSelectionImage);
            img.setVisibility(View.GONE);

            // A checkmark shows when the row's label equals the current sort, status or type
            // value; all three fields are checked whatever this adapter's kind is.
            if( value.equals(sortBy) ||
                    value.equals(filterStatus) ||
                    value.equals(filterType)){
                img.setImageResource(R.drawable.ic_round_check_selected);
                img.setVisibility(View.VISIBLE);
            }

            // The tag carries the internal value, which the click handler reads and passes to
            // applyFilter.
            v.setTag( values.get(position) );
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is dismissed first, then the loading indicator stays up until
                    // showReviews hides it.
                    filterPopup.dismiss();
                    activity.showProgress(getResources().getString(R.string.res_loading));

                    selectedOption = view.getTag().toString();
                    applyFilter(selectedOption, kind);
                }
            });

            return v;
        }


    }

    /**
     * Stores the chosen option in the field for its kind, then, when a list exists, rebuilds it:
     * reload by type, sort, then filter by status, which redraws. Tablets then close the inline
     * panel, phones refresh the type text, and the list is drawn again at the end.
     */
    private void applyFilter(String option, FilterKind kind){

        switch(kind) {
            case TYPE:
                filterType = option;
                TextView txtTypeLabel = (TextView) rootView.findViewById(R.id.txtReviewTypeText);
                // The internal value is written here, not its localized label. When reviews is
                // non-null, the loaders and updateStatusLabel below replace it with the label.
                txtTypeLabel.setText(filterType);
                break;
            case STATUS:
                filterStatus = option;
                TextView txtStatus = (TextView) rootView.findViewById(R.id.txtReviewStatusText);
                txtStatus.setText(filterStatus);
                break;
            case SORT:
                sortBy = option;
                break;
        }

            updateFilterHighlights();


            DebugLog.logLong("RR", "filterType = "+filterType+"-- filterStatus = "+filterStatus+"-- filterSort = "+sortBy);
            // Skipped while reviews is null, as before the first load; then only the stored
            // choice, labels and highlights change.
            if (reviews != null) {
                if (filterType.equals(allReviewsType) ) {
                    loadAllReviews();
                } else if (filterType.equals(defaultType)) {
                    loadMyReviews();
                } else if (filterType.equals("Reviews I Own")) {
                    loadReviewsIOwn();
                } else if (filterType.equals("Reviews I Need To Act On")) {
                    loadAllReviewsWithLabel();
                }

                TextView sort = (TextView)rootView.findViewById(R.id.txtReviewSortByText);
                // Sorting happens before filterByStatus, which keeps relative order, so the shown
                // list stays sorted. A sort value not listed here keeps the loaded order.
                if(sortBy.equals("Due Date")){
                    Collections.sort(reviews, dueDateComparator);
                    sort.setText(getResources().getStringArray(R.array.reviewSort)[0]);
                }else if(sortBy.equals("Reviewee")){
                    Collections.sort(reviews, revieweeComparator);
                    sort.setText(getResources().getStringArray(R.array.reviewSort)[1]);

                }

                filterByStatus();
            }
        // On tablets this closes the inline panel; on phones the row click has already dismissed
        // the popup.
        if(AppshellConfiguration.getInstance().isTablet()){
            this.handleBackPressed();
        }else{
            TextView txtFilterSelection = (TextView) rootView.findViewById(R.id.txtFilterSelection);
            txtFilterSelection.setText(typeLabel );
        }

            showReviews();
    }

    /**
     * On tablets, hides the list and fills reviewFilterParent with one row per option from
     * FilterAdapter, each tagged with its value and wired to applyFilter. On phones, builds rows
     * with FilterOptionAdapter into a PopupWindow centered over reviewFilterParent. Both paths set
     * filterPanelOpen.
     */
    private void showFilterOptions(List<String> filterOptions, FilterKind kind, List<String> displayOptions){
        filterPanelOpen = true;
        if(AppshellConfiguration.getInstance().isTablet()) {
            rootView.findViewById(R.id.lytReviewsListParent).setVisibility(View.GONE);
            activity.hideProgress();

            List<String> list = filterOptions;

            // The iterator walks the option values while optionsCount gives the matching row index
            // for getView.
            Iterator<String> iterator = list.iterator();

            int optionsCount;
            optionsCount = 0;

            LinearLayout listLayout = (LinearLayout) rootView.findViewById(R.id.reviewFilterParent);
            listLayout.setVisibility(View.VISIBLE);

            filterAdapter = new FilterAdapter(getActivity(), R.layout.filter_template, filterOptions, sortBy, filterStatus, filterType, displayOptions);
            listLayout.removeAllViewsInLayout();
            filterAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);

            while (iterator.hasNext()) {
                String str = iterator.next();

                View v = filterAdapter.getView(optionsCount, null, null);
                v.setLayoutParams(layoutParams);
                // The listener is set before the tag but reads the tag only on click, when it
                // already holds str.
                v.setOnClickListener((view) -> {
                    selectedOption = (String) view.getTag();
                    activity.showProgress(getResources().getString(R.string.res_loading));
                    applyFilter(selectedOption, kind);
                });
                v.setTag(str);
                listLayout.addView(v);
                optionsCount++;
            }

        }else {
            View popupWindowView = getLayoutInflater().inflate(R.layout.review_filters_list, null);
            LinearLayout filterList = (LinearLayout) popupWindowView.findViewById(R.id.filtersList);
            TextView txtListTitle = (TextView) popupWindowView.findViewById(R.id.txtReviewSelectorText);
            txtListTitle.setText(filterTitle);
            // Display labels go first and internal values second, matching the adapter's
            // constructor.
            FilterOptionAdapter listadapter = new FilterOptionAdapter(displayOptions, filterOptions, kind);

            filterList.removeAllViews();

            for (int i = 0; i < listadapter.getCount(); i++) {
                View view = listadapter.getView(i, null, null);
                filterList.addView(view);
            }

            filterPopup= new PopupWindow(getActivity());
            filterPopup.setContentView(popupWindowView);

            // set width and height
            filterPopup.setWindowLayoutMode(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            // Together, a background drawable, outside-touchable and focusable let a touch outside
            // the popup, or the back key, dismiss it.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);


            filterPopup.showAtLocation( (View) rootView.findViewById(R.id.reviewFilterParent) ,Gravity.CENTER ,0,0);
        }

    }


    /**
     * Tells applyFilter which selection field a chosen option updates.
     */
    private enum FilterKind {
        TYPE, STATUS, SORT
    }

    ;

    // Sorts reviews by due date, latest first; reviews without a due date go last
    private static final Comparator<OrderDetails> dueDateComparator = new Comparator<OrderDetails>() {
        @Override
        public int compare(OrderDetails o1, OrderDetails o2) {

            if ((o1 == null || o1.getDueDate() == null) && (o2 == null || o2.getDueDate() == null)) {

                return 0;

            } else if ((o1 == null || o1.getDueDate() == null)) {

                return 1;

            } else if ((o2 == null || o2.getDueDate() == null)) {

                return -1;

            } else {
                long date1 = o1.getDueDate().getTimestamp();
                long date2 = o2.getDueDate().getTimestamp();

                // The reversed result gives newest first: with due timestamps 100 and 200, compare
                // returns 1, which places the review due at 200 ahead.
                if (date1 < date2) {
                    return 1;
                } else if (date1 == date2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }
    };

    // Sorts reviews by due date, earliest first
    private static final Comparator<OrderDetails> ascendingDueDateComparator = new Comparator<OrderDetails>() {
        @Override
        public int compare(OrderDetails o1, OrderDetails o2) {

            // Unlike the newest-first comparator, null entries and missing dates sort first here.
            if ((o1 == null || o1.getDueDate() == null) && (o2 == null || o2.getDueDate() == null)) {
                return 0;
            } else if ((o1 == null || o1.getDueDate() == null)) {
                return -1;
            } else if ((o2 == null || o2.getDueDate() == null)) {
                return 1;
            } else {
                long date1 = o1.getDueDate().getTimestamp();
                long date2 = o2.getDueDate().getTimestamp();

                // With timestamps 200 and 100, compare returns 1, so the review due at 100 comes
                // first.
                if (date2 < date1) {
                    return 1;
                } else if (date1 == date2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }
    };

    // Sorts reviews alphabetically by reviewee name, ignoring case
    private static final Comparator<OrderDetails> revieweeComparator = new Comparator<OrderDetails>() {
        @Override
        public int compare(OrderDetails o1, OrderDetails o2) {

            // Null entries or missing names sort before named ones.
            if ((o1 == null || o1.getRevieweeName() == null) && (o2 == null || o2.getRevieweeName() == null)) {
                return 0;
            } else if ((o1 == null || o1.getRevieweeName() == null)) {
                return -1;
            } else if ((o2 == null || o2.getRevieweeName() == null)) {
                return 1;
            } else {
                // Lowercasing makes "alice" sort before "Bob"; a plain compareTo would put "Bob"
                // first, since uppercase letters order before lowercase.
                return o1.getRevieweeName().toLowerCase().compareTo(o2.getRevieweeName().toLowerCase());
            }
        }
    };

    static {

        // Filled once when the class loads; the map is static, so all instances share it.
        statusTexts.put("WRITE_THE_REVIEW", "Complete the review");
        statusTexts.put("RELEASE_REVIEW", "Release the review");
        statusTexts.put("FINALIZE_REVIEW", "Finalize the review");
        statusTexts.put("PREPARE_REVIEW", "Begin and activate the review");
        statusTexts.put("APPROVE_THE_REVIEW", "Approve the review");
        statusTexts.put("SUBMIT_REVIEW", "Submit the review");
        statusTexts.put("REVIEW_COMPLETED", "Complete the review");
        statusTexts.put("REVIEW_CANCELLED", "Cancelled");

    }

    {
        // Runs for every instance before the constructor body. The order of each list matches the
        // string-array indices used for labels: All Reviews 0, My Reviews 1, Reviews I Own 2;
        // status All 0 through Draft 9; Due Date 0, Reviewee 1.
        typeOptions = new ArrayList<>(Arrays.asList( allReviewsType, defaultType, "Reviews I Own" ));
        statusOptions = new ArrayList<>(Arrays.asList( allStatus, "Pending Approval", "Activated", "Approved", "Revoked", "Completed", "Released", "Disapproved", "Cancelled", "Draft" ));
        sortOptions = new ArrayList<>(Arrays.asList( dueDateSort, "Reviewee" ));
        myReviews = new ArrayList<>();
        ownedReviews = new ArrayList<>();
    }

    /**
     * A row tap fetches the OrderDetails for that position from the adapter and opens it; a null
     * item is ignored.
     */
    private class ReviewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DebugLog.logLong(logTag,  "onItemClick-----> position = "+position);

            if (parent.getItemAtPosition(position) != null) {

                OrderDetails review = (OrderDetails )parent.getItemAtPosition(position);
                openReview(review);

            }
        }
    }

}
