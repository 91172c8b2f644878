/*
 * Turns numeric registration, evaluation and filter codes into localized labels and status
 * drawables, and turns displayed labels back into codes. Each lookup table is a static map filled
 * once when the class loads, with its strings and ids read through AppResources, so resources must
 * be reachable before the class is first used. Label methods go from code to string resource id to
 * text. The label and filter maps go from displayed text to code. Drawable choice depends on a
 * code or a highlight flag, and the default code depends on a feature flag from
 * AppshellConfiguration.
 */
package app.registration.status;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RegistrationStatusHelper {
    /**
     * Static, so the getter and setter on the single instance read and write one shared value.
     */
    private static boolean enabled;

    public static final RegistrationStatusHelper instance = new RegistrationStatusHelper();

    /**
     * Status code to string resource id; labelCodes below holds the same three entries in reverse.
     */
    private static final HashMap<Integer, Integer> codeLabels = new HashMap<Integer, Integer>() {
        {
            put(100, R.string.open_normal);
            put(200, R.string.delivered_normal);
            put(900, R.string.res_all);
        }
    };

    /**
     * Keys are translated text resolved once at class load, so a later locale change does not
     * rebuild them.
     */
    private static final HashMap<String, Integer> labelCodes = new HashMap<String, Integer>() {
        {
            put(AppResources.getResources().getString(R.string.open_normal), 100);
            put(AppResources.getResources().getString(R.string.delivered_normal), 200);
            put(AppResources.getResources().getString(R.string.res_all), 900);
        }
    };

    /**
     * Registration codes to label ids; getRegistrationLabel also reads the entry for 7 when both
     * of its codes are 100.
     */
    private static final HashMap<Integer, Integer> registrationCodeLabels = new HashMap<Integer, Integer>() {
        {
            put(100, R.string.res_registered);
            put(103, R.string.res_offered);
            put(604, R.string.res_cancelledNoShow);
            put(600, R.string.res_cancelled);
            put(101, R.string.waitlisted);
            put(7, R.string.res_coursePendingApp);
        }
    };

    /**
     * Evaluation results; 200, 400 and 300 match the green, red and grey dots chosen in
     * getStatusDrawable.
     */
    private static final HashMap<Integer, Integer> evaluationLabels = new HashMap<Integer, Integer>() {
        {
            put(300, R.string.res_suspended);
            put(200, R.string.res_successful);
            put(400, R.string.res_unsuccessful);
            put(100, R.string.res_notEvaluated);
        }
    };

    /**
     * Sort options use codes 1 to 6, "all" uses 8, and status filters reuse registration and
     * evaluation codes, so both res_registered and res_notEvaluated give 100; if two resources
     * translate to the same text, the later put replaces the earlier one.
     */
    private static final HashMap<String, Integer> filterCodes = new HashMap<String, Integer>() {
        {
            put(AppResources.getResources().getString(R.string.res_all), 8);
            put(AppResources.getResources().getString(R.string.res_registrationDateAsc), 1);
            put(AppResources.getResources().getString(R.string.res_registrationDateDesc), 2);
            put(AppResources.getResources().getString(R.string.res_firstNameAZ), 3);
            put(AppResources.getResources().getString(R.string.res_firstNameZA), 4);
            put(AppResources.getResources().getString(R.string.res_lastNameAZ), 5);
            put(AppResources.getResources().getString(R.string.res_lastNameZA), 6);
            put(AppResources.getResources().getString(R.string.res_registered), 100);
            put(AppResources.getResources().getString(R.string.res_offered), 103);
            put(AppResources.getResources().getString(R.string.res_cancelled), 600);
            put(AppResources.getResources().getString(R.string.waitlisted), 101);
            put(AppResources.getResources().getString(R.string.res_coursePendingApp), 7);
            put(AppResources.getResources().getString(R.string.res_successful), 200);
            put(AppResources.getResources().getString(R.string.res_unsuccessful), 400);
            put(AppResources.getResources().getString(R.string.res_notEvaluated), 100);
        }
    };

    /**
     * Private, so callers go through instance.
     */
    private RegistrationStatusHelper() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Returns the static map itself, so any change a caller makes is seen by every other user.
     */
    public final HashMap<String, Integer> getLabelCodes() {
        return labelCodes;
    }

    public final HashMap<String, Integer> getFilterCodes() {
        return filterCodes;
    }

    public final int getDefaultCode() {
        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
        FeatureFlags funcBean = configuration.getFuncBean();
        Intrinsics.checkExpressionValueIsNotNull(funcBean, "AppshellConfiguration.getInstance().funcBean");
        // Returns 100 when the flag is on and 7 otherwise; the checks above throw if the
        // configuration or its flags object is null.
        return funcBean.isEnabled() ? 100 : 7;
    }

    /**
     * The text the score field of a mark for several learners starts with: none, so that its hint
     * shows and a save with nothing typed sends no score.
     */
    public final String getResultsText() {
        return "";
    }

    public final Drawable getStatusDrawable(int code) {
        Drawable drawable;
        // Code 0 gives the arrow; any code without a case, such as 100 or 101, falls to the yellow
        // dot.
        switch (code) {
            case 0:
                drawable = AppResources.getResources().getDrawable(R.drawable.right_arrow);
                Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…e(R.drawable.right_arrow)");
                break;
            case 200:
                drawable = AppResources.getResources().getDrawable(R.drawable.color_green_dot);
                Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…drawable.color_green_dot)");
                break;
            case 400:
                drawable = AppResources.getResources().getDrawable(R.drawable.color_red_dot);
                Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…R.drawable.color_red_dot)");
                break;
            case 300:
                drawable = AppResources.getResources().getDrawable(R.drawable.color_grey_dot);
                Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource….drawable.color_grey_dot)");
                break;
            default:
                drawable = AppResources.getResources().getDrawable(R.drawable.color_yellow_dot);
                Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…rawable.color_yellow_dot)");
        }

        return drawable;
    }

    public final HashMap<Integer, Integer> getCodeLabels() {
        return codeLabels;
    }

    public final String getEvaluationLabel(int code) {
        // Code 0 returns empty text without touching resources.
        if (code == 0) {
            return "";
        } else {
            Resources resources = AppResources.getResources();
            Integer labelId = evaluationLabels.get(code);
            // An unmapped code such as 500 yields id 0, which getString cannot resolve and reports
            // with Resources.NotFoundException.
            String label = resources.getString(labelId != null ? labelId : 0);
            Intrinsics.checkExpressionValueIsNotNull(label, "ResourceUtil.getResource…tusToStringMap[key] ?: 0)");
            return label;
        }
    }

    public final Drawable getBorderDrawable(boolean highlighted) {
        Drawable drawable;
        // Chooses the red-bordered background when highlighted and the grey one otherwise.
        if (highlighted) {
            drawable = AppResources.getResources().getDrawable(R.drawable.white_bg_red_round_border);
            Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…hite_bg_red_round_border)");
        } else {
            drawable = AppResources.getResources().getDrawable(R.drawable.white_bg_grey_round_border);
            Intrinsics.checkExpressionValueIsNotNull(drawable, "ResourceUtil.getResource…ite_bg_grey_round_border)");
        }

        return drawable;
    }

    public final String getRegistrationLabel(int regStatusCode, int otherCode) {
        if (regStatusCode == 0) {
            return "";
        } else {
            Resources resources;
            Integer labelId;
            String label;
            // When both codes are 100, the pending-approval label (code 7) is shown
            if (regStatusCode == 100 && otherCode == 100) {
                resources = AppResources.getResources();
                labelId = registrationCodeLabels.get(7);
                label = resources.getString(labelId != null ? labelId : 0);
                Intrinsics.checkExpressionValueIsNotNull(label, "ResourceUtil.getResource…       ?: 0\n            )");
            } else {
                resources = AppResources.getResources();
                // Apart from the case above, otherCode plays no part: (100, 200) gives
                // res_registered, while (100, 100) gives res_coursePendingApp.
                labelId = registrationCodeLabels.get(regStatusCode);
                label = resources.getString(labelId != null ? labelId : 0);
                Intrinsics.checkExpressionValueIsNotNull(label, "ResourceUtil.getResource…ngMap[regStatusKey] ?: 0)");
            }
            return label;
        }
    }
}
