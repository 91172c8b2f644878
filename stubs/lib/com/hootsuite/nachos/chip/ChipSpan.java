/*
 * Stand-in for the nachos chip library (com.hootsuite.nachos): a chip drawn in the text as a
 * rounded label with an optional icon. The icon may be loaded later from iconUrl by the loader.
 */
package com.hootsuite.nachos.chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class ChipSpan extends ReplacementSpan implements Chip {

    /** Loads the icon of a chip, for instance from a URL, and sets it with setIcon. */
    public interface IconLoader {
        void loadIcon(String iconUrl, ChipSpan chip);
    }

    private final CharSequence text;
    private final Object data;
    private Drawable icon;
    private boolean showIconOnLeft = true;
    private final int iconSize;
    private final int padding;

    public ChipSpan(Context context, CharSequence text, Drawable icon, String iconUrl, Object data, IconLoader loader) {
        this.text = text;
        this.data = data;
        this.icon = icon;
        float density = context.getResources().getDisplayMetrics().density;
        this.iconSize = (int) (20 * density);
        this.padding = (int) (6 * density);
        if (loader != null && iconUrl != null) {
            loader.loadIcon(iconUrl, this);
        }
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public Object getData() {
        return data;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setShowIconOnLeft(boolean showIconOnLeft) {
        this.showIconOnLeft = showIconOnLeft;
    }

    private boolean hasIcon() {
        // A false showIconOnLeft hides the icon here, while the library's ChipSpan draws it on the
        // right instead.
        return icon != null && showIconOnLeft;
    }

    @Override
    public int getSize(Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
        int width = (int) paint.measureText(text, 0, text.length()) + 2 * padding;
        if (hasIcon()) {
            width += iconSize + padding;
        }
        return width + padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = getSize(paint, t, start, end, null) - padding;
        // Background and text colours are fixed in this stub; the library's ChipSpan takes them
        // from its settable colour lists.
        paint.setColor(0xFFE0E0E0);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), (bottom - top) / 2f, (bottom - top) / 2f, paint);
        float textX = x + padding;
        if (hasIcon()) {
            int iconTop = top + ((bottom - top) - iconSize) / 2;
            icon.setBounds((int) textX, iconTop, (int) textX + iconSize, iconTop + iconSize);
            icon.draw(canvas);
            textX += iconSize + padding;
        }
        paint.setColor(0xFF212121);
        canvas.drawText(text, 0, text.length(), textX, y, paint);
        paint.setColor(color);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
