/*
 * Drives the sign-in screen: it collects a site name, resolves it to a server address, loads that
 * site's configuration, and then moves the user on to a saved pin, a SAML or OAuth login, or a
 * user name and password login. Network requests report back as Message objects whose arg1 code is
 * dispatched in handleMessage on the UI thread, and several of these codes loop back into
 * handleMessage or into handleAuthStep to chain the steps. Most state is shared through the
 * AppPreferences singleton (server, customer, user, password, certificate and flags), so the order
 * of reads and writes across methods matters. Child fragments for pin entry, terms acceptance and
 * SAML forms report back through onActivityResult, and device attestation results arrive through
 * onResult and onError.
 */
package com.garrinix.screens.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spc.model.SecurityQuestionSet;
import com.garrinix.spc.response.LoginParser;
import com.garrinix.spc.response.SiteConfigHandler;
import com.garrinix.spc.request.LoginGetRequest;
import com.garrinix.spc.request.MobileAssetDownloader;
import com.garrinix.spc.request.LoginSiteConfigRequest;
import com.garrinix.spc.request.TermsAcceptRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SafetyNetChecker;
import com.garrinix.util.TooltipPopup;

import app.ui.fragment.BaseFragment;
import app.checklist.TermsDialogFragment;
import app.cookies.ApiConstants;
import app.command.AppThemeCommand;
import com.garrinix.screens.login.mpin.MpinConfigureFragment;
import com.garrinix.screens.login.mpin.MpinVerifyFragment;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosts the login form and implements the attestation callback, so onResult and onError become
 * extra entry points into the same message-driven flow.
 */
public class LoginFragment extends BaseFragment implements SafetyNetChecker.ResultCallback {

    /**
     * Log tag used by the lifecycle logging and the SAML URL log line.
     */
    public static final String TAG6 = LoginFragment.class.getSimpleName();
    /**
     * Popup explaining the site-name format; created in onViewCreated and toggled by taps on the
     * site field's compound drawable.
     */
    protected TooltipPopup tooltip;
    /**
     * Loaded from the is_saml_enabled preference in onViewCreated and forced to true in
     * launchSamlLogin; it only selects the start-up branch, while later steps re-read the
     * preference itself.
     */
    private boolean samlEnabled;
    /**
     * Inflated layout, set in both onCreateView and onViewCreated; every findViewById on form
     * fields goes through it, so those helpers must not run before the view exists.
     */
    private View rootView;
    /**
     * Set when start-up decides to sign in automatically; launchSamlLogin clears it once it tries
     * the stored credentials, and the blocked-client dialog logs out on OK only while it is still
     * set.
     */
    private boolean autoSignInPending;

