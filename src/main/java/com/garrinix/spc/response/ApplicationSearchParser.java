/*
 * Turns a search response string into a callback message, choosing one of three outcomes. A
 * response equal to the localized "problem occurred" resource is forwarded as is with arg1 7. Any
 * other non-null response is parsed, first the page counters and then each application into a
 * Candidate collected in a list, while a null response sends nothing. The success message is built
 * only after the try block finishes without an exception.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.CandidateActions;
import com.garrinix.spc.model.RecruitingSearchResult;
import com.garrinix.spc.model.DurationInfo;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Candidate;
import com.garrinix.spc.model.RequisitionInfo;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.spcvems.R;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of application search results into a RecruitingSearchResult and posts it to the
 * callback.
 */
public class ApplicationSearchParser extends ResponseHandler {

    public ApplicationSearchParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object response) {
        String str = (String) response;
        // Checked before parsing so that a response that already is the localized error text
        // reaches the callback unchanged, with the same arg1 7 that the catch block uses.
        if (str != null && str.equals(AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_someProbOccurred))) {
            Message message = new Message();
            message.arg1 = 7;
            message.obj = str;
            callback.handleMessage(message);
        } else if (str != null) {
            RecruitingSearchResult learnContent = new RecruitingSearchResult();
            try {
                JSONObject jSONObject = new JSONObject(str);
                // Page fields go to setters whose names differ from the keys: currentPageNumber to
                // setVersion, pageSize to setPosition, totalRecords to setRevision, hasMoreRecords
                // to setArchived and totalCountIncorrect to setVisible. All five are required, and
                // a missing key throws and aborts the page.
                learnContent.setVersion(jSONObject.getInt("currentPageNumber"));
                learnContent.setPosition(jSONObject.getInt("pageSize"));
                learnContent.setRevision(jSONObject.getInt("totalRecords"));
                learnContent.setArchived(jSONObject.getBoolean("hasMoreRecords"));
                learnContent.setVisible(jSONObject.getBoolean("totalCountIncorrect"));
                // The application list is taken from index 1 of the array under searchResults, the
                // same wrapped shape read later for actions and ratings. An empty list yields a
                // result with an empty tag list.
                JSONArray searchResults = jSONObject.getJSONArray("searchResults").getJSONArray(1);
                List<Candidate> orderSummary2 = new ArrayList<>();
                for (int i = 0; i < searchResults.length(); i++) {
                    JSONObject application = searchResults.getJSONObject(i);
                    Candidate orderSummary = new Candidate();
                    // Keys guarded by isNull, such as sourceType, email, averageRating, the
                    // ratings, displayName and referer, may be absent or JSON null and just leave
                    // a Candidate field unset. Every key read without that guard is required, and
                    // one missing key in any application discards the whole page.
                    if (!application.isNull("sourceType")) {
                        orderSummary.setNote(application.getJSONObject("sourceType").getString("key"));
                    }
                    LocalizedDate localizedDate = new LocalizedDate(application.getJSONObject("appliedOn"));
                    orderSummary.acceptDateValue(localizedDate);
                    if (!application.isNull("email")) {
                        orderSummary.setName(application.getString("email"));
                    }
                    if (!application.isNull("averageRating")) {
                        orderSummary.acceptNumber(application.getInt("averageRating"));
                    }
                    orderSummary.setOrder(application.getInt("commentCount"));
                    DurationInfo durationInfo = new DurationInfo(application.getJSONObject("age"));
                    orderSummary.acceptRecord(durationInfo);
                    // potentialRating itself must be present even when its rating is null. The
                    // score is element 1 of the rating array, so a rating of [x, 4] sets position
                    // 4.
                    JSONObject potentialRating = application.getJSONObject("potentialRating");
                    if (!potentialRating.isNull("rating")) {
                        orderSummary.setPosition(potentialRating.getJSONArray("rating").getInt(1));
                    }
                    JSONObject jobRequisition = application.getJSONObject("jobRequisition");
                    orderSummary.setCode(jobRequisition.getString("id"));
                    if (!jobRequisition.isNull("displayName")) {
                        orderSummary.acceptText(jobRequisition.getString("displayName"));
                    }
                    JSONObject candidate = application.getJSONObject("candidate");
                    Lesson lessonStatus = new Lesson();
                    lessonStatus.setCode(candidate.getString("displayName"));
                    lessonStatus.setSlug(candidate.getString("imageUrl"));
                    lessonStatus.setId(candidate.getString("personId"));
                    lessonStatus.onLinkChanged(candidate.getString("candidateId"));
                    orderSummary.setPrimary(lessonStatus);
                    JSONObject requisitionCandidate = application.getJSONObject("requisitionCandidate");
                    Lesson lessonStatus2 = new Lesson();
                    lessonStatus2.setId(requisitionCandidate.getString("id"));
                    orderSummary.setSecondary(lessonStatus2);
                    orderSummary.acceptTag(application.getString("sourceName"));
                    orderSummary.acceptFlag(application.getBoolean("resumeExist"));
                    JSONObject experienceRating = application.getJSONObject("experienceRating");
                    if (!experienceRating.isNull("rating")) {
                        orderSummary.setTotal(experienceRating.getJSONArray("rating").getInt(1));
                    }
                    orderSummary.acceptLevel(application.getInt("interviewCount"));
                    // The Lesson is built for every application but passed to acceptAmount only
                    // when a referer is present, so applications without one leave that Candidate
                    // field untouched.
                    Lesson refuse = new Lesson();
                    if (!application.isNull("referer")) {
                        JSONObject referer = application.getJSONObject("referer");
                        refuse.setId(referer.getString("personId"));
                        refuse.setCode(referer.getString("displayName"));
                        orderSummary.acceptAmount(refuse);
                    }
                    orderSummary.acceptIndex(application.getInt("totalRatedPersons"));
                    orderSummary.acceptInt(application.getInt("applicantNumber"));
                    // Each action's key, primaryAction flag and reference fill one
                    // CandidateActions, and the list is attached even when empty.
                    JSONArray actions = application.getJSONArray("actions").getJSONArray(1);
                    List<CandidateActions> completions = new ArrayList<>();
                    for (int i2 = 0; i2 < actions.length(); i2++) {
                        JSONObject action = actions.getJSONObject(i2);
                        CandidateActions candidateActions = new CandidateActions();
                        candidateActions.setText(action.getString("actionKey"));
                        candidateActions.setReviewed(action.getBoolean("primaryAction"));
                        candidateActions.setStatus(action.getString("reference"));
                        completions.add(candidateActions);
                    }
                    orderSummary.setEntries(completions);
                    orderSummary.acceptLabel(application.getString("source"));
                    RequisitionInfo requisitionInfo = new RequisitionInfo(application.getJSONObject("status"));
                    orderSummary.acceptDetail(requisitionInfo);
                    orderSummary2.add(orderSummary);
                }
                // The tags are set only after every item parses. On a JSONException the localized
                // "problem occurred" text is sent with arg1 7 instead of the bundle.
                learnContent.setTags(orderSummary2);
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                Message errorMessage = new Message();
                errorMessage.arg1 = 7;
                errorMessage.obj = AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_someProbOccurred);
                callback.handleMessage(errorMessage);
                // Returning here keeps the success message below from also being sent after the
                // error message.
                return;
            }
            // arg1 is left at Message's default of 0, so the callback gets arg1 0 with the result
            // object, unlike the arg1 7 error messages.
            Message message2 = new Message();
            message2.obj = learnContent;
            callback.handleMessage(message2);
        }
    }
}
