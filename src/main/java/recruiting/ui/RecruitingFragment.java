/*
 * Shows a person's requisition activity and to-do lists, loaded by two requests whose response
 * handlers report back to this fragment through handleMessage. onCreate reads the person id, and
 * onActivityCreated wires the views (swipe refresh only on phones) and then starts both requests.
 * Swipe refresh on phones and the sync menu on tablets start them again. handleMessage picks a
 * case from msg.arg1, copies results into the fragment's lists and renders rows through adapters.
 * Tablets show at most three rows plus a "view all" link that opens a full list fragment.
 * onCreateView must have run before onActivityCreated or handleMessage, because both read
 * rootView.
 */
package recruiting.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.requisition.list.RequisitionListAdapter;
import app.requisition.list.RequisitionListFragment;
import app.requisition.detail.RequisitionDetailFragment;
import app.requisition.todo.TodoListAdapter;
import app.requisition.todo.TodoListFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.ReviewResponse;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spc.request.GetRequisitionsRequest;
import com.garrinix.spc.request.InterviewsRequest;
import com.garrinix.spc.response.InterviewSearchResponseHandler;
import com.garrinix.spc.response.RequisitionSummaryResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecruitingFragment extends BaseFragment {

    /**
     * Static, so shared by every instance. It is set by a "view all" tap and reset in
     * onActivityCreated. While it is true, a tablet result for that list opens the full list
     * fragment again.
     */
    private static boolean showAllRequisitions = false;
    private static boolean showAllToDo = false;
    /**
     * Taken from the "PERSON_ID" argument in onCreate. It is sent with every request and passed to
     * the list and detail fragments, and stays null when the fragment has no arguments.
     */
    public String personId;
    /**
     * Inflated once and kept across view recreation, so all findViewById calls in this class
     * search the same view tree.
     */
    private View rootView;
    /**
     * Holds the latest result for each list. Both are cleared and refilled on every result, so the
     * "view all" clicks and the adapters read current data.
     */
    private List<ContentBundle> requisitionList = new ArrayList();
    private List<ReviewResponse> toDoList = new ArrayList();
    private RequisitionListAdapter requisitionAdapter;
    private TodoListAdapter toDoAdapter;
    /**
     * Toggled by the arrow clicks; true means the matching list is shown.
     */
    private boolean requisitionExpanded = true;
    private boolean toDoExpanded = true;
    /**
     * Shared by both render methods as the loop counter and the adapter position. Each method
     * resets it before it renders.
     */
    private int renderedCount;
    /**
     * Assigned only on phones in onActivityCreated, and every use of either layout sits behind a
     * phone-only check or a phone-only listener.
     */
    private SwipeRefreshLayout requisitionRefresh;
    private SwipeRefreshLayout toDoRefresh;
    /**
     * Once set, onActivityCreated returns early for this instance and skips view setup and
     * requests.
     */
    private boolean viewDestroyed = false;
    private SwipeRefreshLayout.OnRefreshListener requisitionRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // post queues the work on the view. The indicator and the new request therefore run
            // after onRefresh returns.
            requisitionRefresh.post(() -> {
                requisitionRefresh.setRefreshing(true);
                // The renderer type is a static setting on the handler class, so it is set again
                // right before each requisition request.
                RequisitionSummaryResponseHandler.setRendererType(RequisitionSummaryResponseHandler.RendererType.RECRUITING_RENDERER);
                // No reference to the request is kept. Its result comes back through the handler,
                // which holds this fragment.
                new GetRequisitionsRequest(personId, new RequisitionSummaryResponseHandler(RecruitingFragment.this));
            });
        }
    };
    private SwipeRefreshLayout.OnRefreshListener toDoRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            toDoRefresh.post(() -> {
                toDoRefresh.setRefreshing(true);
                new InterviewsRequest(personId, new InterviewSearchResponseHandler(RecruitingFragment.this));
            });
        }
    };

    /**
     * The values travel in the arguments Bundle and are read back by key in onCreate and
     * onActivityCreated, so the key strings must match there.
     */
    public static RecruitingFragment newInstance(String personId, boolean isUpNavigation) {
        Bundle args = new Bundle();
        args.putString("PERSON_ID", personId);
        args.putBoolean("isUpNavigation", isUpNavigation);
        RecruitingFragment fragment = new RecruitingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // The base class gets the message first. When it handles it, none of the cases below run.
        if (super.handleMessage(msg)) {
            return true;

        }
        // With no activity there is no UI thread to queue the work on, so the message is reported
        // as unhandled.
        if (getActivity() == null) {
            return false;
        }

        // The work is queued, and true is returned before it runs. msg.obj must be a
        // RecruitingSearchResult for cases 0, 2 and 11.
        getActivity().runOnUiThread(() -> {

            switch (msg.arg1) {
                // requisition list loaded
                case 0: {
                    // Bundles are copied into the field instead of keeping the returned list,
                    // because the click handlers and the adapters read the field.
                    final List<ContentBundle> bundles = ((RecruitingSearchResult) msg.obj).getSections();
                    requisitionList.clear();
                    for (ContentBundle iv : bundles) {
                        requisitionList.add(iv);
                    }
                    TextView view = rootView.findViewById(R.id.viewAllreq);
                    TextView reqActivityTxt = (TextView) rootView.findViewById(R.id.reqActivityTxt);
                    TextView noReq = rootView.findViewById(R.id.noReqAvail);
                    // The header shows the count in parentheses; for example, 5 requisitions give
                    // the label followed by "(5)".
                    reqActivityTxt.setText(AppResources.getResources().getString(R.string.res_requisitionActivity) + "(" + requisitionList.size() + ")");
                    renderRequisitions(requisitionList);
                    // The progress dialog is hidden only on tablets. Only tablets get the sync
                    // menu that shows it.
                    if (AppshellConfiguration.getInstance().isTablet()) {

                        if (requisitionList.size() <= 0) {
                            view.setVisibility(View.GONE);
                            noReq.setVisibility(View.VISIBLE);
                        } else {
                            if(showAllRequisitions) {
                                openRequisitionList(requisitionList);
                            }
                            view.setVisibility(View.VISIBLE);
                            noReq.setVisibility(View.GONE);
                        }
                        hideProgressDialog();
                    }

                    // Phones render every row, so the "view all" link stays hidden whether the
                    // list is empty or not.
                    if (!AppshellConfiguration.getInstance().isTablet()) {
                        if (requisitionList.size() <= 0) {
                            view.setVisibility(View.GONE);
                            noReq.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                            noReq.setVisibility(View.GONE);
                        }
                    }

                }
                break;

                // to-do list loaded
                case 2: {
                    // The to-do entries come from the notes of the result, not from its sections.
                    final List<ReviewResponse> sections = ((RecruitingSearchResult) msg.obj).getNotes();
                    toDoList.clear();
                    for (ReviewResponse iv : sections) {
                        toDoList.add(iv);
                    }
                    LinearLayout lytToDoList = (LinearLayout) rootView.findViewById(
                            R.id.lytToDoList);
                    TextView view = rootView.findViewById(R.id.viewAllToDo);
                    TextView toDoTxt = rootView.findViewById(R.id.todoTxt);
                    TextView noToDo = rootView.findViewById(R.id.noToDoAvail);

                    if (toDoList != null)

                        toDoTxt.setText(AppResources.getResources().getString(R.string.res_todos) + "(" + toDoList.size() + ")");
                    // The to-do container is made visible on every result, and then refilled or
                    // emptied below.
                    lytToDoList.setVisibility(View.VISIBLE);
                    if (AppshellConfiguration.getInstance().isTablet()) {
                        if (toDoList.size() <= 0) {
                            view.setVisibility(View.GONE);
                            noToDo.setVisibility(View.VISIBLE);
                        } else {
                            if (showAllToDo) {
                                openToDoList(toDoList);
                            }
                            view.setVisibility(View.VISIBLE);
                            noToDo.setVisibility(View.GONE);
                        }

                        hideProgressDialog();
                    }

                    if (!AppshellConfiguration.getInstance().isTablet()) {
                        if (toDoList.size() <= 0) {
                            noToDo.setVisibility(View.VISIBLE);
                        } else {
                            noToDo.setVisibility(View.GONE);
                        }
                    }
                    // renderToDos stops the phone refresh indicator itself. With an empty list it
                    // is not called, so the rows are cleared here and the indicator is stopped
                    // directly.
                    if (toDoList.size() > 0) {
                        renderToDos(toDoList, lytToDoList);
                    } else {
                        lytToDoList.removeAllViews();
                        if (!AppshellConfiguration.getInstance().isTablet()) {
                            toDoRefresh.setRefreshing(false);
                        }
                    }
                }
                break;

                // error
                case 7:
                    // One message is used for a failure of either request. Phones stop both
                    // refresh indicators and tablets hide the progress dialog.
                    showAlertMessage(AppResources.getResources().getString(R.string.res_someProbOccurred));
                    if (!AppshellConfiguration.getInstance().isTablet()) {
                        requisitionRefresh.setRefreshing(false);
                        toDoRefresh.setRefreshing(false);
                    }else{
                        hideProgressDialog();
                    }
                    break;

                // requisition list reloaded; reopens the requisition that was clicked last
                case 11: {
                    // Same copy and header update as case 0, but without the empty-list and "view
                    // all" handling.
                    final List<ContentBundle> bundles = ((RecruitingSearchResult) msg.obj).getSections();
                    requisitionList.clear();
                    for (ContentBundle iv : bundles) {
                        requisitionList.add(iv);
                    }
                    ((TextView) rootView.findViewById(R.id.reqActivityTxt))
                            .setText(AppResources.getResources().getString(R.string.res_requisitionActivity) + "(" + requisitionList.size() + ")");
                    renderRequisitions(requisitionList);
                    DebugLog.log("RR",
                            "In handleMEssage of RecruitingRenderer REQUISITION_LIST_FOR_CANDIDATE_RENDERER :: \nRequisitionListAdapter.selectedPosition="
                            + RequisitionListAdapter.selectedPosition + "\nRequisitionListAdapter.selectedGuid=" + RequisitionListAdapter.selectedGuid
                            + "\nRequisitionListAdapter.lastSelectedName=" + RequisitionListAdapter.lastSelectedName);
                    // The detail is reopened only when the last clicked position is still a valid
                    // index into the reloaded list.
                    if (RequisitionListAdapter.selectedPosition >= 0 && RequisitionListAdapter.selectedPosition < bundles.size()) {
                        ContentBundle clicked = bundles.get(RequisitionListAdapter.selectedPosition);
                        // The stored position only selects the bundle. The detail fragment itself
                        // gets 0 as its position argument.
                        FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), RequisitionDetailFragment.newInstance(personId, clicked,
                                RequisitionListAdapter.selectedGuid, 0, RequisitionListAdapter.lastSelectedName));
                    }
                    if (AppshellConfiguration.getInstance().isTablet()) {
                        hideProgressDialog();
                    }
                }
                break;
            }
        });
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        // Inflation happens only on the first call. Later calls return the same view tree with
        // whatever it showed before.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.recruiting, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The sync item is inflated only on tablets, so this path runs only there. Whichever
            // result arrives first, data or error, hides the progress dialog in handleMessage.
            case R.id.action_sync:
                if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                    showProgressDialog(AppResources.getResources().getString(R.string.res_pleaseWait));
                    RequisitionSummaryResponseHandler.setRendererType(RequisitionSummaryResponseHandler.RendererType.RECRUITING_RENDERER);
                    new GetRequisitionsRequest(personId, new RequisitionSummaryResponseHandler(this));
                    new InterviewsRequest(personId, new InterviewSearchResponseHandler(this));
                } else {
                    showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater menuInflater) {
        if (AppshellConfiguration.getInstance().isTablet()) {
            menuInflater.inflate(R.menu.menu_sync, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a module view each time a fragment instance is created.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003812");
        if (AppshellConfiguration.getInstance().isTablet()) {
            // Only tablets get an options menu, which carries the sync action.
            this.setHasOptionsMenu(true);
        }
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.personId = bundle.getString("PERSON_ID");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = this.getArguments();

        boolean isUpNavigation = false;
        if (args != null) {
            isUpNavigation = args.getBoolean("isUpNavigation");
        }

        // The title is set before the early return, so it is shown again when the fragment comes
        // back from the back stack.
        showActivityMessage(AppResources.getResources().getString(R.string.res_titleRecruiting), isUpNavigation);

        // Cleared so that a "view all" tap from an earlier visit does not open the full list when
        // new results arrive.
        showAllRequisitions = false;
        showAllToDo = false;

        // When returning after onDestroyView, this skips all view setup and the requests. The
        // reused rootView keeps its earlier rows.
        if (viewDestroyed) {
            return;
        }


        // Old entries are dropped before the new request, so a "view all" tap during loading opens
        // an empty list.
        requisitionList.clear();
        LinearLayout lytToDoList = (LinearLayout) rootView.findViewById(R.id.lytToDoList);

        // Phone-only setup: scroll both panels to the top, remove old rows, wire swipe refresh and
        // show both indicators until results or an error arrive.
        if (!AppshellConfiguration.getInstance().isTablet()) {

            // lets scroll to top of lists
            ScrollView reqPanelParent = (SPCScrollView) rootView.findViewById(R.id.reqPanelParent);
            reqPanelParent.setSmoothScrollingEnabled(true);
            reqPanelParent.scrollTo(0, 0);

            ScrollView toDoPanelParent = (SPCScrollView) rootView.findViewById(R.id.todoPanelParent);
            toDoPanelParent.setSmoothScrollingEnabled(true);
            toDoPanelParent.scrollTo(0, 0);

            LinearLayout lytReqActivityList = (LinearLayout) rootView.findViewById(R.id.lytReqActivityList);
            lytReqActivityList.setVisibility(View.VISIBLE);
            lytReqActivityList.removeAllViewsInLayout();
            requisitionRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshReqActivity);
            requisitionRefresh.setOnRefreshListener(requisitionRefreshListener);
            this.requisitionRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
            this.requisitionRefresh.setProgressBackgroundColorSchemeColor(rootView.getResources().getColor(R.color.drop_class_grey_dark_color));
            // Stays on until renderRequisitions or the error case in handleMessage turns it off.
            requisitionRefresh.setRefreshing(true);

            lytToDoList.removeAllViewsInLayout();
            toDoRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshRecruitingToDo);
            toDoRefresh.setOnRefreshListener(toDoRefreshListener);

            this.toDoRefresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
            this.toDoRefresh.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
            toDoRefresh.setRefreshing(true);
        }

        LinearLayout lytReqTodoSummary = (LinearLayout) rootView.findViewById(R.id.reqToDoListParent);
        // The summary panel is shown and the requisition detail panel hidden, whatever state the
        // reused view was left in.
        lytReqTodoSummary.setVisibility(View.VISIBLE);

        LinearLayout lytReqActivityDetail = (LinearLayout) rootView.findViewById(
                R.id.requisitionDetailParent);
        lytReqActivityDetail.setVisibility(View.GONE);

        //attach listener to view all link click events
        TextView view = rootView.findViewById(R.id.viewAllreq);
        TextView todoView = rootView.findViewById(R.id.viewAllToDo);

        // The static flag keeps the full list reopening on later tablet results until
        // onActivityCreated resets it.
        view.setOnClickListener(v -> {

            RecruitingFragment.showAllRequisitions = true;
            openRequisitionList(requisitionList);
        });

        todoView.setOnClickListener(v -> {

            RecruitingFragment.showAllToDo = true;
            openToDoList(toDoList);

        });

        ImageView reqExpander = (ImageView) rootView.findViewById(R.id.reqArrow);
        ImageView toDoExpander = (ImageView) rootView.findViewById(R.id.todoArrow);
        SPCScrollView reqList = (SPCScrollView) rootView.findViewById(R.id.reqPanelParent);

        // findViewById returns null when the layout has no such view, so the arrow handlers are
        // attached only when the arrows exist.
        if (reqExpander != null) {
            reqExpander.setOnClickListener(v -> {
                if (requisitionExpanded) {
                    requisitionExpanded = false;
                    // The requisition arrow hides the scroll view around the list, while the to-do
                    // arrow hides lytToDoList itself.
                    reqList.setVisibility(View.GONE);
                    reqExpander.setImageResource(R.drawable.ic_right_arrow_selected);
                } else {
                    requisitionExpanded = true;
                    reqList.setVisibility(View.VISIBLE);
                    reqExpander.setImageResource(R.drawable.ic_down_arrow_selected);
                }
            });
        }

        if (toDoExpander != null) {
            toDoExpander.setOnClickListener(v -> {
                if (toDoExpanded) {
                    toDoExpanded = false;
                    lytToDoList.setVisibility(View.GONE);
                    toDoExpander.setImageResource(R.drawable.ic_right_arrow_selected);
                } else {
                    toDoExpanded = true;
                    lytToDoList.setVisibility(View.VISIBLE);
                    toDoExpander.setImageResource(R.drawable.ic_down_arrow_selected);
                }
            });
        }

        // Both lists load together. handleMessage deals with each result on its own, in whatever
        // order they arrive.
        RequisitionSummaryResponseHandler.setRendererType(RequisitionSummaryResponseHandler.RendererType.RECRUITING_RENDERER);
        new GetRequisitionsRequest(personId, new RequisitionSummaryResponseHandler(this));
        new InterviewsRequest(personId, new InterviewSearchResponseHandler(this));
    }

    private void openToDoList(List<ReviewResponse> toDoList) {
        // Replaces the content with the full to-do list and adds a back stack entry, so Back
        // returns to this fragment.
        FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), TodoListFragment.newInstance(toDoList));


    }

    private void openRequisitionList(List<ContentBundle> requisitionList) {
        FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), RequisitionListFragment.newInstance(personId, requisitionList));
    }

    /**
     * Method to populate requisitions details
     */
    private void renderRequisitions(final List<ContentBundle> requisitionList) {
        // The iterator and renderedCount move together. The iterator stops at the end of the list,
        // and the counter is the position given to the adapter.
        final Iterator<ContentBundle> objs = requisitionList.iterator();

        LinearLayout lytReqActivityList = (LinearLayout) rootView.findViewById(R.id.lytReqActivityList);


        // A new adapter is made for each render. Row clicks open the requisition detail when
        // online and show an offline alert otherwise.
        requisitionAdapter = new RequisitionListAdapter(getActivity(), requisitionList, (bundle, guid, position, name) -> {
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), RequisitionDetailFragment.newInstance(personId, bundle, guid, position, name));
            } else {
                showAlertMessage(AppResources.getResources().getString(R.string.res_offlineMessage));
            }
        });

        // Old rows are removed before the new ones are added, so rows from an earlier result never
        // stay.
        lytReqActivityList.removeAllViewsInLayout();
        requisitionAdapter.notifyDataSetChanged();
        ContentBundle obj;
        View childView = null;
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam.setMargins(0, 0, 0, 0);
        this.renderedCount = 0;
        int maxRecords = 0;

        // Tablets cap the rows at three and phones show all of them; for example, 5 requisitions
        // give rows 0 to 2 on a tablet and rows 0 to 4 on a phone.
        if (AppshellConfiguration.getInstance().isTablet()) {
            maxRecords = 3;
        } else {
            maxRecords = requisitionList.size();
        }
        while (objs.hasNext() && renderedCount < maxRecords) {
            obj = objs.next();
            // Each row is built fresh from the adapter with no recycled view and no parent.
            childView = this.requisitionAdapter.getView(renderedCount, null, null);
            childView.setLayoutParams(lparam);
            // The tag ties each row view to the bundle it shows.
            childView.setTag(obj);
            lytReqActivityList.addView(childView);
            renderedCount++;
        }

        // Phones end the pull-to-refresh animation once the rows are in place.
        if (!AppshellConfiguration.getInstance().isTablet()) {
            requisitionRefresh.setRefreshing(false);
        }
    }

    /**
     * Method to populate to do list details
     */
    private void renderToDos(final List<ReviewResponse> toDoList, LinearLayout listView) {
        final Iterator<ReviewResponse> objs = toDoList.iterator();

        // The hosting activity must be an SPCActivity, or this cast throws a ClassCastException.
        toDoAdapter = new TodoListAdapter((SPCActivity) getActivity(), toDoList);
        listView.removeAllViewsInLayout();
        toDoAdapter.notifyDataSetChanged();

        ReviewResponse iv;
        View childView = null;
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam.setMargins(0, 0, 0, 0);
        this.renderedCount = 0;
        int maxRecords = 0;

        // Same cap as for requisitions: at most three to-do rows on tablets, all of them on
        // phones.
        if (AppshellConfiguration.getInstance().isTablet()) {
            maxRecords = 3;
        } else {
            maxRecords = toDoList.size();
        }
        while (objs.hasNext() && renderedCount < maxRecords) {
            iv = objs.next();
            childView = this.toDoAdapter.getView(renderedCount, null, null);
            childView.setLayoutParams(lparam);
            listView.addView(childView);
            renderedCount++;
        }
        // Phones stop the to-do refresh indicator once the rows are added.
        if (!AppshellConfiguration.getInstance().isTablet()) {
            toDoRefresh.setRefreshing(false);
        }
    }
}