    /**
     * Only logs the lifecycle event; it adds no teardown of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logLong(TAG6, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logLong(TAG6, "onDestroyView");
    }

    /**
     * Returns true only when the base class consumed the message; otherwise it posts the work to
     * the UI thread and returns false, so callers cannot tell from the result whether a code was
     * acted on.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        // we've no business left if we have no activity context
        if (super.handleMessage(msg)) return true;
        // Checked before the activity field is used, so a message that arrives after the fragment
        // detaches is dropped instead of touching a dead activity.
        if (getActivity() == null) return false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dispatch is on arg1 only; codes not listed fall to the default and do nothing.
                switch (msg.arg1) {
                    // Both codes hide the progress dialog, start the theme asset download, and
                    // then hand the same code to handleAuthStep, which tells them apart.
                    case 165:
                    case 181:
                        activity.hideProgressDialog();
                        AppThemeCommand themeCmd = new AppThemeCommand((LoginActivity) activity,
                                ((LoginActivity) activity).getAppThemeListener());
                        // The theme URL is passed only when theme_apply is set; otherwise null
                        // goes to the downloader.
                        new MobileAssetDownloader(themeCmd).encodeHeaderValue(AppPreferences.getInstance().getBoolean("theme_apply") ? AppPreferences.getInstance().getString("themeUrl") : null);
                        handleAuthStep(msg.arg1);
                        break;
                    case 30:
                        activity.hideProgressDialog();
                        // Logs out without the flag the logout call takes, after hiding any
                        // progress.
                        activity.logout(false);
                        break;
                    case 167:
                        activity.hideProgressDialog();
                        // The shared alert is made non-cancelable so the user has to press OK,
                        // which decides whether to log out.
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id2) {
                                alertDialog.dismiss();
                                // Logs out only if start-up was signing in automatically; a manual
                                // attempt just closes the dialog and stays on the form.
                                if (autoSignInPending)
                                    activity.logout(false);
                            }
                        });
                        showAlertDialog(getString(R.string.res_blockMobileClient), null);
                        break;
                    case 60:
                        activity.hideProgressDialog();
                        // Shows the optional update dialog; its Not Now button re-enters
                        // handleMessage with 165 to continue the sign-in.
                        showUpdateDialog(false);
                        break;
                    case 61:
                        activity.hideProgressDialog();
                        // Shows the forced update dialog, which has no dismiss button, so the flow
                        // stops here.
                        showUpdateDialog(true);
                        break;
                    case 182:
                        // decide between notify, force and no update from the stored update status
                        Message updateMessage = new Message();
                        // When updates are suppressed the status is ignored and the flow continues
                        // as code 181.
                        if (AppPreferences.getInstance().getBoolean("PREVENT_APP_UPDATE")) {
                            updateMessage.arg1 = 181;
                            handleMessage(updateMessage);
                            break;
                        }
                        String updateStatus = AppPreferences.getInstance().getString("IS_UPDATES");
                        // If the status is null or empty no message is re-sent, so the flow stops
                        // at this point.
                        if (updateStatus != null && !updateStatus.isEmpty()) {
                            // Example: "active;updates-available" re-enters as 60 and shows the
                            // optional dialog; "inactive;updates-available" re-enters as 61 and
                            // forces the update; any other non-empty text re-enters as 181.
                            switch (updateStatus) {
                                case "active;updates-available":
                                    updateMessage.arg1 = 60;
                                    break;
                                case "inactive;updates-available":
                                    updateMessage.arg1 = 61;
                                    break;
                                default:
                                    updateMessage.arg1 = 181;
                                    break;
                            }
                            handleMessage(updateMessage);
                        }
                        break;
                    case 138:
                        activity.hideProgressDialog();
                        // Passing false shows the field parent again before the forgot-password
                        // screen is pushed on the back stack.
                        setLoginFieldsVisible(false);
                        final SecurityQuestionSet itemGroup = (SecurityQuestionSet) msg.obj;
                        Fragment fragment1 = ForgotPasswordFragment.newInstance();
                        Bundle args = new Bundle();
                        // Questions are passed as their string form under the "Security Questions"
                        // key; without a set the fragment gets an empty bundle.
                        if (itemGroup != null) {
                            args.putString("Security Questions", itemGroup.toString());
                        }
                        fragment1.setArguments(args);
                        FragmentUtilsKt.replaceFragmentWithBackStack(R.id.login_fragment_container, getActivity().getSupportFragmentManager(), fragment1);
                        break;
                    case 139:
                        // Loads login data with this fragment as the receiver; this code is
                        // reached after the OAuth token checks in startAuthentication and
                        // handleAuthStep pass.
                        AppshellConfiguration.getInstance().loadLoginData(LoginFragment.this);
                        break;
                    case 3:
                        activity.hideProgressDialog();
                        alertDialog.setCancelable(false);
                        // Here arg2 is a string resource id, not text.
                        showAlertDialog(getString(msg.arg2), null);
                        break;
                    case 162:
                        activity.hideProgressDialog();
                        alertDialog.setCancelable(false);
                        // The server preference was cleared before this code was sent, so
                        // showLoginForm(true) brings back the site-name entry.
                        showAlertDialog(getString(R.string.res_InvalidSiteName), null);
                        showLoginForm(true);
                        break;
                    case 163:
                        activity.hideProgressDialog();
                        alertDialog.setCancelable(false);
                        // Prefers text carried in obj and falls back to the string resource in
                        // arg2.
                        showAlertDialog(msg.obj != null ? (String) msg.obj : getString(msg.arg2), null);
                        // For this what value the stored user and password are also cleared, and
                        // the site field is refilled from the customer preference with the user
                        // field emptied.
                        if (msg.what == 168) {
                            AppPreferences.getInstance().putString("password", null);
                            AppPreferences.getInstance().putString("user", null);
                            setLoginFieldsVisible(false);
                            TextInputLayout serverName = (TextInputLayout) rootView.findViewById(R.id.txtLoginServerNameWrapper);
                            TextInputLayout userName = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);
                            serverName.getEditText().setText(AppPreferences.getInstance().getString("customer") == null
                                    ? "" : AppPreferences.getInstance().getString("customer"));
                            try {
                                // Wrapped in a try because getEditText may return null on the
                                // wrapper.
                                userName.getEditText().setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 164:
                        // obj must be an HTML string; showHtmlDialog also resets the form to
                        // site-name entry.
                        showHtmlDialog((String) msg.obj);
                        break;
                    case 63:
                        activity.hideProgressDialog();
                        AppshellConfiguration.getInstance().getPicassoFor(activity);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alertDialog.dismiss();
                                // OK finishes the hosting activity, so the user cannot go past
                                // this dialog.
                                activity.finish();
                            }
                        });
                        showAlertDialog(getString(R.string.res_rootedDeviceMessageSpc), "");
                        break;
                    case 166:
                        // Any status other than 200 ends the dispatch without showing the terms.
                        if (msg.arg2 != 200) return;
                        // obj is expected to hold at least three strings, passed in order to the
                        // terms dialog.
                        final String[] obj = (String[]) msg.obj;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TermsDialogFragment termsDialog = TermsDialogFragment.newInstance(obj[0], obj[1], obj[2]);
                                termsDialog.setCancelable(false);
                                // Request code 10 makes the dialog's accept or decline come back
                                // through onActivityResult with result codes 5 or 6.
                                termsDialog.setTargetFragment(LoginFragment.this, 10);
                                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                                ft.add(termsDialog, "dialog");
                                // Commits allowing state loss so the dialog can still be added if
                                // the activity has already saved its state.
                                ft.commitAllowingStateLoss();
                            }
                        });

                        break;
                    case 172:
                        // Starts device attestation; the outcome arrives asynchronously in
                        // onResult or onError below.
                        SafetyNetChecker newInstance = SafetyNetChecker.newInstance(LoginFragment.this);
                        newInstance.requestAttestation(getActivity().getApplicationContext());
                        break;
                    case 342:
                        activity.hideProgressDialog();
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.res_ok), (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id4) {
                                alertDialog.dismiss();
                            }
                        }));
                        String message2 = "";
                        // obj must be a non-null Boolean; unboxing a null would throw inside the
                        // UI runnable.
                        Boolean isFromPreviousVersion = (Boolean) msg.obj;
                        if (isFromPreviousVersion) {
                            message2 = getString(R.string.res_vemsApp_To_nonVemsEnv);
                        } else {
                            message2 = getString(R.string.res_nonVemsApp_To_VemsEnv);
                        }
                        showAlertDialog(message2, null);

                        break;

                    default:
                        break;
                }
            }
        });
        return false;
    }

    /**
     * Checks the stored access token age against its validity in minutes; returns false if either
     * preference is missing. Example: validity "30" gives 30*60*1000 = 1,800,000 ms, and a token
     * created 2,400,000 ms ago is over that, so the result is false. Non-numeric values throw
     * NumberFormatException out of this method.
     */
    private boolean isAccessTokenValid(boolean introduceInterval) {
        String tokenIntervalInMin = AppPreferences.getInstance().getString(
                "ACCESS_TOKEN_VALIDITY");
        String tokenStartTimeStamp = AppPreferences.getInstance().getString(
                "ACCESS_TOKEN_TIME");
        if (tokenIntervalInMin != null && tokenStartTimeStamp != null) {
            long tokenIntervalInMills = Long.parseLong(tokenIntervalInMin)*60*1000;
            long tokenCreationInMills = Long.parseLong(tokenStartTimeStamp);
            long tokenUsedInterval = System.currentTimeMillis() - tokenCreationInMills;
            if (tokenUsedInterval > tokenIntervalInMills) {
                // Only callers passing true get the expiry toast and have the stored certificate
                // cleared; a false call just reports the result.
                if (introduceInterval) {
                    activity.showToast(getString(R.string.res_tokenExpired),
                            true);
                    AppPreferences.getInstance().putString("SabaCertificate", null);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Passing true stores pinVerificationNoReset in the arguments of the pin screen, which is
     * tagged "3" in the second container and replaces what is there.
     */
    private void showMpinFragment(boolean gotoWelcomeScreen) {
        // Sends notify id 2 with false before the pin screen is shown; onHiddenChanged uses the
        // same id.
        notifier.onNotify(2, false);
        Fragment pinVerificationFragment = new MpinVerifyFragment();
        Bundle args = new Bundle();
        args.putString("type", "3");
        args.putBoolean("pinVerificationNoReset", gotoWelcomeScreen);
        pinVerificationFragment.setArguments(args);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "3", activity.getSupportFragmentManager(), pinVerificationFragment);
    }

    /**
     * Runs on the UI thread. With a stored server and false, it shows the user, password and
     * sign-in controls; otherwise, or with true, only the site-name field and its submit button.
     */
    private void showLoginForm(final boolean forcedSubmitServerName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing false here shows the field parent and gray background before the
                // individual controls are switched.
                setLoginFieldsVisible(false);
                //show login controls
                TextInputLayout passwordWrapper = (TextInputLayout) rootView.findViewById(R.id.txtLoginPwdWrapper);
                Button btnLogin = (Button) rootView.findViewById(R.id.btnSignIn);
                TextInputLayout editTextUsername = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);
                Button btnGetCustomer = (Button) rootView.findViewById(R.id.btnGetCustomer);
                TextInputLayout customerName = (TextInputLayout) rootView.findViewById(R.id.txtLoginServerNameWrapper);
                String previousUsername = AppPreferences.getInstance().getString("user");
                try {
                    // The secure read overrides the plain read; if it throws, the plain value is
                    // kept.
                    previousUsername = AppPreferences.getInstance().getSecureString("user"); //get current user
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AppPreferences.getInstance().getString("server") != null && forcedSubmitServerName == false) { //don't show get customer button & server name field
                    btnGetCustomer.setVisibility(View.GONE);
                    editTextUsername.setVisibility(View.VISIBLE);
                    editTextUsername.requestFocus();
                    passwordWrapper.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.VISIBLE);

                    String oldCustomer = AppPreferences.getInstance().getString("customer");
                    if (oldCustomer != null) {
                        customerName.getEditText().setText(oldCustomer);
                    }

                    if (previousUsername != null) {   //show userName
                        editTextUsername.getEditText().setText(previousUsername);
                        editTextUsername.setFocusable(true);
                    }

                    // The forgot-password link appears only for the exact string "true"; a missing
                    // preference would make equals throw here.
                    if (AppPreferences.getInstance().getString("forgot_password_enabled").equals("true"))
                        ((TextView) rootView.findViewById(R.id.txtForgotPassword)).setVisibility(View.VISIBLE);
                    else
                        ((TextView) rootView.findViewById(R.id.txtForgotPassword)).setVisibility(View.GONE);

                } else { //show get customer button & server name field
                    btnGetCustomer.setVisibility(View.VISIBLE);
                    editTextUsername.setVisibility(View.GONE);
                    passwordWrapper.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.GONE);

                    // Prefers what the user last typed as the site name, falling back to the
                    // stored customer.
                    String older = AppPreferences.getInstance().getString("customerNameENtered");
                    if (older == null) {
                        older = AppPreferences.getInstance().getString("customer");
                    }

                    if (older != null) {
                        customerName.getEditText().setText(older);
                    }
                }
                // Focus is cleared so the tooltip or keyboard does not open on the site field by
                // itself.
                customerName.clearFocus();
            }
        });

    }

    /**
     * Builds the update prompt by putting the app name in place of the APP_NAME token; the forced
     * variant has only the Update button and cannot be cancelled.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        String appName = getString(R.string.spcAppNameWithSaba);
        String msgTemplate = getString(forceUpdate ? R.string.res_forceUpgradeMsg : R.string.res_notifyUpgradeMsg);
        String msg = msgTemplate.replace("APP_NAME", appName);
        final String btnTextUpdate = getString(R.string.res_update);
        final String btnTextNotNow = getString(R.string.res_notNow);

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(appName);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                btnTextUpdate, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.dismiss();
                        // Opens the store page for this fixed package name.
                        openAppStore("com.garrinix.spcvems");
                    }
                });
        if (!forceUpdate) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                    btnTextNotNow, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            Message message = new Message();
                            message.arg1 = 165;
                            // Not Now continues the sign-in exactly as if the update check had
                            // passed.
                            handleMessage(message);
                        }
                    });
        }

        dialog.show();
    }

    /**
     * The flag is inverted relative to the layout: true hides the field parent and asks the host
     * for a transparent background, false shows it with the gray background.
     */
    private void setLoginFieldsVisible(boolean isVisible) {
        if (isVisible) {
            activity.findViewById(R.id.lytLoginFieldParent).setVisibility(View.GONE);
            notifier.onNotify(1, android.R.color.transparent);

        } else {
            activity.findViewById(R.id.lytLoginFieldParent).setVisibility(View.VISIBLE);
            notifier.onNotify(1, R.drawable.login_gray_background);

        }

    }

    private void fetchSiteConfig(String customerNameEnteredUser) {
        DebugLog.logLong("SC", "fetchSiteManagerInfoOnSPC-----------> should be called only in SC");
        if (isValidUrl(customerNameEnteredUser)) {
            AppPreferences.getInstance().putString("server", "https://" + customerNameEnteredUser);
        } else {
            AppPreferences.getInstance().putString("server", "https://" + customerNameEnteredUser + ".tenant-portal.example");
        }
        // Both keys hold the raw typed name; the site preference is cleared so the config response
        // can set it again.
        AppPreferences.getInstance().putString("customerNameENtered", customerNameEnteredUser);
        AppPreferences.getInstance().putString("customer", customerNameEnteredUser);
        AppPreferences.getInstance().putString("site", null);
        activity.showProgress(getString(R.string.res_loading));
        try {
            DebugLog.logLong("user specific on config", "theme");
            // The composed address is checked again; if it fails the server is cleared and code
            // 162 shows the invalid-site alert.
            if (!isValidUrl(AppPreferences.getInstance().getString("server"))) {
                AppPreferences.getInstance().putString("server", null);
                Message message = new Message();
                message.arg1 = 162;
                handleMessage(message);
            } else new LoginSiteConfigRequest(new SiteConfigHandler(LoginFragment.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the whole lowercased string against the platform web URL pattern, so a partial match
     * is rejected; null returns false.
     */
    private boolean isValidUrl(String url) {
        if (url == null)
            return false;
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * Shows server-supplied HTML in a WebView inside a non-cancelable dialog, after resetting the
     * form to site-name entry.
     */
    private void showHtmlDialog(final String html) {
        activity.hideProgressDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomerLookup();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                lpView.setMargins(100, 0, 10, 0);
                WebView wv = new WebView(activity);
                // Transparent background so the dialog's own background shows through.
                wv.setBackgroundColor(0x00000000);
                wv.getSettings().setDefaultFontSize(13);
                wv.setLayoutParams(lpView);
                // Loaded with an empty base URL and no encoding given.
                wv.loadDataWithBaseURL("", html, "text/html", null, "");
                alertDialog.setView(wv);
                alertDialog.setPositiveButton(getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alert02 = alertDialog.create();
                alert02.setTitle(getString(R.string.spcAppNameWithSaba));
                alert02.setCancelable(false);
                alert02.show();

            }
        });

    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it, it opens the web
     * store page instead.
     */
    public void openAppStore(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        DebugLog.logLong(TAG6, "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLong(TAG6, "onCreate");
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        DebugLog.logLong(TAG6, "onAttach");
        try {
            // The host activity must implement ActivityNotifier; the cast is rethrown with a
            // message naming the context.
            notifier = (ActivityNotifier) ctx;
        } catch (ClassCastException e) {
            throw new ClassCastException(ctx.toString() + " must implement ActivityNotifier");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logLong(TAG6, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Stored here so helpers that run before onViewCreated finishes still find the views.
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // Opens the forgot-password screen directly, with no security questions in its arguments.
        TextView forgotPassword = (TextView) view.findViewById(R.id.txtForgotPassword);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ForgotPasswordFragment.newInstance();
                FragmentUtilsKt.replaceFragmentWithBackStack(R.id.login_fragment_container, getActivity().getSupportFragmentManager(), fragment);

            }
        });

        tooltip = new TooltipPopup(getContext());
        // Replaces the two placeholder tokens with italic example site names before handing the
        // text to the tooltip.
        String text = getResources().getString(R.string.res_siteNameTip)
                .replaceAll("%%S%%", "<i>demosite</i>")
                .replaceAll("%%SU%%", "<i>demosite.tenant-portal.example</i>");

        tooltip.setText2(text);

        // hide the tooltip once the layout offset drops below 200dp
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tooltip.isShowing()) {
                    // The offset is the difference between the whole window height and the login
                    // page height; once it drops below 200dp the open tooltip is hidden.
                    int offset = rootView.getRootView().getHeight() - activity.findViewById(R.id.full_login_page).getHeight();
                    if (offset < EnrollmentUtils.dpToPx(200))
                        tooltip.hide();
                }
            }
        });

        final TextInputLayout serverNameEditText = (TextInputLayout) view.findViewById(R.id.txtLoginServerNameWrapper);
        final TextInputLayout editText = (TextInputLayout) view.findViewById(R.id.txtLoginUnameWrapper);
        final TextInputLayout passwordWrapper = (TextInputLayout) view.findViewById(R.id.txtLoginPwdWrapper);
        final Button btnLogin = (Button) view.findViewById(R.id.btnSignIn);
        final Button btnGetCustomer = (Button) view.findViewById(R.id.btnGetCustomer);

        disableTextSelection(passwordWrapper.getEditText());
        // Every touch clears field errors. A tap released on the hint icon toggles the tooltip;
        // any other touch switches the form back to site-name entry.
        serverNameEditText.getEditText().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
        /*
         * Clear the error on touch
         */
                serverNameEditText.setError(null);
                editText.setError(null);
                passwordWrapper.setError(null);

        /*
         * toggle the tooltip when the compound drawable is tapped
         */

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int[] locationOnScreen = new int[2];
                    serverNameEditText.getLocationOnScreen(locationOnScreen);
                    // In right-to-left layouts the icon is the left drawable (index 0), otherwise
                    // the right drawable (index 2), so the hit test checks the matching edge.
                    if (getResources().getBoolean(R.bool.is_right_to_left)) {
                        int drawableLeftWidth = serverNameEditText.getEditText().getCompoundDrawables()[0].getBounds().width();
                        if (event.getRawX() <= serverNameEditText.getLeft() + locationOnScreen[0] + drawableLeftWidth) {
                            //Show layout as popup
                            if (tooltip.isShowing())
                                tooltip.hide();
                            else
                                tooltip.showAbove(serverNameEditText);
                            // Returns true so the icon tap does not also move the cursor or reset
                            // the form.
                            return true;
                        }
                    } else {
                        int drawableRightWidth = serverNameEditText.getEditText().getCompoundDrawables()[2].getBounds().width();
                        if (event.getRawX() >= serverNameEditText.getRight() + locationOnScreen[0] - drawableRightWidth) {
                            //Show layout as popup
                            if (tooltip.isShowing())
                                tooltip.hide();
                            else
                                tooltip.showAbove(serverNameEditText);
                            return true;
                        }
                    }

                }
                if (tooltip.isShowing())
                    tooltip.hide();

                serverNameEditText.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                passwordWrapper.setVisibility(View.GONE);
                btnLogin.setVisibility(View.GONE);
                forgotPassword.setVisibility(View.GONE);
                btnGetCustomer.setVisibility(View.VISIBLE);
                // Touching the site field drops the stored server, so start-up and sign-in will
                // ask for a site again until one is submitted.
                AppPreferences.getInstance().putString("server", null);
                // Returns false so the EditText still handles the touch normally.
                return false;
            }
        });

        editText.getEditText().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
        /*
         * Clear the error on touch
         */
                editText.setError(null);
                // Returns false so normal focus and cursor handling continue.
                return false;
            }
        });

        passwordWrapper.getEditText().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passwordWrapper.setError(null);
                return false;
            }
        });

        passwordWrapper.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    // The keyboard Done action on the password field signs in, the same as the
                    // button.
                    case EditorInfo.IME_ACTION_DONE:
                        signIn();
                        return true;
                }
                return false;
            }
        });
        serverNameEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    // The keyboard Done action on the site field submits it, the same as the Get
                    // Customer button.
                    case EditorInfo.IME_ACTION_DONE:
                        submitCustomerName();
                        return true;
                }
                return false;
            }
        });

        btnGetCustomer.setOnClickListener((View v) -> submitCustomerName());

        btnLogin.setOnClickListener((View v) -> signIn());

        // start authentication if saml is enabled, otherwise just show the form
        String samlEnabledStr = AppPreferences.getInstance().getString("is_saml_enabled");
        // A missing preference leaves samlEnabled at its current value.
        if (samlEnabledStr != null)
            samlEnabled = Boolean.parseBoolean(samlEnabledStr);
        // A configured pin has priority over SAML and the plain form.
        if (AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
            if (!AppshellConfiguration.getInstance().isNetworkConnected(activity) ) {
                // Offline, the pin screen is shown so the user can unlock without the network.
                showMpinFragment(false);
            } else {
                // getArguments() must be non-null here. Unless the caller asked for no reset, the
                // app signs in automatically through code 165 or by fetching the site config
                // first.
                if (!getArguments().getBoolean("pinVerificationNoReset")) {
                    autoSignInPending = true;
                    final String customerNameEnteredUser = AppPreferences.getInstance().getString("customerNameENtered");
                    setLoginFieldsVisible(true);
                    if (AppPreferences.getInstance().getBoolean("SITECONFIG_API_SUCCESS")) {
                        Message message = new Message();
                        message.arg1 = 165;
                        handleMessage(message);
                    } else {
                        fetchSiteConfig(customerNameEnteredUser);
                    }
                    // Returns so the stored-credentials block below does not start a second
                    // sign-in.
                    return;
                }

                showMpinFragment(true);
            }
            return;
        } else if (samlEnabled) {
            if (!AppshellConfiguration.getInstance().isNetworkConnected(activity)) {
                if (AppPreferences.getInstance().getBoolean("isUserLoggedInOnce")) {
                    // Offline after a past login, the host is told to move on without showing the
                    // form.
                    notifier.onNotify(0);
                    return;
                }
                showLoginForm(true);
                return;
            }
            showLoginForm(true);
            // Coming back from logout shows the form without starting an automatic sign-in.
            if (!getArguments().getBoolean("comingFromLogOutPage")) {
                if (AppPreferences.getInstance().getBoolean("OAUTH_ENABLED")) {
                    if(isAccessTokenValid(false)) {
                        // A valid OAuth token hides the form early, since code 165 will try the
                        // token sign-in.
                        setLoginFieldsVisible(true);
                    }
                }
                if (AppPreferences.getInstance().getBoolean("SITECONFIG_API_SUCCESS")) {
                    Message message = new Message();
                    message.arg1 = 165;
                    handleMessage(message);
                } else {
                    loadSiteConfig();
                }
            }
        } else {
            String oldUser = AppPreferences.getInstance().getString("user");
            // The site-name field is shown only when there is no stored user.
            showLoginForm(oldUser == null);
        }

        // This runs after the branches above unless one of them returned. The pin-verification
        // paths return, so stored credentials start this sign-in only when no pin is configured.
        String oldUser = AppPreferences.getInstance().getString("user");
        // Plain reads are used here, while signInWithStoredCredentials reads the secure values.
        String oldPassword = AppPreferences.getInstance().getString("password");
        if (oldUser != null && oldPassword != null &&
                AppPreferences.getInstance().getString("server") != null) {
            boolean isConnected = AppshellConfiguration.getInstance().isNetworkConnected(activity);
            if (!isConnected) {
                // Offline with stored credentials the form is hidden; the host is told to proceed
                // only when a certificate is stored, otherwise the screen stays as it is.
                setLoginFieldsVisible(true);
                if (AppPreferences.getInstance().getSecureString("SabaCertificate") != null)
                    notifier.onNotify(0);
                return;
            }
            DebugLog.logLong(TAG6, "postOncreate line 582-----------> SabaRequestConstants.SABA_CERTIFICATE=null");
            try {
                // Marks the sign-in as automatic, so the blocked-client dialog logs out and
                // launchSamlLogin tries the stored credentials first.
                autoSignInPending = true;
                final String customerNameEnteredUser = AppPreferences.getInstance().getString("customerNameENtered");
                setLoginFieldsVisible(true);
                if (AppPreferences.getInstance().getBoolean("SITECONFIG_API_SUCCESS")) {
                    Message message = new Message();
                    message.arg1 = 165;
                    handleMessage(message);
                } else {
                    fetchSiteConfig(customerNameEnteredUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the image loader for the activity, then signs in with the stored credentials and
     * swallows any failure.
     */
    private void resumeSignIn() {
        AppshellConfiguration.getInstance().getPicassoFor(getActivity());
        try {
            signInWithStoredCredentials();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a manual sign-in: checks the network, the fields and the stored server, then stores
     * the credentials and sends the request.
     */
    private void signIn() {
        final boolean connected = AppshellConfiguration.getInstance().isNetworkConnected(activity);
        if (!connected) {
            showAlertDialog(getString(R.string.res_offlineMessage), null);
            return;
        }
        try {
            if (!validateCredentials()) {
                return;
            }
            AppshellConfiguration.getInstance().getPicassoFor(activity);
            TextInputLayout editText = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);
            TextInputLayout passwordWrapper = (TextInputLayout) rootView.findViewById(R.id.txtLoginPwdWrapper);

            final String userName = editText.getEditText().getText().toString();
            final String password = passwordWrapper.getEditText().getText().toString();
            String savedUrl = AppPreferences.getInstance().getString("server");
            // A stored server that fails the URL check is cleared and code 162 shows the
            // invalid-site alert with the site field.
            if (!isValidUrl(savedUrl)) {
                AppPreferences.getInstance().putString("server", null);
                Message message = new Message();
                message.arg1 = 162;
                handleMessage(message);
                return;
            }
            // The password field is emptied before the request, so it is not left on screen.
            passwordWrapper.getEditText().setText("");
            setLoginFieldsVisible(true);
            // Sets a landing page position of "0" only if none is stored.
            if (AppPreferences.getInstance().getString("landingPagePos") == null) {
                AppPreferences.getInstance().putString("landingPagePos", "0");
            }

            // This user name, in any letter case, opens a separate dialog instead of using the
            // typed password.
            if (userName.equalsIgnoreCase("supportadmin")) {
                showSupportAdminDialog();
            } else {
                AppPreferences.getInstance().putSecureString("user", userName);
                AppPreferences.getInstance().putSecureString("password", password);
                // Reads the values back from secure storage, trims them and sends the login
                // request.
                signInWithStoredCredentials();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the login fields again and refills the site and user fields from preferences, using
     * empty text for missing values.
     */
    private void restoreSavedFields() {
        showLoginFields();
        TextInputLayout editText = (TextInputLayout) rootView.findViewById(R.id.txtLoginServerNameWrapper);
        TextInputLayout userNameWrapper = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);

        String savedUrl = AppPreferences.getInstance().getString("customer");
        if (savedUrl == null)
            savedUrl = "";
        else
            savedUrl = AppPreferences.getInstance().getString("customer");
        editText.getEditText().setText(savedUrl);

        try {
            savedUrl = AppPreferences.getInstance().getSecureString("user");
            if (savedUrl == null) savedUrl = "";
            userNameWrapper.getEditText().setText(savedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoginFields() {
        activity.findViewById(R.id.lytLoginFieldParent).setVisibility(View.VISIBLE);
        // Unlike setLoginFieldsVisible, this sends the three-argument notify with true.
        notifier.onNotify(1, R.drawable.login_gray_background, true);
    }

    /**
     * Resets the form to site-name entry: it clears the user field and hides the user, password
     * and sign-in controls and the forgot-password link.
     */
    private void showCustomerLookup() {
        setLoginFieldsVisible(false);
        TextInputLayout editText = (TextInputLayout) rootView.findViewById(R.id.txtLoginServerNameWrapper);
        String customer = AppPreferences.getInstance().getString("customer");
        if (customer == null) customer = "";
        else
            customer = AppPreferences.getInstance().getString("customer");
        editText.getEditText().setText(customer);
        ((TextView) rootView.findViewById(R.id.txtForgotPassword)).setVisibility(View.GONE);
        try {
            TextInputLayout userName = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);
            userName.getEditText().setText("");
            userName.setVisibility(View.GONE);
            ((TextInputLayout) rootView.findViewById(R.id.txtLoginPwdWrapper)).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.btnSignIn)).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.btnGetCustomer)).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for separate support credentials in a non-cancelable dialog and signs in with them as a
     * support login.
     */
    private void showSupportAdminDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        final View dialogView = inflater.inflate(R.layout.support_admin_login, null);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

        Button btnSubmit = (Button) dialogView.findViewById(R.id.btnSupportSignIn);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.edtSupportUserName);

                final TextInputLayout passwordWrapper = (TextInputLayout) dialogView.findViewById(R.id.edtSupportPassword);
                try {
                    // The first empty field gets its error and the dialog stays open; a null
                    // EditText is treated the same as a failed check.
                    if (TextUtils.isEmpty(textInputLayout.getEditText().getText())) {
                        textInputLayout.setError(getString(R.string.res_userNameReq));
                        return;
                    }

                    if (TextUtils.isEmpty(passwordWrapper.getEditText().getText())) {
                        passwordWrapper.setError(getString(R.string.res_passwordReq));
                        return;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }


                // Dismissed only after both fields pass the checks.
                alertDialog.dismiss();

                final String userName = textInputLayout.getEditText().getText().toString();
                final String password = passwordWrapper.getEditText().getText().toString();
                signInSupport(userName, password);
            }
        });

        /* cancel button */
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnSupportCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Cancel shows the normal login fields and background again.
                setLoginFieldsVisible(false);
            }
        });
    }

    /**
     * Reads and trims the site field and checks the network and the name before fetching the site
     * config.
     */
    private void submitCustomerName() {
        final TextInputLayout customerNameInput = (TextInputLayout) rootView.findViewById(R.id.txtLoginServerNameWrapper);
        String givenCustomerName = customerNameInput.getEditText().getText().toString().trim();
        String[] csData = givenCustomerName.split("::");
        // A "BDR::name" entry enables that flag and keeps only the name. Example: "bdr::demosite"
        // splits into two parts, sets the flag and submits "demosite"; "a::b::c" has three parts,
        // so the flag is cleared and the colons fail validateSiteName.
        if (csData.length == 2 && csData[0].equalsIgnoreCase("BDR")) {
            AppshellConfiguration.getInstance().setBdrEnabled(true);
            givenCustomerName = csData[1];
        } else {
            AppshellConfiguration.getInstance().setBdrEnabled(false);
        }
        boolean isConnected = AppshellConfiguration.getInstance().isNetworkConnected(activity);
        // The flag above is set even when this offline check stops the submit.
        if (!isConnected) {
            showAlertDialog(getString(R.string.res_offlineMessage), null);
            return;
        }
        if (!validateSiteName(givenCustomerName, customerNameInput)) return;
        customerNameInput.setError(null);
        activity.showProgress(getResources().getString(R.string.res_gettingConfig));
        // Switching to a different site clears the shared_device preference.
        if (AppPreferences.getInstance().getString("customerNameENtered") != null &&
                !AppPreferences.getInstance().getString("customerNameENtered").equals(givenCustomerName)) {
            AppPreferences.getInstance().putString("shared_device", null);
        }
        // The stored user is cleared so the new site starts without the old user name.
        AppPreferences.getInstance().putString("user", null);
        fetchSiteConfig(givenCustomerName);
    }

    /**
     * Reached from result code 3. SAML sites use an OAuth token if it is still valid, otherwise
     * the SAML login; other sites show the form with the stored server.
     */
    private void startAuthentication() {
        if (Boolean.valueOf(AppPreferences.getInstance().getString("is_saml_enabled"))) {
            if (AppPreferences.getInstance().getBoolean("OAUTH_ENABLED") &&
                    AppPreferences.getInstance().getSecureString("SabaCertificate") != null &&
                    isAccessTokenValid(true)) {
                AppPreferences.getInstance().putBoolean("OAUTH_AUTO_LOGIN", true);
                activity.showProgress(getString(R.string.res_signingIn));
                Message message = new Message();
                message.arg1 = 139;
                handleMessage(message);
                return;
            }
            launchSamlLogin();
        } else {
            showLoginForm(false);
        }
    }

    /**
     * Reads the user and password from secure storage. If either, or the server, is missing, the
     * certificate is cleared and the flow goes back through handleAuthStep(181) to pick a login
     * path.
     */
    private void signInWithStoredCredentials() throws Exception {
        activity.showProgress(getString(R.string.res_signingIn));
        String userName = AppPreferences.getInstance().getSecureString("user");
        String password = AppPreferences.getInstance().getSecureString("password");
        boolean goodToGo =
                userName != null && password != null &&
                        AppPreferences.getInstance().getString("server") != null;
        if (!goodToGo) {
            activity.hideProgressDialog();

            AppPreferences.getInstance().putString("SabaCertificate", null);
            handleAuthStep(181);
            return;
        }
        // Both values are trimmed here and again in signInWithCredentials.
        signInWithCredentials(userName.trim(), password.trim());
    }

    /**
     * Uses the already stored server, unlike fetchSiteConfig, which builds one from typed text.
     */
    private void loadSiteConfig() {
        String savedUrl = AppPreferences.getInstance().getString("server");
        if (!isValidUrl(savedUrl)) {
            AppPreferences.getInstance().putString("server", null);
            Message message = new Message();
            message.arg1 = 162;
            handleMessage(message);
        } else {
            activity.showProgress(getString(R.string.res_loading));
            new LoginSiteConfigRequest(new SiteConfigHandler(LoginFragment.this));
        }
    }


    /**
     * Runs on the UI thread. Online, it either finishes an automatic sign-in with stored
     * credentials or opens the SAML login; offline, it tells the host to proceed.
     */
    private void launchSamlLogin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isConnected = AppshellConfiguration.getInstance().isNetworkConnected(activity);
                if (isConnected) {
                    samlEnabled = true;
                    // The logged-in marker is reset to "false" before the SAML login starts.
                    AppPreferences.getInstance().putString("isLoggedIn", "false");
                    if (autoSignInPending) {
                        // The flag is cleared before the attempt, so a later call opens the SAML
                        // page; if the attempt throws, this same call falls through to it.
                        autoSignInPending = false;
                        try {
                            signInWithStoredCredentials();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.hideProgressDialog();
                    String authenticationType = AppPreferences.getInstance().getString("authenticationType");
                    // A missing or BASIC type opens the SAML page in an external browser; any
                    // other type uses the in-app SAML form.
                    if (authenticationType == null || authenticationType.equals("BASIC")) {
                        String loc = "?isMobile=true";
                        // The locale is added to the query only when a supported locale string is
                        // set.
                        if (!AppshellConfiguration.getInstance().getSupportedLocaleStr().equals("")) {
                            loc = "?isMobile=true&locale=" + AppshellConfiguration.getInstance().getSupportedLocaleStr();
                        }
                        String url;
                        // A stored vanity URL takes priority over the server address.
                        if (AppPreferences.getInstance().getString("vanityUrl") == null) {
                            url = AppPreferences.getInstance().getString("server") + loc;
                        } else {
                            url = AppPreferences.getInstance().getString("vanityUrl") + loc;
                        }
                        DebugLog.logLong(TAG6, "BASIC SAML url = " + url);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Bundle headers = new Bundle();
                        HashMap<String, String> cookie =
                                AppshellConfiguration.getInstance().buildAccessHeaders(ApiConstants.userAgent, false, "User-Agent");
                        if (cookie != null) {
                            for (String key : cookie.keySet()) {
                                String val = cookie.get(key);
                                headers.putString(key, val);
                            }
                        }

                        // Access headers are passed under the browser's headers extra; they have
                        // effect only in browsers that read that key.
                        i.putExtra("com.android.browser.headers", headers);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    } else {
                        Fragment fragment1 = SamlFormFragment.newInstance();
                        FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, SamlFormFragment.TAG4, activity.getSupportFragmentManager(), fragment1);
                        // Resets this form to site-name entry behind the SAML form.
                        showCustomerLookup();
                    }
                } else
                    notifier.onNotify(0);
            }
        });

    }

    /*Method to sign in with user name and password*/
    private void signInWithCredentials(String userName, String password) {
        setLoginFieldsVisible(true);
        // The final false marks this as a normal login; the parser reports back to this fragment
        // through handleMessage.
        new LoginGetRequest(userName.trim(), password.trim(), null,
                new LoginParser(LoginFragment.this), false);
    }

    /**
     * Same request as a normal login but with the support flag set; the credentials are stored
     * first, and a storage failure does not stop the request.
     */
    private void signInSupport(String userName, String password) {
        activity.showProgress(getString(R.string.res_signingIn));
        setLoginFieldsVisible(true);
        try {
            AppPreferences.getInstance().putSecureString("user", userName);
            AppPreferences.getInstance().putSecureString("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new LoginGetRequest(userName.trim(), password.trim(), null, new LoginParser(LoginFragment.this), true);
    }

    /**
     * Chooses the next login step for codes 165 and 181 only; any other code returns. Code 181
     * with a stored certificate falls through to the code 165 logic.
     */
    private void handleAuthStep(int eventId) {
        if (eventId != 165) {
            if (eventId != 181) {
                return;
            }
            // without a certificate: configure the pin, start saml or show the form
            try {
                if (AppPreferences.getInstance().getSecureString("SabaCertificate") == null) {
                    // A user who has never logged in, with MPIN enabled on the site, is sent to
                    // pin setup before anything else.
                    if (!AppPreferences.getInstance().getBoolean("isUserLoggedInOnce")
                            && !"true".equals(AppPreferences.getInstance().getString("isLoggedIn"))
                            && AppPreferences.getInstance().getBoolean("isMPINEnabled")) {
                        AppshellConfiguration.getInstance().getPicassoFor(activity);
                        Fragment fragment = MpinConfigureFragment.newInstance(true);
                        // Request code 0 ties the pin setup result to onActivityResult, where
                        // result codes 3 and 4 show this fragment again.
                        fragment.setTargetFragment(LoginFragment.this, 0);
                        FragmentTransaction ft = activity.getSupportFragmentManager()
                                .beginTransaction();
                        // This fragment is hidden in its own commit before the pin setup fragment
                        // is added to the second container.
                        ft.hide(this);
                        ft.commit();
                        FragmentUtilsKt.addFragmentWithTagAt(R.id.login_fragment2_container, MpinConfigureFragment.TAG7, activity.getSupportFragmentManager(), fragment);
                    } else if (Boolean.valueOf(AppPreferences.getInstance().getString("is_saml_enabled"))) {
                        // The plain user and password are cleared before the SAML login.
                        AppPreferences.getInstance().putString("user", null);
                        AppPreferences.getInstance().putString("password", null);
                        launchSamlLogin();
                    } else
                        showLoginForm(false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the certificate throws, no step is taken.
                return;
            }
        }
        try {
            // A configured pin is verified only while MPIN is still enabled; otherwise the user is
            // told and logged out.
            if (AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
                if (AppPreferences.getInstance().getBoolean("isMPINEnabled")) {
                    showMpinFragment(false);
                } else {
                    Toast.makeText(activity, getString(R.string.res_mpin_force_logout), Toast.LENGTH_LONG).show();
                    activity.logout(false);
                }
                return;
            }
            if (Boolean.valueOf(AppPreferences.getInstance().getString("is_saml_enabled"))) {
                // A stored certificate with a valid OAuth token skips the SAML page: the
                // auto-login flag is set and code 139 loads the login data. An expired token shows
                // a toast and clears the certificate before SAML starts.
                if (AppPreferences.getInstance().getBoolean("OAUTH_ENABLED") &&
                        AppPreferences.getInstance().getSecureString("SabaCertificate") != null &&
                        isAccessTokenValid(true)) {
                    AppPreferences.getInstance().putBoolean("OAUTH_AUTO_LOGIN", true);
                    activity.showProgress(getString(R.string.res_signingIn));
                    Message message = new Message();
                    message.arg1 = 139;
                    handleMessage(message);
                    return;
                }
                launchSamlLogin();
                return;
            }
            // Non-SAML sites sign in with the stored credentials.
            resumeSignIn();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode, so child fragments must use distinct result
        // codes.
        switch (resultCode) {
            case 3:
                DebugLog.logLong(TAG6, "login fragment show proceed login");
                // onResume is called by hand before the fragment is shown again.
                onResume();
                FragmentTransaction ft = activity.getSupportFragmentManager()
                        .beginTransaction();
                ft.show(LoginFragment.this);
                ft.commit();
                // Result 3 also starts authentication; result 4 only shows the form again.
                startAuthentication();
                break;
            case 4:
                DebugLog.logLong(TAG6, "login fragment show");
                onResume();
                FragmentTransaction ft2 = activity.getSupportFragmentManager()
                        .beginTransaction();
                ft2.show(LoginFragment.this);
                ft2.commit();
                break;
            case 5:
                DebugLog.logLong(TAG6, "onActivityResult TNC_ACCEPT");
                // data must be non-null for results 5 and 6, since their extras are read directly.
                String tncIdArg = data.getStringExtra("idArg");
                // On acceptance the host is told to proceed and the acceptance is sent for the
                // given terms id.
                notifier.onNotify(0);

                new TermsAcceptRequest(true, tncIdArg);
                break;
            case 6:
                DebugLog.logLong(TAG6, "onActivityResult TNC_DECLINE");
                String idArgument2 = data.getStringExtra("idArg");
                String denialPageUrlArgument = data.getStringExtra("denialPageUrlArg");
                activity.hideProgressDialog();
                if (denialPageUrlArgument != null) {
                    try {
                        Uri webpage = Uri.parse(denialPageUrlArgument);
                        startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        restoreSavedFields();
                        new TermsAcceptRequest(false, idArgument2);
                    }

                } else {
                    restoreSavedFields();
                    new TermsAcceptRequest(false, idArgument2);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // Tells the host, with id 2, whether this fragment is now visible.
        notifier.onNotify(2, !flag);
    }

    /**
     * Blocks long-press, selection and the copy/paste action mode on the field; returning false
     * from onCreateActionMode stops the mode from starting. A null field is ignored.
     */
    private void disableTextSelection(EditText editText) {

        if (editText != null) {
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    /**
     * Returns true only for a non-empty name with none of the listed characters; otherwise the
     * error is set on the layout and false is returned.
     */
    @SuppressLint("StringFormatInvalid")
    private boolean validateSiteName(String customerEnteredName, TextInputLayout textInputLayout) {

        if (TextUtils.isEmpty(customerEnteredName)) {
            textInputLayout.setError(getString(R.string.res_siteNameReq));
        } else {


            // Dots and hyphens are not in the set, so host-like names pass. Example: "demo_site"
            // finds "_" and the error names that character.
            Matcher matcher = Pattern.compile("[{}*%!^()$&+,:;=?@#|<>_]").matcher(customerEnteredName);
            if (matcher.find()) {
                textInputLayout.setError(String.format(getString(R.string.res_specialCharsNotAllowed), matcher.group()));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the user field first, then the password; only the first empty one gets an error, and
     * a null EditText counts as a failure.
     */
    private boolean validateCredentials() {

        TextInputLayout user = (TextInputLayout) rootView.findViewById(R.id.txtLoginUnameWrapper);
        TextInputLayout password = (TextInputLayout) rootView.findViewById(R.id.txtLoginPwdWrapper);

        try {
            if (TextUtils.isEmpty(user.getEditText().getText())) {
                user.setError(getString(R.string.res_userNameReq));
                return false;
            }

            if (TextUtils.isEmpty(password.getEditText().getText())) {
                password.setError(getString(R.string.res_passwordReq));
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Every attestation error, whatever its code, shows the blocking dialog that finishes the
     * activity.
     */
    @Override
    public void onError(int errorCode, String error) {
        Message message = new Message();
        message.arg1 = 63;
        handleMessage(message);
    }

    @Override
    public void onResult(boolean validity, boolean status) {
        if (validity) {
            AppPreferences.getInstance().putLong("TIMESTAMP_SAFETY_NET_VALIDATION", System.currentTimeMillis() / 1000);

            if (AppPreferences.getInstance().getString("IS_UPDATES") != null) {
                Message message = new Message();
                message.arg1 = 182;
                message.obj = AppPreferences.getInstance().getString("IS_UPDATES");
                handleMessage(message);
            } else {
                Message message = new Message();
                message.arg1 = 165;
                handleMessage(message);
            }
        } else {
            Message message = new Message();
            message.arg1 = 63;
            handleMessage(message);
        }


    }

}
