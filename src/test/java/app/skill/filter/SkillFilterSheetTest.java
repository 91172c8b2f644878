/*
 * Checks a skill filter view model against filter metadata loaded into the shared
 * SkillReportHelper instance. The test loads the group, source, level and plan maps first, then
 * builds the view model and seeds a current pick for filter id 12. It reads the left-hand filters
 * and the right-hand choices, picks a group, and checks the stored pick and the shown value.
 */
package app.skill.filter;

import app.network.resource.AppExecutors;
import app.skills.filter.FilterMetaData;
import app.skills.filter.SkillLevel;
import app.skills.filter.SkillFilterRepository;

import com.garrinix.screens.filter.beans.FilterBeanLeft;
import com.garrinix.screens.filter.beans.FilterBeanRight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;

/**
 * My skills: the filter sheet offers the level, source, plan and group filters with the
 * choices of the loaded skills, and keeps what is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillFilterSheetTest {

    @Test
    public void sheetOffersTheLoadedChoicesAndKeepsThePick() {
        // Linked maps keep insertion order, so each map's first entry is its "all" choice.
        LinkedHashMap<String, String> groups = new LinkedHashMap<>();
        groups.put("allGroups", "All groups");
        groups.put("g1", "Engineering");
        LinkedHashMap<String, String> sources = new LinkedHashMap<>();
        sources.put("allSource", "All sources");
        LinkedHashMap<SkillLevel, String> levels = new LinkedHashMap<>();
        levels.put(SkillLevel.All, "All");
        levels.put(SkillLevel.BELOWAVERAGE, "Below target");
        LinkedHashMap<String, String> plans = new LinkedHashMap<>();
        plans.put("allPlan", "All plans");
        SkillReportHelper.INSTANCE.loadMetadata(new FilterMetaData(groups, sources, levels, plans));

        SkillFilterViewModel sheet = new SkillFilterViewModel(new SkillFilterRepository(new AppExecutors()));
        HashMap<Integer, FilterBeanRight> current = new HashMap<>();
        // Filter id 12 is the group filter, as the fourth left item shows further down.
        current.put(12, new FilterBeanRight("All groups", "allGroups"));
        sheet.setRightFilterMap(current);

        ArrayList<FilterBeanLeft> left = sheet.getLeftItems();
        // One left item for each of the four loaded maps: the first has id 1, and the last has the
        // group id 12.
        assertEquals(4, left.size());
        assertEquals(1, left.get(0).getFilterId());
        assertEquals(12, left.get(3).getFilterId());
        assertEquals("All groups", left.get(3).getSelectedValue());

        ArrayList<FilterBeanRight> levelChoices = sheet.getRightItemsAt(0, current);
        // Level choice ids are the SkillLevel constant names, so the second level choice has the
        // id BELOWAVERAGE.
        assertEquals("BELOWAVERAGE", levelChoices.get(1).getId());
        ArrayList<FilterBeanRight> groupChoices = sheet.getRightItemsAt(3, current);
        assertEquals(2, groupChoices.size());
        // Picking at index 3 stores the choice under id 12, and the left list fetched earlier now
        // shows the new value.
        sheet.setSelection(3, groupChoices.get(1));
        assertEquals("g1", sheet.getRightFilterMap().get(12).getId());
        assertEquals("Engineering", left.get(3).getSelectedValue());
    }
}
