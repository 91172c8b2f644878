package social;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.impression.adapter.ImpressionAcknowledgeFragment;
import app.impression.adapter.ImpressionDetailFragment;
import app.impression.adapter.ImpressionListAdapter;
import app.impression.adapter.ImpressionListFragment;
import app.impression.adapter.ImpressionEmptyFragment;

import com.garrinix.screens.impression.ui.LeaveImpressionFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Q1-Q4: the impressions screen (menu id 18) opens on the impressions the user received; a row opens its detail and its thank-you note; the empty state leaves one. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionsTest {

    private static final String ALEX = "emplo000000000001001";
    private static final String SAM = "emplo000000000001002";

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static Map<String, Object> impression(String id, String text, String by, String forWhom, long on) {
        Map<String, Object> impression = new LinkedHashMap<>();
        impression.put("imprId", id);
        impression.put("comments", text);
        impression.put("submittedBy", by);
        impression.put("submittedFor", forWhom);
        impression.put("submittedOn", on);
        impression.put("impressionScope", "public");
        return impression;
    }

    @Test
    public void receivedImpressionsAreListedAndOpenTheirDetail() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impressions", new ArrayList<>(Arrays.asList(
                impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L),
                impression("imprs2", "Thanks for the help", ALEX, SAM, 1700000100000L))));
        server = SignedIn.server(data);
        SPCActivity main = SignedIn.signIn(server, "alex", 18);
        ImpressionListFragment received = SignedIn.shown(main, ImpressionListFragment.class);
        ImpressionListAdapter adapter = SignedIn.waitFor(() -> {
            RecyclerView list = received.requireView().findViewById(R.id.rcyImpressionList);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? (ImpressionListAdapter) list.getAdapter() : null;
        });
        assertEquals(1, adapter.getItemCount());
        assertEquals("Great demo", adapter.getItems().get(0).getImpressionText());

        // Q2: the row opens the impression's detail.
        RecyclerView.ViewHolder row = SignedIn.waitFor(() ->
                ((RecyclerView) received.requireView().findViewById(R.id.rcyImpressionList)).findViewHolderForAdapterPosition(0));
        row.itemView.performClick();
        ImpressionDetailFragment detail = SignedIn.shown(main, ImpressionDetailFragment.class);
        TextView text = SignedIn.waitFor(() -> {
            TextView view = detail.requireView().findViewById(R.id.txtImpressionDetailText);
            return view != null && view.getText().length() > 0 ? view : null;
        });
        assertEquals("Great demo", text.getText().toString());
    }

    /** Q1, Q3: with no impressions the screen's empty state opens the form; a person picked by name and a text post an impression the server keeps. */
    @Test
    @SuppressWarnings("unchecked")
    public void anImpressionLeftForAPersonReachesTheServer() throws Exception {
        server = SignedIn.server(new LinkedHashMap<>());
        // A chip shows the person's picture (AppshellConfiguration.loadChipIcon takes no empty path).
        ((Map<String, Object>) ((Map<?, ?>) server.list("users").get(1)).get("person")).put("pictureURL", "https://localhost.localdomain/sam.png");
        SPCActivity main = SignedIn.signIn(server, "alex", 18);
        ImpressionEmptyFragment empty = SignedIn.shown(main, ImpressionEmptyFragment.class);
        SignedIn.waitFor(() -> empty.requireView().findViewById(R.id.btnLeaveImpEmpty).hasOnClickListeners());
        empty.requireView().findViewById(R.id.btnLeaveImpEmpty).performClick();
        LeaveImpressionFragment form = SignedIn.shown(main, LeaveImpressionFragment.class);
        AutoCompleteTextView person = form.requireView().findViewById(R.id.searchForPerson);
        person.requestFocus();
        person.getText().insert(person.getSelectionStart(), "Sam");
        SignedIn.waitFor(() -> person.getAdapter() != null && person.getAdapter().getCount() > 0);
        person.showDropDown();
        android.widget.ListView suggestions = SignedIn.waitFor(() -> {
            android.widget.ListView view = ((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(person, "mPopup")).getListView();
            return view != null && view.getChildCount() > 0 ? view : null;
        });
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        SignedIn.waitFor(() -> person.getText().getSpans(0, person.length(), com.hootsuite.nachos.chip.Chip.class).length > 0);
        ((EditText) form.requireView().findViewById(R.id.impEditText)).setText("Great demo today");
        form.requireView().findViewById(R.id.imgImpTabPostImpr).performClick();

        Map<?, ?> left = SignedIn.waitFor(() -> server.list("impressions").isEmpty() ? null : (Map<?, ?>) server.list("impressions").get(0));
        assertEquals(SAM, left.get("submittedFor"));
        assertEquals(ALEX, left.get("submittedBy"));
        assertEquals("Great demo today", left.get("comments"));
    }

    /** Q4: the detail of an impression received opens the thank-you note, which the server keeps. */
    @Test
    public void aReceivedImpressionIsAcknowledged() throws Exception {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("impressions", new ArrayList<>(Arrays.asList(impression("imprs1", "Great demo", SAM, ALEX, 1700000000000L))));
        server = SignedIn.server(data);
        SPCActivity main = SignedIn.signIn(server, "alex", 18);
        ImpressionListFragment received = SignedIn.shown(main, ImpressionListFragment.class);
        RecyclerView.ViewHolder row = SignedIn.waitFor(() ->
                ((RecyclerView) received.requireView().findViewById(R.id.rcyImpressionList)).findViewHolderForAdapterPosition(0));
        row.itemView.performClick();
        ImpressionDetailFragment detail = SignedIn.shown(main, ImpressionDetailFragment.class);
        View thanks = SignedIn.waitFor(() -> {
            View view = detail.requireView().findViewById(R.id.btnImpDetThankYou);
            return view.getVisibility() == View.VISIBLE && view.hasOnClickListeners() ? view : null;
        });
        thanks.performClick();
        ImpressionAcknowledgeFragment note = SignedIn.shown(main, ImpressionAcknowledgeFragment.class);
        ((EditText) note.requireView().findViewById(R.id.edt_impression_ack_note)).setText("Thank you, Sam");
        note.requireView().findViewById(R.id.imgAckImpDetTabDone).performClick();
        Map<String, Object> stored = StandInServer.findBy(server.list("impressions"), "imprId", "imprs1");
        SignedIn.waitFor(() -> stored.get("ackMessage"));
        assertEquals("Thank you, Sam", stored.get("ackMessage"));
    }
}
