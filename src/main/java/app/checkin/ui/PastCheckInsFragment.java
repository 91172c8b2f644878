/*
 * Lists a person's past check-ins and shows the chosen one's summary. The person and a manager
 * flag arrive as arguments, and onCreate reads them and builds one summary fragment. On phones
 * that fragment sits beside the list and is refreshed on each tap, while on tablets each tap
 * pushes a new summary onto the activity's back stack. The list lives in the view model and is
 * shared with the adapter, so the results observer fills it in place; pull to refresh and the
 * first load both set the view model's query trigger to the person's id. After each result the
 * fragment toggles the empty layout and signals its parent fragment.
 */
package app.checkin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import app.bootstrap.Injectable;
import app.assessment.CheckInConversationBean;
import app.ui.fragment.BaseFragment;

import javax.inject.Inject;

public final class PastCheckInsFragment extends BaseFragment implements Injectable, PastCheckInsAdapter.ClickHandler {

    public static final Companion Companion = new Companion();

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private CheckInsViewModel pastCheckInsViewModel;

    private PastCheckInsAdapter pastCheckInsListAdapter;

    public View rootView;
    /**
     * Forwarded to every summary fragment this class creates.
     */
    private boolean managerAccess;
    private PastCheckInsSummaryFragment pastCheckInsSummaryFragment;

    public Lesson person;

    public final Lesson getPerson() {
        return person;
    }

    public final View getRootView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the flag is false, and Gson, given a null string, leaves person null.
        managerAccess = arguments != null ? arguments.getBoolean("managerAccess") : false;

        Gson gson = new Gson();
        person = gson.fromJson(arguments != null ? arguments.getString("employee") : null, Lesson.class);
        // On phones this single instance is reused for every selection; it starts with no check-in
        // and is filled through showCheckIns when an item is chosen.
        pastCheckInsSummaryFragment = PastCheckInsSummaryFragment.Companion.newInstance(managerAccess, null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (!destroyed) {
            rootView = inflater.inflate(R.layout.past_check_ins, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the check-in list it holds outlives a recreated view while
        // the fragment itself stays.
        pastCheckInsViewModel = ViewModelProviders.of(this, viewModelFactory).get(CheckInsViewModel.class);

        // A view made anew gets the list's adapter and refresh listener; the view kept on a return
        // from the back stack (see onCreateView) still holds them. The observer, bound to the view,
        // is added for either, and the initial query runs only while the view model's list is empty.
        if (!destroyed) {
            setUpViews();
        }
        observeViewModel();
    }

    private void setUpViews() {
        SwipeRefreshLayout swRePastCheckInList = rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList);
        swRePastCheckInList.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        swRePastCheckInList.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the view model's own list, the same one the observer clears and
        // refills.
        pastCheckInsListAdapter = new PastCheckInsAdapter(this, pastCheckInsViewModel.getCheckIns());
        RecyclerView rcyPastCheckIns = rootView.findViewById(com.garrinix.spc.R.id.rcyPastCheckIns);
        rcyPastCheckIns.setAdapter(pastCheckInsListAdapter);
        rcyPastCheckIns.setLayoutManager(layoutManager);

        swRePastCheckInList.setOnRefreshListener(() -> {
            SwipeRefreshLayout refreshLayout = getRootView().findViewById(com.garrinix.spc.R.id.swRePastCheckInList);
            refreshLayout.setRefreshing(true);
            // Setting the trigger again asks for a new load; the spinner is switched on first and
            // turned off by the observer on success or error.
            pastCheckInsViewModel.getQueryTrigger().setValue(getPerson().getId());
        });

        // On phones the list and the summary share the screen: the summary fragment goes into the
        // parent's detail holder, so this fragment must be nested in a parent that has it.
        if (!AppshellConfiguration.getInstance().isTablet()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                throw new NullPointerException();
            }
            FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
            FragmentUtilsKt.replaceFragment(R.id.lytCheckInsDetailHolder, fragmentManager, pastCheckInsSummaryFragment);
        }
    }

