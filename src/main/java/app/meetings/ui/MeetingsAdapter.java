/*
 * Backs an expandable list of meetings grouped by day, where each outer list is one day's group
 * and each inner UserProfile is one meeting row. Group headers show the date of the group's first
 * entry and force the group open. Child rows show the time, the key as name and the email as
 * location. Each row carries its profile as a tag, so a click hands it to the
 * OnMeetingClickListener. The backing list is swapped through setMeetings, and callers notify the
 * adapter afterwards.
 */
package app.meetings.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spc.model.UserProfile;
import com.garrinix.spcvems.R;

import java.util.List;

public class MeetingsAdapter extends BaseExpandableListAdapter {

    /**
     * The outer index is the group position and the inner index is the child position; every group
     * needs at least one entry because the header reads element 0.
     */
    private List<List<UserProfile>> meetings;
    /**
     * Receives the profile of the tapped row; it is invoked only from ItemClickListener.
     */
    private OnMeetingClickListener listener;

    MeetingsAdapter(List<List<UserProfile>> meetings, OnMeetingClickListener listener) {
        this.meetings = meetings;
        this.listener = listener;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        UserProfile usp = meetings.get(groupPosition).get(childPosition);
        return usp;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions that shift when the lists change, which is why hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call without reusing convertView, so each row gets its
        // own tag and click listener.
        View meeting = inflater.inflate(R.layout.meetingtemplate, null);

        UserProfile usp = meetings.get(groupPosition).get(childPosition);

        TextView tvMeetingTime = (TextView) meeting.findViewById(R.id.txtMeetingTime);
        tvMeetingTime.setText(usp.getAuthor().getTime());

        ImageView sabaMeeting = (ImageView) meeting.findViewById(R.id.imgSabaMeeting);

        // The icon is shown only for inactive entries; the fragment marks the calendar events it
        // builds as inactive, so those rows show it.
        if (usp.isActive()) {
            sabaMeeting.setVisibility(View.GONE);
        } else {
            sabaMeeting.setVisibility(View.VISIBLE);
        }

        TextView tvMeetingName = (TextView) meeting.findViewById(R.id.txtmeetingName);
        tvMeetingName.setText(usp.getKey());

        TextView tvMeetingLocation = (TextView) meeting.findViewById(R.id.txtmeetingLocation);
        tvMeetingLocation.setText(usp.getEmail());
        // ItemClickListener reads this tag to learn which profile was tapped.
        meeting.setTag(usp);
        meeting.setOnClickListener(new ItemClickListener());

        return meeting;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return meetings.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return meetings.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return meetings.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View itemView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View meetingRow = inflater.inflate(R.layout.meeting_group_item, null);

        TextView tvMeetingTime = (TextView) meetingRow.findViewById(R.id.txtMeetingDate);
        // The header date comes from the group's first child, so an empty group would throw here.
        tvMeetingTime.setText(meetings.get(groupPosition).get(0).getAuthor().getDate());

        // The parent is cast to ExpandableListView and the group is expanded each time it is
        // drawn, so groups cannot stay collapsed; the default indicator is removed to match.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);
        mExpandableListView.setGroupIndicator(null);
        return meetingRow;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * This replaces the backing list without notifying anyone; callers must call
     * notifyDataSetChanged afterwards.
     */
    void setMeetings(List<List<UserProfile>> mtgs) {
        this.meetings = mtgs;
    }


    private class ItemClickListener implements View.OnClickListener {
        public void onClick(View view) {
            try {
                // Any failure here, such as a null listener or a tag that is not a UserProfile, is
                // caught and printed instead of propagating from the click.
                listener.onMeetingSelected((UserProfile)view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnMeetingClickListener {
        public void onMeetingSelected(UserProfile groupPosition);
    }
}
