/*
 * Lists EvaluatorInfo entries with a name and first role, and lets the user pick one evaluator
 * with a radio button among those not yet requested. The selection is held in the adapter
 * (selectedPosition, selectedButton, selectedValue) rather than in the rows, so getView can
 * restore the checked state as views are recycled, and the click listener unchecks the previous
 * button to keep a single choice. Callers read the chosen evaluator id through getSelectedValue
 * and can preset or reset the selection with the setters.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.EvaluatorInfo;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.List;

public class TaskEvaluatorAdapter extends BaseAdapter {

    private List<EvaluatorInfo> evaluators = new ArrayList<EvaluatorInfo>();
    private LayoutInflater inflater;
    private RadioButton selectedButton = null;
    /**
     * -1 matches no row, so every row binds unchecked until a click or setSelectedPosition picks
     * one.
     */
    private int selectedPosition = -1;
    /**
     * Holds the tag of the clicked button, which is the evaluator id. It stays null until a
     * selection is made.
     */
    private String selectedValue;

    public TaskEvaluatorAdapter(BaseActivity activity, int resource, List<EvaluatorInfo> evaluators) {
        this.evaluators = evaluators;
        inflater = activity.getLayoutInflater();
        selectedValue = null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (evaluators != null) {
            return evaluators.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return evaluators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_notify_template, parent, false);
        }

        EvaluatorInfo object = evaluators.get(position);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTaskEvaluator);
        TextView txtRole = (TextView) convertView.findViewById(R.id.txtTaskEvaluatorRole);
        txtTitle.setText(object.getFullName());
        // Only the first role is shown, in parentheses: roles {"Reviewer", "Admin"} display as
        // "(Reviewer)". An empty roles array throws here.
        txtRole.setText("(" + object.getRoles()[0] + ")");
        final RadioButton btnSelect = (RadioButton) convertView.findViewById(R.id.selectTaskEval);
        // The evaluator id travels on the button's tag, so the click listener can read it without
        // indexing the list.
        btnSelect.setTag(object.getId());
        // Every bound view is first reset to a hidden, unchecked button and a hidden notified
        // panel, because a recycled view may still show another row's state.
        btnSelect.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.taskEvalNotified);
        ll.setVisibility(View.GONE);
        btnSelect.setChecked(false);
        // Rows without a request date get a visible, clickable button. Rows already requested show
        // the notified panel instead and never show a button.
        if (object.getRequestedOn() == null) {
            btnSelect.setVisibility(View.VISIBLE);
            btnSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected leaves it checked. Clicking a
                    // different row unchecks the earlier button, so only one stays checked.
                    if (position != selectedPosition && selectedButton != null) {
                        selectedButton.setChecked(false);
                    }
                    // The tag is cast to String, so the id placed on the button must be a String.
                    selectedValue = (String) v.getTag();
                    selectedPosition = position;
                    selectedButton = (RadioButton) v;
                }
            });
            if (selectedPosition != position) {
                btnSelect.setChecked(false);
            } else {
                btnSelect.setChecked(true);
                // If recycling has moved the selected row into a different view, the stored
                // reference follows it, so the next click unchecks the button that is actually on
                // screen.
                if (selectedButton != null && btnSelect != selectedButton) {
                    selectedButton = btnSelect;
                }
            }
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setSelectedButton(RadioButton selectedButton) {
        this.selectedButton = selectedButton;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
