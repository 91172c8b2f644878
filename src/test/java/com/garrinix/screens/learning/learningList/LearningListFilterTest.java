/*
 * Builds enrollments from minimal server JSON and runs LearningListViewModel's filter on them,
 * with a repository given null instead of any network source. Each test fills getAllItems
 * directly, calls applyFilter with item type, status, a sort code and a mobile-only flag, and
 * reads getDisplayedItems.
 */
package com.garrinix.screens.learning.learningList;

import static org.junit.Assert.assertEquals;

import com.garrinix.spc.model.EnrollmentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The filter and sort of my learning list, on enrollments as the server lists them. */
public class LearningListFilterTest {

    private static EnrollmentBean enrollment(String type, String name, String status, boolean recurring, int reassigned)
            throws Exception {
        // Only the fields the filter reads are set; itemId is the name prefixed with regdw, and
        // reassigned is written as is_reassigned.
        return new EnrollmentBean(new JSONObject("{\"itemType\":\"" + type + "\",\"itemName\":\"" + name + "\","
                + "\"itemId\":\"regdw" + name + "\",\"overdue\":false,\"additionalInfo\":{"
                + "\"courseEnrollmentStatus\":{\"name\":\"" + status + "\",\"statusValue\":\"100\"},"
                + "\"isRecurringCourse\":" + recurring + ",\"is_reassigned\":" + reassigned + "}}"));
    }

    private static List<String> names(List<EnrollmentBean> beans) {
        List<String> names = new ArrayList<>();
        for (EnrollmentBean bean : beans) names.add(bean.getItemName());
        return names;
    }

    @Test
    public void expiredCoursesIncludeRecurringOnesReassignedAsExpired() throws Exception {
        LearningListViewModel model = new LearningListViewModel(new EnrollmentRepository(null));
        // Of the five, Gamma is not expired, Delta is a certification and Epsilon is reassigned
        // with 300 but not recurring; only Alpha, expired, and beta, recurring and reassigned with
        // 300 though COMPLETED, are expected to match.
        model.getAllItems().addAll(Arrays.asList(
                enrollment("COURSE", "Gamma", "REGISTERED", false, 0),
                enrollment("COURSE", "beta", "COMPLETED", true, 300),
                enrollment("COURSE", "Alpha", "EXPIRED", false, 0),
                enrollment("COURSE", "Epsilon", "COMPLETED", false, 300),
                enrollment("CERTIFICATION", "Delta", "EXPIRED", false, 0)));

        // Sort codes 111 and 112 give opposite orders of the same two names: Alpha then beta, and
        // beta then Alpha.
        model.applyFilter("COURSE", "EXPIRED", 111, false);
        assertEquals(Arrays.asList("Alpha", "beta"), names(model.getDisplayedItems()));

        model.applyFilter("COURSE", "EXPIRED", 112, false);
        assertEquals(Arrays.asList("beta", "Alpha"), names(model.getDisplayedItems()));
    }

    @Test
    public void mobileOnlyListsLeaveOutItemsNotEnabledForMobile() throws Exception {
        LearningListViewModel model = new LearningListViewModel(new EnrollmentRepository(null));
        model.getAllItems().add(enrollment("COURSE", "Alpha", "EXPIRED", false, 0));
        // The same expired course that matches in the other test is dropped once the last argument
        // asks for mobile-only items, and its JSON carries no mobile flag.
        model.applyFilter("COURSE", "EXPIRED", 111, true);
        assertEquals(0, model.getDisplayedItems().size());
    }
}
