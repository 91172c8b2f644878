/*
 * Shows one page of impressions in a RecyclerView, pages in more rows on scroll, and drives a
 * detail pane or full-screen pages from row taps. onCreate reads the list type and gets a
 * fragment-scoped ImpressionListViewModel. onActivityCreated builds the adapter, the scroll pager
 * and the swipe layout, then starts the first load for that type. Each load result goes through
 * createImpressionObserver, which fills the adapter and switches between the list and the empty
 * state. An activity-scoped PersonViewModel is shared with sibling fragments: its count value,
 * together with the list type, decides which list owns the shared detail holder. Its loading flag
 * marks when the holder must get the detail fragment back before a row is shown.
 */
package app.impression.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.async.Result;
import app.checklist.BusinessCardFragment;
import app.impression.ImpressionScreenState;
import app.impression.ImpressionViewModelFactory;
import app.impression.bean.ImpressionBean;
import app.impression.viewmodel.ImpressionDetailViewModel;
import app.impression.viewmodel.ImpressionListViewModel;
import app.impression.viewmodel.PersonViewModel;
import app.ui.fragment.BaseFragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shows one impression list, sent or received, chosen by the "impression_list_type" argument. On a
 * phone, rows open full-screen detail pages. Otherwise, rows drive a detail pane held in the
 * impressions screen's lytImpressionListDetailHolder.
 */
