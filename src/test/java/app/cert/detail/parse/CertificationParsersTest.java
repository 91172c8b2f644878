/*
 * Checks three JSON parsers behind the certification detail screen, each fed a hand-written server
 * answer and checked field by field. The parsers fill shared generic model classes, so these
 * assertions record which getter carries which server field; for example, the image URL is read
 * back through getName. CertDetailJsonParser returns an Android Message, while BasicDetailParser
 * and RegistrationParser return their models directly, or null when reading fails.
 */
package app.cert.detail.parse;

import android.os.Message;

import com.garrinix.spc.model.CartItem;
import com.garrinix.spc.model.EnrollmentSummary;
import com.garrinix.spc.model.GroupedItems;
import com.garrinix.spc.model.OfferingDetail;
import com.garrinix.spc.model.ReviewSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The parsers the certification detail reads its server answers with, and the names under
 * which the screen then finds each value.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationParsersTest {

    /**
     * A full certification answer in the server's format, where every array is a two-element list
     * of the marker "list" and then the items. The nesting runs path, then learningModules, then
     * learningInterventions, with one of each, and the first test walks that chain.
     */
    private static final String DETAIL = "{\"securityDomain\":{\"id\":\"domin1\",\"displayName\":\"world\"},"
            + "\"paths\":[\"list\",[{\"learningModules\":[\"list\",[{\"required\":true,\"learningInterventions\":[\"list\",["
            + "{\"required\":true,\"learningInterventionElement\":{\"id\":\"cours1\",\"displayName\":\"Fire drill\"},"
            + "\"learningEventType\":\"COURSE\",\"imageURL\":\"\",\"waiver\":false,\"name\":\"Fire drill\",\"sequence\":1,"
            + "\"id\":\"li1\",\"addToOrder\":false}]],\"reqdNoOfItems\":1,\"waiver\":false,\"name\":\"Basics\",\"sequence\":1,"
            + "\"id\":\"mod1\"}]],\"defaultPath\":false,\"recertificationTrack\":true,\"name\":\"Recert path\",\"id\":\"path2\"}]],"
            + "\"title\":\"Safety\",\"validTill\":0,\"notifyBefore\":0,\"availableFrom\":{\"date\":1700000000000},"
            + "\"recurring\":false,\"discontinued\":false,\"targetDays\":0,\"completed\":false,\"learningEventType\":\"CERTIFICATION\","
            + "\"socialProfile\":{\"averageRating\":4,\"totalViewCount\":9,\"totalComments\":2,\"totalPeopleRated\":3},"
            + "\"publishToCatalog\":true,\"imageURL\":\"https://img/safety.png\",\"learningEventId\":\"crtfy1\",\"pastCreditDays\":0,"
            + "\"historyLookupPolicy\":\"\",\"learnerCreditsString\":\"\",\"recertWindow\":0,"
            + "\"consumptionStats\":{\"registrationsCount\":1,\"learningEventId\":\"crtfy1\",\"completedCount\":0,\"completedThisYear\":0},"
            + "\"registered\":true,\"actions\":[\"list\",[{\"actionKey\":\"CERT_CURRICULUM_REGISTERPATH\",\"primaryAction\":false,"
            + "\"enabled\":true,\"reference\":\"crtfy1\"}]],\"id\":\"crtfy1\",\"owner\":\"\",\"description\":\"Stay safe\","
            + "\"version\":\"1\",\"status\":\"Active\",\"auditReason\":\"\",\"oneClickRegEnabled\":true}";

    @Test
    public void detailGivesPathsModulesAndHeaderUnderTheNamesTheScreenReads() {
        Message message = new CertDetailJsonParser().parse(DETAIL);
        // A parsed answer sets arg1 to 38, whereas the broken answer below leaves it at 0.
        assertEquals(38, message.arg1);
        EnrollmentSummary summary = (EnrollmentSummary) message.obj;
        assertEquals("Safety", summary.getTitle());
        assertEquals("crtfy1", summary.getLabel());
        // getLabel holds the certification id and getName holds imageURL, not a label or a name.
        assertEquals("https://img/safety.png", summary.getName());
        // 4 is socialProfile.averageRating and 3 below is totalPeopleRated, the only fields
        // holding those values; the view and comment counts are not checked.
        assertEquals(4, summary.getSequence());
        assertEquals(3, summary.getScore());
        // hasItem matches the actionKey of an entry in the actions list.
        assertTrue(summary.hasItem("CERT_CURRICULUM_REGISTERPATH"));
        assertTrue(summary.getPassed());
        // Sections are the paths, each path's groups are its modules keyed by module id, and each
        // group's records are its interventions. A record's code is the element id cours1, not the
        // intervention id li1.
        ReviewSection path = summary.getSections().get(0);
        assertEquals("path2", path.getId());
        assertEquals("Recert path", path.getName());
        assertTrue(path.isRecertificationTrack());
        assertEquals("mod1", path.getGroups().get(0).getKey());
        assertEquals("cours1", path.getGroups().get(0).getRecords().get(0).getCode());
        assertEquals("COURSE", path.getGroups().get(0).getRecords().get(0).getType());
    }

    @Test
    public void detailErrorOrBrokenAnswer() {
        // An answer carrying errorMessage puts that text itself into obj instead of a summary.
        Message error = new CertDetailJsonParser().parse("{\"errorMessage\":\"No access\"}");
        assertEquals("No access", error.obj);
        // Text that is not JSON gives a message with arg1 0 and no obj, not an exception.
        Message broken = new CertDetailJsonParser().parse("not json");
        assertEquals(0, broken.arg1);
        assertNull(broken.obj);
        // A required field missing drops the whole summary rather than half of it.
        Message partial = new CertDetailJsonParser().parse(DETAIL.replace("\"title\":\"Safety\",", ""));
        assertNull(partial.obj);
    }

    @Test
    public void learnerStandingGivesStatusPathProgressAndRequirer() {
        // A map keyed by certification id, with the standing under basicdetail and
        // percentcompleted and the requirers list beside it.
        String json = "{\"@type\":\"map\",\"crtfy1\":{\"basicdetail\":{\"type\":\"CERTIFICATION\","
                + "\"status\":{\"intStatus\":400,\"description\":\"Assigned\",\"key\":\"400\"},\"id\":\"regcrt1\","
                + "\"path\":{\"id\":\"path1\",\"displayName\":\"Main\"},\"targetDate\":{\"date\":1800000000000,\"dateInUserTimeZone\":\"2027-01-15\"},"
                + "\"need_recert\":true,\"assignedOnDate\":{\"date\":1700000000000,\"dateInUserTimeZone\":\"2023-11-14\"},"
                + "\"owner\":{\"sourceType\":\"person\",\"activitySourceType\":{\"sourceType\":\"person\",\"listId\":\"\",\"key\":\"person\"},"
                + "\"id\":\"p1\",\"displayName\":\"Alex\"}},\"percentcompleted\":25,\"requirers\":[\"list\",[{\"id\":\"req1\",\"required\":true,"
                + "\"source\":{\"sourceType\":\"person\",\"activitySourceType\":{\"sourceType\":\"person\",\"listId\":\"\",\"key\":\"person\"},"
                + "\"id\":\"p9\",\"displayName\":\"Boss\"},\"assignment\":{\"id\":\"asgn1\"},"
                + "\"assignee\":{\"sourceType\":\"person\",\"activitySourceType\":{\"sourceType\":\"person\",\"listId\":\"\",\"key\":\"person\"},"
                + "\"id\":\"p1\",\"displayName\":\"Alex\"},\"learningEvent\":{\"id\":\"crtfy1\",\"displayName\":\"Safety\"},"
                + "\"assignedOn\":{\"date\":1700000000000}}]]}}";
        OfferingDetail detail = new BasicDetailParser().parse(json);
        // The status block is spread over three getters: intStatus 400 as capacity, description as
        // location and key "400" as the image URL.
        assertEquals(400, detail.getCapacity());
        assertEquals("Assigned", detail.getLocation());
        assertEquals("400", detail.getImageUrl());
        assertEquals("regcrt1", detail.getLabel());
        assertEquals("path1", detail.getCode());
        assertEquals(25, detail.getCount());
        assertTrue(detail.isRequired());
        // getEndInfo carries assignedOnDate and getStartInfo carries targetDate, each as the
        // dateInUserTimeZone string, not the epoch millis.
        assertEquals("2023-11-14", detail.getEndInfo().getDate());
        assertEquals("2027-01-15", detail.getStartInfo().getDate());
        // Each requirer becomes an item whose code is the source's display name and whose label is
        // the assignee's.
        assertEquals("Boss", detail.getItems().get(0).getCode());
        assertEquals("Alex", detail.getItems().get(0).getLabel());
        // The owner block is required: without it the standing is not read at all.
        assertNull(new BasicDetailParser().parse(json.replaceAll(",\"owner\":\\{[^}]*\\{[^}]*\\}[^}]*\\}", "")));
    }

    @Test
    public void pathRegistrationsAreFoundByTheirCourse() {
        // completedRegistrations maps keys to lists of registrations; inprogressRegistrations is
        // an empty map, which must give an empty list rather than null.
        String json = "{\"learnerId\":\"p1\",\"completedRegistrations\":{\"@type\":\"map\",\"k\":[\"list\",[{\"offeringId\":\"off1\","
                + "\"eventId\":\"regdw1\",\"learningEventId\":\"cours1\",\"statusDescription\":\"Completed\",\"completedByEquivalent\":false}]]},"
                + "\"inprogressRegistrations\":{\"@type\":\"map\"},\"learningEventId\":\"crtfy1\",\"heldLearningEventId\":\"h1\",\"pathId\":\"path1\"}";
        GroupedItems items = new RegistrationParser().parse(json);
        // Completed registrations become the primary items and in-progress ones the secondary
        // items.
        CartItem done = items.getPrimaryItems().get(0);
        // The label is the course's learningEventId, by which a path's course finds its
        // registration; the code is the registration's eventId and the tag is the offeringId.
        assertEquals("cours1", done.getLabel());
        assertEquals("regdw1", done.getCode());
        assertEquals("off1", done.getTag());
        assertEquals("Completed", done.getDescription());
        assertFalse(done.isActive());
        assertTrue(items.getSecondaryItems().isEmpty());
        // A plain failure string from the API is not JSON and yields null.
        assertNull(new RegistrationParser().parse("API_Failed_Error"));
    }
}
