/*
 * Base for fragments hosted by a BaseActivity that also implements ActivityNotifier. onAttach and
 * onCreate check both conditions and keep the host, and most helpers forward to it only when it is
 * an SPCActivity. onCreate builds one non-cancelable alert dialog and one progress dialog, which
 * the show and hide helpers reuse by posting to the UI thread, so those helpers can be called from
 * other threads. Messages from requests pass through handleMessage, which closes the progress
 * dialog for some HTTP statuses before the host handles them. onResume forces sensor landscape
 * when orientation is locked, except in SensorFragment subclasses.
 */
package app.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.net.HttpURLConnection;

/**
 * An Abstract class for our fragments users
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback, View.OnClickListener {
    
    private static final String TAG = BaseFragment.class.getSimpleName();
    
    /**
     * Notifier interface implemented by the host activity.
     */
    public static interface ActivityNotifier {
        void onNotify(int msg, Object... extras);
    }
    
    /**
     * Set in onCreate and null before it. Each SPCActivity helper below therefore does nothing
     * until then, because instanceof is false for null.
     */
    protected BaseActivity activity;
    protected ActivityNotifier notifier;
    /**
     * Set in onDestroyView; nothing in this class sets it back to false, so it stays true if the
     * view is created again.
     */
    protected boolean destroyed;
    protected AlertDialog alertDialog;
    private ProgressDialog progressDialog;
    
    /**
     * Like the other phase, loader and flag helpers that follow, this does nothing unless the host
     * saved in onCreate is an SPCActivity.
     */
    protected void showActivityLoader() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.showLoader();
        }
    }
    
    protected void prepareActivity() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.preparePhase();
        }
    }
    
    protected void finishActivityPhase() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.finishPhase();
        }
    }
    
    protected void resumeActivityPhase() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.resumePhase();
        }
    }
    
    /**
     * False when the host is not an SPCActivity, so callers cannot tell that case apart from an
     * unflagged host.
     */
    protected boolean isActivityFlagged() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            return spcActivity.isFlagged();
        }
        
        return false;
    }
    
    protected boolean isActivityMarked() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            return spcActivity.isMarked();
        }
        
        return false;
    }
    
    protected final void completeActivityPhase() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.completePhase();
        }
    }
    
    /**
     * Falls back to the bundled spcAppName string when getActivity() is null or not an SPCActivity.
     */
    protected String getAppName() {
        if(getActivity() != null) {
            if(getActivity() instanceof SPCActivity) {
                SPCActivity activity = (SPCActivity) getActivity();
                return activity.getAppName();
            }
        }
        return getString(R.string.spcAppName);
    }
    
    protected void resetActivityLoader() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.resetLoader();
        }
    }
    
    protected void hideActivityLoader() {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.hideLoader();
        }
    }
    
    /**
     * The id goes to the host's setToolbarNavigationIcon; nothing is shown as a message here.
     */
    protected final void showActivityMessageRes(int msgId) {
        BaseActivity activity = this.activity;
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            spcActivity.setToolbarNavigationIcon(msgId);
        }
    }
    
    // should be call-able from any thread
    protected void showToast(final String message, final boolean toastLengthLong) {
        Activity activity = getActivity();
        // No toast when getActivity() is null. Otherwise runOnUiThread runs the toast at once on the UI
        // thread, or posts it from any other thread.
        if(activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(toastLengthLong) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.destroyed = true;
    }
    
    // 6 = sensor landscape
    private void forceLandscapeIfNeeded() {
        // Acts only when the configuration locks orientation and no override is set. getActivity()
        // is used without a null check, which holds because this runs from onResume.
        if(AppshellConfiguration.getInstance().isOrientationLocked()
                && !AppshellConfiguration.getInstance().isOrientationOverridden()) {
            // Comparing first avoids requesting the same orientation again on every resume; the
            // log line is still written each time.
            if(getActivity().getRequestedOrientation() != 6) {
                getActivity().setRequestedOrientation(6);
            }
            DebugLog.logLong(TAG, "forced landscape orientation @SENSOR");
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach surfaces a host that lacks ActivityNotifier at once, rather than on
        // first use of notifier.
        if(!(context instanceof ActivityNotifier))
            throw new RuntimeException(context.toString() + " must implement ActivityNotifier");
        
        this.notifier = (ActivityNotifier) context;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that notifier is null whenever the fragment is not attached.
        this.notifier = null;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.logLong(TAG, "onActivityCreated --------->");
        // Cleared before the call so that, if covering fails again, coverActivityTitle stores the
        // title afresh instead of leaving a stale one behind.
        if (titleToCover != null) {
            String title = titleToCover;
            titleToCover = null;
            coverActivityTitle(title);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            args.getShort("fragment_split_mode");
        }
        
        // Throws when the host is not a BaseActivity, so activity is non-null after onCreate
        // returns.
        if(!(getActivity() instanceof BaseActivity)) {
            throw new ClassCastException("Activity must extend BaseActivity!");
        }
        this.activity = (BaseActivity) getActivity();
        if(activity instanceof SPCActivity) {
            SPCActivity spcActivity = (SPCActivity) activity;
            // Each SPCActivity-hosted fragment re-registers its host with the shared configuration
            // when created.
            AppshellConfiguration.getInstance().setActivity(spcActivity);
        }
        
        // One dialog per fragment, reused by showAlertDialog. It is non-cancelable, so the OK
        // button is the only way to close it.
        this.alertDialog = new AlertDialog.Builder(getContext()).create();
        this.alertDialog.setCancelable(false);
        this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.res_ok),
                new android.content.DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        
        // Indeterminate and non-cancelable; only hideProgressDialog closes it.
        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.setMessage(getString(R.string.res_loading));
        this.progressDialog.setCancelable(false);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setInverseBackgroundForced(false);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logLong(TAG, "onResume called ---> ");
        // SensorFragment subclasses handle orientation themselves, so the landscape forcing is
        // skipped for them.
        if(!(this instanceof SensorFragment)) {
            forceLandscapeIfNeeded();
        }
    }
    
    protected void showLoading() {
        String message = AppResources.getResources().getString(R.string.res_loading);
        this.showProgressDialog(message);
    }
    
    public void hideLoading() {
        this.hideProgressDialog();
    }

    /**
     * A no-op when getActivity() is null. The check runs on the UI thread, so calling it twice, or while
     * hidden, is harmless.
     */
    protected void hideProgressDialog() {
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
    
    protected void showProgressDialog(final String message) {
        final Activity activity = getActivity();
        if(activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown only when it is not already showing. A null message keeps whatever message
                // was set before.
                if(progressDialog != null && !progressDialog.isShowing()) {
                    if(message != null)
                        progressDialog.setMessage(message);
                    progressDialog.show();
                }
            }
        });
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    public void onViewReady() {
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    protected void sendEmail(String email, String subject, String text, Uri attachmentUri) {
        Intent mailIntent;
        
        String intentAction;
        
        Uri mailUri;
        // With an attachment, ACTION_SEND carries the stream and a type. Without one,
        // ACTION_SENDTO with a mailto: data URI limits the match to mail handlers.
        if(attachmentUri != null) {
            intentAction = Intent.ACTION_SEND;
        } else {
            intentAction = Intent.ACTION_SENDTO;
        }
        
        mailIntent = new Intent(intentAction);
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        
        if(subject != null) {
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        
        if(text != null) {
            mailIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        
        if(attachmentUri != null) {
            mailIntent.setType("application/image");
            mailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
        } else {
            mailUri = Uri.parse("mailto:");
            mailIntent.setData(mailUri);
        }
        
        // When no app can handle the intent, the method returns without any feedback.
        // getActivity() must be non-null here.
        if(mailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(Intent.createChooser(mailIntent, getString(R.string.res_sendmail)));
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 is read as an HTTP status. For 401, 404 and 408 the progress dialog is closed.
        // Every message, including these, is then handed to the host, and the host's return value
        // is returned.
        if(msg.arg1 == HttpURLConnection.HTTP_UNAUTHORIZED || msg.arg1 == HttpURLConnection.HTTP_NOT_FOUND
                || msg.arg1 == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
            this.hideProgressDialog();
        }
        return this.activity.handleMessage(msg);
    }
    
    protected final void forwardToActivity(String code, String message) {
        // Like handleMessage, this needs onCreate to have run, since activity is used without a
        // null check.
        this.activity.handleFragmentMessage(code, message);
    }
    
    protected void showAlertDialog(final String message, final String title) {
        // Returns without showing anything if c(Bundle) has not run or getActivity() is null. A later call
        // replaces the message and title of the same dialog. A null title falls back to
        // spcAppNameWithSaba.
        if(alertDialog == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setMessage(message);
                alertDialog.setTitle(title != null ? title : getResources().getString(R.string.spcAppNameWithSaba));
                alertDialog.show();
            }
        });
    }
    
    protected void showAlertMessage(String message) {
        this.showAlertDialog(message, null);
    }
    
    public void showMessage(String message) {
        // Sets the toolbar title without the Up arrow.
        showActivityMessage(message, false);
    }

    /**
     * A snackbar on the host, long or short.
     */
    public void showSnackbar(String message, boolean longDuration) {
        if(activity != null) {
            activity.showSnackbar(longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT, message, null);
        }
    }

    /**
     * Sets the main screen's toolbar title; hiddenInActionBar shows the up arrow.
     */
    public void setToolbarTitle(String title, boolean hiddenInActionBar) {
        if(getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).setToolbarTitle(title, hiddenInActionBar);
        }
    }

    public void setTitle(String title, boolean hiddenInActionBar) {
        setToolbarTitle(title, hiddenInActionBar);
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /** The host under the name the Kotlin screens read it by (mBaseActivity). */
    public BaseActivity getMBaseActivity() {
        return activity;
    }

    /**
     * True once the view has been destroyed (see onDestroyView).
     */
    public boolean isDestroyed() {
        return destroyed;
    }
    
    public void showActivityMessage(String content, boolean alert) {
        // Does nothing when the host is not an SPCActivity (or is null). The content is the
        // screen's title in the main toolbar; alert shows the up arrow.
        if(getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).setToolbarTitle(content, alert);
        }
    }
    
    /** The toolbar title and Up arrow that coverActivityTitle covered, put back by restoreCoveredTitle. */
    private final CoveredTitle covered = new CoveredTitle();
    /** The title that coverActivityTitle shows once the activity's layout is set (a screen restored into a re-created activity). */
    private String titleToCover;

    /** Shows this screen's title with the Up arrow, and keeps the title and Up arrow that it covers. */
    protected final void coverActivityTitle(String title) {
        if (!covered.keep(getActivity())) {
            // restored into a re-created activity before its layout is set: covers as the activity is created
            titleToCover = title;
            return;
        }
        showActivityMessage(title, true);
    }

    /** Puts back the covered title and Up arrow while the screen beneath is still showing (a screen laid over another, as it closes). */
    protected final void restoreCoveredTitle(Fragment beneath) {
        covered.restore(getActivity(), beneath);
    }

    /**
     * Called when the back button is pressed in the fragment; subclasses may
     * override it.
     */
    public boolean handleBackPressed() {
        // The default is true; SensorFragment logs and then returns this same value.
        return true;
    }
    
    @Override
    public void onClick(View v) {
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    
}
