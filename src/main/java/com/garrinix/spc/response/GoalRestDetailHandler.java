/*
 * Turns the raw JSON body of a goal-detail response into one ReviewDetail and hands it to the
 * callback. onResult reads everything from the SabaGoalRestDetail root object. It fills
 * ReviewDetail setters from four sections: the assignment, the definition, the current progress
 * and the progress history. It then reads the actions, the parent goal and the sub-goals, building
 * lists of AssignmentCustomValue, ProgressEntry, CandidateActions and GoalNode objects on the way.
 * Most keys are read with throwing getters, so a missing required key stops parsing there; the
 * JSONException is caught and the partly filled ReviewDetail is still delivered, while a null body
 * produces no callback.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.AssignmentCustomValue;
import com.garrinix.spc.model.CandidateActions;
import com.garrinix.spc.model.GoalNode;
import com.garrinix.spc.model.ProgressEntry;
import com.garrinix.spc.model.ReviewDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own besides what ResponseHandler keeps; each onResult call builds a fresh
 * ReviewDetail, so the same instance can parse several responses one after another.
 */
public class GoalRestDetailHandler extends ResponseHandler
{
    /**
     * The callback goes to ResponseHandler; onResult later reports through the inherited callback
     * field by calling it directly, not by posting to an Android Handler queue.
     */
    public GoalRestDetailHandler(Handler.Callback callback)
    {
        super(callback);
    }

