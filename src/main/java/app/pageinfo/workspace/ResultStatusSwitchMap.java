/*
 * Two lookup tables indexed by Status ordinal that rank the same three constants in different
 * orders; ERROR, for example, reads 2 in the first table and 3 in the second. Both are sized to
 * Status.values().length, so any other constant reads 0.
 */
package app.pageinfo.workspace;

import app.network.resource.Status;

/**
 * Lookup tables from {@link Status} ordinals to switch case indexes.
 */
public final class ResultStatusSwitchMap {
    public static final int[] $SwitchMap$app$core$common$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$core$common$Status$;

    static {
        $SwitchMap$app$core$common$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$core$common$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$common$Status[Status.LOADING.ordinal()] = 3;
        $SwitchMap$app$core$common$Status$ = new int[Status.values().length];
        $SwitchMap$app$core$common$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$common$Status$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$core$common$Status$[Status.ERROR.ordinal()] = 3;
    }
}
