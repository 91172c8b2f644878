/*
 * Drives each MPIN lock-screen step with one fragment class, choosing the step from the "type"
 * argument stored in pinMode. Each step replaces itself in the login container with a new instance
 * of another type: setup goes 1 (enter) to 2 (confirm, then save) to 3 (verify), and change goes 4
 * (current PIN) to 5 (new) to 6 (confirm, then save) to 3. BlurLockView collects the digits and
 * calls back through onPinEntered, onPinSubmitted and onPinMismatch. Mode 3 counts failures in the
 * INCORRECT_PIN_TIMES preference and locks out at five. handleMessage and onActivityResult handle
 * server replies and the terms-and-conditions dialog; the host activity must implement
 * ActivityNotifier.
 */
package com.garrinix.screens.login.mpin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.checklist.TermsDialogFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.screens.login.mpin.custom_views.BlurLockView;
import com.garrinix.screens.login.pin.SignInCallback;
import com.garrinix.screens.login.pin.animation.LockAnimationType;
import com.garrinix.screens.login.pin.layout.LockLayoutType;
import com.garrinix.screens.login.mpin.request.GenerateCertRequest;
import com.garrinix.screens.smartLock.ui.SmartLockHelper;
import com.garrinix.spc.request.TermsAcceptRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.Stack;

/*
 * Lock-screen fragment for setting, changing and verifying the MPIN; the "type" argument selects the step.
 */
