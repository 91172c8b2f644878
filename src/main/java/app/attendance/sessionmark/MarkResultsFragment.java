/*
 * Screen where the instructor picks completion status and session results from single-choice
 * dialogs, types score and grade, and opens a session attendance screen. The selected and total
 * counts arrive as arguments and are shown as a count line. The view model is taken from the
 * target fragment's scope, so the target and the injected factory must be in place before
 * onActivityCreated, and both screens share its state. Attendance picked in the child screen comes
 * back through onActivityResult and is stored in the view model. The save menu item builds a
 * request from the shown labels and texts, submits it, passes a value back to the target on
 * success and pops the back stack.
 */
package app.attendance.sessionmark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.garrinix.spc.binding.MarkResultsBaseBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.ResourceUtil;

import app.bootstrap.Injectable;
import app.course.json.BookingSlot;
import app.course.json.ClassDetails;
import app.learner.remote.ResultsList;
import app.network.resource.Resource;
import app.network.resource.SnackbarHelper;
import app.network.resource.Status;
import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.ui.fragment.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Lets the instructor mark completion status, session results, score, grade and session attendance.
 */
public final class MarkResultsFragment extends BaseFragment implements Injectable {

    /**
     * Entry point for creating the fragment with its count arguments.
     */
    public static final Companion companion = new Companion();

