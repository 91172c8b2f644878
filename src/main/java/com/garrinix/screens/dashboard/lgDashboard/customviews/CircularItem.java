package com.garrinix.screens.dashboard.lgDashboard.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

/**
 * One item drawn by a CircularView: a circle of a given radius around (cx, cy), with an optional
 * icon. Subclasses draw labels around it. State changes are reported to the view's ItemObserver
 * so it redraws.
 */
public class CircularItem {
    protected final Context context;
    protected float cx;
    protected float cy;
    protected float centerX;
    protected float centerY;
    protected float radius;
    protected float iconPadding;
    protected Drawable icon;
    protected int visibility;
    protected final Paint circlePaint = new Paint();
    protected float textLeft;
    protected float textRight;
    protected float textBottom;
    protected float textWidth;
    protected int textColor;
    private CircularView.ItemObserver observer;
    private CircularView.OffscreenDirection offscreenDirection = CircularView.OffscreenDirection.NONE;
    private int drawableState;

    public CircularItem(Context context) {
        this.context = context;
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Places the circle. */
    protected void setCircle(float x, float y, float radius, CircularView.OffscreenDirection direction) {
        this.cx = x;
        this.cy = y;
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
        this.offscreenDirection = direction;
    }

    /** Places the circle and keeps the observer that is told of state changes. */
    protected void init(float x, float y, float radius, CircularView.ItemObserver observer) {
        setCircle(x, y, radius, CircularView.OffscreenDirection.NONE);
        this.observer = observer;
    }

    /** Places the item at the given angle on a circle around (circleCenterX, circleCenterY). */
    protected void layoutCircle(int position, float circleCenterX, float circleCenterY, float circleRadius, double angle, float itemRadius,
                                CircularView.ItemObserver itemObserver, int textColor, int baseTextSize, Typeface normal, Typeface bold, float size) {
        init(circleCenterX + (float) (Math.cos(angle) * circleRadius), circleCenterY + (float) (Math.sin(angle) * circleRadius), itemRadius, itemObserver);
        this.textColor = textColor;
    }

    public void applyColor(int colour, Paint paint) {
        if (paint != null) {
            paint.setColor(colour);
        }
        circlePaint.setColor(colour);
    }

    public void setIconResId(int resId) {
        icon = ContextCompat.getDrawable(context, resId);
    }

    public int getVisibilityState() {
        return visibility;
    }

    /** Sets or clears a bit of the item's state and tells the observer. */
    public void updateDrawableState(int state, boolean set) {
        drawableState = set ? drawableState | state : drawableState & ~state;
        if (icon != null) {
            icon.setState((drawableState & 16) != 0 ? new int[]{android.R.attr.state_pressed} : new int[0]);
        }
        if (observer != null) {
            observer.onItemChanged(this);
        }
    }

    public boolean containsPoint(float x, float y) {
        float dx = x - cx;
        float dy = y - cy;
        return dx * dx + dy * dy <= radius * radius;
    }

    /** Returns 0 when the touch hits a visible item, -2 otherwise. */
    public int handleTouch(MotionEvent motionEvent) {
        return visibility != 8 && containsPoint(motionEvent.getX(), motionEvent.getY()) ? 0 : -2;
    }

    protected void drawItem(Canvas canvas) {
        drawContent(canvas, radius);
    }

    protected void drawContent(Canvas canvas, float radius) {
        if (visibility == 0) {
            canvas.drawCircle(cx, cy, radius, circlePaint);
            if (icon != null) {
                icon.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                icon.draw(canvas);
            }
        }
    }
}
