/*
 * Runs a three-section emoji survey as a fragment. On phones it fills the screen and uses a
 * toolbar submit item; on larger devices it is a sized dialog with its own buttons. Once its
 * activity exists it requests the survey configuration, and handleMessage stores the reply in
 * pulseData and shows the emoji rows. Clicking an emoji in a section builds rows for the questions
 * tagged with that emoji, and each row's widgets write into that section's answer map, keyed by
 * question kind. Submit runs validateAnswers and then submitPulse, which joins the three maps into
 * one JSON text and sends it; the reply closes the survey and may show a message.
 */
package app.pulse.survey;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LessonItem;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spc.model.SectionInfo;
import com.garrinix.spc.request.LearnerQuestionsRequest;
import com.garrinix.spc.request.SetLearnerResponseRequest;
import com.garrinix.spc.response.LearnerQuestionCommand;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import app.ui.fragment.CoveredTitle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the emoji buttons and the dialog's submit and cancel
 * buttons, as the Handler.Callback that receives request replies, and as the focus listener of
 * every keyword field, so all three entry points share the fields below.
 */
public class PulseFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, Handler.Callback, View.OnFocusChangeListener {
    private View rootView;
    /**
     * Holds answers for the "me" section, whose questions come from pulseData.getItems(). Each
     * question kind maps to its answer text, and an "emoji" entry holds the section's chosen emoji
     * code, such as "HPY", "NEU" or "SAD". Scale answers are option labels, yes/no answers are
     * "true" or "false", and keyword answers are one comma-joined string such as "fast,clear". The
     * map stays null until the section is first shown or typed into, and validateAnswers treats a
     * null map as unanswered.
     */
    private HashMap<String, String> meAnswers;
    /**
     * Same shape as meAnswers, for the questions from pulseData.getOptionalItems();
     * showMgmtQuestions draws them and submitPulse sends them with dimension "MGMT".
     */
    private HashMap<String, String> mgmtAnswers;

    /**
     * Same shape as meAnswers, for the questions from pulseData.getRequiredItems();
     * showCompanyQuestions draws them and submitPulse sends them with dimension "CMPY".
     */
    private HashMap<String, String> cmpyAnswers;
    /**
     * Taken from the app configuration when the fragment object is built, then replaced with
     * getActivity() in onActivityCreated. Progress, message, string and inflater calls in this
     * fragment go through it.
     */
    private SPCActivity activity = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
    /**
     * Counts the option replies still awaited by the code-112 branch of handleMessage; the section
     * named by selectedKey is drawn only when the count drops back to zero.
     */
    private int pendingRequests = 0;
    /**
     * Collects the option lists carried by code-112 replies. They are merged key by key, so a
     * later reply overwrites an earlier entry with the same key.
     */
    private HashMap<String, ArrayList<String>> pendingAnswers;
    /**
     * Section and emoji of an emoji click, joined by "-" as in "MGMT-SAD"; the code-112 branch
     * splits it to pick which builder to call.
     */
    private String selectedKey;
    /**
     * These three values are compared with each question's getSubtitle() to pick its widget:
     * SCALE_TYPE gets a spinner, YES_NO_TYPE a radio pair and KEYWORD_TYPE free-text fields.
     * submitPulse uses the same values to choose how an answer is encoded, and it writes the
     * subtitle itself as the question type.
     */
    private static String SCALE_TYPE = "18";
    private static String YES_NO_TYPE = "3";
    private static String KEYWORD_TYPE = "20";
    /**
     * Survey configuration from the code-111 reply. It is null until then, so the builders,
     * validateAnswers and submitPulse, which all read it, only work once it has arrived.
     */
    private SectionInfo pulseData;
    /**
     * Shared by the keyword fields of all three sections, since only one field holds focus at a
     * time. The company branch of onFocusChange also updates it after each merge.
     */
    private String lastKeyword = null;
    /**
     * Set only on phones, by onCreateOptionsMenu; handleMessage reads it only on phones, to hide
     * the submit item.
     */
    private Menu menu;
    /** The toolbar title and Up arrow that a phone's survey covers, put back in onDestroyView. */
    private final CoveredTitle covered = new CoveredTitle();

