/*
 * Shows the items of one check-in conversation in a list, lets the user edit per-item comments and
 * an overall comment, and posts them back. newInstance packs the bean as JSON plus two flags into
 * the arguments. onCreateView inflates the root view. onActivityCreated needs the injected
 * viewModelFactory: it sizes the dialog form, builds the view model, seeds it from the arguments,
 * then calls showCheckIns and setupSummaryViews in that order. Edits land in the view model's
 * itemComments map and comment string, which handleBackPressed inspects before allowing a discard.
 * The end button triggers a refresh, and its result observer hands the response to the target
 * fragment and leaves the screen.
 */
package app.checkin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.custom_ui.NestedRecyclerView;

import app.assessment.AgendaTopic;
import app.assessment.CheckInConversationBean;
import app.bootstrap.Injectable;
import app.network.resource.Resource;
import app.ui.fragment.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

public final class PastCheckInsSummaryFragment extends BaseFragment implements Injectable, PastCheckInsSummaryAdapter.CommentListener {

    /**
     * Single holder for the factory methods; the marker constructor only forwards to the private
     * one.
     */
    public static final Companion Companion = new Companion(null);
    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Default-argument entry point: when bit 2 of mask is set, the given bean is dropped and
         * null is passed on, so mask 2 yields arguments with no bean key. managerAccess and
         * isDialog always pass through unchanged, and marker is ignored.
         */
        public static /* synthetic */ PastCheckInsSummaryFragment newInstance$default(Companion companion, boolean managerAccess, CheckInConversationBean checkInConversationBean, boolean isDialog, int mask, Object marker) { return companion.newInstance(managerAccess, (mask & 2) != 0 ? null : checkInConversationBean, isDialog); }

