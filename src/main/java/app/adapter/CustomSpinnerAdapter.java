/*
 * Shows spinner options by their code, using one layout for both the closed spinner and its
 * drop-down list. getView and getDropDownView both delegate to createItemView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spcvems.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<PageInfo> {

    private List<PageInfo> options;

    public CustomSpinnerAdapter(Context context, int textViewResourceId, List<PageInfo> options, CourseDetails question) {
        super(context, textViewResourceId, options);
        this.options = options;
    }

    /**
     * Inflates a fresh view against the parent on every call and ignores convertView. A null
     * option leaves the text as the layout defines it and sets no tag. Otherwise the option itself
     * is stored as the view's tag.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PageInfo pageInfo = options.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.custom_spinner,parent,false);

        TextView textView = (TextView) view.findViewById(R.id.text_main_seen);
        if (pageInfo != null) {
            textView.setText(pageInfo.getCode());
            view.setTag(pageInfo);
        }

        return view;
    }

    @Override
    public View getDropDownView(int position,  View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
