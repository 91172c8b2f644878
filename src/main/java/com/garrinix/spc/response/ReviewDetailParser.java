/*
 * Parses a review-detail JSON string into a WorkItem, attaches it to the matching OrderDetails in
 * the shared AppshellConfiguration map, and sends it to the callback with arg1 set to 47. All data
 * comes from the RestReviewDetail object, read in this order: the core reviewDetail fields, the
 * optional profile card and milestones, then raters, roles, the logged-in rater, UI action keys,
 * approvers and policies. Every exception is caught and printed, so the WorkItem is still linked
 * and sent with whatever fields were set before the failure. A null result sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.spc.model.Label;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewActionLabels;
import com.garrinix.spc.model.ReviewNote;
import com.garrinix.spc.model.UserInfo;
import com.garrinix.spc.model.WorkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewDetailParser extends ResponseHandler {

    public ReviewDetailParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object result) {
        String json = ((String)result);
        // Created before parsing so that a partly filled item still exists for linking and sending
        // if a later lookup throws.
        WorkItem review = new WorkItem();
        if(json != null) {
            try {
                JSONObject reviewResource = new JSONObject(json).getJSONObject("RestReviewDetail");
                JSONObject reviewDetail = reviewResource.getJSONObject("reviewDetail");
                review.setSlug(reviewDetail.getString("name"));
                review.setName(reviewDetail.getString("description"));
                // Each of the three dates is read from its DateWithLocale wrapper, and the
                // WorkItem load methods receive that inner object.
                review.loadOwner(reviewDetail.getJSONObject("endDate").getJSONObject("DateWithLocale"));
                review.loadApprover(reviewDetail.getJSONObject("startDate").getJSONObject("DateWithLocale"));
                review.loadEditor(reviewDetail.getJSONObject("dueDate").getJSONObject("DateWithLocale"));
                // finalOverallRating is skipped when it is JSON null; when present, it is a
                // wrapper array whose element at index 1 holds the value, as with the other arrays
                // read here.
                if(!reviewDetail.isNull("finalOverallRating")) {
                    review.setVersion(reviewDetail.getJSONArray("finalOverallRating").getInt(1));
                }

                // The review id stored here through setTitle is the key used later to look up the
                // matching OrderDetails.
                review.setTitle(reviewDetail.getString("id"));
                JSONObject reviewState = reviewDetail.getJSONObject("reviewState");
                review.setLabelText(reviewState.getString("listId"));
                review.setDate(reviewState.getString("key"));
                review.setCategory(reviewState.getString("displayName"));
                review.setBody(reviewDetail.getJSONObject("reviewee").getString("id"));
                JSONObject reviewCycle = reviewDetail.getJSONObject("reviewCycle");
                review.setNote(reviewCycle.getString("displayName"));
                review.setReason(reviewCycle.getString("id"));
                // isNull is also true when the key is absent, so a missing profile card, like a
                // JSON null one, leaves description and subject unset.
                if(!reviewResource.isNull("revieweeProfileCard")) {
                    JSONObject profileCard = reviewResource.getJSONObject("revieweeProfileCard");
                    review.setDescription(profileCard.getString("pictureURL"));
                    review.setSubject(profileCard.getString("fullName"));
                }

                // Milestones are optional; each step becomes a ReviewActionLabels in JSON order,
                // and the review's steps are set only when this block runs.
                if(!reviewResource.isNull("reviewMilestones")) {
                    JSONObject milestones = reviewResource.getJSONObject("reviewMilestones");
                    review.setPosition(milestones.getInt("numberOfReviewSteps"));
                    // numberOfReviewSteps is stored as given, but the step loop runs over the
                    // actual array length, so the two can differ.
                    JSONArray steps = milestones.getJSONArray("reviewSteps").getJSONArray(1);
                    ArrayList stepList = new ArrayList();
                    int i;
                    for(i = 0; i < steps.length(); ++i) {
                        JSONObject stepJson = steps.getJSONObject(i);
                        ReviewActionLabels step = new ReviewActionLabels();
                        step.setAction(stepJson.getString("stepName"));
                        step.setActive(stepJson.getBoolean("currentStep"));
                        step.setRank(stepJson.getInt("stepSequence"));
                        // Owners are optional for each step; without them, setReviewers is never
                        // called for that step.
                        if(!stepJson.isNull("stepOwners")) {
                            JSONArray owners = stepJson.getJSONArray("stepOwners").getJSONArray(1);
                            ArrayList ownerList = new ArrayList();
                            int ownerIndex;
                            for(ownerIndex = 0; ownerIndex < owners.length(); ++ownerIndex) {
                                JSONObject ownerEntry = owners.getJSONObject(ownerIndex);
                                Lesson stepOwner = new Lesson();
                                // An owner entry whose owner is null still adds an empty Lesson,
                                // so the owner list keeps one element per JSON entry.
                                if(!ownerEntry.isNull("owner")) {
                                    JSONObject owner = ownerEntry.getJSONObject("owner");
                                    JSONObject sourceTypeJson = owner.getJSONObject("activitySourceType");
                                    Label sourceType = new Label();
                                    sourceType.setDisplayName(sourceTypeJson.getString("displayName"));
                                    sourceType.setKey(sourceTypeJson.getString("key"));
                                    sourceType.setListId(sourceTypeJson.getString("listId"));
                                    sourceType.setSourceType(sourceTypeJson.getInt("sourceType"));
                                    // Status is optional; its key is copied only when both the
                                    // status object and its key are non-null.
                                    if(!ownerEntry.isNull("status")) {
                                        JSONObject status = ownerEntry.getJSONObject("status");
                                        if((status != null) && !status.isNull("key")) {
                                            sourceType.setStatusKey(status.getString("key"));
                                        }
                                    }

                                    stepOwner.setProgress(sourceType);
                                    stepOwner.setId(owner.getString("id"));
                                    stepOwner.setCode(owner.getString("displayName"));
                                    // accountabilityType is required whenever owner is present; if
                                    // it is missing, the JSONException ends parsing here and all
                                    // later fields stay unset.
                                    JSONObject accountabilityType = ownerEntry.getJSONObject("accountabilityType");
                                    stepOwner.setName(accountabilityType.getString("displayName"));
                                    stepOwner.setTitle(accountabilityType.getString("id"));
                                }

                                ownerList.add(stepOwner);
                            }

                            step.setReviewers(ownerList);
                        }

                        // numberOfDaysLeft and stepDueDate are optional, while reviewStepStatus
                        // below is required.
                        if(!stepJson.isNull("numberOfDaysLeft")) {
                            step.setPendingCount(stepJson.getInt("numberOfDaysLeft"));
                        }

                        if(!stepJson.isNull("stepDueDate")) {
                            JSONObject stepDueDate = stepJson.getJSONObject("stepDueDate").getJSONObject("DateWithLocale");
                            step.loadFrom(stepDueDate);
                        }

                        step.setLabelKey(stepJson.getString("reviewStepStatus"));
                        stepList.add(step);
                    }

                    review.setSteps(stepList);
                }

                // Raters, user roles, reviewUIActions, reviewApprovers and policies are all
                // required; if any is missing, the exception skips every field after it.
                JSONArray raters = reviewResource.getJSONArray("reviewRaterDetails").getJSONArray(1);
                ArrayList raterList = new ArrayList();
                int i = 0;
                while(i < raters.length()) {
                    JSONObject raterEntry = raters.getJSONObject(i);
                    UserInfo rater = new UserInfo();
                    JSONObject raterDetail = raterEntry.getJSONObject("reviewRaterDetail");
                    rater.setLastName(raterDetail.getString("pictureURL"));
                    // Rater status is required and only its name is kept, while the party display
                    // name is optional at two levels.
                    rater.setUsername(raterDetail.getJSONObject("status").getString("name"));
                    rater.setFirstName(raterDetail.getString("id"));
                    if(!raterDetail.isNull("party")) {
                        JSONObject party = raterDetail.getJSONObject("party");
                        if(!party.isNull("displayName")) {
                            rater.setUserId(party.getString("displayName"));
                        }
                    }

                    raterList.add(rater);
                    ++i;
                }

                review.setVotes(raterList);
                // User roles are plain strings in their wrapper array and are copied in order.
                JSONArray userRoles = reviewResource.getJSONArray("userRoles").getJSONArray(1);
                ArrayList<String> roleList = new ArrayList<>();
                i = 0;
                while(i < userRoles.length()) {
                    roleList.add(userRoles.getString(i));
                    ++i;
                }

                review.setTags(roleList);
                // The logged-in person's rater detail uses the same three fields as each rater but
                // has no party lookup.
                if(!reviewResource.isNull("loggedInPersonRaterDetail")) {
                    JSONObject loggedInRaterJson = reviewResource.getJSONObject("loggedInPersonRaterDetail");
                    UserInfo loggedInRater = new UserInfo();
                    loggedInRater.setLastName(loggedInRaterJson.getString("pictureURL"));
                    loggedInRater.setUsername(loggedInRaterJson.getJSONObject("status").getString("name"));
                    loggedInRater.setFirstName(loggedInRaterJson.getString("id"));
                    review.setDecision(loggedInRater);
                }

                // Only the key names of reviewUIActions are kept; their values are ignored.
                Iterator<String> actionKeys = reviewResource.getJSONObject("reviewUIActions").keys();
                ArrayList<String> actionList = new ArrayList<>();
                while(actionKeys.hasNext()) {
                    actionList.add(actionKeys.next());
                }

                review.setLabels(actionList);
                JSONObject reviewApprovers = reviewResource.getJSONObject("reviewApprovers");
                review.setHint(reviewApprovers.getString("approvalMethod"));
                JSONArray approvers = reviewApprovers.getJSONArray("approvers").getJSONArray(1);
                ArrayList approverList = new ArrayList();
                i = 0;
                while(i < approvers.length()) {
                    JSONObject approverEntry = approvers.getJSONObject(i);
                    ReviewNote approverNote = new ReviewNote();
                    approverNote.setNoteLevel(approverEntry.getInt("approverLevel"));
                    JSONArray approvingParties = approverEntry.getJSONArray("approvingParties").getJSONArray(1);
                    // Only the first approving party of each approver level is used, and a level
                    // with no parties adds nothing, so the approver list can be shorter than the
                    // approvers array.
                    if(approvingParties.length() > 0) {
                        JSONObject party = approvingParties.getJSONObject(0);
                        approverNote.setNoteTitle(party.getString("id"));
                        JSONObject status = party.getJSONObject("status");
                        approverNote.setNoteSource(status.getString("key"));
                        approverNote.setNoteDate(status.getString("displayName"));
                        JSONArray approverActions = party.getJSONArray("reviewApproverUIActions").getJSONArray(1);
                        ArrayList<String> approverActionList = new ArrayList<>();
                        int actionIndex;
                        for(actionIndex = 0; actionIndex < approverActions.length(); ++actionIndex) {
                            approverActionList.add(approverActions.getString(actionIndex));
                        }

                        approverNote.setNoteTags(approverActionList);
                        JSONObject approver = party.getJSONObject("approver");
                        approverNote.setNoteAuthor(approver.getString("id"));
                        approverNote.setText(approver.getString("displayName"));
                        approverList.add(approverNote);
                    }

                    ++i;
                }

                review.setComments(approverList);
                JSONObject policies = reviewResource.getJSONObject("policies");
                Iterator<String> policyKeys = policies.keys();
                // Policy values go into a HashMap, so flags are looked up by policy name and the
                // JSON order is not kept.
                HashMap<String, Boolean> policyMap = new HashMap<>();
                while(policyKeys.hasNext()) {
                    String key = policyKeys.next();
                    // The @type key is skipped so that it is not read as a flag; every other value
                    // must be a boolean, or a "true"/"false" string that getBoolean accepts, or
                    // parsing stops here.
                    if(key.equals("@type")) {
                        continue;
                    }

                    policyMap.put(key, policies.getBoolean(key));
                }

                review.setFlags(policyMap);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            // Runs even after a parse failure: the review is stored on the OrderDetails whose key
            // equals the review id, provided the shared map exists and holds that id.
            if(AppshellConfiguration.getInstance().getOrderDetailsMap() != null) {
                OrderDetails orderDetails = AppshellConfiguration.getInstance().getOrderDetailsMap().get(review.getTitle());
                if(orderDetails != null) {
                    orderDetails.setReviewDetail(review);
                }
            }

            Message message = new Message();
            message.obj = review;
            message.arg1 = 47;
            // With a null callback, the review is still linked to its OrderDetails but is not
            // delivered.
            if(this.callback != null) {
                this.callback.handleMessage(message);
            }
        }
    }
}