    /**
     * Tag for the debug log of the submit response.
     */
    private final String logTag;
    /**
     * Argument keys; they are fixed strings, so newInstance and onActivityCreated on different
     * instances still agree.
     */
    private final String selectedCountKey;
    private final String totalCountKey;
    /**
     * Assigned in onCreateView; every later view access goes through it.
     */
    private MarkResultsBaseBinding binding;
    /**
     * Only cleared here, in _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;
    /**
     * Set from outside by MarkResultsInjector and used when the view model is looked up in
     * onActivityCreated.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Scoped to the target fragment, so the target sees the same selected items and reset state.
     */
    private ResultsListViewModel resultsViewModel;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Packs both counts as shorts under the argument keys; onActivityCreated reads them back
         * to build the "x of y selected" text.
         */
        public final MarkResultsFragment newInstance(short selectedCount, short totalCount) {
            MarkResultsFragment markResultsFragment = new MarkResultsFragment();
            Bundle args = new Bundle();
            args.putShort(markResultsFragment.selectedCountKey, selectedCount);
            args.putShort(markResultsFragment.totalCountKey, totalCount);
            markResultsFragment.setArguments(args);
            return markResultsFragment;
        }
    }

    public MarkResultsFragment() {
        super();

        logTag="MarkResFrag";
        selectedCountKey="SEL_COUNT";
        totalCountKey="TOTAL_COUNT";
    }

    /**
     * Collects the form into one request string through the view model and submits it for the
     * current class; results arrive through a LiveData observer tied to this fragment's lifecycle.
     */
    private final void submitMarks() {
        String request;
        ResultsListViewModel viewModel = this.resultsViewModel;
        ResultsListViewModel viewModel2 = this.resultsViewModel;
        ArrayList<ResultsList.Result> selectedItems = viewModel2.getSelectedItems();
        HashMap<String, Integer> filterCodes = RegistrationStatusHelper.instance.getFilterCodes();
        AppCompatTextView appCompatTextView = binding.learSessResMarkResults;
        // The dialog writes a display label into the text view, and this maps that label to its
        // integer code; a label absent from the map gives null.
        Integer num = filterCodes.get(appCompatTextView.getText().toString());
        HashMap<String, Integer> filterCodes2 = RegistrationStatusHelper.instance.getFilterCodes();
        AppCompatTextView appCompatTextView2 = binding.learCompStatMarkResults;
        Integer num2 = filterCodes2.get(appCompatTextView2.getText().toString());
        AppCompatEditText appCompatEditText = binding.learScoreMarkResults;
        String valueOf = String.valueOf(appCompatEditText.getText());
        AppCompatEditText appCompatEditText2 = binding.learGradeMarkResults;
        // Score and grade go in as raw text, along with the enabled flag that also decides in
        // onActivityCreated whether these fields are editable.
        request = viewModel.buildCompletionRequest(
                selectedItems,
                num,
                num2,
                valueOf,
                String.valueOf(appCompatEditText2.getText()),
                RegistrationStatusHelper.instance.getEnabled()
        );

        // "1" means that no value was selected
        if (Objects.equals(request, String.valueOf(1))) {
            // Tells the user to pick a value, shown over the activity's content view, and the
            // request is not sent.
            SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
            String string = ResourceUtil.getResources().getString(R.string.pleaseSelectAValue);
            Activity activity = getActivity();
            View findViewById = activity.findViewById(android.R.id.content);
            snackbarHelper.showSnackbar(0, string, findViewById);
            return;
        }

        // The class id comes from the shared view model's offering info; without it no request is
        // made and a NullPointerException is thrown instead.
        ResultsListViewModel viewModel3 = this.resultsViewModel;
        ClassDetails classInfo = viewModel3.getOfferingInfo();
        String classId = classInfo != null ? classInfo.getClassId() : null;
        if (classId != null) {
            viewModel3.submitCompletion(classId, request).observe(this, new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> resource) {
                    // The view model is reset on every emission, the loading one included, before
                    // the status is handled.
                    MarkResultsFragment.this.resultsViewModel.reset();
                    Status status = resource.getStatus();
                    Intent retIntent = null;
                    switch (status) {
                        case SUCCESS:
                            hideProgressDialog();
                            StringBuilder sb = new StringBuilder();
                            sb.append("markResults Success = ");
                            sb.append(resource.getData());
                            DebugLog.logLong(logTag, sb.toString());
                            // Parsing into a LinkedHashMap keeps the response keys in order, which
                            // the position lookup below depends on.
                            LinkedMapTypeToken mapTypeToken = new LinkedMapTypeToken();
                            Type type = mapTypeToken.getType();
                            Gson gson = new Gson();
                            LinkedHashMap<String, String> map = gson.fromJson(resource.getData(), type);
                            // the value of the second key is returned to the target fragment
                            if (map.size() > 1) {
                                retIntent = new Intent();
                                // The extra key is the string "35"; for a response
                                // {"a":"x","b":"y"} the intent carries "35" -> "y".
                                String num = String.valueOf(35);
                                Set<String> keys = map.keySet();
                                retIntent.putExtra(num, map.get(CollectionsKt.elementAt(keys, 1)));
                            }
                            Fragment tFragment = MarkResultsFragment.this.getTargetFragment();
                            if (tFragment != null) {
                                // The target receives request code 34,
                                // and a null intent when no value was picked.
                                tFragment.onActivityResult(34, Activity.RESULT_OK, retIntent);
                            }

                            // After the target is notified the screen closes by popping the back
                            // stack; with no activity or manager it simply stays.
                            FragmentActivity activity = MarkResultsFragment.this.getActivity();
                            if (activity != null) {
                                FragmentManager fm = activity.getSupportFragmentManager();
                                if (fm != null) {
                                    FragmentUtilsKt.popBackStack(fm);
                                    return;
                                }
                                return;
                            }
                            return;
                        case LOADING:
                            // Loading only shows the progress dialog; the success and error
                            // branches hide it again.
                            showProgressDialog(getString(R.string.res_loading));
                            return;
                        case ERROR:
                            hideProgressDialog();
                            // Errors are handed to the activity with the resource message and no
                            // extra data.
                            forwardToActivity(resource.getMessage(), null);
                            return;
                        default:
                            return;
                    }
                }
            });
        } else {
            throw new NullPointerException();
        }

    }

    /**
     * Safe to call before the cache exists; a null cache is skipped.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Sets the activity title text and swaps its icon to the close image.
        showActivityMessage(ResourceUtil.getResources().getString(R.string.res_markResultAttendance), true);
        showActivityMessageRes(R.drawable.ic_close_screen_white);
        Bundle args = getArguments();
        // getShort returns 0 for a missing key; only missing arguments give null, which then feeds
        // the format call.
        Short selectedCount = args != null ? Short.valueOf(args.getShort(selectedCountKey)) : null;
        Bundle args2 = getArguments();
        Short totalCount = args2 != null ? Short.valueOf(args2.getShort(totalCountKey)) : null;
        // The message stays visible only when the feature
        // flag is on.
        int visibility = View.VISIBLE;
        TextView textView = binding.learCountMarkResults;
        String string = ResourceUtil.getResources().getString(R.string.res_xofxselected);
        // Fills the selected and total counts into the localized count string, for example 3 and
        // 10 into the "x of y" text.
        String format = String.format(string, Arrays.copyOf(new Object[]{selectedCount, totalCount}, 2));
        textView.setText(format);
        // The rest of the setup runs only while the fragment is not flagged destroyed.
        if (!this.destroyed) {
            TextView textView2 = binding.resMarkResultsMsgTV;
            AppshellConfiguration instance = AppshellConfiguration.getInstance();
            FeatureFlags featureFlags = instance.getFuncBean();
            if (!featureFlags.isMarkResultsMessageEnabled()) {
                visibility = View.GONE;
            }
            textView2.setVisibility(visibility);
            // When enabled, the score and grade labels are hidden. Otherwise both fields show the
            // undisclosed text, end-aligned and not editable.
            if (RegistrationStatusHelper.instance.getEnabled()) {
                binding.learScoreMarkResultsTV.setVisibility(View.GONE);
                binding.learGradeMarkResultsTV.setVisibility(View.GONE);
            } else {
                binding.learScoreMarkResults.setText(ResourceUtil.getResources().getString(R.string.res_undisclosed));
                binding.learScoreMarkResults.setGravity(Gravity.END);
                binding.learScoreMarkResults.setEnabled(false);
                binding.learGradeMarkResults.setText(ResourceUtil.getResources().getString(R.string.res_undisclosed));
                binding.learGradeMarkResults.setGravity(Gravity.END);
                binding.learGradeMarkResults.setEnabled(false);
            }
            Fragment tFragment = getTargetFragment();
            // The view model is fetched only when a target exists and none is held yet, so later
            // calls keep the same instance.
            if (!(tFragment == null || this.resultsViewModel != null)) {
                ViewModel viewModel = ViewModelProviders.of(tFragment, viewModelFactory).get(ResultsListViewModel.class);
                this.resultsViewModel = (ResultsListViewModel) viewModel;
            }

            // Tapping the title row opens the completion status choices, whose result lands in the
            // completion status text view.
            binding.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context = MarkResultsFragment.this.getContext();
                    if (context != null) {
                        showStatusDialog(context, binding.learCompStatMarkResults, true);
                    }
                }
            });
            // Tapping the attendance row opens the session result choices for the session result
            // text view.
            binding.sessionAttLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Context context = MarkResultsFragment.this.getContext();
                    if (context != null) {
                        showStatusDialog(context, binding.learSessResMarkResults, false);
                    }
                }
            });
            // Opens the attendance screen with the class sessions and this fragment as its target,
            // added to the back stack so back returns here.
            binding.sessionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FragmentActivity activity = MarkResultsFragment.this.getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        if (fm != null) {
                            ClassDetails classDetails = resultsViewModel.getOfferingInfo();
                            // No attendance map: the screen starts from the sessions alone.
                            Fragment sessionAttendanceFragment = SessionAttendanceFragment.Companion.newInstance(
                                    classDetails != null ? classDetails.getSessions() : null, null);
                            sessionAttendanceFragment.setTargetFragment(MarkResultsFragment.this, 0);
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, sessionAttendanceFragment);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed so onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // When flagged destroyed, no new layout is inflated and the existing binding's root is
        // returned.
        if (!destroyed) {
            ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.mark_results_inst_desk, viewGroup, false);
            binding = (MarkResultsBaseBinding) inflated;
            // Lets the layout's LiveData bindings follow this fragment's lifecycle.
            binding.setLifecycleOwner(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the progress dialog so it does not stay on screen after the view is gone.
        hideProgressDialog();
        _$_clearFindViewByIdCache();
    }

    /**
     * Builds a single-choice dialog; the flag picks the title and the option array, completion
     * status when true and session results when false.
     */
    private final void showStatusDialog(
            Context context,
            AppCompatTextView appCompatTextView,
            boolean completionStatus
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView titleView = new AppCompatTextView(context);
        titleView.setTextSize(22.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        int checkedItem = 0;
        titleView.setPadding(30, 30, 0, 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(
                completionStatus ? ResourceUtil.getResources().getString(R.string.res_completionStatus) : ResourceUtil.getResources().getString(R.string.res_sessionResults)
        );
        builder.setCustomTitle(titleView);
        String[] stringArray = completionStatus ? ResourceUtil.getResources().getStringArray(R.array.completionStatusResInstDesk) : ResourceUtil.getResources().getStringArray(R.array.sessionResultsResInstDesk);
        // preselect the option currently shown in the text view
        int length = stringArray.length;
        // Looks for the option equal to the view's current text; with no match, item 0 stays
        // checked.
        for (int i2 = 0; i2 < length; i2++) {
            if (Objects.equals(stringArray[i2], appCompatTextView.getText())) {
                checkedItem = i2;
                break;
            }
        }
        // The listener writes the picked label back into the same view, and submitMarks later maps
        // that label to a code.
        builder.setSingleChoiceItems(stringArray, checkedItem, new ChoiceClickListener(appCompatTextView, stringArray));
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The menu is cleared first so only this screen's inflated items remain.
        if (menu != null) {
            menu.clear();
        }
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.menu_edit_save, menu);
        }
        if (menu != null) {
            // The edit item from the shared menu is hidden, leaving save as the action.
            MenuItem findItem = menu.findItem(R.id.action_edit);
            if (findItem != null) {
                findItem.setVisible(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result with request code 34 and an intent is handled; anything else goes
        // straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 34 && intent != null) {
            String stringExtra = intent.getStringExtra("SESSION_LIST");
            if (stringExtra != null) {
                SessionListTypeToken sessionListTypeToken = new SessionListTypeToken();
                Type type = sessionListTypeToken.getType();
                Gson gson = new Gson();
                // The extra holds a JSON list of booking slots.
                ArrayList<BookingSlot> sList = gson.fromJson(stringExtra, type);
                StringBuilder sb = new StringBuilder();
                Iterator<BookingSlot> it = sList.iterator();
                while (it.hasNext()) {
                    BookingSlot slot = it.next();
                    if (slot.isRequired()) {
                        // Each required slot adds an entry with a leading comma, the assignment id
                        // as key and a BigDecimal-tagged number of slotStart * 60 + slotEnd; start
                        // 2 and end 30 give 150.
                        String sessionString = ",\"%s\": [\"java.math.BigDecimal\",%s]";
                        String format = String.format(sessionString, Arrays.copyOf(new Object[]{slot.getAssignmentId(),
                                Integer.valueOf((slot.getSlotStart() * 60) + slot.getSlotEnd())}, 2));
                        sb.append(format);
                    }
                }
                // Attendance data is stored only when at least one slot is required; otherwise the
                // view model keeps what it had.
                if (!TextUtils.isEmpty(sb)) {
                    ResultsListViewModel resultsViewModel = this.resultsViewModel;
                    String stringBuilder = sb.toString();
                    resultsViewModel.setAttendanceData(stringBuilder);
                }
                // Shows how many slots are required out of all returned, for example 3 of 5.
                TextView textView = binding.learSessAttMarkResults;

                String countFormat = ResourceUtil.getResources().getString(R.string.res_number_by_number);
                Object[] objArr = new Object[2];
                ArrayList<BookingSlot> arrayList = new ArrayList<>();
                Iterator<BookingSlot> it2 = sList.iterator();
                while (it2.hasNext()) {
                    BookingSlot next = it2.next();
                    if (next.isRequired()) {
                        arrayList.add(next);
                    }
                }
                objArr[0] = arrayList.size();
                objArr[1] = sList.size();
                String format2 = String.format(countFormat, Arrays.copyOf(objArr, 2));
                textView.setText(format2);
            }
        }
        // Always forwarded to super, handled or not.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A null item leaves the id null and falls through to super.
        Integer num = null;
        if (menuItem != null) {
            num = Integer.valueOf(menuItem.getItemId());
        }
        if (num == null || num.intValue() != R.id.action_save) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The save item submits the marks and consumes the event.
        submitMarks();
        return true;
    }

}
