/*
 * Pins the rules that turn values a SCO reports into tracking data. VocabularyMaps maps loosely
 * written vocabulary strings to canonical tokens, and PreferenceMerger folds a preference the SCO
 * sends into the stored record. The merge tests cover three cases: no stored record, an existing
 * stored record, and no preference sent.
 */
package app.cmi.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garrinix.model.CMIPreference;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import org.junit.Test;

/** The rules by which the content player turns what a SCO reports into tracking data. */
public class CmiTrackingRulesTest {

    @Test
    public void lessonStatusIsReadFromTheFirstLetterInAnyCase() {
        assertEquals("PASSED", VocabularyMaps.toLessonStatus("Passed"));
        // Only the first letter decides, so a lone "p" counts as passed; an unknown letter, an
        // empty string and null all give null instead of throwing.
        assertEquals("PASSED", VocabularyMaps.toLessonStatus("p"));
        assertEquals("INCOMPLETE", VocabularyMaps.toLessonStatus("INCOMPLETE"));
        assertNull(VocabularyMaps.toLessonStatus("xyz"));
        assertNull(VocabularyMaps.toLessonStatus(""));
        assertNull(VocabularyMaps.toLessonStatus(null));
    }

    @Test
    public void longFillInIsNotTakenForLikert() {
        assertEquals("long-fill-in", VocabularyMaps.toInteractionType("Long-Fill-In"));
        assertEquals("likert", VocabularyMaps.toInteractionType("likert"));
        // The key for long-fill-in is "i", not the "l" that likert starts with, which keeps the
        // two types apart when they are matched by key.
        assertEquals("i", VocabularyMaps.normalizeKey("LONG-FILL-IN"));
    }

    @Test
    public void aFirstPreferenceMakesANewUnsynchronizedRecord() throws Exception {
        CMIPreference sent = new CMIPreference();
        sent.setLanguage("fr");
        sent.setAudio(new BigDecimal("0.5"));
        sent.setSpeed(new BigDecimal("2"));
        sent.setText(BigInteger.ONE);

        // With no stored record the merger builds one with a local id starting "spref", equal
        // created and updated times, and the record marked unsynchronized.
        CMIPreference stored = (CMIPreference) new PreferenceMerger(null).merge(sent);

        assertNotNull(stored);
        assertTrue(stored.getPreferenceLocalId().startsWith("spref"));
        assertEquals(stored.getCreatedOn(), stored.getUpdatedOn());
        assertEquals("fr", stored.getLanguage());
        assertEquals(new BigDecimal("0.5"), stored.getAudio());
        assertEquals(BigInteger.ONE, stored.getText());
        assertFalse(stored.isSynchronized());
    }

    @Test
    public void aLaterPreferenceOverwritesEveryFieldAndKeepsTheRecord() throws Exception {
        CMIPreference existing = new CMIPreference();
        existing.setPreferenceLocalId("spref-1");
        existing.setCreatedOn(new Date(0));
        existing.setLanguage("en");
        existing.setSynchronized(true);
        CMIPreference sent = new CMIPreference();
        sent.setSpeed(new BigDecimal("1"));

        // A stored record is updated in place. Its id and creation time stay and updatedOn moves
        // on. Every preference field is replaced, even by null, so the stored language "en" is
        // lost, and the synchronized flag drops back to false.
        CMIPreference stored = (CMIPreference) new PreferenceMerger(existing).merge(sent);

        assertSame(existing, stored);
        assertEquals("spref-1", stored.getPreferenceLocalId());
        assertEquals(new Date(0), stored.getCreatedOn());
        assertTrue(stored.getUpdatedOn().after(new Date(0)));
        assertNull(stored.getLanguage());
        assertEquals(new BigDecimal("1"), stored.getSpeed());
        assertFalse(stored.isSynchronized());
    }

    @Test
    public void noPreferenceInTheRequestKeepsTheStoredOne() throws Exception {
        CMIPreference existing = new CMIPreference();
        existing.setLanguage("en");
        // A request with no preference returns the stored record untouched.
        assertSame(existing, new PreferenceMerger(existing).merge(null));
        assertEquals("en", existing.getLanguage());
    }
}
