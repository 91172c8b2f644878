/*
 * Builds one row per requisition showing its name and a histogram of stage counts. Each stage
 * whose type is not "all" fills a prebuilt slot in the row's histoParent layout and draws a
 * slanted line scaled to the largest such count. Slots sit at even child indexes, so stage i uses
 * child 2*i. Tapping a slot records the requisition position and stage name in static fields and
 * reports the tap to RequisitionClickListener.
 */
package app.requisition.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spc.model.QuotaInfo;
import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;
import com.garrinix.util.SlantedLineView;

import java.util.List;

public class RequisitionListAdapter extends ArrayAdapter<ContentBundle> {
	
    // collection of requisitions
    private List<ContentBundle> requisitions;
    /**
     * Holds the stage list of the row most recently bound; each getView call overwrites it.
     */
    private List<QuotaInfo> stages;
    private Activity activity;
    private RequisitionClickListener clickListener;
    /**
     * These static fields outlive any adapter instance and keep the last tapped requisition
     * position and stage name for other code to read.
     */
    public static String selectedGuid;
    public static String lastSelectedName;
    public static int selectedPosition;

    public RequisitionListAdapter(Activity activity, List<ContentBundle> requisitionList,
                                  RequisitionClickListener clickListener) {
        super(activity, R.layout.requisition_template, requisitionList);

        requisitions = requisitionList;
        this.clickListener = clickListener;
        this.activity = activity;
    }

    public interface RequisitionClickListener {
        /**
         * label receives the stage name and position the stage's index among the shown stages;
         * this adapter always passes null as guid.
         */
        void onRequisitionSelected(ContentBundle requisition, String label, int position, String guid);
    }

    public View getView(final int position, View requisitionView, ViewGroup parent) {
        final ContentBundle requisition = requisitions.get(position);

        KeyValueItem statitic = requisition.getStatistics();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A passed-in view is reused as is; otherwise a fresh row is inflated.
        if (requisitionView == null)
            requisitionView = inflater.inflate(R.layout.requisition_template, null);



        TextView textView = (TextView) requisitionView.findViewById(R.id.reqName);
        TextView commentCount = (TextView) requisitionView.findViewById(R.id.cmntCount);


        textView.setText(statitic.getValue());

        String count = "";

        stages = requisition.getContents();

        // max is taken over stages whose type is not "all", so that entry never sets the scale;
        // e.g. counts all=12, 3, 8, 1 give max 8.
        int max = 0;

        // Get Max value
        for (int i = 0; i < stages.size(); i++) {
            if (!stages.get(i).getType().equals("all") && (stages.get(i).getCount() > max)) {
                max = stages.get(i).getCount();
            }
        }

        DebugLog.logLong("max", max + "");


        LinearLayout container = (LinearLayout) requisitionView.findViewById(R.id.histoParent);
        int zeros = 0;

        // Every slot is hidden first, so slots left visible by a longer stage list in a reused
        // view do not stay on screen.
        for (int j = 0; j < container.getChildCount(); j += 2) {
            container.getChildAt(j).setVisibility(View.GONE);
        }

        for (int i = 0; i < stages.size(); i++) {

            if (!stages.get(i).getType().equals("all")) {

                // The slot is chosen by stage index, so an "all" entry leaves its slot hidden.
                // Child 0 of a slot holds the count and label texts, and child 1 is the line view.
                ViewGroup node = (ViewGroup) container.getChildAt(i + i);
                node.setVisibility(View.VISIBLE);
                SlantedLineView slantedLineView = (SlantedLineView) node.getChildAt(1);
                LinearLayout tagLayout = (LinearLayout) node.getChildAt(0);
                TextView countText = (TextView) tagLayout.getChildAt(0);
                TextView tagLabel = (TextView) tagLayout.getChildAt(1);
                // With max 0 there is no division; the line is drawn flat at zero.
                if (max != 0) {
                    // heights are whole percentages of the max count
                    float startHeight = stages.get(i).getCount() * 100 / max;
                    // The end height is the next stage's percentage, so neighbouring lines meet;
                    // the last stage, or one followed by "all", is drawn flat. With max 8, a count
                    // of 3 gives 3*100/8 = 37 by integer division, passed as 0.37, and a next
                    // count of 8 gives 1.0.
                    float endHeight = (stages.size() - 1) >= i + 1 && !stages.get(i + 1).getType().equals("all")
                            ? stages.get(i + 1).getCount() * 100 / max : startHeight;


                    // Heights are passed as fractions from 0 to 1; zero stays zero.
                    slantedLineView.setStartHeight(startHeight > 0 ? startHeight / 100 : 0);
                    slantedLineView.setEndHeight(endHeight > 0 ? endHeight / 100 : 0);

                    slantedLineView.setColour(SlantedLineView.DEFAULT_COLOUR);
                } else {
                    slantedLineView.setStartHeight(0);
                    slantedLineView.setEndHeight(0);
                }
                // Forces a redraw so the new heights show on a reused view.
                slantedLineView.invalidate();

                tagLabel.setText(stages.get(i).getLabel());

                count = stages.get(i).getCount() + " ";

                countText.setText(count);

                // clickPosition counts the stages shown before this one, e.g. for stages [all, A,
                // B], B has i 2 but clickPosition 1.
                final int clickPosition = zeros;
                final int k = i;
                // The row's own list is captured because the stages field is overwritten by later
                // rows, which would otherwise redirect this click.
                final List<QuotaInfo> clickStages = stages;

                node.setOnClickListener((view) -> {

                    selectedPosition = position;
                    // The stage's name is stored as selectedGuid and also passed to the listener
                    // as the label.
                    selectedGuid = clickStages.get(k).getName();

                    clickListener.onRequisitionSelected(requisition, selectedGuid, clickPosition, null);
                });
                zeros++;

            }
        }

        // At least four columns are assumed: three shown stages each get weight 0.25 and leave a
        // quarter empty, while six get 1/6 each.
        int columns = zeros > 4 ? zeros : 4;
        double weight = 1 / (double)(columns);
 
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = (float) weight;
        for (int i = 0; i < stages.size(); i++) {
            ViewGroup node = (ViewGroup) container.getChildAt(i + i);
            // A stage index past the container's children finds no slot and is skipped.
            if (node != null) {
                node.setLayoutParams(params);
            }
        }
        return requisitionView;
    }


}
