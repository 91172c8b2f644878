/*
 * Launches an evaluation for the subscription, context and registration ids passed as arguments,
 * then routes the result back to the fragment that started it. In onActivityCreated, mode 333
 * starts a lesson through ContentLaunchTask and mode 334 posts a tracking key. Replies reach
 * handleMessage by message.arg1. Reply 8 carries the ReviewTask, which is checked by
 * validateEvaluation and opens either ProctorLoginFragment or AssessmentFragment.
 * ProctorLoginFragment answers through onActivityResult with code 1, which sends an
 * ExamAuthRequest whose reply 9 opens the report, or code 2, which syncs and finishes the exit.
 * Reply 24 and a failed validation pop back to the screen chosen by evalMode and hand regId to the
 * target fragment.
 */
package evaluation.proctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.content.download.ContentLaunchTask;
import app.content.download.PlayerSession;
import assessment.player.AssessmentFragment;
import app.learning.status.LearningStatus;
import app.command.BooleanCommand;
import app.command.ExamLaunchParser;
import app.api.request.ExamAuthRequest;
import app.api.request.SurveyAttemptRequest;
import app.ui.fragment.BaseFragment;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.ReviewTask;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class EvaluationFragment extends BaseFragment{

    private String tag = "EvaluationFragment";

    /**
     * Set in onActivityCreated; showReport and validateEvaluation use its support fragment
     * manager, so they must not run before that point.
     */
    private AppCompatActivity activity12;

    /**
     * Cached so that recreating the view, for example after returning from the back stack, reuses
     * the first inflated layout.
     */
    private View rootView;

    private String subscriptionId, contextId, regId;

    /**
     * 333 or 334 picks both the launch path and the back-stack name used by replies 24 and 8; any
     * other value starts nothing and pops to an empty name.
     */
    private short evalMode;

    /**
     * Built in onActivityCreated; submitTrackingKey and validateEvaluation read it, so they depend
     * on that call having run.
     */
    private CourseItem evalSession;

    /**
     * Set in onPause, so a later onActivityCreated, such as on return from the back stack, does
     * not launch the evaluation again.
     */
    private boolean stopped;

    /**
     * Filled by reply 8; showReport and both onActivityResult codes read it, so they expect that
     * reply to have arrived first.
     */
    private ReviewTask evaluation;

    /**
     * Shows the syncing progress, clears the player in PlayerSession, and starts a session sync on
     * a fresh ContentLaunchTask. It is used only on the exit path, code 2.
     */
    private void forceLandscapeIfNeeded() {
        DebugLog.logLong(tag, "RESPONSE::Exit and Sync Called");
        activity.showProgress(AppResources.getResources().getString(R.string.res_syncing));
        PlayerSession.getInstance().setPlayer(null);
        new ContentLaunchTask(this).syncSession(false);
    }

    /**
     * Passes this fragment's own target and request code to the report, so results skip this
     * fragment and go straight to whoever launched it.
     */
    private void showReport() {
        AssessmentFragment assessmentFragment = AssessmentFragment.newInstance(evaluation.toString(), regId, evalMode);
        assessmentFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
        FragmentUtilsKt.replaceInContainerWithBackStack(activity12.getSupportFragmentManager(), assessmentFragment);
    }

    /**
     * The argument keys are read back in onCreate.
     */
    public static EvaluationFragment newInstance(String subscriptionId, String contextId, String regId, short evalMode) {
        Bundle args = new Bundle();
        args.putString("SUBS_ID", subscriptionId);
        args.putString("CONTEXT_ID", contextId);
        args.putString("REG_ID", regId);
        args.putShort("EVAL_MODE", evalMode);
        EvaluationFragment fragment = new EvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends only for content formats 12 and 13; any other format posts nothing and the flow waits
     * on no reply. The JSON is built by concatenation, so contextId "c1" and subscriptionId "s1"
     * give ..."contextId":"c1","subscriptionId":"s1"}. The reply is parsed by ExamLaunchParser.
     */
    private void submitTrackingKey() {
        ContentInfo contentInfo  = evalSession.getContentInfo();

        int contentFormat = contentInfo.getContentFormat();
        if (contentFormat == 12 || contentFormat == 13) {
            String entryKey =
                    "{\"@type\":\"com.saba.assessment.tracking.TrackingKey\",\"contextId\":\""+
                            evalSession.getContentContextId()+"\",\"subscriptionId\":\""+evalSession.getSubscriptionId()+"\"}";
            new SurveyAttemptRequest(entryKey, new ExamLaunchParser(this), "POST", false);
        }
    }

    /**
     * Codes come from ProctorLoginFragment, and only RESULT_OK is acted on. Code 1 authenticates
     * with the ids from evaluation, and its Boolean answer returns as reply 9. Code 2 starts the
     * sync before finishExit on a second ContentLaunchTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                    new ExamAuthRequest(evaluation.getContextId(), evaluation.getSubscriptionId(), new BooleanCommand(this));
                    break;
                case 2: {
                    activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                    ContentLaunchTask launchTask = new ContentLaunchTask(this);
                    forceLandscapeIfNeeded();
                    launchTask.finishExit(evaluation.getSubscriptionId(), evaluation.getContextId(),
                            regId, Boolean.valueOf(true));
                } break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopped = true;
    }

    /**
     * The launch happens only on the first creation while not stopped. evalSession is built here
     * from the argument ids before either path reads it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(activity instanceof  SPCActivity){
            SPCActivity spcActivity = (SPCActivity)activity;
            spcActivity.getLocale();
        }
        activity12 = (AppCompatActivity) getActivity();
        if(!stopped) {
            evalSession = new CourseItem(subscriptionId, contextId, 13);
            if(evalMode == 333) {
                activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
                AnalyticsUtil.INSTANCE.trackModuleWithContent("syslv000000000003816", String.valueOf(evalSession.getContentInfo().getContentFormat()));
                new ContentLaunchTask(this).startLesson(evalSession);
            } else if(evalMode == 334) {
                submitTrackingKey();
            }
        }
    }

    /**
     * Without arguments, the ids stay null and evalMode stays 0, so onActivityCreated launches
     * nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            subscriptionId = bundle.getString("SUBS_ID");
            contextId = bundle.getString("CONTEXT_ID");
            evalMode = bundle.getShort("EVAL_MODE");
            regId = bundle.getString("REG_ID");
        }
    }

    /**
     * The base class gets the message first, and nothing is done once detached; every case ends
     * with return false.
     */
    @Override
    public boolean handleMessage(Message message) {

        if(super.handleMessage(message)) {
            return true;
        }

        if(getActivity() == null){
            return false;
        }

        String fromFragment = "";

        switch(message.arg1) {
            // On true, one back-stack entry is popped before the report opens.
            // ProctorLoginFragment does not pop itself for code 1, so that entry is the login
            // screen. On false, an authentication failure dialog is shown.
            case 9:
                boolean result = (Boolean) message.obj;
                activity.dismissProgress();
                if (result) {
                    FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                    showReport();
                } else {
                    activity.showMessageDialog(AppResources.getResources().getString(R.string.res_proctorAuthFailed));
                }
                break;

            // Both replies lead to the tracking key post, which runs only for content formats 12
            // and 13.
            case 27:
            case 110:
            {
                activity.dismissProgress();
                submitTrackingKey();
            }
            break;
            // Orientation follows the configured portrait flag. The pop target is "CONTENT" for
            // 334 and "EVALUATIONS" for 333, and stays empty for any other mode.
            case 24:
                activity.dismissProgress();
                if(getActivity() != null) {
                    LearningStatus.sendRefreshBroadcast(getActivity(), regId, true, true);
                }

                if(AppshellConfiguration.getInstance().isPortrait()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                if(evalMode == 334) {
                    fromFragment = "CONTENT";
                } else if(evalMode == 333) {
                    fromFragment = "EVALUATIONS";
                }
                if (getActivity() != null) {
                    FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), fromFragment, 1);
                    // The bars hidden in onActivityCreated show again on the launching screen.
                    resetActivityLoader();
                    if (getTargetFragment() != null) {
                        Intent data = new Intent();
                        data.putExtra("105", regId);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    }
                }
                break;

            // Validation failure pops back exactly as reply 24 does and still reports RESULT_OK
            // with regId; on success validateEvaluation has already opened the next screen.
            case 8:
                activity.dismissProgress();

                evaluation = (ReviewTask)message.obj;

                if (!validateEvaluation(evaluation)) {
                    if(getActivity() != null) {
                        if (evalMode == 334) {
                            fromFragment = "CONTENT";
                        } else if (evalMode == 333) {
                            fromFragment = "EVALUATIONS";
                        }
                        FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), fromFragment, 1);
                        resetActivityLoader();
                        if (getTargetFragment() != null) {
                            Intent data = new Intent();
                            data.putExtra("105", regId);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                        }
                    }
                }
                break;

            case 26:
                activity.dismissProgress();
                showAlertMessage(AppResources.getResources().getString(R.string.res_error));
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.eval, container, false);
        }
        return rootView;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Every step summary must be null or one of the listed names; the literal text "null" is
     * accepted too. The first step that fails stops the check with the unsupported-type message,
     * titled as survey or test. An empty step list passes the loop and then fails. Proctored
     * evaluations open the login screen only when evalSession has no PIN, and in either case
     * return true.
     */
    private boolean validateEvaluation(ReviewTask evaluation) {
        ArrayList<String> typesList = new ArrayList<String>();
        typesList.add("YES_NO");
        typesList.add("TRUE_FALSE");
        typesList.add("MULTIPLE_CHOICE");
        typesList.add("FILL_IN_THE_BLANKS");
        typesList.add("NUMERIC_FILL_IN_THE_BLANKS");
        typesList.add("ENCOUNTERED_UNKNOW_QUESTION_TYPE");
        typesList.add("ALL_THAT_APPLY");
        typesList.add("PULLDOWN");
        typesList.add("ESSAY");
        typesList.add("LIKERT");
        typesList.add("null");

        String title = AppResources.getResources().getString(R.string.test);
        if(evaluation.getType().equals("SURVEY")) {
            title = AppResources.getResources().getString(R.string.survey);
        }
        String message = String.format(AppResources.getResources().getString(R.string.res_unsupportedType), title);
        List<CourseDetails> details = evaluation.getSteps();
        for(int i = 0; i < details.size(); i++) {
            CourseDetails courseDetails = details.get(i);
            if (courseDetails.getSummary() != null && !typesList.contains(courseDetails.getSummary())){
                activity.showMessageDialog(message);
                return false;
            }
        }
        if (evaluation.getSteps().size() == 0) {
            activity.showMessageDialog(getString(R.string.res_someProbOccurred));
            return false;
        }
        if (evaluation.isProctored()) {
            AppshellConfiguration.getInstance().setSkipProctor(false);
            if (!evalSession.getHasPin()) {
                ProctorLoginFragment fragment = ProctorLoginFragment.newInstance(evaluation.getAssessName());
                fragment.setTargetFragment(this, 0);
                FragmentUtilsKt.replaceInContainerWithBackStack(activity12.getSupportFragmentManager(), fragment);
            }
        } else {
            AppshellConfiguration.getInstance().setProctorLogin(false);
            showReport();
        }
        return true;
    }
}
