/*
 * Tests that AttendanceResponseParser reads a session roster answer and that LearnerViewModel
 * filters and sorts it by status. ANSWER holds two learners, one with a duration of 0.0 minutes
 * and one with 60.0. The second test fills the model's learner list directly instead of going
 * through the repository. It observes getSortedLearners forever and, after each
 * updateSortAndFilter call, reads the newest emitted list through last.
 */
package app.learner.model;

import androidx.lifecycle.Observer;

import app.filter.sort.LearnerViewModel;
import app.learner.model.LearnerListApiModel.LearnerModel;
import app.network.resource.AppExecutors;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The session roster as the server answers it, and the status filter and sort the roster
 * screen applies to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    /**
     * Typed values appear as ["type", value] pairs, as with the results list and the BigDecimal
     * durations. The durations 0.0 and 60.0 give one learner without a positive duration and one
     * with it.
     */
    private static final String ANSWER = "{\"hasMoreResults\":false,\"itemsPerPage\":2,\"results\":[\"list\",["
            + "{\"id\":\"att1\",\"classId\":\"c1\",\"classSessionId\":\"s1\",\"learnerId\":\"p2\",\"fname\":\"Ann\",\"lname\":\"Lee\","
            + "\"learnerName\":\"Ann Lee\",\"registrationId\":\"r1\",\"durationInMinutes\":[\"java.math.BigDecimal\",0.0],\"durationString\":\"0:00\"},"
            + "{\"id\":\"att2\",\"classId\":\"c1\",\"classSessionId\":\"s1\",\"learnerId\":\"p3\",\"fname\":\"Bo\",\"lname\":\"Kim\","
            + "\"learnerName\":\"Bo Kim\",\"registrationId\":\"r2\",\"durationInMinutes\":[\"java.math.BigDecimal\",60.0],\"durationString\":\"1:00\"}"
            + "]],\"startIndex\":1,\"totalResults\":2}";

    @Test
    public void rosterAnswerGivesLearnersAndWhoAttended() {
        LearnerListApiModel roster = new AttendanceResponseParser().parse(ANSWER);
        assertEquals(2, roster.getResults().size());
        LearnerModel ann = roster.getResults().get(0);
        assertEquals("Ann Lee", ann.getFullName());
        assertEquals("r1", ann.getRegistrationId());
        // 0.0 minutes is not positive, so the first learner has no positive duration, while the
        // second, at 60.0, has one.
        assertFalse(ann.hasPositiveDuration());
        assertTrue(roster.getResults().get(1).hasPositiveDuration());
    }

    @Test
    public void statusFilterAndSort() {
        // The repository is only passed to the model here; the learners are added by hand on the
        // next line.
        LearnerViewModel model = new LearnerViewModel(new AttendanceRepository(new AppExecutors(), new Gson()));
        model.getLearners().addAll(new AttendanceResponseParser().parse(ANSWER).getResults());
        List<List<LearnerModel>> shown = new ArrayList<>();
        // Every emitted list is kept, and last reads the newest one after each update.
        Observer<List<LearnerModel>> observer = shown::add;
        model.getSortedLearners().observeForever(observer);

        // With 104 and 201, both learners remain and the one whose last name is Lee comes first.
        model.updateSortAndFilter(104, 201);
        assertEquals("Lee", last(shown).get(0).getLastName());
        assertEquals(2, last(shown).size());
        // With 103 and 202, only the zero-duration learner remains; with 103 and 203, the
        // sixty-minute learner comes first.
        model.updateSortAndFilter(103, 202);
        assertEquals(1, last(shown).size());
        assertEquals("Ann", last(shown).get(0).getFirstName());
        model.updateSortAndFilter(103, 203);
        assertEquals("Bo", last(shown).get(0).getFirstName());
        // Removing the observer keeps the forever observation from outliving the test.
        model.getSortedLearners().removeObserver(observer);
    }

    /**
     * Throws IndexOutOfBoundsException if nothing was emitted, which fails the test at that point.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
