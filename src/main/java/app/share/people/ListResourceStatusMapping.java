/*
 * Maps each Status ordinal to a switch case: LOADING 1, SUCCESS 2, ERROR 3; any status not listed
 * stays 0.
 */
package app.share.people;

import app.network.resource.Status;

public final class ListResourceStatusMapping {
    // Case index for each status ordinal.
    public static final int[] STATUS_SWITCH_MAP = new int[Status.values().length];

    static {
        STATUS_SWITCH_MAP[Status.LOADING.ordinal()] = 1;
        STATUS_SWITCH_MAP[Status.SUCCESS.ordinal()] = 2;
        STATUS_SWITCH_MAP[Status.ERROR.ordinal()] = 3;
    }
}