    /**
     * Expects result to be the response body as a String; any other type makes the cast below
     * throw ClassCastException, which this method does not catch. Delivery happens synchronously
     * on the thread that calls onResult.
     */
    @Override
    public void onResult(Object result)
    {
        String data = (String) result;
        // Created before parsing starts, so when a JSONException breaks off the try block this
        // object already holds every field set before the failing key and is still sent. Fields
        // after that point are simply never set by this method.
        ReviewDetail reviewDetail = new ReviewDetail();
        // With a null body the method ends without calling back, so the caller gets no message at
        // all rather than an empty ReviewDetail.
        if (data != null)
        {
            try
            {
                // Malformed text also surfaces as a JSONException and reaches the same catch, in
                // which case the callback receives a ReviewDetail with nothing set.
                JSONObject JObject = new JSONObject(data);
                // Every section below hangs off this wrapper; getJSONObject throws if the key is
                // missing or not an object, so nothing after it runs.
                JSONObject restDetail = JObject.getJSONObject("SabaGoalRestDetail");
                JSONObject goalAssignmentDetail = restDetail.getJSONObject("goalAssignmentDetail");
                // In this status object statusValue, id and displayName are required, while
                // tagName is optional. isNull is true both for a missing key and for an explicit
                // JSON null, so either case leaves the tag unset.
                JSONObject goalAssignmentStatus = goalAssignmentDetail.getJSONObject("goalAssignmentStatus");
                reviewDetail.setAssignee(goalAssignmentStatus.getString("statusValue"));
                reviewDetail.setYear(goalAssignmentStatus.getString("id"));
                reviewDetail.setExtra(goalAssignmentStatus.getString("displayName"));
                if (!goalAssignmentStatus.isNull("tagName"))
                {
                    reviewDetail.setZip(goalAssignmentStatus.getString("tagName"));
                }
                // Dates arrive wrapped in an object whose DateWithLocale member is itself an
                // object; that JSONObject is passed on as is, with no conversion to a date here.
                JSONObject startDate = goalAssignmentDetail.getJSONObject("startDate");
                reviewDetail.setCreator(startDate.getJSONObject("DateWithLocale"));
                JSONObject dueDate = goalAssignmentDetail.getJSONObject("dueDate");
                reviewDetail.setOwner(dueDate.getJSONObject("DateWithLocale"));
                // Assignee, owner, source and the progress reporters share a similar layout, but
                // the keys each one requires differ: assignee also needs locale, owner reads no
                // displayName or locale, and source reads no sourceType or prescriptionType.
                JSONObject assignee = goalAssignmentDetail.getJSONObject("assignee");
                reviewDetail.setLink(assignee.getString("sourceType"));
                // Because isNull already reports a missing key as null, componentName is left
                // unset whenever it is absent or null, and read only when it holds a value.
                if (assignee.has("componentName"))
                {
                    if (!assignee.isNull("componentName"))
                    {
                        reviewDetail.setFooter(assignee.getString("componentName"));
                    }
                }
                // activitySourceType is required here; its sourceType, listId and key each fill a
                // separate ReviewDetail field, and a missing one aborts parsing.
                JSONObject activitySourceType = assignee.getJSONObject("activitySourceType");
                reviewDetail.setKey(activitySourceType.getString("sourceType"));
                reviewDetail.setJustification(activitySourceType.getString("listId"));
                reviewDetail.setIdentifier(activitySourceType.getString("key"));
                JSONObject prescriptionType;
                // When prescriptionType is present and not null, its prescriptionDbType, name and
                // key become required and only its tagName stays optional; when it is absent or
                // null, all four related ReviewDetail fields stay unset.
                if (assignee.has("prescriptionType"))
                {
                    if (!assignee.isNull("prescriptionType"))
                    {
                        prescriptionType = assignee.getJSONObject("prescriptionType");
                        if (!prescriptionType.isNull("tagName"))
                        {
                            reviewDetail.setMessageText(prescriptionType.getString("tagName"));
                        }
                        reviewDetail.setJobId(prescriptionType.getString("prescriptionDbType"));
                        reviewDetail.setLevelText(prescriptionType.getString("name"));
                        reviewDetail.setKindText(prescriptionType.getString("key"));
                    }
                }
                // id and displayName are read after the optional prescription branch, so a failure
                // inside that branch also leaves these two unset.
                reviewDetail.setHint(assignee.getString("id"));
                reviewDetail.setTitle(assignee.getString("displayName"));
                // locale is required on the assignee, and only its id is kept.
                JSONObject locale = assignee.getJSONObject("locale");
                reviewDetail.setKeyword(locale.getString("id"));
                if (assignee.has("tagName"))
                {
                    if (!assignee.isNull("tagName"))
                    {
                        reviewDetail.setMarker(assignee.getString("tagName"));
                    }
                }
                // The goal definition reference reads componentName with a plain getString, so
                // unlike on the assignee it must be present. Its prescriptionActionType object is
                // required too.
                JSONObject goalDefinition = goalAssignmentDetail.getJSONObject("goalDefinition");
                reviewDetail.setUrl(goalDefinition.getString("sourceType"));
                reviewDetail.setQueue(goalDefinition.getString("componentName"));
                JSONObject goalDefActivitySourceType = goalDefinition.getJSONObject("activitySourceType");
                reviewDetail.setPhase(goalDefActivitySourceType.getString("sourceType"));
                reviewDetail.setSource(goalDefActivitySourceType.getString("listId"));
                reviewDetail.setSourceKey(goalDefActivitySourceType.getString("key"));
                JSONObject gDefPrescriptionActionType = goalDefinition.getJSONObject("prescriptionActionType");
                if (!gDefPrescriptionActionType.isNull("tagName"))
                {
                    reviewDetail.setTarget(gDefPrescriptionActionType.getString("tagName"));
                }
                // logicClassForPrescriptionActionType, name and key are required even when the
                // action type's tagName is absent.
                reviewDetail.setVersionHint(gDefPrescriptionActionType.getString("logicClassForPrescriptionActionType"));
                reviewDetail.setInstructionText(gDefPrescriptionActionType.getString("name"));
                reviewDetail.setHistoryText(gDefPrescriptionActionType.getString("key"));
                reviewDetail.setLevel(goalDefinition.getString("id"));
                reviewDetail.setKind(goalDefinition.getString("displayName"));
                JSONObject gDefLocale = goalDefinition.getJSONObject("locale");
                reviewDetail.setMessage(gDefLocale.getString("id"));
                if (!goalDefinition.isNull("tagName"))
                {
                    reviewDetail.setOwnerName(goalDefinition.getString("tagName"));
                }
                // originalDueDate is stored separately from dueDate, in the same DateWithLocale
                // wrapper form.
                JSONObject originalDueDate = goalAssignmentDetail.getJSONObject("originalDueDate");
                reviewDetail.setOriginalDueDate(originalDueDate.getJSONObject("DateWithLocale"));
                // assignmentId is read again near the end to pick this goal's entry out of the
                // actions object, so both reads depend on the same key.
                reviewDetail.setNickname(goalAssignmentDetail.getString("assignmentId"));
                // archived, dueDays, missedGoal and locked are mandatory; getBoolean throws when a
                // flag is missing or cannot be taken as a boolean, which ends parsing at that
                // point.
                reviewDetail.setEnabled(goalAssignmentDetail.getBoolean("archived"));
                reviewDetail.setWindow(goalAssignmentDetail.getString("dueDays"));
                // The outer array needs at least two elements, since getJSONArray(1) throws
                // otherwise; its element 0 is never read.
                JSONArray assignmentCustomValues = goalAssignmentDetail.getJSONArray("assignmentCustomValues");
                // the entries are held in the array's second element
                JSONArray assignmentCustomValuesArr = assignmentCustomValues.getJSONArray(1);
                List<AssignmentCustomValue> assignmentCustomValueList = new ArrayList<>();
                // An empty inner array yields an empty list, so setTasks receives a list, never
                // null, whenever parsing gets this far.
                for (int i = 0; i < assignmentCustomValuesArr.length(); i++)
                {
                    AssignmentCustomValue assignmentCustomValue = new AssignmentCustomValue();
                    JSONObject customValueJson = assignmentCustomValuesArr.getJSONObject(i);
                    assignmentCustomValue.setName(customValueJson.getString("name"));
                    // Each custom value needs a datatype object whose value string becomes the
                    // data type. A missing name, datatype or displayName aborts the whole parse,
                    // not just this entry, and the list built so far is then never attached.
                    JSONObject datatype = customValueJson.getJSONObject("datatype");
                    assignmentCustomValue.setDataType(datatype.getString("value"));
                    if (!customValueJson.isNull("tagName"))
                    {
                        assignmentCustomValue.setTagName(customValueJson.getString("tagName"));
                    }
                    assignmentCustomValue.setDisplayName(customValueJson.getString("displayName"));
                    assignmentCustomValueList.add(assignmentCustomValue);
                }
                reviewDetail.setTasks(assignmentCustomValueList);
                // assignmentMetadata supplies a primaryKey id, a timestamp read as a string and a
                // locale id; only its tagName is optional.
                JSONObject assignmentMetadata = goalAssignmentDetail.getJSONObject("assignmentMetadata");
                if (!assignmentMetadata.isNull("tagName"))
                {
                    reviewDetail.setDescriptor(assignmentMetadata.getString("tagName"));
                }
                JSONObject primaryKey = assignmentMetadata.getJSONObject("primaryKey");
                reviewDetail.setLabelKey(primaryKey.getString("id"));
                reviewDetail.setEmailAddress(assignmentMetadata.getString("timestamp"));
                JSONObject aMLocale = assignmentMetadata.getJSONObject("locale");
                reviewDetail.setCode(aMLocale.getString("id"));
                reviewDetail.setPublished(goalAssignmentDetail.getBoolean("missedGoal"));
                reviewDetail.setDeleted(goalAssignmentDetail.getBoolean("locked"));
                // source must be an object; its componentName and tagName are optional, and every
                // other key read from it below is required.
                JSONObject source = goalAssignmentDetail.getJSONObject("source");
                if (source.has("componentName"))
                {
                    if (!source.isNull("componentName"))
                    {
                        reviewDetail.setReasonText(source.getString("componentName"));
                    }
                }
                JSONObject sourceActivitySourceType = source.getJSONObject("activitySourceType");
                reviewDetail.setYieldText(sourceActivitySourceType.getString("sourceType"));
                reviewDetail.setVersionText(sourceActivitySourceType.getString("listId"));
                reviewDetail.setUrlText(sourceActivitySourceType.getString("key"));
                reviewDetail.setStatus(source.getString("id"));
                reviewDetail.setPriority(source.getString("displayName"));
                JSONObject sLocale = source.getJSONObject("locale");
                reviewDetail.setWorkflowText(sLocale.getString("id"));
                if (source.has("tagName"))
                {
                    if (!source.isNull("tagName"))
                    {
                        reviewDetail.setXrefText(source.getString("tagName"));
                    }
                }
                // The definition detail is read only after every required assignment key
                // succeeded, so a failure in the assignment part leaves all definition, progress,
                // history, action and goal-tree fields unset.
                JSONObject goalDefinitionDetail = restDetail.getJSONObject("goalDefinitionDetail");
                reviewDetail.setQueueText(goalDefinitionDetail.getString("shortDescription"));
                // hasGoalWeight, required and template are mandatory booleans on the definition
                // detail itself.
                reviewDetail.setHidden(goalDefinitionDetail.getBoolean("hasGoalWeight"));
                reviewDetail.setArchived(goalDefinitionDetail.getBoolean("required"));
                reviewDetail.setReadOnly(goalDefinitionDetail.getBoolean("template"));
                // securityDomain needs id and displayName; its tagName is optional.
                JSONObject gDDSecurityDomain = goalDefinitionDetail.getJSONObject("securityDomain");
                reviewDetail.setOwnerId(gDDSecurityDomain.getString("id"));
                reviewDetail.setNoteText(gDDSecurityDomain.getString("displayName"));
                if (!gDDSecurityDomain.isNull("tagName"))
                {
                    reviewDetail.setPhaseText(gDDSecurityDomain.getString("tagName"));
                }
                // auditDetail needs updatedBy, createdBy and createdId plus updatedOn and
                // createdOn, both in the DateWithLocale wrapper; only tagName is optional.
                JSONObject auditDetail = goalDefinitionDetail.getJSONObject("auditDetail");
                if (!auditDetail.isNull("tagName"))
                {
                    reviewDetail.setQualifier(auditDetail.getString("tagName"));
                }
                reviewDetail.setRole(auditDetail.getString("updatedBy"));
                JSONObject updatedOn = auditDetail.getJSONObject("updatedOn");
                reviewDetail.setUpdatedOn(updatedOn.getJSONObject("DateWithLocale"));
                reviewDetail.setOrigin(auditDetail.getString("createdBy"));
                JSONObject createdOn = auditDetail.getJSONObject("createdOn");
                reviewDetail.setCreatedOn(createdOn.getJSONObject("DateWithLocale"));
                reviewDetail.setPrefix(auditDetail.getString("createdId"));
                reviewDetail.setDescription(goalDefinitionDetail.getString("title"));
                // goalType needs id, displayName and a locale object, of which only the id is
                // kept; tagName is optional.
                JSONObject goalType = goalDefinitionDetail.getJSONObject("goalType");
                reviewDetail.setRoleText(goalType.getString("id"));
                reviewDetail.setQualifierText(goalType.getString("displayName"));
                JSONObject gTLocale = goalType.getJSONObject("locale");
                reviewDetail.setSubjectText(gTLocale.getString("id"));
                if (!goalType.isNull("tagName"))
                {
                    reviewDetail.setTitleHint(goalType.getString("tagName"));
                }
                reviewDetail.setRequired(goalDefinitionDetail.getBoolean("pushed"));
                // goalCategory may be missing or null, leaving its four fields unset; only when it
                // holds an object do its id, displayName and locale become required.
                if (!goalDefinitionDetail.isNull("goalCategory"))
                {
                    JSONObject goalCategory = goalDefinitionDetail.getJSONObject("goalCategory");
                    reviewDetail.setComments(goalCategory.getString("id"));
                    reviewDetail.setGroup(goalCategory.getString("displayName"));
                    JSONObject gCLocale = goalCategory.getJSONObject("locale");
                    reviewDetail.setRequester(gCLocale.getString("id"));
                    if (!goalCategory.isNull("tagName"))
                    {
                        reviewDetail.setEvaluator(goalCategory.getString("tagName"));
                    }
                }
                reviewDetail.setVisible(goalDefinitionDetail.getBoolean("pullInReview"));
                reviewDetail.setHistory(goalDefinitionDetail.getString("goalVisibility"));
                // Only the key of goalDefinitionStatus is kept.
                JSONObject goalDefinitionStatus = goalDefinitionDetail.getJSONObject("goalDefinitionStatus");
                reviewDetail.setNote(goalDefinitionStatus.getString("key"));
                reviewDetail.setLocal(goalDefinitionDetail.getBoolean("smartGoal"));
                // definitionMetadata has the same layout as assignmentMetadata: optional tagName,
                // then a primaryKey id, a timestamp string and a locale id.
                JSONObject definitionMetadata = goalDefinitionDetail.getJSONObject("definitionMetadata");
                if (!definitionMetadata.isNull("tagName"))
                {
                    reviewDetail.setUser(definitionMetadata.getString("tagName"));
                }
                JSONObject dMPrimaryKey = definitionMetadata.getJSONObject("primaryKey");
                reviewDetail.setSubject(dMPrimaryKey.getString("id"));
                reviewDetail.setVersionKey(definitionMetadata.getString("timestamp"));
                JSONObject dMLocale = definitionMetadata.getJSONObject("locale");
                reviewDetail.setTitleText(dMLocale.getString("id"));
                reviewDetail.setLabel(goalDefinitionDetail.getString("goalVisibilityName"));
                reviewDetail.setInstructions(goalDefinitionDetail.getString("id"));
                // The owner's fields go to ReviewDetail setters distinct from the assignee's, so
                // the two blocks never overwrite each other even though they read the same key
                // names.
                JSONObject owner = goalDefinitionDetail.getJSONObject("owner");
                reviewDetail.setFormId(owner.getString("sourceType"));
                if (owner.has("componentName"))
                {
                    if (!owner.isNull("componentName"))
                    {
                        reviewDetail.setExtraText(owner.getString("componentName"));
                    }
                }
                JSONObject ownerActivitySourceType = owner.getJSONObject("activitySourceType");
                reviewDetail.setWindowText(ownerActivitySourceType.getString("sourceType"));
                reviewDetail.setAssigneeId(ownerActivitySourceType.getString("listId"));
                reviewDetail.setZipText(ownerActivitySourceType.getString("key"));
                JSONObject oPrescriptionType;
                // Same guarded pattern as for the assignee: with prescriptionType present and not
                // null, its prescriptionDbType, name and key are required.
                if (owner.has("prescriptionType"))
                {
                    if (!owner.isNull("prescriptionType"))
                    {
                        oPrescriptionType = owner.getJSONObject("prescriptionType");
                        if (!oPrescriptionType.isNull("tagName"))
                        {
                            reviewDetail.setEvaluatorId(oPrescriptionType.getString("tagName"));
                        }
                        reviewDetail.setDueDate(oPrescriptionType.getString("prescriptionDbType"));
                        reviewDetail.setRequesterId(oPrescriptionType.getString("name"));
                        reviewDetail.setCommentText(oPrescriptionType.getString("key"));
                    }
                }
                reviewDetail.setYearText(owner.getString("id"));
                if (owner.has("tagName"))
                {
                    if (!owner.isNull("tagName"))
                    {
                        reviewDetail.setGradeText(owner.getString("tagName"));
                    }
                }
                // shared, description and duration are required; duration is read as a string, not
                // a number.
                reviewDetail.setShared(goalDefinitionDetail.getBoolean("shared"));
                reviewDetail.setStage(goalDefinitionDetail.getString("description"));
                reviewDetail.setGrade(goalDefinitionDetail.getString("duration"));
                // Both absence and JSON null are guarded. A non-null weight must be numeric, or
                // getInt throws.
                if (!goalDefinitionDetail.isNull("weight"))
                {
                    reviewDetail.setRank(goalDefinitionDetail.getInt("weight"));
                }
                // percentageCompleted goes through getInt, so a missing or non-numeric value
                // throws and leaves the rest of the progress detail unset.
                JSONObject goalProgressDetail = restDetail.getJSONObject("goalProgressDetail");
                reviewDetail.setXref(goalProgressDetail.getString("pictureURL"));
                reviewDetail.setCount(goalProgressDetail.getInt("percentageCompleted"));
                JSONObject observationDate = goalProgressDetail.getJSONObject("observationDate");
                reviewDetail.setObservationDate(observationDate.getJSONObject("DateWithLocale"));
                reviewDetail.setVersion(goalProgressDetail.getString("assignmentId"));
                // The progress goalStatus has the same layout as the assignment's status object:
                // required statusValue, id and displayName, optional tagName.
                JSONObject progressGoalStatus = goalProgressDetail.getJSONObject("goalStatus");
                reviewDetail.setPrefixText(progressGoalStatus.getString("statusValue"));
                reviewDetail.setNicknameText(progressGoalStatus.getString("id"));
                reviewDetail.setMarkerText(progressGoalStatus.getString("displayName"));
                if (!progressGoalStatus.isNull("tagName"))
                {
                    reviewDetail.setOriginText(progressGoalStatus.getString("tagName"));
                }
                reviewDetail.setSkipped(goalProgressDetail.getBoolean("overwritePercentage"));
                // progressReporter needs sourceType, activitySourceType, id and displayName;
                // componentName, prescriptionType and tagName are optional.
                JSONObject progressReporter = goalProgressDetail.getJSONObject("progressReporter");
                reviewDetail.setKeywordText(progressReporter.getString("sourceType"));
                if (progressReporter.has("componentName"))
                {
                    if (!progressReporter.isNull("componentName"))
                    {
                        reviewDetail.setCodeText(progressReporter.getString("componentName"));
                    }
                }
                JSONObject pRActivitySourceType = progressReporter.getJSONObject("activitySourceType");
                reviewDetail.setBadge(pRActivitySourceType.getString("sourceType"));
                reviewDetail.setAlias(pRActivitySourceType.getString("listId"));
                reviewDetail.setFooterText(pRActivitySourceType.getString("key"));
                JSONObject pPrescriptionType;
                if (progressReporter.has("prescriptionType"))
                {
                    if (!progressReporter.isNull("prescriptionType"))
                    {
                        pPrescriptionType = progressReporter.getJSONObject("prescriptionType");
                        if (!pPrescriptionType.isNull("tagName"))
                        {
                            reviewDetail.setJustText(pPrescriptionType.getString("tagName"));
                        }
                        reviewDetail.setPrescriptionDbType(pPrescriptionType.getString("prescriptionDbType"));
                        reviewDetail.setIdentifierText(pPrescriptionType.getString("name"));
                        reviewDetail.setHintText(pPrescriptionType.getString("key"));
                    }
                }
                reviewDetail.setEmailText(progressReporter.getString("id"));
                reviewDetail.setDescriptorText(progressReporter.getString("displayName"));
                if (progressReporter.has("tagName"))
                {
                    if (!progressReporter.isNull("tagName"))
                    {
                        reviewDetail.setLinkText(progressReporter.getString("tagName"));
                    }
                }
                // sortNumber, progressId and comment are required strings and come after the
                // reporter, so a reporter failure leaves them unset too.
                reviewDetail.setZone(goalProgressDetail.getString("sortNumber"));
                reviewDetail.setYield(goalProgressDetail.getString("progressId"));
                reviewDetail.setWorkflow(goalProgressDetail.getString("comment"));
                // progressHistory uses the same two-level array layout as assignmentCustomValues,
                // and the entries are taken from element 1.
                JSONArray progressHistory = restDetail.getJSONArray("progressHistory");
                JSONArray progressHistoryArr = progressHistory.getJSONArray(1);
                List<ProgressEntry> progressEntryList = new ArrayList<>();
                // Each history element repeats the progress detail layout but fills its own
                // ProgressEntry. Because setOptions runs only after the loop, a bad element aborts
                // the parse and the entries read so far are never attached.
                for (int i = 0; i < progressHistoryArr.length(); i++)
                {
                    ProgressEntry progressEntry = new ProgressEntry();
                    JSONObject progressJson = progressHistoryArr.getJSONObject(i);
                    progressEntry.setPictureUrl(progressJson.getString("pictureURL"));
                    progressEntry.setPercentageCompleted(progressJson.getInt("percentageCompleted"));
                    JSONObject jSONObjectObservationDate = progressJson.getJSONObject("observationDate");
                    progressEntry.setObservationDate(jSONObjectObservationDate.getJSONObject("DateWithLocale"));
                    progressEntry.setAssignmentId(progressJson.getString("assignmentId"));
                    JSONObject jSONObjectGoalStatus = progressJson.getJSONObject("goalStatus");
                    progressEntry.setStatusValue(jSONObjectGoalStatus.getString("statusValue"));
                    progressEntry.setStatusId(jSONObjectGoalStatus.getString("id"));
                    progressEntry.setStatusDisplayName(jSONObjectGoalStatus.getString("displayName"));
                    if (!jSONObjectGoalStatus.isNull("tagName"))
                    {
                        progressEntry.setStatusTagName(jSONObjectGoalStatus.getString("tagName"));
                    }
                    progressEntry.setOverwritePercentage(progressJson.getBoolean("overwritePercentage"));
                    // The reporter inside a history entry is read with the same optional and
                    // required keys as the top-level progressReporter.
                    JSONObject jSONObjectProgressReporter = progressJson.getJSONObject("progressReporter");
                    progressEntry.setReporterSourceType(jSONObjectProgressReporter.getString("sourceType"));
                    if (jSONObjectProgressReporter.has("componentName"))
                    {
                        if (!jSONObjectProgressReporter.isNull("componentName"))
                        {
                            progressEntry.setReporterComponentName(jSONObjectProgressReporter.getString("componentName"));
                        }
                    }
                    JSONObject jSONObjectActivitySourceType = jSONObjectProgressReporter.getJSONObject("activitySourceType");
                    progressEntry.setActivitySourceType(jSONObjectActivitySourceType.getString("sourceType"));
                    progressEntry.setActivityListId(jSONObjectActivitySourceType.getString("listId"));
                    progressEntry.setActivityKey(jSONObjectActivitySourceType.getString("key"));

                    // With prescriptionType present and not null, its prescriptionDbType, name and
                    // key are required; only the tagName inside it is optional.
                    if (jSONObjectProgressReporter.has("prescriptionType"))
                    {
                        if (!jSONObjectProgressReporter.isNull("prescriptionType"))
                        {
                            JSONObject jSONObjectPrescriptionType = jSONObjectProgressReporter.getJSONObject("prescriptionType");
                            if (!jSONObjectPrescriptionType.isNull("tagName"))
                            {
                                progressEntry.setPrescriptionTagName(jSONObjectPrescriptionType.getString("tagName"));
                            }
                            progressEntry.setPrescriptionDbType(jSONObjectPrescriptionType.getString("prescriptionDbType"));
                            progressEntry.setPrescriptionName(jSONObjectPrescriptionType.getString("name"));
                            progressEntry.setPrescriptionKey(jSONObjectPrescriptionType.getString("key"));
                        }
                    }
                    progressEntry.setReporterId(jSONObjectProgressReporter.getString("id"));
                    progressEntry.setReporterDisplayName(jSONObjectProgressReporter.getString("displayName"));
                    if (jSONObjectProgressReporter.has("tagName"))
                    {
                        if (!jSONObjectProgressReporter.isNull("tagName"))
                        {
                            progressEntry.setReporterTagName(jSONObjectProgressReporter.getString("tagName"));
                        }
                    }
                    progressEntry.setSortNumber(progressJson.getString("sortNumber"));
                    progressEntry.setProgressId(progressJson.getString("progressId"));
                    progressEntry.setComment(progressJson.getString("comment"));
                    progressEntryList.add(progressEntry);
                }
                reviewDetail.setOptions(progressEntryList);
                // partialUpdate sits directly on the root object, not inside one of the detail
                // sections.
                reviewDetail.setPending(restDetail.getBoolean("partialUpdate"));
                JSONObject actions = restDetail.getJSONObject("actions");
                // Actions are grouped per assignment: with an assignmentId of "1234" the array
                // under key "1234" is used. getJSONArray throws when no such key exists, so a
                // response without actions for this assignment stops here.
                JSONArray actionsArr = actions.getJSONArray(goalAssignmentDetail.getString("assignmentId"));
                // Same two-level layout as the other arrays; element 1 holds the action objects.
                JSONArray innerActionsArr = actionsArr.getJSONArray(1);
                List<CandidateActions> candidateActionsList = new ArrayList<>();
                // The filtered list is built here but attached with setItems only at the very end,
                // after the parent goal and sub-goals, so a failure in either of those leaves the
                // actions unattached.
                for (int i = 0; i < innerActionsArr.length(); i++)
                {
                    // actionKey must exist on every entry, even ones later dropped, because it is
                    // read before the filter decides. An entry keyed GOAL_MARKCOMPLETE is kept and
                    // then needs primaryAction and reference; an entry with any other key is
                    // skipped and those two keys are never read.
                    JSONObject actionJson = innerActionsArr.getJSONObject(i);
                    // only archive and status-change actions are kept
                    if (actionJson.getString("actionKey").equals("GOAL_ARCHIVED") || actionJson.getString("actionKey").equals("GOAL_UNARCHIVED") || actionJson.getString("actionKey").equals("GOAL_MARKCOMPLETE") || actionJson.getString("actionKey").equals("GOAL_MARKINACTIVE") || actionJson.getString("actionKey").equals("GOAL_MARKACTIVE"))
                    {
                        CandidateActions actionItem = new CandidateActions();
                        actionItem.setText(actionJson.getString("actionKey"));
                        actionItem.setReviewed(actionJson.getBoolean("primaryAction"));
                        actionItem.setStatus(actionJson.getString("reference"));
                        candidateActionsList.add(actionItem);
                    }
                }
                // parentGoal itself is required, but either half may be null. A GoalNode is
                // created and attached in every case, so a goal without a parent yields an empty
                // GoalNode rather than null.
                JSONObject parentGoal = restDetail.getJSONObject("parentGoal");
                GoalNode currentStep = new GoalNode();
                // Once goalDefinition holds an object, its componentName and its locale's
                // displayName are required, unlike on the assignee where componentName is
                // optional.
                if (!parentGoal.isNull("goalDefinition"))
                {
                    JSONObject pGDJsonObject = parentGoal.getJSONObject("goalDefinition");
                    currentStep.setDefinitionSourceType(pGDJsonObject.getString("sourceType"));
                    currentStep.setDefinitionComponentName(pGDJsonObject.getString("componentName"));
                    JSONObject pGDAsTJsonObject = pGDJsonObject.getJSONObject("activitySourceType");
                    currentStep.setActivitySourceType(pGDAsTJsonObject.getString("sourceType"));
                    currentStep.setActivityListId(pGDAsTJsonObject.getString("listId"));
                    currentStep.setActivityKey(pGDAsTJsonObject.getString("key"));
                    JSONObject pGDPATJsonObject = pGDJsonObject.getJSONObject("prescriptionActionType");
                    if (!pGDPATJsonObject.isNull("tagName"))
                    {
                        currentStep.setActionTypeTagName(pGDPATJsonObject.getString("tagName"));
                    }
                    currentStep.setActionTypeLogicClass(pGDPATJsonObject.getString("logicClassForPrescriptionActionType"));
                    currentStep.setActionTypeName(pGDPATJsonObject.getString("name"));
                    currentStep.setActionTypeKey(pGDPATJsonObject.getString("key"));
                    currentStep.setDefinitionId(pGDJsonObject.getString("id"));
                    currentStep.setDefinitionDisplayName(pGDJsonObject.getString("displayName"));
                    JSONObject pGDLocaleObject = pGDJsonObject.getJSONObject("locale");
                    currentStep.setLocaleId(pGDLocaleObject.getString("id"));
                    currentStep.setLocaleDisplayName(pGDLocaleObject.getString("displayName"));
                    if (!pGDJsonObject.isNull("tagName"))
                    {
                        currentStep.setDefinitionTagName(pGDJsonObject.getString("tagName"));
                    }
                }
                // The parent assignment needs sourceType and id; displayName and tagName are
                // optional.
                if (!parentGoal.isNull("goalAssignment"))
                {
                    JSONObject pGAJsonObject = parentGoal.getJSONObject("goalAssignment");
                    currentStep.setAssignmentSourceType(pGAJsonObject.getString("sourceType"));
                    currentStep.setAssignmentId(pGAJsonObject.getString("id"));
                    if (!pGAJsonObject.isNull("displayName"))
                    {
                        currentStep.setAssignmentDisplayName(pGAJsonObject.getString("displayName"));
                    }
                    if (!pGAJsonObject.isNull("tagName"))
                    {
                        currentStep.setAssignmentTagName(pGAJsonObject.getString("tagName"));
                    }
                }
                reviewDetail.setCurrentStep(currentStep);
                // subGoals uses the same layout again, with the children held in element 1.
                JSONArray subGoals = restDetail.getJSONArray("subGoals");
                JSONArray subGoalsArr = subGoals.getJSONArray(1);
                List<GoalNode> stepList = new ArrayList<>();
                // Each sub-goal fills its own GoalNode from the same keys as the parent goal,
                // except that goalDefinition and goalAssignment are both required here. With no
                // sub-goals the list is empty, not null.
                for (int i = 0; i < subGoalsArr.length(); i++)
                {
                    JSONObject subGoalJson = subGoalsArr.getJSONObject(i);
                    GoalNode step = new GoalNode();
                    JSONObject sGJsonObjectGoalDefinition = subGoalJson.getJSONObject("goalDefinition");
                    step.setDefinitionSourceType(sGJsonObjectGoalDefinition.getString("sourceType"));
                    step.setDefinitionComponentName(sGJsonObjectGoalDefinition.getString("componentName"));
                    JSONObject sGJsonObjectActivitySourceType = sGJsonObjectGoalDefinition.getJSONObject("activitySourceType");
                    step.setActivitySourceType(sGJsonObjectActivitySourceType.getString("sourceType"));
                    step.setActivityListId(sGJsonObjectActivitySourceType.getString("listId"));
                    step.setActivityKey(sGJsonObjectActivitySourceType.getString("key"));
                    JSONObject sGJsonObjectPrescriptionActionType = sGJsonObjectGoalDefinition.getJSONObject("prescriptionActionType");
                    if (!sGJsonObjectPrescriptionActionType.isNull("tagName"))
                    {
                        step.setActionTypeTagName(sGJsonObjectPrescriptionActionType.getString("tagName"));
                    }
                    step.setActionTypeLogicClass(sGJsonObjectPrescriptionActionType.getString("logicClassForPrescriptionActionType"));
                    step.setActionTypeName(sGJsonObjectPrescriptionActionType.getString("name"));
                    step.setActionTypeKey(sGJsonObjectPrescriptionActionType.getString("key"));
                    step.setDefinitionId(sGJsonObjectGoalDefinition.getString("id"));
                    step.setDefinitionDisplayName(sGJsonObjectGoalDefinition.getString("displayName"));
                    JSONObject sGJsonObjectLocale = sGJsonObjectGoalDefinition.getJSONObject("locale");
                    step.setLocaleId(sGJsonObjectLocale.getString("id"));
                    step.setLocaleDisplayName(sGJsonObjectLocale.getString("displayName"));
                    if (!sGJsonObjectGoalDefinition.isNull("tagName"))
                    {
                        step.setDefinitionTagName(sGJsonObjectGoalDefinition.getString("tagName"));
                    }
                    JSONObject sGJsonObjectGoalAssignment = subGoalJson.getJSONObject("goalAssignment");
                    step.setAssignmentSourceType(sGJsonObjectGoalAssignment.getString("sourceType"));
                    step.setAssignmentId(sGJsonObjectGoalAssignment.getString("id"));
                    if (!sGJsonObjectGoalAssignment.isNull("displayName"))
                    {
                        step.setAssignmentDisplayName(sGJsonObjectGoalAssignment.getString("displayName"));
                    }
                    if (!sGJsonObjectGoalAssignment.isNull("tagName"))
                    {
                        step.setAssignmentTagName(sGJsonObjectGoalAssignment.getString("tagName"));
                    }
                    stepList.add(step);
                }
                // These two calls are the last in the try block, so both the sub-goal list and the
                // filtered actions reach ReviewDetail only when the entire response parsed.
                reviewDetail.setSteps(stepList);
                reviewDetail.setItems(candidateActionsList);
            }
            catch (JSONException ex)
            {
                // The exception is only printed. Parsing stops at the failing key, and execution
                // continues to the delivery below with whatever had been filled in.
                ex.printStackTrace();
            }
            // A new Message carries the ReviewDetail in obj, with what left at 0. handleMessage is
            // called directly, so the callback runs on the thread that invoked onResult and its
            // boolean return value is ignored.
            Message message = new Message();
            message.obj = reviewDetail;
            callback.handleMessage(message);
        }
    }
}
