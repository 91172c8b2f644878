package app.pageinfo.workspace;

import app.network.resource.Status;

/**
 * Lookup table from {@link Status} ordinals to switch case indexes.
 */
public final class StatusSwitchMap {
    /**
     * One slot per Status constant, indexed by ordinal. Any constant not set below keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$app$core$common$Status = new int[Status.values().length];

    static {
        $SwitchMap$app$core$common$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$common$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$common$Status[Status.LOADING.ordinal()] = 3;
    }
}
