/*
 * Maps learning-item status codes and status strings to UI resources (text colors, label strings,
 * button drawables and icons) and sends an intent with action LEARNING_LIST_REFRESH_ACTION. All
 * state is static and is filled once in the static initializer: lookup maps keyed by status code,
 * item-type number or color id, plus three small integer arrays and three integer codes, exposed
 * through getters on the single INSTANCE. getStatusColor and isAlertStatus look the status up in
 * statusLabels and compare the resulting string resource id. The course-level methods instead
 * compare the raw status string in ordered if-chains, where the first matching test decides the
 * result. getButtonStyle is static and returns a drawable/text-color pair chosen by item type, and
 * sendRefreshBroadcast packs refresh flags and an optional id into the intent it sends.
 */
package app.learning.status;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.EnrollmentUtils;

import app.cookies.ApiConstants;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds no per-object state; the private constructor means INSTANCE is the only object, and every
 * instance method reads the shared static tables.
 */
public final class LearningStatus {

    /**
     * Created in the static block before any table is filled; the constructor reads nothing, so
     * that order is harmless.
     */
    public static final LearningStatus INSTANCE;
    /**
     * Assigned once in the static block (21) and exposed only through its getter here.
     */
    private static int secondCode;
    /**
     * Assigned once in the static block (22) and exposed only through its getter here.
     */
    private static int firstCode;
    /**
     * Assigned once in the static block (23) and exposed only through its getter here.
     */
    private static int thirdCode;
    /**
     * Keys are status codes as strings; values are string resource ids, which getStatusColor and
     * isAlertStatus compare against R.string constants instead of comparing the codes themselves.
     */
    private final static HashMap<String, Integer> statusLabels;
    /**
     * Keyed by the same item-type numbers that getDashboardTitle handles, so a number with a title
     * also has an icon.
     */
    private final static HashMap<Integer, Integer> dashboardIcons;
    /**
     * Keyed by the three color ids getCourseStatusTextColor can return (successful, unsuccessful,
     * white), so a text-color result can be turned straight into a matching icon.
     */
    private final static HashMap<Integer, Integer> courseIcons;
    /**
     * Same color-id keys as courseIcons, pointing at the curricula icon variants.
     */
    private final static HashMap<Integer, Integer> curriculumIcons;
    /**
     * Same color-id keys as courseIcons, pointing at the certificate icon variants.
     */
    private final static HashMap<Integer, Integer> certificateIcons;
    /**
     * Holds 0 to 2; together with the other two arrays the values 0 to 7 are covered once each,
     * without overlap.
     */
    private final static Integer[] firstGroupIds;
    /**
     * Holds 3 and 4.
     */
    private final static Integer[] secondGroupIds;
    /**
     * Holds 5 to 7.
     */
    private final static Integer[] thirdGroupIds;

    private LearningStatus() {
    }

    /**
     * The getters return the static values set in the static block; the map and array getters hand
     * out the shared objects themselves, so a write through one is seen by every other caller.
     */
    public final int getSecondCode() {
        return secondCode;
    }

    public final int getFirstCode() {
        return firstCode;
    }

    public final int getThirdCode() {
        return thirdCode;
    }

    public final HashMap<Integer, Integer> getCertificateIcons() {
        return certificateIcons;
    }

    public final HashMap<Integer, Integer> getDashboardIcons() {
        return dashboardIcons;
    }

    public final HashMap<Integer, Integer> getCourseIcons() {
        return courseIcons;
    }

    public final HashMap<Integer, Integer> getCurriculumIcons() {
        return curriculumIcons;
    }

    public final Integer[] getThirdGroupIds() {
        return thirdGroupIds;
    }

    public final Integer[] getSecondGroupIds() {
        return secondGroupIds;
    }

    public final Integer[] getFirstGroupIds() {
        return firstGroupIds;
    }

    /**
     * Resolves the code through statusLabels first, so a code missing from the map (null lookup)
     * is treated like any unmatched label and gets R.color.successful.
     */
    public final int getStatusColor(String status) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Integer res = statusLabels.get(status);
        int color;
        // Nested tests in order: Assigned gives unsuccessful, inProgress gives successful, Overdue
        // gives unsuccessful, and only after that the grey group is considered.
        if (res == null || res != R.string.res_Assigned) {
            if (res == null || res != R.string.res_inProgress) {
                if (res != null && res == R.string.res_Overdue) {
                    color = R.color.unsuccessful;
                } else if ((res == null || res != R.string.res_certRecertReq) && (res != null && res == R.string.res_Expired || (res != null && res == R.string.res_certRevoked || res != null && res == R.string.res_Discontinued))) {
                    // Reached for the Expired, certRevoked and Discontinued labels; for example
                    // "300" maps to res_Expired and lands here.
                    color = R.color.grey;
                } else {
                    // Covers Acquired ("100"), certRecertReq ("RECERTIFICATION") and unknown codes
                    // such as "999", which all come back as R.color.successful.
                    color = R.color.successful;
                }
            } else {
                color = R.color.successful;
            }
        } else {
            color = R.color.unsuccessful;
        }

