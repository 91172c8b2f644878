/*
 * Empty-state screen for the impression list, whose one button opens a LeaveImpressionFragment.
 * onCreateView inflates the layout and keeps its root in rootView, which onViewCreated then reads
 * to wire the button, so onCreateView must have run first. How the new fragment is shown depends
 * on AppshellConfiguration's split-view flag: in split view it replaces the container content with
 * a back-stack entry, otherwise it is added into a full-screen frame that is made visible first.
 * Instances come from the shared Factory, which sets a split-mode argument.
 */
package app.impression.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment.BaseFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.screens.impression.ui.LeaveImpressionFragment;

import java.util.HashMap;

public final class ImpressionEmptyFragment extends BaseFragment {
    /**
     * The Factory constructor is private, so this is the only Factory instance.
     */
    public static final Factory FACTORY = new Factory();
    private View rootView;
    /**
     * Only ever cleared here, never filled in this class; the null check in clearFindViewByIdCache
     * covers the case where it was never created.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.impression_empty_state, container, false);
        this.rootView = view;
        return view;
    }

    public static final class Factory {
        private Factory() {
        }

        public final ImpressionEmptyFragment createInstance() {
            ImpressionEmptyFragment impressionEmptyFragment = new ImpressionEmptyFragment();
            Bundle bundle = new Bundle();
            // Stored as a short, so whoever reads this argument must use getShort with the same
            // key.
            bundle.putShort("fragment_split_mode", (short) 1);
            impressionEmptyFragment.setArguments(bundle);
            return impressionEmptyFragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set by onCreateView; the button lookup depends on that call having run first.
        View root = this.rootView;
        ((Button) root.findViewById(com.garrinix.spc.R.id.btnLeaveImpEmpty)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment newInstance = new LeaveImpressionFragment();
                AppshellConfiguration instance = AppshellConfiguration.getInstance();
                if (instance.isSplitView()) {
                    // In split view the new fragment's target is the grandparent fragment, two
                    // levels up from this one.
                    Fragment fragment = ImpressionEmptyFragment.this.getParentFragment();
                    // Request code 0; the target is null when this.getParentFragment() returns null.
                    newInstance.setTargetFragment(fragment != null ? fragment.getParentFragment() : null, 0);
                    // getActivity() returns null when the fragment is not attached to an activity;
                    // in that case a NullPointerException is thrown instead of navigating.
                    FragmentManager fragmentManager = null;
                    FragmentActivity activity = ImpressionEmptyFragment.this.getActivity();
                    if (activity != null) {
                        fragmentManager = activity.getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, newInstance);
                        return;
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    // The fullScreen frame must exist in the base activity's layout; it is made
                    // visible before the fragment is added into it.
                    FrameLayout frameLayout = (FrameLayout) ImpressionEmptyFragment.this.getBaseActivity().findViewById(com.garrinix.spc.R.id.fullScreen);
                    frameLayout.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = null;
                    FragmentActivity activity = ImpressionEmptyFragment.this.getActivity();
                    if (activity != null) {
                        fragmentManager = activity.getSupportFragmentManager();
                    }
                    if (fragmentManager != null) {
                        // mask 8 leaves the fourth argument at its default value
                        FragmentUtilsKt.addFragment(R.id.fullScreen, fragmentManager, newInstance, null, 8, null);
                    } else {
                        throw new NullPointerException();
                    }
                }
            }
        });
    }

    // Drops the cached view lookups.
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
