/*
 * Builds a RequirementList from a JSON object body, together with the course ID given at
 * construction.
 */
package app.course.json2;

import app.network.resource.Parser;

import com.garrinix.spc.model.RequirementList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CourseTopDetailParser implements Parser<RequirementList> {

    private final String courseId;

    public CourseTopDetailParser(String courseId) {
        super();
        this.courseId = courseId;
    }

    @Override
    public RequirementList parse(String json) {
        RequirementList detail = null;
        try {
            // Text that is not a JSON object raises JSONException, which is ignored, so the result
            // is null and callers report empty.
            detail = new RequirementList(new JSONObject(json), courseId);
        } catch (JSONException ignored) {
        }

        return detail;
    }
}
