/*
 * Lets the user type a nine-character code and submits it to start MPIN setup; whitespace is
 * stripped before counting and before sending. The Next button is enabled only while the stripped
 * text has exactly nine characters, and either Next or the keyboard's Done action goes through
 * submitCode, which checks connectivity before verifyCode sends a GenerateTokenRequest with a
 * LoginCallback that wraps this fragment. handleMessage reacts to incoming messages by what: an
 * error alert, or a move to MpinVerifyFragment type "1". The switchLogin argument, read in
 * onCreate, decides whether the secondary button and back navigation report a result code to the
 * target fragment or offer logout.
 */
package com.garrinix.screens.login.mpin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseFragment;

import com.garrinix.screens.login.pin.LoginCallback;
import com.garrinix.screens.login.mpin.request.GenerateTokenRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

/**
 * Fragment in which the user enters a nine-character code to set up MPIN login.
 */
public class MpinConfigureFragment extends BaseFragment implements Handler.Callback {
    /**
     * Used as this fragment's log tag and, by MpinVerifyFragment.openForgotPin, as the tag when
     * this screen is put back into the login container.
     */
    public static final String TAG7 = MpinConfigureFragment.class.getSimpleName();
    /**
     * Set in onCreate from the "switchLogin" argument; it stays false when the fragment has no
     * arguments.
     */
    private boolean switchLogin;

    /**
     * Assigned in onViewCreated; handleMessage case 2 clears it, so that case needs the view to
     * have been created.
     */
    private EditText codeInput;

