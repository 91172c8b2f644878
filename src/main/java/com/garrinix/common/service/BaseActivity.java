/*
 * Base for the app's activities: it runs an inactivity lock, shows shared message, progress and
 * snackbar feedback, handles logout and crash reporting, and keeps locale, orientation and screen
 * size in the AppshellConfiguration singleton. Each user interaction, each onResume and each lock
 * release resets two handler timers. When the warning timer fires, a dialog offers to extend the
 * session; when the lock timer fires, lockApp chooses MPIN, smart lock, SAML or a password dialog.
 * The "islocked" preference string guards lockApp, and lockStatus LiveData reports lock outcomes
 * to subclasses. Logout runs LogoutTask in the background, then clearUserData on its own thread,
 * and finally returns to LoginActivity on the UI thread.
 */
package com.garrinix.common.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.mdm.MdmHelper;
import com.garrinix.screens.learning.downloads.data.DownloadManager;
import com.garrinix.screens.login.LoginActivity;
import com.garrinix.screens.login.auth.LoginViewModel;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.screens.smartLock.ui.SmartLockHelper;
import com.garrinix.spc.BackgroundService;
import com.garrinix.spc.request.FcmDeRegisterRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SnackbarColors;
import com.garrinix.util.crypto.KeyStoreCipher;

import app.api.request.LogoutRequest;
import app.cookies.WebviewCookieJar;
import app.pageinfo.workspace.WorkspaceFiles;
import app.skill.filter.SkillReportHelper;
import app.ui.fragment.BaseFragment;
import app.core.locale.LocaleContextWrapper;
import app.network.resource.AppDatabaseHolder;
import app.tracking.sync.ResultSynchronizer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The base activity to be used
 */

