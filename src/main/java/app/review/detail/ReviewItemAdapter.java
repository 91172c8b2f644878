/*
 * Builds one row per evaluation of a review form: its title, an optional weight, an optional
 * rating widget and a rated indicator. What shows depends on the access profile's permission
 * checks and scope map, and on whether a sub-item's reviewer id matches the work item's decision
 * id. applySectionLabel runs for each row before the rated indicator and the rating widget are
 * set, and leaves the section id and label in fields those steps read. Section rows get a suffix,
 * a tinted background and no weight.
 */
package app.review.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spc.model.ConnectionInfo;
import com.garrinix.spc.model.Evaluation;
import com.garrinix.spc.model.ReviewForm;
import com.garrinix.spc.model.ReviewSubmission;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.SabaRatingReview;

import java.util.HashMap;
import java.util.List;

public class ReviewItemAdapter extends ArrayAdapter<Evaluation> {

    private Context context;
    private List<Evaluation> items;
    /**
     * Its decision id identifies the current reviewer; sub-item reviewer ids are compared against
     * it.
     */
    private WorkItem progress;
    private AccessProfile settings;
    /**
     * Both section fields are assigned on every getView by applySectionLabel, so they always
     * describe the row being built.
     */
    private String sectionLabel = "";
    private String sectionId = "";

    public ReviewItemAdapter(Context context, int resource, List<Evaluation> objects, AccessProfile config, WorkItem workItem) {
        super(context, resource, objects);

        this.context = context;
        items = objects;
        settings = config;
        progress = workItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Evaluation item = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated each time; convertView is not reused.
        View view = inflater.inflate(R.layout.review_item_template, null);
        TextView txtreviewitemName = (TextView) view.findViewById(R.id.reviewitemName);
        TextView txtreviewitemWeight = (TextView) view.findViewById(R.id.reviewItemWeight);


        // Weight shows only when both rating and the weighting method are allowed. The placeholder
        // in res_weightVal is replaced with the score plus a percent sign, so a score of 30 gives
        // 30%.
        if(settings.isAllowed(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name()) && settings.isAllowed(ConstantTables.CompetencySetting.WEIGHTING_METHOD.name())){

            String weightValue = context.getResources().getString(R.string.res_weightVal);
            weightValue = weightValue.replace("%%W%%", item.getScore()+"%");
            txtreviewitemWeight.setText(weightValue);
            txtreviewitemWeight.setVisibility(View.VISIBLE);
        }else{

            txtreviewitemWeight.setVisibility(View.GONE);
        }
        // The title comes from the scope keyed by the item's name when one exists, otherwise from
        // the item's own title.
        HashMap<String, ReviewForm> scopes = settings.getScopes();

        if(scopes != null)
        {
            ReviewForm scopeObj = scopes.get(item.getName());
            if(scopeObj != null)
                txtreviewitemName.setText(scopeObj.getTitle());
            else txtreviewitemName.setText(item.getTitle());
        }
        else txtreviewitemName.setText(item.getTitle());

        LinearLayout ratedParent = (LinearLayout) view.findViewById(R.id.lytReviewRatedParent);
        // Starts hidden; at most one of the three branches below shows it.
        ratedParent.setVisibility(View.GONE);
        applySectionLabel(item);
        // With a scope map, the indicator shows when the item is approved and some sub-item's
        // reviewer id equals the decision id, and the loop stops at the first such sub-item. An
        // item that is not approved never shows it here.
        if(scopes != null)
        {
            List<ReviewSubmission> itemEvaluations = item.getItems();
            if(itemEvaluations != null && itemEvaluations.size() > 0)
            {
                for(int i=0; i < itemEvaluations.size();i++)
                {
                    if(item.getItems().get(i).getReviewer() == null
                            || !progress.getDecision().getId()
                            .equals(item.getItems().get(i).getReviewer().getId())
                            || !item.isApproved())
                    {
                        ratedParent.setVisibility(View.GONE);
                    }
                    else {
                        ratedParent.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        else if(settings.isAllowed(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name()))
        {
            if(sectionLabel != null && !sectionLabel.trim().equals("") && !sectionLabel.equals("rtlvl000000000000007"))
                ratedParent.setVisibility(View.VISIBLE);
        }
        else if(sectionId != null && !sectionId.trim().equals("")) {
            ratedParent.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These margins stay only when no rating widget is shown; the rating branch sets all four
        // to zero.
        layoutParams.setMargins(5, 20, 5, 20);

        List<ConnectionInfo> tags = item.getTags();

        SabaRatingReview objReviewItemName = (SabaRatingReview) view.findViewById(R.id.reviewItemRating);
        objReviewItemName.setVisibility(View.GONE);
        if(settings.isAllowed(ConstantTables.CompetencySetting.CAN_HAVE_RATING.name()))
        {
            layoutParams.setMargins(0,0,0,0);
            objReviewItemName.setVisibility(View.VISIBLE);
            // The widget is bound to the item's tags, the current section label, start gravity,
            // the profile and the work item.
            objReviewItemName.bind(tags, sectionLabel, context, Gravity.START, false, null, settings, progress);
            objReviewItemName.invalidate();
        }
        txtreviewitemName.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.white_background_with_border);
        objReviewItemName.setBackgroundColor(Color.WHITE);
        // Section rows append the localized summary suffix to the chosen title, give the row and
        // the widget one shared tint, and hide the weight even if it was shown above.
        if(item.getLabel().equals("Section"))
        {
            txtreviewitemName.setText(txtreviewitemName.getText().toString()
                    + " " + this.context.getResources().getString(R.string.res_summarySection));
            view.setBackgroundColor(Color.parseColor("#EEF2F9"));
            objReviewItemName.setBackgroundColor(Color.parseColor("#EEF2F9"));
            txtreviewitemWeight.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Picks this row's section id and label. A section row with sub-items takes them from its
     * first sub-item. Any other row takes them from the sub-item whose reviewer id equals the
     * decision id, and the last match wins because the loop does not stop. With no match, or no
     * sub-items, both become empty strings.
     */
    private void applySectionLabel(Evaluation item) {
        if (item.getLabel().equals("Section") &&
                item.getItems() != null && item.getItems().size() > 0)
        {
            ReviewSubmission submission = item.getItems().get(0);
            sectionId = submission.getSectionId();
            sectionLabel = submission.getSectionLabel();
        }
        else if(item.getItems() != null && item.getItems().size() > 0)
        {
            boolean sectionFound = false;
            for (int i = 0; i < item.getItems().size(); i++) {
                ReviewSubmission subItem = item.getItems().get(i);
                // A null reviewer or reviewer id skips the entry instead of failing the
                // comparison.
                if(subItem.getReviewer() != null && subItem.getReviewer().getId() != null &&
                        subItem.getReviewer().getId().equals(progress.getDecision().getId()))
                {
                    sectionId = subItem.getSectionId();
                    sectionLabel = subItem.getSectionLabel();
                    sectionFound = true;
                }
            }
            if(!sectionFound)
            {
                sectionLabel = "";
                sectionId = "";
            }
        }
        else{
            sectionLabel = "";
            sectionId = "";
        }
    }
}
