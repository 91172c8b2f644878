/*
 * Feeds ActionKeyParser hand-written server answers and checks the map it returns, from item id to
 * that item's actionKey values in order. In these answers each item's value is a two-element
 * array: the word list, then the array of action objects.
 */
package com.garrinix.screens.learning.learningList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/** The row actions of the learning list: which actions the server offers for each item. */
public class ActionKeyParserTest {

    @Test
    public void theTypeMarkerIsSkippedAndEachItemGetsItsActionKeys() {
        String json = "{\"@type\":\"map\","
                + "\"regdw1\":[\"list\",[{\"actionKey\":\"LAUNCH\"},{\"actionKey\":\"REGISTRATION_DROP\"}]],"
                + "\"regdw2\":[\"list\",[]]}";
        HashMap<String, String[]> actions = new ActionKeyParser().parse(json);
        // Two entries: @type is dropped, and an item with an empty action list still gets an
        // entry, a zero-length array.
        assertEquals(2, actions.size());
        assertFalse(actions.containsKey("@type"));
        assertArrayEquals(new String[]{"LAUNCH", "REGISTRATION_DROP"}, actions.get("regdw1"));
        assertEquals(0, actions.get("regdw2").length);
    }

    @Test
    public void aMalformedItemKeepsTheItemsReadBeforeIt() {
        // regdw2's array lacks its second element, so reading it fails; regdw1, read before it, is
        // kept, while regdw3 after it never appears.
        String json = "{\"@type\":\"map\",\"regdw1\":[\"list\",[{\"actionKey\":\"LAUNCH\"}]],"
                + "\"regdw2\":[\"list\"],\"regdw3\":[\"list\",[{\"actionKey\":\"RETAKE\"}]]}";
        HashMap<String, String[]> actions = new ActionKeyParser().parse(json);
        assertArrayEquals(new String[]{"LAUNCH"}, actions.get("regdw1"));
        assertFalse(actions.containsKey("regdw3"));
    }

    @Test
    public void anAnswerThatIsNoObjectGivesNoActions() {
        // A top-level array gives an empty map rather than an exception.
        assertTrue(new ActionKeyParser().parse("[]").isEmpty());
    }
}
