/*
 * Holds three lookup tables, filled once in the static initializer, that translate a Status
 * constant's ordinal into a switch case number: SUCCESS to 1, ERROR to 2, LOADING to 3, and the
 * default 0 for any other constant. All three arrays are identical.
 */
package app.checkin.taskdetail;

import app.network.resource.Status;

public final class StatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Status.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[Status.SUCCESS.ordinal()] = 1;
        $EnumSwitchMapping$0[Status.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0[Status.LOADING.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[Status.values().length];
        $EnumSwitchMapping$1[Status.SUCCESS.ordinal()] = 1;
        $EnumSwitchMapping$1[Status.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$1[Status.LOADING.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[Status.values().length];
        $EnumSwitchMapping$2[Status.SUCCESS.ordinal()] = 1;
        $EnumSwitchMapping$2[Status.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$2[Status.LOADING.ordinal()] = 3;
    }
}
