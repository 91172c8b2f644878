/*
 * Builds its rows in code inside a white scroll view. onCreate covers the activity title, and
 * onDestroy restores it for whichever fragment then sits in the container. buildRows fills the
 * rows from preferences and configuration. It runs in onActivityCreated, and again in
 * onActivityResult so a changed landing page appears. Rows open their screens in the container
 * with a back stack entry. The language row instead opens a dialog that stores the chosen key and
 * recreates the activity.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.devices.registered.RegisteredDevicesFragment;
import app.landingpage.LandingPageFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.screens.smartLock.ui.SmartLockFragment;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings (menu id 13 and the toolbar action): language, landing page, smart lock, registered
 * devices, video compression and the privacy policy. Each row opens its own screen or dialog.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Created in onCreateView and cleared and refilled by buildRows, so it must exist before
     * buildRows runs. That is why onActivityResult checks it for null.
     */
    private LinearLayout rows;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        // Laid over the More list or the dashboard: its own background hides the screen beneath.
        scroll.setBackgroundColor(Color.WHITE);
        // A clickable view consumes touches, so taps on empty space don't reach the screen
        // underneath.
        scroll.setClickable(true);
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return scroll;
    }

    /** Laid over the screen that opened it, whose title it covers once and gives back as it closes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverActivityTitle(getString(R.string.res_menuSettings));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after this fragment is gone and passes the fragment then in the container, which
        // gets its title back.
        restoreCoveredTitle(getFragmentManager().findFragmentById(R.id.container));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.res_menuSettings), true);
        buildRows();
    }

    private void buildRows() {
        // Clears old rows first so a rebuild after onActivityResult doesn't add a second copy of
        // every row.
        rows.removeAllViews();
        final HashMap<String, String> languages = AppshellConfiguration.getInstance().getSupportedLanguages();
        String language = AppPreferences.getInstance().getString("language");
        // A null stored language looks up "default". A key missing from the map gives null, and
        // addRow then shows the title alone.
        String languageName = languages.get(language == null ? "default" : language);
        addRow(R.string.res_settingsLanguage, languageName, v -> chooseLanguage(languages));

        final String[] allLandingPages = getResources().getStringArray(R.array.landingPages);
        final ArrayList<String> available = availableLandingPages(allLandingPages);
        String landingPagePos = AppPreferences.getInstance().getString("landingPagePos");
        int stored = landingPagePos == null ? 0 : Integer.parseInt(landingPagePos);
        // An out-of-range stored position falls back to entry 0. For example, a stored 20 with 13
        // pages reads allLandingPages[0].
        String current = allLandingPages[stored < 0 || stored >= allLandingPages.length ? 0 : stored];
        // indexOf gives -1 when the stored page is no longer available, and max turns that into 0,
        // the first available page. Entry 0 is always available, so the list has at least one
        // entry whenever the array does.
        final int originalPos = Math.max(0, available.indexOf(current));
        addRow(R.string.res_selectLandingPage, available.get(originalPos), v -> {
            Fragment fragment = LandingPageFragment.newInstance(available.toArray(new String[0]), allLandingPages, originalPos);
            // Request code 1 sends the result back to onActivityResult, which rebuilds the rows so
            // this row shows the new choice.
            fragment.setTargetFragment(SettingsFragment.this, 1);
            open(fragment);
        });

        // The smart lock and devices rows are added only when their preference flags are true.
        // Otherwise they are absent, not disabled.
        if (AppPreferences.getInstance().getBoolean("isSmartLockEnabled")) {
            addRow(R.string.res_settingsSmartLock, null, v -> open(SmartLockFragment.newInstance()));
        }
        if (AppPreferences.getInstance().getBoolean("SHOW_MANAGE_DEVICE")) {
            addRow(R.string.res_settingsDevices, null, v -> open(RegisteredDevicesFragment.Companion.newInstance()));
        }

        CheckBox compression = new CheckBox(getContext());
        compression.setText(R.string.res_settingsVideoCompression);
        compression.setPadding(32, 32, 32, 32);
        compression.setChecked(AppPreferences.getInstance().getBoolean("enable_video_compression"));
        // Each toggle writes the preference at once. No save step exists.
        compression.setOnCheckedChangeListener((button, checked) ->
                AppPreferences.getInstance().putBoolean("enable_video_compression", checked));
        rows.addView(compression);

        final String privacy = AppPreferences.getInstance().getString("privacypolicy");
        // The literal string "null" is treated the same as a missing policy, so no privacy row is
        // shown.
        if (privacy != null && !privacy.equals("null")) {
            addRow(R.string.res_settingsPrivacy, null, v -> open(SettingsDetailFragment.Companion.newInstance(
                    getString(R.string.res_settingsPrivacy), null, privacy)));
        }
    }

    /**
     * The landing pages the user can reach, in the order of the landingPages array; the same
     * conditions as SPCActivity.resolveLandingPage.
     */
    private ArrayList<String> availableLandingPages(String[] all) {
        FeatureFlags flags = AppshellConfiguration.getInstance().getFuncBean();
        boolean workspaces = flags != null && flags.isWorkspaceWithSocial();
        // One flag for each landingPages entry, by index. Entries 0 and 3 are always shown. For
        // example, shown[4] is true only when workspaces are on and a default workspace id is
        // stored.
        boolean[] shown = {
                true,
                flags != null && flags.isActivityStream(),
                Boolean.parseBoolean(AppPreferences.getInstance().getString("managerAccess")),
                true,
                workspaces && AppPreferences.getInstance().getString("default_workspace_id") != null,
                flags != null && flags.isRecommendations(),
                flags != null && flags.isSkills(),
                flags != null && flags.isSocial(),
                flags != null && flags.isGroupsWithSocial(),
                workspaces,
                flags != null && flags.isChannelWithSocial(),
                AppPreferences.getInstance().getBoolean("instructor"),
                workspaces && AppPreferences.getInstance().getString("individual_workspace_id") != null,
        };
        ArrayList<String> list = new ArrayList<>();
        // Stops at the shorter length, so array entries past the 13 flags are never offered.
        for (int i = 0; i < all.length && i < shown.length; i++) {
            if (shown[i]) list.add(all[i]);
        }
        return list;
    }

    private void chooseLanguage(HashMap<String, String> languages) {
        // Both arrays come from the same unchanged HashMap and iterate in the same order, so
        // names[which] matches keys[which].
        final String[] keys = languages.keySet().toArray(new String[0]);
        String[] names = languages.values().toArray(new String[0]);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.res_settingsLanguage)
                .setItems(names, (dialog, which) -> {
                    // Stores the key, not the display name, which is what buildRows looks up in
                    // the map.
                    AppPreferences.getInstance().putString("language", keys[which]);
                    getActivity().recreate();
                })
                .show();
    }

    private void addRow(int title, String value, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setPadding(32, 32, 32, 32);
        row.setTextSize(16);
        // With a value, the title and the value go on two lines. Without one, the row shows just
        // the title.
        row.setText(value == null ? getString(title) : getString(title) + "\n" + value);
        row.setOnClickListener(listener);
        rows.addView(row);
    }

    private void open(Fragment fragment) {
        // The back stack entry makes Back return to this settings list.
        FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result rebuilds the rows, whatever its request or result code, but only while the
        // view exists.
        if (rows != null) buildRows();
    }
}
