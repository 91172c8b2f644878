/*
 * Runs one test or survey attempt inside a fragment: a welcome screen, one question at a time
 * drawn according to its type, a summary, submission, a result screen and an optional read-only
 * review pass. onCreate reads the assessment JSON, mode and registration id from the arguments,
 * onCreateView inflates one root view, and onActivityCreated binds every widget and click
 * listener, so those must run in that order before any question is shown. Answers flow from the
 * widgets built by showQuestion into each CourseDetails response and then into the shared
 * answerJson through saveAnswer, which the listeners send as PUT or finish requests. Timer events
 * and other Messages reach handleMessage, where arg1 selects the screen change.
 * currentQuestionIndex, currentQuestion and currentQuestionType are shared by all these paths, and
 * media files are fetched into a directory under the app's files directory whose progress is
 * tracked in downloadStates.
 */
package assessment.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.garrinix.spc.FullScreenImageActivity;
import com.garrinix.spc.model.Invoice;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spc.model.ReviewTask;
import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.ScoreData;
import com.garrinix.spc.model.TopicScore;
import com.garrinix.spc.page.renderer.LoggingWebViewClient;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.DensityScale;
import com.garrinix.util.FileUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SnackbarTheme;
import com.garrinix.util.AssessmentRenderer;
import com.garrinix.util.UnitConverter;
import com.garrinix.util.WebViewUtil;

import app.adapter.ChoicesAdapter;
import app.adapter.CustomSpinnerAdapter;
import app.adapter.QuestionAdapter;
import app.adapter.TopicScoreAdapter;
import app.api.request.FinishAttemptRequest;
import app.api.request.SurveyAttemptRequest;
import app.command.ExamLaunchParser;
import app.command.ExamResultParser;
import app.content.download.ContentLaunchTask;
import app.content.download.PlayerSession;
import app.cookies.MobileRequest;
import app.learning.status.LearningStatus;
import app.ui.choice.ChoiceListView;
import app.ui.fragment.BaseFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the player state for one attempt; a single instance moves between the welcome, question,
 * question list, summary, analysis and review screens by toggling the visibility of layouts inside
 * the one inflated rootView rather than by replacing fragments.
 */
public class AssessmentFragment extends BaseFragment {
    /**
     * Maps a result code from getResult() to three resource ids: index 0 is the label string,
     * index 1 the icon drawable and index 2 the badge background. showQuestion reads it only in
     * review mode with question-level results, and a code that has no entry here shows no badge at
     * all.
     */
    private static Map<String, Integer[]> resultStyles = new HashMap<String, Integer[]>() {{
        put("s", new Integer[]{R.string.result_skipped, R.drawable.assessment_arrow, R.drawable.button_grey_rounded});
        put("i", new Integer[]{R.string.result_incorrect, R.drawable.ic_close_screen_white, R.drawable.button_red_rounded});
        put("c", new Integer[]{R.string.result_correct, R.drawable.done, R.drawable.button_lightgreen_rounded_benchmark});
        put("p", new Integer[]{R.string.result_partial, R.drawable.partial_completion, R.drawable.button_rounded_darkblue});
        put("v", new Integer[]{R.string.result_notevaluated, R.drawable.not_evaluated, R.drawable.button_rounded_lightblue});
        put("n", new Integer[]{R.string.result_neutral, R.drawable.partial_assessment, R.drawable.button_orange_rounded_benchmark});
    }};
    /**
     * Extensions that are downloaded in the background and shown inline in the WebView;
     * showQuestion compares against the file name's extension after lowercasing it, so "PHOTO.JPG"
     * matches "jpg". isMediaType adds mp3 and mp4, which stream through the player instead of
     * being downloaded.
     */
    private static ArrayList<String> imageExtensions = new ArrayList<String>() {{
        add("jpg");
        add("jpeg");
        add("png");
        add("gif");
    }};
    private String logTag = "AssessmentFragment";
    private View rootView;
    /**
     * Host activity, cast and stored in onActivityCreated; UI-thread posts, orientation changes
     * and drawable lookups all go through it, so none of those paths can run before
     * onActivityCreated.
     */
    private AppCompatActivity activity13;

    // UI
    private ReviewTask assessment;
    /**
     * The question whose widgets are on screen; the text watchers, the spinner listener and the
     * bookmark toggle write into it, so it must be updated before showQuestion redraws.
     */
    private CourseDetails currentQuestion;
    private List<Integer> blankIndices;// Indices of blank fields in the fill blanks question
    /**
     * Reset to an empty list by each showQuestion and filled by renderFillBlanks with one list per
     * pulldown blank in order; the spinner listener treats its size as the number of blanks when
     * it rebuilds the comma-joined response.
     */
    private List<List<PageInfo>> dropdownOptions;// Options for the dropdowns in a fill blanks question
    private List<PageInfo> currentOptions;
    /**
     * Last option picked in any pulldown of the current question; getSelectedOption returns it for
     * PULLDOWN questions, and it is not cleared when another question is shown.
     */
    private PageInfo selectedOption;
    /**
     * Loop counter shared by showTopicScores, showQuestionList and the ALL_THAT_APPLY rendering in
     * showQuestion; because it is a field, after any of them it holds the number of items that
     * loop walked.
     */
    private int listIndex;
    /**
     * Type of the question last drawn by showQuestion; saveAnswer and getSelectedOption branch on
     * it rather than on the question passed in, so a save must happen while that question's
     * widgets are still displayed. It stays null until the first question is drawn, which
     * showExitDialog uses to tell whether the attempt has begun.
     */
    private String currentQuestionType;
    /**
     * Created lazily by showQuestion the first time a downloadable media file appears;
     * clearMediaState deletes it and resets this field to null.
     */
    private File assessmentDir;
    /**
     * Holds whichever CountDownTimer is running, either the exam-wide one from startExamTimer or
     * the per-question one from showQuestion, which cancels the previous timer before replacing
     * it.
     */
    private CountDownTimer questionTimer;
    /**
     * Epoch milliseconds at the moment showQuestion last ran; saveElapsedTime measures from here
     * and does not reset it.
     */
    private Long questionStartTime;
    private Date examEndTime;// The time the user finished the exam
    /**
     * Keyed by question type and holding the choices of the latest single-choice question of that
     * type; it is handed whole to ChoiceListView. A later question of the same type replaces the
     * value while the LinkedHashMap keeps the key's first insertion position.
     */
    private LinkedHashMap<String, ArrayList<PageInfo>> answersByType = new LinkedHashMap<>();
    /**
     * Time spent per question in milliseconds, keyed by zero-based question index; saveElapsedTime
     * writes it and putLatency copies a value into JSON under "latency".
     */
    private Map<Integer, Long> questionLatencies = new HashMap<>();
    /**
     * Zero-based position in assessment.getQuestions(); the finish button and showSummary move it
     * one past the saved question, so it can equal the list size while the summary is shown, and
     * showExitDialog clamps it back before use.
     */
    private int currentQuestionIndex;

    // Layouts
    private ProgressBar downloadProgress;
    private TextView progressText;// Text of the download progress percentage
    /**
     * Kept so the watcher attached for a previous essay can be removed before a new one is added;
     * without that removal, typing would also be written into the earlier question's response.
     */
    private TextWatcher essayWatcher;
    private TextView topBarText;// The text at the top of the user's screen
    private EditText essayInput;
    /**
     * WebView for inline images, configured once in showQuestion; after clearMediaState nulls it,
     * loadMediaFile returns without loading anything.
     */
    private WebView mediaWebView;
    private LinearLayout reviewLayout;
    private TextView reviewModeText;// Label shown while in review mode
    private Button exitButton;
    private PlayerView videoView;
    private ImageView mediaActionButton;// The button used to download or launch a media file
    private ImageView fullscreenIcon;
    private LinearLayout reviewExitLayout;
    private LinearLayout topicResultLayout;
    private LinearLayout nextLayout;
    private LinearLayout prevLayout;
    private LinearLayout welcomeScreen;// The screen the user sees when he starts the test
    private LinearLayout questionListButtonLayout;
    private SPCScrollView questionScroll;// The panel in which the questions show
    private LinearLayout summaryScreen;
    private LinearLayout questionListLayout;
    private LinearLayout finishLayout;
    private LinearLayout closeListLayout; // The layout holding the button that closes the question list.
    private LinearLayout startLayout; // The layout in which the "start assessment" button is placed .
    private LinearLayout submitLayout; // The layout in which the "submit assessment" button is placed .
    private LinearLayout topicLayout;// Shows which topic (in tests) or section (in surveys) the question belongs to.
    private LinearLayout analysisScreen;// The layout in which the test results are shown
    private LinearLayout exitLayout; // Contains the exit button
    /**
     * Rebuilt for each YES_NO, TRUE_FALSE, MULTIPLE_CHOICE or LIKERT question; getSelectedOption
     * reads the user's pick from it.
     */
    private ChoiceListView choiceAdapter;
    /**
     * Created fresh for each audio or video question; enterFullscreen moves the player view into
     * it and exitFullscreen moves the view back out.
     */
    private Dialog fullscreenDialog;
    private boolean isFullscreen;

    // Data and flags
    private Invoice resultBean;
    /**
     * Download state per media key, the question id followed by the file name: 0 means not on disk
     * or failed, 1 means a download task was started, 2 means the file is present. Created lazily
     * by showQuestion and updated by MediaDownloadTask and MediaButtonClickListener.
     */
    private HashMap<String, Integer> downloadStates;
    private String regId;// The registration ID
    private JSONObject answerJson;// The object representing the data that will be sent to the server when the user submits the assessment
    /**
     * Only onPause sets it and nothing here clears it; once set, onActivityCreated skips all setup
     * and handleMessage drops result messages.
     */
    private boolean isPaused;// Set once this Fragment has been paused
    /**
     * Set when the review policy is "ALWAYS"; the result screen then offers review even when
     * isPaid() is false.
     */
    private boolean alwaysAllowReview = false;
    /**
     * Copied from isNavigationEnabled(); showQuestion shows the bookmark toggle only when this is
     * set, outside review mode and for tests.
     */
    private boolean bookmarkEnabled = false;
    /**
     * Running tallies changed by the resume loop in onActivityCreated and by saveAnswer when a
     * blank response becomes filled; the summary message is computed by countUnanswered instead.
     */
    private int answeredCount = 0, unansweredCount = 0;
    private boolean isSubmitted = false;
    private boolean isReviewMode = false;// Determines if this assessment is in review mode
    /**
     * Also selects the back-stack tag when leaving: 334 pops to "CONTENT", 333 to "EVALUATIONS",
     * and any other value uses an empty tag.
     */
    private short evalMode;// Determines if the assessment is a course or an evaluation
    /**
     * Set when the completion message could not pop the back stack because the fragment manager
     * had already saved its state; onViewReady performs the pop on the next return to this
     * fragment.
     */
    private boolean shouldHaveBeenPopped;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; callers use
     * newInstance so the arguments bundle is present.
     */
    public AssessmentFragment() {
    }