        return color;
    }

    /**
     * Works on raw course status strings, not on statusLabels codes, and returns only
     * R.color.successful or R.color.unsuccessful.
     */
    public final int getCourseStatusColor(String courseStatus) {
        Intrinsics.checkParameterIsNotNull(courseStatus, "courseStatus");
        int color;
        // The three recurring constants are tested first and always give successful. After that,
        // NEW, PENDINGAPPROVAL, OFFERED_PENDINGAPPROVAL, TRANSCRIPT_PENDING_APPROVAL,
        // WAITLISTED_PENDINGAPPROVAL, COMPLETED_UNSUCCESSFULLY and WAITLISTED give unsuccessful,
        // while REGISTERED, INPROGRESS, OFFERED and every other string, such as "EXPIRED", give
        // successful.
        if (Intrinsics.areEqual(courseStatus, ApiConstants.assignedRecurring) || Intrinsics.areEqual(courseStatus, ApiConstants.inProgressRecurring) || Intrinsics.areEqual(courseStatus, ApiConstants.reacquisitionRecurring) || !Intrinsics.areEqual(courseStatus, "NEW") && (Intrinsics.areEqual(courseStatus, "REGISTERED") || Intrinsics.areEqual(courseStatus, "INPROGRESS") || !Intrinsics.areEqual(courseStatus, "PENDINGAPPROVAL") && (Intrinsics.areEqual(courseStatus, "OFFERED") || !Intrinsics.areEqual(courseStatus, "OFFERED_PENDINGAPPROVAL") && !Intrinsics.areEqual(courseStatus, "TRANSCRIPT_PENDING_APPROVAL") && !Intrinsics.areEqual(courseStatus, "WAITLISTED_PENDINGAPPROVAL") && !Intrinsics.areEqual(courseStatus, "COMPLETED_UNSUCCESSFULLY") && !Intrinsics.areEqual(courseStatus, "WAITLISTED")))) {
            color = R.color.successful;
        } else {
            color = R.color.unsuccessful;
        }

        return color;
    }

    /**
     * Returns a localized label for a raw course status; the first matching branch wins, and
     * several statuses share one string resource.
     */
    public final String getStatusLabel(String status) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        // Fetched before any comparison, so resources are read even when the result ends up being
        // the empty string.
        Resources resources = AppResources.getResources();
        String label;
        // The recurring constants are compared before the literal statuses, so they take
        // precedence over any literal branch below.
        if (Intrinsics.areEqual(status, ApiConstants.assignedRecurring)) {
            label = resources.getString(R.string.res_Assigned);
            // Throws if getString returned null; the text argument only names the expression in
            // that error.
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_Assigned)");
        } else if (Intrinsics.areEqual(status, ApiConstants.inProgressRecurring)) {
            label = resources.getString(R.string.res_inProgress);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_inProgress)");
        } else if (Intrinsics.areEqual(status, ApiConstants.reacquisitionRecurring)) {
            label = resources.getString(R.string.res_courseReacqReq);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_courseReacqReq)");
        } else if (Intrinsics.areEqual(status, "NEW")) {
            // NEW gets the pending-registration label, not the pending-approval one shared by the
            // approval statuses below.
            label = resources.getString(R.string.res_coursePendingReg);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_coursePendingReg)");
        } else if (Intrinsics.areEqual(status, "REGISTERED")) {
            label = resources.getString(R.string.res_registered);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_registered)");
        } else if (Intrinsics.areEqual(status, "INPROGRESS")) {
            label = resources.getString(R.string.res_inProgress);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_inProgress)");
        } else if (Intrinsics.areEqual(status, "PENDINGAPPROVAL")) {
            // PENDINGAPPROVAL, OFFERED_PENDINGAPPROVAL, TRANSCRIPT_PENDING_APPROVAL and
            // WAITLISTED_PENDINGAPPROVAL all produce res_coursePendingApp.
            label = resources.getString(R.string.res_coursePendingApp);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_coursePendingApp)");
        } else if (Intrinsics.areEqual(status, "OFFERED")) {
            label = resources.getString(R.string.res_courseOffered);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_courseOffered)");
        } else if (Intrinsics.areEqual(status, "OFFERED_PENDINGAPPROVAL")) {
            label = resources.getString(R.string.res_coursePendingApp);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_coursePendingApp)");
        } else if (Intrinsics.areEqual(status, "TRANSCRIPT_PENDING_APPROVAL")) {
            label = resources.getString(R.string.res_coursePendingApp);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_coursePendingApp)");
        } else if (Intrinsics.areEqual(status, "WAITLISTED_PENDINGAPPROVAL")) {
            label = resources.getString(R.string.res_coursePendingApp);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_coursePendingApp)");
        } else if (Intrinsics.areEqual(status, "EXPIRED")) {
            label = resources.getString(R.string.res_Expired);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_Expired)");
        } else if (!Intrinsics.areEqual(status, "WAIVED") && !Intrinsics.areEqual(status, "COMPLETED_SUCCESSFULLY")) {
            // Both the mixed-case "Unsuccessful" and COMPLETED_UNSUCCESSFULLY map to
            // res_unsuccessful; the comparison is case-sensitive.
            if (!Intrinsics.areEqual(status, "Unsuccessful") && !Intrinsics.areEqual(status, "COMPLETED_UNSUCCESSFULLY")) {
                // Any other status, for example "WAITLISTED" or "COMPLETED", yields an empty
                // string rather than null.
                label = "";
            } else {
                label = resources.getString(R.string.res_unsuccessful);
                Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_unsuccessful)");
            }
        } else {
            label = resources.getString(R.string.res_successful);
            Intrinsics.checkExpressionValueIsNotNull(label, "resources.getString(R.string.res_successful)");
        }

        return label;
    }

    /**
     * True when the code maps to Overdue, Acquired, Expired, certRevoked or Discontinued, that is
     * "600", "100", "300", "700" or "500". "400", "200", "RECERTIFICATION" and unknown codes give
     * false, since a null lookup fails every test.
     */
    public final boolean isAlertStatus(String status) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Integer res = statusLabels.get(status);
        return res != null && res == R.string.res_Overdue || res != null && res == R.string.res_Acquired || res != null && res == R.string.res_Expired || res != null && res == R.string.res_certRevoked || res != null && res == R.string.res_Discontinued;
    }

    /**
     * The result is true only when courseStatus equals "COMPLETED_UNSUCCESSFULLY" and none of the
     * three recurring constants matched first; the other literal exclusions name different
     * strings, so they never change the outcome.
     */
    public final boolean isCourseCompletedUnsuccessfully(String courseStatus) {
        Intrinsics.checkParameterIsNotNull(courseStatus, "courseStatus");
        return !Intrinsics.areEqual(courseStatus, ApiConstants.assignedRecurring) && !Intrinsics.areEqual(courseStatus, ApiConstants.inProgressRecurring) && !Intrinsics.areEqual(courseStatus, ApiConstants.reacquisitionRecurring) && !Intrinsics.areEqual(courseStatus, "NEW") && !Intrinsics.areEqual(courseStatus, "REGISTERED") && !Intrinsics.areEqual(courseStatus, "INPROGRESS") && !Intrinsics.areEqual(courseStatus, "PENDINGAPPROVAL") && !Intrinsics.areEqual(courseStatus, "OFFERED") && !Intrinsics.areEqual(courseStatus, "OFFERED_PENDINGAPPROVAL") && !Intrinsics.areEqual(courseStatus, "TRANSCRIPT_PENDING_APPROVAL") && !Intrinsics.areEqual(courseStatus, "WAITLISTED_PENDINGAPPROVAL") && Intrinsics.areEqual(courseStatus, "COMPLETED_UNSUCCESSFULLY");
    }

    /**
     * Has no null check; Intrinsics.areEqual and the ignore-case equals both accept null, so a
     * null status fails every test and gets R.color.white.
     */
    public final int getStatusButtonBackground(String status) {
        int background;
        // Completed and acquired-style statuses are tested first and get the light-green rounded
        // drawable; failures (PENDINGACTION, COMPLETED_UNSUCCESSFULLY, "Unsuccessful") come next
        // and get the red rounded drawable.
        if (!Intrinsics.areEqual(status, "COMPLETED_SUCCESSFULLY") && !Intrinsics.areEqual(status, "COMPLETED") && !Intrinsics.areEqual(status, "ACQUIRED_RECURRING") && !Intrinsics.areEqual(status, "REACQUISITION_RECURRING")) {
            if (!Intrinsics.areEqual(status, "PENDINGACTION") && !Intrinsics.areEqual(status, "COMPLETED_UNSUCCESSFULLY") && !Intrinsics.areEqual(status, "Unsuccessful")) {
                // PAYMENT_INITIATED is tested before the in-progress group and gets the orange
                // border.
                if (Intrinsics.areEqual(status, "PAYMENT_INITIATED")) {
                    background = R.drawable.orange_border_button;
                } else if (!Intrinsics.areEqual(status, "REGISTERED") && !Intrinsics.areEqual(status, "INPROGRESS") && !Intrinsics.areEqual(status, ApiConstants.inProgressRecurring)) {
                    // WAITLISTED is matched ignoring case here, so "waitlisted" also gets the
                    // orange border; the other statuses in this group must match exactly.
                    if (!Intrinsics.areEqual(status, "PENDINGAPPROVAL") && !Intrinsics.areEqual(status, "OFFERED") && !Intrinsics.areEqual(status, ApiConstants.assignedRecurring) && !Intrinsics.areEqual(status, "TRANSCRIPT_PENDING_APPROVAL") && !StringsKt.equals(status, "WAITLISTED", true) && !Intrinsics.areEqual(status, "NEW")) {
                        // Unmatched statuses get a color resource id rather than a drawable id, so
                        // callers must accept either kind of id from this method.
                        background = Intrinsics.areEqual(status, "EXPIRED") ? R.drawable.button_grey_rounded : R.color.white;
                    } else {
                        background = R.drawable.orange_border_button;
                    }
                } else {
                    background = R.drawable.green_border_button;
                }
            } else {
                background = R.drawable.button_red_rounded;
            }
        } else {
            background = R.drawable.button_lightgreen_rounded_benchmark;
        }

        return background;
    }

    /**
     * Returns R.color.successful, R.color.unsuccessful or R.color.white, and each of these is a
     * key in courseIcons, curriculumIcons and certificateIcons, so the result can be used directly
     * for an icon lookup.
     */
    public final int getCourseStatusTextColor(String status) {
        int color;
        if (!Intrinsics.areEqual(status, "REGISTERED") && !Intrinsics.areEqual(status, "INPROGRESS") && !Intrinsics.areEqual(status, ApiConstants.inProgressRecurring)) {
            // Unlike getStatusButtonBackground, this test matches WAITLISTED exactly and adds
            // PAYMENT_INITIATED to the unsuccessful group; any other status, including null, gives
            // white.
            if (!Intrinsics.areEqual(status, "PENDINGAPPROVAL") && !Intrinsics.areEqual(status, "OFFERED") && !Intrinsics.areEqual(status, ApiConstants.assignedRecurring) && !Intrinsics.areEqual(status, "TRANSCRIPT_PENDING_APPROVAL") && !Intrinsics.areEqual(status, "WAITLISTED") && !Intrinsics.areEqual(status, "NEW") && !Intrinsics.areEqual(status, "PAYMENT_INITIATED")) {
                color = R.color.white;
            } else {
                color = R.color.unsuccessful;
            }
        } else {
            color = R.color.successful;
        }

        return color;
    }

    /**
     * Pads with one leading zero below 10 and does not shorten larger values: 7 becomes "07", 12
     * stays "12" and 123 stays "123"; null becomes "00".
     */
    public final String formatTwoDigits(Integer number) {
        String formatted;
        if (number != null) {
            int it = number.intValue();
            formatted = it < 10 ? "0" + number : String.valueOf(it);
        } else {
            formatted = "00";
        }

        return formatted;
    }

    /**
     * Handles the same item-type numbers that dashboardIcons is keyed by; other values such as 12
     * or 16 return an empty string, not null.
     */
    public final String getDashboardTitle(int itemType) {
        String title;
        switch (itemType) {
            case 11:
                title = AppResources.getResources().getString(R.string.res_impression);
                // Throws if getString returned null; the text argument only labels that error.
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026(R.string.res_impression)");
                break;
            case 13:
                title = AppResources.getResources().getString(R.string.res_brilaLor);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026g(R.string.res_brilaLor)");
                break;
            case 14:
                title = AppResources.getResources().getString(R.string.res_pulse);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026tring(R.string.res_pulse)");
                break;
            case 15:
                title = AppResources.getResources().getString(R.string.res_top_picks);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026g(R.string.res_top_picks)");
                break;
            case 17:
                title = AppResources.getResources().getString(R.string.res_menu_checkins);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026string.res_menu_checkins)");
                break;
            case 18:
                title = AppResources.getResources().getString(R.string.res_skills);
                Intrinsics.checkExpressionValueIsNotNull(title, "ResourceUtil.getResource\u2026ring(R.string.res_skills)");
                break;
            default:
                title = "";
        }

        return title;
    }

    // Default-argument bridge: bit 4 of the mask means isSlot was omitted and defaults to false.
    public static Pair getButtonStyle$default(LearningStatus target, String itemType, String status, boolean isSlot,
            int mask, Object unused) {
        // The target and unused arguments are never read; itemType and status pass through
        // unchanged to the three-argument method.
        if ((mask & 4) != 0) {
            isSlot = false;
        }

        return getButtonStyle(itemType, status, isSlot);
    }

    /**
     * Same result as calling the three-argument method with isSlot set to false.
     */
    public static Pair<Integer, Integer> getButtonStyle(String itemType, String status) {
        return getButtonStyle(itemType, status, false);
    }

    /**
     * Returns a pair whose first value is a drawable id for the button and whose second is a color
     * id for its text. itemType must not be null and is compared case-sensitively by the string
     * switch.
     */
    public static Pair<Integer, Integer> getButtonStyle(String itemType,
            String status,
            boolean isSlot) {
        Intrinsics.checkParameterIsNotNull(itemType, "itemType");
        // Default returned for a null status, for an unknown itemType, and for statuses that match
        // no branch in the CHECKLISTS and COURSE cases.
        Pair style = new Pair<>(R.drawable.btn_green_filled, R.color.white);
        // A null status returns before the switch, but itemType has already been checked and a
        // null itemType throws.
        if (status == null) {
            return style;
        } else {
            switch (itemType) {
                case "CERTIFICATION":
                case "CURRICULUM":
                    // When isSlot is true, every status except the T, V and X codes is forced to
                    // orange filled. Those three skip this step and reach the grey branch below;
                    // for example, isSlot with String.valueOf(filterCodeV) still gives grey
                    // filled.
                    if (isSlot && !Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeT)) && !Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeV)) && !Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeX))) {
                        style = new Pair<>(R.drawable.btn_orange_filled, R.color.white);
                        return style;
                    }

                    // The filter codes are compared as decimal strings made with String.valueOf,
                    // so status must hold the code in that exact text form.
                    if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeU))) {
                        style = new Pair<>(R.drawable.btn_orange_border, R.color.unsuccessful);
                    } else if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeW))) {
                        style = new Pair<>(R.drawable.btn_orange_filled, R.color.white);
                    } else if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeR))) {
                        style = new Pair<>(R.drawable.btn_green_filled, R.color.white);
                    } else if (!Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeV)) && !Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeT)) && !Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeX))) {
                        // Any other status, including the S code and "RECERTIFICATION", ends with
                        // the green border and successful text color.
                        if (!Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.filterCodeS)) && !Intrinsics.areEqual(status, "RECERTIFICATION")) {
                            style = new Pair<>(R.drawable.btn_green_border, R.color.successful);
                        } else {
                            style = new Pair<>(R.drawable.btn_green_border, R.color.successful);
                        }
                    } else {
                        // Reached for the V, T and X codes, both with and without isSlot.
                        style = new Pair<>(R.drawable.btn_grey_filled, R.color.white);
                    }

                    return style;
                case "CHECKLISTS":
                    // Checklist statuses are compared with the limit codes in string form; a
                    // status matching none of the four keeps the default green filled pair.
                    if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.limitY))) {
                        style = new Pair<>(R.drawable.btn_orange_border, R.color.unsuccessful);
                    } else if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.limitZ))) {
                        style = new Pair<>(R.drawable.btn_green_border, R.color.successful);
                    } else if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.limitA))) {
                        style = new Pair<>(R.drawable.btn_orange_filled, R.color.white);
                    } else if (Intrinsics.areEqual(status, String.valueOf(EnrollmentUtils.limitB))) {
                        style = new Pair<>(R.drawable.btn_green_filled, R.color.white);
                    }

                    return style;
                case "COURSE":
                    // When isSlot is true, every course status except EXPIRED becomes orange
                    // filled, and EXPIRED goes on to the grey branch below.
                    if (isSlot && !Intrinsics.areEqual(status, "EXPIRED")) {
                        style = new Pair<>(R.drawable.btn_orange_filled, R.color.white);
                    } else if (!Intrinsics.areEqual(status, ApiConstants.reacquisitionRecurring) && !Intrinsics.areEqual(status, ApiConstants.assignedRecurring) && !Intrinsics.areEqual(status, ApiConstants.inProgressRecurring) && !Intrinsics.areEqual(status, "REGISTERED") && !Intrinsics.areEqual(status, "INPROGRESS")) {
                        // Also compares against the localized res_coursePendingReg text, so a
                        // status equal to that display string in the current locale gets the
                        // orange border too.
                        if (!Intrinsics.areEqual(status, "NEW") && !Intrinsics.areEqual(status, "PENDINGAPPROVAL") && !Intrinsics.areEqual(status, "OFFERED_PENDINGAPPROVAL") && !Intrinsics.areEqual(status, "TRANSCRIPT_PENDING_APPROVAL") && !Intrinsics.areEqual(status, "WAITLISTED") && !Intrinsics.areEqual(status, "PAYMENT_INITIATED") && !Intrinsics.areEqual(status, AppResources.getResources().getString(R.string.res_coursePendingReg)) && !Intrinsics.areEqual(status, "WAITLISTED_PENDINGAPPROVAL") && !Intrinsics.areEqual(status, "OFFERED")) {
                            if (Intrinsics.areEqual(status, "COMPLETED_UNSUCCESSFULLY")) {
                                style = new Pair<>(R.drawable.btn_orange_filled, R.color.white);
                            } else if (!Intrinsics.areEqual(status, "WAIVED") && !Intrinsics.areEqual(status, "COMPLETED_SUCCESSFULLY")) {
                                // A course status that matches no branch, such as "COMPLETED",
                                // keeps the default green filled pair.
                                if (Intrinsics.areEqual(status, "EXPIRED")) {
                                    style = new Pair<>(R.drawable.btn_grey_filled, R.color.white);
                                }
                            } else {
                                style = new Pair<>(R.drawable.btn_green_filled, R.color.white);
                            }
                        } else {
                            style = new Pair<>(R.drawable.btn_orange_border, R.color.unsuccessful);
                        }
                    } else {
                        style = new Pair<>(R.drawable.btn_green_border, R.color.successful);
                    }

                    return style;
                case "EVALUATIONS":
                    // There is no break here, so control falls into default, which returns this
                    // orange-border pair.
                    style = new Pair<>(R.drawable.btn_orange_border, R.color.unsuccessful);
                default:
                    return style;
            }
        }
    }

    // Default-argument bridge: mask bits 2, 4 and 8 mark omitted regId, isRefresh and learningScrollReq.
    public static void sendRefreshBroadcast(FragmentActivity activity,
            String regId,
            boolean isRefresh,
            boolean learningScrollReq,
            int mask,
            Object unused) {
        // The defaults applied here are the same ones the one- and two-argument overloads pass: a
        // null regId and both flags set to true; unused is never read.
        if ((mask & 2) != 0) {
            regId = null;
        }

        if ((mask & 4) != 0) {
            isRefresh = true;
        }

        if ((mask & 8) != 0) {
            learningScrollReq = true;
        }

        sendRefreshBroadcast(activity, regId, isRefresh, learningScrollReq);
    }

    /**
     * Sends a refresh with no id and both flags set to true.
     */
    public static void sendRefreshBroadcast(FragmentActivity activity) {
        sendRefreshBroadcast(activity, null, true, true);
    }

    /**
     * Sends a refresh for one id with both flags set to true.
     */
    public static void sendRefreshBroadcast(FragmentActivity activity, String regId) {
        sendRefreshBroadcast(activity, regId, true, true);
    }

    /**
     * activity must not be null; regId may be null, and the remaining values are copied into one
     * intent.
     */
    public static final void sendRefreshBroadcast(FragmentActivity activity,
            String regId,
            boolean isRefresh,
            boolean learningScrollReq) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Receivers must register for exactly this action string to get the broadcast.
        Intent intent = new Intent("LEARNING_LIST_REFRESH_ACTION");
        intent.putExtra("REFRESH_STR", isRefresh);
        // The extra key is the text "175" built by String.valueOf, so a receiver must read it with
        // that same string key.
        intent.putExtra(String.valueOf(175), learningScrollReq);
        // Putting a null regId stores a null string extra, so a receiver reading REG_ID gets null
        // in that case.
        intent.putExtra("REG_ID", regId);
        // Context.sendBroadcast delivers the intent to every receiver registered for the action,
        // not only to components of this screen.
        activity.sendBroadcast(intent);
    }

    static {
        // Creating the instance first is harmless, because the constructor does not touch any
        // table filled below.
        LearningStatus instance = new LearningStatus();
        INSTANCE = instance;
        // These three codes are fixed here and are read only through their getters.
        firstCode = 22;
        secondCode = 21;
        thirdCode = 23;
        // Status code -> label string resource
        statusLabels = new HashMap() {
            {
                // Keys are stored as strings, so get("400") yields res_Assigned, while get(400)
                // yields null because the get override below rejects non-String keys.
                this.put("400", R.string.res_Assigned);
                this.put("200", R.string.res_inProgress);
                this.put("600", R.string.res_Overdue);
                this.put("100", R.string.res_Acquired);
                this.put("500", R.string.res_Discontinued);
                this.put("300", R.string.res_Expired);
                this.put("700", R.string.res_certRevoked);
                this.put("RECERTIFICATION", R.string.res_certRecertReq);
            }

            // hasKey, getValue, removeByKey and the other plain helpers delegate to HashMap; the
            // final overrides below route through them after checking types.
            public boolean hasKey(String key) {
                return super.containsKey(key);
            }


            public Integer getValue(String key) {
                return (Integer) super.get(key);
            }


            public Integer removeByKey(String key) {
                return (Integer) super.remove(key);
            }


            // A key that is not a String is reported absent without reaching HashMap.
            public final boolean containsKey(Object key) {
                return key instanceof String ? this.hasKey((String) key) : false;

            }


            // A value that is not an Integer is reported absent; the check goes through hasValue,
            // defined further down.
            public final boolean containsValue(Object value) {
                return value instanceof Integer ? this.hasValue((Integer) value) : false;
            }

            public Set keys() {
                return super.keySet();
            }


            // Returns HashMap's own entry set, which is live: removing from it removes from the
            // map.
            public final Set<Map.Entry<String, Integer>> entrySet() {
                return this.entries();
            }

            public int count() {
                return super.size();
            }

            public Collection valueList() {
                return super.values();
            }


            // Callers such as getStatusColor pass the raw status string, which is why the code
            // must be text like "600" and not a number.
            public final Object get(Object key) {
                return key instanceof String ? this.getValue((String) key) : null;
            }


            // A null key passes the type check and reaches HashMap, which returns the default
            // because no null key is stored. A non-String key returns defaultValue directly. When
            // the key passes the check, defaultValue is cast to Integer, so it must be an Integer
            // or null.
            public final Object getOrDefault(Object key, Object defaultValue) {
                return (key != null ? key instanceof String : true) ? this.orDefault((String) key,
                        (Integer) defaultValue)
                        : defaultValue;
            }


            // A live view of the keys held by HashMap, not a snapshot.
            public final Set<String> keySet() {
                return this.keys();
            }


            // A non-String key returns null and removes nothing.
            public final Object remove(Object key) {
                return key instanceof String ? this.removeByKey((String) key) : null;
            }

            public final int size() {
                return this.count();
            }


            public final Collection<Integer> values() {
                return this.valueList();
            }

            public boolean hasValue(Integer value) {
                return super.containsValue(value);
            }

            public boolean removeIfMatch(String key, Integer value) {
                return super.remove(key, value);
            }

            // Removes only when the key is a String or null and the value is an Integer or null;
            // any other pairing returns false without touching the map.
            public final boolean remove(Object key, Object value) {
                return (key != null ? key instanceof String : true) && (value != null ? value
                        instanceof Integer : true) ? this
                        .removeIfMatch((String) key,
                                (Integer) value) : false;
            }


            public Set entries() {
                return super.entrySet();
            }


            public Integer orDefault(String key, Integer defaultValue) {
                return (Integer) super.getOrDefault(key, defaultValue);
            }
        };
        // Keys are the item-type numbers 11, 13, 14, 15, 17 and 18 that getDashboardTitle handles;
        // HashMap does not keep this insertion order when iterating.
        dashboardIcons = new HashMap() {
            {
                this.put(14, R.drawable.ic_pulse);
                this.put(15, R.drawable.ic_top_picks_dashboard);
                this.put(18, R.drawable.ic_skill_dashboard);
                this.put(11, R.drawable.ic_leave_an_impression);
                this.put(13, R.drawable.ic_brilalor);
                this.put(17, R.drawable.ic_check_in_icon_dashboard);
            }

            public boolean hasKey(Integer key) {
                return super.containsKey(key);
            }

            public boolean hasValue(Integer value) {
                return super.containsValue(value);
            }


            public Integer getValue(Integer key) {
                return (Integer) super.get(key);
            }


            // Only Integer keys are looked up; a Long such as 14L or a String "14" is reported
            // absent.
            public final boolean containsKey(Object key) {
                return key instanceof Integer ? this.hasKey((Integer) key) : false;
            }


            public final boolean containsValue(Object value) {
                return value instanceof Integer ? this.hasValue((Integer) value) : false;
            }

            public Set keys() {
                return super.keySet();
            }


            public final Set<Map.Entry<Integer, Integer>> entrySet() {
                return this.entries();
            }

            public int count() {
                return super.size();
            }

            public Collection valueList() {
                return super.values();
            }


            // An int item type autoboxes to Integer and matches, while other numeric box types
            // return null.
            public final Object get(Object key) {
                return key instanceof Integer ? this.getValue((Integer) key) : null;
            }


            // As in statusLabels, a null key returns the default through HashMap, and defaultValue
            // is cast to Integer on that path.
            public final Object getOrDefault(Object key, Object defaultValue) {
                return (key != null ? key instanceof Integer : true) ? this.orDefault((Integer) key,
                        (Integer) defaultValue)
                        : defaultValue;
            }


            public final Set<Integer> keySet() {
                return this.keys();
            }


            // Non-Integer keys return null and leave the map unchanged.
            public final Object remove(Object key) {
                return key instanceof Integer ? this.removeByKey((Integer) key) : null;
            }

            public final int size() {
                return this.count();
            }


            public final Collection<Integer> values() {
                return this.valueList();
            }


            public Set entries() {
                return super.entrySet();
            }

            public boolean removeIfMatch(Integer key, Integer value) {
                return super.remove(key, value);
            }


            public Integer removeByKey(Integer key) {
                return (Integer) super.remove(key);
            }

            // Two-argument removal happens only for an Integer-or-null key together with an
            // Integer-or-null value.
            public final boolean remove(Object key, Object value) {
                return (key != null ? key instanceof Integer : true) && (value != null ? value
                        instanceof Integer : true) ? this
                        .removeIfMatch((Integer) key,
                                (Integer) value) : false;
            }


            public Integer orDefault(Integer key, Integer defaultValue) {
                return (Integer) super.getOrDefault(key, defaultValue);
            }
        };
        // Color ids serve as keys here, so the int returned by getCourseStatusTextColor or
        // getCourseStatusColor autoboxes and finds an entry; R.color.grey from getStatusColor has
        // no key in this map.
        courseIcons = new HashMap() {
            {
                this.put(R.color.successful, R.drawable.ic_course_green);
                this.put(R.color.unsuccessful, R.drawable.ic_course_orange);
                this.put(R.color.white, R.drawable.ic_course_white);
            }

            public boolean hasKey(Integer key) {
                return super.containsKey(key);
            }

            public boolean hasValue(Integer value) {
                return super.containsValue(value);
            }


            public Integer getValue(Integer key) {
                return (Integer) super.get(key);
            }


            public final boolean containsKey(Object key) {
                return key instanceof Integer ? this.hasKey((Integer) key) : false;
            }


            public final boolean containsValue(Object value) {
                return value instanceof Integer ? this.hasValue((Integer) value) : false;
            }

            public Set keys() {
                return super.keySet();
            }


            public final Set<Map.Entry<Integer, Integer>> entrySet() {
                return this.entries();
            }

            public int count() {
                return super.size();
            }

            public Collection valueList() {
                return super.values();
            }


            // Typed lookup: a non-Integer key returns null instead of reaching HashMap.
            public final Object get(Object key) {
                return key instanceof Integer ? this.getValue((Integer) key) : null;
            }


            // Falls back to defaultValue for non-Integer keys; with a null key, HashMap returns
            // the default.
            public final Object getOrDefault(Object key, Object defaultValue) {
                return (key != null ? key instanceof Integer : true) ? this.orDefault((Integer) key,
                        (Integer) defaultValue)
                        : defaultValue;
            }


            public final Set<Integer> keySet() {
                return this.keys();
            }


            public final Object remove(Object key) {
                return key instanceof Integer ? this.removeByKey((Integer) key) : null;
            }

            public final int size() {
                return this.count();
            }


            public final Collection<Integer> values() {
                return this.valueList();
            }


            public Set entries() {
                return super.entrySet();
            }

            public boolean removeIfMatch(Integer key, Integer value) {
                return super.remove(key, value);
            }


            public Integer removeByKey(Integer key) {
                return (Integer) super.remove(key);
            }

            public final boolean remove(Object key, Object value) {
                return (key != null ? key instanceof Integer : true) && (value != null ? value
                        instanceof Integer : true) ? this
                        .removeIfMatch((Integer) key,
                                (Integer) value) : false;
            }


            public Integer orDefault(Integer key, Integer defaultValue) {
                return (Integer) super.getOrDefault(key, defaultValue);
            }
        };
        // Uses the same three color-id keys as courseIcons, so the same text-color result selects
        // the matching curricula icon.
        curriculumIcons = new HashMap() {
            {
                this.put(R.color.successful, R.drawable.ic_curricula_green);
                this.put(R.color.unsuccessful, R.drawable.ic_curricula_orange);
                this.put(R.color.white, R.drawable.ic_curricula_white);
            }

            public boolean hasKey(Integer key) {
                return super.containsKey(key);
            }

            public boolean hasValue(Integer value) {
                return super.containsValue(value);
            }


            public Integer getValue(Integer key) {
                return (Integer) super.get(key);
            }


            public final boolean containsKey(Object key) {
                return key instanceof Integer ? this.hasKey((Integer) key) : false;
            }


            public final boolean containsValue(Object value) {
                return value instanceof Integer ? this.hasValue((Integer) value) : false;
            }

            public Set keys() {
                return super.keySet();
            }


            public final Set<Map.Entry<Integer, Integer>> entrySet() {
                return this.entries();
            }

            public int count() {
                return super.size();
            }

            public Collection valueList() {
                return super.values();
            }


            // Non-Integer keys give null, mirroring the other icon maps.
            public final Object get(Object key) {
                return key instanceof Integer ? this.getValue((Integer) key) : null;
            }


            public final Object getOrDefault(Object key, Object defaultValue) {
                return (key != null ? key instanceof Integer : true) ? this.orDefault((Integer) key,
                        (Integer) defaultValue)
                        : defaultValue;
            }


            public final Set<Integer> keySet() {
                return this.keys();
            }


            public final Object remove(Object key) {
                return key instanceof Integer ? this.removeByKey((Integer) key) : null;
            }

            public final int size() {
                return this.count();
            }


            public final Collection<Integer> values() {
                return this.valueList();
            }


            public Set entries() {
                return super.entrySet();
            }

            public boolean removeIfMatch(Integer key, Integer value) {
                return super.remove(key, value);
            }


            public Integer removeByKey(Integer key) {
                return (Integer) super.remove(key);
            }

            public final boolean remove(Object key, Object value) {
                return (key != null ? key instanceof Integer : true) && (value != null ? value
                        instanceof Integer : true) ? this
                        .removeIfMatch((Integer) key,
                                (Integer) value) : false;
            }


            public Integer orDefault(Integer key, Integer defaultValue) {
                return (Integer) super.getOrDefault(key, defaultValue);
            }
        };
        // Uses the same three color-id keys as courseIcons, so the same text-color result selects
        // the matching certificate icon.
        certificateIcons = new HashMap() {
            {
                this.put(R.color.successful, R.drawable.ic_certificate_green);
                this.put(R.color.unsuccessful, R.drawable.ic_certificate_orange);
                this.put(R.color.white, R.drawable.ic_certificate_white);
            }

            public boolean hasKey(Integer key) {
                return super.containsKey(key);
            }

            public boolean hasValue(Integer value) {
                return super.containsValue(value);
            }


            public Integer getValue(Integer key) {
                return (Integer) super.get(key);
            }


            public final boolean containsKey(Object key) {
                return key instanceof Integer ? this.hasKey((Integer) key) : false;
            }


            public final boolean containsValue(Object value) {
                return value instanceof Integer ? this.hasValue((Integer) value) : false;
            }

            public Set keys() {
                return super.keySet();
            }


            public final Set<Map.Entry<Integer, Integer>> entrySet() {
                return this.entries();
            }

            public int count() {
                return super.size();
            }

            public Collection valueList() {
                return super.values();
            }


            // Non-Integer keys give null, mirroring the other icon maps.
            public final Object get(Object key) {
                return key instanceof Integer ? this.getValue((Integer) key) : null;
            }


            public final Object getOrDefault(Object key, Object defaultValue) {
                return (key != null ? key instanceof Integer : true) ? this.orDefault((Integer) key,
                        (Integer) defaultValue)
                        : defaultValue;
            }


            public final Set<Integer> keySet() {
                return this.keys();
            }


            public final Object remove(Object key) {
                return key instanceof Integer ? this.removeByKey((Integer) key) : null;
            }

            public final int size() {
                return this.count();
            }


            public final Collection<Integer> values() {
                return this.valueList();
            }


            public Set entries() {
                return super.entrySet();
            }

            public boolean removeIfMatch(Integer key, Integer value) {
                return super.remove(key, value);
            }


            public Integer removeByKey(Integer key) {
                return (Integer) super.remove(key);
            }

            public final boolean remove(Object key, Object value) {
                return (key != null ? key instanceof Integer : true) && (value != null ? value
                        instanceof Integer : true) ? this
                        .removeIfMatch((Integer) key,
                                (Integer) value) : false;
            }


            public Integer orDefault(Integer key, Integer defaultValue) {
                return (Integer) super.getOrDefault(key, defaultValue);
            }
        };
        // The three arrays split 0 to 7 into consecutive groups (0 to 2, 3 and 4, 5 to 7) with no
        // value repeated.
        firstGroupIds = new Integer[]{0, 1, 2};
        secondGroupIds = new Integer[]{3, 4};
        thirdGroupIds = new Integer[]{5, 6, 7};
    }
}
