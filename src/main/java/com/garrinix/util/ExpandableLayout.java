/*
 * Keeps an expansion fraction from 0 to 1 plus a state, and onMeasure scales the measured height
 * of the content by the fraction, so changing the fraction opens or closes the frame. setExpanded
 * either jumps to 0 or 1 or runs a ValueAnimator from the current fraction; every change passes
 * through setExpansion, which records it, asks for a new layout and notifies the listener.
 */
package com.garrinix.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that opens and closes its content by animating its height, and reports the open
 * fraction (0 closed, 1 open) with the state to a listener, e.g. to turn an arrow.
 */
public class ExpandableLayout extends FrameLayout {

    /**
     * isExpanded counts EXPANDING as open and COLLAPSING as closed, so toggle during an animation
     * turns it around.
     */
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final long DURATION = 300;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    public interface ExpansionUpdateListener extends OnExpansionUpdateListener {
    }

    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setVisibility(expansion == 0 && height == 0 ? View.GONE : View.VISIBLE);
        // Content measuring 200 px at fraction 0.25 gets a height of 50; the width is kept.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // A request for the direction already reached or under way returns here and leaves a
        // running animation alone.
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            setExpansion(target, expand ? EXPANDED : COLLAPSED);
            return;
        }
        final int moving = expand ? EXPANDING : COLLAPSING;
        final int end = expand ? EXPANDED : COLLAPSED;
        // Starting at the current fraction makes a reversed animation go on from where the other
        // stopped, e.g. 0.6 back to 0, yet still over 300 ms.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The end state comes only when the value equals the target, which happens on the
            // final frame, not when the animator is cancelled.
            setExpansion(value, value == target ? end : moving);
        });
        // Set before start so that isExpanded already reports the new direction if asked before
        // the first update.
        state = moving;
        animator.start();
    }

    private void setExpansion(float expansion, int state) {
        this.expansion = expansion;
        this.state = state;
        setVisibility(expansion == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }
}
