/*
 * Turns touches on a TextView's spanned text into link actions by mapping the touch point to a
 * character offset and looking up a ClickableSpan there. A press opens the span's URL in a
 * SmartWebViewFragment pushed with a back stack entry; a release runs the span's own onClick. The
 * context serves only as a BaseActivity supplying the fragment manager.
 */
package com.garrinix.util;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;

public class LinkTouchListener implements View.OnTouchListener {
    private Context context;


    public LinkTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        Object text = widget.getText();
        if (text instanceof Spanned) {
            Spanned sp = ((Spanned) text);

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Subtracting padding and adding scroll turns view coordinates into layout
                // coordinates; a touch at x=50 with 10px left padding and no scroll maps to x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = sp.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {

                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        if (action == MotionEvent.ACTION_DOWN) {
                            // Requires the span to be a URLSpan and the context a BaseActivity, or
                            // the casts throw ClassCastException.
                            Fragment cssFrag = SmartWebViewFragment.newInstance(1, ((URLSpan) link[0]).getURL(), "");
                            FragmentUtilsKt.replaceInContainerWithBackStack(((BaseActivity)context).getSupportFragmentManager(), cssFrag);
                        }
                    }

                }


            }
        }


        // Returning false leaves the event to the TextView's own handling.
        return false;
    }

    public void bindView(View view) {
    }
}
