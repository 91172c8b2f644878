/*
 * Renders each access profile as a review section row with its title, an item count read from
 * getLevel, and a mandatory marker shown only when the IS_SECTION_MANDATORY permission is allowed.
 * Each row is inflated fresh on every call.
 */
package app.review.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spcvems.R;
import com.garrinix.util.ConstantTables;

import java.util.List;

public class ReviewSectionAdapter extends ArrayAdapter<AccessProfile> {

    private Context context;
    private List<AccessProfile> sections;
    public ReviewSectionAdapter(Context context, int resource, List<AccessProfile> objects) {
        super(context, resource, objects);
        this.context = context;
        this.sections = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccessProfile section = this.sections.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.review_section_template, null);
        TextView txtReviewSectionName = (TextView)view.findViewById(R.id.txtReviewSectionName);

        txtReviewSectionName.setText(section.getTitle());
        TextView txtSecItemCount = (TextView) view.findViewById(R.id.txtSecItemCount);
        int totalItems = section.getLevel();
        // Zero and negative levels both show 0; a level of 3 shows 3, and -1 shows 0.
        if(totalItems > 0)
            txtSecItemCount.setText(totalItems+"");

        else txtSecItemCount.setText("0");

        TextView txtReviewMandatory = (TextView) view.findViewById(R.id.txtReviewMandatory);
        // Hidden by default, so only sections that pass the permission check show the marker.
        txtReviewMandatory.setVisibility(View.GONE);
        section.getPermissions();

        if(section.isAllowed(ConstantTables.CompetencySetting.IS_SECTION_MANDATORY.name())) {
            txtReviewMandatory.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
