/*
 * Shows a requisition's title and a grid of menu tiles for the hiring team and the requisition
 * details, and opens the matching fragment when a tile is tapped. The requisition travels as JSON
 * in the arguments, is parsed in onCreate, and is passed on to the next fragment's newInstance.
 * Tiles are matched by their localized label text in handleMenuClick, so the labels in
 * populateMenu and the strings compared there must come from the same resources.
 */
package app.requisition.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import app.ui.fragment.BaseFragment;

import java.util.LinkedHashMap;

public class RequisitionInfoFragment extends BaseFragment {

    private View rootView;
    private KeyValueItem requisition;

    private void forceLandscapeIfNeeded()
    {
            // Replaces the container with HiringTeamFragment for this requisition and adds the
            // change to the back stack, so Back returns here.
            FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), HiringTeamFragment.newInstance(requisition));
    }


    private void openRequisitionDetails()
    {
        // Opens the summary fragment the same way, keeping this screen on the back stack.
        FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), RequisitionSummaryFragment.newInstance(requisition));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionComments:
                if (getActivity() != null) {
                    // The comments action reports result code -1 (Activity.RESULT_OK) with an
                    // empty Intent to the target fragment, which must have been set by the caller.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), -1, new Intent() );
                }
                break;

            case R.id.actionRequisitionDetails:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called on this fragment.
        setHasOptionsMenu(true);

        Gson g = new Gson();
        String jSON = getArguments().getString("RequisitionInfo");
        requisition =  g.fromJson(jSON, KeyValueItem.class);
    }


    public static RequisitionInfoFragment newInstance(KeyValueItem requisitionInfo){
        RequisitionInfoFragment fragment = new RequisitionInfoFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("RequisitionInfo", gson.toJson(requisitionInfo));
        fragment.setArguments(args);
        return fragment;
    }


    private class RequisitionMenuAdapter extends BaseAdapter {

        /**
         * LinkedHashMap keeps insertion order, which getView relies on to map a grid position to a
         * label and icon; two equal labels would collapse into a single tile.
         */
        LinkedHashMap<String, Integer> menuItems = new LinkedHashMap<>();
        private Context context;

        RequisitionMenuAdapter(Context mContext) {
            context = mContext;
            populateMenu();
        }

        private void populateMenu() {
            // Order matters, add in the order u want them to appear
            menuItems.put(AppResources.getResources().getString(R.string.res_hiringTeam),
                    R.drawable.ic_hiring_team_selected);
            menuItems.put(AppResources.getResources().getString(R.string.resRequisition_details), R.drawable.ic_resume_selected);


        }

        @Override
        public int getCount() {
            // The count equals the number of map entries, two as populated.
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;

            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (v == null) {
                v = li.inflate(R.layout.requisition_menu_item, null);
            }

            // Position is mapped through array copies of the key set and the values; both follow
            // insertion order, so the label and icon stay paired, e.g. position 1 gives the
            // details label and ic_resume_selected.
            String key = (String) menuItems.keySet().toArray()[position];
            Integer iconId = (Integer) menuItems.values().toArray()[position];
            ImageView icon = v.findViewById(R.id.imgImpSuggestedImpIndicator);
            // When the layout has no icon view, the tile shows only its label.
            if (icon != null) {
                icon.setImageResource(iconId);
            }
            TextView tv = v.findViewById(R.id.lable);
            tv.setText(key);
            v.setTag(key);

            // The listener is replaced on every bind, so a recycled tile dispatches its current
            // position and label.
            v.setOnClickListener((view) -> {

            handleMenuClick(position, key);

            });
            return v;
        }
    }

    private void handleMenuClick(int position, String key) {

        // The hiring team tile opens only when the network check passes and does nothing
        // otherwise; the details tile opens regardless of connectivity.
        boolean isNetworkConnectedActivity = AppContext.getInstance().isNetworkConnectedActivity();

        if (key.equals(AppResources.getResources().getString(
                R.string.res_hiringTeam))) {

            if(isNetworkConnectedActivity)
            {
                forceLandscapeIfNeeded();
            }
        }
        else if(key.equals(AppResources.getResources().getString(R.string.resRequisition_details)))
        {
            openRequisitionDetails();
        }



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (AppContext.getInstance().isMenuEnabled()) {
            inflater.inflate(R.menu.menu_requisition_info, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequisitionMenuAdapter menuAdapter = null;

        // The requisition's value becomes the screen title.
        showActivityMessage(requisition.getValue(), true);

        // Requisition menu items
        menuAdapter = new  RequisitionMenuAdapter(getContext());
        // The grid is filled each time the activity is created, using a new adapter built from the
        // current context.
        GridView gridView = rootView.findViewById(R.id.requisition_menu_grid);
        gridView.setAdapter(menuAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requisition_info, container, false);
        }

        return rootView;
    }
}
