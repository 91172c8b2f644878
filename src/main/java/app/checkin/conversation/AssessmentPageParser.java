/*
 * Parses one page of assessment history into a CategoryResponse, a CategoryNode holding one child
 * per search result plus a next-page token. parse stores the whole JSON object in a field, and
 * parseAssessments reads that field, so parseAssessments only works after parse has set it. Any
 * JSONException, including one from a missing required key, makes parse print the stack trace and
 * return null for the whole page.
 */
package app.checkin.conversation;

import app.assessment.AssessmentHistoryChildren;
import app.assessment.AssessmentHistoryChildrenResponse;
import app.assessment.CategoryNode;
import app.assessment.CategoryResponse;
import app.assessment.ProficiencyLevel;
import app.network.resource.Parser;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AssessmentPageParser implements Parser<CategoryResponse> {

    /**
     * Set by parse and read by parseAssessments; it holds the most recently parsed page.
     */
    private JSONObject fullJsonObject;

    @Override
    public CategoryResponse parse(String jsonRes) {
        try {
            fullJsonObject = new JSONObject(jsonRes);
            if (fullJsonObject != null) {

                // The next-page token is derived from the current page number: with hasMoreRecords
                // true and currentPageNumber 2 the token is "3", and with hasMoreRecords false it
                // is null, which marks the last page.
                return new CategoryResponse(new CategoryNode(parseAssessments(), fullJsonObject.getBoolean("hasMoreRecords") ?
                        String.valueOf(fullJsonObject.getInt("currentPageNumber") + 1) : null, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<AssessmentHistoryChildrenResponse> parseAssessments() throws JSONException {
        // A missing searchResults array throws, so the caller gets null rather than a partial
        // page.
        JSONArray responseJSONArray = fullJsonObject.getJSONArray("searchResults");
        List<AssessmentHistoryChildrenResponse> assessmentHistoryChildrenList = new ArrayList<>();

        int length = responseJSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject assessmentHistoryJsonObject = responseJSONArray.getJSONObject(i);
            // The comments field is read through JsonUtils.getStringValue. By contrast,
            // assessmentMethod, assessedBy, assessmentLevel and acquiredOnDate are read with
            // getJSONObject, so an entry that lacks any of them fails the page.
            String comments = JsonUtils.getStringValue("comments", assessmentHistoryJsonObject);
            JSONObject assessmentMethodJsonObject = assessmentHistoryJsonObject.getJSONObject("assessmentMethod");

            String assessmentMethodName = assessmentMethodJsonObject.getString("name");

            int maximumProficiencyLevel = assessmentHistoryJsonObject.getInt("maximumProficiencyLevel");
            int mStatus = assessmentHistoryJsonObject.getInt("status");

            JSONObject assessedByJsonObject = assessmentHistoryJsonObject.getJSONObject("assessedBy");
            JSONObject assessmentLevelJsonObject = assessmentHistoryJsonObject.getJSONObject("assessmentLevel");

            // An empty level name is replaced by the localized not-available string, but only when
            // resources can be reached; otherwise the empty name is kept.
            String assessmentLevelName = JsonUtils.getStringValue("name", assessmentLevelJsonObject).isEmpty() && AppResources.getResources() != null ? AppResources.getResources().getString(R.string.res_NA) : JsonUtils.getStringValue("name", assessmentLevelJsonObject);
            int assessmentLevelValue = assessmentLevelJsonObject.getInt("value");

            // Only the level name and value come from the JSON; the other constructor arguments
            // are fixed.
            ProficiencyLevel proficiencyLevel = new ProficiencyLevel(null, assessmentLevelName, null, assessmentLevelValue, 0, null, 53, null);
            // The assessor is carried in a Lesson: id maps to id, name to code and pictureURL to
            // slug.
            Lesson assessedBy = new Lesson();
            assessedBy.setId(JsonUtils.getStringValue("id", assessedByJsonObject));
            assessedBy.setCode(JsonUtils.getStringValue("name", assessedByJsonObject));
            assessedBy.setSlug(JsonUtils.getStringValue("pictureURL", assessedByJsonObject));
            LocalizedDate acquiredOnDate = new LocalizedDate(assessmentHistoryJsonObject.getJSONObject("acquiredOnDate"));
            AssessmentHistoryChildren assessmentHistoryChildren = new AssessmentHistoryChildren(assessedBy, assessmentMethodName, comments, maximumProficiencyLevel, acquiredOnDate, mStatus, proficiencyLevel);

            // Here i always equals the list's size, so this appends entries in search-result
            // order.
            assessmentHistoryChildrenList.add(i, new AssessmentHistoryChildrenResponse(assessmentHistoryChildren));
        }
        return assessmentHistoryChildrenList;
    }
}
