package com.garrinix.screens.dashboard.lgDashboard.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrinix.screens.dashboard.lgDashboard.customviews.d.LearningItemMarker;
import com.garrinix.screens.dashboard.lgDashboard.customviews.d.MarkerBase;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard ring: a circle around the profile picture with up to three markers from its
 * adapter and, when the adapter asks for it, one menu item below (more, add learning or add
 * goal). The view with id outer_most draws on the outer ring, any other on the middle ring. The
 * three ring radii are shared, since the labels size their text by them.
 */
public class CircularView extends View {
    public static float outerRadius;
    public static float middleRadius;
    public static float innerRadius;

    /** Told when an item changes state, so the view can redraw. */
    public interface ItemObserver {
        void onItemChanged(CircularItem item);
    }

    /** Which screen edge an item would cross; the rings are sized to stay on screen. */
    public enum OffscreenDirection {
        NONE
    }

    public interface OnCircularViewObjectClickListener {
        void onArrowClick(CircularView circularView, CircularMenuItem view, boolean before, boolean visible);

        void onMarkerClick(CircularView circularView, CircularLabelView view, int tappedIndex, boolean anglePoint);

        void onCenterClick(CircularView circularView, boolean shouldActivate);
    }

    private final Paint ringPaint = new Paint();
    private final List<CircularLabelView> markers = new ArrayList<>();
    private final ItemObserver observer = item -> invalidate();
    private MarkerBase adapter;
    private CircularMenuItem menuItem;
    private int menuType;
    private OnCircularViewObjectClickListener listener;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(CircularItem.dpToPx(context, 2));
        ringPaint.setColor(Color.LTGRAY);
    }

    public MarkerBase getAdapter() {
        return adapter;
    }

    public void setAdapter(MarkerBase adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnCircularViewObjectClickListener(OnCircularViewObjectClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = Math.min(w, h) / 2f;
        outerRadius = half * 0.82f;
        middleRadius = half * 0.52f;
        innerRadius = half * 0.24f;
    }

    private float ringRadius() {
        return getId() == R.id.outer_most ? outerRadius : middleRadius;
    }

    /** Binds the markers and the menu item to what the adapter holds now. */
    private void bindItems() {
        int count = adapter == null ? 0 : Math.min(adapter.getItemCount(), 3);
        while (markers.size() < count) {
            markers.add(new CircularLabelView(getContext()));
        }
        while (markers.size() > count) {
            markers.remove(markers.size() - 1);
        }
        int type = adapter instanceof LearningItemMarker ? ((LearningItemMarker) adapter).getVariant() : 4;
        if (type >= 1 && type <= 3) {
            if (menuItem == null || menuType != type) {
                menuItem = new CircularMenuItem(getContext(), type);
                menuType = type;
            }
        } else {
            menuItem = null;
        }
        for (int i = 0; i < count; i++) {
            CircularLabelView marker = markers.get(i);
            marker.setPrimaryText("");
            marker.setSecondaryText("");
            adapter.bindMarker(i, marker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bindItems();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float ring = ringRadius();
        canvas.drawCircle(centerX, centerY, ring, ringPaint);
        int textSize = CircularItem.dpToPx(getContext(), 10);
        float itemRadius = CircularItem.dpToPx(getContext(), 16);
        boolean outer = getId() == R.id.outer_most;
        int placement = outer ? 0 : 5;
        // The two rings place their items at different angles, so that no label runs over an item
        // of the other ring: the outer ring's markers at the top and 50 degrees to its right and
        // left, the middle ring's at the right, the left and the bottom; each ring's menu item
        // below, to one side.
        double[] angles = outer ? new double[] {-90, -40, -140} : new double[] {0, 180, 90};
        for (int i = 0; i < markers.size(); i++) {
            double angle = Math.toRadians(angles[i]);
            CircularLabelView marker = markers.get(i);
            marker.layoutCircle(placement, centerX, centerY, ring, angle, itemRadius, OffscreenDirection.NONE,
                    CircularItem.dpToPx(getContext(), 8), textSize, Typeface.DEFAULT, Typeface.DEFAULT_BOLD, getWidth());
            marker.drawContent(canvas, itemRadius);
        }
        if (menuItem != null) {
            menuItem.layoutCircle(0, centerX, centerY, ring, Math.toRadians(outer ? 60 : 120), itemRadius, observer, Color.WHITE, textSize,
                    Typeface.DEFAULT, Typeface.DEFAULT_BOLD, itemRadius);
            menuItem.drawItem(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float downX = event.getX() - getWidth() / 2f;
            float downY = event.getY() - getHeight() / 2f;
            return hitsItem(event) || downX * downX + downY * downY <= innerRadius * innerRadius;
        }
        if (action == MotionEvent.ACTION_UP && listener != null) {
            if (menuItem != null && menuItem.handleTouch(event) == 0) {
                listener.onArrowClick(this, menuItem, false, true);
                return true;
            }
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).handleTouch(event) == 0) {
                    listener.onMarkerClick(this, markers.get(i), i, false);
                    return true;
                }
            }
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (dx * dx + dy * dy <= innerRadius * innerRadius) {
                listener.onCenterClick(this, true);
                return true;
            }
        }
        return false;
    }

    private boolean hitsItem(MotionEvent event) {
        if (menuItem != null && menuItem.containsPoint(event.getX(), event.getY())) {
            return true;
        }
        for (CircularLabelView marker : markers) {
            if (marker.containsPoint(event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }
}
