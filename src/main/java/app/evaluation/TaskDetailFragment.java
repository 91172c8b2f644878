/*
 * Shows one task's details and lets the user attach files, mark the task complete, or send it to a
 * chosen evaluator. onCreate starts the assignment-detail and evaluator requests with this
 * fragment as callback target, and handleMessage sorts each reply by arg1 on the UI thread: an
 * evaluator list refreshes the adapter, an attachment list feeds the picker, a message string
 * closes the screen, and any other code is taken as the task and drawn by bindTask. bindTask fills
 * status, description, objectives and references or a launch URL, then turns on the notify, attach
 * and submit controls from the task's action ids. After a submit, submitPending makes the next
 * back press run TaskDetailLoader, which refreshes the enrollment and reports to the target
 * fragment before leaving.
 */
package app.evaluation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.screens.learning.learningList.LearningListHostFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.TaskEvaluatorAdapter;
import com.garrinix.spc.model.ActionInfo;
import com.garrinix.spc.model.ActivityDetail;
import com.garrinix.spc.model.Course;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.spc.model.EvaluatorInfo;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spc.request.AssignmentDetailRequest;
import com.garrinix.spc.request.AttachmentRequest;
import com.garrinix.spc.request.ChecklistEvaluatorsRequest;
import com.garrinix.spc.request.MarkCompleteRequest;
import com.garrinix.spc.response.AttachmentListCommand;
import com.garrinix.spc.response.EvaluationCallback;
import com.garrinix.spc.response.TaskHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import app.api.request.EnrollmentDetailRequest;
import app.checklist.ChecklistAttachmentFragment;
import app.learning.status.LearningStatus;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailFragment extends BaseFragment  {
	/**
	 * Key for the assignment, attachment, evaluator and mark-complete requests; read from the
	 * arguments in onCreate.
	 */
	private String regModuleId;
	/**
	 * Inflated once and kept, so views found in bindTask stay the same objects when the view is
	 * created again.
	 */
	private View rootView;
	private String regId;
	private String assignmentId;
	private String offeringId;
	private String userId;
	/**
	 * Last task bound by bindTask; the attachment requests read its base path, so it must be set
	 * before any attachment reload.
	 */
	Course taskItem;
	ListView evaluatorList;
	/**
	 * Backing list for evaluatorAdapter; replies update it in place rather than reassigning it.
	 */
	private List<EvaluatorInfo> evaluators = new ArrayList<EvaluatorInfo>();
	TaskEvaluatorAdapter evaluatorAdapter;
	/**
	 * Holds the attachment list built by the two chained attachment requests; created in onCreate
	 * only on first creation.
	 */
	private List<ActivityDetail> attachments;
	private Menu menu;
	/**
	 * True between the first and second attachment request, so the first reply starts the second
	 * instead of opening the picker.
	 */
	private boolean reloadingAttachments = false;
	/**
	 * Set in onResume; once true, onCreate skips the initial loads and only restores the toolbar
	 * title.
	 */
	private boolean hasResumed;
	/**
	 * Set when a mark-complete request is sent; handleBackPressed then refreshes the enrollment
	 * instead of leaving at once.
	 */
	private boolean submitPending;
	/**
	 * The open attachment screen; null until one is created, and reset to null when result code
	 * 361 comes back.
	 */
	private ResultListener attachmentPicker;

	@Override
	public void onResume() {
		super.onResume();
		hasResumed = true;
	}

	/**
	 * Starts a two-step attachment reload when online, otherwise shows the offline dialog.
	 * Example: the first request, sent with false, replies under arg1 82 while
	 * reloadingAttachments is true, so handleMessage stores that list and sends a second request
	 * with true; the second reply is appended and then opens the picker.
	 */
	private void forceLandscapeIfNeeded() {
		if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
			reloadingAttachments = true;
			// Emptied first so a repeated reload does not add to lists from the last one.
			attachments.clear();
			activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
			new AttachmentRequest(taskItem.getBasePath(), new AttachmentListCommand(this), regModuleId, false);
		} else {
			activity.showMessageDialog(AppResources.getResources().getString(R.string.res_launchUrlOffline));
		}
	}

	/**
	 * Reuses the existing picker by handing it the list as a string; otherwise creates the
	 * attachment screen, targets it back at this fragment so its results reach onActivityResult,
	 * and keeps it as attachmentPicker.
	 */
	private void showAttachmentPicker() {
		if (attachmentPicker != null) {
			attachmentPicker.onResult(attachments.toString());
		} else {
			ChecklistAttachmentFragment aFragment = ChecklistAttachmentFragment.newInstance("tasks", true, attachments, taskItem.getBasePath(), regModuleId);
			aFragment.setTargetFragment(this, 0);
			// The assignment compiles only because ChecklistAttachmentFragment is a
			// ResultListener, which lets later reloads call onResult on it.
			attachmentPicker = aFragment;
			
			// Phones replace the current screen and push it on the back stack; larger screens add
			// it next to this one under a tag.
			if (AppshellConfiguration.getInstance().isMobileDevice()) {
				FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), aFragment);
			} else {
				FragmentUtilsKt.addFragmentWithTag(getActivity().getSupportFragmentManager(), aFragment, "AddAttachmentFragment");
			}
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		activity.runOnUiThread(() -> {
			switch (message.arg1) {
            case 82:
                // First of the two chained attachment replies: keep only this list and ask for the
                // second part with true.
                if (reloadingAttachments) {
                    reloadingAttachments = false;
                    attachments.clear();
                    attachments.addAll((List<ActivityDetail>) message.obj);
                    new AttachmentRequest(taskItem.getBasePath(), new AttachmentListCommand(this), regModuleId, true);
                } else {
                    // Second reply: close the progress shown by forceLandscapeIfNeeded and append,
                    // so attachments holds both lists in order.
                    activity.dismissProgress();
                    attachments.addAll((List<ActivityDetail>) message.obj);
                    showAttachmentPicker();
                }
                break;
            // A string reply from a mark-complete request; an empty string gets the generic error
            // text, then the screen is popped.
            case 1:
                activity.dismissProgress();
                String file = (String) message.obj;
                if (file.equals("")) {
                    activity.showMessage(AppResources.getResources().getString(R.string.res_error));
                } else {
                    activity.showMessage(file);
                }
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                break;
            case 92:
                // Evaluator list reply, from onCreate or case 328; the old entries are dropped so
                // repeated replies do not duplicate rows.
                List<EvaluatorInfo> result = (List<EvaluatorInfo>)message.obj;
                evaluators.clear();
                evaluators.addAll(result);
                evaluatorAdapter.notifyDataSetChanged();
                break;
			case 328:
				// Reloads the evaluators so the adapter matches the task's new state.
				new ChecklistEvaluatorsRequest(regModuleId, assignmentId, offeringId, userId, new EvaluationCallback(this));
				// The task was marked complete. Track it for analytics and notify other listeners.
				AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003827");
				if (getActivity() != null) {
					LearningStatus.sendRefreshBroadcast(getActivity(), regId, true, true);
				}
				break;
			// Every other arg1, including the assignment-detail reply, is cast to Course, so a new
			// reply type needs its own case above this one.
			default:
				taskItem = (Course)message.obj;
				bindTask(taskItem);
				activity.dismissProgress();
				break;
			}
		});
		return super.handleMessage(message);
	}

	@Override
	public boolean handleBackPressed() {
		if (submitPending) {
			new TaskDetailLoader().execute();
			return false; // Wait for the task refresh to complete before finishing.
		}
		// Without a pending submit the target fragment gets regId under key 105 with RESULT_OK and
		// this fragment's request code.
		if (getTargetFragment() != null) {
			Intent intent = new Intent();
			intent.putExtra("105", regId);
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		}
		return super.handleBackPressed();
	}
	/**
	 * Chooses an evaluator before a request is sent: phones open TaskEvaluatorFragment aimed back
	 * at this fragment, larger screens show a centred, focusable popup over the shared
	 * evaluatorAdapter.
	 */
	private void showNotifyPopup(final View view)
	{
		final PopupWindow popupWindow = new PopupWindow(activity);
		if (AppshellConfiguration.getInstance().isMobileDevice()) { // Load the fragment.
			final TaskEvaluatorFragment taskEvaluatorFragment = TaskEvaluatorFragment.newInstance(regId, regModuleId, assignmentId, offeringId);
			taskEvaluatorFragment.setTargetFragment(this, 0);
			FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), taskEvaluatorFragment);
		} else { // Show the popup.
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			// The dimension's pixel size is used as the popup width.
			int width = (int)AppResources.getResources().getDimension(R.dimen.attachmentPopupWidth);
			View popupView = layoutInflater.inflate(R.layout.notify_task, null);
			popupWindow.setFocusable(true);
			popupWindow.setWidth(width);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setContentView(popupView);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(AppResources.getResources()));
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			evaluatorList = popupView.findViewById(R.id.lstTaskEvaluator);
			Button submitButton = popupView.findViewById(R.id.submitTaskNotify);
			evaluatorList.setAdapter(evaluatorAdapter);
			evaluatorList.setScrollingCacheEnabled(false);
			evaluatorList.setDividerHeight(0);
			evaluatorList.setBackgroundColor(Color.parseColor("#E0E0E0"));
			evaluatorList.setCacheColorHint(0);
			// Resets the adapter's position, button and value each time the popup opens, so an
			// earlier choice is not sent again by mistake.
			evaluatorAdapter.setSelectedPosition(-1);
			evaluatorAdapter.setSelectedButton(null);
			evaluatorAdapter.setSelectedValue(null);
			evaluatorAdapter.notifyDataSetChanged();
			evaluatorList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// The popup closes before submitting; submitEvaluation then checks the selection and
			// the connection.
			submitButton.setOnClickListener(clicked -> {
				popupWindow.dismiss();
				submitEvaluation(evaluatorAdapter);
			});
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Keys must match those written by newInstance; a missing bundle leaves all four ids null.
		Bundle bundle = this.getArguments(); 
		if(bundle!=null) {
			regModuleId =bundle.getString("reg_module_id");
			regId = bundle.getString("reg_id");
			assignmentId = bundle.getString("assignment_id");
			offeringId = bundle.getString("offering_id");
		}
		if (!hasResumed) {
			evaluatorAdapter = new TaskEvaluatorAdapter(activity, R.layout.task_notify_template, evaluators);
			attachments = new ArrayList<>();
			activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
			new AssignmentDetailRequest(regModuleId, new TaskHandler(this), false);
			userId = AppPreferences.getInstance().getString("userId");
			new ChecklistEvaluatorsRequest(regModuleId, assignmentId, offeringId, userId, new EvaluationCallback(this));
		} else {
			if (taskItem != null && AppshellConfiguration.getInstance().isMobileDevice()) {
				((SPCActivity)activity).setToolbarTitle(taskItem.getTitle(), true);
			}
		}

		// On larger screens the activity header shows the class detail title instead of the task
		// title.
		if (!AppshellConfiguration.getInstance().isMobileDevice()) {
			showActivityMessage(getString(R.string.res_classDetail), true);
		}
	}
	
	/**
	 * Packs the four ids under the keys onCreate reads; fragments are meant to be created here so
	 * the ids survive re-creation through the arguments.
	 */
	public static TaskDetailFragment newInstance(String regModuleId, String regId, String assignmentId, String offeringId){
		TaskDetailFragment taskDetailFragment =new  TaskDetailFragment();
		Bundle bundle = new Bundle();	        
		bundle.putString("reg_module_id", regModuleId);
		bundle.putString("reg_id",regId);
		bundle.putString("assignment_id",assignmentId);
		bundle.putString("offering_id",offeringId);
		taskDetailFragment.setArguments(bundle);
		return taskDetailFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only on the first call, then the same tree is returned.
		if(rootView==null) {
			rootView = inflater.inflate(R.layout.task_detail, container, false);
		}
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu vemsMenu, MenuInflater inflater) {
		super.onCreateOptionsMenu(vemsMenu, inflater);

		if (AppshellConfiguration.getInstance().isMobileDevice()) {
			inflater.inflate(R.menu.menu_brilalor_detail, vemsMenu);
			menu = vemsMenu;
		}
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu vemsMenu) {
		super.onPrepareOptionsMenu(vemsMenu);
		
		if (AppshellConfiguration.getInstance().isMobileDevice()) {
			// noteDone is hidden here on each menu preparation; only bindTask can show attachFile.
			vemsMenu.findItem(R.id.noteDone).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The attach item starts the same attachment reload as the attach text on larger screens.
		if (item.getItemId() == R.id.attachFile) {
			forceLandscapeIfNeeded();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the URL in SmartWebViewFragment, passing 2 when inAppBrowserSet is true and 1
	 * otherwise; a null URL or a detached fragment does nothing.
	 */
	private void openUrl(String url, boolean inAppBrowserSet) {
		if (url == null) {
			return;
		}
		if(getActivity() != null) {
			Fragment fragment;
			if(inAppBrowserSet) {
				fragment = SmartWebViewFragment.newInstance(2, url, "");
			}
			else {
				fragment = SmartWebViewFragment.newInstance(1, url, "");
			}

			FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
		}
	}

	/**
	 * Redraws the whole task screen from item, so it can run again on a new reply: containers are
	 * hidden first and shown again only for the actions the task still has.
	 */
	private void bindTask(final Course item) {
		if (AppshellConfiguration.getInstance().isMobileDevice() && item != null) {
			showActivityMessage(item.getTitle(), true);
		}
		TextView txtTaskName = rootView.findViewById(R.id.txtTaskName);
		TextView txtTaskId = rootView.findViewById(R.id.txtTaskId);
		txtTaskName.setText(item.getTitle());
		txtTaskId.setText(item.getId());
		TextView txtTaskStatus = rootView.findViewById(R.id.taskStatus);
		String taskStatus = item.getStatus();
		String statusString = "";
		// Defaults to the complete icon, which SUCCESSFUL and a completed COMPLETED_SUCCESSFULLY
		// keep. Example: INPROGRESS shows res_inProgress with the completion icon;
		// COMPLETED_SUCCESSFULLY with isCompleted false shows pending evaluation; an unknown
		// status shows empty text with the not_started icon.
		int imgRes = R.drawable.complete;
		if(taskStatus.equals("NOT_EVALUATED")){
			statusString = AppResources.getResources().getString(R.string.res_notEvaluated);
			imgRes = R.drawable.not_started;
		}else if(taskStatus.equals("INPROGRESS")){
			statusString = AppResources.getResources().getString(R.string.res_inProgress);
			imgRes = R.drawable.completion;
		}else if(taskStatus.equals("SUCCESSFUL")){
			statusString = AppResources.getResources().getString(R.string.res_successful);
		}else if(taskStatus.equals("UNSUCCESSFUL")){
			statusString = AppResources.getResources().getString(R.string.res_unsuccessful);
			imgRes = R.drawable.unsuccessful;
		}else if(taskStatus.equals("COMPLETED_SUCCESSFULLY")){
			if (item.isCompleted()) {
				statusString = AppResources.getResources().getString(R.string.res_completed);
			} else {
				statusString = AppResources.getResources().getString(R.string.res_pendingEvaluation);
				imgRes = R.drawable.completion;
			}
		}else{
			statusString = "";
			imgRes = R.drawable.not_started;
		}
		ScrollView taskOptionsParentLayout=null;

		// The status icon appears only on larger screens; on phones the objectives and references
		// panel is hidden here and shown again below only for tasks with no launch URL.
		if (!AppshellConfiguration.getInstance().isMobileDevice()) {
			ImageView imgTaskType = rootView.findViewById(R.id.taskDetailTypeImage);
			imgTaskType.setImageResource(imgRes);
		} else {
			taskOptionsParentLayout = rootView.findViewById(R.id.lytTaskDetailOptionsParent);
			taskOptionsParentLayout.setVisibility(View.GONE);
		}

		txtTaskStatus.setText(statusString);

		final ToggleButton tgbTaskInfo =  rootView.findViewById(R.id.btnTaskDetailDescription);
		final ToggleButton tgbTaskObjective =  rootView.findViewById(R.id.btnTaskDetailObjectives);
		final ToggleButton tgbTaskReferences =  rootView.findViewById(R.id.btnTaskDetailReferences);

		final WebView txtTaskInfo = rootView.findViewById(R.id.txtTaskDetailDescription);
		txtTaskInfo.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		txtTaskInfo.setWebViewClient(new DeepLinkWebViewClient());
		final LinearLayout options =  rootView.findViewById(R.id.lytTaskDetailOptions);

		final LinearLayout lytLaunchUrl = rootView.findViewById(R.id.lytLaunchUrl);

		// Larger screens start on the description tab, matching the tab that the first page load
		// below fills.
		if (!AppshellConfiguration.getInstance().isMobileDevice()) {
			tgbTaskInfo.setChecked(true);
			tgbTaskObjective.setChecked(false);
			tgbTaskReferences.setChecked(false);
		}

		options.setVisibility(View.GONE);
		lytLaunchUrl.setVisibility(View.GONE);

		txtTaskInfo.setOnClickListener(null);
		txtTaskInfo.setTag(null);
		// The placeholder is loaded first and replaced only when the description has non-blank
		// text; every content load uses the server preference as base URL, so relative links
		// resolve against it.
		txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_noDescAvail), "text/html", "UTF-8", null);
		if( item.getDescription() != null && !item.getDescription().trim().equals(""))
			txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getDescription(), "text/html", "utf-8", null);

		// Launch-URL tasks hide the description and tabs and show the URL as bold link-coloured
		// text instead.
		if(item.hasLaunchUrl()){
			lytLaunchUrl.setVisibility(View.VISIBLE);
			String url = item.getUrl();
			SpannableStringBuilder spannableString = new SpannableStringBuilder();

			spannableString.append(url);
			// The span only styles the text; its empty onClick leaves clicks to the TextView
			// listener below.
			spannableString.setSpan(new NoUnderlineSpan(){
				@Override
				public void onClick(View widget) {}
			}, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			txtTaskInfo.setVisibility(View.GONE);
			final TextView txtTaskUrl = rootView.findViewById(R.id.txtTaskUrl);
			txtTaskUrl.setText(null);
			// A blank URL leaves the text empty with no listener, though the URL row stays
			// visible.
			if (item.getUrl() != null && !item.getUrl().trim().equals("")) { 
				txtTaskUrl.setText(spannableString);
				txtTaskUrl.setTag(spannableString);
				txtTaskUrl.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
							// The URL is read back from the tag set above, so the listener uses
							// the text shown at the time it was bound.
							String url = ((SpannableStringBuilder)v.getTag()).toString();
							openUrl(url, false);
						} else {
							activity.showMessageDialog(AppResources.getResources().getString(R.string.res_launchUrlOffline));
						}
					}
				});

			}
		} else {
			txtTaskInfo.setVisibility(View.VISIBLE);
			options.setVisibility(View.VISIBLE);
			if (!AppshellConfiguration.getInstance().isMobileDevice()) {
				// Three toggles act as tabs over one WebView: each click checks only itself and
				// loads its placeholder, then the real content if non-blank.
				tgbTaskInfo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tgbTaskInfo.setChecked(true);
						tgbTaskObjective.setChecked(false);
						tgbTaskReferences.setChecked(false);
						txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_noDescAvail),  "text/html", "utf-8", null);
						if(item.getDescription() != null && !item.getDescription().trim().equals(""))
							txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getDescription(), "text/html", "utf-8",null);
					}
				});

				tgbTaskObjective.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tgbTaskInfo.setChecked(false);
						tgbTaskObjective.setChecked(true);
						tgbTaskReferences.setChecked(false);
						txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_noObjAvail),  "text/html", "utf-8", null);
						if(item.getObjectives() != null  && !item.getObjectives().trim().equals(""))
							txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getObjectives(), "text/html", "utf-8", null);
					}
				});
				tgbTaskReferences.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tgbTaskInfo.setChecked(false);
						tgbTaskObjective.setChecked(false);
						tgbTaskReferences.setChecked(true);
						txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"),AppResources.getResources().getString(R.string.res_noRefAvail),  "text/html", "utf-8", null);
						if( item.getReferences() != null && !item.getReferences().trim().equals(""))
							txtTaskInfo.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getReferences(),  "text/html", "utf-8", null);
					}
				});
			} else {
				// Phones show objectives and references in their own WebViews at the same time,
				// each falling back to its placeholder when blank.
				taskOptionsParentLayout.setVisibility(View.VISIBLE);
				final WebView objectiveWebView = rootView.findViewById(R.id.txtTaskObjective);
				objectiveWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				objectiveWebView.setWebViewClient(new DeepLinkWebViewClient());
				final WebView referenceWebView = rootView.findViewById(R.id.txtTaskReference);
				referenceWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				referenceWebView.setWebViewClient(new DeepLinkWebViewClient());

				if(item.getObjectives() != null  && !item.getObjectives().trim().equals(""))
					objectiveWebView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getObjectives(), "text/html", "utf-8", null);
				else
					objectiveWebView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_noObjAvail),  "text/html", "utf-8", null);
				if( item.getReferences() != null && !item.getReferences().trim().equals(""))
					referenceWebView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), item.getReferences(),  "text/html", "utf-8", null);
				else
					referenceWebView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), AppResources.getResources().getString(R.string.res_noRefAvail),  "text/html", "utf-8", null);
			}
		}

		final LinearLayout submitContainer = rootView.findViewById(R.id.submitTaskLayout);
		LinearLayout notifyContainer = rootView.findViewById(R.id.notifyTaskLayout);

		// Both action rows start hidden, so a rebind after the task changes does not leave old
		// buttons showing.
		submitContainer.setVisibility(View.GONE);
		notifyContainer.setVisibility(View.GONE);
		TextView txtTaskAttachment =null;
		if (!AppshellConfiguration.getInstance().isMobileDevice()) {
			txtTaskAttachment = rootView.findViewById(R.id.taskAttachment);
			txtTaskAttachment.setVisibility(View.GONE);
		}

		// Action ids switch on controls: 18 shows the notify button, 19 the attach option, 4 the
		// submit button; any other id adds nothing.
		List<ActionInfo> actionInfoList = item.getActions();
		for(int index = 0 ; index < actionInfoList.size();index++) {
			ActionInfo actionInfo = actionInfoList.get(index);
			if(actionInfo.getId() == 18) {
				notifyContainer.setVisibility(View.VISIBLE);


				final Button notifyButton = rootView.findViewById(R.id.notifyTask);

				notifyButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When offline the notify tap does nothing, with no message.
						if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
							showNotifyPopup(v);
						}
					}
				});
			}
			if(actionInfo.getId() == 19) {
				// Larger screens show a clickable attachment text; phones reveal the attachFile
				// menu item, if the menu already exists.
				if (!AppshellConfiguration.getInstance().isMobileDevice()) {
					txtTaskAttachment.setVisibility(View.VISIBLE);
					txtTaskAttachment.setOnClickListener(new AttachClickListener());
				} else {
					// Show the attach option in the options menu.
					if (menu != null) {
						MenuItem menuItem = menu.findItem(R.id.attachFile);
						if (menuItem != null) {
							menuItem.setVisible(true);
						}
					}
				}
			}
			else if(actionInfo.getId() == 4) {
				submitContainer.setVisibility(View.VISIBLE);
				Button submitButton = rootView.findViewById(R.id.submitTask);
				// Marks the task complete under the current user; submitPending makes the next
				// back press refresh the enrollment first.
				submitButton.setOnClickListener((view -> {
					if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
						submitPending = true;
						activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
						new MarkCompleteRequest(regModuleId, new TaskHandler(TaskDetailFragment.this), AppPreferences.getInstance().getString("userId"), regId,
								AppResources.getResources().getString(R.string.res_taskCompletedMsg));
					} else {
						activity.showMessageDialog(AppResources.getResources().getString(R.string.res_launchUrlOffline));
					}
				}));
			}
		}
	}
	/**
	 * Sends the task to the evaluator picked in the adapter. A null or blank selection shows the
	 * select-evaluator dialog and sends nothing; the selection is cleared before the request, so
	 * another submit needs a fresh pick.
	 */
	public void submitEvaluation(TaskEvaluatorAdapter evaluatorAdapter2) 
	{
		if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
			if (evaluatorAdapter2.getSelectedValue() != null && !evaluatorAdapter2.getSelectedValue().trim()
							.equals("")) {
				submitPending = true;
				activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
				String evaluatorId = evaluatorAdapter2.getSelectedValue();
				evaluatorAdapter2.setSelectedValue(null);
				// Same request as the submit button, but with the chosen evaluator's id where that
				// one passes the current user's id, and a request-sent message.
				new MarkCompleteRequest(regModuleId, new TaskHandler(TaskDetailFragment.this),
						evaluatorId, regId, AppResources.getResources().getString(R.string.res_reqEvalSent));
			} else {
				activity.showMessageDialog(AppResources.getResources().getString(R.string.res_selectEval));
			}
		} else {
			activity.showMessageDialog(AppResources.getResources().getString(R.string.res_launchUrlOffline));
		}
	}

	/**
	 * Click span that keeps the paint's link colour but drops the underline; clicks are handled by
	 * the view it sits in.
	 */
	private class NoUnderlineSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 343 || resultCode == 345) {
			forceLandscapeIfNeeded();
		} else if (resultCode == 361) {
			attachmentPicker = null;
		}
	}

	/**
	 * Click handler for the attachment text on larger screens; it starts the same reload as the
	 * phone menu item.
	 */
	private class AttachClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			forceLandscapeIfNeeded();
		}
	}

	/**
	 * Runs after a submit when the user leaves: fetches the registration's enrollment detail off
	 * the UI thread, then tells the target fragment and the rest of the app before popping this
	 * screen.
	 */
	private class TaskDetailLoader extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {
			try {
				// Any failure in the request returns null, which onPostExecute treats as no
				// result.
				return new EnrollmentDetailRequest(regId, true).processResponse2();
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// When parsing fails, result stays null and the current enrollment in
			// AppshellConfiguration is left unchanged.
			EnrollmentDetail result = null;
			try {
				JSONObject objResultsDetail = new JSONObject(response);
				result = new EnrollmentDetail(objResultsDetail);
				AppshellConfiguration.getInstance().setCurrentEnrollment(result);
			} catch (JSONException | NullPointerException exception) {
				exception.printStackTrace();
			}
			Fragment targetFragment = null;
			// Only a ClassDetailFragment or LearningListHostFragment target gets code 319 with
			// REG_ID; other targets and failed loads fall to the else branch, which closes the
			// progress itself.
			if (getTargetFragment() instanceof ClassDetailFragment) {
				targetFragment = (ClassDetailFragment)getTargetFragment();
			} else if (getTargetFragment() instanceof LearningListHostFragment) {
				targetFragment = (LearningListHostFragment) getTargetFragment();
			}

			if (targetFragment != null && result != null) {
				Intent intent = new Intent();
				intent.putExtra("REG_ID", result.getRegistrationId());
				targetFragment.onActivityResult(319, Activity.RESULT_OK, intent);
			} else {
				activity.dismissProgress();
			}

			if (getActivity() != null && result != null) {
				LearningStatus.sendRefreshBroadcast(getActivity(), result.getRegistrationId(), true, true);
			}

			// Leaves the screen whether or not the load worked.
			if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
				FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
			}

			// Any target also gets regId under key 105, so the two target types named above
			// receive two results, 319 first.
			if (getTargetFragment() != null) {
				Intent intent = new Intent();
				intent.putExtra("105", regId);
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			}
		}
	}

	/**
	 * Callback for the attachment screen; showAttachmentPicker sends it the attachment list's
	 * string form.
	 */
	public interface ResultListener {
		void onResult(String result);
	}
}