    /**
     * Reverses enterFullscreen: restores the sensor orientation chosen by the portrait lock
     * setting, reattaches the player view to its inline container, resets its size, dismisses the
     * dialog and swaps the icon.
     */
    private void exitFullscreen(){
        // restore the orientation
        if (AppshellConfiguration.getInstance().isPortraitLocked()) {
            activity13.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity13.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        //detach playerView from view and show it in its own view
        ((ViewGroup)videoView.getParent()).removeView(videoView);
        ((LinearLayout)rootView.findViewById(R.id.exoPlayerView)).addView(videoView);
        // Width is full width or 500 dp depending on the configuration, and the height returns to
        // 250 dp, the video height showQuestion uses.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(AppshellConfiguration.getInstance().isFullWidth()?LinearLayout.LayoutParams.MATCH_PARENT:DensityScale.dpToPx(getContext(), 500), DensityScale.dpToPx(getContext(), 250)));
        // notify
        isFullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageDrawable(activity13.getDrawable(R.drawable.ic_fullscreen));
    }

    /**
     * mkdir returns false when the directory already exists, which is only logged, so the same
     * File comes back on every call and earlier downloads in it are reused.
     */
    private File createAssessmentDir(){
        File filesDir = AppshellConfiguration.getInstance().getAppContext().getFilesDir();
        File dir = new File(filesDir, "assessment_directory");
        Boolean res = dir.mkdir();
        DebugLog.logLong(logTag, res + "directory created");
        return dir;
    }

    /**
     * Deletes each direct entry of the media directory and then the directory itself, pauses
     * playback, hides the keyboard and releases the shared renderer; showExitDialog calls it after
     * each of its finishExit calls.
     */
    private void clearMediaState(){
        if (assessmentDir != null && assessmentDir.isDirectory()) {
            for(File file : assessmentDir.listFiles()) {
                if (file.exists()) file.delete();
            }
            assessmentDir.delete();
        }
        pausePlayerAndHideKeyboard();
        AssessmentRenderer.getInstance().release();

        assessmentDir = null;
        mediaWebView = null;
    }

    /* ------------------------------------ Button Actions -------------------------------------- */
    private void showExitDialog(){
        // Only TEST and SURVEY types get exit handling; for any other type string the method does
        // nothing.
        String assessmentType = assessment.getType();// The assessment type (TEST/SURVEY)
        if (assessmentType.equals("TEST") || assessmentType.equals("SURVEY"))
        {
            String message; //Message of the dialog that's shown to the user
            String assessmentTypeString = AppResources.get().getString(R.string.test);
            if (assessmentType.equals("SURVEY"))
                assessmentTypeString = AppResources.get().getString(R.string.survey);

            // A non-null type means a question has been drawn, so there may be unsaved answers;
            // before that, or after a submit, the player closes without asking.
            if(currentQuestionType != null && !isSubmitted){
                if(currentQuestionType != null && !isSubmitted)
                {
                    // The localized message takes the type word three times, the test word for
                    // TEST and the survey word for SURVEY.
                    message = String.format(AppResources.get().getString(R.string.res_assessmentExitMsg), assessmentTypeString, assessmentTypeString, assessmentTypeString);

                    new  AlertDialog.Builder(getContext())
                            .setTitle(AppResources.get().getString(R.string.res_closingPlayer))
                            .setMessage(message)
                            .setPositiveButton(R.string.res_yes, (dialog, which) -> {
                                // "Yes" submits the attempt, but only when every mandatory
                                // question has a non-blank response; otherwise an alert appears
                                // and nothing is sent.
                                if (allMandatoryAnswered(assessment.getQuestions())) {
                                    activity.showProgress(AppResources.get().getString(R.string.res_loading));
                                    isSubmitted = true;// Won't save the answer again when it gets called in exitAssessment()

                                    // Stops the timer so its onFinish cannot open the summary
                                    // while the fragment is exiting.
                                    if (questionTimer != null) questionTimer.cancel();

                                    saveAnswer(currentQuestion, answerJson, true);
                                    String data = answerJson.toString();

                                    // Submit the attempt
                                    new FinishAttemptRequest(data, null);
                                    // The last argument is true only in evaluation mode (333);
                                    // clearMediaState then removes the downloaded media files.
                                    new ContentLaunchTask(this).finishExit(assessment.getExamId(), assessment.getAttemptId(), regId, evalMode == 333);
                                    clearMediaState();
                                }
                                else
                                    showAlertMessage(AppResources.get().getString(R.string.res_mandatoryUndone));
                            })
                            .setNeutralButton(R.string.res_no, (dialog, which) -> {
                                activity.showProgress(AppResources.get().getString(R.string.res_syncing));

                                // After finish or the summary the index sits one past the last
                                // question; clamping keeps get() in range, so with 5 questions an
                                // index of 5 becomes 4.
                                if (currentQuestionIndex >= assessment.getQuestions().size())
                                {
                                    currentQuestionIndex = assessment.getQuestions().size() - 1;
                                }

                                // stop and save test and save user answers to the server
                                if (questionTimer != null) questionTimer.cancel();
                                // Only per-question timing records the time here, because
                                // showQuestion derives each question's remaining time from its
                                // stored latency.
                                if (assessment.getTimerLevel().equals("QUESTION")) saveElapsedTime();

                                // "No" keeps the answers so far: the current question is saved
                                // into answerJson and sent with a PUT before closing, without
                                // requiring mandatory answers.
                                saveAnswer(assessment.getQuestions().get(currentQuestionIndex), answerJson, false);
                                String surveyData = answerJson.toString();

                                // Close Survey
                                new SurveyAttemptRequest(surveyData, null, "PUT", true);
                                new ContentLaunchTask(this).finishExit(assessment.getExamId(), assessment.getAttemptId(), regId, evalMode == 333);
                                clearMediaState();
                            })
                            .setNegativeButton(R.string.res_cancel, (dialog, which) -> {
                            }).show();
                }
            } else {
                // No question drawn yet, or the attempt already submitted: there is nothing to
                // save, so the player closes directly.
                activity.showProgress(AppResources.get().getString(R.string.res_syncing));
                // close test without saving user answers and no need to call close api
                new ContentLaunchTask(this).finishExit(assessment.getExamId(), assessment.getAttemptId(), regId, evalMode == 333);
                clearMediaState();
            }
        }
    }

    /* Shows the summary screen which indicates how many questions are answered and how many are left blank */
    private void showSummary() {
        // Reached when the exam-level timer runs out (arg1 87 in handleMessage); media stops and
        // the time on the current question is recorded before the answer is saved.
        pausePlayerAndHideKeyboard();
        saveElapsedTime();
        AppshellConfiguration.getInstance().setLoading(true);

        // Skipped when the index is already past the last question, as when the finish button has
        // already saved the last answer and moved on.
        if (currentQuestionIndex < assessment.getQuestions().size())
        {
            activity.showProgress(AppResources.get().getString(R.string.res_loading));
            saveAnswer(assessment.getQuestions().get(currentQuestionIndex), answerJson, false);
            String surveyData = answerJson.toString();
            // Also stores the current question's recorded time on the top-level answerJson under
            // "latency".
            putLatency(currentQuestionIndex, answerJson);

            // Save the attempt
            new SurveyAttemptRequest(surveyData, null, "PUT", false);
            // Leaves the index one past the saved question, the same state the finish button
            // produces; showExitDialog clamps it before reuse.
            currentQuestionIndex++;
        }

        TextView message = rootView.findViewById(R.id.sumMsgTxt);
        // Counts every question with a blank response, mandatory or not: 10 questions with 7
        // answered give 3, which fills %%COUNT%% in the plural message, while 1 uses the singular
        // message and 0 the all-answered one.
        int count = countUnanswered(assessment.getQuestions());

        if (count > 1)
            message.setText(AppResources.get().getString(R.string.res_questionsUnanswered).replaceFirst("%%COUNT%%", "" + count));
        else if (count == 1)
            message.setText(AppResources.get().getString(R.string.res_quesUnanswered));
        else
            message.setText(AppResources.get().getString(R.string.res_answeredAll));

        // The summary hides the exit button, the question list and all navigation, leaving submit
        // as the visible action.
        topBarText.setText(AppResources.get().getString(R.string.res_summary));
        exitButton.setVisibility(View.GONE);
        prevLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
        closeListLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        nextLayout.setVisibility(View.GONE);
        summaryScreen.setVisibility(View.VISIBLE);
        questionScroll.setVisibility(View.GONE);
        topicLayout.setVisibility(View.GONE);
        questionListButtonLayout.setVisibility(View.GONE);
    }

    /* Exits the assessment
    @return always false */
    private boolean exitAssessment() {
        // Records the time on the current question before the dialog, so a save from the dialog
        // includes the time up to the back press.
        saveElapsedTime();
        showExitDialog();
        // This false is also what handleBackPressed returns.
        return false;
    }

    /* Shows or removes the previous, next, finish and submit buttons according to the current question. */
    private void updateNavigationButtons() {
        // All five controls are hidden first and then the ones that fit the position are shown;
        // the cases are tested in order, so a single non-review question never reaches the first,
        // middle or last rules.
        nextLayout.setVisibility(View.GONE);
        questionListButtonLayout.setVisibility(View.GONE);
        prevLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        // With one question there is no next step, so the finish button (tests) or submit button
        // (surveys) appears at once.
        if (assessment.getQuestions().size() == 1 && !isReviewMode)
        {
            if (assessment.isNavigationEnabled() && assessment.getType().equals("TEST"))
                questionListButtonLayout.setVisibility(View.VISIBLE);
            // Only 1 question = Show finish and submit buttons right away
            if (assessment.getType().equals("TEST"))
                finishLayout.setVisibility(View.VISIBLE);
            else
                submitLayout.setVisibility(View.VISIBLE);
        }
        else if (currentQuestionIndex <= 0)
        {
            // This is the first question
            if(assessment.getQuestions().size() > 1)
                nextLayout.setVisibility(View.VISIBLE);

            if (assessment.isNavigationEnabled() && assessment.getType().equals("TEST") && !isReviewMode)// Show the questions list button only when it's a test
                questionListButtonLayout.setVisibility(View.VISIBLE);
        }
        else if (currentQuestionIndex > 0 && currentQuestionIndex < assessment.getQuestions().size() - 1)
        {
            // User is on the middle question/s
            nextLayout.setVisibility(View.VISIBLE);
            if (assessment.isNavigationEnabled() && !isReviewMode && assessment.getType().equals("TEST"))
                questionListButtonLayout.setVisibility(View.VISIBLE);

            // Java evaluates && before ||, so this reads: (navigation or back navigation) and not
            // per-question timing, or review mode. Review mode alone shows previous; navigation
            // with a per-question timer hides it outside review.
            if ((assessment.isNavigationEnabled() || assessment.isBackNavigationEnabled())&& !assessment.getTimerLevel().equals("QUESTION")  || isReviewMode)
                 prevLayout.setVisibility(View.VISIBLE);
        }
        else if (currentQuestionIndex >= assessment.getQuestions().size() - 1)
        {
            // User is on the last question
            nextLayout.setVisibility(View.GONE);
            if (assessment.isNavigationEnabled() && !isReviewMode && assessment.getType().equals("TEST"))
                questionListButtonLayout.setVisibility(View.VISIBLE);
            if ((assessment.isNavigationEnabled() || assessment.isBackNavigationEnabled())&& !assessment.getTimerLevel().equals("QUESTION") || isReviewMode)
                prevLayout.setVisibility(View.VISIBLE);
            // Outside review mode a test offers finish, which leads to the summary, while a survey
            // offers submit directly.
            if (assessment.getType().equals("TEST") && !isReviewMode )
                finishLayout.setVisibility(View.VISIBLE);
            else if (!isReviewMode)
                submitLayout.setVisibility(View.VISIBLE);
        }
    }

    /* ---------------------------------- Setup Methods ----------------------------------------- */
    private void setupFullscreenToggle() {
        // The click target is the frame around the fullscreen icon, not the icon; the listener is
        // set again for every audio or video question.
        FrameLayout fullscreenButton = (FrameLayout) fullscreenIcon.getParent();
        fullscreenButton.setOnClickListener(v -> {
            if(!isFullscreen){
                enterFullscreen();
            }else {
                exitFullscreen();
            }
        });
    }

    private void createFullscreenDialog() {
        // Back while fullscreen first moves the player view back inline through exitFullscreen;
        // the default back handling then closes the dialog.
        fullscreenDialog = new Dialog(getContext(),android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if(isFullscreen)
                    exitFullscreen();
                super.onBackPressed();
            }
        };
    }

    /**
     * Lets the device rotate freely, moves the player view into the full-screen dialog at full
     * size and shows it; exitFullscreen undoes each step.
     */
    private void enterFullscreen(){
        // let the user's orientation setting apply
        activity13.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        //detach playerView from view and show it in full screen
        ((ViewGroup)videoView.getParent()).removeView(videoView);
        fullscreenDialog.addContentView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVisibility(View.VISIBLE);
        fullscreenIcon.setImageDrawable(activity13.getDrawable(R.drawable.ic_fullscreen));

        isFullscreen = true;
        fullscreenDialog.show();

    }

