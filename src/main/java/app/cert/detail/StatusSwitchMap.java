/*
 * Gives a switch on Status fixed case numbers: indexed by ordinal, LOADING maps to 1, SUCCESS to 2
 * and ERROR to 3, and any other Status stays 0.
 */
package app.cert.detail;

import app.network.resource.Status;

// Maps Status ordinals to switch case indices
public final class StatusSwitchMap {
    public static final int[] $SwitchMap$app$network$resource$Status = new int[Status.values().length];

    static {
        $SwitchMap$app$network$resource$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$network$resource$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$network$resource$Status[Status.ERROR.ordinal()] = 3;
    }
}
