package assess.skill.ui;

import app.assessment.SkillDefinition;
import app.checkin.conversation.CompetencyParser;
import app.skills.filter.SkillLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The skill detail as the server answers it, under the names the detail and the assessment
 * forms read: the held, required and maximum levels, the scale, and the assessment model
 * that picks the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillDetailAnswerTest {

    private static final String ANSWER = "{\"id\":\"s9\",\"name\":\"Java\",\"sourceType\":null,\"sourceName\":null,"
            + "\"description\":\"Writes Java\",\"shortDescription\":\"Java\",\"heldLevel\":1,\"requiredLevel\":2,\"maximumLevel\":3,"
            + "\"pendingApproval\":false,\"progress\":{\"key\":\"BELOWAVERAGE\"},\"assessmentModel\":1,"
            + "\"actions\":[\"java.util.ArrayList\",[\"COMPETENCY_ASSESS_HELD_LEVEL\"]],"
            + "\"proficiencyLevels\":[\"java.util.ArrayList\",[{\"name\":\"Basic\",\"description\":\"\",\"value\":1},"
            + "{\"name\":\"Good\",\"description\":\"\",\"value\":2},{\"name\":\"Expert\",\"description\":\"\",\"value\":3}]],"
            + "\"behaviouralDescriptors\":[\"java.util.ArrayList\",[\"Reads code\"]],\"groups\":{\"@type\":\"map\",\"g1\":\"Engineering\"},"
            + "\"attachmentList\":[\"java.util.ArrayList\",[]]}";

    @Test
    public void detailGivesLevelsScaleAndForm() {
        SkillDefinition skill = new CompetencyParser().parse(ANSWER);
        assertEquals("s9", skill.getSkillId());
        assertEquals(1, skill.getVersion());
        assertEquals(2, skill.getMinScore());
        assertEquals(3, skill.getMaxScore());
        assertEquals(SkillLevel.BELOWAVERAGE, skill.getSkillType());
        // 1: rated through behavioural indicators, so the detail opens the BI form
        assertEquals(1, skill.getSortOrder());
        assertTrue(skill.isVisible());
        assertEquals("Good", skill.getProficiencyLevels().get(1).getProficiencyName());
        assertEquals(1, skill.getBehaviouralIndicators().size());
        assertEquals("Engineering", skill.getGroups().get(0));
        // pendingApproval is required: an answer without it gives no skill
        assertNull(new CompetencyParser().parse(ANSWER.replace("\"pendingApproval\":false,", "")));
    }
}
