/*
 * On each touch-down, asks the parents not to intercept the gesture, so a scrolling container
 * around the picker does not take over its drags; the event then goes through the normal
 * DatePicker handling.
 */
package com.garrinix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

/**
 * A date picker that keeps its scroll gestures when it sits inside a scrolling dialog.
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // The request lasts only until the gesture ends, so it is renewed on every down.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
