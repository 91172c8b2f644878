/*
 * Lists a requisition's activity items in a RecyclerView and adds an options menu for switching
 * views. newInstance stores the items as JSON in the arguments, and onCreate parses them back.
 * onActivityCreated passes them to ActivityListAdapter with the tag "REQ" and an item handler that
 * does nothing. The menu either reports a result to the target fragment or goes back.
 */
package app.requisition.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.adapters.ActivityListAdapter;
import com.garrinix.spc.model.Item;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;

import app.ui.fragment.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class RequisitionCommentsFragment extends BaseFragment {

    private View rootView;
    private List<Item> activityList;


    /**
     * The items are serialized to JSON so the Bundle holds a single string that survives
     * recreation.
     */
    public static RequisitionCommentsFragment newInstance( List<Item> activities) {

        RequisitionCommentsFragment fragment = new RequisitionCommentsFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("ActivityBeanList", gson.toJson(activities));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        final RecyclerView listView = rootView.findViewById(R.id.activityRecyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        ActivityListAdapter activityListAdapter = new ActivityListAdapter((BaseActivity)getActivity(),
            getActivity().getSupportFragmentManager(),
            activityList,
            "REQ",
            false,
            false,
                item -> {});
        listView.setAdapter(activityListAdapter);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for the fragment.
        setHasOptionsMenu(true);

        Gson g = new Gson();
        String jSON = getArguments().getString("ActivityBeanList");
        // Arrays.asList gives a fixed-size list backed by the parsed array, so the adapter can
        // change entries but cannot add or remove any.
        activityList = Arrays.asList(g.fromJson(jSON, Item[].class));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requisition_comments, container, false);
        }

        return rootView;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionInfo:
                if (getActivity() != null) {
                    // The info action sends result code -1 (Activity.RESULT_OK) with an empty
                    // Intent to the target fragment, which decides what to show; a target must
                    // have been set by whoever opened this fragment.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), -1, new Intent() );
                }
                break;

            case R.id.actionRequisitionDetails:
                if (getActivity() != null) {
                    // Going back pops this fragment and returns to the previous screen.
                    getActivity().onBackPressed();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu items are added only while the app-wide menu flag is on; otherwise none appear and
        // onOptionsItemSelected never receives them.
        if (AppContext.getInstance().isMenuEnabled()) {
            inflater.inflate(R.menu.menu_comments, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


}
