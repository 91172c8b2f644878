/*
 * Every view is built in code here, and each key press goes through press, which adds one digit
 * until PIN_LENGTH is reached and then acts on the current mode. setUp must run before a PIN is
 * complete, because press reads mode and history, which only setUp assigns. chosenPin is static,
 * so it outlives a single view: the view on a confirming screen compares against what the view on
 * the earlier choosing screen stored. A complete PIN is kept in typed and further presses are
 * ignored until clearInput runs, either through check on a mismatch or from the caller.
 */
package com.garrinix.screens.login.mpin.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.screens.login.pin.animation.LockAnimationType;
import com.garrinix.screens.login.pin.layout.LockLayoutType;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.util.Stack;

/**
 * The MPIN pad of MpinVerifyFragment: a prompt that says what to enter, ten BigButtonView keys, a
 * row of dots for the digits typed and a message line. The "type" of the screen decides the
 * prompt and what a complete PIN does: "1" and "5" choose a new PIN (onPinEntered), "2" and "6"
 * confirm it against the one chosen just before, "3" and "4" check it against the stored PIN
 * (onPinSubmitted or onPinMismatch).
 * Only "3" shows the change and forgot buttons.
 */
public class BlurLockView extends LinearLayout {

    /**
     * Caps how many digits press accepts and how many dots showDots draws, so changing it changes
     * both together.
     */
    public static final int PIN_LENGTH = 4;

    public interface OnPasswordInputListener {
        /**
         * Called on choosing screens after the pin has already been pushed onto the stack that
         * setUp was given.
         */
        void onPinEntered(String pin, Stack<String> pinLockHistory);

        void onPinSubmitted(String pin);

        /**
         * The view itself always passes null, and by then the typed digits have already been
         * cleared.
         */
        void onPinMismatch(String msg);
    }

    public interface OnSideButtonsClickListener {
        void onSideButtonClicked(int id);
    }

    /**
     * The PIN chosen on a "1" or "5" screen, which the next "2" or "6" screen must repeat.
     */
    private static String chosenPin;

    /**
     * Digits of the current attempt. Its length drives both the dots and the moment a PIN counts
     * as complete.
     */
    private final StringBuilder typed = new StringBuilder();
    private final TextView prompt;
    private final TextView dots;
    private final TextView message;
    private final GridLayout keys;
    private final LinearLayout sideButtons;
    private OnPasswordInputListener passwordListener;
    private OnSideButtonsClickListener sideListener;
    /**
     * Null until setUp runs.
     */
    private String mode;
    /**
     * setUp reloads this from "CORRECT_PIN", which overwrites any earlier setCorrectPassword, so
     * that setter has to be called after setUp.
     */
    private String correctPassword;
    private Stack<String> history;
    private boolean inputEnabled = true;

    public BlurLockView(Context context) {
        this(context, null);
    }

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        prompt = new TextView(context);
        prompt.setTextSize(20);
        prompt.setGravity(Gravity.CENTER);
        addView(prompt);
        dots = new TextView(context);
        dots.setTextSize(28);
        dots.setGravity(Gravity.CENTER);
        addView(dots);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(message);
        keys = new GridLayout(context);
        keys.setColumnCount(3);
        addView(keys, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Keys are made for i from 1 to 10 and labelled i % 10, so the tenth key reads "0". With
        // three columns, 1 to 9 fill three rows and 0 starts a fourth.
        for (int i = 1; i <= 10; i++) {
            final String digit = String.valueOf(i % 10);
            BigButtonView key = new BigButtonView(context);
            key.setText(digit);
            key.setBackground(R.drawable.big_button_background);
            key.setEffect(R.drawable.big_button_effect);
            key.setOnPressListener(new BigButtonView.OnPressListener() {
                @Override
                public void onPress(String whichText) {
                    press(whichText);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Column 1 places "0" in the middle of the fourth row, under "8".
            if (i == 10) {
                params.columnSpec = GridLayout.spec(1);
            }
            keys.addView(key, params);
        }
        sideButtons = new LinearLayout(context);
        sideButtons.setGravity(Gravity.CENTER);
        sideButtons.addView(sideButton(context, R.id.change_mpin, R.string.res_changeMpin));
        sideButtons.addView(sideButton(context, R.id.forgot_mpin, R.string.res_forgotMpin));
        addView(sideButtons);
    }

    private Button sideButton(Context context, final int id, int label) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(v -> {
            if (sideListener != null) sideListener.onSideButtonClicked(id);
        });
        return button;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        this.passwordListener = listener;
    }

    public void setOnSideButtonsClickListener(OnSideButtonsClickListener listener) {
        this.sideListener = listener;
    }

    /**
     * Starts the pad for the given screen type. The checking types take the stored PIN as the
     * correct one.
     */
    public void setUp(int duration, LockAnimationType animationType, LockLayoutType layoutType, String mode,
                      Stack<String> history) {
        this.mode = mode;
        this.history = history;
        this.correctPassword = AppPreferences.getInstance().getString("CORRECT_PIN");
        // Mode "4" also checks the stored PIN but hides these buttons.
        sideButtons.setVisibility("3".equals(mode) ? VISIBLE : GONE);
        boolean choosing = "1".equals(mode) || "5".equals(mode);
        boolean confirming = "2".equals(mode) || "6".equals(mode);
        prompt.setText(choosing ? R.string.prompt_mpinChoose : confirming ? R.string.prompt_mpinConfirm : R.string.prompt_mpinEnter);
        // Clears digits left from a previous screen so they do not count toward the new one.
        clearInput();
        message.setText("");
        if (animationType == LockAnimationType.FADE_IN) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(duration).start();
        }
    }

    /**
     * Changes the PIN expected by every mode other than "1", "2", "5" and "6".
     */
    public void setCorrectPassword(String password) {
        this.correctPassword = password;
    }

    public void clearInput() {
        typed.setLength(0);
        showDots();
    }

    /**
     * Presses are dropped while disabled, but digits already typed are kept.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void showMessage(String text, boolean isError) {
        // A non-error message takes the dots' current text colour.
        message.setTextColor(isError ? Color.RED : dots.getCurrentTextColor());
        message.setText(text);
    }

    private void showDots() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            // With two digits typed this draws two filled circles followed by two empty ones.
            shown.append(i < typed.length() ? '\u25CF' : '\u25CB');
        }
        dots.setText(shown);
    }

    private void press(String digit) {
        if (!inputEnabled || typed.length() >= PIN_LENGTH) return;
        typed.append(digit);
        showDots();
        // A complete PIN with no listener set does nothing, and it stays in typed.
        if (typed.length() < PIN_LENGTH || passwordListener == null) return;
        String pin = typed.toString();
        switch (mode) {
            case "1":
            case "5":
                chosenPin = pin;
                history.push(pin);
                passwordListener.onPinEntered(pin, history);
                break;
            case "2":
            case "6":
                check(pin, chosenPin);
                break;
            // Any mode other than "1", "2", "5" and "6" lands here, for example "3" and "4".
            default:
                check(pin, correctPassword);
                break;
        }
    }

    /**
     * pin.equals(null) is false, so a null expected value, such as no chosenPin yet or no stored
     * PIN, always counts as a mismatch. On a match typed is kept, and the caller decides when to
     * clear it.
     */
    private void check(String pin, String expected) {
        if (pin.equals(expected)) {
            passwordListener.onPinSubmitted(pin);
        } else {
            clearInput();
            passwordListener.onPinMismatch(null);
        }
    }
}
