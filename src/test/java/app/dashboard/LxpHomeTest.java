package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import app.timeline.ribbon.RibbonMetaModel.RibbonMeta;
import app.timeline.ribbon.TimRibbonModel;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import lxp.recommendation.ui.RecommendationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1: the LXP home shows the server's ribbons with their content, the user's interests and the TIM strips. */
@RunWith(RobolectricTestRunner.class)
public class LxpHomeTest {
    private SignedInProgram program;

    @Before
    public void start() throws Exception {
        program = new SignedInProgram();
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsTheRibbonsOfTheServer() {
        program.list("lxpRibbons").add(SignedInProgram.json(
                "{'endpoint':'/Skillway/api/common/lxp/content/getTrendingContent','ribbonID':'1','interestName':'','ribbonType':'TRENDING'}"));
        program.list("lxpContents").add(SignedInProgram.json(
                "{'contentInvId':'lxpct000000000000101','title':'Safe lifting','tags':['safety'],'ribbons':['getTrendingContent']}"));
        program.list("lxpContents").add(SignedInProgram.json(
                "{'contentInvId':'lxpct000000000000102','title':'Fire drill','tags':['safety'],'ribbons':[]}"));
        program.server.data().put("lxpProgress", SignedInProgram.json("{'alex':{'lxpct000000000000102':'INPROGRESS'}}"));
        program.server.data().put("userTags", SignedInProgram.json("{'alex':['safety']}"));
        program.list("recommendations").add(SignedInProgram.json(
                "{'id':1,'title':'Skill','items':[{'itemId':'skill000000000000201','itemType':'Skill','recommendationId':'rcmnd1','title':'Forklift driving'}]}"));

        SPCActivity activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(23);
        SignedInProgram.settle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(home), home instanceof RecommendationFragment);
        RecyclerView ribbons = home.requireView().findViewById(R.id.lxpStripRecyclerView);
        ListAdapter<RibbonMeta, ?> adapter = (ListAdapter<RibbonMeta, ?>) ribbons.getAdapter();
        SignedInProgram.waitFor(() -> adapter.getItemCount() == 3 && adapter.getCurrentList().get(1).getLxpItems() != null
                && adapter.getCurrentList().get(0).getLxpItems() != null);
        List<RibbonMeta> list = adapter.getCurrentList();
        assertEquals("INPROGRESS", list.get(0).getRibbonType());
        assertEquals("Fire drill", list.get(0).getLxpItems().get(0).getTitle());
        assertEquals("Safe lifting", list.get(1).getLxpItems().get(0).getTitle());
        assertEquals("COMPLETED", list.get(2).getRibbonType());
        ChipGroup chips = home.requireView().findViewById(R.id.chipGroup1);
        assertEquals("safety", String.valueOf(((TextView) chips.getChildAt(0)).getText()));
        RecyclerView tim = home.requireView().findViewById(R.id.timStripRecyclerView);
        SignedInProgram.waitFor(() -> tim.getAdapter().getItemCount() == 1);
        TimRibbonModel strip = ((ListAdapter<TimRibbonModel, ?>) tim.getAdapter()).getCurrentList().get(0);
        assertEquals("Forklift driving", strip.getItems().get(0).getTitle());
    }
}