public class MpinVerifyFragment extends BaseFragment implements Handler.Callback
        , BlurLockView.OnPasswordInputListener, BlurLockView.OnSideButtonsClickListener {
    /**
     * Log tag for the lifecycle and terms-result messages.
     */
    public static final String TAG8 = MpinVerifyFragment.class.getSimpleName();

    /**
     * Created in onCreateView and set up with the current pinMode and pinHistory.
     */
    private BlurLockView lockView;
    /**
     * A new empty stack is made in onCreate and passed to lockView.setUp. Modes 1 and 5 replace it
     * with the view's stack in onPinEntered, and a terms decline clears it before the lock view is
     * set up again.
     */
    private Stack<String> pinHistory;
    /**
     * Takes a value from "1" to "6"; any other value matches no case in the switches below, so
     * those steps do nothing.
     */
    private String pinMode;


    private void openChangePin() {
        // Starts the change flow at type "4", where the current PIN must be entered first.
        Fragment mpinSetupFragment = new MpinVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "4");
        mpinSetupFragment.setArguments(bundle);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "4",
                activity.getSupportFragmentManager(), mpinSetupFragment);
    }

    private void openForgotPin() {
        // Goes back to the code-entry screen in non-switch mode, which offers logout and no result
        // to a target fragment.
        Fragment mpinSetupFragment = MpinConfigureFragment.newInstance(false);
        FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, MpinConfigureFragment.TAG7,
                activity.getSupportFragmentManager(), mpinSetupFragment);
    }

    private void showLockedOutDialog() {
        // Makes the inherited alertDialog non-cancelable and gives it an OK button before
        // showAlertDialog is called with the lockout message.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.res_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                alertDialog.dismiss();

                // When online the counter is reset to 0 before logging out, so the next session
                // starts with five attempts. When offline the counter is kept and input is
                // disabled, so the lock remains.
                if (AppshellConfiguration.getInstance().isNetworkConnected(getContext())) {
                    AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", 0);
                    activity.logout(false);
                } else {
                    lockView.showMessage(getString(R.string.res_pin_attempt_exceed), true);
                    lockView.disableInput();
                }
            }
        });
        showAlertDialog(getString(R.string.res_pin_attempt_exceed), null);
    }

    private void checkAttempts(boolean onlyOfflineDialog) {
        // Does nothing below five stored failures. With onlyOfflineDialog true (from
        // onViewCreated), an online device gets the lockout dialog and an offline one gets the
        // inline message with input disabled; with false (from onPinMismatch) the dialog is always
        // shown.
        if (AppPreferences.getInstance().getInt("INCORRECT_PIN_TIMES") >= 5) {
            if (onlyOfflineDialog) {
                if (AppshellConfiguration.getInstance().isNetworkConnected(getContext())) {
                    showLockedOutDialog();
                } else {
                    lockView.showMessage(getString(R.string.res_pin_attempt_exceed), true);
                    lockView.disableInput();
                }
            } else {
                showLockedOutDialog();
            }
        }
    }

    /*
    Asks whether to give up the activation; on confirmation clears the stored password and leaves this screen.
    */
    private void showLooseActivationDialog(final String msg) {
        // A null msg falls back to res_looseActivation; the dialog cannot be cancelled, so only
        // Yes or No closes it. Yes clears the lock view's correct password and pops this screen.
        new AlertDialog.Builder(getActivity())
                .setMessage(msg == null ? getResources().getString(R.string.res_looseActivation) : msg)
                .setTitle(getResources().getString(R.string.spcAppNameWithSaba))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        lockView.setCorrectPassword(null);
                        dialog.dismiss();
                        FragmentUtilsKt.popBackStack(MpinVerifyFragment.this.getActivity().getSupportFragmentManager());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        DebugLog.logLong(TAG8, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.logLong(TAG8, "onDetach");
        super.onDetach();
        // notifier holds a value only between onAttach and onDetach.
        notifier = null;
    }

    @Override
    public void onPinMismatch(final String msg) {
        // Modes 2 and 6 are confirmation steps, so a mismatch means the two entries differ; mode 4
        // means the current PIN was wrong.
        switch (pinMode) {
            case "2":
                lockView.showMessage(getString(R.string.res_pinsDontMatch), false);
                break;
            case "3":
                // Example: a stored count of 3 becomes 4 and the message shows 1 remaining
                // attempt; a stored count of 4 becomes 5 and goes to checkAttempts(false), which
                // shows the lockout dialog.
                int sessionAttempts = AppPreferences.getInstance().getInt("INCORRECT_PIN_TIMES");
                sessionAttempts++;
                AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", sessionAttempts);
                if (sessionAttempts < 5) {
                    int remainedAttempts = 5 - sessionAttempts;
                    lockView.showMessage(getResources().getQuantityString(R.plurals.Attempt, remainedAttempts, remainedAttempts), true);
                } else {
                    checkAttempts(false);
                }
                break;
            case "4":
                lockView.showMessage(getString(R.string.res_pinWrong), false);
                break;
            case "6":
                lockView.showMessage(getString(R.string.res_pinsDontMatch), false);
                break;
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike MpinConfigureFragment, this switch is on arg1 rather than what; 139 loads
                // login data and, unlike 163, does not hide the progress dialog.
                switch (msg.arg1) {
                    case 139:
                        AppshellConfiguration.getInstance().loadLoginData(MpinVerifyFragment.this);
                        break;
                    case 163:
                        activity.hideProgressDialog();
                        MpinVerifyFragment.this.showAlertDialog(msg.obj != null ? (String) msg.obj :
                                MpinVerifyFragment.this.getString(R.string.res_error), null);
                        break;
                    case 166:
                        // Only arg2 202 opens the terms dialog; obj must then be a String array
                        // with at least three entries. The dialog targets this fragment with
                        // request code 10, so its result comes back through onActivityResult.
                        if (msg.arg2 == 202) {
                            final String[] obj = (String[]) msg.obj;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TermsDialogFragment termsDialogFragment = TermsDialogFragment.newInstance(obj[0], obj[1], obj[2]);
                                    termsDialogFragment.setCancelable(false);
                                    termsDialogFragment.setTargetFragment(MpinVerifyFragment.this, 10);
                                    termsDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
                                }
                            });
                        }
                        break;
                }
            }
        });
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // Mode 1 asks before giving up the activation, mode 3 finishes every activity in the task
        // with finishAffinity, and the other listed modes pop the back stack. The method returns
        // false in every case.
        switch (pinMode) {
            case "1":
                showLooseActivationDialog(null);
                break;
            case "2":
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                break;
            case "3":
                activity.finishAffinity();
                break;
            case "4":
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                break;
            case "5":
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                break;
            case "6":
                FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                break;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logLong(TAG8, "onCreate");
        super.onCreate(savedInstanceState);
        // Requires arguments that include "type"; every MpinVerifyFragment created in this file
        // sets it.
        pinMode = getArguments().getString("type");
        setHasOptionsMenu(true);
        pinHistory = new Stack<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logLong(TAG8, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_mpin_verify, container, false);
        lockView = (BlurLockView) rootView.findViewById(R.id.lock_view);
        lockView.setOnSideButtonsClickListener(this);
        lockView.setOnPasswordInputListener(this);
        // Both listeners are registered before setUp, and setUp receives pinMode and pinHistory so
        // the view can act on the current step.
        lockView.setUp(1000, LockAnimationType.FADE_IN, LockLayoutType.Linear, pinMode, pinHistory);
        return rootView;
    }

    @Override
    public void onSideButtonClicked(int id) {
        // When offline, both side buttons only show the offline alert.
        if (!AppshellConfiguration.getInstance().isNetworkConnected(activity)) {
            showAlertDialog(getString(R.string.res_offlineMessage), null);
        } else {
            switch (id) {
                case R.id.change_mpin:
                    openChangePin();
                    break;
                case R.id.forgot_mpin:
                    openForgotPin();
                    break;
            }
        }
    }

    @Override
    public void onPinSubmitted(String pin) {
        // Mode 3 means the PIN matched. Mode 2 runs after the confirmation and mode 6 after the
        // new PIN has been confirmed; mode 4 means the current PIN was accepted, so the flow moves
        // on to choosing a new one.
        switch (pinMode) {
            case "3":
                lockView.clearInput();
                // A correct PIN resets the failure counter. The certificate request is sent only
                // when online and "pinVerificationNoReset" is absent or false (getBoolean defaults
                // to false); otherwise the activity is notified with 0 straight away.
                AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", 0);
                if (AppshellConfiguration.getInstance().isNetworkConnected(getContext()) && !getArguments().getBoolean("pinVerificationNoReset")) {
                    activity.showProgressDialog(getString(R.string.res_signingIn));
                    new GenerateCertRequest(new SignInCallback(this));

                } else {
                    notifier.onNotify(0);
                }
                break;
            case "4": {
                Fragment mpinSetupFragment = new MpinVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "5");
                mpinSetupFragment.setArguments(bundle);
                FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "5",
                        activity.getSupportFragmentManager(), mpinSetupFragment);
            }
            break;
            case "2":
                lockView.showMessage(getString(R.string.res_pinSet), false);
                // Finishing setup stores the PIN, marks MPIN as configured, resets the counter and
                // smart lock settings, then opens verify mode "3".
                AppPreferences.getInstance().putString("CORRECT_PIN", pin);
                AppPreferences.getInstance().putBoolean("isMpinConfigured", true);
                AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", 0);
                Toast.makeText(activity, getString(R.string.res_smart_lock_mpin_already), Toast.LENGTH_LONG).show();
                SmartLockHelper.INSTANCE.resetSmartLockSettings();
                Fragment mpinSetupFragment = new MpinVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                mpinSetupFragment.setArguments(bundle);
                FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "3", activity.getSupportFragmentManager(), mpinSetupFragment);
                break;
            case "6":
                lockView.showMessage(getString(R.string.res_pinChange), false);
                // Finishing a change stores the new PIN and resets the counter, but does not set
                // isMpinConfigured or reset smart lock settings the way mode 2 does.
                AppPreferences.getInstance().putString("CORRECT_PIN", pin);
                AppPreferences.getInstance().putInt("INCORRECT_PIN_TIMES", 0);
                Fragment mpinSetupFragment2 = new MpinVerifyFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "3");
                mpinSetupFragment2.setArguments(bundle2);
                FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "3", activity.getSupportFragmentManager(), mpinSetupFragment2);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In verify mode the lockout check runs as soon as the view exists, so a user already at
        // five failures is stopped before typing.
        switch (pinMode) {
            case "3":
                checkAttempts(true);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DebugLog.logLong(TAG8, "onAttach");

        try {
            // A host activity that does not implement ActivityNotifier fails here with a
            // ClassCastException whose message names the context.
            notifier = (ActivityNotifier) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ActivityNotifier");
        }
    }

    @Override
    public void onPinEntered(String pin, Stack<String> pinLockHistory) {
        // Only the first-entry steps react: mode 1 leads to confirmation step 2, and mode 5 leads
        // to confirmation step 6; every other mode ignores this callback.
        switch (pinMode) {
            case "1": {
                pinHistory = pinLockHistory;
                Fragment mpinSetupFragment = new MpinVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                mpinSetupFragment.setArguments(bundle);
                FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "2",
                        activity.getSupportFragmentManager(), mpinSetupFragment);
            }
            break;
            case "5": {
                pinHistory = pinLockHistory;
                Fragment mpinSetupFragment = new MpinVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "6");
                mpinSetupFragment.setArguments(bundle);
                FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "6",
                        activity.getSupportFragmentManager(), mpinSetupFragment);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Handle accept or decline clicks from the T&C dialog
        if (resultCode == 5) {
            DebugLog.logLong(TAG8, "onActivityResult TNC_ACCEPT");
            // data must be non-null for result codes 5 and 6, because idArg is read from it.
            // Accepting notifies the activity with 0 before sending the accept request.
            String idArg = data.getStringExtra("idArg");
            notifier.onNotify(0);
            new TermsAcceptRequest(true, idArg);
        } else if (resultCode == 6) {
            DebugLog.logLong(TAG8, "onActivityResult TNC_DECLINE");
            String idArg = data.getStringExtra("idArg");
            String denialPageUrlArg = data.getStringExtra("denialPageUrlArg");
            // A null denial URL skips opening a page. An exception from startActivity, such as no
            // app handling the URL, is printed, and the finally block still sends the decline
            // request, resets the lock view with a cleared history and re-enables input.
            try {
                if (denialPageUrlArg != null) {
                    Uri denialPageUri = Uri.parse(denialPageUrlArg);
                    Intent denialPageIntent = new Intent(Intent.ACTION_VIEW, denialPageUri);
                    startActivity(denialPageIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                new TermsAcceptRequest(false, idArg);
                pinHistory.clear();
                lockView.setUp(1000, LockAnimationType.FADE_IN, LockLayoutType.Linear, pinMode, pinHistory);
                lockView.enableInput();
            }
        }
        // The superclass is called for every result code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
