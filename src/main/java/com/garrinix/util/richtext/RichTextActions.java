/*
 * Toolbar container that every constructor fills by inflating rich_text_actions into itself.
 * RichEditText receives this view, looks up its buttons by id and sets their listeners. That works
 * only if the layout holds each action id it looks up, such as action_bold and action_undo.
 */
package com.garrinix.util.richtext;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrinix.spcvems.R;

public class RichTextActions extends LinearLayout {

    private Context context;
    private LayoutInflater layoutInflater;

    public RichTextActions(Context context) {
        super(context);
        setupView(context);
    }

    public RichTextActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public RichTextActions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RichTextActions(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context);
    }

    /**
     * Inflating with this as the parent and attaching places the layout's views inside this
     * LinearLayout, so findViewById on this view finds the buttons.
     */
    private void setupView(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rich_text_actions, this, true);
    }
}
