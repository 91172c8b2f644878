package com.garrinix.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view showing HTML whose links open on a tap, while a tap elsewhere still reaches the
 * view's parent (a list row, for example).
 */
public class TextViewFixTouch extends AppCompatTextView {

    /**
     * The movement method that opens a tapped link and lets other touches pass.
     */
    public static final TouchMovementMethod linkMovement = TouchMovementMethod.getInstance();

    private boolean linkHit;

    public TextViewFixTouch(Context context) {
        super(context);
    }

    public TextViewFixTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViewHTML(String html) {
        setText(Html.fromHtml(html));
        setMovementMethod(TouchMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        super.onTouchEvent(event);
        return linkHit;
    }

    public static class TouchMovementMethod extends LinkMovementMethod {
        private static TouchMovementMethod instance;

        public static TouchMovementMethod getInstance() {
            if (instance == null) {
                instance = new TouchMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean handled = super.onTouchEvent(widget, buffer, event);
            if (handled && widget instanceof TextViewFixTouch) {
                ((TextViewFixTouch) widget).linkHit = true;
            }
            return handled;
        }
    }
}
