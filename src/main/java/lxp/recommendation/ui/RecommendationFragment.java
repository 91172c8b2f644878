/*
 * Hosts the recommendations screen: content ribbons, personal recommendation ribbons and interest
 * chips, all fed by LiveData of a RibbonViewModel obtained in onActivityCreated. contentObserver
 * wraps the server ribbons between in-progress and completed ribbons and posts them as ribbon-meta
 * state; ribbonObserver loads each ribbon's items, and contentDetailsObserver writes them into
 * that same metadata and posts it again, so every post resubmits the adapter. timObserver draws
 * the recommendation ribbons. Screens opened with request code 2305 can return result 2306, which
 * rebuilds this fragment through the refresh trigger.
 */
package lxp.recommendation.ui;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.binding.ActivityListBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.request.VideoChannelRequest;
import com.garrinix.spc.response.ChannelDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PersistentStorage;
import com.garrinix.util.ResourceUtil;

import app.ui.fragment.BaseFragment;
import app.bootstrap.Injectable;
import app.network.resource.Resource;
import app.network.resource.ViewUtilsKt;
import app.opengraph.ImageMessageCallback;
import app.opengraph.VideoListFragment;
import app.group.detail.GroupDetailFragment;
import app.timeline.ribbon.LxpContentEndPointModel;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.RibbonMetaModel;
import app.timeline.ribbon.RibbonMetaModel.RibbonMeta;
import app.timeline.ribbon.TimRecommendationItem;
import app.timeline.ribbon.TimRibbonModel;
import app.lxp.adapter.RibbonParentAdapter;
import app.lxp.adapter.TimRibbonParentAdapter;
import app.lxp.detail.ContentDetailFragment;
import app.lxp.recommendations.RecommendationsFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.metime.interest.MeTimeInterestFragment;
import app.profile.ProfileFragment;
import app.myinterest.MyInterestFragment;
import app.tim.list.TimListFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.cert.detail.CurrCertDetailFragment;
import assess.skill.ui.SkillDetailFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecommendationFragment extends BaseFragment implements Injectable {

    /**
     * Holds the factory method and the per-device sizes that the observers in this package read.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set just before opening a recommendation or a see-all list; onResume consumes it and reloads
     * recommendations once on return.
     */
    private boolean shouldRefresh;
    /**
     * Stays true when no arguments are given; it is passed to showActivityMessage and copied into
     * the new instance the refresh trigger creates.
     */
    private boolean isUpNavigation = true;

    /**
     * Package-visible so InterestObserver can reach the inflated views; set in onCreateView and
     * kept across view recreation while destroyed stays true.
     */
    ActivityListBinding binding;
    /**
     * Assigned in onActivityCreated, which the fragment lifecycle runs before onResume and before
     * any observer registered there can fire.
     */
    RibbonViewModel viewModel;
    private RibbonParentAdapter lxpRibbonParentAdapter;
    private TimRibbonParentAdapter timRibbonParentAdapter;

    /**
     * Must be assigned before onActivityCreated, which hands it to ViewModelProviders to build or
     * reuse the RibbonViewModel.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * These three sizes are fixed once at class load by the static block below, from the device's
     * tablet flag.
     */
    private static final int lxpStripSpan;
    private static final int timStripSpan;
    private static final int chipSplitThreshold;


    public RecommendationFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog still showing when the screen comes back.
        hideProgressDialog();
        // Reloads only after a click set shouldRefresh; clearing the flag first means a later
        // resume without another click does not reload again.
        if (viewModel.isRibbonEnabled() && shouldRefresh) {
            shouldRefresh = false;
            viewModel.getRecommendationsTrigger().setValue(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone, so a later onCreateView without a new onCreate skips inflation
        // and onActivityCreated skips setup, reusing the existing binding and observers.
        destroyed = true;
        // Cached views belong to the destroyed hierarchy; without clearing, findCachedView would
        // hand them back.
        clearFindViewByIdCache();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs even when setup is skipped, so the title and up arrow come back every time the view
        // is shown.
        showActivityMessage(getString(R.string.recommendations), isUpNavigation);

        // Setup runs only after a fresh onCreate; otherwise the adapters, listeners and observers
        // registered earlier are kept.
        if (!destroyed) {
            // Scoped to this fragment, so the fresh instance the refresh trigger creates gets its
            // own view model.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(RibbonViewModel.class);
            binding.setViewModel(viewModel);

            //lxp
            lxpRibbonParentAdapter = new RibbonParentAdapter(new RibbonParentAdapter.ClickHandler() {

                @Override
                public void onItemSelected(LxpContentModel item, RibbonMeta ribbonMeta) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item,"item");
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ribbonMeta,"ribbonMeta");
                    FragmentActivity activity = getActivity();
                    // A null activity means the fragment is detached, and the click is then
                    // dropped; the other handlers guard the same way.
                    if (activity != null) {
                        // Opens the full list for the chosen ribbon from its unpaginated endpoint,
                        // its ribbon type and its interest name.
                        Fragment fragment = RecommendationsFragment.Companion.newInstance(ribbonMeta.getEndpoint(), ribbonMeta.getRibbonType(), ribbonMeta.getInterestName());
                        fragment.setTargetFragment(RecommendationFragment.this, 2305);
                        FragmentManager fm = activity.getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "it.supportFragmentManager");
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                    }
                }

                @Override
                public void onItemLongClick(LxpContentModel item) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item,"item");
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            Fragment fragment = ContentDetailFragment.Companion.newInstance(item.getContentInvId());
                            fragment.setTargetFragment(RecommendationFragment.this, 2305);
                            // open content detail
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                        }
                    }
                }

                @Override
                public void onItemClick(LxpContentModel item) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item,"item");
                    // Unlike the other handlers, this one uses this fragment's own fragment
                    // manager rather than the activity's.
                    Fragment fragment = LxpContentPlayerFragment.Companion.newInstance(item);
                    fragment.setTargetFragment(RecommendationFragment.this, 2305);
                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        // open player
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                    }
                }
            });
            // Looked up through findCachedView, which needs getView() to return the root; that
            // holds once onCreateView has returned.
            RecyclerView recyclerView = (RecyclerView) findCachedView(com.garrinix.spc.R.id.lxpStripRecyclerView);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "lxpStripRecyclerView");
            recyclerView.setAdapter(lxpRibbonParentAdapter);

            // Fired from onActivityResult; it pops one back-stack entry and adds a fresh instance
            // with the same up-navigation flag, rebuilding the screen from scratch.
            viewModel.getRefreshTrigger().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean refresh) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            Fragment fragment = RecommendationFragment.Companion.newInstance(isUpNavigation);
                            FragmentUtilsKt.popBackStack(fm);
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                        }
                    }
                }
            });

            // All four observers use the fragment, not its view, as lifecycle owner, so they must
            // be registered only once per onCreate, which the destroyed guard ensures.
            viewModel.getInterestList().observe(this, tagsObserver);
            viewModel.getRibbonMeta().observe(this, contentObserver);
            viewModel.getRecommendations().observe(this, timObserver);
            // ribbonObserver listens to the state that both contentObserver and
            // contentDetailsObserver write, so each write resubmits the ribbon adapter.
            viewModel.getRibbonMetaState().observe(this, ribbonObserver);

            // Take user to metime interests
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            Fragment fragment = MeTimeInterestFragment.Companion.newInstance(false, true,null);
                            fragment.setTargetFragment(RecommendationFragment.this, 2305);
                            // open interest screen
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                        }
                    }
                }
            });

            binding.countText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            Fragment fragment = MyInterestFragment.Companion.newInstance();
                            fragment.setTargetFragment(RecommendationFragment.this, 2305);
                            // open my interest screen
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, fragment);
                        }
                    }
                }
            });


            // Tapping a recommendation asks to discard it, while onDismissClick opens it and
            // relies on shouldRefresh for the reload on return.
            timRibbonParentAdapter = new TimRibbonParentAdapter(new TimRibbonParentAdapter.TimClickHandler() {
                @Override
                public void onItemClick(TimRecommendationItem item) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
                    // Dismiss the recommendation

                    View root = binding.getRoot();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                    Context context = root.getContext();
                    // The dialog is built on the root view's context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setPositiveButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface di, int which) {
                            // Delete the recommendation
                            saveInterest(item.getRecommendationId());
                            di.dismiss();
                        }
                    });
                    // Cancel uses the shared DismissClickListener, which only closes the dialog.
                    builder.setNegativeButton(getString(R.string.res_cancel), DismissClickListener.INSTANCE);
                    AlertDialog dialog = builder.create();
                    dialog.setTitle(getString(R.string.discard_recommendation));
                    dialog.setMessage(getString(R.string.confirm_recommendation_removal));
                    // Not cancelable, so back presses and outside taps cannot close it; only the
                    // two buttons do.
                    dialog.setCancelable(false);
                    dialog.show();
                }

                @Override
                public void onDismissClick(TimRecommendationItem item) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
                    // Flagged before navigating so onResume reloads recommendations when the user
                    // returns.
                    shouldRefresh = true;
                    openItem(item);
                }

                @Override
                public void onSeeAllClick(TimRibbonModel item) {
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
                    shouldRefresh = true;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "it.supportFragmentManager");
                        // The whole ribbon model is serialized to JSON with Gson and handed to the
                        // list screen as a string.
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, TimListFragment.Companion.newInstance(new Gson().toJson(item)));
                    }
                }
            });
            RecyclerView timRecyclerView = (RecyclerView) findCachedView(com.garrinix.spc.R.id.timStripRecyclerView);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(timRecyclerView, "timStripRecyclerView");
            timRecyclerView.setAdapter(timRibbonParentAdapter);

            // When this stored flag is true, the interest screen opens at once above this
            // fragment, through the same path as a tap on the action button.
            if (PersistentStorage.getInstance().getBoolean("CAN_USER_SELECT_INTEREST")) {
                // Take user to metime interest
                binding.actionButton.performClick();
            }
            // get the interests
            if (viewModel.isCompactEnabled()) {
                viewModel.getInterestsTrigger().setValue(true);
            } else {
                if(viewModel.isRibbonEnabled()) {
                    // Get the LXP recommendations first
                    viewModel.getRecommendationsTrigger().setValue(true);
                }
            }

            // Outside compact mode the divider and title stay hidden; timObserver hides them again
            // when recommendations arrive.
            if (!viewModel.isCompactEnabled()) {
                binding.divider.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so the first onCreateView after creation inflates the layout and
        // onActivityCreated runs setup.
        destroyed = false;
        Bundle arguments = getArguments();
        // Without arguments the flag keeps its true default; arguments lacking the key make
        // Bundle.getBoolean return false.
        if (arguments != null) {
            isUpNavigation = arguments.getBoolean("isUpNavigation");
        }

        AppshellConfiguration config = AppshellConfiguration.getInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        FeatureFlags __flags = config.getFuncBean();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(__flags, "AppshellConfiguration.getInstance().funcBean");
        // The two tracking flags are checked independently, so one creation may report both module
        // ids.
        if (__flags.isPageTrackingEnabled()) {
            AnalyticsUtil.INSTANCE.trackModule("syslv000000000003934");
        }
        AppshellConfiguration config3 = AppshellConfiguration.getInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config3, "AppshellConfiguration.getInstance()");
        FeatureFlags __flags3 = config3.getFuncBean();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(__flags3, "AppshellConfiguration.getInstance().funcBean");
        if (__flags3.isModuleTrackingEnabled()) {
            AnalyticsUtil.INSTANCE.trackModule("syslv000000000003803");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // When destroyed is still true from onDestroyView and no onCreate ran since, the existing
        // binding's root is returned instead of a new inflation.
        if (!destroyed) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater,
                    R.layout.recommendation_fragment, container, false);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.inflate(\u2026      false\n            )");
            binding = (ActivityListBinding) dataBinding;

        }

        return binding.getRoot();
    }

    /**
     * Builds and updates the interest chips, reading binding and findCachedView through this
     * fragment.
     */
    private final Observer<Resource<String[]>> tagsObserver = new InterestObserver<>(this);

    private final Observer<Resource<RibbonMetaModel>> contentObserver = new Observer<Resource<RibbonMetaModel>>() {
        @Override
        public final void onChanged(Resource<RibbonMetaModel> t) {
            switch (t.getStatus()) {
                case LOADING:
                    // The loading indicator shown here is cleared by hideProgressDialog at the end
                    // of both SUCCESS and ERROR.
                    showLoading();
                    break;
                // The in-progress ribbon (id "0") goes first and the completed ribbon (id "Z")
                // last, around the server ribbons, and both already carry a first-page endpoint.
                case SUCCESS:
                    // create a sticky item
                    RibbonMeta inProgressSticky = new RibbonMeta(
                            "/Skillway/api/common/lxp/content/getInProgressContent",
                            "0",
                            "",
                            "INPROGRESS",
                            null,
                            null,
                            "/Skillway/api/common/lxp/content/getInProgressContent?preferences=pageno:1,pagesize:" + Companion.getLxpStripSpan(),
                            48, null);
                    RibbonMeta completedSticky = new RibbonMeta(
                            "/Skillway/api/common/lxp/content/getCompletedContent",
                            "Z",
                            "",
                            "COMPLETED",
                            null,
                            null,
                            "/Skillway/api/common/lxp/content/getCompletedContent?preferences=pageno:1,pagesize:" + Companion.getLxpStripSpan(),
                            48, null);

                    ArrayList<RibbonMeta> list = new ArrayList<>();
                    list.add(inProgressSticky);
                    RibbonMetaModel data = t.getData();
                    if (data != null) {
                        List<RibbonMeta> ribbonList = data.getRibbonMeta();
                        if (ribbonList != null) {
                            for (RibbonMeta meta : ribbonList) {
                                // The first-page query is appended with & when the endpoint
                                // already has a query string, else with ?. Phone example:
                                // "/x/feed?id=3" becomes
                                // "/x/feed?id=3&preferences=pageno:1,pagesize:12", and "/x/feed"
                                // becomes "/x/feed?preferences=pageno:1,pagesize:12".
                                if (kotlin.text.StringsKt.contains(meta.getEndpoint(), "?", false)) {
                                    // The copy keeps meta's other fields and replaces only the
                                    // paginated endpoint, leaving the plain endpoint for the
                                    // full-list screen opened by onItemSelected.
                                    list.add(RibbonMeta.copy$default(meta, null, null, null, null, null, null, meta.getEndpoint() + "&preferences=pageno:1,pagesize:" + Companion.getLxpStripSpan(), 63, null));
                                } else {
                                    list.add(RibbonMeta.copy$default(meta, null, null, null, null, null, null, meta.getEndpoint() + "?preferences=pageno:1,pagesize:" + Companion.getLxpStripSpan(), 63, null));
                                }
                            }
                        }
                    }

                    list.add(completedSticky);

                    // The server's user progress info is carried over; null data still yields a
                    // model holding just the two fixed ribbons.
                    RibbonMetaModel ribbonMetaModel = new RibbonMetaModel(list, t.getData() != null ? t.getData().getUserProgressInfo() : null);
                    // Posting here drives ribbonObserver, which starts the per-ribbon loads.
                    viewModel.getRibbonMetaState().setValue(ribbonMetaModel);

                    ViewGroup constraintLayout = binding.itemList;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.itemList");
                    constraintLayout.setVisibility(View.VISIBLE);

                    // Recommendations are triggered after the metadata either succeeds or fails,
                    // so recommendation ribbons can appear even when content ribbons are
                    // unavailable.
                    if (viewModel.isRibbonEnabled()) {
                        viewModel.getRecommendationsTrigger().setValue(true);
                    }

                    hideProgressDialog();
                    break;
                case ERROR:
                    // Every section is hidden and the empty layout shows the
                    // temporarily-unavailable message with the error text; the recommendations
                    // load triggered below may reveal its own area again.
                    ViewGroup constraintLayout2 = binding.contentLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "binding.contentLayout");
                    constraintLayout2.setVisibility(View.GONE);

                    ViewGroup constraintLayout1 = binding.headerLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(constraintLayout1, "binding.headerLayout");
                    constraintLayout1.setVisibility(View.GONE);

                    ViewGroup summaryLayout = binding.itemList;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(summaryLayout, "binding.itemList");
                    summaryLayout.setVisibility(View.GONE);

                    ViewGroup footerLayout = binding.footerLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(footerLayout, "binding.footerLayout");
                    footerLayout.setVisibility(View.GONE);

                    ViewGroup secondListButton = binding.secondList;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(secondListButton, "binding.secondList");
                    secondListButton.setVisibility(View.GONE);


                    LinearLayout visitorsListButton = binding.emptyLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(visitorsListButton, "binding.emptyLayout");
                    visitorsListButton.setVisibility(View.VISIBLE);

                    TextView textView = binding.emptyText;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "binding.emptyText");
                    textView.setText(getString(R.string.recommendations_are_temporarily_unavailable));
                    TextView errorText = binding.errorText;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorText, "binding.errorText");
                    errorText.setVisibility(View.VISIBLE);

                    if (viewModel.isRibbonEnabled()) {
                        viewModel.getRecommendationsTrigger().setValue(true);
                    }

                    hideProgressDialog();
                    break;
            }
        }
    };

    private final Observer<RibbonMetaModel> ribbonObserver = new Observer<RibbonMetaModel>() {

        @Override
        public final void onChanged(RibbonMetaModel data) {
            // Loads start only while the adapter is empty; contentDetailsObserver posts this same
            // state again after each ribbon result, and without this guard every post would
            // restart all the loads.
            if (lxpRibbonParentAdapter.getItemCount() == 0) {
                List<RibbonMeta> ribbonList = data.getRibbonMeta();
                if (ribbonList != null) {
                    for (RibbonMeta meta : ribbonList) {
                        // Each ribbon loads its first page through its paginated endpoint, keyed
                        // by ribbon id so results can be matched back.
                        LiveData<Resource<LxpContentEndPointModel>> liveData = viewModel.loadRibbon(meta.getEndpointPaginated(), meta.getRibbonID());
                        // All ribbons share one contentDetailsObserver, which tells results apart
                        // by ribbon id.
                        liveData.observe(RecommendationFragment.this, contentDetailsObserver);
                    }

                }
            }

            // Clearing with null first makes the adapter take the list afresh, since later posts
            // carry the same list object with its ribbons changed in place.
            lxpRibbonParentAdapter.submitList(null);
            lxpRibbonParentAdapter.submitList(data.getRibbonMeta());
        }
    };


    private final Observer<Resource<LxpContentEndPointModel>> contentDetailsObserver = new Observer<Resource<LxpContentEndPointModel>>() {
        @Override
        public final void onChanged(Resource<LxpContentEndPointModel> t) {
            switch (t.getStatus()) {
                case SUCCESS:
                    // Results are merged in place into the current ribbon-meta state by matching
                    // each ribbon's id with the id in the response.
                    RibbonMetaModel data = viewModel.getRibbonMetaState().getValue();
                    if (data != null) {
                        List<RibbonMeta> ribbonList = data.getRibbonMeta();
                        if (ribbonList != null) {
                            for (RibbonMeta meta : ribbonList) {
                                LxpContentEndPointModel endPoint = t.getData();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(meta.getRibbonID(), endPoint != null ? (Object) endPoint.getRibbonId() : (Object) null)) {
                                    // found the ribbon so lets set lxpItems
                                    if (t.getData().getLxpContents() == null || t.getData().getLxpContents().isEmpty() ? true : false) {
                                        meta.setLxpItems(new ArrayList<LxpContentModel>());
                                        meta.setCellType(RibbonParentAdapter.ViewType.EMPTY);
                                    } else {
                                        meta.setLxpItems(t.getData().getLxpContents());
                                        meta.setCellType(RibbonParentAdapter.ViewType.NORMAL);
                                    }
                                }
                            }
                        }
                    }

                    // Posting the changed model again wakes ribbonObserver to resubmit it; its
                    // empty-adapter guard keeps this from starting new loads.
                    viewModel.getRibbonMetaState().setValue(data);

                    break;
                case ERROR:
                    data = viewModel.getRibbonMetaState().getValue();
                    if (data != null) {
                        List<RibbonMeta> ribbonList = data.getRibbonMeta();
                        if (ribbonList != null) {
                            for (RibbonMeta meta : ribbonList) {
                                // An error carries no data, so the failing ribbon is found by
                                // comparing its id with the resource message.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(meta.getRibbonID(), t.getMessage())) {
                                    // found the ribbon so lets set lxpItems
                                    meta.setLxpItems(new ArrayList<LxpContentModel>());
                                    meta.setCellType(RibbonParentAdapter.ViewType.ERROR);
                                }
                            }
                        }
                    }
                    viewModel.getRibbonMetaState().setValue(data);
                    break;
            }
        }
    };



    private final Observer<Resource<List<TimRibbonModel>>> timObserver = new Observer<Resource<List<TimRibbonModel>>>() {
        @Override
        public final void onChanged(Resource<List<TimRibbonModel>> t) {
            ViewGroup secondListButton;
            switch (t.getStatus()) {
                // Shows the footer, progress bar and second list so a spinner appears in the
                // recommendations area.
                case LOADING:

                    ViewGroup separatorLayout = binding.footerLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(separatorLayout, "binding.footerLayout");
                    separatorLayout.setVisibility(View.VISIBLE);

                    ProgressBar progressBar = binding.progressBar;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                    progressBar.setVisibility(View.VISIBLE);

                    secondListButton = binding.secondList;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(secondListButton, "binding.secondList");
                    secondListButton.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:

                    progressBar = binding.progressBar;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                    progressBar.setVisibility(View.GONE);

                    // Null and empty lists are handled alike: the recommendations area is hidden
                    // and, outside compact mode, the empty layout says recommendations are
                    // unavailable with no retry text.
                    if (t.getData() == null || t.getData().isEmpty()) {
                        separatorLayout = binding.footerLayout;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(separatorLayout, "binding.footerLayout");
                        separatorLayout.setVisibility(View.GONE);
                        progressBar = binding.progressBar;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                        progressBar.setVisibility(View.GONE);
                        secondListButton = binding.secondList;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(secondListButton, "binding.secondList");
                        secondListButton.setVisibility(View.GONE);

                        if (!viewModel.isCompactEnabled()) {
                            LinearLayout visitorsListButton = binding.emptyLayout;
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(visitorsListButton, "binding.emptyLayout");
                            visitorsListButton.setVisibility(View.VISIBLE);
                            TextView textView = binding.emptyText;
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "binding.emptyText");
                            textView.setText(getString(R.string.recommendations_are_unavailable));
                            TextView tryAgainLaterView = binding.errorText;
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tryAgainLaterView, "binding.errorText");
                            tryAgainLaterView.setVisibility(View.GONE);
                        }

                        // The adapter is cleared so ribbons from an earlier load do not stay on
                        // screen.
                        timRibbonParentAdapter.submitList(null);
                        // Each SUCCESS branch ends in its own break; without them execution would
                        // fall into the ERROR case and hide the list just shown.
                        break;
                    } else {

                        if (!viewModel.isCompactEnabled()) {
                            // hide separator
                            View separator = binding.divider;
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(separator, "binding.divider");
                            separator.setVisibility(View.GONE);
                            TextView titleText = binding.titleText;
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(titleText, "binding.titleText");
                            titleText.setVisibility(View.GONE);
                        }

                        timRibbonParentAdapter.submitList(t.getData());
                        break;
                    }

                // Differs from an empty result only in its message: temporarily unavailable, with
                // the error text shown.
                case ERROR:

                    separatorLayout = binding.footerLayout;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(separatorLayout, "binding.footerLayout");
                    separatorLayout.setVisibility(View.GONE);
                    progressBar = binding.progressBar;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "binding.progressBar");
                    progressBar.setVisibility(View.GONE);
                    secondListButton = binding.secondList;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(secondListButton, "binding.secondList");
                    secondListButton.setVisibility(View.GONE);

                    if (!viewModel.isCompactEnabled()) {

                        LinearLayout constraintLayout1 = binding.emptyLayout;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(constraintLayout1, "binding.emptyLayout");
                        constraintLayout1.setVisibility(View.VISIBLE);

                        TextView textView = binding.emptyText;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "binding.emptyText");
                        textView.setText(getString(R.string.recommendations_are_temporarily_unavailable));

                        TextView tryAgainLaterView = binding.errorText;
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tryAgainLaterView, "binding.errorText");
                        tryAgainLaterView.setVisibility(View.VISIBLE);

                    }
                    timRibbonParentAdapter.submitList(null);
                    break;
            }
        }
    };

    // open the screen for the item's type; other types load their activity details
    private void openItem(TimRecommendationItem item) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Types whose case ends in break (Blog, Link, File, Issue, Idea, Page) leave the
            // switch and reach the object-details load at the end; the others open their own
            // screen and return, and unlisted types do nothing.
            switch (item.getItemType()) {
                case "Blog":
                    break;
                case "Link":
                    break;
                case "Learning":
                    // The learning kind is chosen by substring of the item id, tested in this
                    // order: "cour" opens the course, "curra" the curriculum and "crtfy" the
                    // certification view; an id matching none opens nothing.
                    if(kotlin.text.StringsKt.contains(item.getItemId(), "cour", false)){
                        Fragment newFragment = CourseDetailFragment.Companion.newInstance(item.getItemId(), (short) 99, ResourceUtil.getResources().getString(R.string.res_notAvailable),false);
                        FragmentManager fm = activity.getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, newFragment);
                    }else if(kotlin.text.StringsKt.contains(item.getItemId(), "curra", false)){
                        //Launch the curriculum view
                        FragmentManager fm = activity.getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
                        // The fourth argument is true here and false for the certification below;
                        // both pass the stored user id.
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, (Fragment) CurrCertDetailFragment.Companion.newInstance(item.getItemId(), PersistentStorage.getInstance().getString("userId"),false, true, null, false));
                    }else if(kotlin.text.StringsKt.contains(item.getItemId(), "crtfy", false)) {
                        //Launch the cert view
                        FragmentManager fm = activity.getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, (Fragment) CurrCertDetailFragment.Companion.newInstance(item.getItemId(), PersistentStorage.getInstance().getString("userId"),false, false, null, false));
                    }
                    return;
                case "Group":
                    // The group screen gets a LearningItem whose only field set is the item id as
                    // key.
                    LearningItem grpBean = new LearningItem();
                    grpBean.setKey(item.getItemId());
                    FragmentManager fm = activity.getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm, (Fragment) GroupDetailFragment.newInstance(grpBean));
                    return;
                case "File":
                    break;
                case "Issue":
                    break;
                case "Idea":
                    break;
                case "Skill":
                    FragmentManager fm0 = activity.getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm0, "activity.supportFragmentManager");
                    FragmentUtilsKt.replaceInContainerWithBackStack(fm0, (Fragment) SkillDetailFragment.Companion.newInstance(PersistentStorage.getInstance().getString("userId"), item.getItemId(), false, false));
                    return;
                case "Page":
                    break;
                case "VideoChannel":
                    final AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
                    // Shows the shell's loading progress and returns before the object-details
                    // load.
                    configuration.getSpcActivity().showProgress(ResourceUtil.getResources().getString(R.string.res_loading));

                    final AppshellConfiguration config2 = AppshellConfiguration.getInstance();
                    SPCActivity spcActivity = config2.getSpcActivity();
                    final ImageMessageCallback imageMessageCallback = new ImageMessageCallback(spcActivity);
                    VideoChannelRequest cr = new VideoChannelRequest(item.getItemId(), new ChannelDetailParser(imageMessageCallback));
                    VideoListFragment.clearCache();
                    return;

                case "People":

                    FragmentManager fm2 = activity.getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fm2, "activity.supportFragmentManager");

                    FragmentUtilsKt.replaceInContainerWithBackStack(fm2, (Fragment) ProfileFragment.newInstance(item.getItemId(), false));
                    return;
                default:
                    return;
            }
            // Reached only from the break cases; each click registers a new
            // ActivityDetailsObserver with this fragment as owner.
            viewModel.loadObjectDetails(item.getItemId()).observe(this, new ActivityDetailsObserver(activity, this, item));
        }
    }

    private void saveInterest(String interestId) {
        // Sends the recommendation id to observeCapability; success fires the recommendations
        // trigger so the discarded item can drop out, and failure shows a long snackbar.
        viewModel.observeCapability(interestId).observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public final void onChanged(Resource<Boolean> it) {
                switch (it.getStatus()) {
                    case ERROR:
                        View root = binding.getRoot();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                        ViewUtilsKt.showSnack(root, getString(R.string.res_something_went_wrong), Snackbar.LENGTH_LONG, false);
                        break;
                    case LOADING:
                    default:
                        break;
                    case SUCCESS:

                        viewModel.getRecommendationsTrigger().setValue(true);
                        break;
                }

            }
        });
    }

    public void clearFindViewByIdCache() {
        // The map stays null until findCachedView first runs.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 2305 is the request code passed to every setTargetFragment call
        // in this package, and 2306 is the only result that rebuilds the screen.
        if (resultCode == 2306 && requestCode == 2305) {
            viewModel.getRefreshTrigger().setValue(true);
        }
    }

    // Access for the observer classes of this package.
    static void hideProgressDialogOf(RecommendationFragment fragment) {
        fragment.hideProgressDialog();
    }

    static void showLoadingOf(RecommendationFragment fragment) {
        fragment.showLoading();
    }

    public static final class Companion {
        public static RecommendationFragment newInstance$default(Companion companion, boolean isUpNavigation, int mask, Object marker) {
            // A set lowest mask bit means the caller left isUpNavigation out, so it falls back to
            // true.
            if ((mask & 1) != 0) {
                isUpNavigation = true;
            }

            return companion.newInstance(isUpNavigation);
        }

        public final RecommendationFragment newInstance(boolean isUpNavigation) {
            RecommendationFragment fragment = new RecommendationFragment();
            Bundle args = new Bundle();
            // The flag travels in the arguments bundle so onCreate can read it again when the
            // system recreates the fragment.
            args.putBoolean("isUpNavigation", isUpNavigation);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getTimStripSpan(){
            return timStripSpan;
        }

        public final int getChipSplitThreshold() {
            return chipSplitThreshold;
        }

        public final int getLxpStripSpan(){
            return lxpStripSpan;
        }
    }

    static {
        // Phones get ribbon pages and a recommendation span of 12, tablets 6; the chip threshold
        // is 39 on phones and 19 on tablets, allowing at most 40 or 20 chips.
        // AppshellConfiguration must be available when this class first loads, since a null
        // instance fails the check here.
        AppshellConfiguration config = AppshellConfiguration.getInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config, "AppshellConfiguration.getInstance()");
        lxpStripSpan = config.isTablet() ? 6 : 12;
        AppshellConfiguration config2 = AppshellConfiguration.getInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config2, "AppshellConfiguration.getInstance()");
        timStripSpan  = !config2.isTablet() ? 12 : 6;
        AppshellConfiguration config3 = AppshellConfiguration.getInstance();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(config3, "AppshellConfiguration.getInstance()");
        chipSplitThreshold = config3.isTablet() ? 19 : 39;
    }

    /**
     * Maps view ids to views found under the current root; cleared whenever the view is destroyed.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        // Created lazily on first lookup.
        if (viewCache == null) {
           viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists, null is returned and nothing is cached, so a later call
            // retries the lookup.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A missing id is stored as null, which the null check above treats as a miss, so it
            // is looked up again each time.
            viewCache.put(id, view);
        }
        return view;
    }

}
