package com.garrinix.screens.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.PickedMedia;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The launcher: hosts LoginFragment, places its form where the site's theme puts it, and once the
 * user is signed in opens the main screen, SPCActivity, handing on what this activity was opened
 * with (a push notification, a download, a shared link).
 */
public class LoginActivity extends BaseActivity implements HasSupportFragmentInjector {

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private FrameLayout root;

    private FrameLayout formContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setId(R.id.full_login_page);
        formContainer = new FrameLayout(this);
        formContainer.setId(R.id.login_fragment_container);
        root.addView(formContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The MPIN and SAML screens go over the form
        FrameLayout secondContainer = new FrameLayout(this);
        secondContainer.setId(R.id.login_fragment2_container);
        root.addView(secondContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        resetFormPosition();
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(formContainer.getId(), fragment, LoginFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * The theme's device type, "phone" or "tablet", under which the site keeps its login images.
     */
    public String getAppThemeListener() {
        return AppshellConfiguration.getInstance().isPhone() ? "phone" : "tablet";
    }

    /**
     * 0: signed in, the main screen opens; 1: the page background (a drawable or colour
     * resource); 2: whether the background shows at all.
     */
    @Override
    public void onNotify(int messageType, Object... extras) {
        switch (messageType) {
            case 0:
                openMainScreen();
                break;
            case 1:
                root.setBackgroundResource((Integer) extras[0]);
                break;
            case 2:
                if (root.getBackground() != null) {
                    root.getBackground().setAlpha((Boolean) extras[0] ? 255 : 0);
                }
                break;
            default:
                super.onNotify(messageType, extras);
        }
    }

    /**
     * The login screens hand each message to this activity first. The common data after sign-in
     * ends in 166: with arg2 200 the terms are to be accepted (the screen shows them); with 0, or
     * 203 for SAML, there are none and the user is signed in.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 166 && (msg.arg2 == 0 || msg.arg2 == 203)) {
            // The parsers answer on the request's thread
            runOnUiThread(this::openMainScreen);
            return true;
        }
        return super.handleMessage(msg);
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, SPCActivity.class);
        if (getIntent().getAction() != null && !Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            intent.setAction(getIntent().getAction());
        }
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        forwardEntry(getIntent(), intent);
        // "Signing in..." closes with this activity, whose window it would outlive
        hideProgressDialog();
        startActivity(intent);
        finish();
    }

    /**
     * Tells SPCActivity, through the comingFromLogOutPage extra it reads, what this activity was
     * opened for: a download notification, a link of the site (its URL), or a link or media shared
     * from another app (kept in PickedMedia, where the share screen reads it).
     */
    private void forwardEntry(Intent source, Intent target) {
        String key = "com.garrinix.screens.login.comingFromLogOutPage";
        String action = source.getAction();
        if ("download_open".equals(action)) {
            target.putExtra(key, "INTENT_TOP_OPEN_DOWNLOAD");
        } else if (Intent.ACTION_VIEW.equals(action) && source.getData() != null) {
            target.putExtra(key, source.getDataString());
        } else if (Intent.ACTION_SEND.equals(action)) {
            Uri stream = source.getParcelableExtra(Intent.EXTRA_STREAM);
            PickedMedia media = PickedMedia.getInstance();
            if (stream != null) {
                media.setUri(stream);
                media.setName(stream.getLastPathSegment());
                media.resolveMediaType(new Intent().setData(stream), this);
                target.putExtra(key, "INTENT_TO_SHARE_MEDIA");
            } else {
                media.setCaption(source.getStringExtra(Intent.EXTRA_TEXT));
                target.putExtra(key, "INTENT_TO_SHARE_LINK");
            }
        }
    }

    /**
     * Places the form: horizontal "left", "center" or "right", vertical "top", "center" or
     * "bottom".
     */
    public void setFormPosition(String horizontal, String vertical) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, horizontalGravity(horizontal) | verticalGravity(vertical));
        formContainer.setLayoutParams(params);
    }

    public void setPhoneFormPosition(String vertical) {
        setFormPosition("center", vertical);
    }

    /**
     * Back to the place the site's theme gives the form.
     */
    public void resetFormPosition() {
        AppPreferences preferences = AppPreferences.getInstance();
        if (AppshellConfiguration.getInstance().isPhone()) {
            setPhoneFormPosition(preferences.getString("verticalPhone"));
        } else {
            setFormPosition(preferences.getString("horizontal"), preferences.getString("vertical"));
        }
    }

    private static int horizontalGravity(String position) {
        if ("left".equals(position)) {
            return Gravity.START;
        }
        if ("right".equals(position)) {
            return Gravity.END;
        }
        return Gravity.CENTER_HORIZONTAL;
    }

    private static int verticalGravity(String position) {
        if ("top".equals(position)) {
            return Gravity.TOP;
        }
        if ("bottom".equals(position)) {
            return Gravity.BOTTOM;
        }
        return Gravity.CENTER_VERTICAL;
    }
}
