/*
 * Sends goal changes and reads goal data through request objects, exposed as one shared instance.
 * Each write method builds a JSON body by string concatenation, then passes it to a
 * GoalProgressRequest with the goal id, an HTTP method name and the caller's action string. It
 * returns that action string unchanged. The NoOpHandler for each request is given this repository,
 * which is an ErrorMessageHandler. The two read methods create a parser bound to this repository,
 * pass it to a request, and return what the parser holds once the request constructor has
 * returned.
 */
package app.goals.detail;

import app.async.ErrorMessageHandler;
import app.goal.detail.model.GoalCommentParser;
import app.goal.detail.model.GoalDetailResponse;
import app.goal.detail.request.GoalDetailRequest;
import app.goal.detail.request.ProgressDetailRequest;

import com.garrinix.spc.request.GoalProgressRequest;
import com.garrinix.spc.response.NoOpHandler;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Goal Detail Repository
 */
public final class GoalDetailRepository extends ErrorMessageHandler {

    /**
     * Created eagerly when the class loads; the private constructor prevents any other instance.
     */
    public static final GoalDetailRepository instance = new GoalDetailRepository();

    private GoalDetailRepository() {
    }

    /**
     * Uses POST; all other writes here use PUT or DELETE. The returned value is exactly the action
     * argument, whatever the request does.
     */
    public final String postProgress(String goalId, int percentage, String comments, String status, String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String progressPayload = buildProgressJson(percentage, comments, status);

        // The request object is not kept; the method returns right after constructing it.
        new GoalProgressRequest(progressPayload, new NoOpHandler(this), goalId, "POST", action);
        return action;
    }

