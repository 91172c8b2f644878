package app.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spc.model.UserProfile;
import com.garrinix.spcvems.R;

import java.util.List;

/**
 * Rows of meeting recordings: the meeting name and when it was recorded. The list object is the
 * caller's, so refilling it and notifying the adapter shows the new rows.
 */
public class RecordingAdapter extends ArrayAdapter<UserProfile> {

    private final int resource;

    public RecordingAdapter(Context context, int resource, List<UserProfile> recordings) {
        super(context, resource, recordings);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        UserProfile recording = getItem(position);
        TextView name = row.findViewById(R.id.txtMyConnPersonName);
        TextView date = row.findViewById(R.id.txtMyConnJobTitle);
        if (recording != null) {
            name.setText(recording.getKey());
            date.setText(recording.getAuthor() != null ? recording.getAuthor().getDateTime() : "");
        }
        return row;
    }
}
