package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.pulse.survey.PulseFragment;
import app.user.viewmodel.DashBoardFragment;

import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pulse survey of the sample site (one question, for a happy person) shows the questions of the mood picked and sends the answers. */
@RunWith(RobolectricTestRunner.class)
public class PulseTest {
    private ProgramStart program;

    @Before
    public void start() throws Exception {
        program = new ProgramStart();
    }

    @After
    public void stop() {
        program.stop();
    }

    /** Taps the Dashboard's first tile, once it reads Pulse (the sample site gave no sabaPulse, and the tile was missing). */
    private static void tapPulseTile(SPCActivity activity, int card, int title) {
        assertTrue(ProgramStart.waitFor(() -> activity.findViewById(card) != null && activity.findViewById(card).isShown()
                && "Pulse".equals(String.valueOf(((TextView) activity.findViewById(title)).getText()))));
        activity.findViewById(card).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pulseSendsTheMoodsPicked() {
        SPCActivity activity = program.signIn("alex", "secret");
        tapPulseTile(activity, R.id.config1_OnCard, R.id.config1_OnText);
        Fragment pulse = ProgramStart.inContainer(activity, PulseFragment.class);
        View root = pulse.requireView();
        // The moods take taps once the server's pulse is in.
        assertTrue(ProgramStart.waitFor(() -> root.findViewById(R.id.lytAllSmiley).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.mePulseHappy).hasOnClickListeners()));
        // a phone submits from the toolbar: the layout's CANCEL and SUBMIT, wired only on a tablet, showed and did nothing
        assertFalse(root.findViewById(R.id.btnPulseCancel).isShown() || root.findViewById(R.id.btnPulseSubmit).isShown());
        // the nine faces each lie whole on the screen, none over another (each third held three 48dp faces in less room)
        ProgramStart.settle();
        ViewGroup faces = root.findViewById(R.id.lytAllSmiley);
        int[] at = new int[2];
        faces.getLocationOnScreen(at);
        int edge = at[0], end = at[0] + faces.getWidth();
        for (int i = 0; i < 9; i++) {
            View face = ((ViewGroup) faces.getChildAt(i / 3)).getChildAt(i % 3);
            face.getLocationOnScreen(at);
            assertTrue("face " + i + " at " + at[0] + " after " + edge, at[0] >= edge && face.getWidth() > 0);
            edge = at[0] + face.getWidth();
        }
        assertTrue(edge + " past " + end, edge <= end);

        root.findViewById(R.id.mePulseHappy).performClick();
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.lytMePulseQuestions)).getChildCount());
        root.findViewById(R.id.mgmtPulseHappy).performClick();
        root.findViewById(R.id.cmpyPulseNeutral).performClick();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btnPulseSubmit, 0);
        assertTrue(ProgramStart.waitFor(() -> program.list("pulseResponses").size() == 1));
        Map<String, Object> sent = (Map<String, Object>) program.list("pulseResponses").get(0);
        assertEquals("pulse000000000000001", sent.get("surveyId"));
        ProgramStart.inContainer(activity, DashBoardFragment.class);
    }

    /** A keyword answer stays when its field is left a second time unchanged (it was dropped, and the survey then refused to send). */
    @Test
    @SuppressWarnings("unchecked")
    public void pulseKeepsAKeywordLeftUnchanged() {
        Map<String, Object> dto = (Map<String, Object>) ((Map<String, Object>) program.server.data().get("pulse")).get("LearnersQuestionDTO");
        List<Object> questions = (List<Object>) ((List<Object>) ((Map<String, Object>) dto.get("dimensionQuestions")).get("PERN")).get(1);
        questions.clear();
        for (String id : new String[] {"q1", "q2"}) {
            questions.add(ProgramStart.json("{'surveyQuestion':{'parentId':'p1','questionId':'" + id + "','surveyId':'pulse000000000000001',"
                    + "'questionBean':{'bodyPlain':'Which words fit?','choices':['list',[]]}},'pulseQuestionDetails':['list',[{'questionType':'20',"
                    + "'id':'d" + id + "','optionalQuestion':" + id.equals("q2") + ",'emojiValue':{'key':'HPY'},'dimension':{'key':'PERN'}}]]}"));
        }
        SPCActivity activity = program.signIn("alex", "secret");
        tapPulseTile(activity, R.id.config1_OnCard, R.id.config1_OnText);
        View root = ProgramStart.inContainer(activity, PulseFragment.class).requireView();
        assertTrue(ProgramStart.waitFor(() -> root.findViewById(R.id.mePulseHappy).hasOnClickListeners()));
        root.findViewById(R.id.mePulseHappy).performClick();
        ViewGroup rows = root.findViewById(R.id.lytMePulseQuestions);
        EditText first = rows.getChildAt(0).findViewById(R.id.txtKeyword);
        EditText second = rows.getChildAt(1).findViewById(R.id.txtKeyword);
        first.requestFocus();
        first.setText("alpha");
        second.requestFocus();
        first.requestFocus();
        second.requestFocus();
        root.findViewById(R.id.mgmtPulseHappy).performClick();
        root.findViewById(R.id.cmpyPulseNeutral).performClick();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btnPulseSubmit, 0);
        assertTrue(ProgramStart.waitFor(() -> program.list("pulseResponses").size() == 1));
        assertTrue(String.valueOf(((Map<String, Object>) program.list("pulseResponses").get(0)).get("answers")).contains("alpha"));
    }

    /** On a phone turned sideways the pulse is laid over the Dashboard, which showed through it and took its taps; the toolbar's SUBMIT sends the answers and gives the Dashboard its title back (Pulse and the Up arrow stayed). */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void pulseOnAPhoneSidewaysCoversTheDashboard() {
        SPCActivity activity = program.signIn("alex", "secret");
        tapPulseTile(activity, R.id.config1_OnCard, R.id.config1_OnText);
        View root = ProgramStart.shown(activity, PulseFragment.class).requireView();
        assertTrue(root.getBackground() != null && root.getBackground().getOpacity() == PixelFormat.OPAQUE && root.isClickable());
        assertTrue(ProgramStart.waitFor(() -> root.findViewById(R.id.mePulseHappy).hasOnClickListeners()));
        root.findViewById(R.id.mePulseHappy).performClick();
        root.findViewById(R.id.mgmtPulseHappy).performClick();
        root.findViewById(R.id.cmpyPulseNeutral).performClick();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.btnPulseSubmit, 0);
        assertTrue(ProgramStart.waitFor(() -> program.list("pulseResponses").size() == 1));
        assertTrue(ProgramStart.waitFor(() -> "Dashboard".equals(String.valueOf(((TextView) activity.findViewById(R.id.toolbarTitle)).getText()))
                && toolbar.getNavigationIcon() == null));
    }

    /** On a tablet the pulse is a dialog with its own Cancel and Submit (it was put in the container, and threw for want of a dialog). */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void pulseOnATabletIsADialogThatCancelsAndSends() {
        SPCActivity activity = program.signIn("alex", "secret");
        tapPulseTile(activity, R.id.cardView1, R.id.textView1);
        PulseFragment cancelled = ProgramStart.shown(activity, PulseFragment.class);
        View cancel = cancelled.requireView().findViewById(R.id.btnPulseCancel);
        assertTrue(cancel.isShown());
        cancel.performClick();
        assertTrue(ProgramStart.waitFor(() -> !cancelled.isAdded()));
        tapPulseTile(activity, R.id.cardView1, R.id.textView1);
        PulseFragment pulse = ProgramStart.shown(activity, PulseFragment.class);
        View root = pulse.requireView();
        assertTrue(ProgramStart.waitFor(() -> root.findViewById(R.id.mePulseHappy).hasOnClickListeners()));
        assertTrue(pulse.getDialog().isShowing());
        root.findViewById(R.id.mePulseHappy).performClick();
        root.findViewById(R.id.mgmtPulseHappy).performClick();
        root.findViewById(R.id.cmpyPulseNeutral).performClick();
        assertTrue(root.findViewById(R.id.btnPulseSubmit).isShown());
        root.findViewById(R.id.btnPulseSubmit).performClick();
        assertTrue(ProgramStart.waitFor(() -> program.list("pulseResponses").size() == 1));
    }
}
