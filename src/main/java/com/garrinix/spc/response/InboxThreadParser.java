/*
 * Builds a list of ModuleRecord objects from one inbox event and sends it with arg1 336. The
 * number of records is decided first: one per entry of the event object's reply list, or exactly
 * one when replies is absent or null. Each pass fills a record from the top-level and event
 * fields. When replies exist, it then overwrites the text, id, hint, start date, author and
 * recipients with reply j, so every record carries the thread's shared fields plus one reply. A
 * JSONException outside the additionalDetail loop ends the parse.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ModuleRecord;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxThreadParser extends ResponseHandler {

    public InboxThreadParser(Handler.Callback callback) {
        super(callback);
    }

    @Override
    public void onResult(Object response) {

        String str = (String) response;
        ArrayList arrayList = new ArrayList();
        Message message = new Message();
        int i = 0;

        try {
            JSONObject jsonObject = new JSONObject(str);
            if (!jsonObject.getJSONObject("event").getJSONObject("object").isNull("replies")) {
                // Example: a reply list of three entries gives i = 3 and three records. An empty
                // reply list gives i = 0, so the loop is skipped and an empty list is sent.
                i = jsonObject.getJSONObject("event").getJSONObject("object").getJSONObject("replies").getJSONArray("reply").getJSONArray(1).length();
            } else {
                // Without replies, the event itself becomes the single record.
                i = 1;
            }
            for (int j = 0; j < i; j++) {
                ModuleRecord moduleRecord = new ModuleRecord();
                if (!jsonObject.isNull("actionTaken")) {
                    moduleRecord.setTag(jsonObject.getJSONObject("actionTaken").getString("action"));
                }
                // The fields read from the top-level object, the event and its object do not
                // depend on j, so every record gets the same values from them.
                JSONObject eventObject = jsonObject.getJSONObject("event").getJSONObject("object");
                if (!eventObject.isNull("description")) {
                    moduleRecord.setCode(eventObject.getString("description"));
                }
                if (!eventObject.isNull("objectType")) {
                    moduleRecord.setIcon(eventObject.getString("objectType"));
                }
                if (!eventObject.isNull("objectId")) {
                    moduleRecord.setLabel(eventObject.getString("objectId"));
                }
                // When additionalDetail yields a value, it is cast to JSONObject and each of its
                // keys is copied into the record's extras by putExtra.
                Object jsonValue = JsonUtils.getJsonValue("additionalDetail", eventObject);
                if (jsonValue != null) {
                    Iterator mapKeys = ((JSONObject) jsonValue).keys();
                    while (mapKeys.hasNext()) {
                        String detailKey = (String) mapKeys.next();
                        try {
                            // Each additionalDetail value is read as a String; non-string values
                            // are stored in their string form.
                            moduleRecord.putExtra(detailKey, ((JSONObject) jsonValue).getString(detailKey));
                        } catch (JSONException jSONException2) {
                            // a missing value only skips this key
                        }
                    }
                }
                // displayName, id and messageType are required, and displayName is stored both as
                // the type and as the subtitle.
                moduleRecord.setType(eventObject.getString("displayName"));
                moduleRecord.setTitle(jsonObject.getString("id"));
                moduleRecord.setSubtitle(eventObject.getString("displayName"));
                moduleRecord.setUrl(jsonObject.getString("messageType"));
                if (!jsonObject.isNull("type")) {
                    moduleRecord.setNote(jsonObject.getString("type"));
                }
                // A present readOn is stored as the end date and marks the record finished. When
                // readOn is absent or null, neither is set.
                if (!jsonObject.isNull("readOn")) {
                    JSONObject readOn = jsonObject.getJSONObject("readOn");
                    moduleRecord.setEndDate(readOn);
                    if (readOn == null) {
                        moduleRecord.setFinished(false);
                    } else {
                        moduleRecord.setFinished(true);
                    }
                }
                if (!jsonObject.isNull("recipientId")) {
                    moduleRecord.setSummary(jsonObject.getString("recipientId"));
                }
                if (!jsonObject.getJSONObject("event").isNull("verb")) {
                    moduleRecord.setStatus(jsonObject.getJSONObject("event").getString("verb"));
                }
                // publishedOn is required and gives the default start date, which a reply's
                // published value replaces below.
                moduleRecord.setStartDate(jsonObject.getJSONObject("publishedOn"));
                if (!jsonObject.isNull("updated")) {
                    moduleRecord.parseDate(jsonObject.getJSONObject("updated"));
                }

                // actions is read from index 1 of its wrapper and each entry is taken as a string.
                // An empty list still reaches onNamesChanged.
                if (!jsonObject.isNull("actions")) {
                    JSONArray arrNames = jsonObject.getJSONArray("actions").getJSONArray(1);
                    ArrayList actionNames = new ArrayList();
                    if (arrNames.length() != 0) {
                        for (int i2 = 0; i2 < arrNames.length(); i2++) {
                            actionNames.add(arrNames.getString(i2));
                        }
                    }
                    moduleRecord.onNamesChanged(actionNames);
                }
                // The age object feeds both the formatted hint and its five parts. Once age is
                // present, weeks, days, hrs, min and sec must all be present too.
                if (!jsonObject.isNull("age")) {
                    JSONObject age = jsonObject.getJSONObject("age");
                    moduleRecord.onHintChanged(formatTimeAgo(age));
                    moduleRecord.onIndexChanged(age.getInt("weeks"));
                    moduleRecord.onCountChanged(age.getInt("days"));
                    moduleRecord.onLevelChanged(age.getInt("hrs"));
                    moduleRecord.onRankChanged(age.getInt("min"));
                    moduleRecord.onPositionChanged(age.getInt("sec"));
                }
                // The actor Lesson is the default author. guid is optional here but required for
                // recipients and reply authors.
                JSONObject actor = jsonObject.getJSONObject("event").getJSONObject("actor");
                Lesson lessonStatus = new Lesson();
                if (!actor.isNull("guid")) {
                    lessonStatus.setTitle(actor.getString("guid"));
                }

                lessonStatus.setId(actor.getString("internalId"));
                lessonStatus.setCode(actor.getString("name"));
                lessonStatus.setSlug(actor.getString("image"));
                moduleRecord.setLesson(lessonStatus);

                // target and recipients are optional on the event, but when present, every field
                // read inside them is required.
                if (!jsonObject.getJSONObject("event").isNull("target")) {
                    JSONObject target = jsonObject.getJSONObject("event").getJSONObject("target");
                    moduleRecord.setDescription(target.getString("displayName"));
                    moduleRecord.onNameChanged(target.getString("objectId"));
                    moduleRecord.onFlagChanged(target.getString("objectType"));
                }
                if (!jsonObject.getJSONObject("event").isNull("recipients")) {
                    ArrayList recipients = new ArrayList();
                    JSONArray jsonArray= jsonObject.getJSONObject("event").getJSONArray("recipients").getJSONArray(1);
                    for (int i5 = 0; i5 < jsonArray.length(); i5++) {
                        Lesson lessonStatus2 = new Lesson();
                        JSONObject recipient = jsonArray.getJSONObject(i5);
                        lessonStatus2.setTitle(recipient.getString("guid"));
                        lessonStatus2.setId(recipient.getString("internalId"));
                        lessonStatus2.setCode(recipient.getString("name"));
                        lessonStatus2.setSlug(recipient.getString("image"));
                        recipients.add(lessonStatus2);
                    }
                    moduleRecord.setLessons(recipients);
                }
                // Reply j replaces the record's code, title, hint and lesson, and its recipients
                // replace any event recipients set above. A reply must carry text, id, parentId,
                // age, by and recipients.
                if (!jsonObject.getJSONObject("event").getJSONObject("object").isNull("replies")) {
                    JSONObject reply = jsonObject.getJSONObject("event").getJSONObject("object").getJSONObject("replies").getJSONArray("reply").getJSONArray(1).getJSONObject(j);
                    moduleRecord.setCode(reply.getString("text"));
                    moduleRecord.setTitle(reply.getString("id"));
                    moduleRecord.onRemarkChanged(reply.getString("parentId"));
                    moduleRecord.onHintChanged(formatTimeAgo(reply.getJSONObject("age")));

                    // published is optional on a reply, and without it the event's publishedOn
                    // stays as the start date.
                    if (!reply.isNull("published")) {
                        moduleRecord.setStartDate(reply.getJSONObject("published"));
                    }
                    JSONObject replyAuthor = reply.getJSONObject("by");
                    Lesson lessonStatus3 = new Lesson();
                    lessonStatus3.setTitle(replyAuthor.getString("guid"));
                    lessonStatus3.setId(replyAuthor.getString("internalId"));
                    lessonStatus3.setCode(replyAuthor.getString("name"));
                    lessonStatus3.setSlug(replyAuthor.getString("image"));
                    moduleRecord.setLesson(lessonStatus3);
                    ArrayList replyRecipients = new ArrayList();
                    JSONArray replyRecipientArray = reply.getJSONArray("recipients").getJSONArray(1);
                    for (int i6 = 0; i6 < replyRecipientArray.length(); i6++) {
                        Lesson lessonStatus4 = new Lesson();
                        JSONObject replyRecipient = replyRecipientArray.getJSONObject(i6);
                        lessonStatus4.setTitle(replyRecipient.getString("guid"));
                        lessonStatus4.setId(replyRecipient.getString("internalId"));
                        lessonStatus4.setCode(replyRecipient.getString("name"));
                        lessonStatus4.setSlug(replyRecipient.getString("image"));
                        replyRecipients.add(lessonStatus4);
                    }
                    moduleRecord.setLessons(replyRecipients);
                }
                arrayList.add(moduleRecord);
            }
            message.obj = arrayList;
            message.arg1 = 336;
            callback.handleMessage(message);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }


    }
}
