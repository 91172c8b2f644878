/*
 * Fetches the evaluators for an assignment and shows them in a single-choice list so the user can
 * pick one and submit. onCreate reads the ids that newInstance stores in the arguments and starts
 * the request, passing a callback that refers back to this fragment. The result reaches
 * handleMessage, which refills the list the adapter shares and then binds the list view. The
 * submit menu item hands the adapter, with its selection, to the target fragment and leaves the
 * screen.
 */
package app.evaluation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import app.ui.fragment.BaseFragment;
import com.garrinix.spc.adapters.TaskEvaluatorAdapter;
import com.garrinix.spc.model.EvaluatorInfo;
import com.garrinix.spc.request.ChecklistEvaluatorsRequest;
import com.garrinix.spc.response.EvaluationCallback;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class TaskEvaluatorFragment extends BaseFragment{

	/**
	 * The adapter holds this same list instance, so the response must clear and refill it rather
	 * than replace it.
	 */
	private List<EvaluatorInfo> taskItems = new ArrayList<EvaluatorInfo>();
	private TaskEvaluatorAdapter adapter;
	private boolean loaded;
	private String assignmentId, offeringId, regModuleId;
	private View rootView;

	@Override
    public boolean handleMessage(Message msg)
    {
    	// The message can come from a non-UI thread, so the list and view updates are posted to
    	// the UI thread.
    	activity.runOnUiThread(() ->
		{
			switch (msg.arg1) {
				// evaluator list response
				case 92:
					List<EvaluatorInfo> items = (List<EvaluatorInfo>) msg.obj;
					taskItems.clear();
					taskItems.addAll(items);
					activity.hideActivityMessage();
					// This dereferences rootView, so onCreateView must have run before the
					// response is handled.
					forceLandscapeIfNeeded();
					break;
			}
		});
		return super.handleMessage(msg);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		showActivityMessage(
				AppResources.getResources().getString(
						R.string.res_requestEvaluation), true);
		if (getArguments() != null) {
			regModuleId = getArguments().getString(
					"reg_module_id");
			getArguments().getString(
					"reg_id");
			assignmentId = getArguments().getString(
					"assignment_id");
			offeringId = getArguments().getString(
					"offering_id");
		}
		// The request and adapter are created only while loaded is false; onResume sets it to
		// true.
		if(!loaded)
		{
			adapter = new TaskEvaluatorAdapter(activity,
					R.layout.task_notify_template, taskItems);
			new ChecklistEvaluatorsRequest(regModuleId, assignmentId, offeringId, AppPreferences.getInstance().getString("userId"), new EvaluationCallback(this));
		}
	}

	/**
	 * Binds the adapter and styles the list, then clears any earlier selection (position -1, no
	 * button, no value) before refreshing the rows.
	 */
	private void forceLandscapeIfNeeded() {
		final ListView listView = (ListView) rootView.findViewById(R.id.lstTaskEvaluator);
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		listView.setDividerHeight(0);
		listView.setBackgroundColor(Color.parseColor("#E0E0E0"));
		listView.setCacheColorHint(0);

		adapter.setSelectedPosition(-1);
		adapter.setSelectedButton((RadioButton) null);
		adapter.setSelectedValue((String) null);
		adapter.notifyDataSetChanged();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	public TaskEvaluatorFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		loaded = true;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and returned again on later calls, so the bound list survives
		// view recreation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.notify_task, container, false);
		}
		return rootView;
	}

	
	/**
	 * Create a new instance of TaskEvaluatorFragment with the given
	 * registration, assignment and offering ids as arguments.
	 */
	public static TaskEvaluatorFragment newInstance(String regId, String regModuleId, String assignmentId, String offeringId) {
		TaskEvaluatorFragment f = new TaskEvaluatorFragment();
		Bundle args = new Bundle();
		args.putString("reg_module_id", regModuleId);
		args.putString("reg_id", regId);
		args.putString("assignment_id", assignmentId);
		args.putString("offering_id", offeringId);
		f.setArguments(args);

		return f;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.btnPulseSubmit:
				((TaskDetailFragment)getTargetFragment()).submitEvaluation(adapter);
				FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_pulse, menu);
	}

}
