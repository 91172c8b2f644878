/*
 * Shows a filter form (subject, note person, due and created date ranges, and private and related
 * spinners). On apply, it turns the entries into a JSON find-criteria text that is sent with a
 * search request whose results go to the target fragment. onActivityCreated wires the widgets
 * once. Date fields are filled from a DatePickerDialog in the localized pattern and parsed back in
 * searchCheckins. The note field is filled from a person chosen in PeopleSearchFragment, whose
 * reply arrives in onActivityResult. applyFilters reads the widgets, searchCheckins maps them to
 * codes, and buildFindCriteria assembles the conditions, always ending with one that matches
 * userId.
 */
package app.brilalor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.request.BrilalorTaskSearchRequest;
import com.garrinix.spc.response.CheckinListParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import app.checklist.PeopleSearchFragment;
import app.ui.fragment.BaseFragment;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BrilalorFilterFragment extends BaseFragment {

	/**
	 * Kept for the fragment's lifetime because onCreateView hands back the same inflated view, so
	 * the widget fields, listeners and typed values set earlier stay attached to it.
	 */
	private View rootView;

    private Spinner privateSpinner;
    private Spinner relatedSpinner;
    private TextView dueFromText;
    private TextView dueToText;
    private TextView createdFromText;
    private TextView createdToText;
    private EditText notesInput;
    private EditText subjectInput;

    /**
     * Person chosen in PeopleSearchFragment; buildFindCriteria uses its id as the co_owner
     * condition, but only while the note field is non-empty.
     */
    private Lesson selectedPerson;
    /**
     * Set when a picker reply arrives, so the setup in onActivityCreated is skipped on returning
     * from the picker and the form keeps what was entered.
     */
    private boolean personPicked = false;

    /**
     * Request code given to PeopleSearchFragment with setTargetFragment and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_FOR_FILTER = 319;

    private SPCActivity spcActivity;
    /**
     * Set in onDestroyView; once true, onActivityCreated skips rewiring the reused rootView, whose
     * widgets already have adapters and listeners.
     */
    private boolean hasResumed;
    /**
     * Read from the "user_id" argument; the last condition built by buildFindCriteria always
     * matches this value.
     */
    private String userId;

	public BrilalorFilterFragment() {

	}

	/**
	 * The user id travels in the arguments bundle so that the fragment can be re-created by the
	 * framework; onCreate reads it back.
	 */
	public static BrilalorFilterFragment newInstance(String userId) {
        BrilalorFilterFragment fragment = new BrilalorFilterFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onResume(){
        super.onResume();
        if (AppContext.getInstance().isTablet()) {
            // On tablets this fragment sits in the main container, so the fullScreen container
            // stays hidden; on phones it sits in fullScreen, which the board has shown.
            spcActivity.findViewById(R.id.fullScreen).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasResumed = true;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate only the first time; later calls return the existing view, so its field values
		// survive the view being destroyed and recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.brilalor_filter, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        // Cached for toolbar, keyboard and progress calls; the cast assumes the host activity is
        // an SPCActivity.
        spcActivity = (SPCActivity) getActivity();

        if (AppContext.getInstance().isTablet()) {
           // Tablets show the title through the activity's message area, while phones make the
           // layout's own title bar visible below.
           showActivityMessage(AppResources.getResources().getString(R.string.res_filters), true);
		}

        // Full setup runs only for a first view; when hasResumed or personPicked is set, the
        // reused view already holds its adapters, listeners and the user's entries.
        if (!hasResumed && !personPicked) {
            if (AppContext.getInstance().isTablet()) {
                RelativeLayout parent = (RelativeLayout)rootView.findViewById(R.id.lytCheckinFilterParent);
                // On tablets the form parent is stretched to fill the container in both
                // directions.
                LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                parent.setLayoutParams(parentLayout);
            }
            else {
                RelativeLayout checkinFilterTitle = (RelativeLayout) rootView.findViewById(R.id.lytCheckinFilterTitle);
                checkinFilterTitle.setVisibility(View.VISIBLE);

                Button cancelBtn = (Button) rootView.findViewById(R.id.btnCancelFilter);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                    }
                });

                Button applyBtn = (Button) rootView.findViewById(R.id.btnApplylFilter);
                applyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyFilters();
                    }
                });

                // Tapping the area around the form closes it like the cancel button, without
                // running a search.
                LinearLayout filterParent = (LinearLayout) rootView.findViewById(R.id.lytBrilaLorFilterParent);
                filterParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                    }
                });
            }

            LinearLayout groups = (LinearLayout)  rootView.findViewById(R.id.checkinFilterGroups);

            relatedSpinner = (Spinner) groups.findViewById(R.id.checkinFilterRelated);
            privateSpinner = (Spinner) groups.findViewById(R.id.checkinFilterPrivate);

            // Fixed order: index 0 All, 1 No, 2 Yes. Reset selects 0, while searchCheckins maps
            // the choice by its label text, not by position.
            List<String> yesNo = new ArrayList<>(3);
            yesNo.add(AppResources.getResources().getString(R.string.res_all));
            yesNo.add(AppResources.getResources().getString(R.string.res_no));
            yesNo.add(AppResources.getResources().getString(R.string.res_yes));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, yesNo);
            privateSpinner.setAdapter(adapter);

            FeatureFlags bean = AppContext.getInstance().getFuncBean();
            // Entries depend on feature flags, so with both flags off only All remains. Because
            // searchCheckins compares labels, shifted positions do not change the mapping.
            List<String> related = new ArrayList<>(3);
            related.add(AppResources.getResources().getString(R.string.res_all));
            if (bean.isGoalsEnabled()) {
                related.add(AppResources.getResources().getString(R.string.res_titleMyGoals));
            }
            if (bean.isSkillsEnabled()) {
                related.add(AppResources.getResources().getString(R.string.res_skills));
            }
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, related);
            relatedSpinner.setAdapter(adapter2);

            LinearLayout notesOn = (LinearLayout) rootView.findViewById(R.id.lytCheckinFilterNotesOn);
            notesInput = (EditText) notesOn.findViewById(R.id.edtCheckinFilterNotesOn);

            notesInput.setHint(AppResources.getResources().getString(R.string.res_noteOnColon));
            // Tapping the note row opens the person picker; the chosen person's code is written
            // into the note field by onActivityResult.
            notesOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSharePeoplePicker();
                }
            });

            LinearLayout lytCheckinFilterDueDate = (LinearLayout) rootView.findViewById(R.id.lytCheckinFilterDueDate);
            dueFromText = (TextView) lytCheckinFilterDueDate.findViewById(R.id.txtCheckinFilterDueFrom);
            // Each date field opens its own picker, and the chosen date is written back into that
            // same field as text.
            dueFromText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(dueFromText);
                }
            });
            dueToText = (TextView) lytCheckinFilterDueDate.findViewById(R.id.txtCheckinFilterDueTo);
            dueToText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(dueToText);
                }
            });

            LinearLayout lytCheckinFilterCreated = (LinearLayout) rootView.findViewById(R.id.lytCheckinFilterCreated);
            createdFromText = (TextView) lytCheckinFilterCreated.findViewById(R.id.txtCheckinFilterCreatedFrom);
            createdFromText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(createdFromText);
                }
            });
            createdToText = (TextView) lytCheckinFilterCreated.findViewById(R.id.txtCheckinFilterCreatedTo);
            createdToText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(createdToText);
                }
            });

            subjectInput = (EditText) rootView.findViewById(R.id.edtCheckinFilterSubject);

            Button resetBtn = (Button) rootView.findViewById(R.id.btnCheckinResetFilter);
            // Reset clears only the widgets; selectedPerson is kept, but with the note field empty
            // buildFindCriteria leaves out the co_owner condition.
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subjectInput.setText("");
                    notesInput.setText("");
                    dueFromText.setText("");
                    dueToText.setText("");
                    createdFromText.setText("");
                    createdToText.setText("");
                    privateSpinner.setSelection(0);
                    relatedSpinner.setSelection(0);
                }
            });
        }
	}

    /**
     * Called to do initial creation of the fragment. This is called after onAttach and before onCreateView.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Without arguments, userId stays null, and StringBuilder appends it as the text null in
        // the last condition.
        if(getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
	}

    @Override
    public void onStart() {
        super.onStart();
        // On phones the toolbar is shown while this form is visible, and onStop brings back the
        // toolbar together with the bottom navigation.
        if (!AppContext.getInstance().isTablet()) {
            spcActivity.showToolbar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!AppContext.getInstance().isTablet()) {
            spcActivity.showToolbarAndBottomNavigation();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only tablets get a menu; its btnCreateGoal item applies the filters in
        // onOptionsItemSelected, while phones use the apply button instead.
        if (AppContext.getInstance().isTablet()) {
            inflater.inflate(R.menu.menu_create_goal, menu);
        }
    }

    private void applyFilters() {
        spcActivity.hideKeyboard();
        String subject = subjectInput.getText().toString();
        String note = notesInput.getText().toString();
        String dueFromStr = dueFromText.getText().toString();
        String dueToStr = dueToText.getText().toString();
        String createdFromStr = createdFromText.getText().toString();
        String createdToStr = createdToText.getText().toString();

        // Spinner choices are passed on as their visible labels and compared to the localized
        // strings in searchCheckins.
        String privateSetting = privateSpinner.getSelectedItem().toString();
        String relatedSetting = relatedSpinner.getSelectedItem().toString();
        try {
            searchCheckins(subject, note, dueFromStr, dueToStr, createdFromStr, createdToStr, privateSetting, relatedSetting);
        }
        catch (ParseException pe) {
            pe.printStackTrace();
        }
        // The form is closed whether or not the search was started.
        FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
    }

    private void showDatePicker(final TextView toSetDate) {
        // The dialog opens on the current date.
        Calendar mDate = Calendar.getInstance();
        DatePickerDialog dlg = new DatePickerDialog(
                getActivity(), 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // This is the same pattern searchCheckins uses to parse the text back, so
                        // both must agree for the search to be built.
                        String localizedPattern = LocalizedDate.getDatePattern();
                        Calendar calendar = Calendar.getInstance();
                        // DatePicker delivers a zero-based month, as Calendar expects, so the
                        // values pass straight through; for example, month 0 is January. Only the
                        // date part is formatted.
                        calendar.set(year, month, day);
                        SimpleDateFormat formatter = new SimpleDateFormat(localizedPattern, Locale.getDefault());
                        String strDate = formatter.format(calendar.getTime());
                        toSetDate.setText(strDate);
                    }
                },
                mDate.get(Calendar.YEAR),
                mDate.get(Calendar.MONTH),
                mDate.get(Calendar.DAY_OF_MONTH)
        );
        dlg.show();
    }

    private void openSharePeoplePicker(){
        // The target and request code make the picker's reply come back to this fragment's
        // onActivityResult.
        Fragment fragment = PeopleSearchFragment.newInstance(null, null, true, true, true);
        fragment.setTargetFragment(this, REQUEST_FOR_FILTER);
        // Tablets replace the main container and push onto the back stack; phones add the picker
        // into fullScreen under the tag SharePeopleFragment, above this form.
        if(AppContext.getInstance().isTablet()){
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
        }
        else {
            FragmentUtilsKt.addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(), fragment, "SharePeopleFragment");
        }
    }

    private void searchCheckins(String subject, String notes, String dueFromStr, String dueToStr, String createdFromStr, String createdToStr, String privateSetting,
                                String relatedSetting) throws ParseException {
        // The All label leaves this empty, and buildFindCriteria then adds no is_private
        // condition; Yes becomes "1" and No becomes "0".
        String isPrivateStr = "";
        if (privateSetting.equals(AppResources.getResources().getString(R.string.res_yes))) {
            isPrivateStr = "1";
        }
        else if(privateSetting.equals(AppResources.getResources().getString(R.string.res_no))) {
            isPrivateStr = "0";
        }

        // All leaves this empty and adds no relatedTo condition; the two other labels map to fixed
        // object ids sent as the relatedTo value.
        String relatedToStr = "";
        if (relatedSetting.equals(AppResources.getResources().getString(R.string.res_titleMyGoals))) {
            relatedToStr = "cpobj000000000006045";
        }
        else if (relatedSetting.equals(AppResources.getResources().getString(R.string.res_skills))) {
            relatedToStr = "cpobj000000000001350";
        }

        // Each non-empty date is parsed in the picker's localized pattern and rewritten as a typed
        // JSON object {"@type": "java.util.Date","time": "yyyy-MM-dd"}. A mismatch throws
        // ParseException to applyFilters. Locale.ENGLISH keeps the output digits ASCII whatever
        // the device locale.
        if(!dueFromStr.equals("")) {
            String localizedPattern = LocalizedDate.getDatePattern();
            Date today = new SimpleDateFormat(localizedPattern, Locale.getDefault()).parse(dueFromStr);
            dueFromStr = "{\"@type\": \"java.util.Date\",\"time\": \"" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today) + "\"}";
        }
        if(!dueToStr.equals("")) {
            String localizedPattern = LocalizedDate.getDatePattern();
            Date today = new SimpleDateFormat(localizedPattern, Locale.getDefault()).parse(dueToStr);
            dueToStr = "{\"@type\": \"java.util.Date\",\"time\": \"" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today) + "\"}";
        }
        if(!createdFromStr.equals("")) {
            String localizedPattern = LocalizedDate.getDatePattern();
            Date today = new SimpleDateFormat(localizedPattern, Locale.getDefault()).parse(createdFromStr);
            createdFromStr = "{\"@type\": \"java.util.Date\",\"time\": \"" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today) + "\"}";
        }
        if(!createdToStr.equals("")) {
            String localizedPattern = LocalizedDate.getDatePattern();
            Date today = new SimpleDateFormat(localizedPattern, Locale.getDefault()).parse(createdToStr);
            createdToStr = "{\"@type\": \"java.util.Date\",\"time\": \"" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today) + "\"}";
        }

        if(!AppContext.getInstance().isTablet()) {
            AppContext.getInstance().getPicassoFor(spcActivity);
        }

        // Results are delivered to the target fragment, so the caller must have set a
        // BrilaLorFragment as the target.
        BrilaLorFragment fragment = (BrilaLorFragment) getTargetFragment();
        // The progress indicator is shown before the request is created.
        spcActivity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        // The search named "my_checkins" gets criteria whose last condition ties "my_notes" to
        // userId; CheckinListParser is handed the target fragment for the results.
        new BrilalorTaskSearchRequest("my_checkins", buildFindCriteria("my_notes", notes, relatedToStr,
                isPrivateStr, subject, dueFromStr, dueToStr, createdFromStr, createdToStr), new CheckinListParser(fragment));
    }

    /**
     * Builds JSON by string concatenation: a FindCriteria sorted ascending by subject, with an AND
     * findCondition over a typed list written as ["java.util.ArrayList", [...]]. Each optional
     * condition ends with a comma, and the always-present owner condition comes last without one,
     * so every combination stays well-formed. For example, a subject only gives two entries:
     * subject LI, then my_notes EQ userId.
     */
    private String buildFindCriteria(String attributeName, String notes, String related, String isPrivate, String subject, String dueFrom, String dueTo, String createdFrom, String createdTo) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("  \"@type\": \"com.garrinix.rest.find.FindCriteria\",");
        builder.append("  \"sortCriteria\": [    \"java.util.ArrayList\",    [      {        \"@type\": \"com.garrinix.rest.find.SortCriteria\",        \"sortBy\": \"subject\",        \"sortAscending\": true,        \"sortOrder\": 1      }    ]  ],");
        builder.append("  \"findCondition\": {    \"@type\": \"com.garrinix.rest.find.FindCondition\",    \"value\": null,    \"attributeName\": null,    \"operator\": \"AND\",    \"conditionList\": [      \"java.util.ArrayList\",      [");

        // The person filter needs both a non-empty note text and a selected person, and it matches
        // the person's id with LI.
        if (notes.equals("") == false && selectedPerson != null) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"co_owner\",\"value\": \"" + selectedPerson.getId() + "\",\"operator\": \"LI\"},");
        }
        if (related.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"relatedTo\",\"value\": \"" + related + "\",\"operator\": \"EQ\"},");
        }
        if (isPrivate.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"is_private\",\"value\": \"" + isPrivate + "\",\"operator\": \"EQ\"},");
        }
        // Subject is matched with LI, while the related and private codes use EQ.
        if (subject.equals("") == false) {
            // free text typed by the user, quoted and escaped as a JSON string
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"subject\",\"value\": " + JSONObject.quote(subject) + ",\"operator\": \"LI\"},");
        }

        // Date values are already JSON objects from searchCheckins, so they are inserted without
        // quotes; starts use GE and ends use LE.
        if (dueFrom.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"due_date_start\",\"value\": " + dueFrom + ",\"operator\": \"GE\"},");
        }
        if (dueTo.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"due_date_end\",\"value\": " + dueTo + ",\"operator\": \"LE\"},");
        }
        if (createdFrom.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"createdFrom\",\"value\": " + createdFrom + ",\"operator\": \"GE\"},");
        }
        if (createdTo.equals("") == false) {
            builder.append("{\"@type\": \"com.garrinix.rest.find.FindCondition\",\"attributeName\": \"createdTo\",\"value\": " + createdTo + ",\"operator\": \"LE\"},");
        }


        // The final condition is always added and carries no trailing comma, which closes the
        // comma-separated list.
        builder.append("{          \"@type\": \"com.garrinix.rest.find.FindCondition\",          \"value\": \"");
        builder.append(userId);
        builder.append("\",          \"attributeName\": \"");
        builder.append(attributeName);
        builder.append("\",          \"operator\": \"EQ\"        }");

        // Closes, in order, the inner list, the ArrayList wrapper, findCondition and the root
        // object.
        builder.append("]]}}");

        return builder.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the tablet menu item inflated in onCreateOptionsMenu; phones reach applyFilters
        // through the apply button.
        if(item.getItemId()==R.id.btnCreateGoal){
            applyFilters();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful replies are handled; cancelled picks leave selectedPerson and the note
        // field unchanged.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_FOR_FILTER) {
                personPicked = true;
                // TypeToken keeps the generic element type, so Gson builds Lesson objects instead
                // of maps.
                Type listType = new TypeToken<List<Lesson>>() {
                }.getType();
                // The "person_list" extra is a JSON array; only its first entry is used, and a
                // missing or empty list clears the selection.
                List<Lesson> lessonList = new Gson().fromJson(data.getStringExtra("person_list"), listType);

                if(lessonList!=null && lessonList.size() > 0){
                    selectedPerson = lessonList.get(0);
                }
                else {
                    selectedPerson = null;
                }

                // The field is filled only when the person has an id. setText is posted to the
                // view's message queue, so it runs on a later UI pass.
                if (selectedPerson != null && selectedPerson.getId() != null) {
                    notesInput.setVisibility(View.VISIBLE);

                    notesInput.post(new Runnable() {
                        @Override
                        public void run() {
                            notesInput.setText(selectedPerson.getCode());
                        }
                    });
                }
            }
        }
    }
}