    /**
     * Returns the parser's response as it stands when GoalDetailRequest's constructor returns;
     * this method does no waiting of its own.
     */
    public final GoalDetailResponse fetchGoalDetail(String goalId) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        GoalDetailParser parser = new GoalDetailParser(this);
        new GoalDetailRequest(goalId, parser);
        return parser.getGoalDetailResponse();
    }

    /**
     * Sends a fixed status id with zero percentage and a null comment. setGoalStatusOne and
     * overridePercentage send the same body shape with different fixed values.
     */
    public final String setGoalStatusZero(String goalId, String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String json = buildStatusZeroJson();
        new GoalProgressRequest(json, new NoOpHandler(this), goalId, "PUT", action);
        return action;
    }

    public final String setGoalStatusOne(String goalId, String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String json = buildStatusOneJson();
        new GoalProgressRequest(json, new NoOpHandler(this), goalId, "PUT", action);
        return action;
    }

    public final String unarchiveGoal(String goalId, String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String json = buildUnarchiveJson();
        new GoalProgressRequest(json, new NoOpHandler(this), goalId, "PUT", action);
        return action;
    }

    /**
     * The override argument is spliced in unquoted as the overwritePercentage value, so it must be
     * JSON literal text. For example "true" ends the body with "overwritePercentage":true}, while
     * text like "yes" would make the body invalid JSON.
     */
    public final String overridePercentage(String goalId, String overridePercentage,String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(overridePercentage, "overridePercentage");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String json = buildOverrideJson(overridePercentage);
        new GoalProgressRequest(json, new NoOpHandler(this), goalId, "PUT", action);
        return action;
    }

    /**
     * Archive and unarchive both send a partial update whose only change is the archived flag
     * inside the assignment detail.
     */
    public final String archiveGoal(String goalId, String action) {
        Intrinsics.checkParameterIsNotNull(goalId, "goalId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        String json = buildArchiveJson();
        new GoalProgressRequest(json, new NoOpHandler(this), goalId, "PUT", action);
        return action;
    }

    /**
     * Delete the goal progress
     */
    public final String deleteGoal(String goalID, String action) {
        Intrinsics.checkParameterIsNotNull(goalID, "goalID");
        Intrinsics.checkParameterIsNotNull(action, "action");
        // Passes null as the body; only the goal id, the DELETE method and the action describe the
        // request.
        new GoalProgressRequest(null, new NoOpHandler(this), goalID, "DELETE", action);
        return action;
    }

    /**
     * Fetch the goal progress.
     */
    public final ArrayList<GoalDetailResponse.GoalDetail.GoalProgress> fetchProgressHistory(String progressId) {
        // The list returned is whatever GoalCommentParser holds after ProgressDetailRequest's
        // constructor returns; no copy is made here.
        Intrinsics.checkParameterIsNotNull(progressId, "progressId");
        GoalCommentParser parser = new GoalCommentParser(this);
        new ProgressDetailRequest(progressId, parser);
        ArrayList<GoalDetailResponse.GoalDetail.GoalProgress> progressComments = parser.getGoalDetailCommentBeanList();
        return progressComments;
    }

    /**
     * Example: progress 40, status "s1" and comment He said "hi" give "id":"s1" inside goalStatus,
     * "percentageCompleted":40 and "comment":"He said \"hi\"". The status is placed between quotes
     * as given, so it must be plain id text; goalUnit id is sent as null here, not as an empty
     * string.
     */
    private String buildProgressJson(int progress, String comment, String status) {
        // JSONObject.quote adds the surrounding quotes and escapes the user's comment
        return "{" + "\"@type\":\"com.garrinix.rest.service.goal.RestGoalProgressDetail\"," + "\"goalStatus\":" + "{" + "\"@type\":\"com.garrinix.goal.entity.GoalStatusReference\"," + "\"id\":\"" + status + "\"" + "}," + "\"goalUnit\":" + "{" + "\"@type\":\"com.garrinix.goal.entity.GoalUnitReference\"," + "\"id\":null" + "}," + "\"percentageCompleted\":" + progress + "," + "\"currentValue\":null," + "\"comment\":" + JSONObject.quote(comment) + "," + "\"auditReason\":\"audit with reason\"" + "}";

    }

    /**
     * Unlike the progress body, goalUnit id is an empty string and overwritePercentage is
     * explicitly false.
     */
    private String buildStatusZeroJson() {
        return "{" + "\"@type\":\"com.garrinix.rest.service.goal.RestGoalProgressDetail\"," + "\"goalStatus\":" + "{" + "\"@type\":\"com.garrinix.goal.entity.GoalStatusReference\"," + "\"id\":\"" + "gstts000000000001000" + "\"" + "}," + "\"goalUnit\":" + "{" + "\"@type\":\"com.garrinix.goal.entity.GoalUnitReference\"," + "\"id\":\"" + "\"" + "}," + "\"percentageCompleted\":0" + "," + "\"currentValue\":null," + "\"comment\":null," + "\"auditReason\":\"audit with reason\"," + "\"overwritePercentage\":false" + "}";

    }

    /**
     * isPartialUpdate is true, so only the archived field in goalAssignmentDetail is supplied.
     */
    private String buildArchiveJson() {
        return "{" +"\"@type\":\"com.garrinix.rest.service.goal.SabaGoalRestDetail\"," +"\"isPartialUpdate\":true,"+ "\"goalAssignmentDetail\":"+ "{" +"\"@type\":\"com.garrinix.rest.service.goal.RestGoalAssignmentDetail\"," +"\"archived\":true" +  "}" + "}";

    }

    private String buildStatusOneJson() {
        return "{" +"\"@type\":\"com.garrinix.rest.service.goal.RestGoalProgressDetail\"," +"\"goalStatus\":"+ "{" +"\"@type\":\"com.garrinix.goal.entity.GoalStatusReference\"," +"\"id\":\"" + "gstts000000000001001" + "\""+ "}," +"\"goalUnit\":" +"{" +"\"@type\":\"com.garrinix.goal.entity.GoalUnitReference\"," +"\"id\":\"" + "\""+ "}," +"\"percentageCompleted\":0,"+ "\"currentValue\":null," +"\"comment\":null," +"\"auditReason\":\"audit with reason\"," +"\"overwritePercentage\":false"+ "}";

    }

    private String buildUnarchiveJson() {
        return "{" +"\"@type\":\"com.garrinix.rest.service.goal.SabaGoalRestDetail\"," +"\"isPartialUpdate\":true,"+ "\"goalAssignmentDetail\":"+ "{" +"\"@type\":\"com.garrinix.rest.service.goal.RestGoalAssignmentDetail\"," +"\"archived\":false" +  "}" + "}";
    }


    private String buildOverrideJson(String overridePercentage) {
        return  "{" +"\"@type\":\"com.garrinix.rest.service.goal.RestGoalProgressDetail\"," +"\"goalStatus\":"+ "{" +"\"@type\":\"com.garrinix.goal.entity.GoalStatusReference\"," +"\"id\":\"" + "gstts000000000001002" + "\""+ "}," +"\"goalUnit\":" +"{" +"\"@type\":\"com.garrinix.goal.entity.GoalUnitReference\"," +"\"id\":\"" + "\""+ "}," +"\"percentageCompleted\":0,"+ "\"currentValue\":null," +"\"comment\":null," +
                "\"auditReason\":\"audit with reason\"," +"\"overwritePercentage\":"+overridePercentage +"}";
    }

}
