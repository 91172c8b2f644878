/*
 * Rich text editing screen that takes HTML from the "html" extra and loads it into a RichEditText
 * wired to a RichTextActions toolbar. It hands the edited HTML back as the activity result when
 * Done or back is pressed. onCreate must read the extra before clearAnalytics runs, because that
 * method both finds the views and loads the stored HTML. The base context is wrapped with the
 * configured locale, and an AuthenticateFragment in the container takes precedence over back.
 */
package com.garrinix.spc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.screens.smartLock.ui.AuthenticateFragment;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.richtext.RichEditText;
import com.garrinix.util.richtext.RichTextActions;

import javax.inject.Inject;

import app.core.locale.LocaleContextWrapper;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class RichTextRenderer extends BaseActivity implements View.OnClickListener , HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    private RichEditText richEditText;
    private String html;

    /**
     * Needs the layout to be set first. The literal string "null" and empty text are treated like
     * a missing extra and leave the editor empty.
     */
    public void clearAnalytics() {
        richEditText = (RichEditText) findViewById(R.id.richNote);
        RichTextActions richActions = (RichTextActions) findViewById(R.id.richActions);
        richEditText.setRichTextActionsView(richActions);
        richEditText.setMinimumHeight(400);

        if (this.html != null && !this.html.equals("null") && !this.html.equals("")) {
            richEditText.setHtml(this.html);
        }
        Button saveButton = (Button) findViewById(R.id.btnNoteDone);
        saveButton.setOnClickListener(this);
    }

    /**
     * The result carries the current HTML and the fixed id 310 under the EXTRA_ID key, with
     * RESULT_OK, before the activity finishes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("html", richEditText.getHtml());
        intent.putExtra("com.garrinix.screens.brilalor.EXTRA_ID", 310);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Fragment rf = com.garrinix.util.FragmentUtilsKt.findFragment(getSupportFragmentManager(), R.id.container);
        // While the lock screen is showing, back either does nothing or gets default handling, but
        // never returns a result.
        if(rf instanceof AuthenticateFragment){
            if(!((AuthenticateFragment) rf).isBackAllowed()){
                return;
            }
            super.onBackPressed();
            return;
        }
        // Otherwise the edited HTML is returned before default back handling.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNoteDone) {
            returnResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppshellConfiguration.getInstance().getDownloadContext();
        // Read before clearAnalytics, which loads this value into the editor.
        this.html = getIntent().getStringExtra("html");
        setContentView(R.layout.richtext);
        View mDecorView = getWindow().getDecorView();
        // Forces right-to-left layout when the resource flag is set.
        if(AppResources.getResources().getBoolean(R.bool.is_right_to_left)){
            mDecorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Tablets are held in portrait and other devices in landscape, each following the sensor.
        if(AppshellConfiguration.getInstance().isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        clearAnalytics();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that resources load in the app's configured locale rather than the
        // device's.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, AppshellConfiguration.getInstance().getLocale()));
    }

}
