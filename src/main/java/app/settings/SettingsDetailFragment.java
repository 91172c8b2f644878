/*
 * Shows a settings detail screen built from three string arguments: toolbarTitle, bodyTitle and
 * bodyMessage, placed in the Bundle by Factory.newInstance. onCreateView inflates the layout once
 * and keeps it in rootView for later calls. onActivityCreated then applies the arguments. On a
 * phone the toolbar title goes to showActivityMessage. On a tablet it goes into a header in the
 * layout, and a Done button there is wired to act like Back. Body views are found through
 * findCachedView, whose id-to-view cache is cleared in onDestroyView.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingsDetailFragment extends BaseFragment {
    /**
     * Holds the factory used to create configured instances; the null marker only selects the
     * public constructor.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same inflated
     * hierarchy instead of inflating again.
     */
    private View rootView;
    /**
     * Raw map from boxed view id to View, created on first lookup by findCachedView.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The layout is inflated with attachToRoot false, so the fragment framework adds it to the
        // container.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_settings_detail, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("toolbarTitle");
            if (string != null) {
                AppshellConfiguration configuration = AppshellConfiguration.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
                // A phone shows the title through BaseFragment's showActivityMessage; other
                // devices write it into the layout's tablet header.
                if (configuration.isPhone()) {
                    showActivityMessage(string, true);
                } else {
                    View inflatedView = this.rootView;
                    // findViewById returns null when an id is absent from the inflated layout, and
                    // each of these null checks then just skips that step.
                    if (inflatedView != null) {
                        TextView headerTitle =  inflatedView.findViewById(R.id.textViewTabletTitle);
                        if (headerTitle != null) {
                            headerTitle.setText(string);
                        }
                    }
                    View inflatedView2 = rootView;
                    if (inflatedView2 != null) {
                        Button thing = inflatedView2.findViewById(R.id.buttonTabletDone);
                        if (thing != null) {
                            // The Done button calls onBackPressed on the host activity and does
                            // nothing once the fragment is detached and getActivity() is null.
                            thing.setOnClickListener((android.view.View.OnClickListener) new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    FragmentActivity activity = SettingsDetailFragment.this.getActivity();
                                    if (activity != null) {
                                        activity.onBackPressed();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        // Each argument is read on its own, so a missing key only skips its own block.
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            String bodyTitle = arguments2.getString("bodyTitle");
            if (bodyTitle != null) {
                TextView title = (AppCompatTextView) findCachedView(R.id.textViewTitle);
                // The title view is made visible only when bodyTitle was supplied; otherwise its
                // visibility is left as the layout sets it.
                title.setVisibility(View.VISIBLE);
                title.setText(bodyTitle);
            }
        }
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            String bodyMessage = arguments3.getString("bodyMessage");
            if (bodyMessage != null) {
                TextView message = (AppCompatTextView) findCachedView(R.id.textViewMessage);
                Intrinsics.checkExpressionValueIsNotNull(message, "textViewMessage");
                message.setText(bodyMessage);
            }
        }
    }

    /**
     * Only empties the view lookup cache, so the next findCachedView searches getView() again.
     */
    public void forceLandscapeIfNeeded() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view, so no cached view outlives its
        // destroyed view.
        forceLandscapeIfNeeded();
    }


    /**
     * Lookups are cached by id. A missing id is stored as null and searched again next time.
     * Returns null, with nothing cached, when getView() has no view.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key for both get and put; for example the first lookup
        // of textViewTitle searches getView() and stores the result, and the second returns the
        // stored view directly.
        View view = (View) viewCache.get(i);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }
            view = fragmentView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * toolbarTitle and bodyMessage must be non-null; when bodyTitle is null its key is left
         * out, so onActivityCreated reads null and skips the body title.
         */
        public final SettingsDetailFragment newInstance(String toolbarTitle, String bodyTitle, String bodyMessage) {
            Intrinsics.checkParameterIsNotNull(toolbarTitle, "toolbarTitle");
            Intrinsics.checkParameterIsNotNull(bodyMessage, "bodyMessage");
            Bundle bundle = new Bundle();
            bundle.putString("toolbarTitle", toolbarTitle);
            bundle.putString("bodyMessage", bodyMessage);
            if (bodyTitle != null) {
                bundle.putString("bodyTitle", bodyTitle);
            }
            SettingsDetailFragment fragment = new SettingsDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * The no-argument constructor is private, so this constructor is the only way to create a
         * Factory from outside the class.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