    /**
     * Draws the company section for one emoji from pulseData.getRequiredItems(), row by row like
     * showMeQuestions and showMgmtQuestions. Two things differ: its keyword fields also merge on
     * every text change, and a restored keyword answer rebuilds the keyword layout from scratch.
     * Rows are appended to lytCmpyPulseQuestions, which is why onClick empties that layout before
     * calling here.
     */
    private void showCompanyQuestions(final String emoji) {
        activity.dismissProgress();
        final LinearLayout lytCmpyPulse = (LinearLayout) rootView.findViewById(R.id.lytCmpyPulseQuestions);
        lytCmpyPulse.setVisibility(View.VISIBLE);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Company questions come from getRequiredItems(); a null list leaves the section visible
        // but empty.
        ArrayList<LessonItem> questions = pulseData.getRequiredItems();
        if(cmpyAnswers == null)
            cmpyAnswers = new HashMap<String, String>();
        // Only the emoji entry is overwritten. Answers given under an earlier emoji stay in the
        // map, and submitPulse sends only those whose question is tagged with the current emoji.
        cmpyAnswers.put("emoji", emoji);
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                final LessonItem qi = questions.get(i);
                // A row is added for each tag entry that equals the emoji. A question whose tags
                // hold the emoji once is shown once; a question without it is not shown.
                for (int j = 0; j < qi.getTags().size(); j++) {
                    if (qi.getTags().get(j).equals(emoji)) {
                        View line = inflater.inflate(R.layout.pulse_questions, null);
                        TextView txtQues = (TextView) line.findViewById(R.id.txtPulseQuestion);
                        // Required questions get a red "*" after the text. For a text of 11
                        // characters, start is 11 and end is 12, so the span colours only the
                        // star.
                        if(!qi.getOptional()) {
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            sb.append(qi.getLessonId());
                            int start = sb.length();
                            sb.append("*");
                            int end = sb.length();
                            sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtQues.setText(sb);
                        } else
                            txtQues.setText(qi.getLessonId());
                        // A subtitle that matches none of the three types leaves the row with just
                        // its question text.
                        if (qi.getSubtitle().equals(SCALE_TYPE)) {
                            Spinner ratingCombo = (Spinner) line.findViewById(R.id.pulseAnswerValues);
                            ratingCombo.setVisibility(View.VISIBLE);
                            ArrayList<PageInfo> options = qi.getChildren();
                            // The spinner list starts with a blank label, so position 0 stands for
                            // no answer yet.
                            ArrayList<String> labels = getOptionLabels(options);
                            ArrayAdapter<String> answersAdapter = new ArrayAdapter<String>(activity,
                                    android.R.layout.simple_spinner_item, labels);
                            answersAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ratingCombo.setAdapter(answersAdapter);
                            // The emoji was written just above, so this test comes down to whether
                            // the map already holds this question's kind; getPosition then finds
                            // the stored label among the spinner labels.
                            if (cmpyAnswers != null && cmpyAnswers.get("emoji").equals(emoji) && cmpyAnswers.keySet().contains(qi.getKind())) {
                                int selectPosition = answersAdapter.getPosition(cmpyAnswers.get(qi.getKind()));
                                ratingCombo.setSelection(selectPosition);
                            }
                            // A spinner reports its first selection once it is laid out, so a
                            // fresh spinner calls this with position 0. Its blank label is skipped
                            // below, so nothing is recorded.
                            ratingCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view,
                                                           int position, long arg3) {
                                    DebugLog.logLong("SPR", "on itemSelected");
                                    if (cmpyAnswers == null) {
                                        cmpyAnswers = new HashMap<String, String>(questions.size() + 1);
                                        cmpyAnswers.put("emoji", emoji);
                                    } else {
                                        // When the map's emoji differs from the one this row was
                                        // built for, a new map is started for this emoji, and
                                        // every answer stored under the other emoji is dropped.
                                        if (cmpyAnswers.get("emoji").equals(emoji)) {
                                            String answerValue = answersAdapter.getItem(position);
                                            // The blank first label never becomes an answer, so
                                            // choosing it again leaves any earlier answer for this
                                            // question in place.
                                            if (!answerValue.equals(""))
                                                cmpyAnswers.put(qi.getKind(), answerValue);
                                        } else {
                                            cmpyAnswers = new HashMap<String, String>(questions.size() + 1);
                                            cmpyAnswers.put("emoji", emoji);
                                            if (!answersAdapter.getItem(position).equals(""))
                                                cmpyAnswers.put(qi.getKind(), answersAdapter.getItem(position));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                    DebugLog.logLong("SPR", "nothing selected");
                                }
                            });
                        } else if (qi.getSubtitle().equals(YES_NO_TYPE)) {
                            RadioGroup rgGroup = (RadioGroup) line.findViewById(R.id.pulseAnswerYesNo);
                            rgGroup.setVisibility(View.VISIBLE);
                            // A stored "true" checks Yes; any other stored value checks No.
                            if (cmpyAnswers != null && cmpyAnswers.keySet().contains(qi.getKind())) {
                                String yesNoVal = cmpyAnswers.get(qi.getKind());
                                RadioButton rbYes = (RadioButton) line.findViewById(R.id.radioYes);
                                RadioButton rbNo = (RadioButton) line.findViewById(R.id.radioNo);
                                if (yesNoVal.equals("true")) {
                                    rbYes.setChecked(true);
                                    rbNo.setChecked(false);
                                } else {
                                    rbYes.setChecked(false);
                                    rbNo.setChecked(true);
                                }
                            }
                            rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                    // Uses the same emoji rule as the spinner: a missing map, or
                                    // one for another emoji, is replaced before the answer is
                                    // stored. The checked id is compared with radioYes only, so
                                    // any other id is stored as "false".
                                    if (cmpyAnswers == null || !cmpyAnswers.get("emoji").equals(emoji)) {
                                        cmpyAnswers = new HashMap<String, String>(questions.size());
                                        cmpyAnswers.put("emoji", emoji);
                                        if (i == R.id.radioYes)
                                            cmpyAnswers.put(qi.getKind(), "true");
                                        else
                                            cmpyAnswers.put(qi.getKind(), "false");
                                    } else {
                                        if (i == R.id.radioYes)
                                            cmpyAnswers.put(qi.getKind(), "true");
                                        else
                                            cmpyAnswers.put(qi.getKind(), "false");
                                    }
                                }
                            });
                        } else if (qi.getSubtitle().equals(KEYWORD_TYPE)) {
                            final LinearLayout layoutForKeywordText = (LinearLayout) line.findViewById(R.id.lytPulseKeywordType);
                            layoutForKeywordText.setVisibility(View.VISIBLE);
                            final EditText keywordText = (EditText) line.findViewById(R.id.txtKeyword);
                            // The tag "cmpy-" plus the question kind tells onFocusChange which map
                            // and key this field feeds; it splits the tag on "-" and uses the
                            // second part as the key.
                            keywordText.setTag("cmpy-" + qi.getKind());
                            keywordText.setOnFocusChangeListener(this);
                            // Each text change runs the focus-loss merge in onFocusChange, so the
                            // company map follows the text as it is typed and not only when focus
                            // leaves.
                            keywordText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    onFocusChange(keywordText, false);
                                }
                            });
                            final ImageButton addField = (ImageButton) line.findViewById(R.id.btnAddPulseField);
                            addField.setVisibility(View.VISIBLE);
                            // Restores a saved keyword answer by splitting it on commas. The
                            // layout is emptied, the first keyword goes back into the row's own
                            // field, and each further keyword gets a new field.
                            if(cmpyAnswers != null && cmpyAnswers.get("emoji").equals(emoji) && cmpyAnswers.keySet().contains(qi.getKind())) {
                                layoutForKeywordText.removeAllViews();
                                String[] keywords = cmpyAnswers.get(qi.getKind()).split(",");
                                keywordText.setText(keywords[0]);
                                keywordText.setVisibility(View.VISIBLE);
                                layoutForKeywordText.addView(keywordText);
                                // Restored extra fields get only the focus listener, so they
                                // update the answer when focus leaves them, not on each keystroke.
                                for(int k=1;k < keywords.length; k++) {
                                    EditText keyword = new EditText(activity);
                                    keyword.setTag("cmpy-" + qi.getKind());
                                    keyword.setText(keywords[k]);
                                    keyword.setOnFocusChangeListener(this);
                                    layoutForKeywordText.addView(keyword);
                                }
                                // Three saved keywords is the most the add button allows, so the
                                // button is hidden.
                                if(keywords.length == 3) {
                                    addField.setVisibility(View.INVISIBLE);
                                }
                            }
                            addField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A new field is created only when the last field in the
                                    // layout holds non-blank text, so no field is added below an
                                    // empty one.
                                    EditText lastKeywordText = (EditText) layoutForKeywordText.getChildAt(layoutForKeywordText.getChildCount() - 1);
                                    lastKeywordText.setTag("cmpy-" + qi.getKind());
                                    if (!lastKeywordText.getText().toString().trim().equals("")) {

                                        // The new field gets the focus listener and its own
                                        // TextWatcher, so, like the row's first field, it merges
                                        // on every edit.
                                        final EditText keyword = new EditText(activity);
                                        keyword.setTag("cmpy-" + qi.getKind());
                                        keyword.setOnFocusChangeListener(PulseFragment.this);
                                        keyword.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                                onFocusChange(keyword, false);
                                            }
                                        });
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 5, 0, 5);
                                        keyword.setWidth(keywordText.getWidth());
                                        keyword.setHeight(keywordText.getHeight());
                                        keyword.setLayoutParams(params);
                                        keyword.setPadding(5, 5, 5, 5);
                                        layoutForKeywordText.addView(keyword);

                                        // The button hides once the layout holds three fields. If
                                        // the layout starts with the first field alone, the first
                                        // click makes two and the second makes three, which passes
                                        // the test.
                                        if (layoutForKeywordText.getChildCount() > 2) {
                                            view.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                        // Each finished row goes at the end of the company layout, so rows appear
                        // in the order of the question list.
                        lytCmpyPulse.addView(line);
                    }
                }
            }
        }
    }

    /**
     * Draws the "me" section for one emoji from pulseData.getItems(). Spinner and radio rows work
     * as in showCompanyQuestions. Keyword fields are tagged "me-" and merge only when focus leaves
     * them. A saved keyword answer is restored by adding fields after the layout's existing
     * children.
     */
    private void showMeQuestions(final String emoji) {
        activity.dismissProgress();
        final LinearLayout lytMePulse = (LinearLayout) rootView.findViewById(R.id.lytMePulseQuestions);
        lytMePulse.setVisibility(View.VISIBLE);
        LayoutInflater inflater = activity.getLayoutInflater();
        ArrayList<LessonItem> questions = pulseData.getItems();
        if(meAnswers == null)
            meAnswers = new HashMap<String, String>();
        meAnswers.put("emoji", emoji);
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                final LessonItem qi = questions.get(i);
                for (int j = 0; j < qi.getTags().size(); j++) {
                    if (qi.getTags().get(j).equals(emoji)) {
                        View line = inflater.inflate(R.layout.pulse_questions, null);
                        final TextView txtQues = (TextView) line.findViewById(R.id.txtPulseQuestion);
                        if(!qi.getOptional()) {
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            sb.append(qi.getLessonId());
                            int start = sb.length();
                            sb.append("*");
                            int end = sb.length();
                            sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtQues.setText(sb);
                        } else
                            txtQues.setText(qi.getLessonId());
                        if (qi.getSubtitle().equals(SCALE_TYPE)) {
                            final Spinner ratingCombo = (Spinner) line.findViewById(R.id.pulseAnswerValues);
                            ratingCombo.setVisibility(View.VISIBLE);
                            ArrayList<PageInfo> options = qi.getChildren();
                            ArrayList<String> labels = getOptionLabels(options);
                            ArrayAdapter<String> answersAdapter = new ArrayAdapter<String>(activity,
                                    android.R.layout.simple_spinner_item, labels);
                            answersAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ratingCombo.setAdapter(answersAdapter);

                            if (meAnswers != null && meAnswers.get("emoji").equals(emoji) && meAnswers.keySet().contains(qi.getKind())) {
                                int selectPosition = answersAdapter.getPosition(meAnswers.get(qi.getKind()));
                                ratingCombo.setSelection(selectPosition);
                            }

                            ratingCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view,
                                                           int position, long arg3) {
                                    DebugLog.logLong("SPR", "on itemSelected");
                                    if (meAnswers == null) {
                                        meAnswers = new HashMap<String, String>(questions.size() + 1);
                                        meAnswers.put("emoji", emoji);
                                    } else {
                                        if (meAnswers.get("emoji").equals(emoji)) {
                                            String answerValue = answersAdapter.getItem(position);
                                            if (!answerValue.equals(""))
                                                meAnswers.put(qi.getKind(), answerValue);
                                        } else {
                                            meAnswers = new HashMap<String, String>(questions.size() + 1);
                                            meAnswers.put("emoji", emoji);
                                            if (!answersAdapter.getItem(position).equals(""))
                                                meAnswers.put(qi.getKind(), answersAdapter.getItem(position));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                    DebugLog.logLong("SPR", "nothing selected");
                                }
                            });
                        } else if (qi.getSubtitle().equals(YES_NO_TYPE)) {
                            RadioGroup rgGroup = (RadioGroup) line.findViewById(R.id.pulseAnswerYesNo);
                            rgGroup.setVisibility(View.VISIBLE);
                            if (meAnswers != null && meAnswers.keySet().contains(qi.getKind())) {
                                String yesNoVal = meAnswers.get(qi.getKind());
                                RadioButton rbYes = (RadioButton) line.findViewById(R.id.radioYes);
                                RadioButton rbNo = (RadioButton) line.findViewById(R.id.radioNo);
                                if (yesNoVal.equals("true")) {
                                    rbYes.setChecked(true);
                                    rbNo.setChecked(false);
                                } else {
                                    rbYes.setChecked(false);
                                    rbNo.setChecked(true);
                                }
                            }
                            rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                    if (meAnswers == null || !meAnswers.get("emoji").equals(emoji)) {
                                        meAnswers = new HashMap<String, String>(questions.size());
                                        meAnswers.put("emoji", emoji);
                                        if (i == R.id.radioYes)
                                            meAnswers.put(qi.getKind(), "true");
                                        else
                                            meAnswers.put(qi.getKind(), "false");
                                    } else {
                                        if (i == R.id.radioYes)
                                            meAnswers.put(qi.getKind(), "true");
                                        else
                                            meAnswers.put(qi.getKind(), "false");
                                    }
                                }
                            });
                        } else if (qi.getSubtitle().equals(KEYWORD_TYPE)) {
                            final LinearLayout layoutForKeywordText = (LinearLayout) line.findViewById(R.id.lytPulseKeywordType);
                            layoutForKeywordText.setVisibility(View.VISIBLE);
                            final EditText keywordText = (EditText) line.findViewById(R.id.txtKeyword);
                            // This section's keyword fields have no TextWatcher, so meAnswers
                            // changes only when focus leaves a field.
                            keywordText.setTag("me-" + qi.getKind());
                            keywordText.setOnFocusChangeListener(this);

                            final ImageButton addField = (ImageButton) line.findViewById(R.id.btnAddPulseField);
                            addField.setVisibility(View.VISIBLE);
                            // The layout is not emptied first, so restored extra fields follow
                            // whatever children it already holds; the first keyword goes into the
                            // row's own field.
                            if(meAnswers != null && meAnswers.keySet().contains(qi.getKind())) {
                                String[] keywords = meAnswers.get(qi.getKind()).split(",");
                                keywordText.setText(keywords[0]);
                                for(int k=1;k<keywords.length;k++) {
                                    EditText keyword = new EditText(activity);
                                    keyword.setTag("me-" + qi.getKind());
                                    keyword.setText(keywords[k]);
                                    keyword.setOnFocusChangeListener(this);
                                    layoutForKeywordText.addView(keyword);
                                }
                                if(keywords.length == 3) {
                                    addField.setVisibility(View.INVISIBLE);
                                }
                            }
                            addField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Follows the same rule as the company add button: a field is
                                    // added only after the last one has text, and the button hides
                                    // once the layout reaches three children.
                                    EditText lastKeywordText = (EditText) layoutForKeywordText.getChildAt(layoutForKeywordText.getChildCount() - 1);
                                    lastKeywordText.setTag("me-" + qi.getKind());
                                    if (!lastKeywordText.getText().toString().trim().equals("")) {
                                        EditText keyword = new EditText(activity);
                                        keyword.setTag("me-" + qi.getKind());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(5, 5, 5, 5);
                                        keyword.setLayoutParams(params);
                                        keyword.setPadding(5, 5, 5, 5);
                                        keyword.setOnFocusChangeListener(PulseFragment.this);
                                        layoutForKeywordText.addView(keyword);
                                        if (layoutForKeywordText.getChildCount() > 2) {
                                            view.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                        lytMePulse.addView(line);
                    }
                }
            }
        }
    }

    /**
     * Draws the mgmt section for one emoji from pulseData.getOptionalItems(), row by row like
     * showMeQuestions, with keyword fields tagged "mgmt-" that merge when focus leaves them.
     */
    private void showMgmtQuestions(final String emoji) {
        activity.dismissProgress();
        final LinearLayout lytMgmtPulse = (LinearLayout) rootView.findViewById(R.id.lytMgmtPulseQuestions);
        lytMgmtPulse.setVisibility(View.VISIBLE);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The questions come from getOptionalItems(), but each item's own getOptional() flag still
        // decides whether it gets the red star and whether validateAnswers counts it as required.
        ArrayList<LessonItem> questions = pulseData.getOptionalItems();
        if(mgmtAnswers == null)
            mgmtAnswers = new HashMap<String, String>();
        mgmtAnswers.put("emoji", emoji);
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                final LessonItem qi = questions.get(i);
                for (int j = 0; j < qi.getTags().size(); j++) {
                    if (qi.getTags().get(j).equals(emoji)) {
                        View line = inflater.inflate(R.layout.pulse_questions, null);
                        TextView txtQues = (TextView) line.findViewById(R.id.txtPulseQuestion);
                        if(!qi.getOptional()) {
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            sb.append(qi.getLessonId());
                            int start = sb.length();
                            sb.append("*");
                            int end = sb.length();
                            sb.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtQues.setText(sb);
                        } else
                            txtQues.setText(qi.getLessonId());
                        if (qi.getSubtitle().equals(SCALE_TYPE)) {
                            Spinner ratingCombo = (Spinner) line.findViewById(R.id.pulseAnswerValues);
                            ratingCombo.setVisibility(View.VISIBLE);
                            ArrayList<PageInfo> options = qi.getChildren();
                            final ArrayList<String> labels = getOptionLabels(options);
                            final ArrayAdapter<String> answersAdapter = new ArrayAdapter<String>(activity,
                                    android.R.layout.simple_spinner_item, labels);
                            answersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ratingCombo.setAdapter(answersAdapter);
                            if (mgmtAnswers != null && mgmtAnswers.get("emoji").equals(emoji) && mgmtAnswers.keySet().contains(qi.getKind())) {
                                int selectPosition = answersAdapter.getPosition(mgmtAnswers.get(qi.getKind()));
                                ratingCombo.setSelection(selectPosition);
                            }

                            ratingCombo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view,
                                                           int position, long arg3) {
                                    DebugLog.logLong("SPR", "on itemSelected");
                                    if (mgmtAnswers == null) {
                                        mgmtAnswers = new HashMap<String, String>(questions.size() + 1);
                                        mgmtAnswers.put("emoji", emoji);
                                    } else {
                                        if (mgmtAnswers.get("emoji").equals(emoji)) {
                                            String answerValue = answersAdapter.getItem(position);
                                            if (!answerValue.equals(""))
                                                mgmtAnswers.put(qi.getKind(), answerValue);
                                        } else {
                                            mgmtAnswers = new HashMap<String, String>(questions.size() + 1);
                                            mgmtAnswers.put("emoji", emoji);
                                            if (!answersAdapter.getItem(position).equals(""))
                                                mgmtAnswers.put(qi.getKind(), answersAdapter.getItem(position));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                    DebugLog.logLong("SPR", "nothing selected");
                                }
                            });
                        } else if (qi.getSubtitle().equals(YES_NO_TYPE)) {
                            RadioGroup rgGroup = (RadioGroup) line.findViewById(R.id.pulseAnswerYesNo);
                            rgGroup.setVisibility(View.VISIBLE);
                            if (mgmtAnswers != null && mgmtAnswers.keySet().contains(qi.getKind())) {
                                String yesNoVal = mgmtAnswers.get(qi.getKind());
                                RadioButton rbYes = (RadioButton) line.findViewById(R.id.radioYes);
                                RadioButton rbNo = (RadioButton) line.findViewById(R.id.radioNo);
                                if (yesNoVal.equals("true")) {
                                    rbYes.setChecked(true);
                                    rbNo.setChecked(false);
                                } else {
                                    rbYes.setChecked(false);
                                    rbNo.setChecked(true);
                                }
                            }
                            rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                    if (mgmtAnswers == null || !mgmtAnswers.get("emoji").equals(emoji)) {
                                        mgmtAnswers = new HashMap<String, String>(questions.size());
                                        mgmtAnswers.put("emoji", emoji);
                                        if (i == R.id.radioYes)
                                            mgmtAnswers.put(qi.getKind(), "true");
                                        else
                                            mgmtAnswers.put(qi.getKind(), "false");
                                    } else {
                                        if (i == R.id.radioYes)
                                            mgmtAnswers.put(qi.getKind(), "true");
                                        else
                                            mgmtAnswers.put(qi.getKind(), "false");
                                    }
                                }
                            });
                        } else if (qi.getSubtitle().equals(KEYWORD_TYPE)) {
                            final LinearLayout layoutForKeywordText = (LinearLayout) line.findViewById(R.id.lytPulseKeywordType);
                            layoutForKeywordText.setVisibility(View.VISIBLE);
                            final EditText keywordText = (EditText) line.findViewById(R.id.txtKeyword);
                            keywordText.setTag("mgmt-" + qi.getKind());
                            keywordText.setOnFocusChangeListener(this);

                            final ImageButton addField = (ImageButton) line.findViewById(R.id.btnAddPulseField);
                            addField.setVisibility(View.VISIBLE);
                            if(mgmtAnswers != null && mgmtAnswers.keySet().contains(qi.getKind())) {
                                String[] keywords = mgmtAnswers.get(qi.getKind()).split(",");
                                keywordText.setText(keywords[0]);
                                for(int k=1;k<keywords.length;k++) {
                                    EditText keyword = new EditText(activity);
                                    keyword.setTag("mgmt-" + qi.getKind());
                                    keyword.setText(keywords[k]);
                                    keyword.setOnFocusChangeListener(this);
                                    layoutForKeywordText.addView(keyword);
                                }
                                if(keywords.length == 3) {
                                    addField.setVisibility(View.INVISIBLE);
                                }
                            }

                            addField.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EditText lastKeywordText = (EditText) layoutForKeywordText.getChildAt(layoutForKeywordText.getChildCount() - 1);
                                    lastKeywordText.setTag("mgmt-" + qi.getKind());
                                    if (!lastKeywordText.getText().toString().trim().equals("")) {
                                        final EditText keyword = new EditText(activity);
                                        keyword.setTag("mgmt-" + qi.getKind());
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(5, 5, 5, 5);
                                        keyword.setLayoutParams(params);
                                        keyword.setPadding(5, 5, 5, 5);
                                        keyword.setOnFocusChangeListener(PulseFragment.this);
                                        layoutForKeywordText.addView(keyword);

                                        if (layoutForKeywordText.getChildCount() > 2) {
                                            view.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                        lytMgmtPulse.addView(line);
                    }
                }
            }
        }
    }

    /**
     * Checks the three sections in turn and returns false if any of them fails, turning each
     * failing section's label red. All three are checked, so every failing label shows at once. A
     * section fails when it has no map, or when its emoji has required questions but the emoji is
     * not "HPY", "SAD" or "NEU", or a required question has no answer key. A true result therefore
     * means all three maps exist, which submitPulse depends on.
     */
    private boolean validateAnswers() {
        boolean isValidAnswers = true;
        // qid counts the required "me" questions tagged with the chosen emoji. It stays 0 when
        // meAnswers is null, and the else branch below treats that as no emoji chosen.
        int qid = 0;
        if(pulseData.getItems() != null) {
            for (int i = 0; i < pulseData.getItems().size(); i++) {
                if (!pulseData.getItems().get(i).getOptional()) {
                    if (meAnswers != null) {
                        if (pulseData.getItems().get(i).getTags().contains(meAnswers.get("emoji"))) {
                            qid++;
                        }
                    }
                }
            }
        }
        if(qid > 0) {
            if (meAnswers != null && (meAnswers.get("emoji").equals("HPY") || meAnswers.get("emoji").equals("SAD") || meAnswers.get("emoji").equals("NEU"))) {
                ArrayList<LessonItem> meItems = pulseData.getItems();
                int actualCount = 0;
                int expectedCount = 0;
                // Example: with emoji "SAD" and four items tagged "SAD", three of them required
                // and two of those with keys in meAnswers, expectedCount is 3 and actualCount is
                // 2, so the "me" label turns red.
                for (int i = 0; i < meItems.size(); i++) {
                    if (meItems.get(i).getTags().contains(meAnswers.get("emoji")) && !meItems.get(i).getOptional())
                        expectedCount++;
                    if (meItems.get(i).getTags().contains(meAnswers.get("emoji")) && meAnswers.containsKey(meItems.get(i).getKind()) && !meItems.get(i).getOptional())
                        actualCount++;
                }
                // A key counts as answered whatever its value. Keyword keys are removed from the
                // map when their text is cleared, so an emptied keyword question counts as
                // unanswered.
                if (actualCount == expectedCount) {
                    DebugLog.logLong("SPR", "Person count is proper");
                } else {
                    TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
                    txtMe.setTextColor(Color.RED);
                    isValidAnswers = false;
                }
            } else {
                TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
                txtMe.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        } else {
            // If the emoji has no required question, the section passes as long as an emoji was
            // chosen, that is, as long as the map exists.
            if(meAnswers == null) {
                TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
                txtMe.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        }

        // Runs the same check for the mgmt section, against getOptionalItems() and mgmtAnswers.
        int oid = 0;
        if(pulseData.getOptionalItems() != null) {
            for (int i = 0; i < pulseData.getOptionalItems().size(); i++) {
                if (!pulseData.getOptionalItems().get(i).getOptional()) {
                    if (mgmtAnswers != null) {
                        if (pulseData.getOptionalItems().get(i).getTags().contains(mgmtAnswers.get("emoji")))
                            oid++;
                    }
                }
            }
        }
        if(oid > 0) {
            if (mgmtAnswers != null && (mgmtAnswers.get("emoji").equals("HPY") || mgmtAnswers.get("emoji").equals("SAD") || mgmtAnswers.get("emoji").equals("NEU"))) {
                ArrayList<LessonItem> mgmtItems = pulseData.getOptionalItems();
                int actualCount = 0;
                int expectedCount = 0;
                for (int i = 0; i < mgmtItems.size(); i++) {
                    if (mgmtItems.get(i).getTags().contains(mgmtAnswers.get("emoji")) && !mgmtItems.get(i).getOptional())
                        expectedCount++;
                    if (mgmtItems.get(i).getTags().contains(mgmtAnswers.get("emoji")) && mgmtAnswers.containsKey(mgmtItems.get(i).getKind()) && !mgmtItems.get(i).getOptional())
                        actualCount++;
                }
                if (actualCount == expectedCount) {
                    DebugLog.logLong("SPR", "Management count is proper");
                } else {
                    TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
                    txtMgmt.setTextColor(Color.RED);
                    isValidAnswers = false;
                }
            } else {
                TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
                txtMgmt.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        } else {
            if(mgmtAnswers == null) {
                TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
                txtMgmt.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        }

        // Runs the same check for the company section, against getRequiredItems() and cmpyAnswers.
        int cqid = 0;
        if(pulseData.getRequiredItems() != null) {
            for (int i = 0; i < pulseData.getRequiredItems().size(); i++) {
                if (!pulseData.getRequiredItems().get(i).getOptional()) {
                    if (cmpyAnswers != null) {
                        if (pulseData.getRequiredItems().get(i).getTags().contains(cmpyAnswers.get("emoji")))
                            cqid++;
                    }
                }
            }
        }

        if(cqid > 0) {
            if (cmpyAnswers != null && (cmpyAnswers.get("emoji").equals("HPY") || cmpyAnswers.get("emoji").equals("SAD") || cmpyAnswers.get("emoji").equals("NEU"))) {
                ArrayList<LessonItem> cmpyItems = pulseData.getRequiredItems();
                int actualCount = 0;
                int expectedCount = 0;
                for (int i = 0; i < cmpyItems.size(); i++) {
                    if (cmpyItems.get(i).getTags().contains(cmpyAnswers.get("emoji")) && !cmpyItems.get(i).getOptional())
                        expectedCount++;
                    if (cmpyItems.get(i).getTags().contains(cmpyAnswers.get("emoji")) && cmpyAnswers.containsKey(cmpyItems.get(i).getKind()) && !cmpyItems.get(i).getOptional())
                        actualCount++;
                }
                if (actualCount == expectedCount) {
                    DebugLog.logLong("SPR", "Company count is proper");
                } else {
                    TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
                    txtCmpy.setTextColor(Color.RED);
                    isValidAnswers = false;
                }
            } else {
                TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
                txtCmpy.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        } else {
            if(cmpyAnswers == null) {
                TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
                txtCmpy.setTextColor(Color.RED);
                isValidAnswers = false;
            }
        }

        return isValidAnswers;
    }

    /**
     * On phones the survey is closed by popping the activity's fragment back stack; elsewhere the
     * fragment's dialog is dismissed.
     */
    private void dismissDialog() {
        if(AppshellConfiguration.getInstance().isPhone())
            FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        else
            getDialog().dismiss();
    }

    /**
     * Takes no arguments; all survey state comes from the code-111 reply.
     */
    public static PulseFragment newInstance() {
        return new PulseFragment();
    }

    /**
     * Puts the survey in its starting state once a visible configuration has arrived: the emoji
     * row is shown, the section labels turn black again, the question layouts are hidden and every
     * emoji image is unselected. The answer maps are left as they are.
     */
    private void resetSmileys() {
        LinearLayout lytAllSmiley = (LinearLayout) rootView.findViewById(R.id.lytAllSmiley);
        lytAllSmiley.setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.txtMe)).setTextColor(Color.BLACK);
        ((TextView) rootView.findViewById(R.id.txtMgmt)).setTextColor(Color.BLACK);
        ((TextView) rootView.findViewById(R.id.txtCmpy)).setTextColor(Color.BLACK);
        final LinearLayout meLayout = (LinearLayout) rootView.findViewById(R.id.lytMePulseQuestions);
        meLayout.setVisibility(View.GONE);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtPulseTitle);
        // The title is reset because the other code-111 branches write a different text into the
        // same view.
        String title = activity.getString(R.string.res_howItGoing);
        txtTitle.setText(title);
        final LinearLayout mgmtLayout = (LinearLayout) rootView.findViewById(R.id.lytMgmtPulseQuestions);
        mgmtLayout.setVisibility(View.GONE);
        final LinearLayout cmpyLayout = (LinearLayout) rootView.findViewById(R.id.lytCmpyPulseQuestions);
        cmpyLayout.setVisibility(View.GONE);
        final ImageButton meHappy = (ImageButton) rootView.findViewById(R.id.mePulseHappy);
        meHappy.setImageResource(R.drawable.happy_unselected);
        final ImageButton meNeutral = (ImageButton) rootView.findViewById(R.id.mePulseNeutral);
        meNeutral.setImageResource(R.drawable.neutral_unselected);
        final ImageButton meSad = (ImageButton) rootView.findViewById(R.id.mePulseSad);
        meSad.setImageResource(R.drawable.sad_unselected);
        final ImageButton mgmtHappy = (ImageButton) rootView.findViewById(R.id.mgmtPulseHappy);
        mgmtHappy.setImageResource(R.drawable.happy_unselected);
        final ImageButton mgmtNeutral = (ImageButton) rootView.findViewById(R.id.mgmtPulseNeutral);
        mgmtNeutral.setImageResource(R.drawable.neutral_unselected);
        final ImageButton mgmtSad = (ImageButton) rootView.findViewById(R.id.mgmtPulseSad);
        mgmtSad.setImageResource(R.drawable.sad_unselected);
        final ImageButton cmpyHappy = (ImageButton) rootView.findViewById(R.id.cmpyPulseHappy);
        cmpyHappy.setImageResource(R.drawable.happy_unselected);
        final ImageButton cmpyNeutral = (ImageButton) rootView.findViewById(R.id.cmpyPulseNeutral);
        cmpyNeutral.setImageResource(R.drawable.neutral_unselected);
        final ImageButton cmpySad = (ImageButton) rootView.findViewById(R.id.cmpyPulseSad);
        cmpySad.setImageResource(R.drawable.sad_unselected);


        // The emoji buttons get their click listener here, after pulseData has been stored, so
        // their clicks reach builders that read it.
        meHappy.setOnClickListener(this);
        meNeutral.setOnClickListener(this);
        meSad.setOnClickListener(this);

        mgmtHappy.setOnClickListener(this);
        mgmtNeutral.setOnClickListener(this);
        mgmtSad.setOnClickListener(this);

        cmpyHappy.setOnClickListener(this);
        cmpyNeutral.setOnClickListener(this);
        cmpySad.setOnClickListener(this);
    }

    /**
     * Receives replies tagged by message.arg1. The message is first handed to the activity; the
     * codes are then handled on the UI thread because every branch touches views. Returning false
     * lets the Handler run its own handleMessage as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        activity.handleMessage(message);
        activity.runOnUiThread(()->{
            int reqCode = message.arg1;
            // 111: pulse configuration loaded, 112: pulse options loaded, 113: pulse submitted
            if (reqCode == 111) {
                activity.dismissProgress();
                // pulseData is replaced on each code-111 reply; a null object leads to the error
                // title below.
                pulseData = (SectionInfo) message.obj;
                if (pulseData != null) {
                    // A visible configuration shows the emoji row. One that is not visible but is
                    // editable hides the row, the prompt and the submit control, and sets a title
                    // built from getCount(). One that is neither leaves the screen as it was
                    // inflated.
                    if (pulseData.getVisible()) {
                        resetSmileys();
                    } else if(!pulseData.getVisible() && pulseData.getEditable()) {
                        LinearLayout lytAllSmiley = (LinearLayout) rootView.findViewById(R.id.lytAllSmiley);
                        lytAllSmiley.setVisibility(View.GONE);
                        TextView txtExpressPulse = (TextView) rootView.findViewById(R.id.txtExpressPulse);
                        txtExpressPulse.setVisibility(View.GONE);
                        // On phones, submit is the toolbar item from onCreateOptionsMenu, so menu
                        // must already be set when this reply arrives.
                        if(AppshellConfiguration.getInstance().isPhone()) {
                            menu.findItem(R.id.btnPulseSubmit).setVisible(false);
                        } else {
                            Button btnPulseSubmit = (Button) rootView.findViewById(R.id.btnPulseSubmit);
                            btnPulseSubmit.setVisibility(View.GONE);
                        }
                        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtPulseTitle);
                        // The count replaces "%d" in the string, so for a count of 3 the title
                        // shows "3" there; a count of 1 or less uses res_showPulseTomorrow
                        // instead.
                        if(pulseData.getCount() > 1) {
                            String title = activity.getString(R.string.res_showPulseAfterXDays);
                            title = title.replace("%d", String.valueOf(pulseData.getCount()));
                            txtTitle.setText(title);
                        } else {
                            txtTitle.setText(AppResources.getResources().getString(R.string.res_showPulseTomorrow));
                        }
                    }
                } else {
                    // Without a configuration, no emoji row is offered and only the error title
                    // shows.
                    LinearLayout lytAllSmiley = (LinearLayout) rootView.findViewById(R.id.lytAllSmiley);
                    lytAllSmiley.setVisibility(View.GONE);
                    TextView txtTitle = (TextView) rootView.findViewById(R.id.txtPulseTitle);
                    txtTitle.setText(activity.getString(R.string.res_showPulseError));
                }
            } else if (reqCode == 112) {
                // Each code-112 reply lowers the count and merges its option lists into
                // pendingAnswers.
                pendingRequests--;
                HashMap<String, ArrayList<String>> pulseOptions = (HashMap<String, ArrayList<String>>) message.obj;
                for (String key : pulseOptions.keySet()) {
                    pendingAnswers.put(key, pulseOptions.get(key));
                }
                // When no replies remain, selectedKey picks the section: "CMPY-NEU" splits into
                // "CMPY" and "NEU", which calls showCompanyQuestions("NEU").
                if (pendingRequests == 0) {
                    String parts[] = selectedKey.split("-");
                    if (parts[0].equals("ME")) {
                        showMeQuestions(parts[1]);
                    } else if (parts[0].equals("MGMT"))
                        showMgmtQuestions(parts[1]);
                    else if (parts[0].equals("CMPY"))
                        showCompanyQuestions(parts[1]);
                }
            } else if (reqCode == 113) {
                activity.dismissProgress();
                // A null object is reported with the network-error string, and the survey stays
                // open with its answers.
                if (message.obj == null) {
                    activity.showMessageDialog(activity.getString(R.string.res_networkError));
                } else {
                    AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003832");
                    // The survey is closed before the reply text is parsed, so a reply without the
                    // expected JSON still closes it and only prints the exception.
                    dismissDialog();
                    try {
                        // The reply text is read as a JSON object whose
                        // "LearnerResponseMessageDTO" object may carry a "defaultMessage"; when
                        // that field is present and not null, the activity shows it.
                        JSONObject res = new JSONObject((String) message.obj);
                        JSONObject msgDTO = res.getJSONObject("LearnerResponseMessageDTO");
                        if(!msgDTO.isNull("defaultMessage")) {
                            String message1 = msgDTO.getString("defaultMessage");
                            activity.showMessageDialog(message1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return false;
    }

    /**
     * Handles every click routed to this fragment: the nine emoji buttons and, on larger devices,
     * submit and cancel. An emoji click marks its image selected and the other two in its section
     * unselected, then draws that section for its emoji code.
     */
    @Override
    public void onClick(View view) {

        int choice = view.getId();
        final ImageButton meHappy = (ImageButton) rootView.findViewById(R.id.mePulseHappy);
        final ImageButton meNeutral = (ImageButton) rootView.findViewById(R.id.mePulseNeutral);
        final ImageButton meSad = (ImageButton) rootView.findViewById(R.id.mePulseSad);
        final ImageButton mgmtHappy = (ImageButton) rootView.findViewById(R.id.mgmtPulseHappy);
        final ImageButton mgmtNeutral = (ImageButton) rootView.findViewById(R.id.mgmtPulseNeutral);
        final ImageButton mgmtSad = (ImageButton) rootView.findViewById(R.id.mgmtPulseSad);
        final ImageButton cmpyHappy = (ImageButton) rootView.findViewById(R.id.cmpyPulseHappy);
        final ImageButton cmpyNeutral = (ImageButton) rootView.findViewById(R.id.cmpyPulseNeutral);
        final ImageButton cmpySad = (ImageButton) rootView.findViewById(R.id.cmpyPulseSad);
        final LinearLayout meLayout = (LinearLayout) rootView.findViewById(R.id.lytMePulseQuestions);
        final LinearLayout mgmtLayout = (LinearLayout) rootView.findViewById(R.id.lytMgmtPulseQuestions);
        final LinearLayout cmpyLayout = (LinearLayout) rootView.findViewById(R.id.lytCmpyPulseQuestions);
        // All three question layouts are emptied on every click, submit and cancel included. The
        // answer maps keep their contents, and a section's rows come back only when one of its
        // emoji buttons is clicked.
        meLayout.removeAllViews();
        mgmtLayout.removeAllViews();
        cmpyLayout.removeAllViews();
        // The section label goes back to black in case validateAnswers turned it red, and the
        // other sections' layouts are hidden or left empty, so one section's questions show at a
        // time.
        if(choice == R.id.mePulseHappy) {
            TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
            txtMe.setTextColor(Color.BLACK);
            mgmtLayout.setVisibility(View.GONE);
            meNeutral.setImageResource(R.drawable.neutral_unselected);
            meSad.setImageResource(R.drawable.sad_unselected);
            meHappy.setImageResource(R.drawable.happy_selected);
            meLayout.setVisibility(View.VISIBLE);
            meLayout.setTag("happy");
            // selectedKey names the section and emoji for the code-112 branch of handleMessage.
            selectedKey = "ME-HPY";
            showMeQuestions("HPY");
        } else if (choice == R.id.mePulseNeutral) {
            TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
            txtMe.setTextColor(Color.BLACK);
            meLayout.removeAllViews();
            meHappy.setImageResource(R.drawable.happy_unselected);
            meSad.setImageResource(R.drawable.sad_unselected);
            meNeutral.setImageResource(R.drawable.neutral_selected);
            showMeQuestions("NEU");
        } else if (choice == R.id.mePulseSad) {
            TextView txtMe = (TextView) rootView.findViewById(R.id.txtMe);
            txtMe.setTextColor(Color.BLACK);
            meLayout.removeAllViews();
            meHappy.setImageResource(R.drawable.happy_unselected);
            meNeutral.setImageResource(R.drawable.neutral_unselected);
            meSad.setImageResource(R.drawable.sad_selected);
            meLayout.setVisibility(View.VISIBLE);
            meLayout.setTag("sad");
            selectedKey = "ME-SAD";
            showMeQuestions("SAD");
        } else if (choice == R.id.mgmtPulseHappy) {
            TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
            txtMgmt.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            cmpyLayout.setVisibility(View.GONE);
            mgmtNeutral.setImageResource(R.drawable.neutral_unselected);
            mgmtSad.setImageResource(R.drawable.sad_unselected);
            mgmtHappy.setImageResource(R.drawable.happy_selected);
            mgmtLayout.setVisibility(View.VISIBLE);
            mgmtLayout.setTag("happy");
            selectedKey = "MGMT-HPY";
            showMgmtQuestions("HPY");
        } else if (choice == R.id.mgmtPulseNeutral) {
            TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
            txtMgmt.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            cmpyLayout.setVisibility(View.GONE);
            mgmtHappy.setImageResource(R.drawable.happy_unselected);
            mgmtSad.setImageResource(R.drawable.sad_unselected);
            mgmtNeutral.setImageResource(R.drawable.neutral_selected);
            mgmtLayout.setVisibility(View.VISIBLE);
            mgmtLayout.setTag("neutral");
            selectedKey = "MGMT-NEU";
            showMgmtQuestions("NEU");
        } else if (choice == R.id.mgmtPulseSad) {
            TextView txtMgmt = (TextView) rootView.findViewById(R.id.txtMgmt);
            txtMgmt.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            cmpyLayout.setVisibility(View.GONE);
            mgmtHappy.setImageResource(R.drawable.happy_unselected);
            mgmtNeutral.setImageResource(R.drawable.neutral_unselected);
            mgmtSad.setImageResource(R.drawable.sad_selected);
            mgmtLayout.setVisibility(View.VISIBLE);
            mgmtLayout.setTag("sad");
            selectedKey = "MGMT-SAD";
            showMgmtQuestions("SAD");
        } else if (choice == R.id.cmpyPulseHappy) {
            TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
            txtCmpy.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            mgmtLayout.setVisibility(View.GONE);
            cmpyNeutral.setImageResource(R.drawable.neutral_unselected);
            cmpySad.setImageResource(R.drawable.sad_unselected);
            cmpyHappy.setImageResource(R.drawable.happy_selected);
            cmpyLayout.setVisibility(View.VISIBLE);
            cmpyLayout.setTag("happy");
            selectedKey = "CMPY-HPY";
            showCompanyQuestions("HPY");
        } else if (choice == R.id.cmpyPulseNeutral) {
            TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
            txtCmpy.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            mgmtLayout.setVisibility(View.GONE);
            cmpyHappy.setImageResource(R.drawable.happy_unselected);
            cmpySad.setImageResource(R.drawable.sad_unselected);
            cmpyNeutral.setImageResource(R.drawable.neutral_selected);
            cmpyLayout.setVisibility(View.VISIBLE);
            cmpyLayout.setTag("neutral");
            selectedKey = "CMPY-NEU";
            showCompanyQuestions("NEU");
        } else if (choice == R.id.cmpyPulseSad) {
            TextView txtCmpy = (TextView) rootView.findViewById(R.id.txtCmpy);
            txtCmpy.setTextColor(Color.BLACK);
            meLayout.setVisibility(View.GONE);
            mgmtLayout.setVisibility(View.GONE);
            cmpyHappy.setImageResource(R.drawable.happy_unselected);
            cmpyNeutral.setImageResource(R.drawable.neutral_unselected);
            cmpySad.setImageResource(R.drawable.sad_selected);
            cmpyLayout.setVisibility(View.VISIBLE);
            cmpyLayout.setTag("sad");
            selectedKey = "CMPY-SAD";
            showCompanyQuestions("SAD");
        } else if (choice == R.id.btnPulseSubmit) {
            if(validateAnswers()) {
                submitPulse();
            } else {
                activity.showMessage(activity.getString(R.string.res_answerAllQuestions));
            }
        } else if (choice == R.id.btnPulseCancel) {
            getDialog().dismiss();
        }
    }

    private void submitPulse() {
        // The progress shown here stays up until the code-113 branch of handleMessage dismisses
        // it.
        activity.showProgress(activity.getString(R.string.res_pleaseWait));
        ArrayList<LessonItem> items = pulseData.getItems();
        // Opens the outer list and the first dimension object with its question list. The matching
        // closing brackets are added further down, so these pieces must stay in this order.
        String dataString = "[\"list\",[" + "{\"@type\":\"com.garrinix.performance.services.sentiment.SabaPulseDimensionRespDTO\",\"qustRespDTOList\": [        \"list\",        [";
        if (items != null) {
            boolean flag = false;
            for (int i = 0; i < items.size(); i++) {
                // Only questions tagged with the section's current emoji and holding an answer key
                // are sent; answers left over from another emoji are skipped.
                if (items.get(i).getTags().contains(meAnswers.get("emoji"))) {
                    if (meAnswers.containsKey(items.get(i).getKind())) {
                        // flag puts a comma before every question object except the first one
                        // written.
                        if (flag) {
                            dataString += ",";
                        }
                        // Each question object carries getSummary() as emojiQuestionId, getUrl()
                        // as surveyId, getTitle() as structureId, getKind() as questionId, and
                        // getSubtitle() unquoted as questionType. These values go in as they are,
                        // without JSON quoting.
                        dataString += "{            \"@type\": \"com.garrinix.performance.services.sentiment.SabaPulseQuestionRespDTO\",    \"emojiQuestionId\": \"" + items.get(i).getSummary() + "\",            \"surveyId\": \"" + items.get(i).getUrl()
                                + "\",            \"structureId\": \"" + items.get(i).getTitle() + "\",            \"questionId\": \"" + items.get(i).getKind() + "\",            \"questionType\": "
                                + items.get(i).getSubtitle() + ",";
                        // Keyword answers send a null questionResponseValue and the keywords as a
                        // list, each escaped with JSONObject.quote. For a stored "fast,clear" this
                        // writes "respKeywords":["list",["fast","clear"]]}.
                        if (items.get(i).getSubtitle().equalsIgnoreCase(KEYWORD_TYPE)) {
                            dataString += "\"questionResponseValue\":" + null + ",\"respKeywords\":[\"list\",[";
                            String keywordString = meAnswers.get(items.get(i).getKind());
                            String [] keywords = keywordString.split(",");
                            for (int k = 0; k< keywords.length; k++) {
                                dataString += JSONObject.quote(keywords[k]);
                                if (k != (keywords.length - 1)) {
                                    dataString += ",";
                                } else {
                                    dataString += "]]}";
                                }
                            }
                        } else if (!items.get(i).getSubtitle().equals(YES_NO_TYPE)) {
                            // Scale answers are stored as the chosen label, which getOptionLabels
                            // took from the children's codes. This loop finds the child with that
                            // code and sends its getIndex() instead: if the child with code "Mid"
                            // has index 2, the value written is 2.
                            dataString += "\"questionResponseValue\": ";
                            for (int j = 0; j < items.get(i).getChildren().size(); j++) {
                                if (items.get(i).getChildren().get(j).getCode().equals(meAnswers.get(items.get(i).getKind()))) {
                                    dataString += items.get(i).getChildren().get(j).getIndex() + ",\"respKeywords\": [\"list\",[]]}";
                                    break;
                                }
                            }
                        } else {
                            // Yes/no answers are stored as "true" or "false" and sent as the
                            // strings "YES" or "NO".
                            if (meAnswers.get(items.get(i).getKind()).equals("true")) {
                                dataString += "\"questionResponseValue\": \"YES\",\"respKeywords\": [\"list\",[]]}";
                            } else {
                                dataString += "\"questionResponseValue\": \"NO\",\"respKeywords\": [\"list\",[]]}";
                            }
                        }
                        flag = true;
                    }
                }
            }
        }
        // Closes the question list and the first dimension with its name, the configuration label
        // from getLabel() and the section's emoji, then adds a comma before the next dimension.
        dataString += "]],\"dimension\":\"PERN\",";
        dataString += "\"configId\":\"" + pulseData.getLabel() + "\",";
        dataString += "\"emojiValue\":\"" + meAnswers.get("emoji") + "\"}" + ",";
        // The mgmt dimension repeats the same steps with getOptionalItems() and mgmtAnswers.
        ArrayList<LessonItem> optionalItems = pulseData.getOptionalItems();
        dataString += "{\"@type\":\"com.garrinix.performance.services.sentiment.SabaPulseDimensionRespDTO\",\"qustRespDTOList\": [        \"list\",        [";
        if (optionalItems != null) {
            boolean flag = false;
            for (int i = 0; i < optionalItems.size(); i++) {
                if (optionalItems.get(i).getTags().contains(mgmtAnswers.get("emoji"))) {
                    if (mgmtAnswers.containsKey(optionalItems.get(i).getKind())) {
                        if (flag) {
                            dataString += ",";
                        }
                        dataString += "{            \"@type\": \"com.garrinix.performance.services.sentiment.SabaPulseQuestionRespDTO\",    \"emojiQuestionId\": \"" + optionalItems.get(i).getSummary() + "\",            \"surveyId\": \"" + optionalItems.get(i).getUrl()
                                + "\",            \"structureId\": \"" + optionalItems.get(i).getTitle() + "\",            \"questionId\": \"" + optionalItems.get(i).getKind() + "\",            \"questionType\": "
                                + optionalItems.get(i).getSubtitle() + ",";
                        if (optionalItems.get(i).getSubtitle().equalsIgnoreCase(KEYWORD_TYPE)) {
                            dataString += "\"questionResponseValue\":" + null + ",\"respKeywords\":[\"list\",[";
                            String keywordString = mgmtAnswers.get(optionalItems.get(i).getKind());
                            String [] keywords = keywordString.split(",");
                            for (int k = 0; k< keywords.length; k++) {
                                dataString += JSONObject.quote(keywords[k]);
                                if (k != (keywords.length - 1)) {
                                    dataString += ",";
                                } else {
                                    dataString += "]]}";
                                }
                            }
                        } else if (!optionalItems.get(i).getSubtitle().equals(YES_NO_TYPE)) {
                            dataString += "\"questionResponseValue\": ";
                            for (int j = 0; j < optionalItems.get(i).getChildren().size(); j++) {
                                if (optionalItems.get(i).getChildren().get(j).getCode().equals(mgmtAnswers.get(optionalItems.get(i).getKind()))) {
                                    dataString += optionalItems.get(i).getChildren().get(j).getIndex() + ",\"respKeywords\": [\"list\",[]]}";
                                    break;
                                }
                            }
                        } else {
                            if (mgmtAnswers.get(optionalItems.get(i).getKind()).equals("true")) {
                                dataString += "\"questionResponseValue\": \"YES\",\"respKeywords\": [\"list\",[]]}";
                            } else {
                                dataString += "\"questionResponseValue\": \"NO\",\"respKeywords\": [\"list\",[]]}";
                            }
                        }
                        flag = true;
                    }
                }
            }
        }

        dataString += "]],\"dimension\":\"MGMT\",";
        dataString += "\"configId\":\"" + pulseData.getLabel() + "\",";
        dataString += "\"emojiValue\":\"" + mgmtAnswers.get("emoji") + "\"}" + ",";
        // The company dimension repeats them with getRequiredItems() and cmpyAnswers; its closing
        // text also closes the outer list.
        ArrayList<LessonItem> requiredItems = pulseData.getRequiredItems();
        dataString += "{\"@type\":\"com.garrinix.performance.services.sentiment.SabaPulseDimensionRespDTO\",\"qustRespDTOList\": [        \"list\",        [";
        if (requiredItems != null) {
            boolean flag = false;
            for (int i = 0; i < requiredItems.size(); i++) {
                if (requiredItems.get(i).getTags().contains(cmpyAnswers.get("emoji"))) {
                    if (cmpyAnswers.containsKey(requiredItems.get(i).getKind())) {
                        if (flag) {
                            dataString += ",";
                        }
                        dataString += "{            \"@type\": \"com.garrinix.performance.services.sentiment.SabaPulseQuestionRespDTO\",    \"emojiQuestionId\": \"" + requiredItems.get(i).getSummary() + "\",            \"surveyId\": \"" + requiredItems.get(i).getUrl()
                                + "\",            \"structureId\": \"" + requiredItems.get(i).getTitle() + "\",            \"questionId\": \"" + requiredItems.get(i).getKind() + "\",            \"questionType\": "
                                + requiredItems.get(i).getSubtitle() + ",";
                        if (requiredItems.get(i).getSubtitle().equalsIgnoreCase(KEYWORD_TYPE)) {
                            dataString += "\"questionResponseValue\":" + null + ",\"respKeywords\":[\"list\",[";
                            String keywordString = cmpyAnswers.get(requiredItems.get(i).getKind());
                            String [] keywords = keywordString.split(",");
                            for (int k = 0; k< keywords.length; k++) {
                                dataString += JSONObject.quote(keywords[k]);
                                if (k != (keywords.length - 1)) {
                                    dataString += ",";
                                } else {
                                    dataString += "]]}";
                                }
                            }
                        } else if (!requiredItems.get(i).getSubtitle().equals(YES_NO_TYPE)) {
                            dataString += "\"questionResponseValue\": ";
                            for (int j = 0; j < requiredItems.get(i).getChildren().size(); j++) {
                                if (requiredItems.get(i).getChildren().get(j).getCode().equals(cmpyAnswers.get(requiredItems.get(i).getKind()))) {
                                    dataString += requiredItems.get(i).getChildren().get(j).getIndex() + ",\"respKeywords\": [\"list\",[]]}";
                                    break;
                                }
                            }
                        } else {
                            if (cmpyAnswers.get(requiredItems.get(i).getKind()).equals("true")) {
                                dataString += "\"questionResponseValue\": \"YES\",\"respKeywords\": [\"list\",[]]}";
                            } else {
                                dataString += "\"questionResponseValue\": \"NO\",\"respKeywords\": [\"list\",[]]}";
                            }
                        }
                        flag = true;
                    }
                }
            }
        }

        dataString += "]],\"dimension\":\"CMPY\",";
        dataString += "\"configId\":\"" + pulseData.getLabel() + "\",";
        dataString += "\"emojiValue\":\"" + cmpyAnswers.get("emoji") + "\"}]]";
        DebugLog.logLong("SabaPulseFragment", dataString);
        // The user id stored under "userId" in the app preferences goes with the request.
        String userId = AppPreferences.getInstance().getString("userId");
        // This fragment is passed as the callback, so the outcome comes back through handleMessage
        // with code 113.
        new SetLearnerResponseRequest(userId, dataString, this);
    }

    /**
     * Keeps the three answer maps in step with the keyword fields, where a question's keywords
     * live as one comma-joined string. On focus gain it records the field's text. On focus loss,
     * and on every text change for company fields, it merges the field's text into the map picked
     * by the field's tag: "me-", "mgmt-" or "cmpy-" plus the question kind.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus gain, the field's current text is remembered in lastKeyword. The focus-loss
        // pass uses it to find this field's old entry inside the joined string and replace or drop
        // it. Blank text clears it, so no older entry is matched.
        if(hasFocus) {
            EditText keywordText = (EditText) view;
            if(!keywordText.getText().toString().trim().equals("")) {
                lastKeyword = keywordText.getText().toString();
            } else {
                lastKeyword = null;
            }
            DebugLog.logLong("SabaPulseFragment", "Keyword typing...");
            // Focus gain also hides the soft keyboard for the window that holds the field.
            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            DebugLog.logLong("SabaPulseFragment", "Keyword typing done");
            // The section is picked by a substring test on the tag, and the part after "-" is the
            // map key, so a field tagged "me-k7" writes to key "k7".
            if(view.getTag().toString().contains("me")) {
                String[] tags = view.getTag().toString().split("-");
                EditText keywordText = (EditText) view;
                // Nothing is written when the text is blank or still equal to the text it had on
                // focus gain.
                if(!keywordText.getText().toString().trim().equals("") && !keywordText.getText().toString().equals(lastKeyword)) {
                    // A map created here holds "cmpy" as its emoji entry.
                    if (meAnswers == null) {
                        meAnswers = new HashMap<String, String>(pulseData.getItems().size());
                        meAnswers.put("emoji", "cmpy");
                    }
                    // The row's own field, id txtKeyword, replaces the whole stored value with its
                    // text; an added field appends a comma and its text to the stored value.
                    if(view.getId() == R.id.txtKeyword) {
                        meAnswers.put(tags[1], keywordText.getText().toString());
                    } else {
                        String response = meAnswers.get(tags[1]);
                        response += "," + keywordText.getText().toString();
                        meAnswers.put(tags[1], response);
                    }
                }

                // The old text is then dropped from the stored list. Example: with "fast,clear"
                // stored, an added field changed from "clear" to "clean" first gives
                // "fast,clear,clean", and this pass removes "clear" to leave "fast,clean".
                // Clearing that field instead skips the append and leaves "fast".
                String response = meAnswers.get(tags[1]);
                if(lastKeyword != null && response != null && response.contains(lastKeyword) && !keywordText.getText().toString().equals(lastKeyword)) {
                    String[] answers = response.split(",");
                    StringBuilder builder = new StringBuilder();
                    for(int a =0;a<answers.length;a++) {
                        if(!answers[a].equals(lastKeyword)) {
                            // A comma is added only when something comes before it, so dropping
                            // the first entry leaves no leading comma: dropping "clear" from
                            // "clear,fast" gives "fast".
                            if(a != 0 && !builder.toString().trim().equals(""))
                                builder.append(",");
                            builder.append(answers[a]);
                        }
                    }
                    // When nothing is left the key is removed, so validateAnswers counts the
                    // question as unanswered.
                    if(builder.toString().trim().equals("")) {
                        meAnswers.remove(tags[1]);
                    }
                    else {
                        meAnswers.put(tags[1], builder.toString());
                    }
                }
            } else if(view.getTag().toString().contains("mgmt")) {
                // The mgmt branch does the same with mgmtAnswers.
                String[] tags = view.getTag().toString().split("-");
                EditText keywordText = (EditText) view;
                if(!keywordText.getText().toString().trim().equals("") && !keywordText.getText().toString().equals(lastKeyword)) {
                    if (mgmtAnswers == null) {
                        mgmtAnswers = new HashMap<String, String>(pulseData.getOptionalItems().size());
                        mgmtAnswers.put("emoji", "cmpy");
                    }
                    if(view.getId() == R.id.txtKeyword) {
                        mgmtAnswers.put(tags[1], keywordText.getText().toString());
                    } else {
                        String response = mgmtAnswers.get(tags[1]);
                        response += "," + keywordText.getText().toString();
                        mgmtAnswers.put(tags[1], response);
                    }
                }

                String response = mgmtAnswers.get(tags[1]);
                if(lastKeyword != null && response != null && response.contains(lastKeyword) && !keywordText.getText().toString().equals(lastKeyword)) {
                    String[] answers = response.split(",");
                    StringBuilder builder = new StringBuilder();
                    for(int a =0;a<answers.length;a++) {
                        if(!answers[a].equals(lastKeyword)) {
                            if(a != 0 && !builder.toString().trim().equals(""))
                                builder.append(",");
                            builder.append(answers[a]);
                        }
                    }
                    if(builder.toString().trim().equals("")) {
                        mgmtAnswers.remove(tags[1]);
                    }
                    else {
                        mgmtAnswers.put(tags[1], builder.toString());
                    }
                }
            } else if(view.getTag().toString().contains("cmpy")) {
                // The company branch merges in place rather than appending and then removing, and
                // it does not compare the text with lastKeyword, because its TextWatchers call it
                // on every edit.
                String[] tags = view.getTag().toString().split("-");
                EditText keywordText = (EditText) view;
                if(!keywordText.getText().toString().trim().equals("")) {
                    if (cmpyAnswers == null) {
                        cmpyAnswers = new HashMap<String, String>(pulseData.getRequiredItems().size());
                        cmpyAnswers.put("emoji", "cmpy");
                    }
                    // For the row's own field only the first entry is replaced: with "fast,clear"
                    // stored and the field now "quick", the value becomes "quick,clear". A stored
                    // value without a comma is simply replaced.
                    if(view.getId() == R.id.txtKeyword) {
                        String response = cmpyAnswers.get(tags[1]);
                        if(response != null && response.contains(",")) {
                            String[] answers = response.split(",");
                            StringBuilder builder = new StringBuilder();
                            for(int a =0;a<answers.length;a++) {
                                if(a == 0)
                                    builder.append(keywordText.getText().toString());
                                else {
                                    builder.append(",");
                                    builder.append(answers[a]);
                                }
                            }
                            cmpyAnswers.put(tags[1], builder.toString());
                        } else {
                            cmpyAnswers.put(tags[1], keywordText.getText().toString());
                        }
                    } else {
                        // For an added field, the entry equal to lastKeyword is replaced by the
                        // field's text.
                        StringBuilder builder = new StringBuilder();
                        String[] answers = cmpyAnswers.get(tags[1]).split(",");
                        // With three entries, the list is rebuilt with the matching entry swapped,
                        // so it keeps three entries.
                        if(answers.length == 3) {
                            for(int a =0;a<answers.length;a++) {
                                if(answers[a].equals(lastKeyword)) {
                                    if(!builder.toString().trim().equals(""))
                                        builder.append(",");
                                    if(!keywordText.getText().toString().trim().equals(""))
                                        builder.append(keywordText.getText().toString());
                                }
                                else {
                                    if(!builder.toString().trim().equals(""))
                                        builder.append(",");
                                    if(!keywordText.getText().toString().trim().equals(""))
                                        builder.append(answers[a]);
                                }
                            }
                        } else {
                            // With fewer entries, the matching entry is swapped, or the text is
                            // appended when none matches. Example: with "fast" stored and a new
                            // empty field (lastKeyword null), typing "c" gives "fast,c". Typing
                            // "cl" next swaps "c" and gives "fast,cl,", and String.split drops
                            // that trailing comma on the next read.
                            boolean hasNewValue = false;
                            for(int a =0;a<answers.length;a++) {
                                if(answers[a].equals(lastKeyword)) {
                                    builder.append(keywordText.getText().toString());
                                    builder.append(",");
                                    hasNewValue = true;
                                } else {
                                    builder.append(answers[a]);
                                    builder.append(",");
                                }
                            }
                            if(!hasNewValue) {
                                builder.append(keywordText.getText().toString());
                            }
                        }
                        cmpyAnswers.put(tags[1], builder.toString());
                    }
                    // The text just merged becomes lastKeyword, so the next keystroke replaces it
                    // instead of adding a second entry.
                    lastKeyword = keywordText.getText().toString();
                }
                else {
                    // Blank text removes lastKeyword from the stored list the same way as in the
                    // "me" branch, and the key is removed when nothing is left.
                    String response = cmpyAnswers.get(tags[1]);
                    if(lastKeyword != null && response != null && response.contains(lastKeyword)) {
                        String[] answers = response.split(",");
                        StringBuilder builder = new StringBuilder();
                        for(int a =0;a<answers.length;a++) {
                            if(!answers[a].equals(lastKeyword)) {
                                if(a != 0 && !builder.toString().trim().equals(""))
                                    builder.append(",");
                                builder.append(answers[a]);
                            }
                        }
                        if(builder.toString().trim().equals("")) {
                            cmpyAnswers.remove(tags[1]);
                        }
                        else {
                            cmpyAnswers.put(tags[1], builder.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is inflated once and then reused, so a view created again while the fragment lives
     * keeps its rows and field contents.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null)
            rootView = inflater.inflate(R.layout.saba_pulse, container, false);
        return rootView;
    }

    /**
     * Sets up the container for the device type, then asks for the survey configuration, whose
     * reply arrives in handleMessage with code 111. The request comes last because that reply
     * reads the views set up here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = (SPCActivity) getActivity();
        if(AppshellConfiguration.getInstance().isPhone()) {

            // The toolbar title and Up arrow are kept before showToolbarTitle replaces them, so
            // onDestroyView can put the earlier ones back.
            covered.keep(activity);
            activity.showToolbarTitle(AppResources.getResources().getString(R.string.res_pulse), true);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // On larger devices the survey is a dialog that touches outside it do not cancel.
            getDialog().setCanceledOnTouchOutside(false);
            int width = 0;
            // The dialog is 60% of the screen width on "androidXLarge" devices and 70% elsewhere,
            // and 90% of the screen height; a 1600-pixel-wide screen gives 960 or 1120 pixels.
            if(AppshellConfiguration.getInstance().getDeviceType().equals("androidXLarge")) {
                width = (int) (activity.getScreenWidth() * 0.6);
            } else {
                width = (int) (activity.getScreenWidth() * 0.7);
            }
            // Clearing FLAG_ALT_FOCUSABLE_IM and FLAG_NOT_FOCUSABLE lets the dialog's text fields
            // take focus and use the soft keyboard.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setLayout(width,  (int)(activity.getScreenHeight() * 0.9));
            // The in-layout top bar with the cancel and submit buttons is shown only here; on
            // phones the toolbar menu takes its place.
            LinearLayout tabPulse = (LinearLayout) rootView.findViewById(R.id.tabPulseTopbar);
            tabPulse.setVisibility(View.VISIBLE);
            Button btnCancel = (Button) rootView.findViewById(R.id.btnPulseCancel);
            btnCancel.setOnClickListener(this);
            Button btnSubmit = (Button) rootView.findViewById(R.id.btnPulseSubmit);
            btnSubmit.setOnClickListener(this);
        }
        new LearnerQuestionsRequest(new LearnerQuestionCommand(this));
    }

    /**
     * Laid over the screen that opened it (a phone held sideways), the survey leaves that screen
     * resumed, so nothing of it sets the toolbar again: its title and Up arrow come back here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        covered.restore(activity, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * Records the module with the analytics helper each time the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003799");

    }

    /**
     * Only phones get the menu, and its reference is kept for handleMessage.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(AppshellConfiguration.getInstance().isPhone()) {
            inflater.inflate(R.menu.menu_pulse, menu);
            this.menu = menu;
        }
    }

    /**
     * The toolbar submit runs the same validation as the dialog button; on failure,
     * validateAnswers has already turned the failing section labels red, and a message asks for
     * all answers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(AppshellConfiguration.getInstance().isPhone()) {
            int itemId = item.getItemId();
            if (itemId == R.id.btnPulseSubmit) {
                if (validateAnswers()) {
                    submitPulse();
                } else {
                    activity.showMessage(activity.getString(R.string.res_answerAllQuestions));
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the spinner labels from the options' codes with a blank first entry, so codes "1",
     * "2", "3" give "", "1", "2", "3". An empty option list gives an empty list with no blank
     * entry.
     */
    private ArrayList<String> getOptionLabels(ArrayList<PageInfo> options) {
        ArrayList<String> labels = new ArrayList<String>();
        if(options.size() > 0)
            labels.add("");
        for(int i=0; i<options.size(); i++) {
            labels.add(options.get(i).getCode());
        }
        return labels;
    }

}
