/*
 * Shows a paged list of recommended content for one endpoint, titled from a ribbon type and
 * interest name passed as arguments. onCreate copies the arguments into fields and onCreateView
 * inflates the list layout. onActivityCreated obtains the view model, wires the adapter and
 * clicks, and hands over the endpoint; the view model's paged data and status then drive the list,
 * progress bar and error snackbar. Item taps open a detail screen and action taps open a player,
 * both targeting this fragment. A matching result reloads the list and is passed further up.
 */
package app.lxp.recommendations;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.Injectable;
import app.lxp.adapter.RibbonAdapter;
import app.lxp.detail.ContentDetailFragment;
import app.lxp.player.LxpContentPlayerFragment;
import app.lxp.ribbon.RibbonTextFormatter;
import app.network.resource.Status;
import app.network.resource.ViewUtilsKt;
import app.timeline.ribbon.LxpContentModel;
import app.ui.fragment.BaseFragment;
import com.garrinix.spc.binding.LxpContentListFragmentBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import ribbon.paging.status.ApiStatus;

import androidx.paging.PagedList;

import java.util.HashMap;

public final class RecommendationsFragment extends BaseFragment implements Injectable {
    public static final Companion Companion = new Companion();
    /**
     * Public so it can be assigned from outside before onActivityCreated, which passes it to
     * ViewModelProviders to build the view model.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private RecommendationsViewModel viewModel;
    private LxpContentListFragmentBinding binding;
    /**
     * Endpoint, ribbon type and interest name are copied from the arguments in onCreate and
     * default to an empty string when absent.
     */
    private String endPointUrl;
    private String ribbonType;
    private String interestName;
    private RibbonAdapter adapter;
    /**
     * Stays null until something creates the map; clearViewCache then does nothing.
     */
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone; onCreateView and onActivityCreated check this flag, and only
        // onCreate resets it.
        this.destroyed = true;
        this.clearViewCache();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.destroyed = false;
        Bundle arguments = this.getArguments();
        String emptyValue = "";
        String endPoint;
        // A missing arguments bundle and a missing key both yield an empty string, which later
        // makes onActivityCreated treat the endpoint as blank and leave the screen.
        if (arguments == null || (endPoint = arguments.getString("ENDPOINT_URL")) == null) {
            endPoint = "";
        }
        this.endPointUrl = endPoint;
        Bundle ribbonArguments = this.getArguments();
        String ribbon;
        if (ribbonArguments == null || (ribbon = ribbonArguments.getString("RIBBON_TYPE")) == null) {
            ribbon = "";
        }
        this.ribbonType = ribbon;
        Bundle interestArguments = this.getArguments();
        if (interestArguments != null) {
            String interest = interestArguments.getString("INTEREST_NAME");
            if (interest != null) {
                emptyValue = interest;
            }
        }
        // For example, arguments holding only RIBBON_TYPE leave endPointUrl and interestName as
        // empty strings.
        this.interestName = emptyValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only after onCreate; if the view is recreated after onDestroyView without a new
        // onCreate, the earlier binding and its root are returned again.
        if (!this.destroyed) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.lxp_content_list_fragment, container, false);
            this.binding = (LxpContentListFragmentBinding) inflated;
        }
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.showActivityMessage(getString(R.string.recommendations), true);
        // Setup runs only while the flag is false, so the adapter and observers are created once
        // per onCreate even if the view is built again.
        if (!this.destroyed) {
            // Scoped to this fragment, so the same view model survives configuration changes of
            // this fragment.
            ViewModel model = ViewModelProviders.of(this, this.viewModelFactory).get(RecommendationsViewModel.class);
            this.viewModel = (RecommendationsViewModel) model;

            TextView titleView = this.binding.messageText;
            RibbonTextFormatter formatter = RibbonTextFormatter.INSTANCE;
            Context context = this.binding.getRoot().getContext();
            String label = formatter.getRibbonLabel(this.ribbonType, this.interestName, context);
            titleView.setText(label);
            RibbonAdapter.ItemClickHandler clickHandler = new RibbonAdapter.ItemClickHandler() {
                @Override
                public void onItemClick(LxpContentModel item) {
                    FragmentActivity activity = RecommendationsFragment.this.getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            // The detail screen gets this fragment as target with request code
                            // 2305, so a result it sends back reaches onActivityResult here.
                            Fragment detailFragment = ContentDetailFragment.Companion.newInstance(item.getContentInvId());
                            detailFragment.setTargetFragment(RecommendationsFragment.this, 2305);
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, detailFragment);
                        }
                    }
                }

                @Override
                public void onActionClick(LxpContentModel item) {
                    Fragment playerFragment = LxpContentPlayerFragment.Companion.newInstance(item);
                    playerFragment.setTargetFragment(RecommendationsFragment.this, 2305);
                    // Uses the manager that holds this fragment, whereas item clicks use the
                    // activity's support manager.
                    FragmentManager fm = RecommendationsFragment.this.getFragmentManager();
                    if (fm != null) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(fm, playerFragment);
                    }

                    // Right after opening the player, reports resultCode -1, the value of
                    // Activity.RESULT_OK, to this fragment's own target with its stored request
                    // code.
                    Fragment parentfrag = RecommendationsFragment.this.getTargetFragment();
                    if (parentfrag != null) {
                        parentfrag.onActivityResult(RecommendationsFragment.this.getTargetRequestCode(), -1, null);
                    }

                }
            };
            this.adapter = new RibbonAdapter(clickHandler);

            RecyclerView recyclerView = this.binding.listRecyclerView;
            // List layout gives one column; otherwise items are laid out in a two-column grid.
            recyclerView.setLayoutManager(AppshellConfiguration.getInstance().isListLayout() ? new LinearLayoutManager(this.binding.getRoot().getContext()) : new GridLayoutManager(this.binding.getRoot().getContext(), 2));
            recyclerView.setAdapter(this.adapter);

            // isBlank also treats whitespace-only strings as empty; then the fragment shows an
            // error and backs out, and the view model never receives an endpoint, so no observers
            // are attached.
            if (kotlin.text.StringsKt.isBlank(this.endPointUrl)) {
                this.showToast(getString(R.string.res_something_went_wrong), true);
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            } else {
                // The view model's transformations run only once the observers below become
                // active, and they pick up this stored endpoint then.
                this.viewModel.getEndPointUrl().setValue(this.endPointUrl);

                // Observers are tied to the fragment's lifecycle, not the view's, so they stay
                // registered until the fragment itself is destroyed.
                this.viewModel.getApiStatus().observe(this, new Observer<ApiStatus>() {
                    @Override
                    public final void onChanged(ApiStatus apiStatus) {
                        Status status = apiStatus.getStatus();
                        ProgressBar progressBar;
                        // LOADING shows the spinner, SUCCESS hides it, and ERROR hides it and
                        // shows a long snackbar; any other status leaves the view as is.
                        switch (status) {
                            case LOADING:
                                progressBar = RecommendationsFragment.this.binding.progressBar;
                                progressBar.setVisibility(View.VISIBLE);
                                break;
                            case SUCCESS:
                                progressBar = RecommendationsFragment.this.binding.progressBar;
                                progressBar.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                progressBar = RecommendationsFragment.this.binding.progressBar;
                                progressBar.setVisibility(View.GONE);
                                View root = RecommendationsFragment.this.binding.getRoot();
                                String message = RecommendationsFragment.this.getString(R.string.res_something_went_wrong);
                                ViewUtilsKt.showSnack(root, message, Snackbar.LENGTH_LONG, false);
                                break;
                            default:
                                break;
                        }

                    }
                });

                this.viewModel.getDetailData().observe(this, new Observer<PagedList<LxpContentModel>>() {
                    @Override
                    public final void onChanged(PagedList<LxpContentModel> pagedList) {
                        RecommendationsFragment.this.adapter.submitList(pagedList);
                    }
                });
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2306 for request 2305 counts. Re-setting the same endpoint makes the
        // view model fetch a fresh paginated result, and the same codes are forwarded to this
        // fragment's own target so screens further up can refresh too.
        if (resultCode == 2306 && requestCode == 2305) {
            MutableLiveData<String> endPoint = this.viewModel.getEndPointUrl();
            endPoint.setValue(this.endPointUrl);
            Fragment targetFragment = this.getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(2305, 2306, null);
            }
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Companion {
        /**
         * Stores the three values under the keys onCreate reads; a null value there becomes an
         * empty string in onCreate.
         */
        public final RecommendationsFragment newInstance(String endPointUrl, String ribbonType, String interestName) {
            RecommendationsFragment fragment = new RecommendationsFragment();
            Bundle arguments = new Bundle();
            arguments.putString("ENDPOINT_URL", endPointUrl);
            arguments.putString("RIBBON_TYPE", ribbonType);
            arguments.putString("INTEREST_NAME", interestName);
            fragment.setArguments(arguments);

            return fragment;
        }

        private Companion() {
        }
    }
}
