/*
 * Shows meeting participants as rows with a name, a delete icon and three role toggles. It shares
 * its list instance with the form that creates it. getView inflates a new row on every call and
 * records it in rowViews by position, so a role click can read the leader toggles of the other
 * rows. The role is stored in each Lesson's version: "4" is leader, "2" is presenter, and anything
 * else shows as participant. RoleToggleListener allows only one checked leader across the recorded
 * rows.
 */
package app.meeting.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class MeetingParticipantAdapter extends ArrayAdapter<Lesson> {
    private SPCActivity activity;
    /**
     * Indexed by list position and filled by getView. After a removal it can hold more entries
     * than the list, so readers bound their loops by both sizes.
     */
    private ArrayList<View> rowViews;
    private View.OnClickListener removeListener;
    private List<Lesson> participants;

    public MeetingParticipantAdapter(SPCActivity activity, int layoutResourceId, List<Lesson> participants,
            View.OnClickListener clickListener) {
        super(activity, layoutResourceId, participants);
        this.activity = activity;
        this.participants = participants;
        this.rowViews = new ArrayList<>();
        this.removeListener = clickListener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is never reused. Each call makes a fresh row, and that row replaces the
        // earlier one at the same position.
        View row = activity.getLayoutInflater().inflate(R.layout.create_meeting_template, null);
        Lesson participant = participants.get(position);

        ToggleButton btnLeader = (ToggleButton) row.findViewById(R.id.btnLeader);
        ToggleButton btnPresenter = (ToggleButton) row.findViewById(R.id.btnPresenter);
        ToggleButton btnParticipant = (ToggleButton) row.findViewById(R.id.btnParticipant);

        // Each listener gets its own button first and then the other two. For the leader button,
        // the second is the presenter button, which is the one checked when a second leader is
        // refused.
        btnLeader.setOnClickListener(new RoleToggleListener(btnLeader, btnPresenter, btnParticipant, position, true));

        btnParticipant
                .setOnClickListener(new RoleToggleListener(btnParticipant, btnLeader, btnPresenter, position, false));

        btnPresenter
                .setOnClickListener(new RoleToggleListener(btnPresenter, btnParticipant, btnLeader, position, false));

        // Save the row view with the position index
        if (rowViews != null) {
            // Add null to list at the required position
            for (int i = rowViews.size(); i <= position; i++) {
                // The list is padded with nulls up to the position so set() has a slot. For
                // example, size 1 and position 3 add three nulls before the row is stored.
                rowViews.add(null);
            }
            rowViews.set(position, row);
        }

        // Toggle states come from the stored role. Version "4" checks leader, "2" checks
        // presenter, and any other value checks participant.
        switch (participant.getVersion()) {
        case "4":
            btnLeader.setChecked(true);
            btnPresenter.setChecked(false);
            btnParticipant.setChecked(false);
            break;
        case "2":
            btnPresenter.setChecked(true);
            btnLeader.setChecked(false);
            btnParticipant.setChecked(false);
            break;
        default:
            btnParticipant.setChecked(true);
            btnLeader.setChecked(false);
            btnPresenter.setChecked(false);
            break;
        }

        TextView txtInviteeName = (TextView) row.findViewById(R.id.txtInviteeName);
        txtInviteeName.setText(participant.getCode());

        ImageView deleteParticipant = (ImageView) row.findViewById(R.id.deleteParticipant);
        // The position tag is what the remove listener reads to know which entry to delete.
        deleteParticipant.setTag(position);
        deleteParticipant.setOnClickListener(removeListener);

        // The current user's row keeps its space but hides the delete icon, so the user cannot be
        // removed.
        if (participant.getId().equals(AppPreferences.getInstance().getString("userId"))) {
            deleteParticipant.setVisibility(View.INVISIBLE);
        } else {
            deleteParticipant.setVisibility(View.VISIBLE);
        }

        return row;
    }

    /**
     * For Meeting role selection
     */
    private class RoleToggleListener implements View.OnClickListener {
        private boolean isLeaderRole;
        private int position;
        private ToggleButton presenterButton;
        private ToggleButton ownButton;
        private ToggleButton participantButton;

        public RoleToggleListener(ToggleButton ownButton, ToggleButton presenterButton, ToggleButton participantButton,
                int position, boolean isLeaderRole) {
            this.ownButton = ownButton;
            this.presenterButton = presenterButton;
            this.participantButton = participantButton;
            this.isLeaderRole = isLeaderRole;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // The participant is read by the position captured when the row was bound. That stays
            // correct only while the list has not shifted since the last rebinding.
            Lesson participant = participants.get(position);
            boolean isLeaderSelected = false;
            if (isLeaderRole) {
                // Only the leader button checks other rows. If any other recorded row shows a
                // checked leader, this row is set to presenter and a message is shown.
                for (int i = 0; i < rowViews.size() && i < participants.size(); i++) {
                    // Skip the selected row for existence check
                    if (i == position) {
                        continue;
                    }

                    // Fetch the selected row from the rowViews
                    ToggleButton btnLeader = (ToggleButton) rowViews.get(i).findViewById(R.id.btnLeader);

                    if (btnLeader.isChecked()) {
                        activity.showMessage(activity.getString(R.string.res_oneLeader));
                        isLeaderSelected = true;
                        ownButton.setChecked(false);
                        presenterButton.setChecked(true);
                        participantButton.setChecked(false);
                        if (participant != null) {
                            participant.setVersion("2");
                        }
                        break;
                    }
                }
            }
            if (!isLeaderSelected) {
                ownButton.setChecked(true);
                presenterButton.setChecked(false);
                participantButton.setChecked(false);
                if (participant != null) {
                    // The role is chosen from the clicked button's id, not from the constructor
                    // arguments. Leader stores "4", presenter "2", and participant "1".
                    if (ownButton.getId() == R.id.btnLeader) {
                        participant.setVersion("4");
                    } else if (ownButton.getId() == R.id.btnPresenter) {
                        participant.setVersion("2");
                    } else {
                        participant.setVersion("1");
                    }
                }
            }
        }
    }
}