public final class ImpressionListFragment extends BaseFragment
    implements ImpressionListAdapter.ImpressionListener {
  /**
   * Shared factory; the null marker only reaches the private constructor.
   */
  public static final Factory FACTORY = new Factory(null);
  private HashMap viewCache;
  private ImpressionDetailFragment impressionDetailFragment;
  private PersonViewModel sharedViewModel;
  /**
   * Created in setupViews before any load starts, because every load result reads and clears its
   * loading flag.
   */
  private PaginationScrollListener paginationListener;
  /**
   * Starts empty so the adapter built in setupViews has a list before the first page arrives. Each
   * successful result replaces it with that result's items.
   */
  private ArrayList<ImpressionBean> impressionList;
  private LinearLayoutManager layoutManager;
  private ImpressionListAdapter impressionListAdapter;
  private ImpressionListViewModel listViewModel;
  /**
   * Null when the arguments lack "impression_list_type". setupViews then throws a
   * NullPointerException, and reloadSentList and the pager do nothing.
   */
  private String impressionListType;
  private View rootView;
  private final String logTag;

  public ImpressionListFragment() {
    String simpleName = ImpressionListFragment.class.getSimpleName();
    Intrinsics.checkExpressionValueIsNotNull(simpleName, "ImpressionListFragment::class.java.simpleName");
    this.logTag = simpleName;
    this.impressionList = new ArrayList();
  }

  /**
   * Builds the observer for the received or sent LiveData. Every state ends by syncing the swipe
   * spinner and the pager's loading flag. A Loading state sets both, so scrolling cannot request a
   * second page. Success and Error clear both.
   */
  private final Observer<Result<ImpressionScreenState>> createImpressionObserver() {
    return new Observer<Result<ImpressionScreenState>>() {

          @Override
          public final void onChanged(Result<ImpressionScreenState> result) {
            // On success the adapter takes the new item list, the list is shown and both
            // empty-state views are hidden. An empty result then brings the empty state back
            // further down.
            if (result instanceof Result.Success) {
              ImpressionListFragment.this.impressionList =
                  ((Result.Success<ImpressionScreenState>) result).getData().getItems();
              ImpressionListFragment.this.impressionListAdapter.setItems(
                  ImpressionListFragment.this.impressionList);
              ImpressionListFragment.this.impressionListAdapter.notifyDataSetChanged();
              RecyclerView recyclerView = (RecyclerView) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.rcyImpressionList);
              Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rootView.rcyImpressionList");
              recyclerView.setVisibility(View.VISIBLE);
              TextView txtNoData = (TextView) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.txtImpressionListNoData);
              Intrinsics.checkExpressionValueIsNotNull(txtNoData, "rootView.txtImpressionListNoData");
              txtNoData.setVisibility(View.GONE);
              LinearLayout lnrNoData = (LinearLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.lytNoImpressionsParent);
              Intrinsics.checkExpressionValueIsNotNull(lnrNoData, "rootView.lytNoImpressionsParent");
              lnrNoData.setVisibility(View.GONE);
              // The auto-selection below runs only when the shared count value pairs with this
              // list's type. The value 0 pairs with a received list and 1 with a sent list, so a
              // list whose value does not match leaves the shared detail holder alone.
              Integer num = ImpressionListFragment.this.sharedViewModel.getCount().getValue();
              if (num != null) {
                if (num != null && num == 0 &&
                    StringsKt.equals(ImpressionListFragment.this.impressionListType, "impression_list_type_received", false) ||
                    num != null && num == 1 &&
                    StringsKt.equals(ImpressionListFragment.this.impressionListType, "impression_list_type_sent", false)) {
                  // An empty page shows the empty state, which also sets the shared loading flag.
                  // The size check below then skips auto-selection, because 0 is outside 1 to 10.
                  if (ImpressionListFragment.this.impressionList.size() == 0) {
                    ImpressionListFragment.this.showEmptyState();
                  }
                  AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
                  Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
                  if (!appshellConfiguration.isPhone()) {
                    int size = ImpressionListFragment.this.impressionListAdapter.getItems().size();
                    // Auto-selects only when the adapter holds 1 to 10 items inclusive. With 11 or
                    // more, for example after a scroll-loaded page, the current selection is kept.
                    if (1 <= size && 10 >= size) {
                      // The flag is set after showEmptyState put the empty fragment in the holder,
                      // so the detail fragment is placed back first. The flag is then cleared so
                      // this happens only once.
                      if (ImpressionListFragment.this.sharedViewModel.isLoading()) {
                        ImpressionListFragment.this.sharedViewModel.setLoading(false);
                        FragmentActivity activity = ImpressionListFragment.this.getActivity();
                        FragmentManager childFragmentManager = null;
                        if (activity != null) {
                          // Uses the impressions screen's fragment manager (this page's), whose
                          // layout holds the detail holder, so the detail goes with the screen.
                          // A detached fragment reaches the NullPointerException branch.
                          FragmentManager manager = ImpressionListFragment.this.getFragmentManager();
                          childFragmentManager = manager;
                        }
                        if (childFragmentManager != null) {
                          FragmentUtilsKt.replaceFragment(R.id.lytImpressionListDetailHolder,
                              childFragmentManager, ImpressionListFragment.this.impressionDetailFragment);
                        } else {
                          Intrinsics.throwNpe();
                          throw null;
                        }
                      }
                      // Selects the first row and dispatches it, so the pane shows the newest
                      // page's first impression.
                      ImpressionListFragment.this.impressionListAdapter.setSelectedPosition(0);
                      ImpressionListFragment.this.impressionListAdapter.dispatchSelection();
                    }
                  }
                }
              }
              SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
              Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "rootView.swReImpressionList");
              swipeRefreshLayout.setRefreshing(false);
              ImpressionListFragment.this.paginationListener.setLoading(false);
            } else if (result instanceof Result.Loading) {
              // Only a scroll-triggered load has the pager flag set when Loading arrives. In that
              // case the swipe layout's second child is moved to the configured position instead
              // of the default one.
              if (ImpressionListFragment.this.paginationListener.getLoading()) {
                ImpressionListFragment.this.layoutCentered(
                    ((SwipeRefreshLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList))
                    .getChildAt(1));
              }
              SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
              Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout2, "rootView.swReImpressionList");
              swipeRefreshLayout2.setRefreshing(true);
              // Blocks further scroll-triggered page requests until Success or Error clears the
              // flag.
              ImpressionListFragment.this.paginationListener.setLoading(true);
            } else if (result instanceof Result.Error) {
              SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
              Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout3, "rootView.swReImpressionList");
              swipeRefreshLayout3.setRefreshing(false);
              ImpressionListFragment.this.paginationListener.setLoading(false);
              // A failed load with nothing already shown falls back to the empty state. Rows
              // loaded earlier stay visible.
              if (ImpressionListFragment.this.impressionListAdapter.getItems().size() == 0) {
                ImpressionListFragment.this.showEmptyState();
              }
              ImpressionListFragment.this.getBaseActivity().showSnackbar(0,
                  AppResources.getResources().getString(com.garrinix.spcvems.R.string.res_something_went_wrong), null);
            }
          }
        };
  }

  /**
   * Hides the list and sets the shared loading flag, so the next selection puts the detail
   * fragment back into the holder first.
   */
  private final void showEmptyState() {
    this.sharedViewModel.setLoading(true);
    RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(com.garrinix.spc.R.id.rcyImpressionList);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rootView.rcyImpressionList");
    recyclerView.setVisibility(View.GONE);
    AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
    // On a phone the empty fragment goes inside the list's own no-data box through the child
    // fragment manager, and the text view stays hidden.
    if (appshellConfiguration.isPhone()) {
      LinearLayout lnrNoData = (LinearLayout) this.rootView.findViewById(com.garrinix.spc.R.id.lytNoImpressionsParent);
      Intrinsics.checkExpressionValueIsNotNull(lnrNoData, "rootView.lytNoImpressionsParent");
      lnrNoData.setVisibility(View.VISIBLE);
      TextView txtNoData = (TextView) this.rootView.findViewById(com.garrinix.spc.R.id.txtImpressionListNoData);
      Intrinsics.checkExpressionValueIsNotNull(txtNoData, "rootView.txtImpressionListNoData");
      txtNoData.setVisibility(View.GONE);
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      Intrinsics.checkExpressionValueIsNotNull(transaction, "childFragmentManager.beginTransaction()");
      transaction.replace(R.id.lytNoImpressionsParent, ImpressionEmptyFragment.FACTORY.createInstance());
      transaction.commit();
    } else {
      // Without a phone layout, the list area shows only the text (inside its box), and the pane
      // carries the empty fragment.
      LinearLayout lnrNoData2 = (LinearLayout) this.rootView.findViewById(com.garrinix.spc.R.id.lytNoImpressionsParent);
      Intrinsics.checkExpressionValueIsNotNull(lnrNoData2, "rootView.lytNoImpressionsParent");
      lnrNoData2.setVisibility(View.VISIBLE);
      TextView txtNoData2 = (TextView) this.rootView.findViewById(com.garrinix.spc.R.id.txtImpressionListNoData);
      Intrinsics.checkExpressionValueIsNotNull(txtNoData2, "rootView.txtImpressionListNoData");
      txtNoData2.setVisibility(View.VISIBLE);
      // The holder is looked up on the activity's view tree, not on rootView, because it lives in
      // the surrounding screen layout.
      View findViewById = this.getBaseActivity().findViewById(R.id.lytImpressionListDetailHolder);
      Intrinsics.checkExpressionValueIsNotNull(findViewById, "getBaseActivity().findViewBy\u2026pressionListDetailHolder)");
      ((LinearLayout) findViewById).setVisibility(View.VISIBLE);
      // Same pattern as the observer: the fragment manager that holds this fragment is used, and
      // the null branch throws instead of skipping.
      FragmentActivity activity = getActivity();
      FragmentManager childFragmentManager = null;
      if (activity != null) {
        FragmentManager manager = getFragmentManager();
        childFragmentManager = manager;
      }
      if (childFragmentManager != null) {
        FragmentUtilsKt.replaceFragment(R.id.lytImpressionListDetailHolder, childFragmentManager,
            ImpressionEmptyFragment.FACTORY.createInstance());
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    }
  }

  /**
   * Dispatches the adapter's current selection again. It throws
   * UninitializedPropertyAccessException if called before setupViews has built the adapter.
   */
  private final void refreshAdapter() {
    ImpressionListAdapter impressionListAdapter = this.impressionListAdapter;
    if (impressionListAdapter != null) {
      impressionListAdapter.dispatchSelection();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("impressionListAdapter");
      throw null;
    }
  }

  /**
   * The order matters. The layout manager and adapter must exist before the pager is built from
   * them, and the pager must exist before a load starts. The shared view model is assigned after
   * the load call. LiveData only delivers to a lifecycle-bound observer once the fragment is
   * started, which comes after onActivityCreated.
   */
  private final void setupViews() {
    Context context = getContext();
    this.layoutManager = new LinearLayoutManager(context);
    RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(com.garrinix.spc.R.id.rcyImpressionList);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rootView.rcyImpressionList");
    LinearLayoutManager linearLayoutManager = this.layoutManager;
    if (linearLayoutManager != null) {
      recyclerView.setLayoutManager(linearLayoutManager);
      ArrayList<ImpressionBean> items = this.impressionList;
      this.impressionListAdapter = new ImpressionListAdapter(items, this);
      RecyclerView recyclerView2 = (RecyclerView) this.rootView.findViewById(com.garrinix.spc.R.id.rcyImpressionList);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rootView.rcyImpressionList");
      ImpressionListAdapter impressionListAdapter = this.impressionListAdapter;
      if (impressionListAdapter != null) {
        recyclerView2.setAdapter(impressionListAdapter);
        String listType = this.impressionListType;
        ImpressionListViewModel impressionListViewModel = this.listViewModel;
        LinearLayoutManager linearLayoutManager2 = this.layoutManager;
        if (linearLayoutManager2 != null) {
          // The pager reads counts from this same layout manager, so it must be the one attached
          // to the RecyclerView.
          this.paginationListener = new PaginationScrollListener(listType, impressionListViewModel, linearLayoutManager2);
          RecyclerView recyclerView3 = (RecyclerView) this.rootView.findViewById(com.garrinix.spc.R.id.rcyImpressionList);
          PaginationScrollListener paginationScrollListener = this.paginationListener;
          if (paginationScrollListener != null) {
            recyclerView3.addOnScrollListener(paginationScrollListener);
            ((SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList))
                .setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                    R.color.holo_red_light);
            ((SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList))
                .setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
            String type2 = this.impressionListType;
            if (type2 != null) {
              int hashCode = type2.hashCode();
              // A type loads only when both its hash and its text match one branch. Any other
              // non-null value loads nothing and leaves the list empty.
              if (hashCode != -103230446) {
                if (hashCode == 2130977115 && type2.equals("impression_list_type_received")) {
                  SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
                  Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "rootView.swReImpressionList");
                  swipeRefreshLayout.setRefreshing(true);
                  loadReceivedImpressions();
                }
              } else if (type2.equals("impression_list_type_sent")) {
                SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
                Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout2, "rootView.swReImpressionList");
                swipeRefreshLayout2.setRefreshing(true);
                loadSentImpressions();
              }
            } else {
              // A missing list type stops here with a NullPointerException.
              Intrinsics.throwNpe();
              throw null;
            }
            // Scoped to the activity, so every fragment of the screen gets the same
            // PersonViewModel instance and sees the same count and flags.
            ViewModel viewModel = ViewModelProviders.of(this.getBaseActivity(), ImpressionViewModelFactory.getInstance())
            .get(PersonViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(mB\u2026redViewModel::class.java)");
            this.sharedViewModel = (PersonViewModel) viewModel;
            LinearLayout lnrNoData = (LinearLayout) this.rootView.findViewById(com.garrinix.spc.R.id.lytNoImpressionsParent);
            Intrinsics.checkExpressionValueIsNotNull(lnrNoData, "rootView.lytNoImpressionsParent");
            lnrNoData.setVisibility(View.GONE);
            TextView txtNoData = (TextView) this.rootView.findViewById(com.garrinix.spc.R.id.txtImpressionListNoData);
            Intrinsics.checkExpressionValueIsNotNull(txtNoData, "rootView.txtImpressionListNoData");
            txtNoData.setVisibility(View.GONE);
            AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
            if (!appshellConfiguration.isPhone()) {
              // On a non-phone layout one detail fragment is made here (mode 1, no impression id)
              // and reused for every selection. On a phone this field stays null.
              this.impressionDetailFragment = ImpressionDetailFragment.newInstance((short) 1, false, null);
              FragmentActivity activity2 = getActivity();
              FragmentManager childFragmentManager = null;
              if (activity2 != null) {
                FragmentManager manager = getFragmentManager();
                childFragmentManager = manager;
              }
              if (childFragmentManager != null) {
                FragmentUtilsKt.replaceFragment(R.id.lytImpressionListDetailHolder, childFragmentManager,
                    this.impressionDetailFragment);
                // The holder stays hidden until onItemSelected shows it for a chosen row.
                View findViewById = this.getBaseActivity().findViewById(R.id.lytImpressionListDetailHolder);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "getBaseActivity().findViewBy\u2026pressionListDetailHolder)");
                ((LinearLayout) findViewById).setVisibility(View.GONE);
              } else {
                Intrinsics.throwNpe();
                throw null;
              }
            }
            this.sharedViewModel.getCount().observe(this, new Observer<Integer>() {

              @Override
              public final void onChanged(Integer num) {
                // Reacts only when the count value pairs with this list's type, as in the load
                // observer.
                if (num != null && num.intValue() == 0 &&
                    StringsKt.equals(ImpressionListFragment.this.impressionListType, "impression_list_type_received", false) ||
                    num != null && num.intValue() == 1 &&
                    StringsKt.equals(ImpressionListFragment.this.impressionListType, "impression_list_type_sent", false)) {
                  // An empty list that is not refreshing shows the empty state and returns. If a
                  // load is still running, its result decides instead.
                  if (ImpressionListFragment.this.impressionListAdapter.getItems().size() == 0) {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ImpressionListFragment.this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
                    Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "rootView.swReImpressionList");
                    if (!swipeRefreshLayout.isRefreshing()) {
                      ImpressionListFragment.this.showEmptyState();
                      ImpressionListFragment.this.sharedViewModel.setLoading(true);
                      return;
                    }
                  }
                  // When the holder was last given the empty fragment, the detail fragment is put
                  // back before the selection is sent again.
                  if (ImpressionListFragment.this.sharedViewModel.isLoading()) {
                    AppshellConfiguration instance = AppshellConfiguration.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(instance, "AppshellConfiguration.getInstance()");
                    if (!instance.isPhone()) {
                      FragmentActivity activity = ImpressionListFragment.this.getActivity();
                      FragmentManager childFragmentManager = null;
                      if (activity != null) {
                        FragmentManager manager = ImpressionListFragment.this.getFragmentManager();
                        childFragmentManager = manager;
                      }
                      if (childFragmentManager != null) {
                        FragmentUtilsKt.replaceFragment(R.id.lytImpressionListDetailHolder, childFragmentManager, ImpressionListFragment.this.impressionDetailFragment);
                      } else {
                        Intrinsics.throwNpe();
                        throw null;
                      }
                    }
                  }
                  // Cleared on every matching change so the holder is restored only once. On
                  // non-phone layouts the current selection is then dispatched again, so the pane
                  // follows the list whose count value is active.
                  ImpressionListFragment.this.sharedViewModel.setLoading(false);
                  AppshellConfiguration instance2 = AppshellConfiguration.getInstance();
                  Intrinsics.checkExpressionValueIsNotNull(instance2, "AppshellConfiguration.getInstance()");
                  if (!instance2.isPhone()) {
                    ImpressionListFragment.this.refreshAdapter();
                  }
                }
              }
            });
            // A true progress value redraws all rows. False and null change nothing.
            this.sharedViewModel.getProgress().observe(this, new Observer<Boolean>() {

              @Override
              public final void onChanged(Boolean bool) {
                if (bool != null) {
                  if (bool) {
                    ImpressionListFragment.this.impressionListAdapter.notifyDataSetChanged();
                  }
                }
              }
            });
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("paginationScrollListener");
            throw null;
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
          throw null;
        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("impressionListAdapter");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
      throw null;
    }
  }

  private final void loadReceivedImpressions() {
    // Each call adds a new observer bound to this fragment's lifecycle. The first page request
    // follows the registration, so its states reach the observer.
    this.listViewModel.getReceivedLiveData().observe(this, createImpressionObserver());
    this.listViewModel.loadReceivedPage(true, false);
    ((SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

          @Override
          public final void onRefresh() {
            // Pull-to-refresh repeats the first-page call with the same arguments. Scroll paging
            // uses (false, true) instead.
            ImpressionListFragment.this.listViewModel.loadReceivedPage(true, false);
          }
        });
  }

  private final void loadSentImpressions() {
    this.listViewModel.getSentLiveData().observe(this, createImpressionObserver());
    this.listViewModel.loadSentPage(true, false);
    ((SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

          @Override
          public final void onRefresh() {
            ImpressionListFragment.this.listViewModel.loadSentPage(true, false);
          }
        });
  }

  /**
   * Adds the business card over the activity's fullScreen container. A detached fragment has no
   * activity, so nothing is added, with no exception unlike the other navigation paths.
   */
  private final void openPersonDetail(String personId) {
    FragmentActivity activity = getActivity();
    FragmentManager childFragmentManager = null;
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      childFragmentManager = manager;
    } else {
      childFragmentManager = null;
    }
    if (childFragmentManager != null) {
      FragmentUtilsKt.addFragment(R.id.fullScreen,
          childFragmentManager, BusinessCardFragment.Factory.newInstance(personId), null);
    }
  }

  /**
   * Only a sent list reloads. Received lists and null types ignore the call. The result comes back
   * through the sent observer set up in loadSentImpressions.
   */
  public final void reloadSentList() {
    String listType = this.impressionListType;
    if (listType != null) {
      if (listType.hashCode() == -103230446 && listType.equals("impression_list_type_sent")) {
        this.listViewModel.loadSentPage(true, false);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A fragment marked destroyed keeps its earlier view, and setupViews is skipped so adapter,
    // listeners and observers are not registered twice.
    if (!this.destroyed) {
      setupViews();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Inflates a new layout only when destroyed is false. Otherwise the view kept from an earlier
    // call is reused.
    if (!this.destroyed) {
      View inflate = inflater.inflate(R.layout.impression_list, container, false);
      Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026n_list, container, false)");
      this.rootView = inflate;
    }
    View view = this.rootView;
    if (view != null) {
      // A kept view comes back still inside the pager that held it (after the thank-you note).
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      return view;
    }
    // Reached only when destroyed was set before any view was ever inflated.
    Intrinsics.throwUninitializedPropertyAccessException("rootView");
    throw null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.logLong(this.logTag, "ImpressionListFragment");
    // Reset before reading arguments, so a fragment without arguments keeps a null type.
    this.impressionListType = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.impressionListType = arguments.getString("impression_list_type");
    }
    // Scoped to this fragment, so each list fragment gets its own ImpressionListViewModel.
    ViewModel viewModel = ViewModelProviders.of(this, ImpressionViewModelFactory.getInstance())
            .get(ImpressionListViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th\u2026istViewModel::class.java)");
    this.listViewModel = (ImpressionListViewModel) viewModel;
  }

  /**
   * Called by the adapter when a person in a row is tapped.
   */
  @Override
  public void onPersonClicked(String personId) {
    Intrinsics.checkParameterIsNotNull(personId, "personId");
    openPersonDetail(personId);
  }

  // Centers the view horizontally at a configured fraction of the screen height.
  private final void layoutCentered(View view) {
    // The resource string must parse as a float, or Float.parseFloat throws NumberFormatException.
    String resources = AppResources.getResources().getString(R.string.swipeRefreshPositionImpressionList);
    Intrinsics.checkExpressionValueIsNotNull(resources, "ResourceUtil.getResource\u2026shPositionImpressionList)");
    float parseFloat = Float.parseFloat(resources);
    BaseActivity baseActivity = this.getBaseActivity();
    Intrinsics.checkExpressionValueIsNotNull(baseActivity, "getBaseActivity()");
    // For example, a factor of 0.2 on a 2000-pixel screen gives a top of 400.
    int topMargin = (int) (parseFloat * ((float) baseActivity.getScreenHeight()));
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(com.garrinix.spc.R.id.swReImpressionList);
    Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "rootView.swReImpressionList");
    int parentWidth = swipeRefreshLayout.getMeasuredWidth();
    int viewWidth = view.getMeasuredWidth();
    int viewHeight = view.getMeasuredHeight();
    // Example: parent width 1080 and view width 100 give left 490 and right 590. Integer halving
    // makes an odd width of 101 lay out as 100.
    view.layout((parentWidth / 2) - (viewWidth / 2), topMargin, (parentWidth / 2) + (viewWidth / 2),
        topMargin + viewHeight);
  }

  @Override
  public void onItemSelected(int position, ImpressionBean impressionBean) {
    Intrinsics.checkParameterIsNotNull(impressionBean, "impressionBean");
    DebugLog.logLong(this.logTag, "Impression position" + position);
    AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
    if (appshellConfiguration.isPhone()) {
      Fragment impressionDetailFragment = ImpressionDetailFragment.newInstance((short) 0, false,
          impressionBean.getImpressionId());
      // Results from the detail page go to this fragment's parent with request code 0.
      impressionDetailFragment.setTargetFragment(getParentFragment(), 0);
      FragmentActivity activity = getActivity();
      FragmentManager childFragmentManager = null;
      if (activity != null) {
        FragmentManager manager = activity.getSupportFragmentManager();
        childFragmentManager = manager;
      }
      if (childFragmentManager != null) {
        FragmentUtilsKt.pushFragment(childFragmentManager, impressionDetailFragment);
      } else {
        Intrinsics.throwNpe();
        throw null;
      }
    } else {
      // When the holder may still hold the empty fragment, the detail fragment is placed back
      // first. The flag itself is not cleared here.
      if (this.sharedViewModel.isLoading()) {
        FragmentActivity activity2 = getActivity();
        FragmentManager childFragmentManager2 = null;
        if (activity2 != null) {
          FragmentManager manager2 = getFragmentManager();
          childFragmentManager2 = manager2;
        }
        if (childFragmentManager2 != null) {
          FragmentUtilsKt.replaceFragment(R.id.lytImpressionListDetailHolder, childFragmentManager2,
              this.impressionDetailFragment);
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      }
      // Activity-scoped, so the same ImpressionDetailViewModel instance is returned to every
      // caller in this activity.
      ViewModel viewModel = ViewModelProviders.of(this.getBaseActivity(), ImpressionViewModelFactory.getInstance())
              .get(ImpressionDetailViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(mB\u2026ailViewModel::class.java)");
      ImpressionDetailViewModel detailViewModel = (ImpressionDetailViewModel) viewModel;
      ImpressionListAdapter impressionListAdapter = this.impressionListAdapter;
      if (impressionListAdapter != null) {
        // The row is marked selected before the detail load starts, and the holder is shown
        // afterwards.
        impressionListAdapter.setSelectedPosition(position);
        detailViewModel.loadImpressionDetail(impressionBean.getImpressionId());
        View findViewById = this.getBaseActivity().findViewById(R.id.lytImpressionListDetailHolder);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "getBaseActivity().findViewBy\u2026pressionListDetailHolder)");
        ((LinearLayout) findViewById).setVisibility(View.VISIBLE);
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("impressionListAdapter");
      throw null;
    }
  }

  /**
   * Clears the view cache when one exists. Called from onDestroyView.
   */
  public void forceLandscapeIfNeeded() {
    HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    forceLandscapeIfNeeded();
  }

  /**
   * Builds list fragments with their arguments bundle.
   */
  public static final class Factory {
    private Factory() {
    }

    /**
     * Stores the split mode and the list type. Only the list type is read back, in onCreate.
     */
    public final ImpressionListFragment newInstance(short splitMode, String listType) {
      Intrinsics.checkParameterIsNotNull(listType, "param2");
      ImpressionListFragment fragment = new ImpressionListFragment();
      Bundle args = new Bundle();
      args.putShort("fragment_split_mode", splitMode);
      args.putString("impression_list_type", listType);
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * Only delegates to the private constructor. The marker argument is ignored.
     */
    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Requests the next page of the list type when scrolling reaches the end. The loading flag is
   * shared with the fragment's load observer.
   */
  public static class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final String impressionListType;
    /**
     * Set to true here when a page is requested. The fragment's observer sets it on Loading and
     * clears it on Success or Error.
     */
    private boolean loading;
    private final ImpressionListViewModel listViewModel;
    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(String impressionListType, ImpressionListViewModel listViewModel,
                                    LinearLayoutManager layoutManager) {
      Intrinsics.checkParameterIsNotNull(listViewModel, "viewModel");
      Intrinsics.checkParameterIsNotNull(layoutManager, "layoutManager");
      this.impressionListType = impressionListType;
      this.listViewModel = listViewModel;
      this.layoutManager = layoutManager;
    }

    public final boolean getLoading() {
      return this.loading;
    }

    public final void setLoading(boolean loading) {
      this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
      super.onScrolled(recyclerView, dx, dy);
      // Example: 10 items, 4 visible children and first visible position 6 give 4 + 6 ≥ 10, so a
      // page is requested. An empty list reports first position -1 and is skipped.
      int i = this.layoutManager.getChildCount();
      int childCount = this.layoutManager.getItemCount();
      int itemCount = this.layoutManager.findFirstVisibleItemPosition();
      // Request the next page once the end of the list is reached and no load is running.
      if (!this.loading && i + itemCount >= childCount && itemCount >= 0) {
        String impressionListType = this.impressionListType;
        if (impressionListType != null) {
          int hashCode = impressionListType.hashCode();
          // As in setupViews, only an exact sent or received type pages. A null or other type
          // never requests more.
          if (hashCode != -103230446) {
            if (hashCode == 2130977115 && impressionListType.equals("impression_list_type_received")) {
              // The flag is set before the request so later scroll events in the same gesture send
              // no duplicate request.
              this.loading = true;
              this.listViewModel.loadReceivedPage(false, true);
            }
          } else if (impressionListType.equals("impression_list_type_sent")) {
            this.loading = true;
            this.listViewModel.loadSentPage(false, true);
          }
        }
      }
    }

    /**
     * Adds nothing to the base handling. Paging is decided only in onScrolled.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
      super.onScrollStateChanged(recyclerView, newState);
    }
  }
}