public abstract class BaseActivity extends AppCompatActivity implements Thread.UncaughtExceptionHandler,
        Handler.Callback, BaseFragment.ActivityNotifier {

    /**
     * Number of results still waiting to sync. logout refuses a non-silent logout while it is
     * above zero. Nothing in this class writes it, so only subclasses can change it.
     */
    protected int pendingSyncCount = 0;
    protected HashMap<Integer, String[]> requestArgs = new HashMap<Integer, String[]>();
    protected boolean isPortrait;
    /**
     * Static, so every BaseActivity shares one timeout in milliseconds. resetInactivityTimers
     * recomputes it from the "inactivityTimeOut" minutes preference and keeps the previous value
     * when that preference is missing or does not parse. Zero makes both timer runnables return
     * without acting.
     */
    private static long inactivityTimeoutMillis = 0;
    public ProgressDialog mProgressDialog;
    /**
     * One dialog reused by showTokenExpiredDialog, showErrorDialog, showMessageDialog and
     * handleLockResult. Each call resets its title, message and neutral button, so a later call
     * replaces an earlier message.
     */
    protected AlertDialog messageDialog;
    /**
     * Rebuilt each time the warning fires. lockRunnable dismisses it so the warning does not stay
     * on screen after the lock.
     */
    public AlertDialog inactivityDialog;
    /**
     * Delay from the last interaction until the warning dialog. resetInactivityTimers sets it to
     * the timeout less the smaller of 15 percent of the timeout and 15 minutes.
     */
    public long warningDelayMillis = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * Both handlers bind to the looper of the thread that builds the activity, which is the main
     * thread, so the runnables can work with dialogs directly.
     */
    private Handler lockHandler = new Handler();
    private Handler warningHandler = new Handler();
    protected MdmHelper mdmHelper = null;
    /**
     * snackbar holds the latest plain or error snackbar, which hideActivityMessage dismisses.
     * actionSnackbar holds the dismissible one and is tracked separately.
     */
    protected Snackbar snackbar, actionSnackbar;
    ViewModelProvider.Factory viewModelFactory;
    LoginViewModel loginViewModel;
    /**
     * Created in onCreate. lockApp, unlockSession, handleLockResult and onNotify post to it with
     * setValue, which LiveData allows only on the main thread.
     */
    private MutableLiveData<Boolean> lockStatus;
    /**
     * The process default handler that was in place before this activity installed itself in
     * onResume. uncaughtException forwards to it, and onDestroy puts it back.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Fires after inactivityTimeoutMillis with no interaction. It does nothing unless a timeout is
     * set and the "isLoggedIn" preference is the string "true".
     */
    private Runnable lockRunnable = new Runnable() {
        @Override
        public void run() {
            if (inactivityTimeoutMillis > 0 && AppPreferences.getInstance().getString("isLoggedIn") != null && AppPreferences.getInstance().getString("isLoggedIn").equals("true")) {

                // Open messages and the warning are closed so they do not sit over the lock screen
                // or the login screen.
                messageDialog.dismiss();
                if (inactivityDialog != null) {
                    inactivityDialog.dismiss();
                }
                // With SAML, a configured MPIN or a ready smart lock relocks in place. Otherwise
                // the user is sent to login.
                if (AppPreferences.getInstance().getString("is_saml_enabled") != null && AppPreferences.getInstance().getString("is_saml_enabled").equals("true")) {
                    if (AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
                        lockApp();
                    } else if (SmartLockHelper.INSTANCE.isSmartLockReady(BaseActivity.this)) {
                        // Marks the lock as caused by inactivity. onNotify clears this flag again
                        // for messages 17 and 18.
                        AppPreferences.getInstance().putBoolean("IS_APP_LOCK_DUE_TO_INACTIVITY",true);
                        lockApp();
                    } else {
                        // The current user id is kept as lockedOutUserId, the certificate
                        // preference is cleared and samlInactivityLogout is set to "true". Then
                        // navigateToLogin finishes this activity.
                        AppPreferences.getInstance().putString("lockedOutUserId", AppPreferences.getInstance().getString("userId"));
                        AppPreferences.getInstance().putString("SabaCertificate", null);
                        AppPreferences.getInstance().putString("samlInactivityLogout", "true");
                        navigateToLogin(false, false, false);
                    }
                } else {
                    // Without SAML, lockApp chooses among MPIN, smart lock and the password
                    // dialog.
                    lockApp();
                }
            }
        }
    };
    /**
     * Fires warningDelayMillis after the last interaction while the user is logged in and not
     * locked, to offer an extension before the lock timer fires.
     */
    private Runnable warningRunnable = new Runnable() {
        @Override
        public void run() {
            if (warningDelayMillis > 0 && AppPreferences.getInstance().getString("isLoggedIn") != null && AppPreferences.getInstance().getString("isLoggedIn").equals("true") && AppPreferences.getInstance().getString("islocked").equals("false")) {
                // The dialog shows when neither smart lock nor MPIN is configured, or when the app
                // is in the foreground. A backgrounded app with one of those configured never gets
                // the dialog.
                if ((!AppPreferences.getInstance().getBoolean("isSmartLockConfigured") && !AppPreferences.getInstance().getBoolean("isMpinConfigured")) || AppshellConfiguration.getInstance().isAppInForeground()) {
                    inactivityDialog = new AlertDialog.Builder(BaseActivity.this).create();
                    // Time left before the lock, in milliseconds. Example: a 30 minute timeout
                    // gives a 1,530,000 ms warning delay, so 270,000 ms remain.
                    long mins = inactivityTimeoutMillis - warningDelayMillis;
                    // Formats the remaining time as minutes within the hour and seconds within the
                    // minute. For 270,000 ms that is 4 minutes and 270 - 240 = 30 seconds, giving
                    // "04:30".
                    String millisToMinute = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(mins) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mins)), TimeUnit.MILLISECONDS.toSeconds(mins) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mins)));
                    if (mins >= 60)
                        mins = mins / 60;
                    // The formatted time is wrapped in bold tags, which Html.fromHtml renders in
                    // the message below.
                    String message = String.format(getString(R.string.res_inactivityMsg), "<b>" + millisToMinute + "</b>");
                    inactivityDialog.setTitle(getResources().getString(R.string.spcAppNameWithSaba));
                    inactivityDialog.setMessage((Html.fromHtml(message)));
                    inactivityDialog.setCancelable(false);
                    // Extending closes the dialog and restarts both timers from now.
                    inactivityDialog.setButton(getString(R.string.res_extendTheSession), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            inactivityDialog.dismiss();
                            resetInactivityTimers();
                        }
                    });
                    // Nothing is shown on a finishing activity, because its window is going away.
                    if (!isFinishing()) {
                        inactivityDialog.show();
                    }
                } else {
                    // No dialog is shown. The timers restart instead, so the warning check comes
                    // around again after another full delay.
                    DebugLog.logLong("timer func", "not logging");
                    resetInactivityTimers();
                }

            }
        }
    };
    private static final String TAG = BaseActivity.class.getSimpleName();

    public int getPendingSyncCount() {
        return pendingSyncCount;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Show certifate expired dialog
     */
    public void showTokenExpiredDialog() {
        // Posted to the UI thread so that network callbacks can call it. It reuses the shared
        // messageDialog created in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                String certificateexpiredMsg = "";
                messageDialog.setTitle(R.string.spcAppNameWithSaba);
                // With OAuth on and no MPIN, the token-expired text is used. Every other case,
                // including MPIN users, gets the certificate-expired text.
                if (AppPreferences.getInstance().getBoolean("OAUTH_ENABLED") && !AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
                    certificateexpiredMsg = getString(R.string.res_tokenExpired);
                } else {
                    certificateexpiredMsg = getString(R.string.res_certificateExpired);
                }
                messageDialog.setMessage(certificateexpiredMsg);

                // OK clears the certificate and the OAuth flag, then goes to login with the third
                // flag set. LoginActivity receives that flag as
                // APP_RELAUNCHED_INTERNALLY_IGNORE_SMART_LOCK.
                messageDialog.setButton(BaseActivity.this.messageDialog.BUTTON_NEUTRAL, AppResources.getResources().getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AppPreferences.getInstance().putString("SabaCertificate", null);
                        AppPreferences.getInstance().putBoolean("OAUTH_ENABLED", false);
                        navigateToLogin(false, false, true);
                    }
                });
                messageDialog.show();
            }
        });


    }

    public void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Callable from any thread, because the dismissal is posted to the UI thread. The many hide
     * and dismiss aliases in this class all end here.
     */
    public void dismissProgress() {
        runOnUiThread(
                () -> {
                    // mProgressDialog exists only once onCreate has run. It is dismissed only
                    // while it is showing.
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
        );
    }

    public void hideProgressDialog() {
        dismissProgress();
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = BaseActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Receives true when a lock is released or an online unlock ends in ERROR. It receives false
     * when onCreate restores a saved lock or an offline password check fails.
     */
    protected MutableLiveData<Boolean> getLockStatus() {
        return lockStatus;
    }

    /**
     * Stores the screen metrics of the current device. Screen height and width.
     */
    protected void initAfterCreate() {
        DebugLog.logLong(TAG, "postOnCreate");
        storeScreenMetrics();
    }

    /**
     * to set the proper orientation of the device and setup the activity orientation
     */
    protected void setupOrientation() {

        // Phones follow the current configuration orientation. Tablets read the orientation
        // integer resource, and any value other than landscape counts as portrait.
        boolean ispphone = getResources().getBoolean(R.bool.isPhone);
        AppshellConfiguration.getInstance().setPhone(ispphone);
        if (AppshellConfiguration.getInstance().isPhone()) {
            AppshellConfiguration.getInstance().setPortrait(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false);
        } else {
            AppshellConfiguration.getInstance().setPortrait(!(getResources().getInteger(R.integer.orientation) == Configuration.ORIENTATION_LANDSCAPE));
        }
        // isPortrait mirrors the shared configuration. lockApp passes its negation to
        // AuthenticateFragment.create.
        isPortrait = AppshellConfiguration.getInstance().isPortrait();
    }

    /**
     * Cancel the timers to be called when the on stop method is called
     */
    public void cancelTimers() {
        // Removing both pending runnables stops a lock or warning from firing while the activity
        // is stopped. onResume posts them again.
        lockHandler.removeCallbacks(lockRunnable);
        warningHandler.removeCallbacks(warningRunnable);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the locale from getLocale applies to every resource this
        // activity loads.
        Context context = LocaleContextWrapper.wrap(newBase, getLocale());
        super.attachBaseContext(context);
    }

    /**
     * @return current allowed locale
     */
    private Locale getLocale() {
        // The "language" preference holds a tag such as "pt_BR". Null, empty or "default" means
        // follow the system.
        String locale = AppPreferences.getInstance().getString("language");
        DebugLog.logLong(TAG, "getLocale locale = " + locale);

        Locale loc;
        if (locale != null && !locale.equals("") && !locale.equals("default")) {
            // Example: "pt_BR" splits into "pt" and "BR" for Locale("pt","BR"), and "fr" gives
            // Locale("fr"). Parts after the second are ignored.
            String[] localeStr = locale.split("_");
            if (localeStr.length == 1) {
                loc = new Locale(localeStr[0]);
            } else {
                loc = new Locale(localeStr[0], localeStr[1]);
            }
        } else {
            // Resources.getSystem reads the device configuration rather than this app's wrapped
            // context, so the system locale is used as it is.
            loc = Resources.getSystem().getConfiguration().locale;
            // nb_NO is mapped to the "no" locale
            if (loc.toString().equals("nb_NO")) {
                loc = new Locale("no","NO");
            }
        }
        // The resolved locale is also stored in the shared configuration for other code to read.
        AppshellConfiguration.getInstance().setLocale(loc);
        return loc;
    }

    private void clearAnalytics() {
        AnalyticsUtil.INSTANCE.clear();
    }

    private void clearDatabase(){
        // Clears only the dashboard table of the app database.
        AppDatabaseHolder.getInstance().getDatabase().dashboardDao().clear();
    }

    private void clearCacheDirectory(){
        // Deletes each file directly inside the skill report directory, then the directory itself.
        File directory = SkillReportHelper.INSTANCE.createDirectory(this);
        if(directory != null && directory.isDirectory()){
            File[] files = directory.listFiles();
            for (File file : files){
                if(file.exists()){
                    file.delete();
                }
            }
            directory.delete();
        }
    }

    private void clearStorageDirectory(){
        // The same cleanup as clearCacheDirectory, applied to the workspace directory.
        File directory = WorkspaceFiles.INSTANCE.createWorkspaceDirectory(this);
        if(directory != null && directory.isDirectory()){
            File[] files = directory.listFiles();
            for (File file : files){
                if(file.exists()){
                    file.delete();
                }
            }
            directory.delete();
        }
    }



    /**
     * Releases a lock. It clears the "islocked" guard so lockApp can run again, restarts the
     * timers and posts true to lockStatus.
     */
    private void unlockSession() {
        AppPreferences.getInstance().putString("islocked", "false");
        resetInactivityTimers();
        lockStatus.setValue(true);
    }
    /**
     * Re-reads the timeout and re-posts both runnables. It is called on every interaction, in
     * onResume and when a lock is released, so the timers measure time since the latest of these.
     */
    private void resetInactivityTimers() {
        try {
            // The preference is in minutes: "30" becomes 30 * 60 * 1000 = 1,800,000 ms. A value
            // that fails to parse leaves the old static value unchanged.
            if (AppPreferences.getInstance().getString("inactivityTimeOut") != null)
                //minute to milliSecond
                inactivityTimeoutMillis = (Long.valueOf(AppPreferences.getInstance().getString("inactivityTimeOut"))) * 60 * 1000;
        } catch (NumberFormatException e) {
        }
        // Remove pending lock callbacks
        lockHandler.removeCallbacks(lockRunnable);
        // Reschedule the check
        lockHandler.postDelayed(lockRunnable, inactivityTimeoutMillis);

        // The warning lead is 15 percent of the timeout, capped at 15 minutes. For 30 minutes,
        // 270,000 ms is below 900,000, so the warning comes at 1,530,000 ms. For 120 minutes,
        // 1,080,000 ms is above the cap, so the warning comes at 6,300,000 ms.
        final long lockFiftennPercentTime = ((15*inactivityTimeoutMillis)/100);
        if (lockFiftennPercentTime < 15*60*1000){
            warningDelayMillis = inactivityTimeoutMillis - lockFiftennPercentTime;
        } else {
            warningDelayMillis = inactivityTimeoutMillis - (15 * 60 * 1000);
        }




        // A zero timeout still posts both runnables, but each returns at once because its delay
        // check fails.
        warningHandler.removeCallbacks(warningRunnable);
        warningHandler.postDelayed(warningRunnable, warningDelayMillis);
    }

    /**
     * Locks the session and asks the user to authenticate again.
     */
    private void lockApp() {
        // islocked must be exactly "false" for lockApp to go on, and it is set to "true" so a
        // second trigger during the lock does nothing. Each branch below decides whether to
        // release it again.
        if (AppPreferences.getInstance().getString("islocked").equals("false")) {
            AppPreferences.getInstance().putString("islocked", "true");
            // MPIN users have the guard released at once. In the foreground they are sent to
            // LoginActivity for PIN entry without finishing this activity; in the background only
            // lockStatus is posted.
            if (AppPreferences.getInstance().getBoolean("isMpinConfigured")) {
                if (AppshellConfiguration.getInstance().isAppInForeground()) {
                    AppPreferences.getInstance().putString("islocked", "false");
                    resetInactivityTimers();
                    navigateToLogin(false, true, false);
                } else {
                    AppPreferences.getInstance().putString("islocked", "false");
                    resetInactivityTimers();
                    lockStatus.setValue(true);
                }
                return;
            }
            // Smart lock keeps islocked at "true". In the foreground it adds AuthenticateFragment
            // over the current screen; in the background nothing is shown here.
            if (SmartLockHelper.INSTANCE.isSmartLockReady(this)) {
                if (AppshellConfiguration.getInstance().isAppInForeground()) {
                    AuthenticateFragment authenticateFragment = AuthenticateFragment.create(!isPortrait, 17);
                    FragmentUtilsKt.addFragmentToContainer(getSupportFragmentManager(), authenticateFragment);
                }
                return;
            }
            // With SAML and the inactivity flag set, onNotify(17) releases the guard. The user id
            // is then recorded as locked out, the certificate is cleared and a SAML inactivity
            // logout is marked. Without the flag, islocked stays "true".
            if (AppPreferences.getInstance().getString("is_saml_enabled") != null && AppPreferences.getInstance().getString("is_saml_enabled").equals("true")) {
                if (AppPreferences.getInstance().getBoolean("IS_APP_LOCK_DUE_TO_INACTIVITY")) {
                    onNotify(17, new Object[0]);
                    AppPreferences.getInstance().putString("lockedOutUserId", AppPreferences.getInstance().getString("userId"));
                    AppPreferences.getInstance().putString("SabaCertificate", null);
                    AppPreferences.getInstance().putString("samlInactivityLogout", "true");
                    AppPreferences.getInstance().putBoolean("IS_APP_LOCK_DUE_TO_INACTIVITY", false);
                }
                return;
            }
            // In every other case the user re-enters the password in a non-cancelable dialog that
            // shows the stored full name.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View lockView = getLayoutInflater().inflate(R.layout.lock_screen, null);
            TextView userNameView = (TextView) lockView.findViewById(R.id.txtUname);
            EditText passwordField = (EditText) lockView.findViewById(R.id.edtPasswordLock);
            userNameView.setText(AppPreferences.getInstance().getString("fullName"));
            builder.setView(lockView).setCancelable(false).setTitle(getResources().getString(R.string.spcAppNameWithSaba))
                    .setMessage(getResources().getString(R.string.res_toUnlock))
                    .setPositiveButton(R.string.res_signIn, null);
            AlertDialog lockDialog = builder.create();
            lockDialog.show();
            // The positive button is built without a listener and overridden after show. A
            // listener set through the builder would close the dialog on every tap, including a
            // tap with an empty password.
            lockDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passwordField.getText().toString().trim().equals("")) {
                        Toast.makeText(BaseActivity.this, R.string.res_passwordCantEmpty, Toast.LENGTH_LONG).show();
                        return;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Online, the password goes to LoginViewModel.authenticate. Offline, it is
                    // compared with the stored secure password.
                    if (AppshellConfiguration.getInstance().isNetworkAvailable(BaseActivity.this)) {
                        loginViewModel = ViewModelProviders.of(BaseActivity.this, viewModelFactory).get(LoginViewModel.class);
                        loginViewModel.authenticate(passwordField.getText().toString()).observe(BaseActivity.this, resource -> {
                            switch (resource.getStatus()) {
                                case SUCCESS:
                                    // Only a SUCCESS whose data equals 139 unlocks. Any other
                                    // SUCCESS has no break and continues into the ERROR case.
                                    if (resource.getData() != null && resource.getData().intValue() == 139) {
                                        unlockSession();
                                        dismissProgress();
                                        lockDialog.dismiss();
                                        break;
                                    }
                                case ERROR:
                                    dismissProgress();
                                    lockDialog.dismiss();
                                    // handleLockResult(true) releases the guard, restarts the
                                    // timers and shows the timeout alert in place of the closed
                                    // lock dialog.
                                    handleLockResult(true);
                                    break;
                                case LOADING:
                                    // LOADING shows the shared progress dialog. A later SUCCESS or
                                    // ERROR dismisses it.
                                    showProgress(getString(R.string.res_loading));
                                    break;
                                default:
                                    break;
                            }
                        });
                    } else if (verifyPassword(passwordField.getText().toString())) {
                        lockDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the entered text equals the stored secure "password". If reading that
     * value throws, false is returned and no message appears.
     */
    private boolean verifyPassword(final String password) {
        try {
            if (password.equals(AppPreferences.getInstance().getSecureString("password"))) {
                unlockSession();
                return true;
            } else {
                handleLockResult(false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void syncIfOnline() {
        // When connected, starts a type 1 background sync. When offline, it only shows a dialog
        // explaining that no sync can run.
        boolean connected = AppshellConfiguration.getInstance().isConnected();
        if (connected) {
            this.startBackgroundSync(1);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getResources().getString(R.string.res_noInternetAvail));
            dialog.setMessage(getResources().getString(R.string.res_offlineMessage));
            dialog.setButton(this.getResources().getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reuses the shared messageDialog. Dismissing it first when it is visible, then showing it
     * again, refreshes it with the new text. Progress is hidden first so it does not cover the
     * error.
     */
    private void showErrorDialog(String errorMessage) {
        if (!isFinishing()) {
            runOnUiThread(
                    () -> {
                        hideProgressDialog();
                        messageDialog.setTitle(R.string.spcAppNameWithSaba);
                        messageDialog.setMessage(errorMessage);
                        messageDialog.setButton(DialogInterface.BUTTON_NEUTRAL, AppResources.getResources().getString(R.string.res_ok), (dialog, which) -> {
                            dialog.dismiss();
                        });
                        if (messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                        messageDialog.show();
                    }
            );
        }
    }

    public WebView createLoadingView() {
        // Builds a white WebView that centers the activity_loading.gif asset. The view is returned
        // unattached for the caller to place.
        WebView wvLoad = new WebView(this);
        wvLoad.setBackgroundColor(Color.WHITE);
        wvLoad.loadDataWithBaseURL("", String.format("<html><body style=\"text-align: center; background-color: null; " +
                "vertical-align: middle;\"><img src = \"%s\" /></body></html>", "file:///android_asset/activity_loading.gif"), "text/html", "UTF-8", "");
        return wvLoad;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void showKeyboard(EditText inputField) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);

    }

    public void showConfirmationDialog(String message, final String packageName) {
        // Hides any progress, then offers to open the store page for packageName. Cancel only
        // closes the dialog.
        dismissProgress();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getString(R.string.res_proceed),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        openPlayStore(packageName);
                    }
                });

        alertDialogBuilder.setNegativeButton(getString(R.string.res_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.create().show();
    }

    private void startBackgroundSync(int syncType) {
        Intent syncIntent = new Intent(this, BackgroundService.class);
        // The sync type reaches BackgroundService as the "type" extra.
        syncIntent.putExtra("type", syncType);
        startService(syncIntent);
    }

    public void sendEmailWithAttachment(String[] Receivers, String subject,
                                        String message, Uri attachmentPath) {
        // Without an attachment this sends ACTION_SENDTO with a mailto: URI, so only mail apps
        // match. With an attachment it uses ACTION_SEND and the stream extra.
        String data = attachmentPath == null ? Intent.ACTION_SENDTO : Intent.ACTION_SEND;
        Intent emailIntent = new Intent(data);

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, Receivers);
        if (subject != null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        if (message != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        }

        if (attachmentPath != null) {
            emailIntent.setType("application/image");
            emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentPath);
        } else {
            emailIntent.setData(Uri.parse("mailto:"));
        }

        // When no app can handle the intent, nothing is started and the caller gets no signal.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.res_sendmail)));
        }
    }

    public void showStyledSnackbar(int duration, String message, View v) {
        // A null view falls back to the content root. The new snackbar replaces the reference in
        // the snackbar field.
        if (v == null) {
            v = findViewById(android.R.id.content);
        }
        snackbar = Snackbar.make(v, message, duration);
        SnackbarColors.applyOkStyle(snackbar);
        snackbar.show();


    }

    /**
     * Wipes the signed-in user's state. It runs on a plain thread started by LogoutTask, so it
     * touches the UI only through runOnUiThread at the end. isSilent skips the shared-device
     * profile cleanup and the final return to login.
     */
    private void clearUserData(boolean isSilent) {
        DebugLog.logLong("Logout", "logout---->6");

        // On a shared device, a non-silent logout deletes the user's profile file and enrollment
        // cache. Otherwise the mobile asset is loaded again.
        if (!isSilent && AppPreferences.getInstance().getString("shared_device") != null
                && AppPreferences.getInstance().getString("shared_device").equalsIgnoreCase("true")) {
            String folderPath = AppshellConfiguration.getInstance().getUserFolderPath();
            File userProfileFile = new File(folderPath + "/LOGGED_IN_USER_PROFILE.json");
            if (userProfileFile.exists()) {
                userProfileFile.delete();
            }
            EnrollmentUtils.clearEnrollmentCache();

        } else {
            AppshellConfiguration.getInstance().loadMobileAsset();
        }
        // -1 resets each learning filter preference.
        AppPreferences.getInstance().putInt("LEARNING_TYPE_FILTER_VALUE", -1);
        AppPreferences.getInstance().putInt("LEARNING_STATUS_FILTER_VALUE", -1);
        AppPreferences.getInstance().putInt("LEARNING_SORT_FILTER_VALUE", -1);
        AppPreferences.getInstance().putInt("LEARNING_COMPAT_FILTER_VALUE", -1);
        AppPreferences.getInstance().putBoolean("LEARNING_ASCEN_FILTER", false);
        AppPreferences.getInstance().putString("search_history", null);
        AppPreferences.getInstance().putString("recently_viewed", null);

        AppPreferences.getInstance().putString("GOALS_STATUS",null);
        AppPreferences.getInstance().putString("GOALS_FILTER", null);
        AppPreferences.getInstance().putString("GOALS_SORT", null);
        AppPreferences.getInstance().putString("GOALS_CATEGORY", null);

        AppPreferences.getInstance().putString("COOKIE", null);
        AppPreferences.getInstance().putString("password", null);
        AppPreferences.getInstance().putString("profileImg", null);
        AppPreferences.getInstance().putBoolean("isUserLoggedInOnce", false);
        AppPreferences.getInstance().putString("mepagedetails", null);



        clearMpin();

        AppshellConfiguration.getInstance().clearSession();
        WebviewCookieJar.clearCookies();
        AppPreferences.getInstance().putString("user", null);
        AppPreferences.getInstance().putString("SUPPORTED_LOCALES", null);
        AppPreferences.getInstance().putBoolean("SITECONFIG_API_SUCCESS", false);
        AppPreferences.getInstance().putString("DIRECT_TEAM", null);
        AppPreferences.getInstance().putString("ALTERNATE_TEAM", null);
        AppPreferences.getInstance().putString("managerAccess", null);
        AppPreferences.getInstance().putString("alternateManagerAccess", null);
        AppPreferences.getInstance().putString("direct_team", null);
        AppPreferences.getInstance().putString("alternate_team", null);
        AppPreferences.getInstance().putString("samlInactivityLogout", "false");
        AppPreferences.getInstance().putString("isLoggedIn","false");
        AppPreferences.getInstance().putBoolean("BENCHMARK_BOOLEAN", false);
        AppshellConfiguration.getInstance().setCachedList(null);
        AppPreferences.getInstance().putString("BADGE_LIST", null);
        AppPreferences.getInstance().putString("landingPagePos", "0");
        // These three keys are set to the text "null", not to a null value.
        AppPreferences.getInstance().putString("CAN_VIEW", "null");
        AppPreferences.getInstance().putString("CAN_UPLOAD", "null");
        AppshellConfiguration.getInstance().setSelectedPosition((short)-1);
        AppPreferences.getInstance().putString("privacypolicy", "null");
        AppshellConfiguration.getInstance().setPrivacyPolicy(null);
        AppshellConfiguration.getInstance().setTermsOfUse(null);
        DownloadManager.initialize(getApplicationContext());
        DownloadManager.getInstance().clearDownloads(getApplicationContext());
        clearDatabase();
        clearCacheDirectory();
        clearStorageDirectory();
        clearAnalytics();
        SmartLockHelper.INSTANCE.disableSmartLock();

        // Keystore keys are cleared for a silent logout or on a device that is not shared. A
        // non-silent logout on a shared device keeps them. "shared_device" itself is not reset
        // above, so this check still sees it.
        if (isSilent || AppPreferences.getInstance().getString("shared_device") == null
                || !AppPreferences.getInstance().getString("shared_device").equalsIgnoreCase("true")) {
            KeyStoreCipher keystoreCipher = new KeyStoreCipher(getApplicationContext());
            keystoreCipher.clearKeys();
        }
        DebugLog.logLong("Logout", "logout---->8");
        AppPreferences.getInstance().putBoolean("HARD_RESET_FROM_38",true);
        AppPreferences.getInstance().putString("REGISTERED_DEVICE_COUNT",null);

        // Only a non-silent logout has a progress dialog to close and goes to LoginActivity, which
        // finishes this activity.
        if (!isSilent) {

            runOnUiThread(() -> {
                mProgressDialog.dismiss();
                navigateToLogin(true, false, false);
            });
        }
    }

    /**
     * Takes the string form of isSilent as its only parameter and returns it parsed back, so
     * onPostExecute knows which cleanup to run.
     */
    private class LogoutTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Pending results are synced only for a user-started logout. A failure there is
            // printed, and the logout continues.
            if (!Boolean.valueOf((params[0]))) {
                try {
                    DebugLog.logLong("Logout", "logout---->3");
                    ResultSynchronizer resultSynchronizer = new ResultSynchronizer();
                    resultSynchronizer.syncPending();
                    DebugLog.logLong("Logout", "logout---->4");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The logout request and the FCM deregistration are built here on the worker thread.
            // Deregistration needs FIREBASE_ENABLED and a stored FCM_TOKEN_ID.
            new LogoutRequest();
            DebugLog.logLong("Logout", " ---->5");
            if (AppPreferences.getInstance().getBoolean("FIREBASE_ENABLED") && AppPreferences.getInstance().getString("FCM_TOKEN_ID") != null)
                new FcmDeRegisterRequest(AppPreferences.getInstance().getString("FCM_TOKEN_ID"));

            return Boolean.valueOf((params[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(final Boolean isSilent) {
            super.onPostExecute(isSilent);
            // clearUserData does file and database work, so it gets its own thread instead of
            // running here on the UI thread.
            new Thread(() -> clearUserData(isSilent)).start();
        }

    }

    /**
     * Clears the stored MPIN settings.
     */

    public void clearMpin() {
        // Turns off MPIN and drops its token, stored PIN and failed-attempt count. clearUserData
        // calls it during logout.
        AppPreferences.getInstance().putBoolean("isMPINEnabled", false);
        AppPreferences.getInstance().putString("AuthTokenObjectJson", null);
        AppPreferences.getInstance().putBoolean("isMpinConfigured", false);
        AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", 0);
        AppPreferences.getInstance().putString("MPIN_AUTH_TOKEN_ID", null);
        AppPreferences.getInstance().putString("CORRECT_PIN", null);
    }

    public void logout(boolean isSilent) {
        // A silent logout skips both the pending-sync check and the progress dialog. Example: with
        // pendingSyncCount 2, a normal logout only shows the sync-in-progress message.
        if (isSilent || getPendingSyncCount() <= 0) {
            DebugLog.logLong("Logout", "logout---->1");
            if (!isSilent) {
                showProgress(getResources().getString(R.string.res_syncing));
            }
            new LogoutTask().execute(String.valueOf(isSilent));
            DebugLog.logLong("Logout", "logout---->2");
        } else
            showMessageDialog(getResources().getString(R.string.res_syncInProgressLogout));
    }

    @Override
    public void onUserInteraction() {
        // Every key, touch or trackball event dispatched to the activity restarts both inactivity
        // timers.
        resetInactivityTimers();
    }

    public void syncClicked(View view) {
        confirmSync();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {

        // onResume installs this as the process default handler. It saves the stack trace, offers
        // a crash report by email through a chooser, then passes the exception to the previous
        // handler so the usual crash handling still happens.
        e.printStackTrace();

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            AppshellConfiguration.getInstance().saveCrashLog(stackTrace);
            // The report holds the server, SAML flag, stored user, device maker and model, earlier
            // crashes and this stack trace. The password is shown only as asterisks.
            String errorReport = "Environment details are as follows :-\nServer = " + AppPreferences.getInstance().getString("server") + ":: SAML = " + AppPreferences.getInstance().getString("is_saml_enabled") + "\nUser = " +
                    AppPreferences.getInstance().getSecureString("user") + "\nPassword = " + "****" + "\n\nDevice : " + Build.MANUFACTURER
                    + "--" + Build.MODEL + "\n\nThe crash details are as below :- \n\nPrevious crashes = " + AppshellConfiguration.getInstance().getPreviousCrashes() + "\n\nCurrent crash = " + stackTrace;
            sendEmailWithAttachment(new String[]{"dev1@devteam.example", "dev2@devteam.example", "dev3@devteam.example", "dev4@devteam.example", "dev5@devteam.example"},
                    "Crash report Android ExampleApp v2.2.0", errorReport, null);
        } catch (Exception e1) {
            // A failure while reporting is printed and does not stop the hand-off below.
            e1.printStackTrace();
        }
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, e);
        }

    }

    /**
     * Asks the user to confirm a sync
     */
    public void confirmSync() {
        // Yes closes the dialog and calls syncIfOnline. No only closes it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(AppResources.getResources().getString(R.string.res_syncTitle));
        dialog.setMessage(AppResources.getResources().getString(R.string.res_syncQuery));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppResources.getResources().getString(R.string.res_no),
                (dialog1, which) -> dialog1.dismiss()
        );
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, AppResources.getResources().getString(R.string.res_yes),
                (dialog12, which) -> {
                    dialog12.dismiss();
                    syncIfOnline();
                }
        );
        dialog.show();
    }

    protected void storeScreenMetrics() {
        // Records the default display's pixel size in this activity and in the shared
        // configuration. initAfterCreate calls it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        AppshellConfiguration.getInstance().setScreenWidth(screenWidth);
        AppshellConfiguration.getInstance().setScreenHeight(screenHeight);
        // The canvas the screens size their bars and cards by (the team's toggle bar, the
        // meeting and compose cards) is the screen.
        AppshellConfiguration.getInstance().setCanvasWidth(screenWidth);
        AppshellConfiguration.getInstance().setCanvasHeight(screenHeight);
    }

    /**
     * Returns the message to notify the user about the detection of the device dimension
     */
    public String getDeviceDimensionMessage() {
        return getString(R.string.detectDeviceDimension);

    }

    public void dialPhone(String number) {
        // The number string is parsed as the whole URI, so it needs its own scheme. Without
        // telephony nothing happens.
        if (AppshellConfiguration.getInstance().isTelephonyAvailable()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(number));
            startActivity(intent);
        }
    }

    public void openPlayStore(String appPackageName) {
        try {
            // Tries the store app's market: scheme first. If no activity handles it, the store's
            // web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void sendEmail(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // email is parsed as the whole URI, so it has to carry the mailto: scheme.
        emailIntent.setData(Uri.parse(email));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.res_sendmail)));

    }

    public void showMessage(String message) {
        showMessageDialog(message);
    }

    public void showProgress(String message) {
        // Posted to the UI thread. There is one shared, non-cancelable progress dialog, so a
        // second call only changes its message.
        runOnUiThread(
                () -> {
                    mProgressDialog.setMessage(message);
                    mProgressDialog.show();
                }
        );

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only msg.arg1 values 408, 404 and 401 are handled, and each returns true. Any other code
        // returns false, so the Handler's own handleMessage runs.
        switch (msg.arg1) {
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                dismissProgress();
                showErrorDialog(getString(R.string.res_socketTimeOut));
                return true;
            case HttpURLConnection.HTTP_NOT_FOUND:
                dismissProgress();
                showErrorDialog(getString(R.string.res_404NotFound));
                return true;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                dismissProgress();
                showTokenExpiredDialog();
                return true;
        }
        return false;
    }

    public void showMessageDialog(String message) {
        // Uses the plain app name as the title. Unlike showErrorDialog, it neither hides progress
        // nor dismisses an open dialog first.
        if (!isFinishing()) {
            runOnUiThread(
                    () -> {
                        messageDialog.setTitle(getString(R.string.spcAppName));
                        messageDialog.setMessage(message);
                        messageDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.res_ok), new DismissOnClickListener(this));
                        messageDialog.show();
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logLong(TAG, "request code: " + requestCode + "---- result code :" + resultCode);
        // Request code 12 only logs whether the result was RESULT_OK.
        if (requestCode == 12) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                DebugLog.logLong(TAG, "lock success");
            } else {
                DebugLog.logLong(TAG, "lock fail");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.logLong("SPCActivity base activity---------Configuration change", "" + newConfig.orientation);

        // Recomputes isPortrait after a configuration change that the activity handles itself.
        setupOrientation();
        
        DebugLog.logLong("Spcactivity", "orientation portrait?::" + isPortrait);
        DebugLog.logLong("SPCActivity base activity onConfigurationChanged", "onConfigurationChanged");
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // requestFeature has to run before any content is added, so it comes ahead of
        // super.onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppshellConfiguration appshell = AppshellConfiguration.getInstance();
        // Watches connectivity for this activity's lifetime. Regaining a connection shows a short
        // snackbar unless the event is the receiver's initial sticky broadcast. Losing it shows an
        // indefinite dismissible snackbar.
        appshell.getNetworkReceiver().getConnectionLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnected) {
                if (isConnected != null) {
                    if (isConnected) {
                        if (!AppshellConfiguration.getInstance().getNetworkReceiver().isInitialStickyBroadcast()) {
                            showStyledSnackbar(Snackbar.LENGTH_LONG, AppResources.getResources().getString(R.string.res_connectionAvailable), null);
                        }
                    } else {
                        showDismissableSnackbar(Snackbar.LENGTH_INDEFINITE, AppResources.getResources().getString(R.string.res_noConnectionAvailable), null);

                    }
                }
            }
        });
        // A configured smart lock is reset when SmartLockHelper reports that the device is not
        // secure.
        if (AppPreferences.getInstance().getBoolean("isSmartLockConfigured")) {
            if (!SmartLockHelper.INSTANCE.isDeviceSecure(this)) {
                SmartLockHelper.INSTANCE.resetSmartLockSettings();
            }
        }
        // lockStatus has to exist before lockApp below, which may post to it.
        lockStatus = new MutableLiveData<>();
        // When the app starts offline, the offline state is posted to both the live and the
        // subject channel of the network receiver.
        if (!appshell.isNetworkAvailable(this)) {
            appshell.getNetworkReceiver().postLiveState(appshell.isNetworkAvailable(this));
            appshell.getNetworkReceiver().postSubjectState(appshell.isNetworkAvailable(this));
        }
        setupOrientation();
        // A lock saved as "true" is restored. The guard is set to "false" first, because lockApp
        // proceeds only from "false", and lockStatus stays false until the lock is released.
        if (AppPreferences.getInstance().getString("islocked") != null && AppPreferences.getInstance().getString("islocked").equals("true")) {
            AppPreferences.getInstance().putString("islocked", "false");
            lockStatus.setValue(false);
            lockApp();
        } else {
            AppPreferences.getInstance().putString("islocked", "false");
            lockStatus.setValue(true);
        }
        mdmHelper = AppshellConfiguration.getInstance().getMdmHelper();

        DebugLog.logLong(TAG, "onCreate");
        // Permit all operations on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The shared messageDialog and mProgressDialog exist only from this point on. Every helper
        // that shows or dismisses them relies on onCreate having reached this line.
        messageDialog = new AlertDialog.Builder(this).create();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        setupOrientation();
        try {
            // Requests sensor portrait or sensor landscape according to the portrait-only setting.
            // A failure is printed, and the requested orientation is left unchanged.
            if (AppshellConfiguration.getInstance().isPortraitOnly()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                DebugLog.logLong("SPCActivity", "PORTRAIT");
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                DebugLog.logLong("SPCActivity", "LANDSCAPE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The portrait flag is computed again after the orientation request, using the same phone
        // and tablet rules as setupOrientation.
        if (AppshellConfiguration.getInstance().isPhone()) {
            AppshellConfiguration.getInstance().setPortrait(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false);
        } else {
            AppshellConfiguration.getInstance().setPortrait(!(getResources().getInteger(R.integer.orientation) == Configuration.ORIENTATION_LANDSCAPE));
        }
        isPortrait = AppshellConfiguration.getInstance().isPortrait();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logLong(TAG, "onDestroy");
        snackbar = null;
        actionSnackbar = null;
        // The earlier handler is restored only if this activity is still the default. Destroying
        // an activity that another one has replaced therefore leaves the newer setting in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetInactivityTimers();
        // The resumed activity becomes the default handler for uncaught exceptions only when crash
        // reporting is enabled, so it takes over again from one that was destroyed above it.
        if (AppshellConfiguration.getInstance().isCrashReportingEnabled() && Thread.getDefaultUncaughtExceptionHandler() != this) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // If the current default is another BaseActivity, its saved handler is inherited
            // instead. uncaughtException then forwards past activities to the handler that was
            // installed before any of them.
            defaultExceptionHandler = current instanceof BaseActivity ? ((BaseActivity) current).defaultExceptionHandler : current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        DebugLog.logLong(TAG, "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.logLong(TAG, "onStop");
        // Both timers are cancelled on stop. Time spent stopped is not counted until onResume
        // restarts them.
        cancelTimers();

    }


    /**
     * Whether this screen may be locked.
     *
     * @return true
     */
    public boolean canLock() {
        return true;
    }

    public void onTimerTick(long millisUntilFinished) {
        dismissProgress();

    }

    public void showProgressMessage(String message, long expiredTime) {
        showProgress(message);
    }

    public void showToast(final String message, final boolean isLongTime) {
        // Posted to the UI thread so any thread may call it. isLongTime chooses LENGTH_LONG over
        // LENGTH_SHORT.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLongTime) {
                    Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /***
     * Navigate to login page
     *
     * @param comingFromLogOutPage
     * @param comingFromVerifyPin
     */
    public void navigateToLogin(boolean comingFromLogOutPage, boolean comingFromVerifyPin, boolean appRelaunchedInternally) {

        // comingFromVerifyPin keeps this activity alive under LoginActivity; every other call
        // finishes it. The session is marked inactive before the login screen starts.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("comingFromLogOutPage", comingFromLogOutPage);
        intent.putExtra("pinVerificationNoReset", comingFromVerifyPin);
        intent.putExtra("APP_RELAUNCHED_INTERNALLY_IGNORE_SMART_LOCK", appRelaunchedInternally);
        if (!comingFromVerifyPin) {
            finish();
        }
        AppshellConfiguration.getInstance().setSessionActive(false);
        startActivity(intent);
    }

    /**
     * Works like showStyledSnackbar but applies the error style.
     */
    public void showSnackbar(int duration, String message, View v) {
        if (v == null) {
            v = findViewById(android.R.id.content);
        }
        snackbar = Snackbar.make(v, message, duration);
        SnackbarColors.applyErrorStyle(snackbar);
        snackbar.show();
    }

    private void handleLockResult(Boolean isLocked) {
        // lockStatus gets the same value first. true, used by the online ERROR path, releases the
        // guard, restarts the timers and shows a non-cancelable timeout alert. false only shows
        // the incorrect-password message.
        lockStatus.setValue(isLocked);
        if (isLocked) {
            AppPreferences.getInstance().putString("islocked", "false");
            resetInactivityTimers();
            runOnUiThread(() -> {
                messageDialog.setTitle(getString(R.string.spcAppName));
                messageDialog.setMessage(getString(R.string.res_inActivityTimeOutAlert));
                messageDialog.setCancelable(false);
                messageDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.res_ok), new ActivityDismissListener(this));
                messageDialog.show();
            });
        } else {
            showMessageDialog(getString(R.string.res_incorrectPasswordError));
        }
    }

    public final void handleApiError(String response, String fallbackMessage) {
        try {
            // Reads apiErrorCode from a JSON body. A body that does not parse or lacks the code
            // shows the generic error. Codes 408, 404 and 401 are handled as in handleMessage.
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.getInt("apiErrorCode");
            switch (errorCode) {
                case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    dismissProgress();
                    showErrorDialog(getString(R.string.res_socketTimeOut));
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    dismissProgress();
                    showErrorDialog(getString(R.string.res_404NotFound));
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    dismissProgress();
                    showTokenExpiredDialog();
                    break;
                // Other codes use fallbackMessage if given, then a non-empty errorMessage, then
                // the generic error. When errorMessage is missing or JSON null, nothing is shown.
                default:
                    if (fallbackMessage != null) {
                        showErrorDialog(fallbackMessage);
                    } else {
                        if (!jsonObject.isNull("errorMessage")) {
                            String errorMessage = jsonObject.getString("errorMessage");
                            if (!TextUtils.isEmpty(errorMessage)) {
                                showErrorDialog(errorMessage);
                            } else {
                                showErrorDialog(AppResources.getResources().getString(R.string.res_error));
                            }
                        }
                    }
            }
        } catch (Exception e) {
            showErrorDialog(AppResources.getResources().getString(R.string.res_error));
        }
    }

    @Override
    public void onNotify(int messageType, Object... message) {
        // 17 releases a lock: the guard goes to "false", lockStatus gets true and the timers
        // restart. 18 releases the guard and runs lockRunnable at once, which can lock again
        // because lockApp needs "false". Both then clear the inactivity flag. Other types are
        // ignored.
        switch (messageType) {
            case 17:
                AppPreferences.getInstance().putString("islocked", "false");
                lockStatus.setValue(true);
                resetInactivityTimers();
                AppPreferences.getInstance().putBoolean("IS_APP_LOCK_DUE_TO_INACTIVITY",false);
                break;
            case 18:
                AppPreferences.getInstance().putString("islocked", "false");
                lockRunnable.run();
                AppPreferences.getInstance().putBoolean("IS_APP_LOCK_DUE_TO_INACTIVITY",false);
                break;
            default:
                return;
        }
    }

    public void showDismissableSnackbar(int duration, String message, View v) {
        if (v == null) {
            v = findViewById(android.R.id.content);
        }
        // Kept in actionSnackbar rather than snackbar, so hideActivityMessage does not dismiss it.
        // Its dismiss action closes it.
        actionSnackbar = Snackbar.make(v, message, duration);
        actionSnackbar.setAction(getResources().getString(R.string.res_dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSnackbar.dismiss();
            }
        });
        SnackbarColors.applyErrorStyle(actionSnackbar);
        actionSnackbar.show();
    }

    // ---- Further helpers that fragments call on their activity ----

    /**
     * With alert the message waits in a dialog; otherwise it shows for a while at the bottom.
     */
    public void showMessage(String message, boolean alert) {
        if (alert) {
            showMessageDialog(message);
        } else {
            showSnackbar(Snackbar.LENGTH_LONG, message, null);
        }
    }

    public void showErrorMessage(String message) {
        showMessageDialog(message);
    }

    public void hideActivityMessage() {
        // Dismisses only the latest snackbar from showSnackbar or showStyledSnackbar, not
        // actionSnackbar.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /**
     * A fragment reports a message with its code; the message is shown to the user.
     */
    public void handleFragmentMessage(String code, String message) {
        // The code is only logged. A null message shows nothing.
        DebugLog.logLong(TAG, "handleFragmentMessage " + code);
        if (message != null) {
            showMessage(message, false);
        }
    }

    public void dismissProgressDialog() {
        // Like the other hide and show aliases below, this forwards unchanged to a single helper,
        // so changing that helper changes all of them.
        dismissProgress();
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void hideProgress() {
        dismissProgress();
    }

    public FragmentManager getActiveFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getAppFragmentManager() {
        return getSupportFragmentManager();
    }

    public WebView getWebView() {
        // Returns the WebView held in the shared configuration, not one owned by this activity.
        return AppshellConfiguration.getInstance().getWebView();
    }

    public void showProgressDialog(String message) {
        showProgress(message);
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void showError(String message) {
        showMessageDialog(message);
    }

    public void showDelayedProgress(String message, long expiredTime) {
        showProgressMessage(message, expiredTime);
    }

    public void showActivityMessage(String message, boolean alert) {
        showMessage(message, alert);
    }

    public void showToastMessage(String message) {
        showToast(message, false);
    }

    public float getScreenDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * While a meeting starts, its message shows with the progress dialog.
     */
    public void showLaunchingMessage(String message) {
        showProgress(message);
    }

    public void showJoinRequestMessage(String message) {
        showMessage(message, false);
    }

    public void showLoadingDialog() {
        showProgress(getString(R.string.res_loading));
    }

    /**
     * The toast of the fragments that give a duration and a view: a snackbar of that duration.
     */
    public void showToast(int duration, String message, View v) {
        // The snackbar uses the error style and replaces the snackbar field, as in showSnackbar.
        showSnackbar(duration, message, v);
    }

    public void showSoftKeyBoard(EditText inputField) {
        showKeyboard(inputField);
    }
}
