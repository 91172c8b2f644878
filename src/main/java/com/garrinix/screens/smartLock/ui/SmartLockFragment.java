/*
 * The check box never keeps a click: the click restores the previous state and opens
 * AuthenticateFragment, and only the result arriving in onActivityResult writes the preferences,
 * after which showState redraws from them. Each radio button's id is its own minute value, so a
 * checked id is stored directly as the lock time, and a stored time checks its button again.
 */
package com.garrinix.screens.smartLock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

/**
 * Sets up the smart lock from Settings: turning it on or off is confirmed with the device
 * credential (AuthenticateFragment cases 5 and 6, answering 2, 4 or 16), and the lock time in
 * minutes is kept in "SMART_LOCK_CONFIGURED_TIME".
 */
public class SmartLockFragment extends BaseFragment {

    /**
     * Each value serves as both a radio id and the stored minutes. Values must stay above 0,
     * because 0 or less counts as no choice.
     */
    static final int[] LOCK_MINUTES = {1, 5, 15, 30};

    private CheckBox lockSwitch;
    private RadioGroup times;

    public static SmartLockFragment newInstance() {
        return new SmartLockFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        lockSwitch = new CheckBox(getContext());
        lockSwitch.setText(R.string.res_settingsSmartLock);
        root.addView(lockSwitch);
        times = new RadioGroup(getContext());
        for (int minutes : LOCK_MINUTES) {
            RadioButton button = new RadioButton(getContext());
            button.setId(minutes);
            button.setText(getResources().getQuantityString(R.plurals.res_lockAfterMinutes, minutes, minutes));
            times.addView(button);
        }
        root.addView(times);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.res_settingsSmartLock), true);
        showState();
        lockSwitch.setOnClickListener(v -> {
            boolean turnOn = lockSwitch.isChecked();
            // The box goes back to its old state until the authentication result says otherwise.
            lockSwitch.setChecked(!turnOn);
            // Turning the lock on needs a secure device. Turning it off goes ahead without that
            // check.
            if (turnOn && !SmartLockHelper.INSTANCE.isDeviceSecure(getContext())) {
                Toast.makeText(getContext(), R.string.res_smart_lock_error, Toast.LENGTH_LONG).show();
                return;
            }
            AuthenticateFragment authenticate = AuthenticateFragment.create(
                    !AppshellConfiguration.getInstance().isPhone(), turnOn ? 5 : 6);
            // The answer comes back to this fragment's onActivityResult. The request code is not
            // checked there.
            authenticate.setTargetFragment(SmartLockFragment.this, 1);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), authenticate);
        });
        times.setOnCheckedChangeListener((group, checkedId) -> {
            // RadioGroup reports -1 when it is cleared, and that value is not stored.
            if (checkedId > 0) {
                AppPreferences.getInstance().putLong("SMART_LOCK_CONFIGURED_TIME", checkedId);
            }
        });
    }

    private void showState() {
        boolean configured = AppPreferences.getInstance().getBoolean("isSmartLockConfigured");
        lockSwitch.setChecked(configured);
        // The time choices are shown only while the lock is configured.
        times.setVisibility(configured ? View.VISIBLE : View.GONE);
        long minutes = AppPreferences.getInstance().getLong("SMART_LOCK_CONFIGURED_TIME");
        // A stored value of 0 or less, as after resetSmartLockSettings, leaves every button
        // unchecked.
        if (minutes > 0) times.check((int) minutes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                AppPreferences.getInstance().putBoolean("isSmartLockConfigured", true);
                // Turning the lock on for the first time with no time stored sets LOCK_MINUTES[0],
                // which is 1 minute.
                if (AppPreferences.getInstance().getLong("SMART_LOCK_CONFIGURED_TIME") <= 0) {
                    AppPreferences.getInstance().putLong("SMART_LOCK_CONFIGURED_TIME", LOCK_MINUTES[0]);
                }
                break;
            case 4:
                // Turns the lock off but keeps the chosen time.
                SmartLockHelper.INSTANCE.disableSmartLock();
                break;
            case 16:
                Toast.makeText(getContext(), R.string.res_smart_lock_error, Toast.LENGTH_LONG).show();
                break;
        }
        // lockSwitch is null if the view was never created, and showState needs the views.
        if (lockSwitch != null) showState();
    }
}
