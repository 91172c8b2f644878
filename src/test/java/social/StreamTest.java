package social;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.detail.ActivityListFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** I1, I2: the activity stream (menu id 1) tells what was posted, newest first, and a like reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    static Map<String, Object> post(String id, String actor, String text, long postedOn) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", id);
        activity.put("verb", "POST");
        activity.put("actor", actor);
        activity.put("objectType", "DISCUSSION");
        activity.put("objectId", id);
        activity.put("displayName", text);
        activity.put("content", text);
        activity.put("postedOn", postedOn);
        return activity;
    }

    @Test
    public void theStreamTellsThePostsNewestFirstAndALikeReachesTheServer() throws Exception {
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", new ArrayList<>(Arrays.asList(post("dscus1", SAM, "Welcome aboard", now - 7200000L), post("dscus2", SAM, "Lunch at noon", now - 3600000L))));
        server = SignedIn.server(data);
        SPCActivity main = SignedIn.signIn(server, "alex", 1);
        ActivityListFragment stream = SignedIn.shown(main, ActivityListFragment.class);
        RecyclerView list = SignedIn.waitFor(() -> {
            RecyclerView view = stream.requireView().findViewById(R.id.activityRecyclerview);
            return view.getAdapter() != null && view.getAdapter().getItemCount() == 2 ? view : null;
        });
        View first = SignedIn.waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.lytLikeActHolder).hasOnClickListeners() ? row.itemView : null;
        });
        assertEquals("Sam Manager posted Lunch at noon", ((TextView) first.findViewById(R.id.txtActivityDetails)).getText().toString().trim());
        first.findViewById(R.id.lytLikeActHolder).performClick();
        Map<String, Object> liked = StandInServer.findBy(server.list("stream"), "id", "dscus2");
        SignedIn.waitFor(() -> liked.get("likes") instanceof List && ((List<?>) liked.get("likes")).contains(ALEX));
    }
}
