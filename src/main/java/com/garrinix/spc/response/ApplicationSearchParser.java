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
        // A body equal to the localized "problem occurred" text is forwarded as arg1 7 with the
        // text as obj. A null body sends nothing at all.
        if (str != null && str.equals(AppshellConfiguration.getInstance().getCurrentActivity().getResources().getString(R.string.res_someProbOccurred))) {
            Message message = new Message();
            message.arg1 = 7;
            message.obj = str;
            callback.handleMessage(message);
        } else if (str != null) {
            RecruitingSearchResult learnContent = new RecruitingSearchResult();
            try {
                JSONObject jSONObject = new JSONObject(str);
                // The paging fields go to generic setters: currentPageNumber to version, pageSize
                // to position, totalRecords to revision, hasMoreRecords to archived, and
                // totalCountIncorrect to visible.
                learnContent.setVersion(jSONObject.getInt("currentPageNumber"));
                learnContent.setPosition(jSONObject.getInt("pageSize"));
                learnContent.setRevision(jSONObject.getInt("totalRecords"));
                learnContent.setArchived(jSONObject.getBoolean("hasMoreRecords"));
                learnContent.setVisible(jSONObject.getBoolean("totalCountIncorrect"));
                // The items sit at index 1 of a wrapper array, so a wrapper shorter than two
                // elements throws.
                JSONArray searchResults = jSONObject.getJSONArray("searchResults").getJSONArray(1);
                List<Candidate> orderSummary2 = new ArrayList<>();
                for (int i = 0; i < searchResults.length(); i++) {
                    JSONObject jsonObject2 = searchResults.getJSONObject(i);
                    Candidate orderSummary = new Candidate();
                    if (!jsonObject2.isNull("sourceType")) {
                        orderSummary.setNote(jsonObject2.getJSONObject("sourceType").getString("key"));
                    }
                    // appliedOn, commentCount, age, potentialRating, jobRequisition, candidate and
                    // the other unguarded keys must be present. A missing one throws and ends
                    // parsing of the whole page.
                    LocalizedDate localizedDate = new LocalizedDate(jsonObject2.getJSONObject("appliedOn"));
                    orderSummary.acceptDateValue(localizedDate);
                    if (!jsonObject2.isNull("email")) {
                        orderSummary.setName(jsonObject2.getString("email"));
                    }
                    if (!jsonObject2.isNull("averageRating")) {
                        orderSummary.acceptNumber(jsonObject2.getInt("averageRating"));
                    }
                    orderSummary.setOrder(jsonObject2.getInt("commentCount"));
                    DurationInfo durationInfo = new DurationInfo(jsonObject2.getJSONObject("age"));
                    orderSummary.acceptRecord(durationInfo);
                    JSONObject jsonObject3 = jsonObject2.getJSONObject("potentialRating");
                    if (!jsonObject3.isNull("rating")) {
                        // The rating value is read from index 1 of its array.
                        orderSummary.setPosition(jsonObject3.getJSONArray("rating").getInt(1));
                    }
                    JSONObject jsonObject4 = jsonObject2.getJSONObject("jobRequisition");
                    orderSummary.setCode(jsonObject4.getString("id"));
                    if (!jsonObject4.isNull("displayName")) {
                        orderSummary.acceptText(jsonObject4.getString("displayName"));
                    }
                    JSONObject jsonObject5 = jsonObject2.getJSONObject("candidate");
                    Lesson lessonStatus = new Lesson();
                    lessonStatus.setCode(jsonObject5.getString("displayName"));
                    lessonStatus.setSlug(jsonObject5.getString("imageUrl"));
                    lessonStatus.setId(jsonObject5.getString("personId"));
                    lessonStatus.onLinkChanged(jsonObject5.getString("candidateId"));
                    orderSummary.setPrimary(lessonStatus);
                    JSONObject jsonObject6 = jsonObject2.getJSONObject("requisitionCandidate");
                    Lesson lessonStatus2 = new Lesson();
                    lessonStatus2.setId(jsonObject6.getString("id"));
                    orderSummary.setSecondary(lessonStatus2);
                    orderSummary.acceptTag(jsonObject2.getString("sourceName"));
                    orderSummary.acceptFlag(jsonObject2.getBoolean("resumeExist"));
                    JSONObject jsonObject7 = jsonObject2.getJSONObject("experienceRating");
                    if (!jsonObject7.isNull("rating")) {
                        orderSummary.setTotal(jsonObject7.getJSONArray("rating").getInt(1));
                    }
                    orderSummary.acceptLevel(jsonObject2.getInt("interviewCount"));
                    Lesson refuse = new Lesson();
                    // acceptAmount is called only when referer is present.
                    if (!jsonObject2.isNull("referer")) {
                        JSONObject jsonObject8 = jsonObject2.getJSONObject("referer");
                        refuse.setId(jsonObject8.getString("personId"));
                        refuse.setCode(jsonObject8.getString("displayName"));
                        orderSummary.acceptAmount(refuse);
                    }
                    orderSummary.acceptIndex(jsonObject2.getInt("totalRatedPersons"));
                    orderSummary.acceptInt(jsonObject2.getInt("applicantNumber"));
                    // The actions use the same wrapper, with the list at index 1.
                    JSONArray actions = jsonObject2.getJSONArray("actions").getJSONArray(1);
                    List<CandidateActions> completions = new ArrayList<>();
                    for (int i2 = 0; i2 < actions.length(); i2++) {
                        JSONObject jsonObject10 = actions.getJSONObject(i2);
                        CandidateActions candidateActions = new CandidateActions();
                        candidateActions.setText(jsonObject10.getString("actionKey"));
                        candidateActions.setReviewed(jsonObject10.getBoolean("primaryAction"));
                        candidateActions.setStatus(jsonObject10.getString("reference"));
                        completions.add(candidateActions);
                    }
                    orderSummary.setEntries(completions);
                    orderSummary.acceptLabel(jsonObject2.getString("source"));
                    RequisitionInfo requisitionInfo = new RequisitionInfo(jsonObject2.getJSONObject("status"));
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
                return;
            }
            // arg1 is left at 0 for a parsed page.
            Message message2 = new Message();
            message2.obj = learnContent;
            callback.handleMessage(message2);
        }
    }
}
