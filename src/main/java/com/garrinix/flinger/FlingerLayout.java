/*
 * Frame layout whose child can be dragged vertically and then either flung away or animated back,
 * with each stage reported to an optional DragListener. A ViewDragHelper with the inner
 * DragCallback handles touches: capture reports onDragStarted, movement reports onDragProgress,
 * and release reports onDragEnded followed by onFlingDismiss or onDragCancelled.
 */
package com.garrinix.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class FlingerLayout extends FrameLayout {

  /**
   * Pixels per second, scaled to the screen density; a release faster than this counts as a fling.
   */
  private final int minFlingVelocity;
  private final ViewDragHelper dragHelper;
  private DragListener callback;
  private boolean shouldInterceptTouchEvent = true;

  public interface DragListener {
    void onDragStarted();

    void onDragProgress(float progress);

    void onDragCancelled();

    void onDragEnded();

    void onFlingDismiss();
  }

  public FlingerLayout(Context context) {
    this(context, null);
  }

  public FlingerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlingerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    // A sensitivity of 0.125f divides into the helper's touch slop, so a drag needs eight times
    // the normal movement to start.
    dragHelper = ViewDragHelper.create(this, 0.125f, new DragCallback());
  }

  /**
   * Continues the snap-back started in settle(), requesting another frame until the helper reports
   * the child has stopped moving.
   */
  @Override public void computeScroll() {
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // currently this assumes that the entire view is where you can drag to dismiss.
    return shouldInterceptTouchEvent && dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    dragHelper.processTouchEvent(event);
    return true;
  }

  public void setCallback(DragListener callback) {
    this.callback = callback;
  }

  public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
    this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
  }

  private class DragCallback extends ViewDragHelper.Callback {

    @Override public boolean tryCaptureView(View child, int activePointerId) {
      return true;
    }

    @Override public int clampViewPositionVertical(View child, int newTop, int dy) {
      return newTop;
    }

    @Override public int getViewHorizontalDragRange(View child) {
      return 0;
    }

    @Override public int getViewVerticalDragRange(View child) {
      return getHeight();
    }

    @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
      return 0;
    }

    @Override public void onViewCaptured(View view, int state) {
      if (callback != null) {
        callback.onDragStarted();
      }
    }

    @Override public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
      if (callback != null) {
        // Top offset as a fraction of height: a top of 300 in a 1200-pixel layout gives 0.25, and
        // dragging upward gives negative values.
        callback.onDragProgress((float) top / getHeight());
      }
    }

    @Override public void onViewReleased(View view, float xvel, float yvel) {
      if (callback != null) {
        callback.onDragEnded();
      }
      // Speed in either direction counts; a fling only notifies the listener and leaves the child
      // where it was released, while slower releases animate it back to 0,0.
      if (Math.abs(yvel) > minFlingVelocity) {
        if (callback != null) {
          callback.onFlingDismiss();
        }
      } else {
        settle();
      }
    }

    /**
     * Listeners hear onDragCancelled before dragHelper.settleCapturedViewAt(0, 0) runs and the redraw is requested.
     */
    private void settle() {
      if (callback != null) {
        callback.onDragCancelled();
      }
      dragHelper.settleCapturedViewAt(0, 0);
      invalidate();
    }
  }
}
