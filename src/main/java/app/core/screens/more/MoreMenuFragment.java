/*
 * Shows the More menu as a plain ListView. The adapter is created empty in onCreateView, and
 * onViewCreated fills it from the activity-scoped MoreMenuViewModel. A tap passes the entry's code
 * to the host activity. So onCreateView must run first and must return the ListView that
 * onViewCreated casts.
 */
package app.core.screens.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.PageHeader;
import com.garrinix.spcvems.R;

import java.util.ArrayList;

import app.ui.fragment.BaseFragment;

/**
 * The More screen (menu id 15): every menu entry of MoreMenuViewModel with its badge; a tap opens
 * the entry through SPCActivity.navigateToMenuItem.
 */
public class MoreMenuFragment extends BaseFragment {

    public static Fragment forceLandscapeIfNeeded() {
        return new MoreMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView list = new ListView(getContext());
        // simple_list_item_2 has two text fields, so getView fills both by hand.
        final ArrayAdapter<PageHeader> adapter = new ArrayAdapter<PageHeader>(getContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super binds text1 to the item's toString, which the next lines overwrite.
                View row = super.getView(position, convertView, parent);
                PageHeader item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(item.getMessage());
                return row;
            }
        };
        list.setAdapter(adapter);
        // This assumes the host is an SPCActivity, since the cast fails under any other activity.
        list.setOnItemClickListener((parent, view, position, id) ->
                ((SPCActivity) getActivity()).navigateToMenuItem(adapter.getItem(position).getCode()));
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This gets the same adapter back through the view, because the root returned above is the
        // ListView.
        final ArrayAdapter<PageHeader> adapter = (ArrayAdapter<PageHeader>) ((ListView) view).getAdapter();
        // The observer is tied to the view's lifecycle, so a recreated view does not add a second
        // one. It also receives the current list at once.
        ViewModelProviders.of(getActivity()).get(MoreMenuViewModel.class).getMoreItems()
                .observe(getViewLifecycleOwner(), (ArrayList<PageHeader> items) -> {
                    // Clear then addAll replaces the rows, so a badge update posting the same list
                    // redraws them.
                    adapter.clear();
                    adapter.addAll(items);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when returning from another screen.
        setToolbarTitle(getString(R.string.res_menuMore), false);
    }
}
