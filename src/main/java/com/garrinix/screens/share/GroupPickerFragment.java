/*
 * setSelection has to be called before the view is created, because onCreateView reads groups and
 * selected only once to build the rows and set their checks. Rows match groups by index, so onDone
 * turns checked positions back into the same LearningItem objects. The result goes to the
 * ShareFragment found by tag in the same fragment manager.
 */
package com.garrinix.screens.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garrinix.spc.model.LearningItem;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the groups a share goes to, from the groups ShareFragment has fetched. A contribution
 * ("isContribution") may go to several groups, a conversation to one. Done hands the choice back
 * to ShareFragment with the "beginIndex" it came with, and closes the picker.
 */
public class GroupPickerFragment extends Fragment {

    private final List<LearningItem> groups = new ArrayList<>();
    private final List<LearningItem> selected = new ArrayList<>();
    private ListView listView;

    /**
     * A non-null selectedGroups wins. shareGroup is used only when selectedGroups is null, so an
     * empty list leaves nothing checked even when a shareGroup is given.
     */
    public void setSelection(List<LearningItem> groupList, LearningItem shareGroup, List<LearningItem> selectedGroups) {
        groups.clear();
        if (groupList != null) {
            groups.addAll(groupList);
        }
        selected.clear();
        if (selectedGroups != null) {
            selected.addAll(selectedGroups);
        } else if (shareGroup != null) {
            selected.add(shareGroup);
        }
    }

    private boolean isContribution() {
        return getArguments() != null && getArguments().getBoolean("isContribution");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_picker, container, false);
        listView = view.findViewById(R.id.lstGroupPicker);
        List<String> names = new ArrayList<>();
        for (LearningItem group : groups) {
            names.add(group.getName());
        }
        listView.setChoiceMode(isContribution() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(view.getContext(),
                isContribution() ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < groups.size(); i++) {
            // Matching goes through LearningItem's equals, so a preselected item checks a row only
            // if it equals that group.
            listView.setItemChecked(i, selected.contains(groups.get(i)));
        }
        Button done = view.findViewById(R.id.btnGroupPickerDone);
        done.setOnClickListener(v -> onDone());
        return view;
    }

    private void onDone() {
        List<LearningItem> chosen = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(groups.get(i));
            }
        }
        // With no arguments the index defaults to 1. With arguments that lack the key, getInt
        // gives 0.
        int beginIndex = getArguments() != null ? getArguments().getInt("beginIndex") : 1;
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // The ShareFragment is looked up before the picker is popped off the back stack.
        Fragment share = fm.findFragmentByTag(ShareActivity.SHARE_FRAGMENT_TAG);
        fm.popBackStack();
        if (share instanceof ShareFragment) {
            // In single-choice mode the first checked group is handed back, or null when none is
            // checked.
            if (isContribution()) {
                ((ShareFragment) share).setSelectedGroups(chosen, beginIndex);
            } else {
                ((ShareFragment) share).setSelectedGroup(chosen.isEmpty() ? null : chosen.get(0), beginIndex);
            }
        }
    }
}
