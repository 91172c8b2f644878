/*
 * Translates a Status constant's ordinal into a small case number for use in switch statements.
 * Each array is sized to the number of Status constants, and any constant not listed keeps 0,
 * which matches no case.
 */
package app.filter.sort;

import app.network.resource.Status;

// Ordinal-to-case tables for switches over Status
public final class ResourceStateSwitchMap {
    public static final int[] $SwitchMap$app$core$network$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$core$network$Status$;
    public static final int[] $SwitchMap$app$core$network$Status$$;

    static {
        $SwitchMap$app$core$network$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$network$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$core$network$Status[Status.SUCCESS.ordinal()] = 3;
        // The second and third tables order cases as LOADING 1, SUCCESS 2, ERROR 3, while the
        // first uses ERROR 2 and SUCCESS 3. A switch must read the table that matches its own case
        // numbers.
        $SwitchMap$app$core$network$Status$ = new int[Status.values().length];
        $SwitchMap$app$core$network$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$network$Status$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$core$network$Status$[Status.ERROR.ordinal()] = 3;
        $SwitchMap$app$core$network$Status$$ = new int[Status.values().length];
        $SwitchMap$app$core$network$Status$$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$core$network$Status$$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$core$network$Status$$[Status.ERROR.ordinal()] = 3;
    }
}