    private void showLogoutDialog() {
        // Yes dismisses the dialog and calls activity.logout(false); No only dismisses it.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.res_mpin_clear))
                .setTitle(getResources().getString(R.string.spcAppNameWithSaba))
                .setPositiveButton(getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        activity.logout(false);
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

    /**
     * Stores the flag under "switchLogin", the key onCreate reads, so the value is kept in the
     * fragment's arguments rather than set on a field directly.
     */
    public static MpinConfigureFragment newInstance(boolean isSwitchLogin) {
        MpinConfigureFragment fragment = new MpinConfigureFragment();
        Bundle args = new Bundle();
        args.putBoolean("switchLogin", isSwitchLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // A message consumed by the base class is not handled again here; a detached fragment (no
        // activity) ignores the message and returns false.
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        // The work is posted with runOnUiThread because it touches views and fragment
        // transactions; the method itself returns false whichever case runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog shown by verifyCode is hidden for every message, including
                // what values other than 1 and 2.
                activity.hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        // obj is cast to String when present; a null obj falls back to the generic
                        // res_error text.
                        MpinConfigureFragment.this.showAlertDialog(msg.obj != null ?
                                (String) msg.obj : MpinConfigureFragment.this.getString(R.string.res_error), null);
                        break;
                    case 2:
                        Fragment mpinSetupFragment = new MpinVerifyFragment();
                        Bundle bundle = new Bundle();
                        // Type "1" is the first MpinVerifyFragment step, where the new PIN is
                        // entered for the first time.
                        bundle.putString("type", "1");
                        mpinSetupFragment.setArguments(bundle);
                        FragmentUtilsKt.replaceFragmentWithTag(R.id.login_fragment2_container, "1",
                                MpinConfigureFragment.this.activity.getSupportFragmentManager(), mpinSetupFragment);
                        // setText("") fires the TextWatcher, so Next is disabled again if the user
                        // comes back to this screen.
                        codeInput.setText("");
                        break;
                }
            }
        });
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // In switch-login mode the target fragment is told result code 4 before the pop; this
        // needs a target fragment to have been set by whoever opened this screen.
        if (switchLogin) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), 4, null);
        }
        FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        return false;
    }

    /**
     * When offline only the offline alert is shown and nothing is sent. When the "shared_device"
     * preference equals "true" in any letter case a toast is shown, but the code is still
     * verified.
     */
    private void submitCode(CharSequence seq) {
        if (!AppshellConfiguration.getInstance().isNetworkConnected(this.activity)) {
            showAlertDialog(getString(R.string.res_offlineMessage), null);
        } else {
            if (AppPreferences.getInstance().getString("shared_device") != null &&
                    AppPreferences.getInstance().getString("shared_device").equalsIgnoreCase("true")) {
                Toast.makeText(getContext(), getString(R.string.res_mpin_shared_mode_already), Toast.LENGTH_SHORT).show();
            }
            verifyCode(seq);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments can be null when the plain constructor is used, in which case switchLogin is
        // false.
        switchLogin = args != null && args.getBoolean("switchLogin", false);
        // Needed so the toolbar home button reaches onOptionsItemSelected, which routes it to
        // handleBackPressed.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mpin_configure, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView findCodeText = (TextView)view.findViewById(R.id.find_code);
        setFindCodeLink(findCodeText);

        Button nonMpinLogin   = (Button)view.findViewById(R.id.action_non_mpin_login);
        Button codeNext       = (Button)view.findViewById(R.id.code_enter_next_action);
        codeInput  = (EditText)view.findViewById(R.id.enter_code);
        nonMpinLogin.setText(getString(switchLogin ? R.string.res_switchLogin : R.string.res_logOut));
        // Starts disabled; the TextWatcher below turns it on only when the stripped text is nine
        // characters long.
        codeNext.setEnabled(false);

        nonMpinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch-login mode pops this screen first and then reports result code 3, while
                // back navigation reports 4 before popping.
                if (switchLogin) {
                    FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 3, null);
                } else {
                    showLogoutDialog();
                }
            }
        });


        FrameLayout fl =view.findViewById(R.id.touchInterceptor);

        // On ACTION_DOWN while the code field has focus, a touch outside the field's global
        // visible rectangle clears focus and hides the soft keyboard. Returning false leaves the
        // event unconsumed, so the touched view still gets it.
        fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (codeInput.isFocused()) {
                        Rect outRect = new Rect();
                        codeInput.getGlobalVisibleRect(outRect);

                        // Example: with the field's rectangle at (0,200)-(1080,320), a press at
                        // raw (50,900) lies outside, so the keyboard is hidden.
                        if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                            codeInput.clearFocus();
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                            }
                        }
                    }
                }
                return false;
            }
        });

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch(actionId) {
                    // Only the Done action submits; any other action returns false so the system
                    // handles it as usual.
                    case EditorInfo.IME_ACTION_DONE:
                        submitCode(v.getText());
                        return true;
                    default:
                        return false;
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "ABC DEF GHI" becomes "ABCDEFGHI", nine characters, so Next is enabled;
                // "ABCDEFGH" has eight, so it is disabled.
                if(s.toString().replaceAll("\\s","").length() == 9) {
                    codeNext.setEnabled(true);
                } else {
                    codeNext.setEnabled(false);
                }
            }
        });

        codeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(codeInput.getText());
            }
        });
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

    private void verifyCode(CharSequence seq) {

        // The length is checked again because the Done action reaches here without going through
        // the button's enabled state. Any other length returns silently, with no request and no
        // message.
        if(seq.toString().replaceAll("\\s","").length() == 9) {
            AppshellConfiguration.getInstance().getPicassoFor(activity);
            // This progress dialog is hidden again at the start of handleMessage.
            activity.showProgressDialog(getString(R.string.res_loading));

            // The request object is not kept here; the LoginCallback built around this fragment is
            // what links the request back to this screen.
            new GenerateTokenRequest(new LoginCallback(this),seq.toString().replaceAll("\\s", ""));
        }

    }

    private void setFindCodeLink(TextView textView) {
        // Builds "findCode link findCode2", where only the link text is clickable. Example: if
        // res_findCode is "Find", linkStart is 5; appending "here " gives length 10, so the span
        // covers positions 5 to 9 ("here") and leaves out the trailing space.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.res_findCode) + " ");
        String findCodeLinkTemplate = getString(R.string.res_codeLink);
        int linkStart = builder.length();
        builder.append(Html.fromHtml(findCodeLinkTemplate)).append(" ");
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The link opens the URL stored under the "server" preference in whatever app
                // handles ACTION_VIEW.
                intent.setData(Uri.parse(AppPreferences.getInstance().getString("server")));
                MpinConfigureFragment.this.startActivity(intent);
            }
        };
        builder.setSpan(clickSpan, linkStart,
                builder.length() - 1, 0);
        builder.append(getString(R.string.res_findCode2));
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DebugLog.logLong(TAG7, "onAttach");

    }
}
