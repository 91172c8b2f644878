/*
 * Shows string options in a PopupWindow, keeps one selected index and mirrors it in an optional
 * label. The constructor puts the option at index 0 in the label. createPopup builds a new window
 * on each call, and its list shows the first option with a localized default marker. Tapping a
 * different row updates the shared selectedIndex, redraws the check marks, sets the label and
 * calls the listener; tapping the selected row does nothing.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrinix.spcvems.R;

public class OptionPopup
{
    private Context context;
    private String[] options;
    private OptionSelectedListener listener;
    /**
     * Starts at the first option; the adapter rows read it to place the check mark.
     */
    private short selectedIndex = 0;
    private TextView label;

    public OptionPopup(Context context,OptionSelectedListener listener,TextView label, String[] options)
    {
        this.context=context;
        this.listener=listener;
        this.label=label;
        this.options=options;
        // options must hold at least one entry, since the label is filled from index 0.
        updateLabel();
    };

    private void updateLabel()
    {
        if(label!=null)
        {
            label.setText(options[selectedIndex]);
        }
    }

    private class OptionAdapter extends BaseAdapter
    {
        /**
         * The display copy from createPopup, whose first entry carries the default marker.
         */
        private String[] options;
        private OptionAdapter(String[] options)
        {
            this.options=options;
        }

        @Override
        public int getCount()
        {
            return options.length;
        }

        @Override
        public Object getItem(int i)
        {
            return options[i];
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            // A recycled row is reused, so its text, check icon and click listener are all reset
            // below for this position.
            if(view==null)
            {
                LayoutInflater inflater=  (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view=inflater.inflate(R.layout.option_item,null);

            }
            TextView tv= (TextView)view.findViewById(R.id.optionTV);
            tv.setText(options[position]);
            ImageView checkIcon=view.findViewById(R.id.optionTVCheck);

            if(position==selectedIndex){
                checkIcon.setVisibility(View.VISIBLE);
            }else{
                checkIcon.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(selectedIndex==position)
                        return;
                    selectedIndex=(short)position;
                    // This is the clicked row, so its icon shows at once, before
                    // notifyDataSetChanged rebinds the rest.
                    ImageView checkIcon=view.findViewById(R.id.optionTVCheck);
                    checkIcon.setVisibility(View.VISIBLE);
                    OptionAdapter.this.notifyDataSetChanged();
                    if(label!=null)
                    {
                        // the label shows the plain option, without the default marker
                        label.setText(OptionPopup.this.options[position]);
                    }
                    // listener must be non-null; it only hears of actual changes.
                    listener.onOptionSelected(position);
                }
            });
            return view;
        }
    }

    public PopupWindow createPopup()
    {
        try
        {
            LayoutInflater layoutInflater
                    = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflater.inflate(R.layout.popup_view, null);

            LinearLayout popupLL = (LinearLayout) popupView.findViewById(R.id.popup_LL);

            popupLL.setBackgroundResource(R.drawable.popup_inline_error_am);
            ListView listView=new ListView(context);
            // The marker goes on a clone, so the options array the label reads from keeps its
            // original entries.
            String tempOptions[] = options.clone();
            tempOptions[0] = tempOptions[0] + " " + AppResources.getResources().getString(R.string.res_defaultInBrackets);
            listView.setAdapter(new OptionAdapter(tempOptions));
            listView.setClickable(true);
            // The list is 200 dp wide on tablets and 250 dp otherwise.
            if (AppshellConfiguration.getInstance().isTablet()) {
                listView.setLayoutParams(new FrameLayout.LayoutParams((int)EnrollmentUtils.dpToPx(200),FrameLayout.LayoutParams.WRAP_CONTENT));

            } else {
                listView.setLayoutParams(new FrameLayout.LayoutParams((int) EnrollmentUtils.dpToPx(250), FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            popupLL.addView(listView);

            PopupWindow popupWindow =
                    new PopupWindow(context);
            popupWindow.setContentView(popupView);

            // A background drawable is set with setOutsideTouchable so that touches outside the
            // popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            popupWindow.setOutsideTouchable(true);
            return popupWindow;
        } catch (Exception e)
        {
            // Any failure is printed and gives null, so callers must check the result before
            // showing the window.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Receives the newly chosen index into the options array.
     */
    public interface OptionSelectedListener
    {
        void onOptionSelected(int position);
    }

    /**
     * The listener under the name the catalogue screen implements.
     */
    public interface OnOptionSelectedListener extends OptionSelectedListener {
    }
}
