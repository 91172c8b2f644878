/*
 * Shows the child workspaces of the detail held by the parent fragment's WorkspaceViewModel as a
 * one- or two-column grid, and opens a WorkspaceDetailFragment when one is tapped. onCreateView
 * inflates the binding. onActivityCreated then builds the grid layout and the
 * WorkspaceListAdapter, sets the column count and spacing from the current orientation, and starts
 * feeding each loaded detail's child list to the adapter. Orientation changes re-run the column
 * and spacing setup on the existing layout manager and RecyclerView. The view model factory
 * arrives through a public injected field and must be set before onActivityCreated first builds
 * the view model.
 */
package app.pageinfo.workspace;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.network.resource.AppExecutors;
import app.network.resource.GridSpacingDecoration;
import app.network.resource.Resource;
import app.network.resource.SpacingDecoration;
import app.network.resource.ViewUtilsKt;
import app.network.resource.binding.FragmentDataBindingComponent;
import app.bootstrap.Injectable;
import app.search.highlight.WorkspaceBean;
import app.search.highlight.WorkspaceDetailBean;
import app.ui.fragment.SensorFragment;

import com.google.android.material.snackbar.Snackbar;
import com.garrinix.spc.binding.FragmentChildWorkspacesBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The UI Controller for Workspaces.
 */
public final class ChildWorkspacesFragment extends SensorFragment implements Injectable {

    /**
     * Log tag used when configuration changes are recorded.
     */
    private final String tag = ChildWorkspacesFragment.class.getSimpleName();
    /**
     * One binding component serves both the fragment layout inflated in onCreateView and the rows
     * the adapter inflates, since setupRecyclerView passes it on.
     */
    private final DataBindingComponent dataBindingComponent = new FragmentDataBindingComponent(this);
    /**
     * Read through getViewModelFactory, which throws if this is still null when the view model is
     * first built.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Handed to the list adapter in setupRecyclerView.
     */
    @Inject
    public AppExecutors appExecutors;
    /**
     * Set in onCreateView. setupRecyclerView, enableSensorOrientation and the item callback all
     * dereference it, so they must run only after the view exists.
     */
    private FragmentChildWorkspacesBinding binding;
    private WorkspaceListAdapter workspaceListAdapter;
    /**
     * Created in setupRecyclerView and kept so enableSensorOrientation can change its span count
     * without replacing the layout manager; calling enableSensorOrientation before
     * setupRecyclerView would fail on null.
     */
    private GridLayoutManager gridLayout;
    /**
     * Emptied in onSensorViewDestroyed, where the null check lets teardown run when no cache
     * exists.
     */
    private HashMap viewCache;

    /**
     * Built on the first getValue, which happens in onActivityCreated, so the parent fragment and
     * the factory are looked up only then and the same instance is reused afterwards.
     */
    private final Lazy<WorkspaceViewModel> viewModel =
    LazyKt.lazy(new ViewModelInitializer());

    static {
        new Companion(null);
    }

    public ChildWorkspacesFragment() {
        super(false);
    }

