/*
 * Builds, during construction, a RadioGroup with one RadioButton per list item, adds it to the
 * given parent, and forwards check changes to a SelectionListener. Each button shows an
 * Assignment's tag text, carries the item as its view tag, and is checked if that Assignment is
 * enabled.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garrinix.spc.model.Assignment;

import java.util.ArrayList;

public class RadioGroupBuilder<Q, C> {
    Context context;
    ViewGroup container;
    ArrayList<C> items;
    SelectionListener listener;
    Q value;
    boolean enabled;
    RadioGroup radioGroup;

    public interface SelectionListener {
        public void onSelected(RadioGroup group, int iId);
    }

    public RadioGroupBuilder(Context ctx, ViewGroup parent, Q val, ArrayList<C> list, boolean enable, SelectionListener lsnr) {
        context = ctx;
        container = parent;
        value = val; // Selected Value
        items = list;
        listener = lsnr;
        enabled = enable;
        build();
    }

    private void build() {
        radioGroup = new RadioGroup(context);
        RadioButton[] radios;
        int count = items.size();
        // An empty list leaves a bare RadioGroup that build never adds to the parent.
        if(count == 0) {
            return;
        }
        radios = new RadioButton[count];
        for (int i = 0; i < count; ++i) {
            String radType;
            C t = items.get(i);
            radios[i] = new RadioButton(context);
            if (t != null && t instanceof Assignment) {
                radType = ((Assignment) t).getTag();
            } else {
                radType = "";
            }
            radios[i].setText(radType);
            radios[i].setTextColor(0xff000000);
            Drawable d = radios[i].getBackground();
            if (d != null) {
                // Left padding is set to the background's intrinsic width; the right padding is a
                // fixed 20px.
                radios[i].setPadding(d.getIntrinsicWidth(), 0, 20, 0);
            }
            radios[i].setEnabled(enabled);
            radios[i].setTag(t);
            radioGroup.addView(radios[i]);
            // No button is checked until after the loop, so this listener is installed on every
            // pass, each replacing the last with an identical one.
            if(radioGroup.getCheckedRadioButtonId() == -1) {
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (listener != null) {
                            listener.onSelected(group, checkedId);
                        }
                    }
                });
            }


        }
        if (container != null)
            container.addView(radioGroup);
        for (int i = 0; i < count; ++i) {
            // Every item must be an Assignment here; the ids come from RadioGroup as buttons are
            // added. Only one stays checked, so enabled flags [true, false, true] leave the third
            // checked, and the listener hears each check.
            if (((Assignment)items.get(i)).isEnabled()) {
                radioGroup.check(radioGroup.getChildAt(i).getId());
            }
        }
    }
}
