/*
 * Stand-in for the nachos chip library (com.hootsuite.nachos): makes the chip for a picked item.
 */
package com.hootsuite.nachos.chip;

import android.content.Context;

public interface ChipCreator<C extends Chip> {
    C createChip(Context context, CharSequence text, Object data);
}
