/*
 * Draws one entry of a circular menu. layoutCircle places the item on a circle from an angle and
 * radius, then sets a bounding rectangle: a pill around the label with room for an icon, or, with
 * no label, a square of the item radius. drawItem paints that pill with the fill paint, the label
 * and the icon to its left, or only the icon inside the square. containsPoint and handleTouch
 * hit-test against the same rectangle. Because drawing and touch handling read the bounds that
 * layoutCircle sets, it must run before either of them.
 */
package com.garrinix.screens.dashboard.lgDashboard.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.garrinix.spcvems.R;

/**
 * Circular menu entry. itemTypes 1 (more), 2 and 3 draw a labelled pill with an icon. Any other
 * value sets neither icon nor label.
 */
public final class CircularMenuItem extends CircularLabelView {
    private final Context context;
    private final int itemType;
    private Paint paint;
    private String text;

    /**
     * The edges are inclusive, so a touch exactly on the border of the pill or square counts as a
     * hit.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        float left = this.textLeft;
        if (left <= x && x <= this.textRight) {
            float top = this.textTop;
            if (top <= y && y <= this.textBottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 and updates the drawable state when a visible item is hit; otherwise it returns
     * -2.
     */
    @Override
    public int handleTouch(MotionEvent motionEvent) {
        // 8 is View.GONE
        if (this.visibility != 8) {
            if (containsPoint(motionEvent.getX(), motionEvent.getY())) {
                updateDrawableState(16, true);
                return 0;
            }
        }
        return -2;
    }

    public CircularMenuItem(Context context, int itemType) {
        super(context);
        this.context = context;
        this.itemType = itemType;
        if (this.itemType == 1) {
            setIconResId(R.drawable.more_icon_with_shadow);
            this.text = this.context.getString(R.string.res_more);
        } else if (this.itemType == 2) {
            setIconResId(R.drawable.ic_add_l_g);
            this.text = this.context.getString(R.string.res_titleLearning);
        } else if (this.itemType == 3) {
            setIconResId(R.drawable.ic_add_l_g);
            this.text = this.context.getString(R.string.res_addGoal);
        }
        // The label paint is opaque white (-1 is 0xFFFFFFFF), centred and anti-aliased.
        // layoutCircle later replaces its typeface with the bold one.
        this.paint = new Paint();
        Paint paint2 = this.paint;
        paint2.setTypeface(this.secondaryTypeface);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(-1);
        paint2.setAntiAlias(true);
        this.fillPaint.setColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
    }

    @Override
    protected void layoutCircle(int position, float circleCenterX, float circleCenterY, float circleRadius, double angle, float itemRadius, CircularView.ItemObserver itemObserver, int textColor, int baseTextSize, Typeface normal, Typeface bold, float size) {
        // Place the item on the circle at the given angle
        super.init(circleCenterX + (float) (Math.cos(angle) * circleRadius), circleCenterY + (float) (Math.sin(angle) * circleRadius), itemRadius, itemObserver);
        // The label is 4 dp larger than the base size; for example, with a base of 36 px and
        // dpToPx returning 8, the text size is 44 px.
        int scaledTextSize = baseTextSize + CircularItem.dpToPx(this.context, 4.0f);
        this.textSize = (float) scaledTextSize;
        this.textColor = textColor;
        this.primaryTypeface = normal;
        this.secondaryTypeface = bold;
        this.paint.setTypeface(bold);
        if (this.text != null) {
            this.paint.setTextSize((float) scaledTextSize);
            CircularLabelView.textPaint.setTextSize(this.textSize);
            this.textWidth = this.paint.measureText(this.text);
            // The pill width is capped at the measured width of 35 'a' characters, so a long label
            // cannot make the pill grow further.
            this.textWidth = Math.min(this.paint.measureText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"), this.textWidth);
            // For example, with centerX 200, centerY 300, textWidth 100, padding 10 and textSize
            // 40, the bounds are left 110, right 290, top 270 and bottom 330. The extra textSize/2
            // on each side leaves room for the icon.
            this.textLeft = ((this.centerX - (this.textWidth / ((float) 2))) - (((float) 2) * this.padding)) - (this.textSize / ((float) 2));
            this.textRight = this.centerX + (this.textWidth / ((float) 2)) + (((float) 2) * this.padding) + (this.textSize / ((float) 2));
            this.textTop = (this.centerY - (this.textSize / ((float) 2))) - ((((float) 2) * this.padding) / ((float) 2));
            this.textBottom = this.centerY + (this.textSize / ((float) 2)) + ((((float) 2) * this.padding) / ((float) 2));
            return;
        }
        // With no label, the bounds are a square of side 2 × itemRadius centred on the item.
        this.textLeft = this.centerX - itemRadius;
        this.textTop = this.centerY - itemRadius;
        this.textRight = this.centerX + itemRadius;
        this.textBottom = this.centerY + itemRadius;
    }

    @Override
    protected void drawItem(Canvas canvas) {
        if (this.visibility == 0) {
            // This factor is the multiplier for the pill's corner radius and the divisor that
            // trims the icon's right edge.
            int factor = 4;
            if (this.text != null) {
                RectF rect = new RectF(this.textLeft, this.textTop, this.textRight, this.textBottom);
                float padding = this.padding;
                canvas.drawRoundRect(rect, ((float) factor) * padding, padding * ((float) factor), this.fillPaint);
                String label = this.text;
                if (label == null) {
                    label = "";
                }
                // The label is shifted right by textSize/2 to clear the icon, and the baseline is
                // dropped by textSize/3 so the text sits roughly centred vertically.
                canvas.drawText(label, this.centerX + (this.textSize / ((float) 2)), this.centerY + (this.textSize / 3), this.paint);
                // The icon is a textSize-tall square ending just before the label's left edge;
                // with the numbers above its bounds are 125, 280, 167, 320.
                this.icon.setBounds((int) (((this.centerX - (this.textWidth / ((float) 2))) - (this.textSize / ((float) 2))) - (padding / ((float) 2))), (int) (this.centerY - (this.textSize / ((float) 2))), (int) (((this.centerX - (this.textWidth / ((float) 2))) + (this.textSize / ((float) 2))) - (padding / ((float) factor))), (int) (this.centerY + (this.textSize / ((float) 2))));
                this.icon.draw(canvas);
                return;
            }
            Drawable drawable = this.icon;
            if (drawable != null) {
                // An item without a label draws only its icon, scaled to fill the square bounds.
                drawable.setBounds((int) this.textLeft, (int) this.textTop, (int) this.textRight, (int) this.textBottom);
                this.icon.draw(canvas);
            }
        }
    }
}
