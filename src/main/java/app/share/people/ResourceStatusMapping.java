/*
 * Maps each Status ordinal to a switch case in a different order from ListResourceStatusMapping:
 * SUCCESS 1, ERROR 2, LOADING 3; others stay 0.
 */
package app.share.people;

import app.network.resource.Status;

public final class ResourceStatusMapping {
    // Case index for each status ordinal.
    public static final int[] STATUS_SWITCH_MAP = new int[Status.values().length];

    static {
        STATUS_SWITCH_MAP[Status.SUCCESS.ordinal()] = 1;
        STATUS_SWITCH_MAP[Status.ERROR.ordinal()] = 2;
        STATUS_SWITCH_MAP[Status.LOADING.ordinal()] = 3;
    }
}
