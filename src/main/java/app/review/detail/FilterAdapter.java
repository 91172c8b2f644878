/*
 * Renders each option string as a list row showing the text, with a check mark when the text
 * equals any of the three chosen filter strings. getView reads the row text from options and tags
 * the row with the entry at the same index in values, so both lists are read with one position.
 */
package app.review.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spcvems.R;

import java.util.List;

public class FilterAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> values;
    List<String> options;
    /**
     * The three strings each option is compared against; a null filter never matches, since equals
     * with null returns false.
     */
    String firstFilter;
    String secondFilter;
    String thirdFilter;
    /**
     * Overwritten by every getView call, so it holds the option of the row rendered last.
     */
    String selected;
    public FilterAdapter(Context context, int resource, List<String> values, String first, String second, String third, List<String> options) {
        // The adapter's items are the options list, and each row uses the filter_template layout.
        super(context, R.layout.filter_template, options);
        this.context = context;
        this.values = values;
        this.firstFilter = first;
        this.secondFilter = second;
        this.thirdFilter = third;
        this.options = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // A new row is inflated on each call; convertView is not reused.
        View view = inflater.inflate(R.layout.filter_template, null);
        selected = options.get(position);
        TextView txtFilterStr = (TextView) view.findViewById(R.id.txtFilterStr);

        txtFilterStr.setText(selected);

        ImageView img = (ImageView) view.findViewById(R.id.filterSelectionImage);
        // Hidden first so a row matching none of the three filters shows no check mark.
        img.setVisibility(View.GONE);
        if(selected.equals(firstFilter) || selected.equals(secondFilter) || selected.equals(thirdFilter))
        {
            img.setVisibility(View.VISIBLE);

            img.setImageResource(R.drawable.ic_round_check_selected);
        }
        // The tag holds the values entry at this position, not the shown text, so values must be
        // at least as long as options.
        view.setTag(values.get(position));
        return view;
    }
}
