/*
 * Each of the four arrays gives case numbers to Status constants by ordinal, in its own order, and
 * leaves unlisted constants at zero.
 */
package app.checkin.ui;

import app.network.resource.Status;

// Ordinal lookup tables for switches over Status.
public final class StatusSwitchMap {
    /**
     * Case order SUCCESS 1, ERROR 2, LOADING 3; sized to the enum so every ordinal indexes safely.
     */
    public static final int[] $SwitchMap$app$network$resource$Status = new int[Status.values().length];
    /**
     * Filled in the static block: LOADING 1, SUCCESS 2, ERROR 3.
     */
    public static final int[] $SwitchMap$app$network$resource$Status$;
    /**
     * Covers only SUCCESS 1 and LOADING 2; ERROR maps to 0.
     */
    public static final int[] $SwitchMap$app$network$resource$Status$$;
    /**
     * Covers only SUCCESS 1 and ERROR 2; LOADING maps to 0.
     */
    public static final int[] $SwitchMap$app$network$resource$Status$$$;

    static {
        $SwitchMap$app$network$resource$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status[Status.LOADING.ordinal()] = 3;
        $SwitchMap$app$network$resource$Status$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status$[Status.ERROR.ordinal()] = 3;
        $SwitchMap$app$network$resource$Status$$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$$[Status.LOADING.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status$$$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$$$[Status.ERROR.ordinal()] = 2;
    }
}
