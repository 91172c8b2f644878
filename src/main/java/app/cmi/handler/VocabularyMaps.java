/*
 * Translates status and type keywords to player vocabulary values by the keyword's first letter.
 * Static lookup tables keyed by one lowercase letter are filled once when the class loads. Each
 * toX method normalizes its input with normalizeKey and reads the matching table, returning null
 * for null, empty or unmapped input.
 */
package app.cmi.handler;

import com.garrinix.anywhere.player.model.CMIEntry;
import com.garrinix.anywhere.player.model.CMIExit;
import com.garrinix.anywhere.player.model.CompletionStatus;
import com.garrinix.anywhere.player.model.InteractionType;
import com.garrinix.anywhere.player.model.LessonStatus;
import com.garrinix.anywhere.player.model.ResultEnum;
import com.garrinix.anywhere.player.model.SuccessStatus;

import java.util.HashMap;

/**
 * VocabularyMaps used to map CMI values to player values for status information.
 */
public class VocabularyMaps {

	/**
	 * Tables are keyed by a single lowercase letter, so any keyword sharing a first letter maps
	 * alike, e.g. "Suspend" and "s" both give the suspend exit value.
	 */
	private static HashMap<String, String> exitMap = new HashMap<String, String>();
	private static HashMap<String, String> entryMap = new HashMap<String, String>();
	private static HashMap<String, String> lessonStatusMap = new HashMap<String, String>();
	private static HashMap<String, String> interactionTypeMap = new HashMap<String, String>();
	private static HashMap<String, String> resultMap = new HashMap<String, String>();
	private static HashMap<String, String> completionMap = new HashMap<String, String>();
	private static HashMap<String, String> successMap = new HashMap<String, String>();
	static {
		exitMap.put("t", CMIExit.TIME_OUT.value());
		exitMap.put("s", CMIExit.SUSPEND.value());
		exitMap.put("l", CMIExit.LOGOUT.value());

		entryMap.put("a", CMIEntry.AB_INITIO.value());
		entryMap.put("r", CMIEntry.RESUME.value());

		lessonStatusMap.put("p", LessonStatus.PASSED.value());
		lessonStatusMap.put("f", LessonStatus.FAILED.value());
		lessonStatusMap.put("c", LessonStatus.COMPLETED.value());
		lessonStatusMap.put("i", LessonStatus.INCOMPLETE.value());
		lessonStatusMap.put("b", LessonStatus.BROWSED.value());
		lessonStatusMap.put("n", LessonStatus.NOT_ATTEMPTED.value());

		// Both likert and long-fill-in start with l, so long-fill-in gets the key i here and
		// normalizeKey rewrites it to match.
		interactionTypeMap.put("l", InteractionType.LIKERT.value());
		interactionTypeMap.put("i", InteractionType.LONG_FILL_IN.value());
		interactionTypeMap.put("c", InteractionType.CHOICE.value());
		interactionTypeMap.put("f", InteractionType.FILL_IN.value());
		interactionTypeMap.put("m", InteractionType.MATCHING.value());
		interactionTypeMap.put("n", InteractionType.NUMERIC.value());
		interactionTypeMap.put("p", InteractionType.PERFORMANCE.value());
		interactionTypeMap.put("s", InteractionType.SEQUENCING.value());
		interactionTypeMap.put("t", InteractionType.TRUE_FALSE.value());
		interactionTypeMap.put("o", InteractionType.OTHER.value());

		resultMap.put("c", ResultEnum.CORRECT.value());
		resultMap.put("i", ResultEnum.INCORRECT.value());
		resultMap.put("n", ResultEnum.NEUTRAL.value());
		resultMap.put("u", ResultEnum.UNANTICIPATED.value());
		resultMap.put("w", ResultEnum.WRONG.value());

		completionMap.put("c", CompletionStatus.COMPLETED.value());
		completionMap.put("i", CompletionStatus.INCOMPLETE.value());
		completionMap.put("u", CompletionStatus.UNKNOWN.value());

		successMap.put("p", SuccessStatus.PASSED.value());
		successMap.put("f", SuccessStatus.FAILED.value());
		successMap.put("u", SuccessStatus.UNKNOWN.value());
	}

	/**
	 * Normalizes keys by taking the first char of the string if available
	 */
	public static String normalizeKey(String from) {
		String key = from;

		// Null and empty input both normalize to null, which callers test before any lookup.
		if(from != null && from.length() > 0) {	
			// Only the lowercased first character is kept: "Passed" gives "p", and so would
			// "pending", which toLessonStatus then maps to the passed value.
			key = new String("" + from.toLowerCase().charAt(0));
			// The whole word is checked after the first letter is taken so long-fill-in overrides
			// the l it would get, e.g. "Long-Fill-In" gives "i".
			if ("long-fill-in".equals(from.toLowerCase())) {
				key = "i";
			}
		} else {
			key = null;
		}

		return key;
	}

	public static String toExit(String keyword) {
		String key = normalizeKey(keyword);
		return key == null ? null : exitMap.get(key);
	}

	public static String toResult(String keyword) {
		String key = normalizeKey(keyword);
		return key == null ? null : resultMap.get(key);
	}

	public static String toInteractionType(String keyword) {
		// long-fill-in is answered directly before normalization, giving the same value the table
		// lookup for i would.
		if(keyword != null && keyword.toLowerCase().equals("long-fill-in")) {
			return InteractionType.LONG_FILL_IN.value();
		}
		String key = normalizeKey(keyword);
		return key == null ? null : interactionTypeMap.get(key);
	}

	/**
	 * An unmapped first letter, such as x, yields null from the table.
	 */
	public static String toLessonStatus(String keyword) {
		String key = normalizeKey(keyword);
		return key == null ? null : lessonStatusMap.get(key);
	}

}
