/*
 * Turns a learner-question response into a SectionInfo. It holds two feedback flags, a
 * remaining-day count, a config id, and up to three lists of LessonItem questions, each question
 * carrying its PageInfo answer choices. The three lists come from the "PERN", "MGMT" and "CMPY"
 * groups of "dimensionQuestions". Each group is built by the same per-question mapping and stored
 * through setItems, setOptionalItems and setRequiredItems respectively. Each message to the
 * callback carries arg1 111: success carries the SectionInfo, while a null body or a JSONException
 * carries a null obj.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.SectionInfo;
import com.garrinix.spc.model.LessonItem;
import com.garrinix.spc.model.PageInfo;

import app.format.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnerQuestionCommand extends ResponseHandler {

    public LearnerQuestionCommand(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object object) {
        String jsonString = (String) object;
        // A null response is reported to the callback as a failure, with a null obj.
        if (jsonString == null) {
            Message failureMessage = new Message();
            failureMessage.arg1 = 111;
            failureMessage.obj = null;
            callback.handleMessage(failureMessage);
            return;
        }
        SectionInfo sectionInfo;
        try {
            JSONObject root = new JSONObject(jsonString);
            // All data sits under the single root key LearnersQuestionDTO. A missing key throws
            // and ends in the null-obj message.
            JSONObject question = root.getJSONObject("LearnersQuestionDTO");
            sectionInfo = new SectionInfo();
            int remainingdays;
            boolean canUserProvideFeedback = question.getBoolean("canUserProvideFeedback");
            // canUserProvideFeedback is stored through setVisible and canViewedByCurrentLearner
            // through setEditable.
            boolean canUserViewFeedback = question.getBoolean("canViewedByCurrentLearner");
            // The day count arrives as a string and is parsed with Integer.valueOf, so "7" gives
            // 7. A non-numeric string raises NumberFormatException, which the JSONException catch
            // below does not handle.
            remainingdays = Integer.valueOf(question.getString("remainingDaysForFeedBack"));
            String id = question.getString("currentConfigId");
            sectionInfo.setVisible(canUserProvideFeedback);
            sectionInfo.setEditable(canUserViewFeedback);
            sectionInfo.setCount(remainingdays);
            sectionInfo.setLabel(id);
            // When dimensionQuestions is absent or null, none of the three lists is set. The
            // SectionInfo is then sent with only the header fields.
            if (!question.isNull("dimensionQuestions")) {
                JSONObject object1 = question.getJSONObject("dimensionQuestions");
                // Each group value is an array whose entry at index 1 holds the questions. All
                // three groups are read with getJSONArray, so one missing group fails the whole
                // parse.
                JSONArray requiredJsonArray = object1.getJSONArray("PERN").getJSONArray(1);
                // The list is created only when the first question is seen. An empty PERN array
                // therefore leaves it null, and setItems receives null rather than an empty list.
                ArrayList<LessonItem> requiredItems = null;
                for (int i = 0; i < requiredJsonArray.length(); i++) {
                    if (requiredItems == null)
                        requiredItems = new ArrayList<LessonItem>();
                    LessonItem detail = new LessonItem();
                    JSONObject learningDetails = requiredJsonArray.getJSONObject(i);
                    // Per question, questionBean.bodyPlain is stored as lessonId, parentId as
                    // title, questionId as kind and surveyId as url.
                    JSONObject surveyQuestions = learningDetails.getJSONObject("surveyQuestion");
                    JSONObject questionBeanDto = surveyQuestions.getJSONObject("questionBean");
                    String body = questionBeanDto.getString("bodyPlain");
                    detail.setLessonId(body);
                    String parentId = surveyQuestions.getString("parentId");
                    detail.setTitle(parentId);
                    String questionId = surveyQuestions.getString("questionId");
                    detail.setKind(questionId);
                    String featureId = surveyQuestions.getString("surveyId");
                    detail.setUrl(featureId);


                    //get answer choices
                    JSONArray JsonArray = questionBeanDto.getJSONArray("choices").getJSONArray(1);
                    ArrayList<PageInfo> requiredSectionItems = new ArrayList<PageInfo>();
                    for (int j = 0; j < JsonArray.length(); j++) {
                        PageInfo sectionItem = new PageInfo();
                        JSONObject sectionItems = JsonArray.getJSONObject(j);
                        String emojiImage = sectionItems.getString("body");
                        sectionItem.setCode(emojiImage);
                        int index = sectionItems.getInt("ordinal");
                        sectionItem.setIndex(index);
                        requiredSectionItems.add(sectionItem);
                    }
                    detail.setChildren(requiredSectionItems);


                    //get question details
                    JSONArray requiredDetails = learningDetails.getJSONArray("pulseQuestionDetails").getJSONArray(1);
                    for (int j = 0; j < requiredDetails.length(); j++) {
                        JSONObject requiredDetail = requiredDetails.getJSONObject(j);
                        String questionType = requiredDetail.getString("questionType");
                        String emojiId = requiredDetail.getString("id");
                        detail.setSubtitle(questionType);
                        detail.setSummary(emojiId);

                        // setOptional is called only when optionalQuestion is present and
                        // non-null. Otherwise the LessonItem keeps whatever value it already had,
                        // and this local true is not applied.
                        boolean optional = true;
                        if (!requiredDetail.isNull("optionalQuestion")) {
                            optional = requiredDetail.getBoolean("optionalQuestion");
                            detail.setOptional(optional);
                        }
                        JSONObject emojivalue = requiredDetail.getJSONObject("emojiValue");
                        String key = emojivalue.getString("key");
                        detail.addTag(key);

                        JSONObject dimensionValue = requiredDetail.getJSONObject("dimension");
                        String dimensionKey = dimensionValue.getString("key");
                        detail.setNote(dimensionKey);
                    }
                    // The question is added only after all its nested reads succeed. Any throw
                    // abandons the whole response, not just this question.
                    requiredItems.add(detail);
                }
                sectionInfo.setItems(requiredItems);


                // MGMT questions use the same mapping as PERN and go to setOptionalItems. Like
                // PERN, the list stays null when the group is empty.
                JSONArray optionalItemsJsonArray = object1.getJSONArray("MGMT").getJSONArray(1);
                ArrayList<LessonItem> optionalItems = null;
                for (int i = 0; i < optionalItemsJsonArray.length(); i++) {
                    if (optionalItems == null)
                        optionalItems = new ArrayList<LessonItem>();
                    LessonItem optionalDetail = new LessonItem();
                    JSONObject learningDetails = optionalItemsJsonArray.getJSONObject(i);
                    JSONObject surveyQuestions = learningDetails.getJSONObject("surveyQuestion");
                    JSONObject questionBeanDto = surveyQuestions.getJSONObject("questionBean");
                    String body = questionBeanDto.getString("bodyPlain");
                    optionalDetail.setLessonId(body);
                    String parentId = surveyQuestions.getString("parentId");
                    optionalDetail.setTitle(parentId);
                    String questionId = surveyQuestions.getString("questionId");
                    optionalDetail.setKind(questionId);
                    String featureId = surveyQuestions.getString("surveyId");
                    optionalDetail.setUrl(featureId);

                    //get answer choices
                    JSONArray JsonArray = questionBeanDto.getJSONArray("choices").getJSONArray(1);
                    ArrayList<PageInfo> sectionItems = new ArrayList<PageInfo>();
                    for (int j = 0; j < JsonArray.length(); j++) {
                        PageInfo sectionItem = new PageInfo();
                        JSONObject itemDetails = JsonArray.getJSONObject(j);
                        String emojiImage = itemDetails.getString("body");
                        sectionItem.setCode(emojiImage);
                        int index = itemDetails.getInt("ordinal");
                        sectionItem.setIndex(index);
                        sectionItems.add(sectionItem);
                    }
                    optionalDetail.setChildren(sectionItems);

                    //get question details
                    JSONArray jsonArray = learningDetails.getJSONArray("pulseQuestionDetails").getJSONArray(1);
                    // Same last-entry-wins rule as above for subtitle, summary and note, with one
                    // tag added per entry.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject requiredQuestionDetails = jsonArray.getJSONObject(j);
                        String questionType = requiredQuestionDetails.getString("questionType");
                        String emojiId = requiredQuestionDetails.getString("id");
                        optionalDetail.setSubtitle(questionType);
                        optionalDetail.setSummary(emojiId);

                        boolean optional = true;
                        if (!requiredQuestionDetails.isNull("optionalQuestion")) {
                            optional = requiredQuestionDetails.getBoolean("optionalQuestion");
                            optionalDetail.setOptional(optional);
                        }

                        JSONObject emojivalue = requiredQuestionDetails.getJSONObject("emojiValue");
                        String key = emojivalue.getString("key");
                        optionalDetail.addTag(key);

                        JSONObject dimensionValue = requiredQuestionDetails.getJSONObject("dimension");
                        String dimensionKey = dimensionValue.getString("key");
                        optionalDetail.setNote(dimensionKey);
                    }
                    optionalItems.add(optionalDetail);
                }
                sectionInfo.setOptionalItems(optionalItems);


                // CMPY questions use the same mapping again and are stored through
                // setRequiredItems.
                JSONArray companyJsonArray = object1.getJSONArray("CMPY").getJSONArray(1);
                ArrayList<LessonItem> companyItems = null;
                for (int i = 0; i < companyJsonArray.length(); i++) {
                    if (companyItems == null)
                        companyItems = new ArrayList<LessonItem>();
                    LessonItem companyDetail = new LessonItem();
                    JSONObject learningDetails = companyJsonArray.getJSONObject(i);
                    JSONObject surveyQuestions = learningDetails.getJSONObject("surveyQuestion");
                    JSONObject questionBeanDto = surveyQuestions.getJSONObject("questionBean");
                    String body = questionBeanDto.getString("bodyPlain");
                    companyDetail.setLessonId(body);
                    String parentId = surveyQuestions.getString("parentId");
                    companyDetail.setTitle(parentId);
                    String questionId = surveyQuestions.getString("questionId");
                    companyDetail.setKind(questionId);
                    String featureId = surveyQuestions.getString("surveyId");
                    companyDetail.setUrl(featureId);

                    //get answer choices
                    JSONArray JsonArray1 = questionBeanDto.getJSONArray("choices").getJSONArray(1);
                    ArrayList<PageInfo> sectionItems1 = new ArrayList<PageInfo>();
                    for (int j = 0; j < JsonArray1.length(); j++) {
                        PageInfo sectionItem = new PageInfo();
                        JSONObject itemDetails = JsonArray1.getJSONObject(j);
                        String emojiImage = itemDetails.getString("body");
                        sectionItem.setCode(emojiImage);
                        int index = itemDetails.getInt("ordinal");
                        sectionItem.setIndex(index);
                        sectionItems1.add(sectionItem);
                    }
                    companyDetail.setChildren(sectionItems1);

                    //get question details
                    JSONArray jsonArray = learningDetails.getJSONArray("pulseQuestionDetails").getJSONArray(1);
                    // Same last-entry-wins rule for subtitle, summary and note, with one tag added
                    // per entry.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject requiredQuestionDetails = jsonArray.getJSONObject(j);
                        String questionType = requiredQuestionDetails.getString("questionType");
                        String emojiId = requiredQuestionDetails.getString("id");
                        companyDetail.setSubtitle(questionType);
                        companyDetail.setSummary(emojiId);

                        boolean optional = true;
                        if (!requiredQuestionDetails.isNull("optionalQuestion")) {
                            optional = requiredQuestionDetails.getBoolean("optionalQuestion");
                            companyDetail.setOptional(optional);
                        }

                        JSONObject emojivalue = requiredQuestionDetails.getJSONObject("emojiValue");
                        String key = emojivalue.getString("key");
                        companyDetail.addTag(key);

                        JSONObject dimensionValue = requiredQuestionDetails.getJSONObject("dimension");
                        String dimensionKey = dimensionValue.getString("key");
                        companyDetail.setNote(dimensionKey);
                    }
                    companyItems.add(companyDetail);
                }
                // companyItems is null here when the CMPY group has no questions.
                sectionInfo.setRequiredItems(companyItems);
            }
            Message message = new Message();
            message.arg1 = 111;
            message.obj = sectionInfo;
            callback.handleMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // Failure uses the same arg1 as success. Only the null obj marks it as a failure.
            Message errorMessage = new Message();
            errorMessage.arg1 = 111;
            errorMessage.obj = null;
            callback.handleMessage(errorMessage);
        }
    }
}
