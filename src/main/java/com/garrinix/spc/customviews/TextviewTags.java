package com.garrinix.spc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small text chip naming one selected person or tag.
 */
public class TextviewTags extends AppCompatTextView {

    public TextviewTags(Context context) {
        super(context);
    }

    public TextviewTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