        /**
         * The bean travels as a Gson JSON string under the same key that onActivityCreated reads
         * back. A null bean leaves that key absent, which later becomes a null bean and an empty
         * screen, while both flags are always written.
         */
        public final PastCheckInsSummaryFragment newInstance(boolean managerAccess, CheckInConversationBean checkInConversationBean, boolean isDialog) {
            PastCheckInsSummaryFragment fragment = new PastCheckInsSummaryFragment();
            Bundle args = new Bundle();
            if (checkInConversationBean != null) args.putString("checkInConversationBean", new Gson().toJson(checkInConversationBean));
            args.putBoolean("managerAccess", managerAccess);
            args.putBoolean("isDialog", isDialog);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Set from outside through ViewModelFactoryInjector; it must be set before onActivityCreated,
     * which throws NullPointerException when it is null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onActivityCreated; the accessors below and every listener throw
     * NullPointerException if it is still null.
     */
    private PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel;
    private HashMap _$_findViewCache;
    /**
     * Set by onCreateView and read by every view lookup in this class.
     */
    private View rootView;

    /**
     * True when the arguments ask for dialog form; it drives the sizing in onActivityCreated and
     * the hiding of the activity's fullScreen frame on back.
     */
    private boolean isDialog;

    /**
     * Called by the adapter on each comment edit; str must not be null, since equals is called on
     * it. Text equal to the topic's description counts as no change, so any pending entry under
     * that topic name is dropped. Other text stores a copy of the topic built with str, replacing
     * any earlier entry under the same name. Example: with description "Goals", typing "Goals!"
     * adds an entry and typing back to "Goals" removes it, so handleBackPressed no longer sees a
     * pending edit.
     */
    @Override
    public void onCommentChanged(AgendaTopic checkInsBean, String str) {
        if (str.equals(checkInsBean.getTopicDescription())) {
            PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel = this.pastCheckInsSummaryViewModel;
            if (pastCheckInsSummaryViewModel == null) {
                throw null;
            }
            if (pastCheckInsSummaryViewModel.getItemComments().containsKey(checkInsBean.getTopicName())) {
                PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel2 = this.pastCheckInsSummaryViewModel;
                if (pastCheckInsSummaryViewModel2 != null) {
                    pastCheckInsSummaryViewModel2.getItemComments().remove(checkInsBean.getTopicName());
                } else {
                    throw null;
                }
            }
            return;
        }

        PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel3 = this.pastCheckInsSummaryViewModel;
        if (pastCheckInsSummaryViewModel3 != null) {
            pastCheckInsSummaryViewModel3.getItemComments().put(checkInsBean.getTopicName(), AgendaTopic.copy$default(checkInsBean, null, null, false, 0, 0, null, 0, 0, str, null, null, null, null, null, null, false, null, 130815, null));
        } else {
            throw null;
        }
    }

    /**
     * Builds a fresh adapter over the bean's items on every call and attaches it with a new linear
     * layout manager; a null item list throws NullPointerException. The adapter receives the
     * bottom sheet's current height. getHeight returns 0 before the view has been laid out, and
     * setupSummaryViews, which shows or hides that sheet, runs only after this method in
     * onActivityCreated.
     */
    public final void showCheckIns(CheckInConversationBean checkInConversationBean) {
        ArrayList<AgendaTopic> checkIns = checkInConversationBean.getCheckInItems();
        if (checkIns == null) throw null;

        View view = this.rootView;
        if (view != null) {
            int layoutHeight = ( (RelativeLayout) view.findViewById(com.garrinix.spc.R.id.bottomSheetCheckInsMgrSummary) ).getHeight();
            PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel = this.pastCheckInsSummaryViewModel;
            if (pastCheckInsSummaryViewModel != null) {
                boolean managerAccess = pastCheckInsSummaryViewModel.hasManagerAccess();
                Context context = getContext();

                PastCheckInsSummaryAdapter adapter = new PastCheckInsSummaryAdapter(checkIns, checkInConversationBean,  this, layoutHeight, managerAccess );
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // Nothing is attached while the inherited destroyed flag is set, and the adapter
                // built above is then discarded.
                if(!destroyed){
                    View root = this.rootView;
                    if(root == null) throw null;
                    NestedRecyclerView rv = ((NestedRecyclerView) root.findViewById(com.garrinix.spc.R.id.rcyPastCheckInsSummaryList));
                    rv.setAdapter(adapter);
                    rv.setLayoutManager(layoutManager);

                    (( NestedRecyclerView) rootView.findViewById(com.garrinix.spc.R.id.rcyPastCheckInsSummaryList)).startLayoutAnimation();
                }
            } else {
                throw null;
            }
        } else {
            throw null;
        }
    }


    /**
     * Status 200 shows the bottom sheet with the overall comment box and the end button, and wires
     * their listeners and the result observer. Any other status only hides the sheet. A missing
     * view model, bean or rootView throws NullPointerException. The box starts with the view
     * model's comment, which setCheckInBean has seeded.
     */
    private final void setupSummaryViews() {
        PastCheckInsSummaryViewModel vm = this.pastCheckInsSummaryViewModel;
        if (vm == null) {
            throw null;
        }
        CheckInConversationBean checkInBean = vm.getCheckInBean();
        if (checkInBean == null) throw null;

        if (checkInBean.getCheckInConversationStatus() == 200) {
            View view = this.rootView;
            if (view != null) {
                ( (RelativeLayout) view.findViewById(com.garrinix.spc.R.id.bottomSheetCheckInsMgrSummary) ).setVisibility(View.VISIBLE);
                PastCheckInsSummaryViewModel pastCheckInsSummaryViewModel = this.pastCheckInsSummaryViewModel;
                if (pastCheckInsSummaryViewModel != null) {

                    (( EditText) rootView.findViewById(com.garrinix.spc.R.id.edtCheckInMgrSummaryItemComment)).setText(pastCheckInsSummaryViewModel.getComment());
                    ( (ConstraintLayout) rootView.findViewById(com.garrinix.spc.R.id.cnsLytCheckInMgrSummaryEndCheckIn) ).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Copies the box text into the view model right before posting, so the
                            // posted comment matches the field. refresh then sets the trigger that
                            // makes the view model post the comment together with the item edits.
                            PastCheckInsSummaryViewModel vm = getViewModel(PastCheckInsSummaryFragment.this);

                            EditText editText = ((EditText) getRootView(PastCheckInsSummaryFragment.this).findViewById(com.garrinix.spc.R.id.edtCheckInMgrSummaryItemComment));
                            vm.setComment(editText.getText().toString());

                            getBaseActivity(PastCheckInsSummaryFragment.this).showProgress(PastCheckInsSummaryFragment.this.getString(R.string.please_wait));
                            getViewModel(PastCheckInsSummaryFragment.this).refresh();
                        }
                    });
                    (( EditText) rootView.findViewById(com.garrinix.spc.R.id.edtCheckInMgrSummaryItemComment)).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            PastCheckInsSummaryViewModel vm = getViewModel(PastCheckInsSummaryFragment.this);
                            vm.setComment(String.valueOf(s));
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence result, int start, int before, int count) {
                        }
                    });
                    PastCheckInsSummaryViewModel vmForRet = this.pastCheckInsSummaryViewModel;
                    if (vmForRet == null) {
                        throw null;
                    }
                    // Registered with the view's lifecycle as owner, so results arrive only while
                    // the view is started.
                    vmForRet.getSummaryResult().observe(getViewLifecycleOwner(), new Observer<Resource<CheckInConversationBean>>() {
                        @Override
                        public final void onChanged(Resource<CheckInConversationBean> resource) {
                            // A null resource is ignored.
                            if (resource != null) {
                                switch (resource.getStatus()) {
                                    // Order matters here: itemComments is cleared before
                                    // onBackPressed, so handleBackPressed finds no pending item
                                    // edits. setCheckInBean reseeds comment from the stored bean,
                                    // the same value handleBackPressed compares it with, so that
                                    // check passes too.
                                    case SUCCESS:
                                        getBaseActivity(PastCheckInsSummaryFragment.this).dismissProgress();
                                        AppshellConfiguration.getInstance().hideSoftKeyboard(PastCheckInsSummaryFragment.this.getActivity());

                                        PastCheckInsSummaryViewModel vmBean = getViewModel(PastCheckInsSummaryFragment.this);
                                        CheckInConversationBean copyBean = getViewModel(PastCheckInsSummaryFragment.this).getCheckInBean();
                                        // Stores a copy of the current bean made with the posted
                                        // comment; a null bean stays null.
                                        vmBean.setCheckInBean(copyBean != null ? CheckInConversationBean.copy$default(copyBean,
                                                null, null, null, 0, 0, 0, getViewModel(PastCheckInsSummaryFragment.this).getComment(), null, null,
                                                null, null, null, false, false, false, false,
                                                false, 131007, null) : null);

                                        Intent intent = new Intent();
                                        // The target receives the bean the server returned, not
                                        // the local copy above, as JSON under the
                                        // CheckInConversationBean extra.
                                        intent.putExtra("CheckInConversationBean", new Gson().toJson(resource.getData()));
                                        getViewModel(PastCheckInsSummaryFragment.this).getItemComments().clear();
                                        Fragment targetFragment = PastCheckInsSummaryFragment.this.getTargetFragment();
                                        if (targetFragment != null) targetFragment.onActivityResult(PastCheckInsSummaryFragment.this.getTargetRequestCode(), PastCheckInsSummaryFragment.this.getTargetRequestCode(), intent);
                                        FragmentActivity activity = PastCheckInsSummaryFragment.this.getActivity();
                                        if (activity != null) activity.onBackPressed();
                                        break;
                                    // Failure leaves itemComments and comment untouched, so
                                    // pressing the end button again posts the same edits.
                                    case ERROR:
                                        getBaseActivity(PastCheckInsSummaryFragment.this).dismissProgress();
                                        getBaseActivity(PastCheckInsSummaryFragment.this).showSnackbar(0, PastCheckInsSummaryFragment.this.getString(R.string.res_something_went_wrong), (View) null);

                                        break;
                                    case LOADING:
                                        getBaseActivity(PastCheckInsSummaryFragment.this).showProgress(PastCheckInsSummaryFragment.this.getString(R.string.please_wait));
                                        break;
                                }
                            }
                        }
                    });
                    return;
                } else {
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            // With any other status the sheet is hidden, so there is no comment box, no end button
            // and no result observer.
            View view2 = this.rootView;
            if (view2 != null) {
                RelativeLayout bottomSheet = (RelativeLayout) view2.findViewById(com.garrinix.spc.R.id.bottomSheetCheckInsMgrSummary);
                bottomSheet.setVisibility(View.GONE);
            } else {
                throw null;
            }
        }
    }

    /**
     * Empties the view lookup cache when one exists; called from onDestroyView.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) hashMap.clear();

    }

    /**
     * These static accessors let the anonymous listeners reach this fragment's state; this one
     * returns the activity field inherited from BaseFragment.
     */
    public static final BaseActivity getBaseActivity(PastCheckInsSummaryFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the view model, or throws NullPointerException if onActivityCreated has not created
     * it yet.
     */
    public static final PastCheckInsSummaryViewModel getViewModel(PastCheckInsSummaryFragment fragment) {
        PastCheckInsSummaryViewModel vm = fragment.pastCheckInsSummaryViewModel;
        if(vm == null)  throw null;
        return vm;

    }

    /**
     * Returns rootView, or throws NullPointerException if onCreateView has not set it.
     */
    public static final View getRootView(PastCheckInsSummaryFragment fragment) {
        View view = fragment.rootView;
        if(view == null)  throw null;
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppshellConfiguration appConfig = AppshellConfiguration.getInstance();
        if(appConfig.isPhone()){
            FragmentActivity activity = this.getActivity();
            Window window;
            if(activity != null){
                window = activity.getWindow();
                if(window != null){
                    window.setSoftInputMode(32);
                }
            }
        }

        AppshellConfiguration appshellConfig = AppshellConfiguration.getInstance();
        FragmentActivity activity = this.getActivity();
        View view = this.rootView;
        if(view == null) throw null;

        appshellConfig.setupKeyboardHandling(activity, view);
    }

    @Override
    public boolean handleBackPressed() {
        PastCheckInsSummaryViewModel vm = this.pastCheckInsSummaryViewModel;
        if(vm != null) {
            CheckInConversationBean checkInBean = vm.getCheckInBean();
            String savedComment = checkInBean != null ? checkInBean.getCheckInConversationTimeStr() : null;
            if (savedComment == null) {
                savedComment = "";
            }
            if (vm.getItemComments().size() > 0 || !vm.getComment().equals(savedComment) ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(this.getString(R.string.res_discard_msg));
                StringBuilder label = new StringBuilder();
                label.append(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
                label.append("");
                builder.setTitle(label.toString());
                label = new StringBuilder();
                label.append(AppResources.getResources().getString(R.string.res_yes));
                label.append("");
                // Yes restores comment to the saved value, clears the item edits, then calls
                // onBackPressed again. If that reaches this method once more, it finds no pending
                // changes and takes the other branch.
                builder.setPositiveButton(label.toString(), (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        PastCheckInsSummaryViewModel vm = getViewModel(PastCheckInsSummaryFragment.this);
                        CheckInConversationBean bean = getViewModel(PastCheckInsSummaryFragment.this).getCheckInBean();
                        String text = bean != null ? bean.getCheckInConversationTimeStr() : null;
                        vm.setComment(text != null ? text : "");

                        getViewModel(PastCheckInsSummaryFragment.this).getItemComments().clear();
                        FragmentActivity activity = PastCheckInsSummaryFragment.this.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                }));
                StringBuilder paramStringBuilder = new StringBuilder();
                paramStringBuilder.append(AppResources.getResources().getString(R.string.res_no));
                paramStringBuilder.append("");
                // No only closes the dialog and keeps all edits.
                builder.setNegativeButton(paramStringBuilder.toString(), (DialogInterface.OnClickListener) DismissClickListener.DISMISS_LISTENER);
                builder.show();
                return false;
            }else {
                if(this.isDialog){
                    FragmentActivity activity = getActivity();
                    if(activity != null){
                        FrameLayout fullscrn = (FrameLayout) activity.findViewById(com.garrinix.spc.R.id.fullScreen);
                        if(fullscrn != null) {
                            fullscrn.setVisibility(View.GONE);}
                    }
                }
                return super.handleBackPressed();
            }
        } else {
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!destroyed){
            View view = inflater.inflate(R.layout.past_check_ins_summary, container, false);
            this.rootView = view;
        }
        View view2 = this.rootView;
        if (view2 != null) {
            return view2;
        } else {
            throw null;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        Bundle bundleArgs = getArguments();
        isDialog = (bundleArgs != null)? bundleArgs.getBoolean("isDialog") : false;

        // Phones only change the soft input mode; the sized, centred dialog form applies only on
        // other devices and only with isDialog set.
        AppshellConfiguration appConfig = AppshellConfiguration.getInstance();
        if(appConfig.isPhone()){
            FragmentActivity activity = this.getActivity();
            Window window;
            if(activity != null){
                window = activity.getWindow();

                if(window != null){
                    window.setSoftInputMode(16);
                }
            }
        }else if(isDialog){
            // The dialog takes 60% by 55% of the screen, or 50% by 70% on the androidXLarge device
            // type, truncated to whole pixels. Example: 1280 by 800 gives 768 by 440, or 640 by
            // 560 on androidXLarge.
            int dialogWidth = (int)(this.activity.getScreenWidth() * 0.6);
            int dialogHeight = (int)(this.activity.getScreenHeight() * 0.55);
            if("androidXLarge".equals(AppshellConfiguration.getInstance().getDeviceType())){
                dialogWidth = (int)(this.activity.getScreenWidth() * 0.5);
                dialogHeight = (int)(this.activity.getScreenHeight() * 0.7);
            }
            View view = this.rootView;
            if(view != null){
                ((CoordinatorLayout) view.findViewById(com.garrinix.spc.R.id.coLytPastCheckInSummaryHolder)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) view.findViewById(com.garrinix.spc.R.id.cnsLytCheckInMgrFlowTabTitle)).setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth,dialogHeight);
                layoutParams.setMargins(10, 10, 10, 10);
                ((CoordinatorLayout) view.findViewById(com.garrinix.spc.R.id.coLytPastCheckInSummaryHolder)).setLayoutParams(layoutParams);
                ((CoordinatorLayout) view.findViewById(com.garrinix.spc.R.id.coLytPastCheckInSummaryHolder)).setBackground(ContextCompat.getDrawable(this.activity,R.drawable.rounded_border_material));
                ((ImageView) view.findViewById(com.garrinix.spc.R.id.imgCheckInMgrTabBackOrClose)).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PastCheckInsSummaryFragment.this.getActivity();
                        if (activity != null) activity.onBackPressed();
                    }
                });

                ((LinearLayout) view.findViewById(com.garrinix.spc.R.id.lytPastCheckInsSummaryParent)) .setBackgroundColor(AppResources.getResources().getColor(R.color.transparentGreyMask));
                // The mask takes the screen; the dialog, with its close bar as wide, stands at its centre.
                ((LinearLayout) view.findViewById(com.garrinix.spc.R.id.lytPastCheckInsSummaryParent)).setGravity(Gravity.CENTER);
                view.findViewById(com.garrinix.spc.R.id.cnsLytCheckInMgrFlowTabTitle).setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((LinearLayout) view.findViewById(com.garrinix.spc.R.id.lytPastCheckInsSummaryParent)) .setOnClickListener(new View.OnClickListener(){
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PastCheckInsSummaryFragment.this.getActivity();
                        if (activity != null) activity.onBackPressed();
                    }
                });

            }else {
                throw null;
            }
        }

        // Without an injected factory this throws NullPointerException. The model is scoped to
        // this fragment, so it can outlive a configuration change. The lines below still reseed
        // the bean, and with it the comment, from the arguments on each run.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if(factory != null){
            ViewModel viewModel = ViewModelProviders.of(this, factory ).get(PastCheckInsSummaryViewModel.class);
            this.pastCheckInsSummaryViewModel = (PastCheckInsSummaryViewModel)viewModel;
            Bundle args = this.getArguments();
            String beanJson = args != null ? args.getString("checkInConversationBean") : null;
            PastCheckInsSummaryViewModel vmBean = this.pastCheckInsSummaryViewModel;
            if(vmBean != null){
                // A missing bean key gives null from Gson, which leaves the bean null, and the
                // check below then skips both the list and the summary.
                vmBean.setCheckInBean( new Gson().fromJson(beanJson, CheckInConversationBean.class) );
                PastCheckInsSummaryViewModel vmBool = this.pastCheckInsSummaryViewModel;
                if(vmBool != null) {
                    vmBool.setManagerAccess(args != null ? args.getBoolean("managerAccess") : false);

                    this.isDialog = (args != null) ? args.getBoolean("isDialog") : false;

                    PastCheckInsSummaryViewModel vmCheck = this.pastCheckInsSummaryViewModel;
                    if (vmCheck != null) {
                        CheckInConversationBean checkInBean = vmCheck.getCheckInBean();
                        if (checkInBean != null) {
                            vmCheck = this.pastCheckInsSummaryViewModel;
                            if (vmCheck != null) {
                                CheckInConversationBean statusBean = vmCheck.getCheckInBean();
                                if (statusBean == null) throw null;

                                // On a phone, status 200 also shows the end-check-in toast;
                                // setupSummaryViews checks the same status to decide on the sheet.
                                if (statusBean.getCheckInConversationStatus() == 200){
                                    AppshellConfiguration apConfig = AppshellConfiguration.getInstance();
                                    if (apConfig.isPhone()) {
                                        this.showToast(this.getString(R.string.res_end_check_in), true);
                                    }
                                }
                                vmCheck = this.pastCheckInsSummaryViewModel;
                                if (vmCheck != null) {
                                    CheckInConversationBean beanObj = vmCheck.getCheckInBean();
                                    if (beanObj == null) throw null;
                                    // The list comes first, then the summary sheet with its
                                    // listeners and result observer.
                                    this.showCheckIns(beanObj);
                                    this.setupSummaryViews();
                                    return;
                                }else {
                                    throw null;
                                }
                            } else {
                                throw null;
                            }

                        }
                    } else {
                        throw null;
                    }
                }else{
                    throw null;
                }

            }else{
                throw null;
            }
        }else{
            throw null;

        }
    }

}
