/*
 * Turns one JSON assessment response into a BiAssessmentHistoryBean. parse stores the parsed
 * object in fullJson. parseAssessment then reads the status and the held level, and
 * parseBehaviorIndicators turns each entry of the behaviorIndicators array into a ProficiencyLevel
 * whose level title comes from the level list passed to the constructor. A JSONException from any
 * step, such as a missing key or a wrong type, is caught in parse, which then returns null. The
 * private helpers read only fullJson, so they depend on parse having set it first.
 */
package competency.recommendation.repository;

import app.assessment.BiAssessmentHistoryBean;
import app.assessment.ProficiencyLevel;
import app.network.resource.Parser;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentParser implements Parser<BiAssessmentHistoryBean> {
    /**
     * Replaced on every call to parse and read by both helpers, so one instance holds the state of
     * only the latest response.
     */
    private JSONObject fullJson;
    private final ArrayList<ProficiencyLevel> behaviorList;

    @Override
    public BiAssessmentHistoryBean parse(String json) {
        BiAssessmentHistoryBean assessmentHistoryChildre=null;
        try {
            fullJson = new JSONObject(json);
            assessmentHistoryChildre = parseAssessment();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return assessmentHistoryChildre;
    }

    private BiAssessmentHistoryBean parseAssessment() throws JSONException {
        int status = fullJson.getInt("status");
        JSONObject assessmentLevel = fullJson.getJSONObject("heldLevel");
        String assessmentTitle;
        int levelPoints;
        // An empty held-level name falls back to the localized N/A string, so the title shown is
        // never blank.
        if (JsonUtils.getStringValue("name", assessmentLevel).length() == 0) {
            assessmentTitle = AppResources.getResources().getString(R.string.res_NA);
        } else {
            assessmentTitle = JsonUtils.getStringValue("name", assessmentLevel);
        }
        levelPoints = assessmentLevel.getInt("value");
        // The held level carries its value as the level number and 0 as the total, because no
        // level count applies to it.
        ProficiencyLevel selectedOption=new ProficiencyLevel(null, assessmentTitle, null,  levelPoints,0,null);

        // The total level count passed to the bean is the size of the constructor's level list,
        // not a value from the response.
        return new BiAssessmentHistoryBean(behaviorList.size(), status, selectedOption, parseBehaviorIndicators());
    }

    public AssessmentParser(ArrayList<ProficiencyLevel> mList) {
        behaviorList = mList;
    }

    private ArrayList<ProficiencyLevel> parseBehaviorIndicators() throws JSONException {
        JSONArray arr=fullJson.getJSONArray("behaviorIndicators");
        ArrayList<ProficiencyLevel> bahaviorIndicatorChildren = new ArrayList<>();
        for(int i=0;i<arr.length();i++){
            JSONObject obj = arr.getJSONObject(i);
            String title = obj.getString("competencyLevelName");
            String description = obj.getString("comments");
            int levelNumber = obj.getInt("competencyLevelValue");
            // level values are 1-based positions in the level list
            String levelTitle = behaviorList.get(obj.getInt("competencyLevelValue")-1).getProficiencyName();
            int totalLevel = behaviorList.size();
            // Because i grows by one from 0, add(i, ...) always appends, and the output keeps the
            // response's order.
            bahaviorIndicatorChildren.add(i,new ProficiencyLevel(null, levelTitle, title,  levelNumber, totalLevel, description));
        }
        return bahaviorIndicatorChildren;
    }
}
