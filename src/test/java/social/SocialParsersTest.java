/*
 * Checks two JSON parsers without a screen: the people-search parser, which maps each result's
 * value list onto its column names, and the impression-search parser, which keeps a has-more flag
 * and items and reports failures through a callback.
 */
package social;

import android.os.Message;

import app.alviNo.AlviNoApiModel;
import app.impression.parse.SearchResultParser;
import app.sharing.people.data.PersonJsonParser;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The answers that people search and the impressions list rest on. */
@RunWith(RobolectricTestRunner.class)
public class SocialParsersTest {

    @Test
    public void peopleSearchReadsEachPersonByColumnName() {
        // The two results list their columns in opposite order, so the checks pass only if values
        // are matched by column name rather than position; each array is wrapped as
        // ["list",[...]].
        String answer = "{\"results\":[\"list\",["
                + "{\"vals\":{\"colNames\":[\"list\",[\"name\",\"id\"]],\"resultSet\":[\"list\",[\"Sam Manager\",\"emplo2\"]]}},"
                + "{\"vals\":{\"colNames\":[\"list\",[\"id\",\"name\"]],\"resultSet\":[\"list\",[\"emplo3\",\"Kim Lee\"]]}}]]}";

        AlviNoApiModel model = new PersonJsonParser().parse(answer);

        assertEquals(2, model.getResults().size());
        assertEquals("emplo2", model.getResults().get(0).getVals().getId());
        assertEquals("Sam Manager", model.getResults().get(0).getVals().getName());
        assertEquals("emplo3", model.getResults().get(1).getVals().getId());
        assertEquals("Kim Lee", model.getResults().get(1).getVals().getName());
    }

    @Test
    public void impressionSearchPagesAndReportsABrokenAnswer() {
        List<Message> reported = new ArrayList<>();
        // Message.obtain copies each reported message, so the list keeps its what and obj even if
        // the original is reused after the callback.
        SearchResultParser parser = new SearchResultParser(message -> reported.add(Message.obtain(message)));

        parser.onResult("{\"hasMoreRecords\":false,\"searchResults\":[\"list\",[]]}");
        assertFalse(parser.getHasMore());
        assertTrue(parser.getItems().isEmpty());
        assertTrue(reported.isEmpty());

        // Text that isn't JSON must produce exactly one report, with what 1 and the JSONException
        // as obj.
        parser.onResult("not an answer");
        assertEquals(1, reported.size());
        assertEquals(1, reported.get(0).what);
        assertTrue(reported.get(0).obj instanceof JSONException);
    }
}
