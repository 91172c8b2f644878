/*
 * Builds four one-character numeric boxes in a centred row and keeps them in an array, so each
 * box's watcher can reach its neighbour and the whole value. Every edit moves focus forward when a
 * box fills, then tells the listener whether the joined digits are non-empty. getValue joins the
 * boxes in order, and clear empties them and refocuses the first.
 */
package com.garrinix.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-digit boxes for a PIN; typing a digit moves on to the next box, and the listener hears
 * whether any digit is entered.
 */
public class Pinview extends LinearLayout {

    private static final int LENGTH = 4;

    public interface PinViewTextChangeListener {
        void onTextChanged(Pinview pinView, boolean isNotEmpty);
    }

    /**
     * Array order is entry order; getValue and the focus hop both rely on it.
     */
    private final EditText[] boxes = new EditText[LENGTH];
    private PinViewTextChangeListener listener;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            // A final copy of the loop index, so each watcher knows which box it belongs to.
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so getValue returns at most LENGTH characters.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setEms(2);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus only moves forward: a filled last box keeps focus, and deleting a
                    // digit does not move back.
                    if (s.length() == 1 && index + 1 < LENGTH) {
                        boxes[index + 1].requestFocus();
                    }
                    // Edits made before a listener is set are not reported.
                    if (listener != null) {
                        // Reports on the joined value, not on this box: with boxes "1", "", "",
                        // "", emptying a later box still reports true.
                        listener.onTextChanged(Pinview.this, getValue().length() > 0);
                    }
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    /**
     * The digits entered so far, in order.
     */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText());
        }
        return value.toString();
    }

    /**
     * Empties every box and puts the cursor back in the first.
     */
    public void clear() {
        for (EditText box : boxes) {
            // Each setText fires that box's watcher, so a set listener hears one call per box, and
            // the last call reports false.
            box.setText("");
        }
        boxes[0].requestFocus();
    }

    public void setPinViewTextChangeListener(PinViewTextChangeListener listener) {
        this.listener = listener;
    }
}
