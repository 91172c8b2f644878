/*
 * Draws a tappable button whose label or icon sits in an inflated inner frame, with an overlay
 * view that flashes on touch. A touch-down reports the current label to the press listener and
 * shows the overlay at full opacity. Touch-up fades it back out over the configured duration. The
 * setters restyle or resize the inflated children, whose references are looked up in the
 * constructor.
 */
package com.garrinix.screens.login.mpin.custom_views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrinix.spcvems.R;

public class BigButtonView extends FrameLayout {

    private FrameLayout frameLayout;
    private ImageView icon;
    private TextView textView;
    private String text = "";
    private int effectDuration = 500;
    private View clickEffect;
    private ObjectAnimator effectAnimator;

    public BigButtonView(Context context) {
        this(context, null);
    }

    public BigButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.big_button_view, this, true);
        Resources resources = getResources();
        frameLayout = findViewById(R.id.frame_layout);
        icon = findViewById(R.id.image);
        textView = findViewById(R.id.text);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context,R.color.default_big_button_text_color));
        // The one-argument setTextSize reads the integer resource as sp, the same unit
        // setTextSize(int) below uses.
        textView.setTextSize(resources.getInteger(R.integer.default_big_button_text_size));
        clickEffect = findViewById(R.id.click_effect);
        // The overlay is hidden until the first touch; the animator then fades it from 1 to 0,
        // over 500 ms by default.
        clickEffect.setAlpha(0f);
        effectAnimator = ObjectAnimator.ofFloat(clickEffect, "alpha", 1f, 0f);
        effectAnimator.setDuration(effectDuration);
    }

    public void setBackground(int drawableResId) {
        frameLayout.setBackgroundResource(drawableResId);
    }

    public void setEffect(int drawableResId) {
        clickEffect.setBackgroundResource(drawableResId);
    }

    /**
     * The animator is updated too, because it was built with the old duration and the field alone
     * would not change the fade.
     */
    public void setEffectDuration(int milliseconds) {
        effectDuration = milliseconds;
        effectAnimator.setDuration(milliseconds);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        params.height = height;
        frameLayout.setLayoutParams(params);
    }

    public void setOnPressListener(OnPressListener listener) {
        pressListener = listener;
    }

    private OnPressListener pressListener;

    public interface OnPressListener {
        void onPress(String whichText);
    }

    /**
     * The stored text is what the press listener receives, so it stays current even while an icon
     * replaces the label.
     */
    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The label is hidden rather than cleared, so presses still report the last text that was set.
     */
    public void showIcon(int drawableResId) {
        textView.setVisibility(GONE);
        icon.setImageResource(drawableResId);
        icon.setVisibility(VISIBLE);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        params.width = width;
        frameLayout.setLayoutParams(params);
    }

    @Override
    public void clearAnimation() {
        // The fade is replayed only when the overlay is fully shown, as after a touch-down.
        // Cancelling first makes start run again from alpha 1.
        if (clickEffect.getAlpha() == 1) {
            effectAnimator.cancel();
            effectAnimator.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // On touch-down the listener is called first, then any running fade stops and the
            // overlay jumps to alpha 1. With no listener, neither touch-down nor touch-up changes
            // the effect.
            case MotionEvent.ACTION_DOWN:
                if (pressListener != null) {
                    pressListener.onPress(text);
                    effectAnimator.cancel();
                    clickEffect.setAlpha(1f);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressListener != null) {
                    effectAnimator.start();
                }
                break;
        }
        // The event always goes on to normal dispatch, so children and click handling still see
        // it.
        return super.dispatchTouchEvent(event);
    }
}