    /**
     * Starts with one column, and enableSensorOrientation adjusts the span right after. The item
     * callback reads binding and the activity when a row is tapped, not when the list is set up.
     */
    private void setupRecyclerView() {
        FragmentActivity activity = getActivity();
        gridLayout = new GridLayoutManager(activity, 1);

        binding.recyclerView.setLayoutManager(gridLayout);

        // View Bindings
        DataBindingComponent dataBindingComponent = this.dataBindingComponent;

        // Thread Execution
        AppExecutors appExecutors = this.appExecutors;

        // Callback Invocation
        Function1<WorkspaceBean, Unit> callback = new Function1<WorkspaceBean, Unit>() {
            @Override
            public Unit invoke(WorkspaceBean workspace) {
                AppshellConfiguration appshellConfiguration;
                appshellConfiguration = AppshellConfiguration.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
                // A null item is handled the same way as being offline: the offline message is
                // shown and no detail screen is opened.
                if (!appshellConfiguration.isNetworkConnected() || (workspace == null)) {
                    View root = binding.getRoot();
                    Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                    String message = getString(R.string.res_offlineMessage);
                    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.res_offlineMessage)");
                    ViewUtilsKt.showSuccessSnack(root, message, Snackbar.LENGTH_SHORT, false);
                    return Unit.INSTANCE;
                }
                // The detail fragment is built before the activity check and then placed in the
                // container with a back-stack entry, so Back returns to this list; with no
                // activity the new fragment is simply dropped.
                WorkspaceDetailFragment pageInfoDetailFragment = WorkspaceDetailFragment.newInstance(workspace.getId(), true);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, pageInfoDetailFragment);
                    }
                }
                return Unit.INSTANCE;
            }
        };
        // The adapter keeps this callback and invokes it from each row's click listener.
        workspaceListAdapter = new WorkspaceListAdapter(dataBindingComponent, appExecutors, callback);
        binding.recyclerView.setAdapter(workspaceListAdapter);

    }

    /**
     * Example: portrait gives span 1 with a GridSpacingDecoration, and landscape gives span 2 with
     * a SpacingDecoration. Both use the list_padding dimension, truncated to whole pixels by the
     * int cast.
     */
    private void enableSensorOrientation(boolean isPortrait) {

        int spanCount = isPortrait ? 1 : 2;
        gridLayout.setSpanCount(spanCount);

        // Removing the decoration at index 0 before adding the new one at index 0 keeps a single
        // spacing decoration across repeated rotations, as long as nothing else adds decorations;
        // without the removal the spacing would stack on every change.
        if (binding.recyclerView.getItemDecorationCount() > 0) {
            binding.recyclerView.removeItemDecorationAt(0);
        }

        if (spanCount == 2) {

            binding.recyclerView.addItemDecoration(
                    new SpacingDecoration(
                            (int) getResources().getDimension(R.dimen.list_padding),
                            0,
                            2,
                            null
                    ),
                    0
            );
        } else {

            binding.recyclerView.addItemDecoration(
                    new GridSpacingDecoration(
                            (int) getResources().getDimension(R.dimen.list_padding),
                            0,
                            true,
                            2,
                            null
                    ),
                    0);
        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setupRecyclerView creates gridLayout, which enableSensorOrientation then
        // changes.
        setupRecyclerView();
        AppshellConfiguration appshellConfiguration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(appshellConfiguration, "AppshellConfiguration.getInstance()");
        // The starting orientation comes from the app-wide configuration; later changes arrive
        // through onConfigurationChanged.
        enableSensorOrientation(appshellConfiguration.isPortrait());
        // Captured in a final local so the observer keeps using this adapter instance.
        final WorkspaceListAdapter adapter = workspaceListAdapter;
        // Observes the view model's detail for the view's lifetime. Null is submitted while no
        // detail has loaded yet.
        getViewModel().getWorkspaceDetail().observe(getViewLifecycleOwner(), new Observer<Resource<WorkspaceDetailBean>>() {
            @Override
            public void onChanged(Resource<WorkspaceDetailBean> resource) {
                // A null resource, a resource without data, or a null child list all end in
                // submitList(null), which empties the list.
                WorkspaceDetailBean detail = resource != null ? resource.getData() : null;
                adapter.submitList(detail != null ? detail.getChildWorkspaces() : null);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        DebugLog.logLong(tag, "onConfigurationChanged");
        // Only portrait is told apart from every other value, so an undefined orientation gets two
        // columns. This relies on onActivityCreated having run first, since it touches gridLayout
        // and binding.
        enableSensorOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to container; the fragment framework adds the returned root
        // view itself.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_child_workspaces,
                container,
                false,
                dataBindingComponent
        );
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private WorkspaceViewModel getViewModel() {
        return viewModel.getValue();
    }

    /** Clears the cached view lookups. */
    @Override
    public void onSensorViewDestroyed() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onSensorViewDestroyed();
    }

    @NotNull
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = viewModelFactory;
        if (factory != null) {
            return factory;
        }
        // Throws an uninitialized-property exception naming viewModelFactory when the field was
        // never injected; the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    private final class ViewModelInitializer extends Lambda<WorkspaceViewModel> implements Function0<WorkspaceViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public final WorkspaceViewModel invoke() {
            // The view model is scoped to the parent fragment, so this fragment shares the
            // instance that any other caller gets from the same parent. With no parent fragment
            // this throws a NullPointerException instead.
            Fragment parent = getParentFragment();
            if (parent == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ViewModelProvider viewModelProvider = ViewModelProviders.of(parent, getViewModelFactory());
            return viewModelProvider.get(WorkspaceViewModel.class);
        }
    }

}
