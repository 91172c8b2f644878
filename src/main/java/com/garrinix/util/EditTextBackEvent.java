/*
 * Sees key events before the keyboard handles them and, when the back key is released, passes the
 * field and its current text to the listener set through setOnEditTextImeBackListener.
 */
package com.garrinix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.garrinix.spc.listeners.EditTextBackListener;

/**
 * A text field that tells its listener when the back key closes the keyboard over it.
 */
public class EditTextBackEvent extends AppCompatEditText {

    private EditTextBackListener onImeBack;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one press calls the listener once; without a listener
        // nothing is sent, and the key always goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBack != null) {
            onImeBack.onEditTextBack(this, String.valueOf(getText()));
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextBackListener listener) {
        this.onImeBack = listener;
    }
}
