/*
 * Shows the members of a requisition's hiring team in a list. The requisition arrives as a JSON
 * string in the fragment arguments and is parsed back in onCreate. Its label becomes the group id
 * in the member request URL. On success, TeamMembersRequest clears the shared members list and
 * hands the raw response to TeamMembersCallback, which parses each member into a TeamMember,
 * appends it, and sends a message with arg1 0. handleMessage routes that message to
 * refreshMembers, which tells the adapter to redraw, so the adapter, which reads members directly,
 * shows new data only once that refresh runs.
 */
package app.requisition.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrinix.spc.model.KeyValueItem;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.CircleImageView;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HiringTeamFragment extends BaseFragment {

    private View rootView;
    private KeyValueItem requisition;
    /**
     * Shared state: the adapter reads it for its count and rows, while the request and callback
     * clear and refill it. It starts empty, so the list shows no rows until a response is parsed.
     */
    private List<TeamMember> members = new ArrayList<>();

    private void refreshMembers() {
        try {
            // The adapter notification is posted to the UI thread, since list changes must be
            // announced there whichever thread delivers the message; if the fragment has no
            // activity the resulting exception is caught and only logged.
            getActivity().runOnUiThread(() -> {
                membersAdapter.notifyDataSetChanged();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages the base class consumes stop here. Of the rest, only arg1 0, which
        // TeamMembersCallback sends after parsing, triggers a refresh; anything else returns
        // false.
        if (super.handleMessage(msg)) {
            return true;
        }
        switch(msg.arg1)
        {
            case 0:
                refreshMembers();
                return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showLoading();

        ListView teamList = rootView.findViewById(R.id.teamListView);

        // The adapter is attached while members is still empty; rows appear after the callback's
        // refresh message.
        teamList.setAdapter(membersAdapter);

        // Building the request formats its URL from requisition, so onCreate must already have
        // parsed it.
        TeamMembersRequest req = new TeamMembersRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson g = new Gson();
        // The key must match the one newInstance writes; getArguments only holds it when the
        // fragment was made through newInstance.
        String jSON = getArguments().getString("RequisitionInfo");
        requisition =  g.fromJson(jSON, KeyValueItem.class);
    }


    /**
     * The requisition is serialized to JSON so the Bundle carries a plain string that survives
     * fragment recreation.
     */
    public static HiringTeamFragment newInstance(KeyValueItem requisitionInfo){
        HiringTeamFragment fragment = new HiringTeamFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("RequisitionInfo", gson.toJson(requisitionInfo));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later onCreateView calls
        // instead of being inflated anew.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requisition_hiring_team, container, false);
        }

        return rootView;
    }


    private TeamMemberAdapter membersAdapter = new TeamMemberAdapter();


    /**
     * Rows are identified only by position, since getItemId returns 0 for every row.
     */
    private class TeamMemberAdapter extends BaseAdapter  implements ListAdapter{

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater li = getActivity().getLayoutInflater();

            MemberViewHolder holder = null;

            // The first inflation looks up the photo and name views once and stores them as the
            // view's tag; recycled rows reuse that holder instead of searching again.
            if (convertView == null) {
                convertView = li.inflate(R.layout.hiring_team_member_template, null);
                holder = new MemberViewHolder();
                holder.photo = convertView.findViewById(R.id.hTeamPhoto);
                holder.name = convertView.findViewById(R.id.hTeamName);
                TextView role = convertView.findViewById(R.id.hTeamRole);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }

            TeamMember member = (TeamMember) getItem(position);

            String pictureUrl = member.getPictureUrl();

            AppContext.getInstance().loadProfileImage(
                    holder.photo, pictureUrl, false);
            holder.name.setText(member.getName());
            return convertView;
        }


        private class MemberViewHolder {
            CircleImageView photo;
            TextView name;
        }

    }



    private class TeamMembersRequest extends MobileRequest {

        TeamMembersRequest() {

            // The requisition label fills the group id in the path, and the query asks for a page
            // starting at index 1 with a limit of 100, so at most 100 members come back per
            // request.
            super(String.format("/Saba/api/platform/mobile/group/%s/member?preferences=beginindex:1,limit:100 ", requisition.getLabel()),
                    "GET",
                    false,
                    new TeamMembersCallback(HiringTeamFragment.this), false);
        }

        @Override
        protected void onSuccess(String responseString, ResponseHandler callback) {

            // Clearing before parsing means a repeated response replaces the list instead of
            // appending duplicates.
            members.clear();
            callback.onResult(responseString);

        }

        @Override
        protected void logError(String error) {

            // On error the list is emptied and a toast is shown, but no refresh message is sent
            // from here.
            members.clear();
            showToast("Error fetching data", false);

        }
    }


    private class TeamMembersCallback extends ResponseHandler {
        TeamMembersCallback(Handler.Callback callback) {
            super(callback);
        }

        @Override
        public void onResult(Object result) {

            String rs = (String) result;

            try {
                // The response must be a JSON array whose element at index 1 is the member array;
                // index 0 is not read. A JSONException, such as one from a short array, is logged,
                // and the refresh is still sent with whatever members were added.
                JSONArray json = new JSONArray(rs);

                JSONArray resourceList = (JSONArray) json.get(1);

                if(resourceList != null) {

                    for (int i = 0; i < resourceList.length(); i++) {

                        // Each member object must carry guid, id, name, pictureURL and type;
                        // getString throws on a missing key, which ends the loop at that member.
                        JSONObject rObj = (JSONObject) resourceList.get(i);
                        TeamMember requisition = new TeamMember();
                        requisition.setGuid(rObj.getString("guid"));
                        requisition.setId(rObj.getString("id"));
                        requisition.setName(rObj.getString("name"));
                        requisition.setPictureUrl(rObj.getString("pictureURL"));
                        requisition.setType(rObj.getString("type"));
                        members.add(requisition);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // arg1 0 is the code handleMessage maps to refreshMembers, and it is sent even after a
            // parse failure so the list always redraws.
            Message msg = new Message();
            msg.arg1 = 0;

            callback.handleMessage(msg);
            hideProgressDialog();
        }
    }


    /**
     * Holds only what a row displays: the name and the picture URL.
     */
    private class TeamMember {

        String name;
        String pictureUrl;


        // guid is not kept
        public void setGuid(String guid) {
        }
        // id is not kept
        public void setId(String id) {
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        // type is not kept
        public void setType(String type) {
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }


    }

}
