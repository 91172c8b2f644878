/*
 * Shows one learner's mark-result details and lets the user edit and save them. The fragment
 * shares a ResultsListViewModel with its target fragment and picks the learner by the position in
 * its arguments. It loads the details through fetchSessionInfo into learnerDetailObserver, which
 * fills the binding and decides whether editing is allowed. The Edit menu item turns on edit mode.
 * The rows open choice dialogs or child screens whose results come back through onActivityResult.
 * Save builds a request and submits it, then reloads the details and notifies the target fragment.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.garrinix.spc.binding.BaseResultBinding;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.bootstrap.Injectable;
import app.course.json.BookingSlot;
import app.course.json.ClassDetails;
import app.learner.remote.ResultsList;
import app.learning.offering.remote.LearnerDetails;
import app.network.resource.Resource;
import app.network.resource.SnackbarHelper;
import app.network.resource.Status;
import app.registration.status.RegistrationStatusHelper;
import app.results.di.ResultsListViewModel;
import app.ui.fragment.BaseFragment;

import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public final class MarkResultLearnerDetailFragment extends BaseFragment implements Injectable {
   /**
    * Public entry point for creating the fragment with a learner position in its arguments.
    */
   public static final MarkResultLearnerDetailFragment.Factory Companion = new MarkResultLearnerDetailFragment.Factory();
   private HashMap _$_findViewCache;
   private BaseResultBinding binding;
   private Menu menu;
   /**
    * Bundle key for the learner's index in the view model's search results. It is set in the
    * constructor, and Factory reads it from a fresh instance.
    */
   private final String learnerPositionKey;
   private ResultsListViewModel resultsViewModel;
   /**
    * The selected learner's row. It is taken from the shared search results in onActivityCreated
    * and read again after a save and by learnerDetailObserver.
    */
   private ResultsList.Result result;
   /**
    * Created in the constructor, so fetches made from onActivityCreated and after a save both feed
    * the same handling.
    */
   private final Observer<Resource<LearnerDetails>> learnerDetailObserver;
   private final String logTag;
   /**
    * Must be assigned before onActivityCreated, because it is passed to ViewModelProviders there.
    */
   public ViewModelProvider.Factory viewModelFactory;

   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // When the view goes away while edit mode is still on, the shared view model is reset. The
      // target fragment owns it and keeps it alive.
      if (Boolean.TRUE.equals(this.resultsViewModel.getLoadingState().getValue())) {
         this.resultsViewModel.reset();
      }

      this._$_clearFindViewByIdCache();
   }

   @Override
   public boolean handleBackPressed() {
      // While editing, back only leaves edit mode and returns false without running the base
      // handling. When not editing, the base class decides.
      if (Boolean.TRUE.equals(this.resultsViewModel.getLoadingState().getValue())) {
         this.setEditMode(false);
         return false;
      }
      return super.handleBackPressed();
   }

   /**
    * Edit mode is stored through getLoadingState(). Setting the value it already holds returns
    * early, so the view model reset and the rebinding run only on a real change.
    */
   private final void setEditMode(boolean enabled) {
      if (Boolean.valueOf(enabled).equals(this.resultsViewModel.getLoadingState().getValue())) {
         return;
      }

      this.resultsViewModel.getLoadingState().postValue(Boolean.valueOf(enabled));
      // menu is null until onCreateOptionsMenu has run. That method reads the same state, so the
      // items still get the right visibility later.
      if (this.menu != null) {
         MenuItem saveItem = this.menu.findItem(R.id.action_save);
         if (saveItem != null) {
            saveItem.setVisible(enabled);
         }
      }

      if (this.menu != null) {
         MenuItem editItem = this.menu.findItem(R.id.action_edit);
         if (editItem != null) {
            editItem.setVisible(!enabled);
         }
      }

      // The activity title switches between the edit and the read-only learner-details strings.
      this.showActivityMessage(AppResources.getResources().getString(enabled ? R.string.res_editLearnerDetails : R.string.res_learnerDetails), true);
      if (enabled) {
         this.showActivityMessageRes(R.drawable.ic_close_screen_white);
         // Right arrows on the attendance and session-result rows show that the rows can be
         // changed. The else branch clears them with resource id 0.
         this.binding.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
         this.binding.labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
      } else {
         // Leaving edit mode resets the view model, and invalidateAll makes the binding read every
         // bound value again.
         this.resultsViewModel.reset();
         this.binding.invalidateAll();
         this.binding.valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         this.binding.labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
   }

   private final void submitMarkResults() {
      // The request builder takes a list, so the single current result is wrapped in a list of
      // size 1.
      ArrayList<ResultsList.Result> results = new ArrayList<>(1);
      results.add(this.result);
      ResultsListViewModel viewModel = this.resultsViewModel;
      HashMap<String, Integer> filterCodes = RegistrationStatusHelper.instance.getFilterCodes();
      AppCompatTextView sessionResultView = this.binding.labelText;
      // The text shown in labelText is looked up in the filter-codes map. Text that has no key
      // there gives a null code.
      Integer sessionStatusCode = filterCodes.get(sessionResultView.getText().toString());
      HashMap<String, Integer> completionCodes = RegistrationStatusHelper.instance.getFilterCodes();
      AppCompatTextView completionStatusView = this.binding.nameText;
      Integer completionStatusCode = completionCodes.get(completionStatusView.getText().toString());
      // The binding shows the score, with its hint, in inputText and the grade in searchInput.
      AppCompatEditText scoreView = this.binding.inputText;
      String score = String.valueOf(scoreView.getText());
      AppCompatEditText gradeView = this.binding.searchInput;
      // The score, grade, both codes and RegistrationStatusHelper's enabled flag all go into one
      // string request body.
      String requestBody = viewModel.buildCompletionRequest(results, sessionStatusCode, completionStatusCode, score, String.valueOf(gradeView.getText()), RegistrationStatusHelper.instance.getEnabled());
      // The builder returns "1" when a value is missing. A snackbar then asks the user to select a
      // value, and nothing is submitted.
      if (String.valueOf(1).equals(requestBody)) {
         SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
         String missingFieldError = AppResources.getResources().getString(R.string.pleaseSelectAValue);
         Activity activity = this.getActivity();
         View content = activity.findViewById(android.R.id.content);
         snackbarHelper.showSnackbar(0, missingFieldError, content);
         return;
      }

      ResultsListViewModel markViewModel = this.resultsViewModel;
      ClassDetails offeringInfo = markViewModel.getOfferingInfo();
      // classOfferingId stays null when the view model has no offering info, and null is passed on
      // to submitCompletion.
      String classOfferingId;
      if (offeringInfo != null) {
         classOfferingId = offeringInfo.getClassId();
      } else {
         classOfferingId = null;
      }

      // Observed with this fragment as the lifecycle owner, so updates stop once the fragment is
      // destroyed.
      markViewModel.submitCompletion(classOfferingId, requestBody).observe(this, new Observer<Resource<String>>() {
         @Override
         public void onChanged(Resource<String> markResultUpdate) {
            // reset runs on every status update, LOADING included, before the status is handled.
            resultsViewModel.reset();
            Status status = markResultUpdate.getStatus();
            boolean hasWarning = true;
            switch (status) {
               case SUCCESS: {
                  hideProgressDialog();
                  DebugLog.logLong(logTag, "markResults Success = " + markResultUpdate.getData());
                  // After a save, false is posted both for edit mode and for the editable flag,
                  // which the next details load sets again.
                  resultsViewModel.getLoadingState().postValue(Boolean.valueOf(false));
                  resultsViewModel.getSearchEmptyState().postValue(Boolean.valueOf(false));
                  Type resultsListType = new ResultMapTypeToken().getType();
                  // The response is parsed into a LinkedHashMap, so the keys keep the order in
                  // which they appear in the JSON.
                  LinkedHashMap<String, String> resultsListMap = new Gson().fromJson(markResultUpdate.getData(), resultsListType);
                  String message;
                  // With more than one entry, the second entry's value becomes the message. For
                  // {"a":"x","b":"y"} the message is "y". With one entry or none, the success
                  // string is shown and hasWarning is false.
                  if (resultsListMap.size() > 1) {
                     Set<String> keys = resultsListMap.keySet();
                     message = resultsListMap.get(CollectionsKt.elementAt(keys, 1));
                  } else {
                     message = AppResources.getResources().getString(R.string.res_markResultAttendanceSuccess);
                     hasWarning = false;
                  }

                  // The snackbar needs the activity's content view. If the fragment is no longer
                  // attached, no message is shown.
                  Activity act = getActivity();
                  if (act != null) {
                     if (hasWarning) {
                        SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                        View content = act.findViewById(android.R.id.content);
                        snackbarHelper.showSnackbarWithDismiss(0, message, content);
                     } else {
                        SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                        View content = act.findViewById(android.R.id.content);
                        snackbarHelper.showErrorSnackbarWithDismiss(0, message, content);
                     }
                  }

                  resultsViewModel.reset();
                  setEditMode(false);
                  ResultsListViewModel detailViewModel = resultsViewModel;
                  ResultsList.Result.OfferingId offeringIdHolder = result.getOfferingId();
                  String offeringId;
                  if (offeringIdHolder != null) {
                     offeringId = offeringIdHolder.getId();
                  } else {
                     offeringId = null;
                  }

                  ResultsList.Result.Id learnerIdHolder = result.getId();
                  String learnerId;
                  if (learnerIdHolder != null) {
                     learnerId = learnerIdHolder.getId();
                  } else {
                     learnerId = null;
                  }

                  // The details are fetched again after a save so the screen shows the stored
                  // values. They go through the same learnerDetailObserver as the first load.
                  LiveData<Resource<LearnerDetails>> sessionInfo = detailViewModel.fetchSessionInfo(offeringId, learnerId);
                  sessionInfo.observe(MarkResultLearnerDetailFragment.this, learnerDetailObserver);
                  Fragment targetFragment = getTargetFragment();
                  if (targetFragment != null) {
                     // Tells the list fragment that results changed, with request code 319 and
                     // RESULT_OK.
                     targetFragment.onActivityResult(319, Activity.RESULT_OK, null);
                  }
                  break;
               }
               case LOADING:
                  showLoading();
                  break;
               case ERROR:
                  hideProgressDialog();
                  // The error message is handed to the activity, and edit mode is left unchanged.
                  forwardToActivity(markResultUpdate.getMessage(), null);
                  break;
               default:
                  break;
            }
         }
      });
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.showActivityMessage(AppResources.getResources().getString(R.string.res_learnerDetails), true);
      Fragment targetFragment = this.getTargetFragment();
      if (targetFragment != null && this.resultsViewModel == null) {
         // Scoped to the target fragment, so this screen and the list share one view model and its
         // search results and offering info. It is created only once, even if onActivityCreated
         // runs again.
         this.resultsViewModel = ViewModelProviders.of(targetFragment, this.viewModelFactory).get(ResultsListViewModel.class);
         this.binding.setViewModel(this.resultsViewModel);
      }

      // If edit mode was already on, for example when returning from a child screen, the close
      // icon is shown again.
      if (Boolean.TRUE.equals(this.resultsViewModel.getLoadingState().getValue())) {
         this.showActivityMessageRes(R.drawable.ic_close_screen_white);
      }

      Bundle arguments = this.getArguments();
      // Factory.newInstance stores the position under learnerPositionKey. Without arguments, pos
      // is -1.
      int pos = arguments != null ? arguments.getInt(this.learnerPositionKey) : -1;
      if (!this.isDestroyed()) {
         // The position indexes the shared search results, so those results must still hold the
         // list that the position was taken from.
         this.result = this.resultsViewModel.getSearchResults().get(pos);
         ResultsList.Result.OfferingId offeringIdHolder = this.result.getOfferingId();
         String offeringId;
         if (offeringIdHolder != null) {
            offeringId = offeringIdHolder.getId();
         } else {
            offeringId = null;
         }

         ResultsList.Result.Id learnerIdHolder = this.result.getId();
         String learnerId;
         if (learnerIdHolder != null) {
            learnerId = learnerIdHolder.getId();
         } else {
            learnerId = null;
         }

         // Loads this learner's details by offering id and learner id. Either id is null when its
         // holder is missing.
         this.resultsViewModel.fetchSessionInfo(offeringId, learnerId).observe(this, this.learnerDetailObserver);
         TextView markResultsMessage = this.binding.resMarkResultsMsgTV;
         AppshellConfiguration configuration = AppshellConfiguration.getInstance();
         FeatureFlags funcBean = configuration.getFuncBean();
         // The mark-results message is shown only when the configuration's feature flags enable
         // it.
         markResultsMessage.setVisibility(funcBean.isShowMarkResultsMsg() ? View.VISIBLE : View.GONE);
         this.binding.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The cancel-registration screen gets the loaded learner details. This fragment is
               // its target, so its result returns here.
               Fragment fragment = CancelRegistrationFragment.Companion.newInstance(resultsViewModel.getSessionInfo());
               fragment.setTargetFragment(MarkResultLearnerDetailFragment.this, 0);
               FragmentManager manager = getFragmentManager();
               if (manager != null) {
                  Activity activity = getActivity();
                  if (activity != null) {
                     // The fullScreen container is made visible before the fragment is placed into
                     // it, with a back-stack entry.
                     View fullScreen = activity.findViewById(R.id.fullScreen);
                     if (fullScreen != null) {
                        fullScreen.setVisibility(View.VISIBLE);
                     }
                  }

                  FragmentUtilsKt.replaceFragmentWithBackStack(R.id.fullScreen, manager, fragment);
               }
            }
         });
         this.binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               Context context = getContext();
               if (context != null) {
                  // The contentLayout row edits the completion status shown in nameText, and the
                  // actionLayout row below edits the session result in labelText.
                  showInstructionDialog(context, binding.nameText, true);
               }
            }
         });
         this.binding.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               Context context = getContext();
               if (context != null) {
                  showInstructionDialog(context, binding.labelText, false);
               }
            }
         });
         // The attendance screen receives the offering's sessions and the learner's attendance
         // map. Its result comes back with request code 34. Its row, like the two above, is enabled
         // while editing, and Save sends what it returns.
         this.binding.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               FragmentActivity activity = getActivity();
               if (activity != null) {
                  FragmentManager manager = activity.getSupportFragmentManager();
                  if (manager != null) {
                     ClassDetails offeringInfo = resultsViewModel.getOfferingInfo();
                     ArrayList sessions = offeringInfo != null ? offeringInfo.getSessions() : null;
                     LearnerDetails sessionInfo = resultsViewModel.getSessionInfo();
                     // Either argument is null when the offering info or the learner details are
                     // not loaded yet.
                     Fragment sessionAttendance = SessionAttendanceFragment.Companion.newInstance(sessions, sessionInfo != null ? sessionInfo.getAttendanceMap() : null);
                     sessionAttendance.setTargetFragment(MarkResultLearnerDetailFragment.this, 0);
                     FragmentUtilsKt.replaceInContainerWithBackStack(manager, sessionAttendance);
                  }
               }
            }
         });
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
      this.setHasOptionsMenu(true);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Integer itemId;
      if (item != null) {
         itemId = item.getItemId();
      } else {
         itemId = null;
      }

      // Edit turns on edit mode, Save submits, and any other item or a null item goes to the base
      // class.
      if (itemId == null || itemId.intValue() != R.id.action_edit) {
         if (itemId == null || itemId.intValue() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
         }

         this.submitMarkResults();
         return true;
      }

      this.setEditMode(true);
      return true;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      if (menu != null) {
         // The menu is cleared before inflating, so the edit and save items are not added twice
         // when the menu is created again.
         menu.clear();
      }

      if (inflater != null) {
         inflater.inflate(R.menu.menu_edit_save, menu);
      }

      if (menu != null) {
         MenuItem saveItem = menu.findItem(R.id.action_save);
         if (saveItem != null) {
            Boolean editing = this.resultsViewModel.getLoadingState().getValue();
            // A null edit state counts as not editing, so Save is hidden and Edit is shown.
            saveItem.setVisible(editing != null ? editing.booleanValue() : false);
         }
      }

      if (menu != null) {
         MenuItem editItem = menu.findItem(R.id.action_edit);
         if (editItem != null) {
            Boolean editing = this.resultsViewModel.getLoadingState().getValue();
            editItem.setVisible(!(editing == null ? false : editing));
         }
      }

      // Kept so that setEditMode and learnerDetailObserver can change item visibility later.
      this.menu = menu;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK is handled. Code 34 carries the attendance session list, code 73 is passed
      // on to the target and then closes this screen, and other codes are ignored.
      if (resultCode == Activity.RESULT_OK) {
         if (requestCode != 34) {
            if (requestCode == 73) {
               Fragment targetFragment = this.getTargetFragment();
               if (targetFragment != null) {
                  targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, null);
               }

               FragmentActivity activity = this.getActivity();
               if (activity != null) {
                  FragmentManager manager = activity.getSupportFragmentManager();
                  if (manager != null) {
                     // The back stack is popped after the target has been told, which removes this
                     // screen.
                     FragmentUtilsKt.popBackStack(manager);
                  }
               }
            }
         } else if (data != null) {
            String sessionListStr = data.getStringExtra("SESSION_LIST");
            if (sessionListStr != null) {
               Type sListType = new SessionListTypeToken().getType();
               // SESSION_LIST is JSON for a list of BookingSlot, parsed with the
               // SessionListTypeToken type.
               ArrayList<BookingSlot> sessionList = new Gson().fromJson(sessionListStr, sListType);
               StringBuilder builder = new StringBuilder();
               for (BookingSlot slot : sessionList) {
                  if (slot.isRequired()) {
                     // Each required slot adds a fragment that starts with a comma and holds its
                     // assignment id and getSlotStart() * 60 + getSlotEnd(). For id A1, start 1
                     // and end 30, it adds ,"A1": ["java.math.BigDecimal",90].
                     String entry = String.format(",\"%s\": [\"java.math.BigDecimal\",%s]",
                             slot.getAssignmentId(), Integer.valueOf(slot.getSlotStart() * 60 + slot.getSlotEnd()));
                     builder.append(entry);
                  }
               }

               // The attendance data is replaced only when at least one slot is required.
               // Otherwise the previous value stays.
               if (!TextUtils.isEmpty(builder)) {
                  this.resultsViewModel.setAttendanceData(builder.toString());
               }

               TextView sessionAttendanceView = this.binding.valueText;
               String numberByNumber = AppResources.getResources().getString(R.string.res_number_by_number);
               ArrayList<BookingSlot> requiredSessions = new ArrayList<>();
               for (BookingSlot slot : sessionList) {
                  if (slot.isRequired()) {
                     requiredSessions.add(slot);
                  }
               }

               // The row shows required slots against all slots. With 3 of 5 slots required, the
               // format gets 3 and 5.
               String attendanceText = String.format(numberByNumber, requiredSessions.size(), sessionList.size());
               sessionAttendanceView.setText(attendanceText);
            }
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (!this.isDestroyed()) {
         // When the fragment is already destroyed, nothing is inflated and the binding from an
         // earlier inflate is returned.
         this.binding = DataBindingUtil.inflate(inflater, R.layout.mark_results_learner_detail_inst_desk, container, false);
         // The binding follows the edit mode and the editable flag, which are LiveData, only with an owner.
         this.binding.setLifecycleOwner(this);
      }

      return this.binding.getRoot();
   }

   private final void showInstructionDialog(Context context, AppCompatTextView view, boolean completionStatus) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      TextView titleView = new AppCompatTextView(context);
      titleView.setTextSize(22.0F);
      titleView.setTypeface(Typeface.DEFAULT_BOLD);
      // Index 0 is preselected when the field's text matches no item.
      int selectedIndex = 0;
      titleView.setPadding(30, 30, 0, 0);
      titleView.setGravity(Gravity.CENTER_VERTICAL);
      // completionStatus chooses both the title and the string array, either completion status or
      // session results.
      titleView.setText(completionStatus ? AppResources.getResources().getString(R.string.res_completionStatus)
              : AppResources.getResources().getString(R.string.res_sessionResults));
      builder.setCustomTitle(titleView);
      String[] items;
      if (completionStatus) {
         items = AppResources.getResources().getStringArray(R.array.completionStatusResInstDesk);
      } else {
         items = AppResources.getResources().getStringArray(R.array.sessionResultsResInstDesk);
      }

      // preselect the entry currently shown in the field
      for (int currentIndex = 0; currentIndex < items.length; currentIndex++) {
         if (items[currentIndex].equals(view.getText())) {
            selectedIndex = currentIndex;
            break;
         }
      }

      // The listener writes the tapped item into the same view that the preselection was read
      // from.
      builder.setSingleChoiceItems(items, selectedIndex, new InstructionClickListener(view, items));
      Dialog dialog = builder.create();
      dialog.show();
   }

   public MarkResultLearnerDetailFragment() {
      this.learnerPositionKey = "LEARNER_POSITION";
      this.logTag = "MarkResLearDetFrag";
      this.learnerDetailObserver = new Observer<Resource<LearnerDetails>>() {
         @Override
         public void onChanged(Resource<LearnerDetails> t) {
            Status status = t.getStatus();
            switch (status) {
               case ERROR:
                  hideProgressDialog();
                  showAlertMessage(t.getMessage());
                  break;
               case LOADING:
                  showLoading();
                  break;
               case SUCCESS: {
                  hideProgressDialog();
                  LearnerDetails learnerDetails = t.getData();
                  if (learnerDetails != null) {
                     Integer orderApprovalStatus = result.getOrderApprovalStatus();
                     boolean editable = false;
                     // The score comes from the row's order approval status, cast to short, and 0
                     // when it is null. Values beyond the short range wrap: 70000 becomes 4464.
                     learnerDetails.setScore(orderApprovalStatus != null ? (short) orderApprovalStatus.intValue() : (short) 0);
                     TextView cancelRegistrationView = binding.countText;
                     ArrayList<String> possibleActions = learnerDetails.getPossibleActions();
                     // The cancel-registration link is visible only when the allowed actions
                     // include CHANGE_REGISTRATION_STATUS.
                     cancelRegistrationView.setVisibility(possibleActions != null && possibleActions.contains("CHANGE_REGISTRATION_STATUS") ? View.VISIBLE : View.GONE);
                     ArrayList<String> actions = learnerDetails.getPossibleActions();
                     if (actions != null) {
                        editable = actions.contains("LEARNER_EDIT");
                     }

                     // Editing is allowed only when the actions include LEARNER_EDIT. The flag is
                     // posted to the search-empty state and also sets the Edit item's visibility.
                     resultsViewModel.getSearchEmptyState().postValue(Boolean.valueOf(editable));
                     ResultsList.Result.Id learnerIdHolder = result.getId();
                     String learnerId;
                     if (learnerIdHolder != null) {
                        learnerId = learnerIdHolder.getId();
                     } else {
                        learnerId = null;
                     }

                     learnerDetails.setLearnerId(learnerId);
                     if (menu != null) {
                        MenuItem editItem = menu.findItem(R.id.action_edit);
                        if (editItem != null) {
                           editItem.setVisible(editable);
                        }
                     }

                     // The details are stored in the view model for the child screens and for the
                     // submit, then bound to the form.
                     resultsViewModel.setSessionInfo(learnerDetails);
                     binding.setFormModel(learnerDetails);
                     DebugLog.logLong(logTag, "viewModel.markResultLearnerDetailBean = " + resultsViewModel.getSessionInfo());
                  }
                  break;
               }
               default:
                  break;
            }
         }
      };
   }

   public static final class Factory {
      /**
       * The position is stored in the arguments so that it survives re-creation. It is read back
       * in onActivityCreated.
       */
      public final MarkResultLearnerDetailFragment newInstance(int pos) {
         MarkResultLearnerDetailFragment fragment = new MarkResultLearnerDetailFragment();
         Bundle args = new Bundle();
         args.putInt(fragment.learnerPositionKey, pos);
         fragment.setArguments(args);
         return fragment;
      }

      private Factory() {
      }
   }
}