    private void observeViewModel() {

        // Bound to the view's lifecycle, so updates stop when the view is torn down and a new view
        // gets its own observer.
        pastCheckInsViewModel.getResults().observe(getViewLifecycleOwner(), result -> {
            if (result != null) {
                switch (result.getStatus()) {
                    case SUCCESS:
                        if (result.getData() != null) {
                            // Refilled in place, not replaced, because the adapter keeps a
                            // reference to this same list.
                            pastCheckInsViewModel.getCheckIns().clear();
                            pastCheckInsViewModel.getCheckIns().addAll(result.getData());
                            pastCheckInsListAdapter.notifyDataSetChanged();

                            ((RecyclerView) rootView.findViewById(com.garrinix.spc.R.id.rcyPastCheckIns)).startLayoutAnimation();
                            ((SwipeRefreshLayout) rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList)).setRefreshing(false);

                            if (pastCheckInsViewModel.getCheckIns().isEmpty()) {
                                updateEmptyState(true);
                            } else {
                                updateEmptyState(false);
                                if (!AppshellConfiguration.getInstance().isTablet()) {
                                    // On phones the first check-in is shown right away;
                                    // onItemClick ignores it if that item is already selected.
                                    onItemClick(pastCheckInsViewModel.getCheckIns().get(0), 0);
                                }
                            }
                        }
                        break;

                    case LOADING:
                        ((SwipeRefreshLayout) rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList)).setRefreshing(true);
                        break;

                    case ERROR:
                        ((SwipeRefreshLayout) rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList)).setRefreshing(false);
                        // The message depends on whether a network connection is present: a
                        // generic failure with one, a no-connection message without.
                        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                            activity.showSnackbar(
                                    0,
                                    getString(R.string.res_something_went_wrong),
                                    null
                            );
                        } else {
                            activity.showSnackbar(
                                    0,
                                    getString(R.string.res_noConnectionAvailable),
                                    null
                            );
                        }
                        // Any error shows the empty layout, even if earlier items are still in the
                        // list.
                        updateEmptyState(true);
                        break;

                    default:
                        break;
                }
            }
        });

        // Only the first load is started here; with items already in the view model, for example
        // after returning from the back stack, the list is shown as it is and a new load waits for
        // a pull to refresh.
        if (pastCheckInsViewModel.getCheckIns().size() == 0) {
            ((SwipeRefreshLayout) rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList)).setRefreshing(true);
            pastCheckInsViewModel.getQueryTrigger().setValue(person.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SwipeRefreshLayout swRePastCheckInList = rootView.findViewById(com.garrinix.spc.R.id.swRePastCheckInList);
        // Only a spinner already running is turned off and on again, which restarts it after the
        // fragment resumes.
        if (swRePastCheckInList.isRefreshing()) {
            swRePastCheckInList.setRefreshing(false);
            swRePastCheckInList.setRefreshing(true);
        }
    }

    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            rootView.findViewById(com.garrinix.spc.R.id.rcyPastCheckIns).setVisibility(View.GONE);
            rootView.findViewById(com.garrinix.spc.R.id.lytNoPastCheckIns).setVisibility(View.VISIBLE);

            // Let the parent fragment know whether the list is empty.
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                // Both arguments carry the same code, 327 here for an empty list and 328 below for
                // a non-empty one; the result intent is null.
                parentFragment.onActivityResult(327, 327, null);
            }
        } else {
            rootView.findViewById(com.garrinix.spc.R.id.rcyPastCheckIns).setVisibility(View.VISIBLE);
            rootView.findViewById(com.garrinix.spc.R.id.lytNoPastCheckIns).setVisibility(View.GONE);
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                parentFragment.onActivityResult(328, 328, null);
            }
        }
    }

    @Override
    public void onItemClick(CheckInConversationBean item, int position) {
        // On tablets every tap opens a fresh summary, even for the same item, and pushes it onto
        // the activity's back stack; no selection is marked.
        if (AppshellConfiguration.getInstance().isTablet()) {
            FragmentActivity activity = getActivity();
            FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
            if (fragmentManager == null) {
                throw new NullPointerException();
            }
            FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager,
                    PastCheckInsSummaryFragment.Companion.newInstance(managerAccess, item, false));
        } else {
            // A tap on the item already selected does nothing, so the summary is not reloaded.
            if (!item.isSelected()) {
                pastCheckInsListAdapter.selectPosition(position);
                pastCheckInsSummaryFragment.showCheckIns(item);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final PastCheckInsFragment newInstance(Lesson person, boolean managerAccess) {
            PastCheckInsFragment fragment = new PastCheckInsFragment();
            Bundle arguments = new Bundle();
            // The person is stored with toString and read back with Gson in onCreate, so
            // Lesson.toString must produce JSON that Gson can parse into a Lesson.
            arguments.putString("employee", person.toString());
            arguments.putBoolean("managerAccess", managerAccess);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
