/*
 * Shows one job requisition as labeled text rows, filled from two server calls started in
 * onActivityCreated: a summary request for the requisition named by the KeyValueItem key, and a
 * feature-list request that yields the job-board vendors. newInstance stores that KeyValueItem as
 * JSON in the arguments and onCreate reads it back, so onCreate must run before onActivityCreated
 * uses requisitionInfo. Both answers come back through handleMessage with arg1 0, which swaps in a
 * new requisition when one arrives and then redraws every row through populateViews on the UI
 * thread. The set*Text helpers hide a row whose text is null or empty.
 */
package app.requisition.detail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrinix.spc.model.Requisition;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spc.response.JobRequisitionSummaryHandler;
import com.garrinix.spc.request.JobRequisitionSummaryRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class displays the requisition summary information
 */
public class RequisitionSummaryFragment extends BaseFragment {
	/**
	 * Inflated once in onCreateView and then kept, so the set*Text helpers always look up rows in
	 * this same tree.
	 */
	private View rootView;
	/**
	 * Starts as an empty Requisition so the first populateViews call has an object to read;
	 * handleMessage replaces it when the summary arrives.
	 */
	private Requisition requisition;
	/**
	 * Null until the feature list is parsed, and set back to null on a request error; the
	 * job-boards row is only drawn while this is non-null.
	 */
	private List<Vendor> vendors;
	/**
	 * The key names the requisition for the summary request; the value is shown as the loading
	 * message.
	 */
	private KeyValueItem requisitionInfo;

	private static final String REQUISITION_INFO = "RequisitionInfo";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requisition = new Requisition();

