/*
 * Shows the recruiting list by parsing requisitions from the arguments, building one row per
 * requisition through RequisitionListAdapter, and adding the rows straight into a LinearLayout
 * instead of an adapter-backed list. A tap on a stage opens RequisitionDetailFragment when the
 * network check passes and shows an offline alert otherwise.
 */
package app.requisition.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garrinix.spc.model.ContentBundle;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import app.requisition.detail.RequisitionDetailFragment;
import app.ui.fragment.BaseFragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RequisitionListFragment extends BaseFragment {

    private View rootView;
    private String employeeId;


    /**
     * The requisitions go into the arguments as one JSON string and the employee guid as a plain
     * string.
     */
    public static RequisitionListFragment newInstance(String empGuid,
                                                      List<ContentBundle> beans) {
        RequisitionListFragment fragment = new RequisitionListFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("LIST_REQUISITIONS", gson.toJson(beans));
        args.putString("EMPLOYEE_ID", empGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(AppResources.getResources().getString(R.string.res_titleRecruiting), true);
        Gson g = new Gson();
        String jSON = getArguments().getString("LIST_REQUISITIONS");
        // Arrays.asList gives a fixed-size list that the adapter indexes by position.
        List<ContentBundle> beans = Arrays.asList(g.fromJson(jSON, ContentBundle[].class));
        if (getArguments() != null) {
            // employeeId is read when the fragment's activity is created, and each tap reads it
            // from this field.
            employeeId = getArguments().getString("EMPLOYEE_ID");
        }
        Iterator<ContentBundle> iter = beans.iterator();
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.lytReqInnerList);
        // rootView is kept across view recreation, so old rows are removed first to keep them from
        // doubling when this method runs again.
        linearLayout.removeAllViews();
        RequisitionListAdapter requisitionlistAdapter = new RequisitionListAdapter(getActivity(), beans,
                (requisition, label, position, guid) -> {

                    if (AppContext.getInstance().isNetworkConnectedActivity()) {
                        // Receives the requisition, the stage name as label, the stage's index
                        // among shown stages, and the guid, which the adapter sends as null.
                        RequisitionDetailFragment fragment = RequisitionDetailFragment.newInstance(employeeId, requisition, label, position, guid);
                        FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), fragment);
                    } else {
                        showAlertMessage(AppResources.getResources()
                                .getString(R.string.res_offlineMessage));
                    }
                });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        int i = 0;
        while (iter.hasNext()) {
            ContentBundle bean = iter.next();
            // A null convertView makes the adapter inflate a fresh row each time; index i matches
            // bean because both walk the same list in order.
            View view = requisitionlistAdapter.getView(i, null, null);
            view.setLayoutParams(layoutParams);
            // Each row view is tagged with its requisition.
            view.setTag(bean);
            linearLayout.addView(view);
            i++;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requisition_activity_list, container, false);
        }

        return rootView;
    }

}
