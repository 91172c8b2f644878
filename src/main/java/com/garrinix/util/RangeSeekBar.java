package com.garrinix.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.garrinix.spcvems.R;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * 
 * @param <T> The Number type of the range values. One of Long, Double, Integer, Float,
 *            Short, Byte, BigDecimal
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public final static Integer DEFAULT_MIN_VALUE = 0;
    public final static Integer DEFAULT_MAX_VALUE = 100;

    private final static int INACTIVE_COLOR = Color.parseColor("#dcdee0");
	public final static int ACTIVE_COLOR = Color.parseColor("#5bc2e7");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initializers run after the ImageView constructor, so getResources() is usable here.
     * The thumb size derived below sets both the track inset and the touch hit area.
     */
    private final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_thumb_64);
    private final float thumbWidth = thumbBitmap.getWidth();
    private final float thumbHalfWidth = thumbWidth * 0.5f;
    private final float thumbHalfHeight = thumbBitmap.getHeight() * 0.5f;

    /**
     * Selection is kept as fractions of the range, and the setters keep 0 <= normalizedMin <=
     * normalizedMax <= 1.
     */
    private double normalizedMin = 0;

    private double normalizedMax = 1;

    /**
     * Instance variable for pressed thumb
     */
    private Thumb pressedThumb = null;

    /**
     * Flag indicating whether pressed thumb changes should be notified to listener while the
     * thumb is still being dragged
     */
    private boolean notifyWhileDragging = false;

    /**
     * Listener to be notified when thumb value change
     */
    private OnRangeSeekBarChangeListener<T> listener;

    private RectF rect;
    private boolean dragging;
    private float paddingLeft;
    private int thumbTop;
    private int textSize;
    private float cornerRadius;
    private int touchSlop;
    private float trackLeft;


    private boolean singleThumb;
    private float lastTouchX;
    private int activePointerId = 255;

    private T absoluteMin;
    private T absoluteMax;
    private double minAsDouble;
    private double maxAsDouble;
    private NumberType numberType;

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The returned class follows the attribute's resource type, whatever T is. A float value gives
     * a Float, and any other or absent value gives an Integer. The min's class later decides
     * numberType.
     */
    @SuppressWarnings("unchecked")
    private T readAttributeValue(final TypedArray a, final int index, final int defaultValue) {
    	TypedValue value = a.peekValue(index);
    	if ( value == null ) { 
    	    return (T)Integer.valueOf(defaultValue);
        }
		if ( value.type == TypedValue.TYPE_FLOAT ) {
    		float result = a.getFloat(index, defaultValue);
     		return (T)Float.valueOf(result);
    	} else {
    		int result = a.getInteger(index, defaultValue);
    		return (T)Integer.valueOf(result);
    	}
    }
    
    /**
     * Handles thumb selection and movement. Notifies listener callback on certain events.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }

        final int action = ev.getAction();
        // Masking drops the pointer index bits, so multi-touch POINTER_DOWN and POINTER_UP events
        // reach their cases.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                lastTouchX = ev.getX(ev.findPointerIndex(activePointerId));
                // A touch that misses both thumbs is handed to ImageView and leaves pressedThumb
                // null, so later MOVE events change nothing.
                pressedThumb = getThumbAtX(lastTouchX);
                if ( pressedThumb == null ) {
                    return super.onTouchEvent(ev);
                }
                setPressed(true);
                invalidate();
                startDragging();
                trackTouch(ev);
                // Stops a scrolling parent from taking over the gesture once a thumb is held.
                requestParentNoIntercept();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if ( dragging ) {
                    	trackTouch(ev);
                    } else {
                        final float x = ev.getX(ev.findPointerIndex(activePointerId));
                        // Dragging starts only after the finger moves more than the scaled touch
                        // slop from where it went down, so a small wobble stays a tap.
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            trackTouch(ev);
                            requestParentNoIntercept();
                        }
                    }
		            // Mid-drag updates go out only when enabled; the UP case below always
		            // notifies.
		            if ( notifyWhileDragging && listener != null) {
			            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
		            }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                	trackTouch(ev);
                    stopDragging();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as a tap-seek to that location.
                    startDragging();
                    trackTouch(ev);
                    stopDragging();
                }
                // Clearing the thumb ends its pressed drawing. The listener then gets the final
                // values on every UP handled here.
                pressedThumb = null;
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest pointer takes over the drag, and lastTouchX is reset so the slop is
                // measured from its position.
                final int index = ev.getPointerCount() - 1;
                lastTouchX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    private final void onSecondaryPointerUp(final MotionEvent ev) {
        // Pulls the index of the pointer going up out of the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private final void trackTouch(MotionEvent ev) {
    	final int pointerIndex = ev.findPointerIndex(activePointerId);
    	final float x = ev.getX(pointerIndex);
    	
        // In single-thumb mode the min thumb is neither drawn nor moved, so only the max value
        // changes.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
            setNormalizedMinValue(xToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(xToNormalized(x));
        }
    }
    
    private void requestParentNoIntercept() {
        if ( getParent() != null ) {
        	getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Resets the range to the default minimum and maximum values
     */
    private void resetRange() {
        // Unchecked cast, so the range holds Integer values and numberType becomes INTEGER.
        absoluteMin = (T)DEFAULT_MIN_VALUE;
        absoluteMax = (T)DEFAULT_MAX_VALUE;
        updateRangeValues();
    }

    private void updateRangeValues() {
        // Bounds are cached as doubles for the conversions, and results take the class of
        // absoluteMin.
        minAsDouble = absoluteMin.doubleValue();
        maxAsDouble = absoluteMax.doubleValue();
        numberType = NumberType.fromNumber(absoluteMin);
    }

    /**
     * Ensures correct size of the widget.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint a fixed 200 px is used.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is the thumb plus 20 density-scaled units. A parent's height spec can only shrink
        // it, even when the spec is exact.
        int height = thumbBitmap.getHeight() + DensityScale.scaleForDensity(getContext(), 20);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState with the same keys. Only the normalized
        // positions are restored, so they are read against whatever range is set at that time.
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The
     * View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    private void setNormalizedMinValue(double value) {
        // Example: value 1.3 with normalizedMax 0.8 gives 0.8; value -0.2 gives 0.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1.
     * The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    private void setNormalizedMaxValue(double value) {
        // Example: value 0.1 with normalizedMin 0.4 gives 0.4; value 1.5 gives 1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Sets whether the listener is notified while a thumb is still being dragged.
     *
     * @param notifyWhileDragging True to notify the listener during dragging.
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Draws the track, the selected range and the thumbs.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(INACTIVE_COLOR);
        paint.setAntiAlias(true);

        // trackLeft is set only here, so normalizedToX and xToNormalized use 0 until the first
        // draw.
        trackLeft = (paddingLeft + thumbHalfWidth);
                
    	rect.left = trackLeft;
        rect.right = getWidth() - trackLeft;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        
        final int color = ACTIVE_COLOR;
        
        // The active segment between the thumbs is drawn over the rounded track with square ends.
        rect.left = normalizedToX(normalizedMin);
        rect.right = normalizedToX(normalizedMax);
        paint.setColor(color);                
        canvas.drawRect(rect, paint);
        // Draw minimum thumb
        if (!singleThumb) {
            drawThumb(normalizedToX(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas, true);
        }
        // Draw maximum thumb
        drawThumb(normalizedToX(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas, true);
    }

    private float normalizedToX(double value) {
        // Example: width 300 and trackLeft 32 leave 236 px of track, so value 0.5 maps to 32 + 118
        // = 150.
        return (float) (trackLeft + value * (getWidth() - 2.0f * trackLeft));
    }

    private double xToNormalized(float x) {
    	final float width = getWidth();
        // A view no wider than both insets has no usable track; returning 0 avoids dividing by
        // zero or by a negative width.
        if (width <= 2 * trackLeft ) {
            return 0d;
        } else {
            // Touches past either end clamp to 0 or 1.
            return Math.min(1d, Math.max(0d, ((x - trackLeft) / (width - 2 * trackLeft))));
        }
    }

    /**
     * Draws the thumb bitmap centered on the given x coordinate.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean areSelectedValuesDefault) {
        canvas.drawBitmap(thumbBitmap, screenCoord - thumbHalfWidth, thumbTop, paint);
    }
    
    private Thumb getThumbAtX(float x) {
        // find selected thumb   	
        final boolean closeToNormalizedMin = isTouchingThumb(x, normalizedMin);
        final boolean closeToNormalizedMax = isTouchingThumb(x, normalizedMax);

        Thumb pressedThumb = null;
        if ( closeToNormalizedMin && closeToNormalizedMax ) {
            // When both thumbs are hit, the right half picks MIN and the left half MAX. This lets
            // the chosen thumb move away from the other, since MAX can never drop below MIN nor
            // rise above 1.
            pressedThumb = x / getWidth() > 0.5f ? Thumb.MIN : Thumb.MAX;
        } else if ( closeToNormalizedMin ) {
            pressedThumb = Thumb.MIN;
        } else if ( closeToNormalizedMax ) {
            pressedThumb = Thumb.MAX;
        }
        return pressedThumb;
    }

    private boolean isTouchingThumb(float x, double normalizedThumbValue ) {
        final float thumbPos = normalizedToX(normalizedThumbValue);
        // The hit area spans the thumb width centered on its position; the y coordinate is not
        // checked.
        return Math.abs(x - thumbPos) <= thumbHalfWidth;
    }

    /**
     * Resets the current selected values to the absolute min / max values of the range
     */
    public void resetSelectedValues() {
        setSelectedMinValue(absoluteMin);
        setSelectedMaxValue(absoluteMax);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
    }

    /**
     * Returns the absolute minimum value of the range that has been set at construction time.
     *
     * @return The absolute minimum value of the range.
     */
    public T getAbsoluteMinValue() {
        return absoluteMin;
    }

    /**
     * Returns the absolute maximum value of the range that has been set at construction time.
     *
     * @return The absolute maximum value of the range.
     */
    public T getAbsoluteMaxValue() {
        return absoluteMax;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMinValue(T value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == (maxAsDouble - minAsDouble)) {
            // With an empty range the min goes to the start, and the max setter below sends the
            // max to the end.
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMaxValue(T value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == (maxAsDouble - minAsDouble)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum
     * and maximum.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Example: range 0 to 100 and normalized 0.123456 give 12.3456, rounded to 12.35. An
        // Integer range then truncates this to 12.
        double value = minAsDouble + normalized * (maxAsDouble - minAsDouble);
        // round to two decimal places
        value = (double) Math.round(value*100.0)/100.0;
        return (T)numberType.toNumber(value);
    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value The Number value to normalize.
     * @return The normalized double.
     */
    @SuppressWarnings("unchecked")
    private double valueToNormalized(T value) {
        if (0 == maxAsDouble - minAsDouble) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        // Values outside the range give results below 0 or above 1, which the normalized setters
        // clamp. Example: range 10 to 50 and value 30 give 0.5.
        return (value.doubleValue() - minAsDouble) / (maxAsDouble - minAsDouble);
    }

    /**
     * Thumb constants (min and max).
     */
    private static enum Thumb {
        MIN, MAX
    }

    /**
     * Utility enumeration used to convert between Numbers and doubles.
     *
     */
    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * Only these seven classes are accepted, and any other Number subclass throws. A null
         * value throws NullPointerException from getClass() instead.
         */
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    // The integer casts truncate toward zero, so 12.99 becomes 12.
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
                case BIG_DECIMAL:
                    return BigDecimal.valueOf(value);
            }

            // Reached only if a constant were added without a case here; every current constant
            // returns above.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }

    /**
     * Callback listener interface to notify about changed range values.
     *
     * @param <T> The Number type the RangeSeekBar has been declared with.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        public void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    // Public constructor
    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    // Public constructor
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // Public setter for absoluteMinValue and absoluteMaxValue
    public void setRange(T min, T max) {
        // Normalized positions are kept, so the selected values scale with the new range: 0.5 is
        // 50 in 0 to 100 and 100 in 0 to 200. No redraw is requested here.
        absoluteMin= min;
        absoluteMax= max;
        updateRangeValues();
    }

    private void init(Context context, AttributeSet attrs) {
        // Without XML attributes the range is 0 to 100 and both thumbs are shown.
        if ( attrs == null ) {
            resetRange();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.garrinix.spc.R.styleable.RangeSeekBar, 0, 0);
            setRange(readAttributeValue(a, com.garrinix.spc.R.styleable.RangeSeekBar_min, DEFAULT_MIN_VALUE), readAttributeValue(a, com.garrinix.spc.R.styleable.RangeSeekBar_max, DEFAULT_MAX_VALUE));
            singleThumb = a.getBoolean(com.garrinix.spc.R.styleable.RangeSeekBar_singleThumb, false);
            // The TypedArray must be recycled after all reads and not used afterwards.
            a.recycle();
        }

        updateRangeValues();

        paddingLeft = DensityScale.scaleForDensity(context, 0);
        cornerRadius = DensityScale.scaleForDensity(context, 8);
        float height = DensityScale.scaleForDensity(context, 15);
        // The track is 15 scaled units tall and vertically centered on the thumb's center line.
        float radius = height / 2;

        // onDraw overwrites left and right once the width is known; only top and bottom set here
        // are kept.
        rect = new RectF(trackLeft, thumbTop + thumbHalfHeight - radius, getWidth() - trackLeft, thumbTop + thumbHalfHeight + radius);

        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // Scaled touch slop for this device, used to tell a tap from a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
	
	void startDragging() { 
		dragging = true;
	}
	
	void stopDragging() { 
		dragging = false;
	}

}