    /**
     * Needs activity13 and questionScroll from onActivityCreated; the keyboard is hidden through
     * the question panel's window token.
     */
    private void pausePlayerAndHideKeyboard(){
        AssessmentRenderer.getInstance().pause();
        InputMethodManager imm = (InputMethodManager) activity13.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(questionScroll.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /* Saves the time elapsed on a question */
    private void saveElapsedTime()
    {
        // Without a start time no question has been drawn yet, so nothing is recorded.
        if (questionStartTime != null)
        {
            Date now = new Date();
            long time = now.getTime() - questionStartTime;
            // With per-question timing the question's stored latency is added so time accumulates
            // across visits: a question with 12000 ms stored, viewed for another 5000 ms, records
            // 17000. The size check skips this when the index is past the last question.
            if (assessment.getTimeLimit() > 0 && assessment.getTimerLevel().equals("QUESTION") && assessment.getQuestions().size() > currentQuestionIndex)
            {

                time += assessment.getQuestions().get(currentQuestionIndex).getLatency();
            }

            // Replaces any earlier value for this index rather than adding to it.
            questionLatencies.put(currentQuestionIndex, time);
        }
    }

    /**
     * Entered once review data arrives (arg1 8): swaps the review button for the review label and
     * review exit, hides the exit button and restarts at the first question; no timer starts
     * because showQuestion skips timers in review mode.
     */
    private void startAssessment() {
        AppshellConfiguration.getInstance().setAssessmentActive(true);
        reviewLayout.setVisibility(View.GONE);
        reviewModeText.setVisibility(View.VISIBLE);
        reviewExitLayout.setVisibility(View.VISIBLE);
        questionScroll.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.VISIBLE);
        exitLayout.setVisibility(View.GONE);
        questionListButtonLayout.setVisibility(View.GONE);
        currentQuestionIndex = 0;
        topBarText.setText("("+(currentQuestionIndex+1)+"/"+assessment.getQuestions().size()+")");
        // Takes the question from the assessment delivered with the review data, which replaced
        // the one parsed in onCreate.
        currentQuestion = assessment.getQuestions().get(currentQuestionIndex);
        showQuestion(currentQuestion);
    }

    /* Starts the timer with the remaining time enabled if the timer is enabled in this assessment */
    private void startExamTimer() {
        // saveAnswer measures total time from this session start, so the start button and both
        // resume paths call this method before any answer is saved.
        PlayerSession.getInstance().setStartTime(new Date());

        LinearLayout timerLayout = rootView.findViewById(R.id.timerParent);
        final TextView  timerText = rootView.findViewById(R.id.txtTimer);
        timerText.setTextColor(AppResources.get().getColor(R.color.colorPrimary));

        timerLayout.setVisibility(View.GONE);

        // Only an exam-wide timer starts here; per-question timers are created by showQuestion.
        if (assessment.getTimerLevel().equals("EXAM"))
        {
            // Exam timer
            timerLayout.setVisibility(View.VISIBLE);
            // Remaining time is the limit in seconds converted to milliseconds minus time already
            // spent: a 600 s limit with 125000 ms spent leaves 475000 ms, shown as 00:07:55.
            long millisUntilFinished = (long)(assessment.getTimeLimit() * 1000) - assessment.getTimeSpent();
            final int warnSeconds = assessment.getTimeoutWarning();// The amount of seconds that when left the timer changes it's text color to yellow

            // A resumed attempt already inside the warning window starts yellow, because the tick
            // check below only fires on an exact second match.
            if (millisUntilFinished <= warnSeconds * 1000)
                timerText.setTextColor(AppResources.get().getColor(R.color.dark_yellow));

            questionTimer = new CountDownTimer(millisUntilFinished,1000)
            {
                boolean warningShown = false;
                public void onTick(long millisUntilFinished)
                {
                    // Whole seconds left, truncated, so 89999 ms gives 89.
                    int seconds = (int)((millisUntilFinished/1000));
                    // Fires once, when the truncated second count equals the configured warning:
                    // the text turns yellow and a message with arg1 86 goes to handleMessage,
                    // whose case for 86 shows the warning alert.
                    if (warnSeconds == seconds && !warningShown)
                    {
                        timerText.setTextColor(AppResources.get().getColor(R.color.dark_yellow));
                        warningShown = true;
                        Message msg = new Message();
                        msg.arg1 = 86;
                        handleMessage(msg);
                    }
                    timerText.setText(AppResources.get().getString(R.string.res_timeRemaining)+formatDuration(millisUntilFinished));
                }

                public void onFinish()
                {
                    timerText.setText(AppResources.get().getString(R.string.res_timeRemaining)+formatDuration(0));
                    timerText.setTextColor(Color.RED);
                    // When time runs out a message with arg1 87 goes to handleMessage, whose case
                    // for 87 opens the summary.
                    Message msg = new Message();
                    msg.arg1 = 87;
                    handleMessage(msg);
                }
            };
            questionTimer.start();
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        DebugLog.logLong(logTag, "resumeFragment --> shouldHaveBeenPopped = " + shouldHaveBeenPopped);

        // The assessment announced that we shouldn't have returned to this fragment.
        if(shouldHaveBeenPopped && getActivity() != null){
            String tag = "";
            if(evalMode == 334){
                tag = "CONTENT";
            } else if(evalMode == 333){
                tag = "EVALUATIONS";
            }
            FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), tag, 1);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback once the fragment is no longer visible; the renderer is a shared
        // instance and keeps its player until clearMediaState releases it.
        AssessmentRenderer.getInstance().pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AssessmentRenderer.getInstance().pause();
    }

    /* ---------------------------------------------------------------------------------------------------------
                                                   Handle Messages
    -------------------------------------------------------------------------------------------------------- */


    @Override
    public boolean handleMessage(Message inMessage){
        // A message the base class handles stops here; every other message first dismisses any
        // progress indicator.
        if(super.handleMessage(inMessage))
            return true;

        boolean result = false;
        activity.dismissProgress();
        // Returns false without acting when detached, since every branch needs the activity and
        // its views.
        if(getActivity() == null)
        {
            return result;
        }
        final Message message = inMessage;

        // arg1 selects the action; any value without its own case, such as the 10 sent when
        // leaving review, falls to the result branch.
        switch(message.arg1)
        {
            case 8:
                // Review data loaded
                assessment = (ReviewTask) message.obj;
                // Posted to the main thread because startAssessment changes views.
                activity13.runOnUiThread(this::startAssessment);

                break;

            case 24:
                // Assessment completed
                if (AppshellConfiguration.getInstance().isPortraitLocked()) {
                    activity13.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    activity13.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                // On completion the host is told to refresh this registration and the fragment
                // that opened the player is notified: a target with request code 0 receives code
                // 319 with no data, and a target with any other code receives its own code with
                // the registration id under "105".
                activity13.runOnUiThread(() -> {
                    if (getActivity() != null) {
                        LearningStatus.sendRefreshBroadcast(getActivity(), regId, true, false);

                    }
                    if (getTargetFragment() != null && getTargetRequestCode() == 0) {
                        // Let the target fragment refresh its content
                        getTargetFragment().onActivityResult(319, Activity.RESULT_OK, null);
                    }


                    String fragmentTag = "";
                    if(evalMode == 334){
                        fragmentTag = "CONTENT";
                    } else if(evalMode == 333){
                        fragmentTag = "EVALUATIONS";
                    }

                    // The pop only runs while the fragment manager's state is not saved; otherwise
                    // it is deferred through shouldHaveBeenPopped to onViewReady.
                    if(getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().getSupportFragmentManager().isStateSaved()){
                        FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), fragmentTag, 1);
                    } else {
                        shouldHaveBeenPopped = true;
                    }
                    // Back on the screen that launched the test: the toolbar and the bottom bar,
                    // which EvaluationFragment hid for the player, show again.
                    resetActivityLoader();

                    if (getTargetFragment() != null && getTargetRequestCode() != 0) {
                        // Notify the dialog that opened this content that it should refresh itself
                        Intent returnData = new Intent();
                        returnData.putExtra("105", regId);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnData);
                    }

                    DebugLog.logLong(logTag, "popStack --> shouldHaveBeenPopped = " + shouldHaveBeenPopped);
                });
                break;

            case 86:
                // Exam time is running out
                int minute = assessment.getTimeoutWarning()/60;
                int seconds = assessment.getTimeoutWarning() % 60;
                String minuteMsg = ((minute > 1) ? AppResources.get().getString(R.string.kI18nASMinutes) : AppResources.get().getString(R.string.kI18nASMinute)).replace("%%M%%", ""+minute);
                String secondsMsg = ((seconds > 1) ? AppResources.get().getString(R.string.kI18nASSecsRemaining) : AppResources.get().getString(R.string.kI18nASSecRemaining)).replace("%%S%%", ""+seconds);

                String msg = minuteMsg;
                if (minute == 0) msg = secondsMsg;
                else if (seconds != 0)
                    msg += " " + secondsMsg;
                else msg += " " + AppResources.get().getString(R.string.kI18nASRemaining);

                final String showMsg = msg;
                // The alert is posted to the main thread, as every view change in this switch is.
                activity13.runOnUiThread(() -> showAlertMessage(showMsg));

                break;

            case 87:
                // Exam time is over
                activity13.runOnUiThread(this::showSummary);
                // Time over goes straight to the summary; showSummary saves the current answer
                // before showing it.
                break;

            case 88:
                // Redraws currentQuestion; outside review mode the next button advances
                // currentQuestion and the buttons but does not draw the question itself.
                activity13.runOnUiThread(() -> showQuestion(currentQuestion));
                break;

            default:
                // Assessment result
                if (isPaused)
                    break;
                activity13.runOnUiThread(() -> {
                    // obj must be an Invoice; a null result leaves the screen unchanged.
                    resultBean = (Invoice) message.obj;
                    if (resultBean == null)
                      return;

                    prevLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                    questionListButtonLayout.setVisibility(View.GONE);
                    submitLayout.setVisibility(View.GONE);
                    summaryScreen.setVisibility(View.GONE);
                    // Switches to the analysis screen and hides every navigation control and the
                    // timer.
                    analysisScreen = rootView.findViewById(R.id.analysisScreen);
                    LinearLayout scoreLayout = rootView.findViewById(R.id.lytAnalysisParent);
                    rootView.findViewById(R.id.timerParent).setVisibility(View.GONE);
                    analysisScreen.setVisibility(View.VISIBLE);

                    TextView totalScore = rootView.findViewById(R.id.totalScore);
                    TextView testStatus = rootView.findViewById(R.id.testStatus);
                    TextView duration = rootView.findViewById(R.id.duration);
                    TextView concludingMsg = rootView.findViewById(R.id.concludingMsg);
                    TextView passScoreMsg = rootView.findViewById(R.id.passScoreMsg);

                    if (resultBean.getTitle() != null && !resultBean.getTitle().equals("null") && !resultBean.getTitle().trim().equals("")) {
                        // The non-greedy "<img.+?>" removes each image tag on its own, so text
                        // between two images is kept; without a usable title, surveys get a
                        // thank-you message and tests an empty one.
                        concludingMsg.setText(Html.fromHtml(resultBean.getTitle().replaceAll("<img.+?>", "")));
                    } else {
                        if (!assessment.getType().equals("TEST")) {
                            concludingMsg.setText(AppResources.get().getString(R.string.res_thankForCompletingSurvey));
                        } else {
                            concludingMsg.setText("");
                        }
                    }

                    // A remark of "PASS" shows the subtitle and "FAIL" the caption, each only when
                    // it is not null, blank or the text "null"; every other case clears the
                    // message.
                    if (resultBean.getRemark() != null && resultBean.getRemark().equals("PASS") && resultBean.getSubtitle() != null && !resultBean.getSubtitle().equals("null") && !resultBean.getSubtitle().trim().equals("")) {
                        passScoreMsg.setText(Html.fromHtml(resultBean.getSubtitle()));
                    } else if (resultBean.getRemark() != null && resultBean.getRemark().equals("FAIL") && resultBean.getCaption() != null && !resultBean.getCaption().equals("null") && !resultBean.getCaption().trim().equals("")) {
                        passScoreMsg.setText(Html.fromHtml(resultBean.getCaption()));
                    } else {
                        passScoreMsg.setText("");
                    }

                    if (assessment.getType().equals("TEST")) {
                        exitButton.setVisibility(View.VISIBLE);
                        scoreLayout.setVisibility(View.VISIBLE);
                        // The amount is shown as a percentage and the remark as the status text.
                        totalScore.setText(resultBean.getAmount() + "%");
                        testStatus.setText(resultBean.getRemark());

                        // getCount() is treated as milliseconds and split into parts, with zero
                        // parts left out: 3725000 ms becomes 1 hour, 2 minutes and 5 seconds.
                        // Hours wrap at 24, and a duration of 0 leaves the text empty.
                        int ms = resultBean.getCount();
                        int secondsPart = (ms / 1000) % 60;
                        int minutePart = (ms /(1000 * 60)) % 60;
                        int hour = (ms / (1000 * 60 * 60)) % 24;

                        String durationMsg = "";

                        if (hour > 0) {
                            // One hour uses the singular text and more the plural; minutes follow
                            // the same rule, while seconds always use one text.
                            String h = (hour == 1) ? AppResources.get().getString(R.string.kI18nASHour) : AppResources.get().getString(R.string.kI18nASHours);
                            durationMsg += h.replace("%%H%%", "" + hour) + " ";
                        }
                        if (minutePart > 0) {
                            String m = (minutePart > 1) ? AppResources.get().getString(R.string.kI18nASMinutes) : AppResources.get().getString(R.string.kI18nASMinute);
                            durationMsg += m.replace("%%M%%", "" + minutePart) + " ";
                        }
                        if (secondsPart > 0) {
                            durationMsg += AppResources.get().getString(R.string.kI18nASSeconds).replace("%%S%%", "" + secondsPart) + " ";
                        }

                        duration.setText(durationMsg);

                        // The review button appears when isPaid() is true or the review policy was
                        // "ALWAYS".
                        if ((resultBean != null && (resultBean.isPaid())) || alwaysAllowReview) {
                            reviewLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Surveys show no score, only the concluding and pass messages, and every
                        // question control is hidden.
                        scoreLayout.setVisibility(View.GONE);
                        finishLayout.setVisibility(View.GONE);
                        submitLayout.setVisibility(View.GONE);
                        summaryScreen.setVisibility(View.GONE);
                        questionScroll.setVisibility(View.GONE);
                        topicLayout.setVisibility(View.GONE);
                        questionListButtonLayout.setVisibility(View.GONE);
                    }

                    // Per-topic scores are listed only when the result holds more than one line.
                    if (resultBean != null && resultBean.getLines() != null && resultBean.getLines().size() > 1) {
                        showTopicScores(resultBean.getLines());
                    }
                });
                break;
        }
        return false;
    }

    /* -------------------------------- Back handling ----------------------------------- */
    @Override
    public boolean handleBackPressed() {
        // Playback pauses before the exit dialog; the return value is exitAssessment's false.
        AssessmentRenderer.getInstance().pause();
        return exitAssessment();
    }

    /* -------------------------------- Utility functions ----------------------------------------- */
    private File getMediaFile(String name) {
        // Names are a question id followed by a file name, so they can contain path parts;
        // MediaDownloadTask checks the result with isInsideAssessmentDir before writing.
        return new File(assessmentDir, name);
    }

    private boolean isInsideAssessmentDir(File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links; the trailing separator makes a sibling
        // such as "assessment_directory2" fail the prefix test, and a name like "../x" resolves
        // outside and returns false.
        String base = assessmentDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private boolean isBlank(String s){
        // Treats null, the literal text "null" and whitespace-only text as no answer.
        return (s == null || s.equals("null") || s.trim().equals(""));
    }



    /* Opens a downloaded file and launches an activity to view the file accordingly */
    private void openMediaFile(String filePath) {
        // Opens a downloaded file in an external app through a content URI; a missing or empty
        // file, or no app able to handle it, ends in a snackbar instead.
        String desc = null;
        boolean result = false;
        if (filePath != null)
        {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0)
            {
                try
                {
                    String action = Intent.ACTION_VIEW;
                    String lastPart = "file://" + filePath;

                    String newMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(lastPart));
                    Intent intent = new Intent(action);
                    // The authority must match a FileProvider declared for the app, otherwise
                    // getUriForFile throws.
                    Uri path = FileProvider.getUriForFile(getContext(), "com.garrinix.spcvems.provider", file);
                    DebugLog.logLong(logTag, path.toString());

                    // The receiving app needs this grant to read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // With no known MIME type only the URI is set, and matching apps are found
                    // from the data alone.
                    if (newMimeType != null)
                        intent.setDataAndType(path, newMimeType);
                    else
                        intent.setData(path);

                    Intent chooser = Intent.createChooser(intent, AppResources.get().getString(R.string.openWith));

                    // Resolution is checked on the plain intent, while the chooser wrapping it is
                    // what gets started.
                    if (intent.resolveActivity(activity13.getPackageManager()) != null)
                    {
                        activity13.startActivity(chooser);
                        result = true;
                    }
                    else
                        desc = AppResources.get().getString(R.string.noAppsFound);
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                    desc = AppResources.get().getString(R.string.noAppsFound);
                }
            }
        }