		// Draws the empty placeholder first; the real data is drawn again from handleMessage once
		// the requests answer.
		populateViews();
		showLoading();
		showActivityMessage(requisitionInfo.getValue(), true);
		// Constructing the requests is all that happens here; their results reach handleMessage
		// through the handlers given to them.
		new JobRequisitionSummaryRequest(requisitionInfo.getKey(), new JobRequisitionSummaryHandler(this));
		new FeatureListRequest(new CallbackHandler(this));
	}

	@Override
	public void onCreate(Bundle arguments) {
		super.onCreate(arguments);

		// Reads back the JSON written by newInstance, so the fragment must have been created with
		// those arguments.
		requisitionInfo = new Gson().fromJson(getArguments().getString(REQUISITION_INFO), KeyValueItem.class);
	}

	/**
	 * Fetches the service list and keeps the vendors of the feature whose code is JOB_POSTING.
	 */
	private class FeatureListRequest extends MobileRequest {

		FeatureListRequest(ResponseHandler delayedResultHandler) {
			super("/Saba/api/platform/marketplace/servc0000001c4316020141108ff091007fff/service/list", "GET", false,
					delayedResultHandler, false);
		}

		@Override
		protected void onSuccess(String response, ResponseHandler callback) {
			try {
				JSONArray jsonArray = new JSONArray(response);
				// Only the first service entry in the response array is searched.
				JSONObject jobEntry = (JSONObject) jsonArray.get(0);
				JSONArray features = jobEntry.getJSONArray("features");

				JSONObject vendorObj = null;
				for (int i = 0; i < features.length(); i++) {
					JSONObject feature = (JSONObject) features.get(i);
					// The match ignores case, and the first matching feature ends the loop.
					if ("JOB_POSTING".equalsIgnoreCase(feature.getString("code"))) {
						vendorObj = feature;
						break;
					}
				}

				// With no matching feature, vendors keeps its earlier value, which is null before
				// any successful parse.
				if (vendorObj != null) {
					vendors = new ArrayList<Vendor>();
					Vendor.parseVendors(vendors, vendorObj.toString());
				}
				// The redraw is signalled only after parsing finished; a JSONException above skips
				// it, so nothing is redrawn in that case.
				callback.onResult(null);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void logError(String errorMsg) {
			// Clearing vendors does not hide the row; later redraws just stop rewriting the
			// job-boards text.
			vendors = null;
		}
	}

	/**
	 * Turns a request result into a Message with arg1 0 and no obj for the wrapped callback, which
	 * is this fragment, so handleMessage treats it as a plain redraw.
	 */
	private class CallbackHandler extends ResponseHandler {

		CallbackHandler(Handler.Callback handlerCallback) {
			super(handlerCallback);
		}

		@Override
		public void onResult(Object result) {
			Message message = new Message();
			message.arg1 = 0;
			callback.handleMessage(message);
		}

	}

	/**
	 * "Submit to Job Boards" value comes from vendors feature entity. The Internal
	 * Posting should be added by default
	 */
	private String buildJobBoardsText() {
		// Example: vendors A with id "1" and B with id "2", with the requisition posted only to
		// "2", gives "B\nInternal Posting\n"; with vendors null the result is just "Internal
		// Posting\n".
		StringBuilder jobBoardsText = new StringBuilder();

		if (vendors != null) {
			for (int j = 0; j < vendors.size(); j++) {
				Vendor v = vendors.get(j);
				if (requisition.isPostedTo(v.getId())) {
					jobBoardsText.append(v.getName());
					jobBoardsText.append("\n");
				}
			}
		}

		jobBoardsText.append("Internal Posting").append("\n");

		return jobBoardsText.toString();
	}

	/**
	 * Populate the ui with all of the data.
	 */
	private void populateViews() {
		// Returns without rendering while getActivity() is null.
		if (getActivity() == null) {
			return;
		}

		// all setLabeledText need to check for null values themselves
		getActivity().runOnUiThread(() -> {
			if (requisition != null) {
				setLabeledText(R.id.tvJobrequisitionID,
						AppResources.getResources().getString(R.string.res_jobrequisitionID), requisition.getRequisitionId());
				setLabeledText(R.id.tvJobTitle, AppResources.getResources().getString(R.string.res_jobTitle),
						requisition.getJobTitle());
				setLabeledText(R.id.tvJobFamily, AppResources.getResources().getString(R.string.res_jobFamily),
						requisition.getJobFamily());
				setLabeledText(R.id.tvJobLocation, AppResources.getResources().getString(R.string.res_location),
						requisition.getLocation());
				setHtmlText(R.id.tvJobDescription, AppResources.getResources().getString(R.string.res_jobDesc),
						requisition.getDescription());

				// An empty and a null label both take the no-label branch, so these rows show only
				// their value.
				setHtmlText(R.id.tvQualification, "", requisition.getQualification());
				setLabeledText(R.id.tvCompensation, null, requisition.getCompensation());
				setYesNoText(R.id.tvAllowCoverLetter,
						AppResources.getResources().getString(R.string.res_allowCoverLetter), requisition.isCoverLetterAllowed());
				setYesNoText(R.id.tvReqTravels, AppResources.getResources().getString(R.string.res_requiresTravel),
						requisition.isTravelRequired());
				setLabeledText(R.id.tvHiringManager, AppResources.getResources().getString(R.string.res_hiringManager),
						requisition.getHiringManager());
				setLabeledText(R.id.tvHrPartner, AppResources.getResources().getString(R.string.res_hrPartner),
						requisition.getHrPartner());

				setLabeledText(R.id.tvScreeners, AppResources.getResources().getString(R.string.res_screenerRecruiter),
						requisition.getScreeners("\n"));
				setLabeledText(R.id.tvInterviewers, AppResources.getResources().getString(R.string.res_interviewer),
						requisition.getInterviewers("\n"));

				// A null map leaves that chart's rows as the layout has them; only a non-null map
				// rewrites them.
				final Map<String, String> experience = requisition.getBarChartValues();
				final Map<String, String> skills = requisition.getPieChartValues();
				if (experience != null) {
					setHtmlText(R.id.tvExperienceLabel, "", requisition.getBarChartTitle());
					StringBuilder values = new StringBuilder();
					for (Map.Entry<String, String> entry : experience.entrySet()) {
						values.append(entry.getKey());
						values.append(": ");
						// Each entry becomes one line, e.g. key "Java" with value "3" gives "Java:
						// 3 years".
						values.append(entry.getValue() + " years");
						values.append("\n");
					}
					TextView tv = (TextView) rootView.findViewById(R.id.tvExperienceMin);
					tv.setText(values.toString());
				}
				if (skills != null) {
					setHtmlText(R.id.tvSkillsLabel, "", requisition.getPieChartTitle());
					StringBuilder values = new StringBuilder();
					for (Map.Entry<String, String> entry : skills.entrySet()) {
						values.append(entry.getKey());
						values.append(": ");
						// Skill values are level keys turned into localized names; an unknown key
						// leaves nothing after the colon.
						values.append(skillLevelLabel(entry.getValue()));
						values.append("\n");
					}
					TextView tv = (TextView) rootView.findViewById(R.id.tvSkillsMin);
					tv.setText(values.toString());
				}
			}
			if (vendors != null) {
				setLabeledText(R.id.tvJobBoards, "", buildJobBoardsText());
			}
		});
	}

	/**
	 * Maps the five known skill-level keys, ignoring case, to localized labels; null or any other
	 * key yields "".
	 */
	private String skillLevelLabel(String key) {
		if (key == null) {
			return "";
		} else if (key.equalsIgnoreCase("kI18nSWNovice")) {
			return AppResources.getResources().getString(R.string.res_novice);
		} else if (key.equalsIgnoreCase("kI18nSWIntermediate")) {
			return AppResources.getResources().getString(R.string.res_intermediate);
		} else if (key.equalsIgnoreCase("kI18nSWExpert")) {
			return AppResources.getResources().getString(R.string.res_expert);
		} else if (key.equalsIgnoreCase("kI18nSWMaster")) {
			return AppResources.getResources().getString(R.string.res_master);
		} else if (key.equalsIgnoreCase("kI18nSWGuru")) {
			return AppResources.getResources().getString(R.string.res_guru);
		} else {
			return "";
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// The base class handles the message first; if it consumed it, nothing below runs.
		if (super.handleMessage(message)) {
			return true;
		}

		// Both requests send arg1 = 0; only a Requisition obj replaces requisition, anything else
		// just redraws.
		if (message.arg1 == 0) { // 0: update requisition
			boolean summaryArrived = message.obj instanceof Requisition;
			if (summaryArrived) {
				requisition = (Requisition) message.obj;
			}
			populateViews();
			if (summaryArrived) {
				// The progress dialog is closed only when the summary arrives, so a feature-list
				// redraw that lands first leaves it showing.
				hideProgressDialog();
			}
		}

		return false;
	}

	/**
	 * Returns a new instance of this fragment for the given requisition.
	 */
	public static RequisitionSummaryFragment newInstance(final KeyValueItem requisitionInfo) {
		// The Bundle holds the KeyValueItem as a JSON string; onCreate turns it back into an
		// object.
		Bundle args = new Bundle();
		args.putString(REQUISITION_INFO, new Gson().toJson(requisitionInfo));
		RequisitionSummaryFragment fragment = new RequisitionSummaryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating only once keeps the rows, and the text already set on them, when the view is
		// created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.requisition_summary, container, false);
		}
		return rootView;
	}

	/**
	 * Given the id of an android view and the desired text of the element, set the text of the element.
	 * If the text value is null or an empty string, the element is not displayed
	 * 
	 * @param viewId
	 * @param text
	 */
	private void setLabeledText(int viewId, String label, String text) {
		try {
			final TextView tv = (TextView) rootView.findViewById(viewId);
			// Null and "" both count as empty and hide the row with GONE, which also frees its
			// layout space.
			if (!TextUtils.isEmpty(text)) {
				SpannableString labelSection;
				if (!TextUtils.isEmpty(label)) {
					labelSection = new SpannableString(label + text);
					// The bold span runs from 0 up to, not including, the label's first ':', e.g.
					// "Job Title: " plus "Clerk" bolds "Job Title"; any exception in this block is
					// caught and printed, leaving the row as it was.
					labelSection.setSpan(new StyleSpan(Typeface.BOLD), 0, label.indexOf(':'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					labelSection = new SpannableString(text);
					labelSection.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(labelSection);
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Similar to setLabeledText but the text needs to be parsed for html special characters and tags to display. Uses
	 * android.text.Html.fromHtml
	 * 
	 * @param viewId
	 * @param text
	 */
	private void setHtmlText(int viewId, String label, String text) {
		Spanned htmlText;
		try {
			// If parsing throws, the row falls back to setLabeledText with the raw, unparsed
			// string.
			htmlText = Html.fromHtml(text);
		} catch (Exception e) {
			setLabeledText(viewId, label, text);
			return;
		}

		final TextView tv = (TextView) rootView.findViewById(viewId);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(text)) {
			if (!TextUtils.isEmpty(label)) {
				SpannableString labelSection = new SpannableString(label);
				ssb.append(labelSection);
				// The same bold range as in setLabeledText: from the label's start to its first
				// ':'; the parsed HTML follows the label.
				ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, label.indexOf(':'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(htmlText);
			} else {
				ssb.append(htmlText);
				ssb.setSpan(new StyleSpan(Typeface.NORMAL), 0, htmlText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(ssb);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the field display 'No' or 'Yes' rather than 'false' or 'true' (or '1' '0' etc)
	 * 
	 * @param viewId
	 * @param boolText
	 */
	private void setYesNoText(int viewId, String label, Boolean boolText) {
		// A null Boolean leaves the row untouched rather than hiding it.
		if (boolText != null) {
			String yesNoText = boolText ? "Yes" : "No";
			setLabeledText(viewId, label, yesNoText);
		}
	}

	/**
	 * Holds an id and name read from the feature's "vendors" array; buildJobBoardsText matches the
	 * id against the requisition's postings and shows the name.
	 */
	private static final class Vendor {

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * Appends to the caller's list; a missing "id" or "name" stops parsing at that entry while
		 * keeping the vendors added before it.
		 */
		public static void parseVendors(List<Vendor> vendors, String jsonStringVendor) {

			try {
				JSONObject vendor = new JSONObject(jsonStringVendor);

				JSONArray vendorArr = vendor.getJSONArray("vendors");

				for (int i = 0; i < vendorArr.length(); i++) {
					JSONObject curVendor = vendorArr.getJSONObject(i);
					Vendor aVendor = new Vendor();
					aVendor.id = curVendor.getString("id");
					aVendor.name = curVendor.getString("name");
					vendors.add(aVendor);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
