/*
 * Paints the target's container with the image's dominant colour, falling back to black when there
 * is no palette or the colour comes back as 0.
 */
package com.garrinix.util;

import androidx.palette.graphics.Palette;

class PaletteColorListener implements Palette.PaletteAsyncListener {
    final PaletteBackgroundTarget target;

    PaletteColorListener(PaletteBackgroundTarget target) {
        this.target = target;
    }

    @Override
    public void onGenerated(Palette palette) {
        int bkgnd = palette != null ? palette.getDominantColor(0) : 0;
        if (bkgnd == 0) {
            bkgnd = AppResources.getResources().getColor(android.R.color.black);
        }
        target.container.setBackgroundColor(bkgnd);
    }
}
