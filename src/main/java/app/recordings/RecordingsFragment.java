package app.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.model.UserProfile;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting recordings list, opened from the meetings menu with the recordings already fetched
 * there. A recording is played in the meeting app, as from the recordings tab of the meetings
 * screen: the app and a network are needed.
 */
public class RecordingsFragment extends BaseFragment {

    private final List<UserProfile> recordings = new ArrayList<>();

    /**
     * The recordings are kept in the arguments as JSON, as the meeting detail keeps its meeting, so
     * a re-created fragment reads them back.
     */
    public static RecordingsFragment newInstance(List<UserProfile> recordings) {
        RecordingsFragment fragment = new RecordingsFragment();
        Bundle args = new Bundle();
        if (recordings != null) {
            args.putString("recordings", new Gson().toJson(recordings));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String saved = getArguments().getString("recordings");
        if (saved != null) {
            recordings.addAll(new Gson().<List<UserProfile>>fromJson(saved, new TypeToken<List<UserProfile>>() {}.getType()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recordings_fragment, container, false);
        ListView list = rootView.findViewById(R.id.lstRecordings);
        TextView empty = rootView.findViewById(R.id.empty_recording);
        empty.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new RecordingAdapter(rootView.getContext(), R.layout.myconnection_template, recordings));
        list.setOnItemClickListener((parent, view, position, id) -> play((UserProfile) parent.getItemAtPosition(position)));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(AppResources.getResources().getString(R.string.res_recordings), true);
    }

    private void play(UserProfile recording) {
        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
        if (!configuration.isSabaMeetingInstalled()) {
            showAlertMessage(AppResources.getResources().getString(R.string.res_noSabaMeeting));
        } else if (!configuration.isNetworkConnectedActivity()) {
            showAlertMessage(AppResources.getResources().getString(R.string.res_launchVCOffline));
        } else {
            configuration.openSabaMeeting(recording.getNote());
        }
    }
}
