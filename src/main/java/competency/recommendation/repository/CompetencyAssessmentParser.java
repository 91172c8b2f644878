/*
 * Turns the JSON of a last self-assessment into an AssessmentHistoryChildren. It combines response
 * fields (comments, status, held level and the acquiredOn date) with the current user's id, full
 * name and profile image read from AppPreferences, and with the level number given at
 * construction. parse keeps the parsed object in fullJson for parseCompetencyAssessment, and any
 * JSONException makes parse return null.
 */
package competency.recommendation.repository;

import app.assessment.AssessmentHistoryChildren;
import app.assessment.ProficiencyLevel;
import app.network.resource.Parser;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompetencyAssessmentParser implements Parser<AssessmentHistoryChildren> {
    private JSONObject fullJson;
    /**
     * Not read from the response; copied unchanged into each result.
     */
    private final int levelNumber;
    public CompetencyAssessmentParser(int levelNumber) {
        this.levelNumber=levelNumber;
    }
    @Override
    public AssessmentHistoryChildren parse(String json) {
        AssessmentHistoryChildren assessmentHistoryChildre=null;
        try {
            fullJson = new JSONObject(json);
            assessmentHistoryChildre = parseCompetencyAssessment();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return assessmentHistoryChildre;
    }

    private AssessmentHistoryChildren parseCompetencyAssessment () throws JSONException {
        String comments = JsonUtils.getStringValue("comments", fullJson);
        int level = levelNumber;
        int status = fullJson.getInt("status");
        JSONObject assessmentLevel = fullJson.getJSONObject("heldLevel");
        String title;
        int points;
        // An empty held-level name is replaced by the localized N/A string.
        if (JsonUtils.getStringValue("name", assessmentLevel).length() == 0) {
            title = AppResources.getResources().getString(R.string.res_NA);
        } else {
            title = JsonUtils.getStringValue("name", assessmentLevel);
        }
        points = assessmentLevel.getInt("value");
        ProficiencyLevel selectedOption=new ProficiencyLevel(null, title, null,  points,0,null);

        // A Lesson carries the user here: id holds userId, code holds fullName and slug holds
        // profileImg.
        Lesson user = new Lesson();
        user.setId(AppPreferences.getInstance().getString("userId"));
        user.setCode(AppPreferences.getInstance().getString("fullName"));
        user.setSlug(AppPreferences.getInstance().getString("profileImg"));

        // acquiredOn must be a JSON object; if it is absent or of another type, a JSONException is
        // thrown and parse returns null.
        JSONObject assessmentAcquired = fullJson.getJSONObject("acquiredOn");
        LocalizedDate assessmentDate = new LocalizedDate(assessmentAcquired);

        // The title is always the localized self-assessment string, whatever the response
        // contains.
        String assessmentTitle = AppResources.getResources().getString(R.string.res_self_assessment);

        return new AssessmentHistoryChildren(user, assessmentTitle, comments, level, assessmentDate, status, selectedOption);
    }

}
