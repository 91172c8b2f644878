/*
 * Renders the options of one question as checkbox rows when the question's summary is
 * ALL_THAT_APPLY, and keeps the question's selection up to date as boxes are toggled. The question
 * object is shared by every row and holds the selection as a comma-separated list of option
 * indices in its launchUrl. getView reads that list to pre-check each box. Each row's
 * SelectionListener then rewrites the list, shows a correct or wrong icon for the toggled option,
 * and sets the question's mandatory flag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import assessment.player.AssessmentFragment;

import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoicesAdapter extends ArrayAdapter<PageInfo> {
    private final Context context;
    private List<PageInfo> items;
    private ImageView correctIcon, wrongIcon;
    private boolean readOnly, compact;
    private LinearLayout iconLayout, marginLayout;
    /**
     * Shared by every row. Its summary picks the checkbox mode, and its launchUrl holds the
     * selected option indices that both getView and the listener read and write.
     */
    private CourseDetails question;
	private String tag = ChoicesAdapter.class.getName();

    public ChoicesAdapter(Context context, int textViewResourceId, List<PageInfo> items, CourseDetails question, AssessmentFragment fragment, boolean readOnly, boolean compact) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.question = question;
        this.items = items;
        this.readOnly = readOnly;
        this.compact = compact;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageInfo pageInfo = items.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused. The icon and layout
        // fields therefore always refer to the row built by the latest getView call, so the
        // selection listener looks up the views of its own row.
        View view = mInflater.inflate(R.layout.options_template, null);
        LinearLayout chkBoxLayout = (LinearLayout) view.findViewById(R.id.allThatApply);
        iconLayout = (LinearLayout) view.findViewById(R.id.lytChoiceIcons);
        marginLayout = (LinearLayout) view.findViewById(R.id.lytChoiceMargin);

        correctIcon = (ImageView) view.findViewById(R.id.imgCorrect);
        wrongIcon = (ImageView) view.findViewById(R.id.imgWrong);
        String summary = question.getSummary();
        correctIcon.setVisibility(View.GONE);
        wrongIcon.setVisibility(View.GONE);
        // Every row starts with its icons and checkbox hidden. For any summary other than
        // ALL_THAT_APPLY, nothing below makes them visible again.
        chkBoxLayout.setVisibility(View.GONE);
        String selected = question.getLaunchUrl();
        // For example, a launchUrl of "2,5," splits into ["2","5"], because split drops trailing
        // empty strings.
        String[] selectedIds = selected != null ? selected.split(",") : new String[0];
        if (summary.equals("ALL_THAT_APPLY")) {
            chkBoxLayout.setVisibility(View.VISIBLE);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.allApplyCheckBox);
            // Read-only rows disable the box. Unless compact, they show the margin, except for
            // options whose isEnabled is true, which show the correct icon in its place.
            if (readOnly) {
                checkBox.setEnabled(false);
                if (!compact) {
                    marginLayout.setVisibility(View.VISIBLE);
                    if (pageInfo.isEnabled()) {
                        marginLayout.setVisibility(View.GONE);
                        iconLayout.setVisibility(View.VISIBLE);
                        correctIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            checkBox.setText(pageInfo.getCode());
            checkBox.setTag(pageInfo);
            // The stored selection may be null, the literal text "null" or blank, and in each of
            // those cases no box is pre-checked.
            if (selected != null && !selected.equals("null") && !selected.trim().equals("")) {
                for (int i = 0; i < selectedIds.length; i++) {
                    if (selectedIds[i] != null && !selectedIds[i].equals("null") && !selectedIds[i].trim().equals("")) {
						try {
							// Option indices are compared as integers, so with "2,5," only the
							// options whose getIndex is 2 or 5 start checked.
							if (pageInfo.getIndex() == Integer
									.valueOf(selectedIds[i])) {
								checkBox.setChecked(true);
							}
						} catch(Exception e) {
							// A non-numeric entry is only logged, and the loop goes on to check
							// the remaining entries.
							DebugLog.logLong(tag,"Might be NumberFormatException, response might not be properly formed from server.");

						}
                    }
                }
            }
            // The listener is attached after setChecked, so pre-checking a box does not fire it
            // and does not rewrite launchUrl.
            checkBox.setOnCheckedChangeListener(new SelectionListener(view));
        }
        return view;
    }

    /**
     * Holds the row it was created for, so icon changes land on that row and not on the views held
     * in the adapter's fields.
     */
    private class SelectionListener implements CompoundButton.OnCheckedChangeListener {
        private final View row;

        SelectionListener(View row) {
            this.row = row;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            LinearLayout marginLayout = (LinearLayout) row.findViewById(R.id.lytChoiceMargin);
            LinearLayout iconLayout = (LinearLayout) row.findViewById(R.id.lytChoiceIcons);
            ImageView correctIcon = (ImageView) row.findViewById(R.id.imgCorrect);
            ImageView wrongIcon = (ImageView) row.findViewById(R.id.imgWrong);
            // Matches the read-only, non-compact layout from getView: once a box is toggled, the
            // margin gives way to the icon area.
            if (readOnly && !compact) {
                marginLayout.setVisibility(View.GONE);
                iconLayout.setVisibility(View.VISIBLE);
            }
            PageInfo pageInfo = (PageInfo) compoundButton.getTag();
            // Unchecking leaves the icons as they were. Checking shows exactly one icon, chosen by
            // the option's isEnabled flag.
            if (b) {
                correctIcon.setVisibility(View.GONE);
                wrongIcon.setVisibility(View.GONE);
                if (pageInfo.isEnabled())
                    correctIcon.setVisibility(View.VISIBLE);
                else
                    wrongIcon.setVisibility(View.VISIBLE);

            }
            // The question becomes mandatory whenever it has any options, whether this toggle
            // checked or unchecked a box.
            if (items.size() > 0) {
                question.setMandatory(true);
            } else {
                question.setMandatory(false);
            }

            ArrayList<String> selectedList;
            StringBuilder queSelected = new StringBuilder();
            // The current selection is rebuilt from launchUrl on each toggle, so the string in the
            // question is the only record of the selection.
            if (question.getLaunchUrl() != null && !question.getLaunchUrl().equals("null")) {
                String[] qSel = question.getLaunchUrl().split(",");
                selectedList = new ArrayList<String>(Arrays.asList(qSel));
            } else
                selectedList = new ArrayList<String>();
            if (b) {
                selectedList.add(String.valueOf(pageInfo.getIndex()));
            } else {
                // Only the first matching entry is removed. For example, unchecking option 5 in
                // "2,5," leaves ["2"].
                selectedList.remove(String.valueOf(pageInfo.getIndex()));
            }

            // Each entry gets a trailing comma, so checking option 7 on "2," stores "2,7,".
            // getView's split drops that trailing comma again.
            for (String selected : selectedList) {
                queSelected.append(selected).append(",");
            }

            DebugLog.logLong("ChoicesAdapter", "items selected = " + queSelected);
            question.setLaunchUrl(queSelected.toString());
        }
    }
}
