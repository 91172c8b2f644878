/*
 * Shows a check-in message and title whose wording depends on a manager flag and on the status of
 * the selected conversation. newInstance stores the flag in the arguments, onCreate reads it back,
 * and onCreateView inflates the layout into rootView. onActivityCreated then gets the
 * CheckInListViewModel shared through the parent fragment, built with the injected factory, and
 * observes its selected conversation to fill both text views. So the factory must be injected
 * before onActivityCreated runs.
 */
package app.checkin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.assessment.CheckInConversationBean;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CheckInDefaultFragment extends BaseFragment implements Injectable {
    /**
     * Injected by CheckInDefaultFragmentInjector; onActivityCreated throws an
     * uninitialized-property exception if it is still null while a parent fragment exists.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Private and never assigned in this class, so it stays null here; the null check before
     * clearing covers that.
     */
    private HashMap cachedViews;
    public static final Companion Companion = new Companion(null);

    /**
     * False unless the arguments carry managerAccess set to true.
     */
    private boolean managerAccess;
    private CheckInListViewModel checkInsViewModel;
    /**
     * Holds the layout inflated in onCreateView; reads go through getRootView so an early read
     * throws instead of returning null.
     */
    public View rootView;


    /**
     * Returns rootView, or throws an uninitialized-property exception when onCreateView has not
     * run yet.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the parent lets this fragment share one CheckInListViewModel
        // with other children of that parent. With no parent, no observer is registered and the
        // text views keep their layout values.
        Fragment parent = getParentFragment();
        if (parent != null)
        {
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory != null) {
                // Returns the instance already held for the parent, or builds one through the
                // factory on first request.
                ViewModel viewModel = ViewModelProviders.of(parent, factory).get(CheckInListViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(it…InsViewModel::class.java)");
                this.checkInsViewModel = (CheckInListViewModel) viewModel;
                CheckInListViewModel listViewModel = this.checkInsViewModel;
                if (listViewModel != null) {
                    Observer<CheckInConversationBean> observer = new Observer<CheckInConversationBean>() {
                        @Override
                        public final void onChanged(CheckInConversationBean bean) {
                            // Null values are ignored; the list view model starts its selected
                            // conversation as null.
                            if (bean!=null)
                            {
                                // Manager wording needs both conditions: for example,
                                // managerAccess true with status 404, or managerAccess false with
                                // status 200, takes the else branch.
                                if(CheckInDefaultFragment.this.managerAccess && bean.getCheckInConversationStatus()==200)
                                {
                                    TextView messageView = (TextView)CheckInDefaultFragment.this.getRootView().findViewById(com.garrinix.spc.R.id.txtCheckInDefaultMgrMsgText);
                                    Intrinsics.checkExpressionValueIsNotNull(messageView, "rootView.txtCheckInDefaultMgrMsgText");
                                    messageView.setText(CheckInDefaultFragment.this.getString(R.string.res_checkIn_default_mgr));
                                    TextView titleView = (TextView)CheckInDefaultFragment.this.getRootView().findViewById(com.garrinix.spc.R.id.txtCheckInDefaultMgrTitleText);
                                    Intrinsics.checkExpressionValueIsNotNull(titleView, "rootView.txtCheckInDefaultMgrTitleText");
                                    titleView.setText(CheckInDefaultFragment.this.getString(R.string.res_checkIn_default_mgr_title));
                                }else{
                                    TextView messageView = (TextView)CheckInDefaultFragment.this.getRootView().findViewById(com.garrinix.spc.R.id.txtCheckInDefaultMgrMsgText);
                                    Intrinsics.checkExpressionValueIsNotNull(messageView, "rootView.txtCheckInDefaultMgrMsgText");
                                    messageView.setText(CheckInDefaultFragment.this.getString(R.string.res_checkIn_default));
                                    TextView titleView = (TextView)CheckInDefaultFragment.this.getRootView().findViewById(com.garrinix.spc.R.id.txtCheckInDefaultMgrTitleText);
                                    Intrinsics.checkExpressionValueIsNotNull(titleView, "rootView.txtCheckInDefaultMgrTitleText");
                                    titleView.setText(CheckInDefaultFragment.this.getString(R.string.res_checkIn_imp));
                                }

                            }
                        }
                    };
                    // The fragment's view is the lifecycle owner here. The callback reads rootView, which
                    // onCreateView has set by the time the activity is created.
                    listViewModel.getSelectedConversation().observe(getViewLifecycleOwner(), observer);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkInsViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean yields false when the key is missing.
            this.managerAccess = arguments.getBoolean("managerAccess");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false; the container only supplies layout parameters and the fragment
        // manager attaches the view.
        View view = inflater.inflate(R.layout.fragment_check_in_default, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…efault, container, false)");
        this.rootView = view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }

        return view;
    }

    /**
     * Only empties the cached view map, when one exists.
     */
    public void forceLandscapeIfNeeded() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache each time the view is destroyed; a later onCreateView inflates a new
        // view.
        this.forceLandscapeIfNeeded();
    }

    /**
     * Static read of the private managerAccess flag for code outside an instance.
     */
    public static final boolean access$isManagerAccess$p(CheckInDefaultFragment fragment) {
        return fragment.managerAccess;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Putting the flag in the arguments Bundle lets it survive fragment recreation, since
         * onCreate reads it back from there.
         */
        public final CheckInDefaultFragment newInstance(boolean managerAccess) {
            CheckInDefaultFragment fragment = new CheckInDefaultFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("managerAccess", managerAccess);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
