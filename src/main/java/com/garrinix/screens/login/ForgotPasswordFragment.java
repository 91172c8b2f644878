/*
 * Runs the forgot-password screen in two modes, chosen in onCreate by whether the fragment has
 * arguments. With arguments, saved questions arrive as JSON and are shown as spinner and answer
 * pairs, so the user can pick questions, answer them and set a new password. Without arguments,
 * the fragment asks the server for password settings and waits for the user to enter a username.
 * Server replies come back through handleMessage, which switches on msg.arg1 on the UI thread and
 * updates fields shared with the submit listener, such as securityQuestions, answers and
 * hasSecretQuestions. Back presses first leave the question view and only then leave the screen.
 */
package com.garrinix.screens.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.garrinix.spc.model.SecurityQuestion;
import com.garrinix.spc.model.SecurityQuestionSet;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.request.PasswordRequest;
import com.garrinix.spc.request.ResetPasswordRequest;
import com.garrinix.spc.request.SecretQuestionsRequest;
import com.garrinix.spc.response.PasswordResetParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SnackbarColors;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment {
    private static final String TAG5 = ForgotPasswordFragment.class
            .getSimpleName();
    private String username;
    /**
     * Created in onCreate and bound to this fragment; used both for the settings request and for
     * every changePassword call.
     */
    private PasswordRequest presenter;
    /**
     * Set once questions come from a case 118 reply or from the arguments. Cleared by a back press
     * or by a null question reply. It decides whether a submit fetches questions first, and which
     * success text case 169 shows.
     */
    private boolean hasSecretQuestions;
    private TextInputLayout usernameLayout;
    /**
     * Comes from the settings JSON or from the count of the saved set. showSpinnerQuestions builds
     * this many pairs and calls questions.get(i) for each index, so the list needs at least this
     * many items.
     */
    private int noOfSecurityQuestions;
    private SecurityQuestionSet securityQuestions;
    /**
     * Maps each answer field's tag, which is the question's getState value, to the entered text.
     * It is created in case 118 or lazily on submit.
     */
    private HashMap<String, String> answers;
    /**
     * Holds the question texts picked in the spinners during the saved-question flow, so that
     * duplicate picks can be rejected.
     */
    private ArrayList<String> selectedQuestions;
    private View rootView;
    private boolean useOnlyUsername;
    private boolean securityQuestionMandatory;
    /**
     * Read from the settings. When it is true together with securityQuestionMandatory, the
     * new-password fields are validated on submit and the button reads change password.
     */
    private boolean onScreenPasswordChanged;
    /**
     * True only when arguments were passed to the fragment. It switches the screen into the flow
     * where questions are chosen and saved.
     */
    private boolean hasSavedQuestions;
    /**
     * Set on a submit with a non-empty username, so the next back press returns to username entry
     * instead of leaving the screen.
     */
    private boolean showingSecretQuestions;
    /**
     * Written only when validateNewPassword succeeds. Case 170 stores it in secure preferences.
     */
    private String newPassword;
    private Button actionButton;
    /**
     * Set by case 169 when the back stack cannot be popped because state is already saved;
     * onResume then does the pop.
     */
    private boolean pendingLogout = false;
    private Snackbar snackbar;
    /**
     * Creates the fragment with no arguments, so it starts in the settings-loading flow.
     */
    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    /**
     * Runs after the password settings are loaded. The hint says username only when
     * useOnlyUsername is set; otherwise it says username or email. The button offers change
     * password only when both on-screen change and mandatory questions are on; otherwise it offers
     * email password.
     */
    private void updateButtonLabels() {
        if (this.useOnlyUsername)
            this.usernameLayout.setHint(getResources().getString(R.string.res_username));
        else
            this.usernameLayout.setHint(getResources().getString(R.string.res_UsernameOrEmail));
        if (this.onScreenPasswordChanged && this.securityQuestionMandatory)
            this.actionButton.setText(getResources().getString(R.string.res_changePassword));
        else
            this.actionButton.setText(getResources().getString(R.string.res_emailPassword));
    }

    /**
     * Checks in this order: new password empty, confirm password empty, then whether the two
     * match. Only a match stores newPassword, clears both errors and returns true. For example,
     * "abc" and "abd" fail the match, focus the new-password field, show a mismatch snackbar and
     * return false.
     */
    private boolean validateNewPassword() {
        TextInputLayout textInputLayout1 = (TextInputLayout) this.rootView.findViewById(R.id.edtNewPasswordWrapper);
        EditText editText1 = textInputLayout1.getEditText();
        TextInputLayout textInputLayout = (TextInputLayout) this.rootView.findViewById(R.id.edtConfirmPasswordWrapper);
        EditText editText2 = textInputLayout.getEditText();
        if (editText1.getText().toString().equals("")) {
            textInputLayout1.setError(getResources().getString(R.string.res_passwordCantEmpty));
            editText1.requestFocus();
        } else if (editText2.getText().toString().equals("")) {
            textInputLayout1.setError(null);
            textInputLayout.setError(getResources().getString(R.string.res_passwordCantEmpty));
            editText2.requestFocus();
        } else if (editText1.getText().toString().equals(editText2.getText().toString())) {
            textInputLayout1.setError(null);
            textInputLayout.setError(null);
            this.newPassword = editText1.getText().toString();
            return true;
        } else {
            editText1.requestFocus();
            showErrorSnackbar(Snackbar.LENGTH_LONG, getResources().getString(R.string.res_passwordNotmatch), null);
        }
        return false;
    }

    /**
     * Handles submit in three ways. A non-empty username either fetches questions or sends answers
     * through changePassword. An empty username in the saved-question flow sends a
     * ResetPasswordRequest. Otherwise an error is set on the username field.
     */
    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Blocks taps for one second so a double tap does not send two requests.
            disableClickTemporarily(v);
            if (!ForgotPasswordFragment.this.usernameLayout.getEditText().getText().toString()
                    .equals("")) {

                ForgotPasswordFragment.this.showingSecretQuestions = true;
                ForgotPasswordFragment.this.username = ForgotPasswordFragment.this.usernameLayout
                        .getEditText().getText().toString();
                ForgotPasswordFragment.this.usernameLayout.setError(null);
                // On the first submit with mandatory questions, the questions are requested. After
                // case 118 sets hasSecretQuestions, the next submit takes the else branch and
                // sends the answers.
                if (ForgotPasswordFragment.this.securityQuestionMandatory && !ForgotPasswordFragment.this.hasSecretQuestions) {
                    ForgotPasswordFragment.this.activity.showProgress(ForgotPasswordFragment.this.getResources()
                            .getString(R.string.res_loading));
                    // Built from the typed username and a parser bound to this fragment; the
                    // object is not kept.
                    new SecretQuestionsRequest(ForgotPasswordFragment.this.usernameLayout.getEditText().getText()
                            .toString(), new PasswordResetParser(ForgotPasswordFragment.this));
                } else {
                    // The new password is checked only when the user changes it on screen.
                    if (ForgotPasswordFragment.this.onScreenPasswordChanged && ForgotPasswordFragment.this.securityQuestionMandatory) {
                        if (!ForgotPasswordFragment.this.validateNewPassword())
                            return;
                    }
                    LinearLayout lin = (LinearLayout) ForgotPasswordFragment.this.rootView.findViewById(R.id.lytOnlyQuestion);
                    // If no question set is held, changePassword is sent at once without checking
                    // answers.
                    if (ForgotPasswordFragment.this.securityQuestions != null) {
                        // Walks the answer fields made by showSecurityQuestions and skips their
                        // text labels. It stops at the first empty answer, focusing it and showing
                        // a snackbar.
                        for (int child = 0; child < lin.getChildCount(); child++) {
                            if (lin.getChildAt(child) instanceof EditText) {
                                EditText answer = (EditText) lin.getChildAt(child);
                                if (answer.getText().toString().equals("")) {
                                    answer.requestFocus();
                                    ForgotPasswordFragment.this.showErrorSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources()
                                            .getString(R.string.res_questionsNotAnswered), null);
                                    return;
                                }
                                if (ForgotPasswordFragment.this.answers == null)
                                    ForgotPasswordFragment.this.answers = new HashMap<>(ForgotPasswordFragment.this.securityQuestions.getCount());
                                ForgotPasswordFragment.this.answers.put(answer.getTag().toString(), answer.getText().toString());
                            }
                        }
                        ForgotPasswordFragment.this.activity.showProgress(ForgotPasswordFragment.this.getResources()
                                .getString(R.string.res_loading));
                        ForgotPasswordFragment.this.presenter.changePassword(false, ForgotPasswordFragment.this.securityQuestions, ForgotPasswordFragment.this.onScreenPasswordChanged, ForgotPasswordFragment.this.username, ForgotPasswordFragment.this.newPassword, ForgotPasswordFragment.this.answers);
                    } else {
                        // Unlike the branch above, no progress indicator is shown before this
                        // request.
                        ForgotPasswordFragment.this.presenter.changePassword(false, ForgotPasswordFragment.this.securityQuestions, ForgotPasswordFragment.this.onScreenPasswordChanged, ForgotPasswordFragment.this.username, ForgotPasswordFragment.this.newPassword, ForgotPasswordFragment.this.answers);
                    }

                }
            } else if (ForgotPasswordFragment.this.hasSavedQuestions) {
                // This flow is reached with an empty username because onViewCreated clears and
                // hides that field when questions are saved. The password is checked first.
                if (!ForgotPasswordFragment.this.validateNewPassword())
                    return;
                LinearLayout lin = (LinearLayout) ForgotPasswordFragment.this.rootView.findViewById(R.id.lytOnlyQuestion);
                // The list is rebuilt on each submit, so picks from a rejected attempt do not
                // count as duplicates.
                ForgotPasswordFragment.this.selectedQuestions = new ArrayList<>();
                int child = 0;
                while (true) {
                    if (child >= lin.getChildCount())
                        break;
                    // Children alternate spinner, then answer field, in the order
                    // showSpinnerQuestions adds them. If two spinners show the same question, the
                    // second one triggers the duplicate error before any request is sent.
                    if (lin.getChildAt(child) instanceof Spinner) {
                        Spinner spinner = (Spinner) lin.getChildAt(child);
                        if (ForgotPasswordFragment.this.selectedQuestions.contains((String) spinner.getSelectedItem())) {
                            ForgotPasswordFragment.this.showErrorSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources()
                                    .getString(R.string.res_secretQuestionsDuplicate), null);
                            return;
                        }
                        ForgotPasswordFragment.this.selectedQuestions.add((String) spinner.getSelectedItem());
                    } else if (lin.getChildAt(child) instanceof EditText) {
                        EditText answerOnly = (EditText) lin.getChildAt(child);
                        if (answerOnly.getText().toString().equals("")) {
                            answerOnly.requestFocus();
                            ForgotPasswordFragment.this.showErrorSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources()
                                    .getString(R.string.res_questionsNotAnswered), null);
                            return;
                        }
                        if (ForgotPasswordFragment.this.answers == null)
                            ForgotPasswordFragment.this.answers = new HashMap<>(ForgotPasswordFragment.this.securityQuestions.getCount());
                        // The key is the tag of the i-th saved question, set when the field was
                        // built, not the question now picked in the spinner beside it.
                        ForgotPasswordFragment.this.answers.put(answerOnly.getTag().toString(), answerOnly.getText().toString());
                    }
                    child++;
                }
                ForgotPasswordFragment.this.activity.showProgress(ForgotPasswordFragment.this.getResources().getString(R.string.res_loading));
                // Sends the new password, the picked question texts and the answers together with
                // the saved set.
                new ResetPasswordRequest(ForgotPasswordFragment.this, ForgotPasswordFragment.this.securityQuestions, ForgotPasswordFragment.this.newPassword, ForgotPasswordFragment.this.selectedQuestions, ForgotPasswordFragment.this.answers);
            } else if (ForgotPasswordFragment.this.useOnlyUsername) {
                // An empty username outside the saved-question flow only sets an error; the hint
                // wording decides which message is used.
                ForgotPasswordFragment.this.usernameLayout.setError(ForgotPasswordFragment.this.getResources().getString(R.string.res_userNameReq));
            } else {
                ForgotPasswordFragment.this.usernameLayout.setError(ForgotPasswordFragment.this.getResources().getString(R.string.res_userNameOREmailReq));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logLong(TAG5, "onDestroy");
        // Drops the view reference here as well as in onDestroyView.
        this.rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView belongs to the destroyed view; later findViewById calls need the new one set in
        // onCreateView.
        this.rootView = null;
        DebugLog.logLong(TAG5, "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set by case 169 once state is saved; resuming makes it safe to pop the back
        // stack.
        if (this.pendingLogout) {
            this.pendingLogout = false;
            FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.logLong(TAG5, "onStop");
    }

    /**
     * The base class gets the first chance to handle the message. If the activity is gone or
     * finishing, nothing happens. Otherwise the work is posted to the UI thread and false is
     * returned at once. msg.arg1 picks the reply kind and msg.obj carries its payload.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        if (super.handleMessage(msg))
            return true;
        if (getActivity() == null || getActivity().isFinishing())
            return false;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String response;
                // arg1 identifies which request the response belongs to
                switch (msg.arg1) {
                    // An error reply: msg.obj is the raw response body shown to the user.
                    case 1:
                        String str;
                        ForgotPasswordFragment.this.activity.hideProgressDialog();
                        String errorBody = (String) msg.obj;
                        // For what 171, the OK button also clears showingSecretQuestions and calls
                        // handleBackPressed. With the flag already false, that clears the stored
                        // certificate and password and passes to the base back handling.
                        if (msg.what == 171)
                            ForgotPasswordFragment.this.alertDialog.setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    ForgotPasswordFragment.this.getResources().getString(R.string.res_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int param1Int) {
                                            dialog.dismiss();
                                            ForgotPasswordFragment.this.showingSecretQuestions = false;
                                            ForgotPasswordFragment.this.handleBackPressed();
                                            FragmentUtilsKt.hasPendingTransactions(ForgotPasswordFragment.this.getActivity().getSupportFragmentManager());
                                        }
                                    });
                        try {
                            // A body such as {"errorMessage":"X"} shows X. A body that is not JSON
                            // throws, falls through and is shown as it is.
                            str = new JSONObject(errorBody).getString("errorMessage");
                            ForgotPasswordFragment.this.showAlertDialog(str, null);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ForgotPasswordFragment.this.showAlertDialog(errorBody, null);
                        return;
                    // A SecurityQuestionSet reply. If it is non-null, the questions are stored and
                    // shown and the form is moved up. If it is null, the code falls back to the
                    // email path below.
                    case 118:
                        ForgotPasswordFragment.this.activity.hideProgressDialog();
                        if (msg.obj != null) {
                            ForgotPasswordFragment.this.securityQuestions = (SecurityQuestionSet) msg.obj;
                            // A fresh map, so answers from any earlier question set are dropped.
                            ForgotPasswordFragment.this.answers = new HashMap<>(ForgotPasswordFragment.this.securityQuestions.getCount());
                            ForgotPasswordFragment.this.hasSecretQuestions = true;
                            ForgotPasswordFragment.this.showSecurityQuestions(ForgotPasswordFragment.this.securityQuestions.getItems());
                            // On a tablet where the vertical setting is unset or "center", the
                            // form moves to the top and keeps the horizontal setting, which
                            // defaults to "center".
                            if (!AppshellConfiguration.getInstance().isPhone() && (
                                    AppPreferences.getInstance().getString("vertical") == null || AppPreferences.getInstance().getString("vertical").equals("center"))) {
                                String response2;
                                if (AppPreferences.getInstance().getString("horizontal") != null) {
                                    response2 = AppPreferences.getInstance().getString("horizontal");
                                } else {
                                    response2 = "center";
                                }
                                ((LoginActivity) ForgotPasswordFragment.this.getActivity()).setFormPosition(response2, "top");
                                return;
                            }
                            if (!AppshellConfiguration.getInstance().isPhone())
                                return;
                            response = "center";
                            // On a phone, the form moves to the top only when verticalPhone is
                            // unset or "center".
                            if (AppPreferences.getInstance().getString("verticalPhone")== null || AppPreferences.getInstance().getString("verticalPhone").equals(response)) {
                                ((LoginActivity) ForgotPasswordFragment.this.getActivity()).setPhoneFormPosition("top");
                            }
                            return;
                        } else {
                            DebugLog.logLong(ForgotPasswordFragment.TAG5, "Secret question not set, need to fall back to email password");
                        }
                        // With no questions, changePassword is sent with whatever set and answers
                        // are held now.
                        ForgotPasswordFragment.this.hasSecretQuestions = false;
                        ForgotPasswordFragment.this.presenter.changePassword(false, ForgotPasswordFragment.this.securityQuestions, ForgotPasswordFragment.this.onScreenPasswordChanged, ForgotPasswordFragment.this.username, ForgotPasswordFragment.this.newPassword, ForgotPasswordFragment.this.answers);
                        return;
                    case 168:
                        return;
                    // Success. The message depends on the flags: on-screen change with questions
                    // gives changed on screen; questions without on-screen change gives password
                    // emailed; no questions gives the plain email text.
                    case 169:
                        ForgotPasswordFragment.this.activity.hideProgressDialog();
                        if (ForgotPasswordFragment.this.onScreenPasswordChanged && ForgotPasswordFragment.this.hasSecretQuestions) {
                            ForgotPasswordFragment.this.showSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources().getString(R.string.res_passwordChangedOnScreen), null);
                        } else if (!ForgotPasswordFragment.this.onScreenPasswordChanged && ForgotPasswordFragment.this.hasSecretQuestions) {
                            ForgotPasswordFragment.this.showSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources().getString(R.string.res_passwordEmail), null);
                        } else {
                            ForgotPasswordFragment.this.showSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources().getString(R.string.res_emailNoQuestion), null);
                        }
                        ((LoginActivity) ForgotPasswordFragment.this.getActivity()).resetFormPosition();
                        ForgotPasswordFragment.this.activity.toggleKeyboard();
                        // Fragment transactions are not allowed after state is saved, so the pop
                        // is put off to onResume through pendingLogout.
                        if (ForgotPasswordFragment.this.getActivity() != null && ForgotPasswordFragment.this.getActivity().getSupportFragmentManager() != null && !ForgotPasswordFragment.this.getActivity().getSupportFragmentManager().isStateSaved()) {
                            FragmentUtilsKt.popBackStack(ForgotPasswordFragment.this.getActivity().getSupportFragmentManager());
                            return;
                        }
                        // The back stack cannot be popped now; do it on resume
                        ForgotPasswordFragment.this.pendingLogout = true;
                        return;
                    // Saves the new password as a secure preference. If that fails, an error is
                    // shown and back is pressed. The finally block toggles the keyboard on both
                    // paths.
                    case 170:
                        try {
                            AppPreferences.getInstance().putSecureString("password", ForgotPasswordFragment.this.newPassword);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ForgotPasswordFragment.this.showErrorSnackbar(Snackbar.LENGTH_LONG, ForgotPasswordFragment.this.getResources()
                                    .getString(R.string.res_error), null);
                            ForgotPasswordFragment.this.handleBackPressed();
                            return;
                        } finally {
                            ForgotPasswordFragment.this.activity.toggleKeyboard();
                            FragmentUtilsKt.hasPendingTransactions(ForgotPasswordFragment.this.getActivity().getSupportFragmentManager());
                        }
                        return;
                    // Any other arg1 is read as the password settings JSON; it is parsed and the
                    // labels are refreshed.
                    default:
                        ForgotPasswordFragment.this.activity.hideProgressDialog();
                        response = (String) msg.obj;
                        ForgotPasswordFragment.this.loadPasswordSettings(response);
                        ForgotPasswordFragment.this.updateButtonLabels();
                        return;
                }
            }
        });
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        if (this.showingSecretQuestions) {
            this.showingSecretQuestions = false;
            this.hasSecretQuestions = false;
            this.usernameLayout.setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.lytSecretQuestions).setVisibility(View.GONE);
            ((LoginActivity) getActivity()).resetFormPosition();
            return false;
        }
        // Leaving the screen clears the stored certificate and password.
        AppPreferences h1 = AppPreferences.getInstance();
        h1.putString("SabaCertificate", null);
        h1.putString("password", null);
        return super.handleBackPressed();
    }

     /**
      * Each field is assigned in turn. If parsing throws, the trace is printed, fields set before
      * the failure keep their new values and the rest keep their old ones. The
      * noOfSecurityQuestions value is cast to Integer.
      */
     private void loadPasswordSettings(String response) {     
         JSONObject responseJson;     
         try {         responseJson = new JSONObject(response);         
         this.onScreenPasswordChanged = JsonUtils.getBooleanValue("onScreenPasswordChanged", responseJson);         
         JsonUtils.getBooleanValue("secretQuestionOnFirstLogin", responseJson);         
         this.noOfSecurityQuestions = ((Integer) JsonUtils.getJsonValue("noOfSecurityQuestions", responseJson)).intValue();         
         this.useOnlyUsername = JsonUtils.getBooleanValue("useOnlyUsernameInForgotPswd", responseJson);         
         this.securityQuestionMandatory = JsonUtils.getBooleanValue("securityQuestionMandatory", responseJson);     } catch (JSONException e) {         e.printStackTrace();    }    } 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new PasswordRequest(this);
        Bundle b = getArguments();
        if (b != null) {
            this.hasSavedQuestions = true;
            this.hasSecretQuestions = true;
            this.securityQuestions = (new Gson()).fromJson(b.getString("Security Questions"), SecurityQuestionSet.class);
            if (this.securityQuestions != null)
                this.noOfSecurityQuestions = this.securityQuestions.getCount();
        }
    }

    /**
     * Shows noOfSecurityQuestions spinners, each with a masked answer field after it. All spinners
     * share one adapter of question texts. Spinner i starts at item i % size. For example, with 3
     * questions and a count of 2, the spinners start on items 0 and 1. With no questions, the
     * heading is hidden and nothing is added.
     */
    private void showSpinnerQuestions(ArrayList<SecurityQuestion> questions) {
        DebugLog.logLong(TAG5, "Security Questions ask");
        ((LinearLayout) this.rootView.findViewById(R.id.lytSecretQuestions)).setVisibility(View.VISIBLE);
        TextInputLayout textInputLayout1 = (TextInputLayout) this.rootView.findViewById(R.id.edtNewPasswordWrapper);
        TextInputLayout textInputLayout2 = (TextInputLayout) this.rootView.findViewById(R.id.edtConfirmPasswordWrapper);
        EditText newpassword = textInputLayout1.getEditText();
        EditText confirmPass = textInputLayout2.getEditText();
        newpassword.setText("");
        confirmPass.setText("");
        LinearLayout lin = (LinearLayout) this.rootView.findViewById(R.id.lytOnlyQuestion);
        // Cleared first so repeated calls do not stack duplicate rows.
        lin.removeAllViews();
        if (questions == null || questions.size() < 1) {
            this.rootView.findViewById(R.id.txtSecretQuestions).setVisibility(View.GONE);
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++)
            list.add(questions.get(i).getCountry());
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        // One params object is shared by every answer field; each iteration sets the same margins
        // on it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < this.noOfSecurityQuestions; i++) {
            SecurityQuestion question = questions.get(i);
            Spinner spinner = new Spinner(getContext());
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setTag(question.getState());
            spinner.setSelection(i % list.size());
            lin.addView(spinner);
            EditText answerOnly = new EditText(getContext());
            answerOnly.setTag(question.getState());
            // Ids run from 0 to count-1, in step with the question index.
            answerOnly.setId(i);
            answerOnly.setPadding(15, 0, 0, 5);
            lp.setMargins(15, 0, 20, 20);
            answerOnly.setLayoutParams(lp);
            // 129 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so answers are masked.
            answerOnly.setInputType(129);
            lin.addView(answerOnly);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logLong(TAG5, "onCreateView");
        this.rootView = inflater.inflate(R.layout.forgot_password, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.usernameLayout = (TextInputLayout) this.rootView.findViewById(R.id.txtUserNameOREmailWrapper);
        this.usernameLayout.getEditText().setText("");
        this.actionButton = (Button) this.rootView.findViewById(R.id.btnEmailORChangePassword);
        if (this.hasSavedQuestions) {
            TextInputLayout textInputLayout = (TextInputLayout)this.rootView.findViewById(R.id.edtNewPasswordWrapper);
            textInputLayout.getEditText().requestFocus();
            this.activity.showKeyboard(textInputLayout.getEditText());
            this.usernameLayout.setVisibility(View.GONE);
            showSpinnerQuestions(this.securityQuestions.getItems());
            this.actionButton.setText(getResources().getString(R.string.res_save));
        } else {
            this.activity.showProgress(getResources().getString(R.string.please_wait));
            this.presenter.requestPasswordConfig(false);
        }
        this.actionButton.setClickable(true);
        this.actionButton.setOnClickListener(new SubmitClickListener());
        ((TextInputLayout) this.rootView.findViewById(R.id.edtConfirmPasswordWrapper)).getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Action 6 is IME_ACTION_DONE. Pressing done in the confirm field sends a click to
                // the submit listener, which also applies the click throttle.
                if (actionId == 6) {
                    ForgotPasswordFragment.this.actionButton.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Adds a label and a masked answer field for each question, tagged with the question's state
     * value. The password fields stay hidden unless on-screen change is on.
     */
    private void showSecurityQuestions(ArrayList<SecurityQuestion> questions) {
        DebugLog.logLong(TAG5, "Security questions rendering");
        this.usernameLayout.setVisibility(View.GONE);
        ((LinearLayout) this.rootView.findViewById(R.id.lytSecretQuestions)).setVisibility(View.VISIBLE);
        TextInputLayout textInputLayout1 = (TextInputLayout) this.rootView.findViewById(R.id.edtNewPasswordWrapper);
        EditText newpassword = textInputLayout1.getEditText();
        TextInputLayout textInputLayout2 = (TextInputLayout) this.rootView.findViewById(R.id.edtConfirmPasswordWrapper);
        EditText confirmPass = textInputLayout2.getEditText();
        newpassword.setText("");
        confirmPass.setText("");
        if (!this.onScreenPasswordChanged) {
            textInputLayout1.setVisibility(View.GONE);
            textInputLayout2.setVisibility(View.GONE);
        }
        LinearLayout lin = (LinearLayout) this.rootView.findViewById(R.id.lytOnlyQuestion);
        lin.removeAllViews();
        if (questions == null || questions.size() < 1)
            return;
        for (int i = 0; i < questions.size(); i++) {
            SecurityQuestion question = questions.get(i);
            TextView questionLabel = new TextView(getContext());
            questionLabel.setText(question.getCountry());
            questionLabel.setPadding(5, 5, 5, 5);
            lin.addView(questionLabel);
            EditText answerOnly = new EditText(getContext());
            answerOnly.setTag(question.getState());
            answerOnly.setId(i);
            answerOnly.setPadding(0, 5, 0, 5);
            answerOnly.setInputType(129);
            lin.addView(answerOnly);
        }
    }

    /**
     * Shows nothing unless no container is passed and an activity is attached; the snackbar is
     * made on the content view and kept in the field.
     */
    private void showSnackbar(int duration, String message, View snackbarContainer) {
        if (snackbarContainer == null && getActivity() != null) {
            this.snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, duration);
            SnackbarColors.applyOkStyle(this.snackbar);
            this.snackbar.show();
        }
    }

    // Ignores further taps on the view for one second
    protected void disableClickTemporarily(final View clickSource) {
        // A view that is already unclickable is left alone, so repeated taps do not stack extra
        // re-enable callbacks.
        if (!clickSource.isClickable())
            return;
        clickSource.setClickable(false);
        clickSource.postDelayed(new Runnable() {
            public void run() {
                clickSource.setClickable(true);
            }
        }, 1000L);
    }

    /**
     * Same rules as showSnackbar, but with the error style.
     */
    private void showErrorSnackbar(int duration, String message, View snackbarContainer) {
        if (snackbarContainer == null && getActivity() != null) {
            this.snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, duration);
            SnackbarColors.applyErrorStyle(this.snackbar);
            this.snackbar.show();
        }
    }
}
