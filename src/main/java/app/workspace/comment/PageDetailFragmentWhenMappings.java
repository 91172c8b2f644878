/*
 * Four identical lookup tables that map each Status ordinal to a case number: SUCCESS gives 1,
 * ERROR gives 2 and LOADING gives 3. A switch over that number therefore does not depend on the
 * enum's declaration order.
 */
package app.workspace.comment;

import app.network.resource.Status;

// Ordinal lookup tables used when switching on Status.
public final class PageDetailFragmentWhenMappings {
    /**
     * Only this first table is created in its own initializer. The other three are created in the
     * static block below, each just before it is filled.
     */
    public static final int[] $SwitchMap$app$network$resource$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$app$network$resource$Status$;
    public static final int[] $SwitchMap$app$network$resource$Status$$;
    public static final int[] $SwitchMap$app$network$resource$Status$$$;

    static {
        // Any Status constant besides these three stays 0 in every table, because new int arrays
        // start zeroed.
        $SwitchMap$app$network$resource$Status[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status[Status.LOADING.ordinal()] = 3;
        $SwitchMap$app$network$resource$Status$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status$[Status.LOADING.ordinal()] = 3;
        $SwitchMap$app$network$resource$Status$$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status$$[Status.LOADING.ordinal()] = 3;
        $SwitchMap$app$network$resource$Status$$$ = new int[Status.values().length];
        $SwitchMap$app$network$resource$Status$$$[Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status$$$[Status.ERROR.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status$$$[Status.LOADING.ordinal()] = 3;
    }
}
