/*
 * Shows one goal's detail as a list: a header row built from the goal's structure, associations
 * and basic data, then one row per progress entry, with more entries loaded when the user scrolls
 * to the end. Three LiveData streams from the view model drive it: the detail result rebuilds the
 * list and adapter, the comments result appends a page of progress rows, and the save-progress
 * result reacts to actions such as mark complete, archive, track progress and delete. User actions
 * arrive through the adapter callbacks, the popup menu and dialogs, and all end in saveProgress
 * with a list of strings. Check-in hosting and tablet layout change the title, the host view model
 * and which fragment manager opens new screens.
 */
package app.goal.detail.binding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.async.Result;
import app.bootstrap.Injectable;
import app.checklist.GenericWebViewFragment;
import app.goals.GoalReviewViewModel;
import app.goals.detail.GoalActivityAdapter;
import app.goals.detail.GoalDetailAdapter;
import app.goals.detail.GoalDetailRepository;
import app.goals.detail.GoalDetailViewModelFactory;
import app.goal.detail.model.GoalDetailData;
import app.goal.detail.model.GoalDetailResponse;
import app.goal.detail.viewmodel.GoalDetailViewModel;
import app.cert.detail.CurrCertDetailFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PersistentStorage;
import com.garrinix.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GoalDetailFragment extends BaseFragment
        implements GoalActivityAdapter.OnActivityClickListener,
        GoalDetailAdapter.GoalDetailListener, Injectable {

    /**
     * Holds newInstance, which builds the argument bundle this fragment reads.
     */
    public static final Companion Companion = new Companion();

    /**
     * This fragment never assigns it; it is only read, through getViewModelFactory, when the
     * host's view model is resolved.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * View model shared with the hosting goal fragment; it receives each new header row and the
     * delete flag. It stays null until the save-progress observer resolves it, so the first detail
     * load publishes nothing to it.
     */
    private GoalReviewViewModel goalHostVM;

    /**
     * Rows backing the adapter: index 0 is the header and later indexes are progress entries. Each
     * detail load replaces it with a new list, and the comments observer appends to it in place.
     */
    private List<GoalDetailData> goalDetailData;

    private GoalDetailViewModel goalDetailVM;

    /**
     * Read from the arguments in onCreate; stays false when there are no arguments.
     */
    private boolean isFromCheckIn;

    private View rootView;

    /**
     * The most recent actions popup; PopupMenuItemListener dismisses it through getPopup.
     */
    private PopupMenu popup;

    /**
     * Created on each successful detail load; the comments observer notifies it after appending
     * rows.
     */
    private GoalDetailAdapter goalDetailAdapter;

    // Views looked up by id, cleared when the view is destroyed
    private HashMap<Integer, View> viewCache;

    public final ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    /**
     * These static accessors let the listener classes in this package reach private state and
     * private action senders.
     */
    public static final PopupMenu getPopup(GoalDetailFragment fragment) {
        return fragment.popup;
    }

    public static final void callSendGoalAction(GoalDetailFragment fragment, String goalsId, String action) {
        fragment.sendGoalAction(goalsId, action);
    }

    public static final void callDeleteGoal(GoalDetailFragment fragment, String goalsId) {
        fragment.sendDeleteGoal(goalsId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics module view once per fragment creation.
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003820");
        Bundle args = getArguments();
        if (args != null) {
            isFromCheckIn = args.getBoolean("IS_FROM_CHECK_IN");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so observers can anchor snackbars to it.
        rootView = inflater.inflate(R.layout.goal_detail_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Check-in hosts set the title only on tablets; every other host always sets it.
        if (isFromCheckIn) {
            if (AppshellConfiguration.getInstance().isTabletLayout()) {
                showActivityMessage(ResourceUtil.getResources().getString(R.string.res_goalDetail), true);
            }
        } else {
            showActivityMessage(ResourceUtil.getResources().getString(R.string.res_goalDetail), true);
        }
        // The indicator stays up until the detail result arrives, or is closed at once when there
        // is no goal id.
        activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
        // The view model is scoped to this fragment, so its LiveData outlives a recreated view.
        goalDetailVM = ViewModelProviders.of(this, GoalDetailViewModelFactory.Companion.provide(GoalDetailRepository.instance)).get(GoalDetailViewModel.class);
        // The cache lookup needs getView(), which is set by now because onCreateView has returned.
        SwipeRefreshLayout goalDetailSwipeRefresh = (SwipeRefreshLayout) findCachedViewById(com.garrinix.spc.R.id.goalDetailSwipeRefresh);
        goalDetailSwipeRefresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        goalDetailSwipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.drop_class_grey_dark_color));

        // The swipe layout is not used for pull-to-refresh. It starts disabled and serves only as
        // the loading indicator for the next comment page, which the scroll listener turns on.
        goalDetailSwipeRefresh.setRefreshing(false);
        goalDetailSwipeRefresh.setEnabled(false);

        Bundle args = getArguments();
        String argGoalId = args != null ? args.getString("GoalId") : null;
        // A missing id becomes the empty string, so both cases take the early return below.
        final String goalId = argGoalId == null ? "" : argGoalId;

        // Without an id nothing is fetched and no observer is registered; the list is hidden.
        if ("".equals(goalId)) {
            activity.dismissProgress();
            ((RecyclerView) findCachedViewById(com.garrinix.spc.R.id.rcViewGoalDetailList)).setVisibility(View.GONE);
            return;
        }

        // These two observers follow the view lifecycle, so they stop when the view is destroyed
        // and are registered again by the next onViewCreated.
        goalDetailVM.getGoalDetail().observe(getViewLifecycleOwner(), new Observer<Result<GoalDetailResponse>>() {
            @Override
            public void onChanged(Result<GoalDetailResponse> resource) {
                // Each success rebuilds everything: a new row list, adapter and scroll listener.
                if (resource instanceof Result.Success) {
                    activity.dismissProgress();
                    // The data is used without a null check, so a success must carry a response.
                    GoalDetailResponse response = ((Result.Success<GoalDetailResponse>) resource).getData();
                    goalDetailData = new ArrayList<>();
                    GoalDetailResponse.GoalDetail.GoalStructure mGoalStructure = null;
                    GoalDetailResponse.GoalDetail.GoalAssociation mGoalAssociation = null;
                    GoalDetailResponse.GoalDetail.GoalBasic mGoal = null;

                    GoalDetailResponse.GoalDetail mGoalDetail = response.getGoalDetail();
                    if (mGoalDetail != null) {
                        mGoalStructure = mGoalDetail.getGoalStructure();
                        mGoalAssociation = mGoalDetail.getGoalAssociation();
                        mGoal = mGoalDetail.getGoalBasic();
                    }
                    // The header row carries only goal-level parts, and each progress row carries
                    // only its entry, with the other three fields null. When the response has no
                    // goal detail, the header still exists with all four fields null.
                    GoalDetailData goalDetailModel = new GoalDetailData(mGoalStructure, mGoalAssociation, mGoal, null);
                    // Publishes the header to the host once it has been resolved.
                    if (goalHostVM != null) {
                        goalHostVM.getResult().postValue(goalDetailModel);
                    }
                    goalDetailData.add(goalDetailModel);
                    if (mGoalDetail != null) {
                        // Progress rows keep the order the response gives them.
                        Iterable<GoalDetailResponse.GoalDetail.GoalProgress> mOrderedList = mGoalDetail.getGoalProgress();
                        if (mOrderedList != null) {
                            for (GoalDetailResponse.GoalDetail.GoalProgress progress : mOrderedList) {
                                GoalDetailData goalDetailModel2 = new GoalDetailData(null, null, null, progress);
                                goalDetailData.add(goalDetailModel2);
                            }
                        }
                    }
                    // This fragment acts as both the activity click listener and the detail
                    // listener of the adapter.
                    goalDetailAdapter = new GoalDetailAdapter(goalDetailData, activity, GoalDetailFragment.this, GoalDetailFragment.this);
                    RecyclerView rcViewGoalDetailList = (RecyclerView) findCachedViewById(com.garrinix.spc.R.id.rcViewGoalDetailList);
                    rcViewGoalDetailList.setHasFixedSize(true);
                    rcViewGoalDetailList.setLayoutManager(new LinearLayoutManager(activity));
                    rcViewGoalDetailList.setAdapter(goalDetailAdapter);
                    // The scroll listener gets this load's list, so later pages are appended to
                    // the same list the adapter shows.
                    rcViewGoalDetailList.setOnScrollListener(new GoalScrollListener(goalDetailData));
                } else if (resource instanceof Result.Error) {
                    activity.dismissProgress();
                    activity.showSnackbar(5000, ResourceUtil.getResources().getString(R.string.res_someProbOccurred), rootView);
                }
            }
        });

        // Handles a page fetched by the scroll listener. On success or error the swipe indicator
        // is turned off and disabled, which lets the scroll listener fetch again.
        goalDetailVM.getComments().observe(getViewLifecycleOwner(), new Observer<Result<? extends ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>>>() {
            @Override
            public void onChanged(Result<? extends ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>> result) {
                if (result instanceof Result.Success) {
                    ArrayList<GoalDetailResponse.GoalDetail.GoalProgress> orderedList =
                            (ArrayList<GoalDetailResponse.GoalDetail.GoalProgress>) ((Result.Success) result).getData();
                    for (GoalDetailResponse.GoalDetail.GoalProgress progress : orderedList) {
                        GoalDetailData goalDetailModel2 = new GoalDetailData(null, null, null, progress);
                        // Appending in place also grows the list the scroll listener holds, so its
                        // next end-of-list check uses the new size.
                        goalDetailData.add(goalDetailModel2);
                    }
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(com.garrinix.spc.R.id.goalDetailSwipeRefresh);
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(false);
                    // The whole list is rebound, not just the new rows.
                    goalDetailAdapter.notifyDataSetChanged();
                } else if (result instanceof Result.Error) {
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(com.garrinix.spc.R.id.goalDetailSwipeRefresh);
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setEnabled(false);
                }
            }
        });

        // The fetch and the save observer are skipped when the inherited destroyed flag is set.
        if (!destroyed) {
            // First detail fetch; its result arrives through the detail observer above.
            goalDetailVM.fetchGoalDetail(goalId);
            // This observer uses the fragment's own lifecycle rather than the view's, so it stays
            // active for as long as the fragment lives, including between views.
            goalDetailVM.getSaveProgressResult().observe(this, new Observer<Result<String>>() {
                @Override
                public void onChanged(Result<String> result) {
                    if (result instanceof Result.Success) {
                        Result.Success<String> success = (Result.Success<String>) result;
                        // The payload is compared with action names such as mark_complete,
                        // delete_goal and mark_archive, the same strings this fragment sends.
                        String genericType = success.getData();
                        // Only mark_complete is recorded for analytics; every action continues to
                        // the handling below.
                        switch (genericType) {
                            case "mark_complete":
                                AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003822");
                                break;
                            default:
                                break;
                        }
                        // Outside check-in the host view model is resolved lazily from getTargetFragment() on
                        // tablets or getParentFragment() on phones. It stays null if that fragment is null.
                        if (!isFromCheckIn) {
                            // Outside check-in, each successful save first shows a confirmation
                            // snackbar.
                            activity.showStyledSnackbar(-1, ResourceUtil.getResources().getString(R.string.res_goalsActionsUpdated), rootView);
                            if (goalHostVM == null) {
                                if (AppshellConfiguration.getInstance().isTabletLayout()) {
                                    Fragment frag = getTargetFragment();
                                    if (frag != null) {
                                        goalHostVM = ViewModelProviders.of(frag, getViewModelFactory()).get(GoalReviewViewModel.class);
                                    }
                                } else {
                                    Fragment frag = getParentFragment();
                                    if (frag != null) {
                                        goalHostVM = ViewModelProviders.of(frag, getViewModelFactory()).get(GoalReviewViewModel.class);
                                    }
                                }
                            }
                            // With a host, delete sets the host's flag and, on tablets only,
                            // leaves this screen. Every other action refetches the goal, which
                            // sends a fresh header to the host through the detail observer.
                            if (goalHostVM != null) {
                                if ("delete_goal".equals(success.getData())) {
                                    // Posts true so the host learns that this goal was deleted.
                                    goalHostVM.getFlag().postValue(Boolean.valueOf(true));
                                    if (AppshellConfiguration.getInstance().isTabletLayout()) {
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            activity.onBackPressed();
                                        }
                                    }
                                } else {
                                    goalDetailVM.fetchGoalDetail(goalId);
                                }
                            } else {
                                activity.dismissProgress();
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    activity.onBackPressed();
                                }
                            }
                        } else {
                            // From check-in an archive closes the progress indicator and calls
                            // back into getParentFragment() with (4, 4, null). The goal is still refetched for
                            // every action.
                            if ("mark_archive".equals(success.getData())) {
                                activity.dismissProgress();
                                Fragment targetFragment = getParentFragment();
                                if (targetFragment != null) {
                                    targetFragment.onActivityResult(4, 4, null);
                                }
                            }
                            goalDetailVM.fetchGoalDetail(goalId);
                        }
                    } else if (result instanceof Result.Error) {
                        activity.dismissProgress();
                        activity.showMessageDialog(((Result.Error) result).getError().getMessage());
                    }
                }
            });
        }
    }

    /**
     * Adapter callback for expanding text; the text is passed to the web view unchanged.
     */
    @Override
    public void viewMore(String text) {
        showWebPage2(text);
    }

    /**
     * Opens the text in a web view under the "data_webview" key. Tablet and check-in flows use the
     * activity's manager. Otherwise it uses the manager from getParentFragment() when it exists, else this
     * fragment's own getFragmentManager().
     */
    private void showWebPage2(String more) {
        Fragment f = new GenericWebViewFragment();
        Bundle bdl = new Bundle();
        bdl.putString("data_webview", more);
        f.setArguments(bdl);
        if (AppshellConfiguration.getInstance().isTabletLayout()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, f);
            }
        } else {
            if (isFromCheckIn) {
                FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), f);
            } else {
                if (getParentFragment() != null) {
                    Fragment targetFragment = getParentFragment();
                    if (targetFragment != null) {
                        FragmentManager fragmentManager = targetFragment.getFragmentManager();
                        if (fragmentManager != null) {
                            FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, f);
                        }
                    }
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, f);
                    }
                }
            }
        }
    }

    /**
     * Opens the learning item behind a tapped association, chosen by its type name. Course opens a
     * course detail. Curriculum and Certification both open CurrCertDetailFragment with the stored
     * user id, differing only in the fourth argument: true for Curriculum and false for
     * Certification. A null or unknown type does nothing.
     */
    @Override
    public void onItemClick(int position, GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning learningData) {
        BaseFragment fragment = null;
        // getItem() and getType() are used without checks, so every item must carry a type.
        String type = learningData.getItem().getType().getName();
        if (type != null) {
            switch (type) {
                case "Course": {
                    GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.Item.Reference reference = learningData.getItem().getReference();
                    if (reference != null) {
                        String id = reference.getId();
                        if (id != null) {
                            // Course needs only the id; the other arguments are fixed.
                            fragment = CourseDetailFragment.Companion.newInstance(id, false, null, false, false);
                        }
                    }
                    if (fragment != null) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, fragment);
                            }
                        }
                    }
                    break;
                }
                case "Curriculum": {
                    // Unlike Course, this type shows a loading indicator before the next screen is
                    // built.
                    activity.showLoading(activity.getString(R.string.res_loading));
                    GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.Item.Reference reference = learningData.getItem().getReference();
                    if (reference != null) {
                        String id = reference.getId();
                        if (id != null) {
                            // The user id is read from persistent storage under the userId key.
                            String userId = PersistentStorage.getInstance().getString("userId");
                            fragment = CurrCertDetailFragment.Companion.newInstance(id, userId, false, true, null, false);
                        }
                    }
                    if (fragment != null) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, fragment);
                            }
                        }
                    }
                    break;
                }
                case "Certification": {
                    activity.showLoading(activity.getString(R.string.res_loading));
                    GoalDetailResponse.GoalDetail.GoalAssociation.GoalLearning.Item.Reference reference = learningData.getItem().getReference();
                    if (reference != null) {
                        String id = reference.getId();
                        if (id != null) {
                            String userId = PersistentStorage.getInstance().getString("userId");
                            // Same as Curriculum except the fourth argument is false.
                            fragment = CurrCertDetailFragment.Companion.newInstance(id, userId, false, false, null, false);
                        }
                    }
                    if (fragment != null) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, fragment);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void showActions(List<GoalDetailResponse.GoalDetail.GoalBasic.GoalAction> actions, String goalsId, View v) {
        // A new popup replaces the previous one in the field that the listener dismisses.
        popup = new PopupMenu(activity, v);
        for (GoalDetailResponse.GoalDetail.GoalBasic.GoalAction goalAction : actions) {
            String actionKey = goalAction.getActionKey();
            if (actionKey == null) {
                continue;
            }
            switch (actionKey) {
                case "GOAL_MARKCOMPLETE":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_markComplete));
                    break;
                case "GOAL_MARKINACTIVE":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_onHold));
                    break;
                case "GOAL_MARKACTIVE":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_activate));
                    break;
                case "GOAL_ARCHIVED":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_archive));
                    break;
                case "GOAL_UNARCHIVED":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_unarchive));
                    break;
                case "GOAL_DELETE":
                    popup.getMenu().add(ResourceUtil.getResources().getString(R.string.res_delete));
                    break;
                default:
                    break;
            }
        }
        // The listener keeps the goal id and the anchor view for whichever action is chosen.
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this, goalsId, v));
        popup.show();
    }

    @Override
    public void markComplete(final String goalsId, View v) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(getResources().getString(R.string.res_markComplete));
        dialog.setMessage(getResources().getString(R.string.res_completeGoal));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();
                activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
                ArrayList<String> list = new ArrayList<>();
                list.add(goalsId);
                list.add("true");
                list.add("mark_complete");
                goalDetailVM.saveProgress(list);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.res_cancel), new DismissAndShowListener(dialog, v));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();
                activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
                ArrayList<String> list = new ArrayList<>();
                list.add(goalsId);
                list.add("false");
                list.add("mark_complete");
                goalDetailVM.saveProgress(list);
            }
        });
        // Only taps outside are blocked; the buttons still close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void trackProgress(final String progress, final String actualStatus, final String goalsId) {
        if (actualStatus.equals(ResourceUtil.getResources().getString(R.string.res_active))) {
            showTrackProgressDialog(progress, actualStatus, goalsId);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(ResourceUtil.getResources().getString(R.string.res_confirm));
            builder.setMessage(ResourceUtil.getResources().getString(R.string.res_edit_goal_on_hold));
            // Back and outside taps cannot cancel this confirmation; only Yes or Cancel closes it.
            builder.setCancelable(false);
            builder.setPositiveButton(ResourceUtil.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showTrackProgressDialog(progress, actualStatus, goalsId);
                }
            });
            builder.setNegativeButton(ResourceUtil.getResources().getString(R.string.res_cancel), DismissListener.INSTANCE);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Shows a dialog to edit the progress value with a required comment. Save sends five entries
     * in order: goalsId, progress text, comment, actualStatus, then "track_progress".
     */
    private void showTrackProgressDialog(String progress, final String actualStatus, final String goalsId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View mGoalDialogView = LayoutInflater.from(activity).inflate(R.layout.goal_detail_track_progress, null, false);
        // Right-to-left locales get a mirrored dialog, as set by the is_right_to_left resource.
        if (ResourceUtil.getResources().getBoolean(R.bool.is_right_to_left)) {
            mGoalDialogView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        builder.setView(mGoalDialogView);
        final AlertDialog dialog = builder.create();

        final EditText edtProgress = (EditText) mGoalDialogView.findViewById(R.id.goal_detail_progress_percent);
        // Starts with the current progress; the field's text is later sent as typed, without
        // parsing.
        edtProgress.setText(progress);
        SpannableStringBuilder hintBuilder = new SpannableStringBuilder();
        hintBuilder.append(ResourceUtil.getResources().getString(R.string.res_writeComment));
        // The span covers only the appended " *", so only the asterisk turns red. For example,
        // with a 7-character label the span runs from 7 to 9.
        int start = hintBuilder.length();
        hintBuilder.append(" *");
        int end = hintBuilder.length();
        hintBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final EditText edtComment = (EditText) mGoalDialogView.findViewById(R.id.goal_detail_progress_comment);
        edtComment.setHint(hintBuilder);
        // The watcher enables Save only while the comment has text.
        edtComment.addTextChangedListener(new ProgressTextWatcher(mGoalDialogView));
        ((TextView) mGoalDialogView.findViewById(R.id.btn_goal_detail_progress_cancel)).setOnClickListener(new DismissButtonListener(dialog));
        ((TextView) mGoalDialogView.findViewById(R.id.btn_goal_detail_progress_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = edtComment.getText().toString();
                // The check is repeated here, so an empty comment saves nothing even if Save is
                // clicked.
                if (comment.length() > 0) {
                    dialog.dismiss();
                    activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
                    String progressedit = edtProgress.getText().toString();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(goalsId);
                    list.add(progressedit);
                    list.add(comment);
                    list.add(actualStatus);
                    list.add("track_progress");
                    goalDetailVM.saveProgress(list);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends a two-entry list, goal id then action name, for example [id, "mark_archive"]. The
     * result comes back through the save-progress observer.
     */
    private void sendGoalAction(String goalsId, String action) {
        activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
        ArrayList<String> goalModel = new ArrayList<>();
        goalModel.add(goalsId);
        goalModel.add(action);
        goalDetailVM.saveProgress(goalModel);
    }

    /**
     * Uses the same two-entry shape with delete_goal; the save observer then flags the host or
     * leaves the screen.
     */
    private void sendDeleteGoal(String goalsId) {
        activity.showProgress(ResourceUtil.getResources().getString(R.string.res_pleaseWait));
        ArrayList<String> goalModel = new ArrayList<>();
        goalModel.add(goalsId);
        goalModel.add("delete_goal");
        goalDetailVM.saveProgress(goalModel);
    }

    /**
     * Emptying the cache keeps later lookups from returning views of a destroyed hierarchy.
     */
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old hierarchy, so they are dropped here.
        clearFindViewByIdCache();
    }

    /**
     * Returns null while getView() is null, without caching. A lookup that finds no view caches null,
     * and the next call repeats the search.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Loads the next comment page once scrolling stops with the last row visible. The
     * enabled state of the swipe layout marks a fetch in flight, so repeated idle events don't
     * fetch again until the comments observer disables it.
     */
    public final class GoalScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The list this listener checks and pages from; it is the list the adapter was built with
         * for that load.
         */
        private final List<GoalDetailData> goalDetailData;

        public GoalScrollListener(List<GoalDetailData> goalDetailData) {
            this.goalDetailData = goalDetailData;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only when scrolling comes to rest, not on each scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Example: with a header and 10 progress rows the size is 11, so the check passes
                // once position 10 is visible.
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == goalDetailData.size() - 1) {
                    final SwipeRefreshLayout goalDetailSwipeRefresh = (SwipeRefreshLayout) findCachedViewById(com.garrinix.spc.R.id.goalDetailSwipeRefresh);
                    if (!goalDetailSwipeRefresh.isEnabled()) {
                        DebugLog.logLong("ListScroller", "scroll state changed");
                        // The page is keyed by the last row's progress id. If the last row is the
                        // header, nothing is fetched and the indicator stays off.
                        GoalDetailResponse.GoalDetail.GoalProgress lastProgress = goalDetailData.get(goalDetailData.size() - 1).getGoalProgress();
                        String finalgoalId;

                        if (lastProgress != null) {
                            finalgoalId = lastProgress.getId();
                        } else {
                            finalgoalId = null;
                        }

                        if (finalgoalId != null) {
                            // Moves the swipe layout's second child to the configured offset
                            // before the indicator is turned on.
                            positionRefreshView(goalDetailSwipeRefresh.getChildAt(1));
                            // Enabling and refreshing are posted to the view's queue, while the
                            // fetch below starts at once.
                            goalDetailSwipeRefresh.post(new Runnable() {
                                @Override
                                public void run() {
                                    goalDetailSwipeRefresh.setEnabled(true);
                                    goalDetailSwipeRefresh.setRefreshing(true);
                                }
                            });
                            // The comments observer appends the page and then turns the indicator
                            // off again.
                            goalDetailVM.fetchComments(finalgoalId);
                        }
                    }
                }
            }
        }

        /**
         * Centres the view horizontally in the swipe layout and places its top at a string
         * resource value scaled by screen density. Example: offset 40 at density 2.0 gives top 80;
         * with layout width 1080 and view width 100, the view spans x 490 to 590. A non-numeric
         * resource makes parseFloat throw.
         */
        private void positionRefreshView(View view) {
            String swipeRefreshTopOffset = ResourceUtil.getResources().getString(R.string.swipeRefreshPositionWorkspace);
            // The int cast truncates, for example 40.5 × 1.5 = 60.75 gives 60.
            int top = (int) (Float.parseFloat(swipeRefreshTopOffset) * activity.getScreenDensity());
            int width = ((SwipeRefreshLayout) findCachedViewById(com.garrinix.spc.R.id.goalDetailSwipeRefresh)).getMeasuredWidth();
            // Measured sizes are used, so this relies on a layout pass having measured both views.
            int defaultImageSize = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(width / 2 - defaultImageSize / 2, top, width / 2 + defaultImageSize / 2, top + height);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * These argument keys must match the ones read in onCreate() and onViewCreated.
         */
        public final GoalDetailFragment newInstance(boolean isFromCheckIn_, String goalId) {
            Bundle args = new Bundle();
            args.putBoolean("IS_FROM_CHECK_IN", isFromCheckIn_);
            // A null goalId is read back as empty, and the fragment then hides its list.
            args.putString("GoalId", goalId);
            GoalDetailFragment fragment = new GoalDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

}