        if (!result)
        {
            // No description means the file was missing or empty: its state returns to 0 and the
            // button to the download icon, with the tag rebuilt from the current question's key
            // and the previous second element.
            if (desc == null)
            {
                desc = AppResources.get().getString(R.string.res_errorOpeningFile);
                String[] actionInfo = (String[])mediaActionButton.getTag();
                mediaActionButton.setTag(new String[] {currentQuestion.getId() + currentQuestion.getFileName(), actionInfo[1]});
                downloadStates.put(currentQuestion.getId() + currentQuestion.getFileName(), 0);
                mediaActionButton.setBackgroundResource(R.drawable.download);
            }
            // Shows either the no-app text or the file error text.
            activity.showSnackbar(0, desc, null);
        }
    }

    private boolean isMediaType(String val) {
        // mp3 and mp4 stream through the player and the listed images download and show inline;
        // anything else goes through the download-and-open button.
        return (val.equals("mp3") || val.equals("mp4")|| imageExtensions.contains(val));
    }

    /* Downloads the file at the given url and saves it under the given key.
    If "download" is passed at index 2 of the params array the progress is shown to the user,
    otherwise it downloads in the background */
    public class MediaDownloadTask extends android.os.AsyncTask<String, Integer, String> {
        /**
         * Outside "download" mode a finished file is loaded straight into the WebView by
         * onPostExecute instead of turning the button into a launch button.
         */
        private  boolean isDownloadAction;
        private File targetFile;
        /**
         * Absolute path of the finished file; it stays null on any failure, which onPostExecute
         * uses to tell success from failure.
         */
        private String localPath;
        /**
         * Media key, question id plus file name; compared with the current question's key to
         * decide whether the shared views belong to this download.
         */
        private String downloadKey;

        @Override
        protected String doInBackground(String... params) {
            targetFile = null;
            try
            {
                // params holds the key at 0, the url at 1 and the mode at 2.
                downloadKey = params[0];
                targetFile = getMediaFile(downloadKey);
                isDownloadAction = params[2].equals("download");
                // The path check comes before any file is created; nulling targetFile keeps the
                // catch blocks from deleting a path outside the directory, and the thrown
                // IOException resets the key's state to 0.
                if (!isInsideAssessmentDir(targetFile))
                {
                    targetFile = null;
                    throw new IOException("Invalid media file name: " + downloadKey);
                }
                DebugLog.logLong(AssessmentFragment.this.logTag, targetFile.getName() + " " + targetFile.getPath() + " " + targetFile.getAbsolutePath());

                // An existing file is reused without a request, and its state becomes 2 on the
                // main thread.
                if (targetFile.exists())
                {
                    localPath = targetFile.getAbsolutePath();
                    DebugLog.logLong(AssessmentFragment.this.logTag, "file exists" + downloadKey);
                    activity13.runOnUiThread(() -> downloadStates.put(downloadKey, 2));
                }
                else {
                    // The empty file is created first; a failed download leaves it for the catch
                    // blocks or onPostExecute to delete.
                    boolean created = targetFile.createNewFile();
                    DebugLog.logLong(AssessmentFragment.this.logTag, "in file out put" + created);
                    OkHttpClient client = MobileRequest.createTlsHttpClient();
                    Request.Builder requestBuilder = MobileRequest.createRequestBuilder();
                    requestBuilder.url(params[1]);
                    // try-with-resources closes the response, and with it the body stream, on
                    // every path.
                    try (Response response = client.newCall(requestBuilder.build()).execute()) {
                    if (!response.isSuccessful())
                        throw new IOException("Failed to download file: " + response);
                    // Only a 200 writes the file; any other successful code leaves it empty with
                    // localPath null, so onPostExecute deletes it.
                    if (response.code() == 200) {
                        try (InputStream input = response.body().byteStream();
                             OutputStream output = new FileOutputStream(targetFile)) {
                        byte[] buffer = new byte[1024];
                        long fileSize = response.body().contentLength();
                        long total = 0;
                        int len;

                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                            total += len;

                            // contentLength() is -1 when the size is unknown, so progress is only
                            // published for a known size: 250000 of 1000000 bytes gives 25.
                            if(fileSize > 0)
                            {
                                // total is a long, so multiplying by 100 cannot overflow for large
                                // files.
                                int progress = (int) (total * 100 / fileSize);
                                publishProgress(progress);
                            }
                        }
                        output.flush();
                        output.close();
                        input.close();
                        }
                        localPath = targetFile.getAbsolutePath();
                    }
                    }
                }

            }
            catch (IOException e)
            {
                // Deletes the partial file and marks the key 0 on the main thread so its question
                // offers the download again.
                e.printStackTrace();
                if (targetFile != null)
                    targetFile.delete();
                activity13.runOnUiThread(() -> downloadStates.put(downloadKey, 0));
            }
            catch(Exception e){
                // Any other failure also deletes the partial file.
                e.printStackTrace();
                if (targetFile != null)
                    targetFile.delete();
            }

            // In download mode a failure shows an error snackbar, but only while the user is still
            // on that question.
            if (isDownloadAction)
            {
                activity13.runOnUiThread(() -> {
                if (localPath == null && downloadKey.equals(currentQuestion.getId() + currentQuestion.getFileName())) {
                    Snackbar snackbar = Snackbar.make(rootView, AppResources.get().getString(R.string.download_failed), Snackbar.LENGTH_SHORT);
                    SnackbarTheme.styleError(snackbar);
                    snackbar.show();
                }
                });
            }
            return null;
        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress){
            super.onProgressUpdate(progress);
            // The progress views are shared by all questions, so they move only for a download the
            // user asked for and only while its question is on screen.
            if (isDownloadAction && downloadKey.equals(currentQuestion.getId() + currentQuestion.getFileName()))
            {
                downloadProgress.setProgress(progress[0]);
                progressText.setText(String.format(AppResources.get().getString(R.string.downloadProgress), String.valueOf(progress[0])));
            }
        }

        @Override
        protected void onPostExecute(String result){
            // Success needs a non-empty file and a recorded path.
            if (targetFile != null && targetFile.exists() && targetFile.length() > 0 && localPath != null)
            {
                DebugLog.logLong(AssessmentFragment.this.logTag, "download successful");
                downloadStates.put(downloadKey, 2);

                // Views change only while the user is still on this question; otherwise state 2 is
                // kept and showQuestion uses it when the question is shown again.
                if (downloadKey.equals(currentQuestion.getId() + currentQuestion.getFileName()))
                {
                    if (isDownloadAction)
                    {
                        // The button becomes a launch button and its tag takes the local path, so
                        // the next tap opens the file.
                        mediaActionButton.setClickable(true);
                        downloadProgress.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        mediaActionButton.setTag(new String[] { downloadKey, localPath });
                        mediaActionButton.setBackgroundResource(R.drawable.launch_active);
                    }
                    else
                       loadMediaFile(targetFile);
                }
            }
            else if (targetFile == null)
            {
                    downloadStates.put(downloadKey, 0);
                    downloadProgress.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
            }
            else
                    {
                // Every other failure deletes what was written and resets the state so the
                // download can start again.
                downloadStates.put(downloadKey, 0);
                targetFile.delete();
                downloadProgress.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; onActivityCreated uses assessment without a null check,
        // so the fragment must be created with them.
        Bundle bundle = getArguments();
        if(bundle != null){
            // The assessment arrives as JSON text and Gson parses it into a ReviewTask.
            assessment = new Gson().fromJson(bundle.getString("ASSESS_BEAN"), ReviewTask.class);
            evalMode = bundle.getShort("EVAL_MODE"); // Will be 333 for evaluation and 334 for content.
            regId  = bundle.getString("REG_ID");
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so rootView is already inflated here.
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity for this cast to succeed.
        activity13 = (AppCompatActivity) getActivity();
        // After a pause the views and listeners bound on the first pass are left as they are.
        if (!isPaused)
        {

            welcomeScreen = rootView.findViewById(R.id.welcomeScreen);
            questionScroll = rootView.findViewById(R.id.lytQuesScroll);
            topicLayout = rootView.findViewById(R.id.topic_layout);
            summaryScreen = rootView.findViewById(R.id.summaryScreen);
            questionListLayout = rootView.findViewById(R.id.lytQuestionList);
            analysisScreen = rootView.findViewById(R.id.analysisScreen);
            exitLayout = rootView.findViewById(R.id.lytAssessmentExit);
            topicResultLayout = rootView.findViewById(R.id.lytTopicResultParent);

            LinearLayout creditLayout = rootView.findViewById(R.id.lytCreditsParent);
            LinearLayout referenceLayout = rootView.findViewById(R.id.lytRemediationParent);

            TextView quesCount = rootView.findViewById(R.id.quesCount);
            TextView passScore = rootView.findViewById(R.id.passScore);
            TextView timeLimit = rootView.findViewById(R.id.timeLimit);
            TextView welcomeMsg = rootView.findViewById(R.id.welcomeMsg);
            Button reviewExitButton = rootView.findViewById(R.id.btnReviewExit);

            quesCount.setText("" + assessment.getQuestionCount());// question Count
            // Shows the not-applicable text unless the assessment has a pass score.
            passScore.setText(rootView.getResources().getString(R.string.res_NA));
            if (assessment.hasPassScore())
                passScore.setText(assessment.getPassScore() + "%");// pass score

            if (assessment.isNavigationEnabled()) {
                bookmarkEnabled = true;
            }

            if (assessment.getReviewPolicy().equals("ALWAYS")) {
                alwaysAllowReview = true;
            }

            LinearLayout welcomePannel = rootView.findViewById(R.id.lytWelcomeParent);
            // currentQuestionIndex is still 0 on first creation, so this is the first question
            // unless a resume branch below moves the index.
            currentQuestion = assessment.getQuestions().get(currentQuestionIndex);
            topBarText = rootView.findViewById(R.id.txtTopBarMsg);
            reviewModeText = rootView.findViewById(R.id.txtReviewMode);
            exitButton = rootView.findViewById(R.id.btnAssessmentExit);
            Button nextButton = rootView.findViewById(R.id.btnTestNext);
            Button btnCloseList = rootView.findViewById(R.id.btnCloseList);
            Button submitButton = rootView.findViewById(R.id.btnTestSubmit);
            Button reviewButton = rootView.findViewById(R.id.btnTestReview);
            Button startButton = rootView.findViewById(R.id.btnTestStart);
            Button finishButton = rootView.findViewById(R.id.btnTestFinish);
            Button prevButton = rootView.findViewById(R.id.btnTestPrev);
            prevLayout = rootView.findViewById(R.id.lytTestPrev);
            questionListButtonLayout = rootView.findViewById(R.id.lytBtnQuesList);
            closeListLayout = rootView.findViewById(R.id.lytCloseList);
            nextLayout = rootView.findViewById(R.id.lytTestNext);
            submitLayout = rootView.findViewById(R.id.lytTestSubmit);
            startLayout = rootView.findViewById(R.id.lytTestStart);
            finishLayout = rootView.findViewById(R.id.lytTestFinish);
            reviewLayout = rootView.findViewById(R.id.lytTestReview);
            reviewExitLayout = rootView.findViewById(R.id.lytReviewExit);
            Button quesListButton = rootView.findViewById(R.id.btnQuesList);
            // Initial welcome state: of the controls, only the start and exit layouts show.
            reviewLayout.setVisibility(View.GONE);
            exitLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
            prevLayout.setVisibility(View.GONE);
            questionListButtonLayout.setVisibility(View.GONE);
            reviewExitLayout.setVisibility(View.GONE);
            topicResultLayout.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.GONE);
            creditLayout.setVisibility(View.GONE);
            reviewModeText.setVisibility(View.GONE);
            topBarText.setText(rootView.getResources().getString(R.string.res_welcome));
            questionListLayout.setVisibility(View.GONE);
            closeListLayout.setVisibility(View.GONE);

            // Launch data is the JSON object that saveAnswer edits in place and that each save and
            // submit request sends as text.
            answerJson = AppshellConfiguration.getInstance().getLaunchData();

            welcomeScreen.setVisibility(View.VISIBLE);
            questionScroll.setVisibility(View.GONE);
            topicLayout.setVisibility(View.GONE);
            summaryScreen.setVisibility(View.GONE);

            analysisScreen.setVisibility(View.GONE);
            rootView.findViewById(R.id.timerParent).setVisibility(View.GONE);

            AppshellConfiguration.getInstance().setLoading(false);
            AppshellConfiguration.getInstance().setAssessmentActive(false);


            // The pass score, count and time limit panel appears only for tests.
            if (assessment.getType().equals("TEST"))
                welcomePannel.setVisibility(View.VISIBLE);
            else
                welcomePannel.setVisibility(View.GONE);

            // Formats the limit for the welcome screen: an exam limit of 150 s uses the plural
            // minutes text for 2 and the plural seconds text for 30; per question, 60 s gives the
            // singular minute text plus the per-question text, and 45 s gives only the
            // seconds-per-question text.
            if (assessment.getTimeLimit() > 0)
            {
                int minutes = assessment.getTimeLimit() / 60;
                int seconds = assessment.getTimeLimit() % 60;
                String msg;

                if (assessment.getTimerLevel().equals("EXAM"))
                {
                    String mMsg = ((minutes > 1) ? AppResources.get().getString(R.string.kI18nASMinutes) :  AppResources.get().getString(R.string.kI18nASMinute)).replace("%%M%%", String.valueOf(minutes));
                    String sMsg = ((seconds > 1) ? AppResources.get().getString(R.string.kI18nASSeconds) :  AppResources.get().getString(R.string.kI18nASSecond)).replace("%%S%%", String.valueOf(seconds));

                    msg = mMsg;
                    if (minutes == 0) msg = sMsg;
                    else if (seconds != 0)
                        msg += " " + sMsg;
                }
                else
                {
                    String mMsg = ((minutes > 1) ? AppResources.get().getString(R.string.kI18nASMinutes) :  AppResources.get().getString(R.string.kI18nASMinute)).replace("%%M%%", String.valueOf(minutes));
                    String sMsg = ((seconds > 1) ? AppResources.get().getString(R.string.kI18nSecondsPerQuestion) :  AppResources.get().getString(R.string.kI18nSecondPerQuestion)).replace("%%S%%", String.valueOf(seconds));

                    msg = mMsg;
                    if (minutes == 0) msg = sMsg;
                    else if (seconds != 0)
                        msg += " " + sMsg;
                    else
                        msg += " " + AppResources.get().getString(R.string.kI18nPerQuestion);
                }
                timeLimit.setText(msg);
            }

            // A welcome message is shown as HTML with image tags removed; without one, surveys get
            // a default text with %%R%% replaced by the assessment name and tests get nothing.
            if (assessment.getWelcomeMessage() != null && !assessment.getWelcomeMessage().equals("") && !assessment.getWelcomeMessage().equals("null")) {
                welcomeMsg.setText(Html.fromHtml(assessment.getWelcomeMessage().replaceAll("<img.+?>", "")));
            }
            else if (!assessment.getType().equals("TEST")) {
                welcomeMsg.setText(AppResources.get().getString(R.string.res_welcomeToAssess).replaceFirst("%%R%%", assessment.getName()));
            }
            else {
                welcomeMsg.setText("");
            }

            // Count mandatory questions and mark the answered ones
            for (int i = 0; i < assessment.getQuestions().size(); ++i)
            {
                CourseDetails question = assessment.getQuestions().get(i);
                if (question.getMandatory()) {
                    ++unansweredCount;
                }
                if(question.getResponse() != null && !question.getResponse().equals("null") && !question.getResponse().trim().equals("")) {
                    question.setAnswered(true);
                }
            }

            // A page of 0 with time already spent means the attempt was started earlier, so the
            // welcome screen is skipped and the first question resumes with its timer.
            if (assessment.getCurrentPage() == 0 && assessment.getTimeSpent() > 0 ) {
                AppshellConfiguration.getInstance().setAssessmentActive(true);

                currentQuestionIndex = assessment.getCurrentPage();
                // obtain the number of questions answered
                for(int j = 0 ; j <= currentQuestionIndex ; j++){
                    CourseDetails q = assessment.getQuestions().get(j);
                    if (q.getResponse() != null && !q.getResponse().equals("null") && !q.getResponse().trim().equals(""))
                    {
                        if (q.getMandatory())
                            --unansweredCount;
                        ++answeredCount;
                    }
                }
                questionScroll.setVisibility(View.VISIBLE);
                welcomeScreen.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                topBarText.setText("("+(currentQuestionIndex+1)+"/"+assessment.getQuestions().size()+")");
                startExamTimer();
                showQuestion(currentQuestion);

            }
            else if (assessment.getCurrentPage() > 0 && assessment.getCurrentPage() < assessment.getQuestions().size() ) {
                AppshellConfiguration.getInstance().setAssessmentActive(true);
                currentQuestionIndex =assessment.getCurrentPage();
                // obtain the number of questions answered
                for(int j = 0 ; j <= currentQuestionIndex ; j++){
                    CourseDetails q = assessment.getQuestions().get(j);
                    if (q.getResponse() != null && !q.getResponse().equals("null") && !q.getResponse().equals(""))
                    {
                        if (q.getMandatory())
                            --unansweredCount;
                       ++answeredCount;
                    }
                }
                questionScroll.setVisibility(View.VISIBLE);
                welcomeScreen.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                topBarText.setText("("+(currentQuestionIndex+1)+"/"+assessment.getQuestions().size()+")");
                currentQuestion = assessment.getQuestions().get(currentQuestionIndex);
                startExamTimer();
                showQuestion(currentQuestion);
            }

            // Next saves the current answer and sends it with a PUT whose reply goes to
            // ExamLaunchParser; in review mode nothing is saved or sent and the next question is
            // simply drawn.
            nextButton.setOnClickListener(v ->
            {
                if (currentQuestionIndex < assessment.getQuestions().size())
                {
                    pausePlayerAndHideKeyboard();
                    if (!isReviewMode)
                    {
                        activity.showProgress(AppResources.get().getString(R.string.res_loading));
                        // Only a per-question timer is cancelled; an exam timer keeps running
                        // across questions.
                        if (questionTimer != null && assessment.getTimerLevel().equals("QUESTION"))
                            questionTimer.cancel();

                        saveElapsedTime();// Save time spent on question

                        saveAnswer(assessment.getQuestions().get(currentQuestionIndex), answerJson, false);

                        // saveAnswer has copied the widget values into the response, so a
                        // mandatory test question left blank is caught here and the index does not
                        // move.
                        if (currentQuestion.getMandatory() && assessment.getType().equals("TEST") && isBlank(currentQuestion.getResponse()))
                        {
                            activity.dismissProgress();
                            showAlertMessage(getString(R.string.res_assessment_mandatory));
                            return;
                        }
                        String surveyData = answerJson.toString();

                        new SurveyAttemptRequest(surveyData, new ExamLaunchParser(this), "PUT", false);
                    }
                    // The index moves before the request's reply comes back.
                    currentQuestionIndex++;

                    currentQuestion = assessment.getQuestions().get(currentQuestionIndex);

                    // Same precedence as in updateNavigationButtons: review mode alone is enough
                    // to show previous.
                    if (currentQuestionIndex > 0 && ((assessment.isNavigationEnabled() || assessment.isBackNavigationEnabled())&& !assessment.getTimerLevel().equals("QUESTION") || isReviewMode))
                        prevLayout.setVisibility(View.VISIBLE);
                    if (assessment.getType().equals("TEST") && !isReviewMode && assessment.isNavigationEnabled())
                        questionListButtonLayout.setVisibility(View.VISIBLE);

                    // On the last question next hides; tests show finish outside review mode,
                    // while surveys show submit.
                    if (currentQuestionIndex == assessment.getQuestions().size()-1) {
                        nextLayout.setVisibility(View.GONE);
                        if (assessment.getType().equals("TEST"))
                        {
                            if (!isReviewMode)
                                finishLayout.setVisibility(View.VISIBLE);
                        }
                        else
                            submitLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        finishLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                    }
                    // Outside review mode only the index, counter and buttons change here; the
                    // question itself is drawn the next time showQuestion runs, for example
                    // through arg1 88.
                    topBarText.setText("("+(currentQuestionIndex+1)+"/"+assessment.getQuestions().size()+")");
                    if (isReviewMode)
                        showQuestion(currentQuestion);
                }
            });

            prevButton.setOnClickListener(v ->
            {
                pausePlayerAndHideKeyboard();

                // The index drops before the range check; coming from the summary, where it equals
                // the size, this lands on the last question.
                currentQuestionIndex--;
                if (currentQuestionIndex < assessment.getQuestions().size() && currentQuestionIndex >= 0)
                {
                    currentQuestion = assessment.getQuestions().get(currentQuestionIndex);

                    // Back at the first question previous hides; on the last, finish reappears
                    // outside review mode and next hides.
                    if(currentQuestionIndex == 0) {
                        prevLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    if(currentQuestionIndex == assessment.getQuestions().size()-1){
                        prevLayout.setVisibility(View.VISIBLE);
                        if (!isReviewMode)
                            finishLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.GONE);
                    }else {
                        prevLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.VISIBLE);
                        finishLayout.setVisibility(View.GONE);
                    }
                    topBarText.setText("("+(currentQuestionIndex+1)+"/"+assessment.getQuestions().size()+")");
                    summaryScreen.setVisibility(View.GONE);
                    questionScroll.setVisibility(View.VISIBLE);
                    submitLayout.setVisibility(View.GONE);
                    if (assessment.isNavigationEnabled() && !isReviewMode)
                        questionListButtonLayout.setVisibility(View.VISIBLE);

                    // Drawing the question also recomputes the buttons through
                    // updateNavigationButtons.
                    showQuestion(currentQuestion);
                }
            });

/** -------- Submit an assessment ----------------------------------------------------------------------------------- Submit an assessment --------------------*/
            submitButton.setOnClickListener(v ->
            {
                pausePlayerAndHideKeyboard();
                // Submission needs every mandatory question answered; the timer is cancelled only
                // for exam-level timing, which also fixes the end time that saveAnswer uses for
                // the total.
                if(allMandatoryAnswered(assessment.getQuestions()))
                {
                    if (questionTimer != null && assessment.getTimerLevel().equals("EXAM"))
                    {
                        questionTimer.cancel();
                        examEndTime = new Date();// Records the time the user finished the quiz
                    }
                    activity.showProgress(AppResources.get().getString(R.string.res_loading));
                    // Marks the attempt submitted so the exit dialog closes without offering to
                    // save again.
                    isSubmitted = true;
                    topBarText.setText(AppResources.get().getString(R.string.res_analysis));
                    // Uses currentQuestion, which on the summary screen is still the last question
                    // drawn.
                    saveAnswer(currentQuestion, answerJson, true);
                    String data = answerJson.toString();

                    // Submit the attempt
                    new FinishAttemptRequest(data, new ExamResultParser(this));
                }
                else {
                    showAlertMessage(AppResources.get().getString(R.string.res_mandatoryUndone));
                }
            });

/** -------- Start an assessment ----------------------------------------------------------------------------------- Start an assessment --------------------*/
            startButton.setOnClickListener(v -> {
                // Hide the welcome screen, show the navigation buttons and the first question.
                AppshellConfiguration.getInstance().setAssessmentActive(true);
                questionScroll.setVisibility(View.VISIBLE);
                welcomeScreen.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.VISIBLE);
                if (assessment.isNavigationEnabled() && assessment.getType().equals("TEST"))
                    questionListButtonLayout.setVisibility(View.VISIBLE);
                topBarText.setText("(" + (currentQuestionIndex + 1) + "/" + assessment.getQuestions().size() + ")");

                // The timer starts before the first question is drawn, so the session start time
                // exists when the first answer is saved.
                startExamTimer();
                showQuestion(currentQuestion);
            });

/** -------- Finish an assessment ----------------------------------------------------------------------------------- Finish an assessment --------------------*/
            finishButton.setOnClickListener(v ->
            {
                pausePlayerAndHideKeyboard();
                // Only per-question timing is stopped here and records an end time; an exam timer
                // keeps running on the summary screen, and its expiry opens the summary again.
                if (questionTimer != null && assessment.getTimerLevel().equals("QUESTION"))
                {
                    questionTimer.cancel();
                    exitButton.setVisibility(View.GONE);
                    examEndTime = new Date();// Records the time now

                }
                saveElapsedTime();// Save time spent on question

                // Same steps as showSummary: save, reject a blank mandatory test answer, send, and
                // move the index past the saved question.
                if (currentQuestionIndex < assessment.getQuestions().size())
                {
                    activity.showProgress(AppResources.get().getString(R.string.res_loading));
                    saveAnswer(assessment.getQuestions().get(currentQuestionIndex), answerJson, false);
                    if(currentQuestion.getMandatory() && assessment.getType().equals("TEST") && isBlank(currentQuestion.getResponse())){
                        activity.dismissProgress();
                        showAlertMessage(getString(R.string.res_assessment_mandatory));
                        return;
                    }
                    String surveyData = answerJson.toString();

                    putLatency(currentQuestionIndex, answerJson);

                    new SurveyAttemptRequest(surveyData, null, "PUT", false);
                    currentQuestionIndex++;
                }

                TextView message = rootView.findViewById(R.id.sumMsgTxt);
                // The count covers every question with a blank response, mandatory or not.
                int count = countUnanswered(assessment.getQuestions());
                if (count > 1)
                    message.setText(AppResources.get().getString(R.string.res_questionsUnanswered).replaceFirst("%%COUNT%%", "" + count));
                else if (count == 1)
                    message.setText(AppResources.get().getString(R.string.res_quesUnanswered));
                else
                    message.setText(AppResources.get().getString(R.string.res_answeredAll));

                topBarText.setText(AppResources.get().getString(R.string.res_summary));
                finishLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.VISIBLE);
                summaryScreen.setVisibility(View.VISIBLE);
                questionScroll.setVisibility(View.GONE);
                topicLayout.setVisibility(View.GONE);
                questionListButtonLayout.setVisibility(View.GONE);
            });

            exitButton.setOnClickListener(v -> exitAssessment());

            /* -------- Question List Clicked ------------------------------------------------------------------------------ */
            quesListButton.setOnClickListener(v ->
            {
                // Opening the list saves the current answer first, because the user may jump
                // elsewhere and saveAnswer only reads the widgets currently on screen.
                pausePlayerAndHideKeyboard();
                activity.showProgress(AppResources.get().getString(R.string.res_loading));
                saveAnswer(assessment.getQuestions().get(currentQuestionIndex), answerJson, false);
                String surveyData = answerJson.toString();

                // Save the attempt
                new SurveyAttemptRequest(surveyData, null, "PUT", false);

                questionListButtonLayout.setVisibility(View.GONE);
                topBarText.setText(AppResources.get().getString(R.string.res_questionList));
                questionScroll.setVisibility(View.GONE);
                topicLayout.setVisibility(View.GONE);
                questionListLayout.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
                prevLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.GONE);
                closeListLayout.setVisibility(View.VISIBLE);
                // One row per question; tapping a row goes through QuestionTagClickListener.
                showQuestionList(assessment.getQuestions());
            });

            /* -------- Question List Closed ------------------------------------------------------------------------------ */
            btnCloseList.setOnClickListener(v ->
            {
                // Closing the list returns to the question that was open and recomputes the
                // buttons for its position.
                int number = currentQuestionIndex + 1;
                closeListLayout.setVisibility(View.GONE);
                topBarText.setText("("+number+"/"+assessment.getQuestions().size()+")");
                questionScroll.setVisibility(View.VISIBLE);
                questionListLayout.setVisibility(View.GONE);
                showQuestion(currentQuestion);
                updateNavigationButtons();
            });

            ToggleButton bookMarkButton = rootView.findViewById(R.id.btnBookMark);
            // Writes to currentQuestion; showQuestion calls setChecked, which runs this listener
            // when the state changes, so currentQuestion must already be the question being drawn.
            bookMarkButton.setOnCheckedChangeListener((c, checked) -> {
                if(checked)
                    currentQuestion.setBookmarked(true);
                else
                    currentQuestion.setBookmarked(false);
            });

            reviewButton.setOnClickListener(v -> {
                // Review mode is set before the request so that, once the arg1 8 branch runs,
                // questions are drawn read-only with feedback.
                isReviewMode = true;
                activity.showProgress(AppResources.get().getString(R.string.res_loading));
                new SurveyAttemptRequest(assessment.getReviewUrl(), new ExamLaunchParser(this), "GET");
            });

            // Leaving review rebuilds the analysis screen: arg1 10 has no case of its own, so the
            // stored resultBean goes through the result branch again.
            reviewExitButton.setOnClickListener(v -> {
                reviewModeText.setVisibility(View.GONE);
                reviewExitLayout.setVisibility(View.GONE);
                exitLayout.setVisibility(View.VISIBLE);
                questionScroll.setVisibility(View.GONE);
                topicLayout.setVisibility(View.GONE);
                isReviewMode = false;
                topBarText.setText(AppResources.get().getString(R.string.res_analysis));
                Message msg = new Message();
                msg.arg1 = 10;
                msg.obj = resultBean;
                handleMessage(msg);
            });
        }
    }

    /**
     * Packs the assessment JSON, registration id and mode under the keys onCreate reads.
     */
    public static AssessmentFragment newInstance (String assessmentJson, String regId, short evaluationMode) {
        Bundle args = new Bundle();
        args.putString("ASSESS_BEAN", assessmentJson); // put the json result in bundle
        args.putString("REG_ID", regId);
        args.putShort("EVAL_MODE", evaluationMode);
        AssessmentFragment frag = new AssessmentFragment();
        frag.setArguments(args);
        return frag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView == null){
            rootView = inflater.inflate(R.layout.assessment_player,container,false);
        }
        return rootView;
    }

    /**
     * Stops at the first mandatory question with a blank response; an empty list counts as all
     * answered.
     */
    private boolean allMandatoryAnswered(List<CourseDetails> questions) {
        int count = questions.size();
        for(int i = 0;i < count;++i) {
            CourseDetails quesInfo = questions.get(i);
            if(quesInfo.getMandatory() && isBlank(quesInfo.getResponse()))
                return false;
        }
        return true;
    }

    private void showTopicScores(List<ScoreData> topicScores)
    {
        // Rows are rebuilt from scratch each call; entries labelled "default" get no row, but
        // listIndex still counts them so it stays the entry's position in the list: for [default,
        // A, B] the adapter is asked for positions 1 and 2.
        Iterator<ScoreData> scoreIterator = topicScores.iterator();
        topicResultLayout.setVisibility(View.VISIBLE);
        LinearLayout scoreLayout = rootView.findViewById(R.id.lytScoreListParent);
        TopicScoreAdapter topicScoreAdapter = new TopicScoreAdapter(getContext(), R.layout.topic_score_template, topicScores);

        scoreLayout.removeAllViewsInLayout();
        topicScoreAdapter.notifyDataSetChanged();
        LinearLayout.LayoutParams params =   new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        for(listIndex = 0 ; scoreIterator.hasNext(); listIndex++)
        {
            ScoreData data = scoreIterator.next();
            if( !data.getLabel().equals("default"))
            {
                View view = topicScoreAdapter.getView(listIndex,null,null);
                view.setLayoutParams(params);
                scoreLayout.addView(view);
            }
        }
    }

    /* ----------------------------------- QuestionList test -------------------------------------*/
    private void showQuestionList(List<CourseDetails> questions)
    {
        // Existing rows are removed and one row per question is added, tagged with the question
        // itself, which QuestionTagClickListener reads back.
        Iterator<CourseDetails> questionIterator = questions.iterator();
        LinearLayout questionList = rootView.findViewById(R.id.lytLstQuestions);
        QuestionAdapter questionAdapter = new QuestionAdapter(getContext(), R.layout.question_template, questions);
        questionList.removeAllViewsInLayout();
        questionAdapter.notifyDataSetChanged();
        LinearLayout.LayoutParams params =   new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        for(listIndex = 0 ; questionIterator.hasNext(); listIndex++)
        {
            CourseDetails data =  questionIterator.next();
            View view = questionAdapter.createQuestionView(listIndex, rootView);
            view.setLayoutParams(params);
            view.setOnClickListener(new QuestionTagClickListener());
            view.setTag(data);
            questionList.addView(view);
        }
    }

    /**
     * Opens the tapped question from the list: its index is found by id, with the last match
     * winning for duplicate ids, and then it is drawn; showQuestion ends with
     * updateNavigationButtons, which overrides the next and list buttons set just before.
     */
    private class QuestionTagClickListener implements View.OnClickListener  {

        @Override
        public void onClick(View view) {
                CourseDetails question  = (CourseDetails)view.getTag();
                currentQuestion =  question;
            List<CourseDetails> allQuestions = assessment.getQuestions();

            for( int j=0; j< allQuestions.size(); j++)
            {
                CourseDetails quesCheck =  allQuestions.get(j);
                if(question.getId().equals(quesCheck.getId()))
                {
                    currentQuestionIndex = j;
                }
            }

            int number = currentQuestionIndex + 1;
            closeListLayout.setVisibility(View.GONE);
            topBarText.setText("("+number+"/"+assessment.getQuestions().size()+")");
            questionScroll.setVisibility(View.VISIBLE);
            questionListLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.VISIBLE);
            questionListButtonLayout.setVisibility(View.VISIBLE);
            showQuestion(question);
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS with hours uncapped: 475000 gives 00:07:55 and 3725000
     * gives 01:02:05.
     */
    private String formatDuration(long millis)
    {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    private void setEnabledRecursive(boolean enabled, ViewGroup parent)
    {
        // Recursion stops at the media layout, so its children keep their enabled state.
        if (parent.getId() == R.id.layoutMedia) return;// Won't make the media player disabled
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);

            // Depth-first: each child is set, then its own children.
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) setEnabledRecursive(enabled, (ViewGroup)child);
        }
    }

    private PageInfo getSelectedOption(CourseDetails question){

        // Single-choice types read the pick from the ChoiceListView and pulldowns return the last
        // spinner pick; every other type gets null and is read from its own widgets in saveAnswer.
        if(currentQuestionType != null)
        {
            if( (currentQuestionType.equals("YES_NO") || currentQuestionType.equals("TRUE_FALSE")
                    || currentQuestionType.equals("MULTIPLE_CHOICE") || currentQuestionType.equals("LIKERT")))
            {
                return choiceAdapter.getSelectedOption();
            }
            else if ( currentQuestionType.equals("PULLDOWN") )
            {
                return selectedOption;
            }
        }
        return null;
    }

    /**
     * Copies the on-screen answer of the question last drawn into its CourseDetails response and
     * into the matching entry of answerJson, then updates latency, total time and page fields. The
     * branch is chosen by currentQuestionType, and the object returned is answerJson itself.
     */
    private JSONObject saveAnswer(CourseDetails question, JSONObject answerJson, boolean exitLearningContent) {
        String key;
        PageInfo optionsInfo = getSelectedOption(question);

        // Pulldown responses are already built by the spinner listener, so only the JSON copy
        // happens here.
        if(currentQuestionType != null && currentQuestionType.equals("PULLDOWN"))
        {
            // Counters move only when the response was blank before, so saving the same question
            // twice counts it once.
            if( question.getResponse() == null  || question.getResponse().equals("null") || question.getResponse().trim().equals(""))
            {
                if (question.getMandatory())
                    --unansweredCount;
                ++answeredCount;
            }
            try
            {
                // Answers live in playerExam.questions[1], an array of question objects matched by
                // "id". equals compares against the raw parsed JSON value, so the CourseDetails id
                // must have the same Java type as that value to match.
                JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
                for(int k = 0; k < quesArray.length(); k++){
                    JSONObject quesObj = quesArray.getJSONObject(k);
                    Object id = quesObj.get("id");

                    if (question.getId().equals(id)) {
                        quesObj.put("response", question.getResponse());
                    }
                }
            }
            catch(JSONException e1)
            {
                e1.printStackTrace();
            }

        }
        else if (optionsInfo != null) {
            if( question.getResponse() == null  || question.getResponse().equals("null")
                    || question.getResponse().trim().equals(""))
            {
                ++answeredCount;
                if (question.getMandatory())
                    --unansweredCount;
            }
            List<PageInfo> currentChocies = question.getChoices();
            for( int k=0; k < currentChocies.size(); k++)
            {
                if(optionsInfo.getId() == currentChocies.get(k).getId())
                {
                    question.setResponse(""+optionsInfo.getId());
                }
            }

            try
            {
                JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
                for(int k = 0; k < quesArray.length(); k++){
                    JSONObject quesObj = quesArray.getJSONObject(k);
                    Object id = quesObj.get("id");
                    if (question.getId().equals(id)) {
                        quesObj.put("response", question.getResponse());
                    }
                }
            }
            catch(JSONException 	e1)
            {
                e1.printStackTrace();
            }

        }
        else if (currentQuestionType != null && (currentQuestionType.equals("FILL_IN_THE_BLANKS") || currentQuestionType.equals("NUMERIC_FILL_IN_THE_BLANKS")))
        {
            LinearLayout optionLayout = rootView.findViewById(R.id.lytOption);
            EditText view;
            key = "";
            // All blanks are joined with commas and empty ones keep their slot, e.g. fields "a",
            // "", "c" give "a,,c". When every blank is empty the key is "".
            for (int i = 0; i < blankIndices.size(); ++i)
            {
                view = (EditText)optionLayout.getChildAt(blankIndices.get(i));
                if (i > 0)
                    key = key + ",";
                key = key + view.getText().toString();
            }
            if (key.replace(",", "").trim().equals(""))
                key = "";

            // A non-empty key moves the counters; answeredCount grows only when the response was
            // blank before.
            if (!key.trim().equals("") && key != null && !key.equals("null"))
            {
                if (question.getMandatory())
                    --unansweredCount;
                if( question.getResponse() == null  || question.getResponse().equals("null") || question.getResponse().trim().equals(""))
                    ++answeredCount;
            }

            try
            {
                JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
                for(int k = 0; k < quesArray.length(); k++){
                    JSONObject quesObj = quesArray.getJSONObject(k);
                    Object id = quesObj.get("id");
                    if (question.getId().equals(id))
                    {
                        // The joined key replaces whatever single-blank text the watchers stored.
                        question.setResponse(key);
                        quesObj.put("response", key);
                    }
                }
            }
            catch(JSONException 	e1)
            {
                e1.printStackTrace();
            }
        }
        else if(currentQuestionType != null && currentQuestionType.equals("ALL_THAT_APPLY")){
            // For ALL_THAT_APPLY the response is taken as already set on the question.
            if( question.getResponse() == null  || question.getResponse().equals("null") || question.getResponse().trim().equals(""))
                ++answeredCount;
            if (question.getMandatory())
                --unansweredCount;

            try
            {
                JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
                for(int k = 0; k < quesArray.length(); k++){
                    JSONObject quesObj = quesArray.getJSONObject(k);
                    Object id = quesObj.get("id");
                    // A blank response leaves the JSON entry's existing response in place.
                    if (question.getId().equals(id) && question.getResponse() != null  && !question.getResponse().equals("null") && !question.getResponse().trim().equals(""))
                    {
                        quesObj.put("response", question.getResponse() );
                    }
                }
            }
            catch(JSONException e1)
            {
                e1.printStackTrace();
            }
        }
        else if(currentQuestionType != null && currentQuestionType.equals("ESSAY")){
            // Reads the essay box directly; on a match its text, even empty, replaces the
            // response.
            essayInput = (EditText) rootView.findViewById(R.id.edtEssay);
            key = essayInput.getText().toString();
            if (!key.trim().equals("") && key != null && !key.equals("null"))
            {
                if (question.getMandatory())
                    --unansweredCount;
                if( question.getResponse() == null  || question.getResponse().equals("null") || question.getResponse().trim().equals(""))
                    ++answeredCount;
            }

            try
            {

                JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
                for(int k = 0; k < quesArray.length(); k++){
                    JSONObject quesObj = quesArray.getJSONObject(k);
                    Object id = quesObj.get("id");
                    if (question.getId().equals(id)) {
                        question.setResponse( key);
                        quesObj.put("response", key );
                    }
                }
            }
            catch(JSONException | NullPointerException e1)
            {
                e1.printStackTrace();
            }
        }

        try{
            // Runs for every type: the latency for a JSON entry is looked up by its array position
            // k, which matches questionLatencies' keys only while the JSON array lists questions
            // in the same order as assessment.getQuestions().
            JSONArray quesArray = answerJson.getJSONObject("playerExam").getJSONArray("questions").getJSONArray(1);
            for(int k = 0; k < quesArray.length(); k++){
                JSONObject quesObj = quesArray.getJSONObject(k);
                Object id = quesObj.get("id");
                if (question.getId().equals(id)) {
                    putLatency(k, quesObj);
                }
            }

            Date now = new Date();
            // Once finish or submit recorded an end time, the total stops there instead of at the
            // save.
            if (examEndTime != null)
                now = examEndTime;

            // startExamTimer sets this when the attempt starts or resumes.
            Date startTime = PlayerSession.getInstance().getStartTime();
            long totalTime = now.getTime() - startTime.getTime();

            // Without a limit the total is wall time since the start. Per-question timing sums
            // every entry's latency, and getLong throws if an entry has none, which skips the
            // writes below. Exam timing adds earlier time: 200000 ms since the start plus 125000
            // ms spent before gives 325000.
            if (assessment.getTimeLimit() > 0)
            {
                if (assessment.getTimerLevel().equals("QUESTION"))
                {
                    totalTime = 0;
                    for (int k = 0; k < quesArray.length(); ++k)
                        totalTime += quesArray.getJSONObject(k).getLong("latency");
                }
                else
                    totalTime += assessment.getTimeSpent();
            }

            answerJson.put("timeSpent", totalTime);
            // org.json's put with a null value removes the key, so these two fields leave the
            // payload.
            answerJson.put("startedOn", null);
            // The index at save time; the listeners save before moving, so this is the page being
            // left.
            answerJson.put("currentPage", currentQuestionIndex);
            answerJson.put("examStartTime", null);
        } catch(JSONException e) {
            e.printStackTrace();
        }


        return answerJson;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showQuestion(CourseDetails question) {
        LinearLayout timerLayout = rootView.findViewById(R.id.timerParent);
        final TextView  timerText = rootView.findViewById(R.id.txtTimer);
        int timerMillis = 0;

        // Display remaining time if question based timer is enabled for the assessment and it's not in review mode
        if (assessment.getTimerLevel().equals("QUESTION") && (!isReviewMode))
        {
            timerText.setTextColor(AppResources.get().getColor(R.color.colorPrimary));
            timerLayout.setVisibility(View.VISIBLE);
            // Remaining time is the limit minus the stored latency: a 60 s limit with 45000 ms
            // used leaves 15000 ms, and the timer runs for 16000 ms.
            int remainingMilliSeconds = assessment.getTimeLimit() * 1000 - question.getLatency();

            final int warnSeconds = assessment.getTimeoutWarning();// The amount of seconds that when left the timer changes it's text color to yellow
            if (remainingMilliSeconds <= warnSeconds * 1000)
                timerText.setTextColor(AppResources.get().getColor(R.color.dark_yellow));

            // One timer runs at a time; the previous one is cancelled before this one starts.
            if(questionTimer != null)
                questionTimer.cancel();
            timerMillis = remainingMilliSeconds + 1000;
            questionTimer = new CountDownTimer(timerMillis,1000)
            {
                boolean warningShown = false;
                public void onTick(long millisUntilFinished)
                {
                    int seconds = (int)((millisUntilFinished/1000));
                    // Unlike the exam timer this warning only recolors the text, and a warning of
                    // 0 never fires.
                    if (warnSeconds != 0 && warnSeconds == seconds && !warningShown)
                    {
                        timerText.setTextColor(AppResources.get().getColor(R.color.dark_yellow));
                        warningShown = true;
                    }
                    timerText.setText(AppResources.get().getString(R.string.res_timeRemaining)+formatDuration(millisUntilFinished));
                }

                public void onFinish()
                {
                    timerText.setText(AppResources.get().getString(R.string.res_timeRemaining)+formatDuration(0));
                    timerText.setTextColor(Color.RED);
                    // When time runs out the question's inputs are disabled, apart from the media
                    // layout.
                    setEnabledRecursive(false, questionScroll);
                }

            };
            questionTimer.start();
        }

        rootView.findViewById(R.id.topic_layout).setVisibility(View.GONE);
        if(assessment.hasTopics()){
            rootView.findViewById(R.id.topic_layout).setVisibility(View.VISIBLE);
            TextView topic = rootView.findViewById(R.id.topic);
            // Topic paths use ">>>" and "<<<" as separators, shown as " > " and " < ", so
            // "Math>>>Algebra" reads "Math > Algebra"; tests use the topic title and surveys the
            // section title.
            topic.setText(String.format(
                    getString(assessment.getType().equals("TEST")? R.string.res_topic_title: R.string.res_section_title),
                    question.getTopicName())
                    .replace(">>>"," > ")
                    .replace("<<<"," < "));
        }

        // Start point for saveElapsedTime.
        questionStartTime = new Date().getTime();// Record time a question got loaded
        LinearLayout questionLayout = rootView.findViewById(R.id.lytQues);
        TextView toggle = rootView.findViewById(R.id.mandatoryIcon);
        LinearLayout hintLayout = rootView.findViewById(R.id.lytHint);
        ToggleButton btnHint = rootView.findViewById(R.id.btnHint);
        ToggleButton bookMarkButton = rootView.findViewById(R.id.btnBookMark);
        hintLayout.setVisibility(View.GONE);
        // Cleared before renderFillBlanks adds one list per pulldown blank.
        dropdownOptions = new ArrayList<>();
        RelativeLayout layoutMedia = rootView.findViewById(R.id.layoutMedia);// The layout containing the media assets

        // rootView is inflated once, so these views and the WebView settings are bound for the
        // first question and reused afterwards.
        if (mediaActionButton == null)
        {
            // Will be executed once only to assign some stuff
            mediaActionButton = layoutMedia.findViewById(R.id.buttonActionMedia);
            downloadProgress = layoutMedia.findViewById(R.id.downloadProgress);
            progressText = layoutMedia.findViewById(R.id.progressText);

            videoView = layoutMedia.findViewById(R.id.video_view);
            fullscreenIcon = videoView.findViewById(R.id.exo_fullscreen_icon);


            mediaWebView = layoutMedia.findViewById(R.id.assessmentWebview);
            WebViewUtil.configureWebView(mediaWebView);
            WebSettings webSettings = mediaWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(activity13.getCacheDir().getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            final LoggingWebViewClient loggingWebViewClient = new LoggingWebViewClient();
            mediaWebView.setWebViewClient(loggingWebViewClient);
            // A tap shorter than 200 ms opens the WebView's tagged file in
            // FullScreenImageActivity, with GIFs flagged by type; the activity starts only when
            // the view has a transition name. Returning true consumes every touch, so the WebView
            // does not scroll or zoom from touch itself.
            mediaWebView.setOnTouchListener(new View.OnTouchListener() {

                private long lastDownTime;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            lastDownTime = Calendar.getInstance().getTimeInMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            long time = Calendar.getInstance().getTimeInMillis() - lastDownTime;
                            if (time < 200)
                            {
                                Intent imgIntent = new Intent(getContext(), FullScreenImageActivity.class);
                                String imagePath = (String) view.getTag();
                                int dotIndex = imagePath.lastIndexOf(".");
                                if (dotIndex > 0 )
                                {
                                    String ext = imagePath.substring(dotIndex + 1, imagePath.length()).toLowerCase();
                                    if (ext.equals("gif"))
                                    {
                                        imgIntent.putExtra("ImageType", "IMAGE/GIF");
                                        imgIntent.putExtra("assessment", true);
                                    }
                                    else
                                    {
                                        imgIntent.putExtra("ImageType", "");
                                    }
                                }
                                imgIntent.putExtra("ImageData", imagePath);
                                String transName = ViewCompat.getTransitionName(view);
                                if (transName != null)
                                {
                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity13, view, transName);
                                    activity13.startActivity(imgIntent, options.toBundle());
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
        }

        // Each question starts with all media views hidden; the branches below show what the new
        // question needs.
        downloadProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);

        mediaActionButton.setClickable(true);
        mediaActionButton.setVisibility(View.GONE);
        LinearLayout webViewParent = (LinearLayout) mediaWebView.getParent();
        webViewParent.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        layoutMedia.setVisibility(View.GONE);
        String mediaName = question.getMediaUrl();

        LinearLayout qFeedBackLayout = (LinearLayout)rootView.findViewById(R.id.lytFeedbackParent);
        qFeedBackLayout.setVisibility(View.GONE);
        TextView resultLabel = (TextView)rootView.findViewById(R.id.questionResult);
        ImageView iconView = (ImageView)rootView.findViewById(R.id.questionResultIcon);
        RelativeLayout layout = rootView.findViewById(R.id.questionResultLayout);
        layout.setVisibility(View.GONE);
        TextView feedback = rootView.findViewById(R.id.txtQuesFeedback);

        if(isReviewMode) {
            // Review feedback: with multi-part results the wrong-answer text is used if any part
            // is "i"; with a single result it needs a result of "i". If it is missing, the correct
            // text is used when present, and the common text only when neither applies.
            String qFeedBack="";
            if(question.getPartsResult() != null && !question.getPartsResult().trim().equals("") && !(question.getPartsResult().equals("null"))){

                if (question.getFeedbackCommon() != null && !question.getFeedbackCommon().trim().equals("") && !(question.getFeedbackCommon().equals("null")) ){
                    qFeedBack = question.getFeedbackCommon();
                }

                if (question.getFeedbackWrong() != null && !question.getFeedbackWrong().trim().equals("") && question.getPartsResult().contains("i") && !question.getFeedbackWrong().equals("null")) {
                    qFeedBack = question.getFeedbackWrong();
                } else if (question.getFeedbackCorrect() != null && !question.getFeedbackCorrect().trim().equals("") && !question.getFeedbackCorrect().equals("null")) {
                    qFeedBack = question.getFeedbackCorrect();
                }
            }else if(question.getResult() != null && !question.getResult().trim().equals("") && !(question.getResult().equals("null"))){

                if (question.getFeedbackCommon() != null && !question.getFeedbackCommon().trim().equals("") && !(question.getFeedbackCommon().equals("null")) ){
                    qFeedBack = question.getFeedbackCommon();
                }
                if (question.getFeedbackWrong() != null && !question.getFeedbackWrong().trim().equals("") && !question.getFeedbackWrong().equals("null")
                        && question.getResult().equals("i")) {
                    qFeedBack = question.getFeedbackWrong();
                } else if (question.getFeedbackCorrect() != null && !question.getFeedbackCorrect().trim().equals("") && !question.getFeedbackCorrect().equals("null")) {
                    qFeedBack = question.getFeedbackCorrect();
                }
            }


            if(qFeedBack != null && !qFeedBack.trim().equals("") && !qFeedBack.equals("null"))
            {
                qFeedBackLayout.setVisibility(View.VISIBLE);
                feedback.setText(Html.fromHtml(qFeedBack));
            }

            // The result badge appears only with question-level results and a result code found in
            // resultStyles.
            if(assessment.isQuestionLevelResult() && resultStyles.containsKey(question.getResult())){
                resultLabel.setText(resultStyles.get(question.getResult())[0]);
                layout.setBackground(activity13.getDrawable(resultStyles.get(question.getResult())[2]));
                iconView.setImageDrawable(activity13.getDrawable(resultStyles.get(question.getResult())[1]));
                layout.setVisibility(View.VISIBLE);
            }
        }

        if (mediaName != null && !mediaName.equals("") && !mediaName.equals("null")) {

            // Relative media paths get the saved server prefix; without one the question shows no
            // media.
            if (!mediaName.startsWith("http")) {
                String server = AppPreferences.getInstance().getString("server");
                if (server != null)
                    mediaName = server + mediaName;
                else
                    mediaName = null;
            }
            if (mediaName != null) {
                String filename = question.getFileName();
                // The extension is the text after the last dot, lowercased, so "clip.MP4" gives
                // "mp4"; with no dot, or a dot only at the start, the whole name is kept
                // unchanged.
                int dotIndex = filename.lastIndexOf(".");
                if(dotIndex > 0 ) {
                    filename = filename.substring(dotIndex+1, filename.length()).toLowerCase();
                }

                mediaWebView.stopLoading();// To prevent media from A from playing while showing media B
                if (isMediaType(filename))
                {
                    // Images download once per key and show in the WebView: state 0 starts the
                    // task and marks 1, state 2 loads the saved file, and state 1 waits for the
                    // running task, whose onPostExecute loads it if this question is still shown.
                    if(imageExtensions.contains(filename)){
                        mediaWebView.loadUrl("about:blank");//URL of Blank webpage
                        mediaWebView.setVisibility(View.GONE);
                        webViewParent.setVisibility(View.VISIBLE);
                        // Child 0 of the WebView's parent is shown until loadMediaFile hides it.
                        webViewParent.getChildAt(0).setVisibility(View.VISIBLE);
                        if(assessmentDir == null)
                            assessmentDir = createAssessmentDir();
                        if(downloadStates == null)
                            downloadStates = new HashMap<>();
                        if(!downloadStates.containsKey(question.getId() + question.getFileName()))
                            downloadStates.put(question.getId() + question.getFileName(), 0);
                        int state = downloadStates.get(question.getId() + question.getFileName());// The current download state of the file

                        DebugLog.logLong(logTag , "ID render question" + question.getId());
                        File file = getMediaFile(question.getId() + question.getFileName());

                        String[] mediaInfo = null;
                        switch (state)
                        {
                            case 0:
                                mediaInfo = new String[] { question.getId() + question.getFileName(), mediaName };
                                MediaDownloadTask mediaTask = new MediaDownloadTask();
                                // The thread pool lets several downloads run at once instead of
                                // queuing on AsyncTask's serial executor.
                                mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaInfo[0], mediaInfo[1], "inline");// Download image without a popup
                                // Set right after the task starts; the task's own state updates
                                // are posted to this thread, so they land after this one.
                                downloadStates.put(mediaInfo[0], 1);
                                break;
                            case 2:
                                loadMediaFile(file);
                                break;
                        }
                    } else {
                        View parentView = (View) fullscreenIcon.getParent();
                        // Video shows the fullscreen toggle and a controller that hides after 3 s
                        // or on touch; audio hides the toggle and keeps the controller visible,
                        // since a non-positive timeout keeps it from hiding.
                        if(filename.equals("mp4")){
                            parentView.setVisibility(View.VISIBLE);
                            fullscreenIcon.setVisibility(View.VISIBLE);
                            videoView.setControllerShowTimeoutMs(3000);
                            videoView.setControllerHideOnTouch(true);
                        }else{
                            parentView.setVisibility(View.GONE);
                            videoView.setControllerShowTimeoutMs(-1);
                            videoView.setControllerHideOnTouch(false);
                        }
                        // Audio gets a 100 dp tall player and video 250 dp; the width follows the
                        // full-width setting.
                        videoView.setLayoutParams(new LinearLayout.LayoutParams(AppshellConfiguration.getInstance().isFullWidth()?LinearLayout.LayoutParams.MATCH_PARENT:DensityScale.dpToPx(getContext(), 500),filename.equals("mp3")?DensityScale.dpToPx(getContext(), 100):DensityScale.dpToPx(getContext(), 250)));
                        // Streams from the url directly; audio and video are not copied into the
                        // media directory.
                        AssessmentRenderer.getInstance().prepare(getContext(), Uri.parse(mediaName), videoView);

                        // A new dialog and toggle listener are set up for each audio or video
                        // question.
                        createFullscreenDialog();
                        setupFullscreenToggle();
                        AssessmentRenderer.getInstance().play();
                        videoView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Other files are downloaded and opened with an external app
                    if(assessmentDir == null)
                        assessmentDir = createAssessmentDir();
                    if(downloadStates == null)
                        downloadStates = new HashMap<>();
                    if(!downloadStates.containsKey(question.getId() + question.getFileName()))
                        downloadStates.put(question.getId() + question.getFileName(), 0);
                    int state = downloadStates.get(question.getId() + question.getFileName());// The current download state of the file

                    DebugLog.logLong(logTag , "ID render question" + question.getId());
                    File file = getMediaFile(question.getId() + question.getFileName());

                    String[] mediaInfo = null;
                    // The button's tag carries the key and url until the file is on disk, then the
                    // key and local path; MediaButtonClickListener reads it. State 1 shows the
                    // progress views, which the running task updates while this question is shown.
                    switch (state)
                    {
                        case 0:
                               mediaActionButton.setBackgroundResource(R.drawable.download);
                            mediaInfo = new String[] { question.getId() + question.getFileName(), mediaName };
                            break;
                        case 1:
                            mediaActionButton.setBackgroundResource(R.drawable.download);
                            downloadProgress.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                            mediaInfo = new String[] { question.getId() + question.getFileName(), mediaName };
                            break;
                        case 2:
                            downloadProgress.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            mediaActionButton.setBackgroundResource(R.drawable.launch_active);
                            mediaInfo = new String[] { question.getId() + question.getFileName(), file.getAbsolutePath() };
                            break;
                    }
                    mediaActionButton.setTag(mediaInfo);
                    mediaActionButton.setOnClickListener(new MediaButtonClickListener());
                    mediaActionButton.setVisibility(View.VISIBLE);
                }
                layoutMedia.setVisibility(View.VISIBLE);
            }
        } else
            layoutMedia.setVisibility(View.GONE);


        // Bookmarking is only offered in tests
       if(bookmarkEnabled && !isReviewMode && assessment.getType().equals("TEST"))
        {
            bookMarkButton.setEnabled(true);
            bookMarkButton.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            bookMarkButton.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        }

        // Set if question is flagged
        if(question.isBookmarked())
            bookMarkButton.setChecked(true);
        else
            bookMarkButton.setChecked(false);

        TextView hintText = rootView.findViewById(R.id.txtHintText);
        btnHint.setVisibility(View.GONE);
        toggle.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);
        TextView firstQuesPart = rootView.findViewById(R.id.txtQuesFirstPart);
        TextView secQuesPart = rootView.findViewById(R.id.txtQuesSecPart);
        // Drawn as HTML; the blank-based types below clear it and put the text around the blanks
        // instead.
        firstQuesPart.setText(Html.fromHtml(question.getText()));
        secQuesPart.setVisibility(View.GONE);
        SPCScrollView optionsPanel =  rootView.findViewById(R.id.optionsPanelParent);
        ScrollView optionsPanel1 =  rootView.findViewById(R.id.optionsPanelParent1);
        LinearLayout essayPanel = rootView.findViewById(R.id.lytEssayParent);
        optionsPanel.setVerticalScrollBarEnabled(true);

        currentOptions = question.getChoices();
        LinearLayout optionLayout = rootView.findViewById(R.id.lytOption);
        optionLayout.removeAllViewsInLayout();
        // Set before the widgets are built; saveAnswer reads this, not the question passed to it.
        currentQuestionType =  question.getType();

        hintText.setText("");
        if(question.getMandatory()){
            toggle.setVisibility(View.VISIBLE);
        }

        /** Hint for all questions*/
        if(question.getHint() != null && !question.getHint().equals("null") && !isReviewMode){
            hintText.setText("");
            hintLayout.setVisibility(View.VISIBLE);
            btnHint.setVisibility(View.VISIBLE);
            btnHint.setChecked(false);
            hintText.setText("");
            btnHint.setEnabled(true);
            btnHint.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        hintText.setText(Html.fromHtml(question.getHint()));
                        buttonView.setBackgroundResource(R.drawable.hinton);
                    }
                    else {
                        hintText.setText("");
                        buttonView.setBackgroundResource(R.drawable.hintoff);
                    }
                }
            });
        }else{
            btnHint.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
        }

        /* Single choice questions are rendered by a ChoiceListView */
        if(currentQuestionType != null
            && (currentQuestionType.equals("YES_NO")
                || currentQuestionType.equals("TRUE_FALSE")
                || currentQuestionType.equals("MULTIPLE_CHOICE")
                || currentQuestionType.equals("LIKERT")))
        {
            // The cast requires getChoices() to return an ArrayList.
            ArrayList<PageInfo> options = (ArrayList<PageInfo>) question.getChoices();
            answersByType.put(currentQuestionType, options);

            optionsPanel.setVisibility(View.VISIBLE);
            optionsPanel1.setVisibility(View.GONE);
            essayPanel.setVisibility(View.GONE);
            // ChoiceListView builds the choices into optionsPanel from answersByType;
            // getSelectedOption reads the pick back from it.
            choiceAdapter = new ChoiceListView(getContext(), optionsPanel, answersByType, null, question, isReviewMode, assessment.isQuestionLevelResult());
        }
        else if(currentQuestionType != null && currentQuestionType.equals("ALL_THAT_APPLY")){
            optionsPanel.setVisibility(View.GONE);
            optionsPanel1.setVisibility(View.VISIBLE);
            essayPanel.setVisibility(View.GONE);
            // One row per choice, tagged with its PageInfo; the adapter is given this fragment and
            // the question.
            Iterator<PageInfo> options = (currentOptions).iterator();
            LinearLayout optionList = rootView.findViewById(R.id.lytLstOptions);
            ChoicesAdapter optionsInfoAdapter = new ChoicesAdapter(getContext(), R.layout.options_template, currentOptions, question, this, isReviewMode, assessment.isQuestionLevelResult());
            optionList.removeAllViewsInLayout();
            optionsInfoAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            PageInfo data;
            for (listIndex = 0; options.hasNext(); listIndex++) {
                data = options.next();
                View view = optionsInfoAdapter.getView(listIndex, null, null);
                view.setLayoutParams(params);
                view.setTag(data);
                optionList.addView(view);
            }
        }
        else if(currentQuestionType != null && currentQuestionType.equals("ESSAY")){
            optionsPanel.setVisibility(View.GONE);
            optionsPanel1.setVisibility(View.GONE);
            essayPanel.setVisibility(View.VISIBLE);
            essayInput = rootView.findViewById(R.id.edtEssay);

            // Review shows the saved essay read-only.
            if(isReviewMode)
                essayInput.setEnabled(false);
            else
                essayInput.setEnabled(true);

            if(essayWatcher != null)
                essayInput.removeTextChangedListener(essayWatcher);

            TextView maxChar = rootView.findViewById(R.id.maxCharEssay);// The text showing how many characters left to use

            // The length filter caps input at the answer limit, and the counter shows that limit
            // until the text changes.
            essayInput.setFilters( new InputFilter[] {new InputFilter.LengthFilter(question.getAnswerLimit())} );
            maxChar.setText(""+question.getAnswerLimit());

            if (question.getHint() != null && !question.getHint().equals("null") && !(question.getHint().trim().equals(""))) {
                essayInput.setHint(Html.fromHtml(question.getHint()));
            }

            if( question.getResponse() == null || question.getResponse().equals("null")  || question.getResponse().trim().equals("")){
                essayInput.setText("");
            } else {
                essayInput.setText(question.getResponse());
                // The cursor goes to the end of the restored text.
                essayInput.setSelection(question.getResponse().length());
            }

            essayInput.setTag(question);
            essayWatcher = new TextWatcher()
            {
                // Captures the question from the tag when the watcher is created, so it keeps
                // writing to that question.
                CourseDetails editedQuestion = (CourseDetails)essayInput.getTag();
                final TextView charCounter = maxChar;// The text showing how many characters left to use
                int maxLength = question.getAnswerLimit();// How many characters the user can use max
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    // s.length() - count + after is the length after the change: replacing 3 of 10
                    // characters with nothing leaves 7 and marks the question answered, while
                    // deleting all 10 gives 0 and unmarks it.
                    if(s.length() - count + after > 0)
                        editedQuestion.setAnswered(true);
                    else
                        editedQuestion.setAnswered(false);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String essay = essayInput.getText().toString();
                    // Whitespace-only text is stored as an empty response and unmarks the
                    // question.
                    if(!essay.trim().equals(""))
                        editedQuestion.setResponse(essay);
                    else{
                        editedQuestion.setResponse("");
                        editedQuestion.setAnswered(false);
                    }

                    if (charCounter != null)
                        charCounter.setText(String.valueOf(maxLength - s.toString().length()));
                }
            };
            essayInput.addTextChangedListener(essayWatcher);
        }
        /* Fill in the blanks and pulldown questions are split on the blank marker */
        else
        {
            // Blank-based types, and any type not handled above, show the question text inside the
            // option layout, so both text views are cleared.
            secQuesPart.setVisibility(View.VISIBLE);
            firstQuesPart.setText("");
            secQuesPart.setText("");
            optionsPanel.setVisibility(View.GONE);
            optionsPanel1.setVisibility(View.GONE);
            essayPanel.setVisibility(View.GONE);
            String txtQuestion = question.getText();
            firstQuesPart.setText("");
            secQuesPart.setText("");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 150, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionLayout.setVisibility(View.VISIBLE);
            // Split on "__" with limit -1 so trailing empty parts stay and each marker yields a
            // slot: "The __ is __." gives ["The ", " is ", "."]. Without a marker no widgets are
            // built.
            if(txtQuestion.contains("__"))
            {
                renderFillBlanks(txtQuestion.split("__", -1));
            }
        }

        // A stored latency at least one second past the limit gives a non-positive timer and the
        // question opens disabled; otherwise the timer's onFinish disables it when time runs out.
        if (assessment.getTimerLevel().equals("QUESTION") && !isReviewMode)
            if (timerMillis <= 0)
                setEnabledRecursive(false, questionScroll);// Disable student from further interaction with this question

        // Runs last so the buttons match the index and mode the caller has already set.
        updateNavigationButtons();
    }

    /**
     * Writes the recorded time for position pos as "latency"; nothing is written when no time was
     * recorded for that position.
     */
    private void putLatency(int pos, JSONObject quesObj)
    {
        if(questionLatencies.get(pos) !=null){
            try{
                quesObj.put("latency", questionLatencies.get((Integer)pos));
            }catch(JSONException 	e1)
            {
                e1.printStackTrace();
            }
        }
    }

    /* Renders a fill in the blanks or fill the following blank questions according to the question's data */
    private void renderFillBlanks(String [] questionComps)
    {
        // Adds text and input widgets alternately to the option layout and records each input's
        // child position in blankIndices, which saveAnswer uses to read fill-blank answers back.
        // For ["The ", " is ", "."] the children are text, blank, text, blank, text and
        // blankIndices is [1, 3].
        LinearLayout optionLayout = rootView.findViewById(R.id.lytOption);// The layout in which the fill blanks will be placed
        optionLayout.removeAllViewsInLayout();
        LinearLayout.LayoutParams editLP = new LinearLayout.LayoutParams( 150, LinearLayout.LayoutParams.WRAP_CONTENT);// Blank field's layout params
        int editIndex = -1;// Index of the last child added to optionLayout

        // Full width layout params
        LinearLayout.LayoutParams blankLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A null response or null blank results give an empty array. split with limit -1 keeps
        // empty entries so position i lines up with the i-th blank, e.g. "4,,9" gives ["4", "",
        // "9"].
        String[] numericInput = currentQuestion.getResponse() != null ? currentQuestion.getResponse().split(",", -1) : new String[0];
        String[] result = currentQuestion.getPartsResult() != null ? currentQuestion.getPartsResult().split(",", -1) : new String[0];
        blankIndices = new ArrayList<>();
        for(int i = 0 ; i < questionComps.length ; i++){

            // Empty parts, such as the one before a leading "__", add no text view.
            if(!questionComps[i].equals(""))
            {
                TextView blankText = new TextView(getContext());
                blankText.setLayoutParams(blankLP);
                blankText.setText(Html.fromHtml(questionComps[i]));
                blankText.setTextSize(20);
                optionLayout.addView(blankText);
                ++editIndex;
            }
            // A blank follows every part but the last; a lone part also gets one.
            if(i+1 <= questionComps.length-1 || questionComps.length == 1)
            {
                ++editIndex;
                blankIndices.add(editIndex);

                if(currentQuestionType != null && currentQuestionType.equals("FILL_IN_THE_BLANKS"))
                {
                    final EditText blankView = new EditText(getContext());
                    blankView.setLayoutParams(editLP);
                    blankView.setMaxLines(1);
                    blankView.setTextSize(20);
                    blankView.setText("");

                    if(isReviewMode){
                        // In review mode each input sits in a horizontal row with an optional
                        // right or wrong icon, so the child at a blank index is that row rather
                        // than the input; reading fill-blank answers by these indices expects the
                        // non-review layout.
                        LinearLayout scoreLayout = new LinearLayout(activity13);
                        scoreLayout.setLayoutParams(blankLP);
                        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
                        scoreLayout.addView(blankView);
                        blankView.setEnabled(false);
                        // Per-blank icons appear only when results are not given per question; a
                        // "c" or "i" at the blank's position in the parts result picks the icon,
                        // and a missing entry leaves the icon empty.
                        if(!assessment.isQuestionLevelResult()){
                            ImageView imageResult = new ImageView(getContext());
                            imageResult.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            try {
                                if(result[i].equals("c")){
                                    imageResult.setBackgroundResource(R.drawable.right_assesment);
                                }else if(result[i].equals("i")){
                                    imageResult.setBackgroundResource(R.drawable.wrong_assesment);
                                }
                            }catch (ArrayIndexOutOfBoundsException e1){
                                e1.printStackTrace();
                            }
                            scoreLayout.addView(imageResult);
                        }
                        optionLayout.addView(scoreLayout);
                    }else{
                        optionLayout.addView(blankView);
                    }

                    // Restores the blank's saved text from the comma-split response at the same
                    // position.
                    if(numericInput != null &&
                            !numericInput.equals("null") &&
                            numericInput.length>0 &&
                            i < numericInput.length &&
                            numericInput[i] != null &&
                            !numericInput[i].equals("null") )
                    {
                        blankView.setText(numericInput[i]);
                    }


                    blankView.setTag(currentQuestion);
                    // The watchers mark the question answered while typing and store only this
                    // blank's text as the response; saveAnswer later replaces it with all blanks
                    // joined by commas.
                    blankView.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count){
                            if(count > 0)
                                currentQuestion.setAnswered(true);
                            else
                                currentQuestion.setAnswered(false);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

                        @Override
                        public void afterTextChanged(Editable s) {
                            String selectedOption = blankView.getText().toString();
                            if(!selectedOption.trim().equals(""))
                                currentQuestion.setResponse(selectedOption);
                        }
                    });
                }else if(currentQuestionType != null && currentQuestionType.equals("NUMERIC_FILL_IN_THE_BLANKS")){
                        final EditText blankView = new EditText(activity13);

                    blankView.setLayoutParams(editLP);
                    // Numeric blanks accept digits and a decimal point; no sign flag is set.
                    blankView.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    blankView.setText("");

                    if(isReviewMode){
                        LinearLayout scoreLayout = new LinearLayout(activity13);
                        scoreLayout.setLayoutParams(blankLP);
                        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
                        scoreLayout.addView(blankView);
                        blankView.setEnabled(false);
                        if(!assessment.isQuestionLevelResult()){
                            ImageView imageResult = new ImageView(activity13);
                            imageResult.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            try {
                                if(result[i].equals("c")){
                                    imageResult.setBackgroundResource(R.drawable.right_assesment);
                                }else if(result[i].equals("i")){
                                    imageResult.setBackgroundResource(R.drawable.wrong_assesment);
                                }
                                // Here the icon is added inside the try, so a missing result entry
                                // adds no icon view.
                                scoreLayout.addView(imageResult);
                            }catch (ArrayIndexOutOfBoundsException e1){
                                e1.printStackTrace();
                            }
                        }
                        optionLayout.addView(scoreLayout);
                    }else{
                        optionLayout.addView(blankView);
                    }

                    if(numericInput != null &&
                            !numericInput.equals("null") &&
                            numericInput.length>0 &&
                            i < numericInput.length &&
                            numericInput[i] != null &&
                            !numericInput[i].equals("null") )
                    {
                        blankView.setText(numericInput[i]);
                    }

                    blankView.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count)
                        {
                            if(count > 0)
                                currentQuestion.setAnswered(true);
                            else
                                currentQuestion.setAnswered(false);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

                        @Override
                        public void afterTextChanged(Editable s) {
                            String selectedOption = blankView.getText().toString();
                            if(!selectedOption.trim().equals(""))
                                currentQuestion.setResponse(selectedOption);
                        }
                    });
                }
                else if (currentQuestionType != null && currentQuestionType.equals("PULLDOWN")){
                    // Each pulldown lists the choices whose group equals the blank's position plus
                    // one, after a null placeholder at position 0, so the second blank lists group
                    // 2.
                    List<PageInfo> customDropDownOptions = new ArrayList<PageInfo>();
                    final Spinner dropdown = new Spinner(activity13);
                    dropdown.setLayoutParams(wrapContent);
                    dropdown.setMinimumWidth((int) UnitConverter.toPixels(100));
                    dropdown.setPadding(0,0,40,0);
                    dropdown.setBackgroundResource(R.drawable.spinner_drop_down_arrow);
                    dropdown.setPrompt(AppResources.get().getString(R.string.res_selectwithdots));

                    customDropDownOptions.add(0, null);
                    for(int j=0; j<currentOptions.size(); j++){
                        if(currentOptions.get(j).getChoiceGroup() == (i+1)){
                            customDropDownOptions.add(currentOptions.get(j));
                        }
                    }

                    final CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter (getContext(), R.layout.custom_spinner, customDropDownOptions, currentQuestion);
                    dropdown.setAdapter(dataAdapter);

                    dropdown.setTag(currentQuestion);
                    dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Rebuilds the whole comma-joined response of option indexes. If the
                            // saved response already has one part per pulldown, only this option's
                            // slot changes: with three pulldowns, "2,,1" and index 4 in group 2
                            // give "2,4,1". Otherwise a fresh key holds just this slot, ",4,".
                            // Picking the placeholder sets an empty response.
                            PageInfo selectedOption = (PageInfo) parent.getItemAtPosition(position);
                            String key = "";
                            if(selectedOption != null) {
                                // Stored for getSelectedOption.
                                AssessmentFragment.this.selectedOption = selectedOption;
                                String[] selectedOptions = currentQuestion.getResponse().split(",", -1);
                                String[] keys = new String[dropdownOptions.size()];

                                for(int i  = 0; i < dropdownOptions.size(); ++i)
                                {
                                    if (selectedOptions == null || selectedOptions.length <= 0 || selectedOptions.length != dropdownOptions.size())
                                    {
                                        if((i+1) == selectedOption.getChoiceGroup())
                                            keys[i] = selectedOption.getIndex() + "";
                                        else
                                            keys[i] = "";
                                    }
                                    else if((i+1) == selectedOption.getChoiceGroup())
                                        selectedOptions[i] = selectedOption.getIndex() + "";
                                }

                                if (selectedOptions.length == dropdownOptions.size())
                                {
                                    for(int i  = 0; i < selectedOptions.length; ++i)
                                    {
                                        if (selectedOptions.length - 1== i)
                                            key = key + selectedOptions[i];
                                        else
                                            key = key + selectedOptions[i] + ",";
                                    }
                                }
                                else
                                {
                                    for(int i  = 0; i < keys.length; ++i)
                                    {
                                        if(keys.length - 1 == i)// If this is the last key in the loop, don't add a comma after it
                                            key = key + keys[i];
                                        else
                                            key = key + keys[i] + ",";
                                    }
                                }

                                currentQuestion.setResponse(key);
                                currentQuestion.setAnswered(true);
                            }
                            else {
                                currentQuestion.setResponse(key);
                                currentQuestion.setAnswered(false);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent){}
                    });

                    if(isReviewMode){
                        LinearLayout scoreLayout = new LinearLayout(activity13 );
                        scoreLayout.setLayoutParams(blankLP);
                        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
                        scoreLayout.addView(dropdown);
                        dropdown.setEnabled(false);
                        if(!assessment.isQuestionLevelResult()){
                            ImageView imageResult = new ImageView(activity13);
                            imageResult.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            try {
                                if(result[i].equals("c")){
                                    imageResult.setBackgroundResource(R.drawable.right_assesment);
                                }else if(result[i].equals("i")){
                                    imageResult.setBackgroundResource(R.drawable.wrong_assesment);
                                }
                                scoreLayout.addView(imageResult);
                            }catch (ArrayIndexOutOfBoundsException e1){
                                e1.printStackTrace();
                            }
                        }
                        optionLayout.addView(scoreLayout);
                    }else{
                        optionLayout.addView(dropdown);
                    }

                    // Records this blank's option list in dropdownOptions and preselects the saved
                    // choice; the +1 skips the placeholder, so a response of "2,,1" on the first
                    // pulldown selects the option whose index is 2.
                    if(numericInput != null && !numericInput.equals("null") && !numericInput.equals(""))
                    {
                        List<PageInfo> currentOptions = new ArrayList<>();
                        for(int j = 0; j < this.currentOptions.size(); j++)
                            if(this.currentOptions.get(j).getChoiceGroup() == (i + 1))
                                currentOptions.add(this.currentOptions.get(j));
                        dropdownOptions.add(currentOptions);

                        for(int j = 0; j < currentOptions.size(); ++j)
                        {
                            PageInfo option = currentOptions.get(j);
                            if( i < numericInput.length && numericInput[i] != null && !numericInput[i].equals("null") && !numericInput[i].equals("") && Integer.valueOf(numericInput[i]) == option.getIndex())
                            {
                                dropdown.setSelection(j + 1);
                                dataAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /* Displays a media file using a WebView */
    private void loadMediaFile(File file)
    {
        if (mediaWebView == null) return;
        mediaWebView.setTag("file://" + file.getPath());
        mediaWebView.loadUrl("file://" + file.getPath());
        mediaWebView.setVisibility(View.VISIBLE);
        ((LinearLayout)mediaWebView.getParent()).getChildAt(0).setVisibility(View.GONE);
    }

    /* A Listener for when a user clicks on the button to download or launch a downloaded media file */
    private class MediaButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View pView)
        {
            try
            {
                // The tag holds the key and then a url or path; state 0 starts a download in
                // "download" mode and marks 1, state 2 opens the saved file, and state 1 ignores
                // the tap while the download runs. Any exception, such as a key with no state, is
                // printed and the tap does nothing.
                String[] params = (String[])pView.getTag();
                int downloadState = downloadStates.get(params[0]);
                switch (downloadState)
                {
                    case 0:
                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), AppResources.get().getString(R.string.res_downloadingFile), Snackbar.LENGTH_LONG);
                        SnackbarTheme.styleInfo(snackbar);
                        snackbar.show();
                        pView.setBackgroundResource(R.drawable.download);
                        downloadProgress.setProgress(0);
                        downloadProgress.setVisibility(View.VISIBLE);
                        progressText.setText(String.format(AppResources.get().getString(R.string.downloadProgress), "0"));
                        progressText.setVisibility(View.VISIBLE);
                        MediaDownloadTask task = new MediaDownloadTask();
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params[0], params[1], "download");
                        downloadStates.put(params[0], 1);
                        break;
                    case 2:
                        openMediaFile(params[1]);
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /* Counts the number of unanswered questions
    @param questions  a list of questions that the count will be calculated for their values
    @return the number of unanswered questions */
    private int countUnanswered(List<CourseDetails> questions)
    {
        // Starts from the full count and subtracts each question with a non-blank response: 10
        // questions with 7 answered give 3, and an empty list gives 0.
        int count = questions.size();
        int unanswered = count;

        for (int i = 0; i < count; ++i)
        {
            CourseDetails question = questions.get(i);
            if (question.getResponse() != null && !question.getResponse().equals("null") && !question.getResponse().trim().equals(""))
                --unanswered;
        }

        return unanswered;
    }
}
