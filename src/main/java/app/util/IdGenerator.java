/*
 * Appends a random UUID string to the given prefix.
 */
package app.util;

import java.util.UUID;

public class IdGenerator {

	public static String appendUuid(String appendId) {
		return appendId + UUID.randomUUID().toString();
	}
}
