/*
 * Tests that CourseOfferingParser turns a server offering into a Product for the class detail
 * shown before registration. It keeps the offering's fields, one session per learning assignment
 * with its room, and the drop policies in order. A missing room or location falls back to app
 * string resources, so the test runs under Robolectric and reads the expected text from the
 * application.
 */
package app.course.json2;

import static org.junit.Assert.assertEquals;

import com.garrinix.spc.model.Product;
import com.garrinix.spcvems.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a class detail before registration shows of an offering the server sends. */
@RunWith(RobolectricTestRunner.class)
public class CourseOfferingParserTest {

    /**
     * Builds an offering answer. location must be empty or end with a comma, since it is spliced
     * between fields, and assignments is the inside of the list.
     */
    private static String offering(String location, String assignments) {
        return "{\"name\":\"Safety basics\",\"offeringNumber\":\"00001234\",\"description\":\"How to\","
                + "\"durationString\":\"2 hours\",\"priceDisplayString\":\"USD 10.00\",\"startDateI18n\":\"Jan 5\","
                + "\"endDateI18n\":\"Jan 6\",\"courseVersion\":\"2\",\"id\":\"class000000000001\"," + location
                + "\"offeringTemplate\":{\"id\":\"cours000000000001\"},\"learningAssignments\":[\"list\",[" + assignments + "]],"
                + "\"dropPolicyInfo\":{\"allEffectivePolicies\":[\"list\",[{\"displayString\":\"No refund\"},"
                + "{\"displayString\":\"Drop by Jan 1\"}]]}}";
    }

    /**
     * Builds one session. resources must be empty or start with a comma, so a session can be
     * written with no resources field at all.
     */
    private static String session(String title, String resources) {
        return "{\"assignmentType\":0,\"title\":\"" + title + "\",\"startTime\":\"9:00\",\"endTime\":\"11:00\","
                + "\"appliedTimeZone\":\"UTC\"" + resources + "}";
    }

    @Test
    public void anOfferingKeepsItsFieldsSessionsRoomsAndDropPoliciesOrSaysItHasNoLocation() {
        // Day 1 has equipment before two rooms, Day 2 has an empty resource list and Day 3 has no
        // resources key.
        String json = offering("\"location\":{\"displayName\":\"Main campus\"},",
                session("Day 1", ",\"resources\":[\"list\",[{\"type\":\"TYPE_EQUIPMENT\"},"
                        + "{\"type\":\"TYPE_ROOM\",\"resource\":{\"displayName\":\"A1\"}},"
                        + "{\"type\":\"TYPE_ROOM\",\"resource\":{\"displayName\":\"B2\"}}]]")
                        + "," + session("Day 2", ",\"resources\":[\"list\",[]]") + "," + session("Day 3", ""));
        Product product = new CourseOfferingParser().parse(json);

        String notAvailable = RuntimeEnvironment.getApplication().getString(R.string.res_notAvailable);
        assertEquals("Safety basics", product.getName());
        assertEquals("00001234", product.getOfferingNumber());
        assertEquals("class000000000001", product.getOfferingId());
        assertEquals("cours000000000001", product.getTemplateId());
        assertEquals("Main campus", product.getLocation());
        assertEquals("USD 10.00", product.getPrice());
        assertEquals(3, product.getSessions().size());
        assertEquals("Day 1", product.getSessions().get(0).getTitle());
        // getCode carries assignmentType as an Integer.
        assertEquals(Integer.valueOf(0), product.getSessions().get(0).getCode());
        // The room is the first TYPE_ROOM resource, A1 not B2, with equipment skipped; an empty
        // list and a missing key both give the not-available text.
        assertEquals("A1", product.getSessions().get(0).getRoom());
        assertEquals(notAvailable, product.getSessions().get(1).getRoom());
        assertEquals(notAvailable, product.getSessions().get(2).getRoom());
        assertEquals(Arrays.asList("No refund", "Drop by Jan 1"), product.getDropPolicies());

        // Without a location the class says it has none.
        Product noLocation = new CourseOfferingParser().parse(offering("", ""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.res_notApplicable), noLocation.getLocation());
        assertEquals(0, noLocation.getSessions().size());
    }
}
