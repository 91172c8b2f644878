/*
 * Zooms an image with a pinch and pans it with one finger while zoomed. A ScaleGestureDetector
 * drives onScale, which clamps the running scale to 1..4 and post-scales the shared zoomMatrix
 * about the pinch focus. applyMatrix then shows that matrix, switching to the MATRIX scale type on
 * the first zoom step and falling back to resetZoom once the scale is back at 1. onTouchEvent
 * gives every event to the detector first and pans only while zoomed with no pinch running.
 */
package com.garrinix.flinger;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with two fingers (from 1x to 4x) and pans while zoomed; it tells its
 * listener when a zoom starts, goes on and ends.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    public interface OnTouchImageViewListener {
        void onZoom();

        void onPinchStop();

        void onZoomEnded();
    }

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Running zoom factor against the fitted image, kept within MIN_SCALE..MAX_SCALE by onScale.
     */
    private float scale = MIN_SCALE;
    private float lastX;
    private float lastY;
    private OnTouchImageViewListener listener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamp the product first, then apply only the step that reaches it: at scale 3.5
                // with a pinch factor of 1.5, target is 4, not 5.25, so factor becomes 4 / 3.5,
                // about 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (listener != null) {
                    listener.onZoom();
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null) {
                    listener.onPinchStop();
                }
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    public boolean isZoomed() {
        return scale > MIN_SCALE;
    }

    public void resetZoom() {
        scale = MIN_SCALE;
        zoomMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
        if (listener != null) {
            listener.onZoomEnded();
        }
    }

    private void applyMatrix() {
        // Back at 1x, the matrix and any pan are dropped and the view returns to FIT_CENTER,
        // firing onZoomEnded.
        if (scale <= MIN_SCALE) {
            resetZoom();
            return;
        }
        // On the first zoom step, put the image's current fitted matrix under the zoom, so the
        // picture keeps its place when the scale type turns to MATRIX.
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix base = new Matrix(getImageMatrix());
            base.postConcat(zoomMatrix);
            zoomMatrix.set(base);
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (isZoomed() && !scaleDetector.isInProgress()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // A lifted pointer hands the pan to the other one: index 1 if pointer 0
                    // lifted, else index 0, so the next move starts from where a finger still is.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
                case MotionEvent.ACTION_MOVE:
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    setImageMatrix(zoomMatrix);
                    break;
                default:
                    break;
            }
        }
        // Consumes every event, ACTION_DOWN included, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }
}
