/*
 * Tests that the goal configuration and review-list parsers turn server JSON into model objects,
 * and that they return null for the whole answer when one nested entry lacks fields. Each test
 * builds a JSON string by hand, parses it with a fresh parser, and checks the getters of the
 * result.
 */
package goal.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import goal.model.GoalConfig;
import goal.model.ReviewListBean;

import java.util.ArrayList;

import org.junit.Test;

/** The server answers that creating a goal and adding it to a review rest on. */
public class GoalParsersTest {

    /**
     * Builds the JSON of one visibility policy, writing seq and enabled as bare JSON values. The
     * strings are not escaped, so id and name must hold no quotes: policy("v1", "Only me", 1,
     * true) gives {"gVizId":"v1","gVizName":"Only me","gVizPolicyDescSeq":1,"gVizEnable":true}.
     */
    private static String policy(String id, String name, int seq, boolean enabled) {
        return "{\"gVizId\":\"" + id + "\",\"gVizName\":\"" + name + "\",\"gVizPolicyDescSeq\":" + seq
                + ",\"gVizEnable\":" + enabled + "}";
    }

    @Test
    public void goalConfigReadsThePoliciesOfTheSecondListElement() {
        // The policy list arrives as a two-element array, a type-name string followed by the real
        // array, and the parser is expected to read the policies from that second element.
        String json = "{\"GoalConfigurationPolicyDTO\":{\"description\":true,\"defaultVisibilitySeq\":2,"
                + "\"goalVisibilityPoliciesList\":[\"java.util.ArrayList\",[" + policy("v1", "Only me", 1, true)
                + "," + policy("v2", "My manager", 2, false) + "]]}}";
        GoalConfig config = new GoalConfigParser().parse(json);
        assertTrue(config.getDescription());
        assertEquals(2, config.getDefaultVisibilitySeq());
        assertEquals(2, config.getGoalVisibilityPoliciesList().size());
        // Index 1 is the "My manager" policy; its false enable flag shows each entry's own fields
        // are read, not copied from the first.
        GoalConfig.VisibilityPolicy second = config.getGoalVisibilityPoliciesList().get(1);
        assertEquals("v2", second.getGVizId());
        assertEquals("My manager", second.getGVizName());
        assertFalse(second.getGVizEnable());
    }

    @Test
    public void goalConfigWithAPolicyMissingAFieldIsRefusedWhole() {
        // The second policy carries only gVizId, and the expected result is null for the whole
        // configuration rather than a list with that policy dropped.
        String json = "{\"GoalConfigurationPolicyDTO\":{\"description\":false,\"defaultVisibilitySeq\":1,"
                + "\"goalVisibilityPoliciesList\":[\"java.util.ArrayList\",[" + policy("v1", "Only me", 1, true)
                + ",{\"gVizId\":\"v2\"}]]}}";
        assertNull(new GoalConfigParser().parse(json));
    }

    @Test
    public void reviewListSkipsTheTypeMarkerAndStartsUnchecked() {
        // The "@type" key inside the map is a marker rather than an entry, so only "rev1" counts
        // and the size is 1; the entry key becomes the id.
        String json = "{\"Map\":{\"@type\":\"map\",\"rev1\":{\"displayName\":\"Annual review\",\"weight\":\"40\","
                + "\"isWeighted\":true,\"reviewState\":{\"displayName\":\"In progress\",\"listId\":\"L1\"}}}}";
        ArrayList<ReviewListBean> reviews = new ReviewListParser().parse(json);
        assertEquals(1, reviews.size());
        ReviewListBean review = reviews.get(0);
        assertEquals("rev1", review.getId());
        assertEquals("Annual review", review.getName());
        assertEquals("In progress", review.getStatus());
        assertEquals("L1", review.getListId());
        assertEquals("40", review.getWeight());
        assertTrue(review.isWeighted());
        assertFalse(review.isChecked());
    }

    @Test
    public void reviewListWithABadEntryIsNull() {
        // The entry has a name but no weight, isWeighted or reviewState, and the parser is
        // expected to return null rather than a partial list.
        String json = "{\"Map\":{\"rev1\":{\"displayName\":\"Annual review\"}}}";
        assertNull(new ReviewListParser().parse(json));
    }
}
