/*
 * Builds a ReviewRecord for one checklist from the server's JSON and hands it to callback in a
 * Message. The record is filled in one pass. First come the learner, lock, due date and
 * checklist-level comments. Next each entry of itemDetails becomes a CourseDetail, followed by
 * completion data, percent complete and the root evaluators. Last is the checklist block with its
 * rating scale. Task evaluators found while walking items feed a checklist-wide evaluator list and
 * an id list, which is later checked against the stored userId. A missing required key ends
 * parsing in the catch, which shows an error on the current activity instead of sending a message.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.ItemOptions;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ProgressRecord;
import com.garrinix.spc.model.RatingScale;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spcvems.R;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   This class used for parse JSON from the given server response
 *
 */

public class ChecklistDetailParser extends ResponseHandler {

    public ChecklistDetailParser(Handler.Callback handler) {
        super(handler);
    }

    @Override
    public void onResult(Object obj) {
        String checklistJson = (String) obj;
        DebugLog.logLong("ChecklistDetailCommand", "checklistJson = " + checklistJson);
        Message msg;
        // A null response sends no message at all, so the callback is never reached.
        if (checklistJson!=null) {
            // This exact string marks a failed request. It is answered with arg1 81 and a null
            // obj, and no JSON parsing is attempted.
            if(checklistJson.equals("API_Failed_Error")){
                msg = new Message();
                msg.arg1 = 81;
                msg.obj = null;
                callback.handleMessage(msg);
                return;
            }
            try {
                JSONObject rootJsonObject = new JSONObject(checklistJson);
                ReviewRecord detail = new ReviewRecord();
                // Collects the ids of evaluators first seen under taskEvaluators. It is read only
                // once, after the root evaluators loop, to decide the self-evaluator flag.
                List<String> assignedEvaluatorsList = new ArrayList<>();
                List<Lesson> assignedEva=new ArrayList<>();
                // The record starts with an empty evaluator list, and relativeLists below starts
                // as this same list. An item without taskEvaluators therefore writes back the same
                // list unchanged.
                detail.setEvaluators(assignedEva);
                detail.setId(rootJsonObject.getString("id"));
                detail.setState(rootJsonObject.getString("status"));
                // getString, getBoolean, getInt and getJSONObject throw JSONException on a missing
                // key, so every key read this way is required and its absence aborts the whole
                // record.
                boolean locked = rootJsonObject.getBoolean("locked");
                detail.setLocked(locked);
                JSONObject user = rootJsonObject.getJSONObject("learner");
                Lesson learner = new Lesson();
                // For the learner only guid may be absent or null. personId, fullName and
                // pictureURL are required.
                if (!user.isNull("guid")) {
                    learner.setTitle(user.getString("guid"));
                }
                learner.setId(user.getString("personId"));
                learner.setCode(user.getString("fullName"));
                learner.setSlug(user.getString("pictureURL"));
                detail.setLearner(learner);

                // isNull is true both for an absent key and for an explicit JSON null. When
                // lockedBy is present, both id and displayName are required.
                if (!rootJsonObject.isNull("lockedBy")) {
                    JSONObject lockedBy = rootJsonObject.getJSONObject("lockedBy");
                    detail.setLockedById(lockedBy.getString("id"));
                    detail.setLockedByName(lockedBy.getString("displayName"));
                }
                if (!rootJsonObject.isNull("dueDate")) {
                    JSONObject dueDate = rootJsonObject.getJSONObject("dueDate");
                    // The due date is stored as the raw JSONObject, and none of its fields are
                    // read here.
                    detail.setDueDate(dueDate);
                }
                if (!rootJsonObject.isNull("comments")) {
                    JSONArray comments = rootJsonObject.getJSONArray("comments");
                    // List-valued keys in this response arrive as arrays whose element at index 1
                    // holds the entries; index 0 is never read. An array with fewer than two
                    // elements throws and aborts parsing.
                    JSONArray commentContent = comments.getJSONArray(1);
                    for (int i = 0; i < commentContent.length(); i++) {
                        // Each comment needs createdOn, canEdit, id, owner (with id, name and
                        // type) and comment. A comment missing any of them aborts the whole
                        // record, not just that comment.
                        JSONObject single = commentContent.getJSONObject(i);
                        ProgressRecord aCommentDetail = new ProgressRecord();

                        JSONObject date = single.getJSONObject("createdOn");
                        aCommentDetail.setDateInfo(date);

                        boolean canEdit = single.getBoolean("canEdit");
                        aCommentDetail.handleFlag(canEdit);
                        String commentId = single.getString("id");
                        // The comment's id is kept through setComment, and its text through
                        // setStatus further down.
                        aCommentDetail.setComment(commentId);

                        JSONObject commentOwner = single.getJSONObject("owner");
                        Lesson dtoCommentOwner = new Lesson();
                        dtoCommentOwner.setId(commentOwner.getString("id"));
                        dtoCommentOwner.setCode(commentOwner.getString("name"));
                        dtoCommentOwner.onStatusChanged(commentOwner.getString("type"));

                        aCommentDetail.handleLesson(dtoCommentOwner);
                        aCommentDetail.setStatus(single.getString("comment"));
                        detail.addComment(aCommentDetail);
                    }
                }

                // Get Entire JSONArray Data
                JSONArray checklistDetailJSONObj = rootJsonObject.getJSONArray("itemDetails");
                // Every checklist item is read from this array; an empty array gives a record with
                // no items.
                JSONArray checklistDetailJSONArray = checklistDetailJSONObj.getJSONArray(1);
                List<CourseDetail> itemList = new ArrayList<>();
                // relativeLists is re-read from getEvaluators for each task evaluator below and
                // written back after each item.
                List<Lesson> relativeLists = assignedEva;
                for (int i = 0; i < checklistDetailJSONArray.length(); i++) {
                    JSONObject itemDetailsObj = checklistDetailJSONArray.getJSONObject(i);
                    CourseDetail itemDetail = new CourseDetail();

                    String id = itemDetailsObj.getString("id");
                    // The item's own id is kept through setUrl, its status through setDescription
                    // and its sequence through setProgress. canRequestEvaluation goes to
                    // setPublished.
                    itemDetail.setUrl(id);
                    String status = itemDetailsObj.getString("status");
                    itemDetail.setDescription(status);
                    int sequence= itemDetailsObj.getInt("sequence");
                    itemDetail.setProgress(sequence);
                    boolean canRequestEvaluation = itemDetailsObj.getBoolean("canRequestEvaluation");
                    itemDetail.setPublished(canRequestEvaluation);
                    // Without a section the item keeps no id through setId. This matters for the
                    // final sort, where items with a null id go after all others.
                    if (!itemDetailsObj.isNull("section")) {
                        JSONObject section = itemDetailsObj.getJSONObject("section");
                        itemDetail.setId(section.getString("id"));
                        itemDetail.setCode(section.getString("displayName"));
                    }
                    if (!itemDetailsObj.isNull("comments")) {
                        JSONArray comments = itemDetailsObj.getJSONArray("comments");
                        JSONArray commentContent = comments.getJSONArray(1);
                        // Item comments use the same required keys as the checklist comments
                        // above. Each one is passed to setRecord in array order, whereas checklist
                        // comments are appended with addComment.
                        for (int commentCount = 0; commentCount < commentContent.length(); commentCount++) {
                            JSONObject single = commentContent.getJSONObject(commentCount);
                            ProgressRecord aCommentDetail = new ProgressRecord();

                            JSONObject date = single.getJSONObject("createdOn");
                            aCommentDetail.setDateInfo(date);

                            boolean canEdit = single.getBoolean("canEdit");
                            aCommentDetail.handleFlag(canEdit);
                            String commentId = single.getString("id");
                            aCommentDetail.setComment(commentId);
                            JSONObject commentOwner = single.getJSONObject("owner");
                            Lesson dtoCommentOwner = new Lesson();
                            dtoCommentOwner.setId(commentOwner.getString("id"));
                            dtoCommentOwner.setCode(commentOwner.getString("name"));
                            dtoCommentOwner.onStatusChanged(commentOwner.getString("type"));
                            aCommentDetail.handleLesson(dtoCommentOwner);
                            aCommentDetail.setStatus(single.getString("comment"));
                            itemDetail.setRecord(aCommentDetail);
                        }
                    }
                    // completedOn and assignedOn are optional and are handed over as raw
                    // JSONObjects for parseEndDate and parseStartDate to read.
                    if (!itemDetailsObj.isNull("completedOn")) {
                        JSONObject completedONObj = itemDetailsObj.getJSONObject("completedOn");
                        itemDetail.parseEndDate(completedONObj);
                    }
                    if (!itemDetailsObj.isNull("assignedOn")) {
                        JSONObject assignedONObj = itemDetailsObj.getJSONObject("assignedOn");
                        itemDetail.parseStartDate(assignedONObj);
                    }
                    // An item rating must carry ratingLevelList (with primaryKey and locale),
                    // integerValue, minimumScore, maximumScore, integerPercentage, percentage,
                    // name, value, reference, id, displayName, locale and auditReason. Only
                    // componentName and the list's tagName may be missing or null.
                    if (!itemDetailsObj.isNull("rating")) {
                        JSONObject ratingInfoObj = itemDetailsObj.getJSONObject("rating");

                        ItemOptions ratingObjForChecklistItem = new ItemOptions();

                        if (!ratingInfoObj.isNull("componentName")) {
                            String componentName = ratingInfoObj.getString("componentName");
                            ratingObjForChecklistItem.setFooter(componentName);
                        }

                        JSONObject ratingLevelListObj = ratingInfoObj.getJSONObject("ratingLevelList");


                        JSONObject primaryKeyObj = ratingLevelListObj.getJSONObject("primaryKey");
                        String primaryKeyId = primaryKeyObj.getString("id");
                        ratingObjForChecklistItem.setKind(primaryKeyId);
                        String primaryKeyPrefix = primaryKeyObj.getString("prefix");
                        ratingObjForChecklistItem.setStyle(primaryKeyPrefix);
                        String id2 = ratingLevelListObj.getString("id");
                        ratingObjForChecklistItem.setIcon(id2);
                        String displayName = ratingLevelListObj.getString("displayName");
                        ratingObjForChecklistItem.setBadge(displayName);

                        JSONObject localeObj = ratingLevelListObj.getJSONObject("locale");

                        String localeId = localeObj.getString("id");
                        ratingObjForChecklistItem.setGroup(localeId);
                        String localeDisplayName = localeObj.getString("displayName");
                        ratingObjForChecklistItem.setOrder(localeDisplayName);

                        if (!ratingLevelListObj.isNull("tagName")) {
                            String tagName = ratingLevelListObj.getString("tagName");
                            ratingObjForChecklistItem.setColor(tagName);
                        }

                        // The value passes through a string and back. For an integerValue of 3,
                        // getInt gives 3, the string is "3" and setCount receives 3.
                        String integerValue = ratingInfoObj.getInt("integerValue") + "";
                        ratingObjForChecklistItem.setCount(Integer.parseInt(integerValue));

                        // minimumScore, maximumScore and integerPercentage are kept as strings,
                        // while percentage and value are read as ints.
                        String minScore = ratingInfoObj.getString("minimumScore");
                        ratingObjForChecklistItem.setNote(minScore);
                        String maxScore = ratingInfoObj.getString("maximumScore");
                        ratingObjForChecklistItem.setSummary(maxScore);
                        String integerPercentage = ratingInfoObj.getString("integerPercentage");
                        ratingObjForChecklistItem.setCaption(integerPercentage);
                        String percentage = ratingInfoObj.getInt("percentage") + "";
                        ratingObjForChecklistItem.setLimit(Integer.parseInt(percentage));
                        String name = ratingInfoObj.getString("name");
                        ratingObjForChecklistItem.setLabel(name);

                        String width = ratingInfoObj.getInt("value") + "";
                        ratingObjForChecklistItem.setWidth(Integer.parseInt(width));

                        // reference is required here and must hold id, displayName and locale,
                        // which map to message, tag and url.
                        JSONObject referenceObj = ratingInfoObj.getJSONObject("reference");

                        String refObjId = referenceObj.getString("id");
                        ratingObjForChecklistItem.setMessage(refObjId);
                        String refObjdisplayName = referenceObj.getString("displayName");
                        ratingObjForChecklistItem.setTag(refObjdisplayName);
                        String refObjlocale = referenceObj.getString("locale");
                        ratingObjForChecklistItem.setUrl(refObjlocale);

                        String id3 = ratingInfoObj.getString("id");
                        ratingObjForChecklistItem.setTitle(id3);
                        String currDisplayName = ratingInfoObj.getString("displayName");
                        ratingObjForChecklistItem.setHeader(currDisplayName);

                        JSONObject localObj = ratingInfoObj.getJSONObject("locale");

                        String localId = localObj.getString("id");
                        ratingObjForChecklistItem.setSubtitle(localId);

                        String localDisplayname = localObj.getString("displayName");
                        ratingObjForChecklistItem.setHeader(localDisplayname);

                        String auditReason = ratingInfoObj.getString("auditReason");
                        ratingObjForChecklistItem.setHint(auditReason);

                        // The finished item rating is attached through setState.
                        itemDetail.setState(ratingObjForChecklistItem);
                    }
                    // Every field of an item's completedBy is optional, so even an empty object
                    // yields a Lesson, which is passed to onLessonAdded.
                    if (!itemDetailsObj.isNull("completedBy")) {
                        JSONObject completedBy = itemDetailsObj.getJSONObject("completedBy");

                        Lesson completedByDTO = new Lesson();

                        if (!completedBy.isNull("guid")) {
                            String guid = completedBy.getString("guid");
                            completedByDTO.setTitle(guid);
                        }
                        if (!completedBy.isNull("personId")) {
                            String personId = completedBy.getString("personId");
                            completedByDTO.setId(personId);
                        }
                        if (!completedBy.isNull("fullName")) {
                            String fullName = completedBy.getString("fullName");
                            completedByDTO.setCode(fullName);
                        }
                        if (!completedBy.isNull("pictureURL")) {
                            String pictureURL = completedBy.getString("pictureURL");
                            completedByDTO.setSlug(pictureURL);
                        }
                        itemDetail.onLessonAdded(completedByDTO);
                    }
                    // itemEvaluators stays null when taskEvaluators is absent or null, so
                    // setLessons then receives null rather than an empty list.
                    ArrayList<Lesson> itemEvaluators = null;
                    if (!itemDetailsObj.isNull("taskEvaluators")) {

                        JSONArray taskEvaluatorsObj = itemDetailsObj.getJSONArray("taskEvaluators");
                        JSONArray taskEvaluatorsArray = taskEvaluatorsObj.getJSONArray(1);
                        itemEvaluators = new ArrayList<>();
                        for (int j = 0; j < taskEvaluatorsArray.length(); j++) {

                            JSONObject singleTaskEvaluator = taskEvaluatorsArray.getJSONObject(j);
                            // A new empty list stands in when getEvaluators returns null.
                            // Evaluators are matched by title, which holds the evaluator's id.
                            relativeLists = detail.getEvaluators();
                            if (relativeLists == null)
                                relativeLists = new ArrayList<>();
                            // Example: two items that both name evaluator id e1 each get their own
                            // Lesson for e1. Only the first adds e1 to the checklist list and to
                            // assignedEvaluatorsList.
                            boolean contains = false;
                            for (Lesson dto : relativeLists) {
                                if (dto.getTitle().equals(singleTaskEvaluator.getString("id"))) {
                                    contains = true;
                                    break;
                                }
                            }
                            // Evaluator fields map fullName to code, id to title, email to url,
                            // evaluatorType to onStatusChanged and evaluatorId to id; the root
                            // evaluators below use the same mapping.
                            Lesson evaluators = new Lesson();
                            evaluators.setCode(singleTaskEvaluator.getString("fullName"));
                            evaluators.setTitle(singleTaskEvaluator.getString("id"));
                            evaluators.setUrl(singleTaskEvaluator.getString("email"));
                            evaluators.onStatusChanged(singleTaskEvaluator.getString("evaluatorType"));
                            evaluators.setId(singleTaskEvaluator.getString("evaluatorId"));
                            itemEvaluators.add(evaluators);
                            if (!contains) {
                                relativeLists.add(evaluators);
                                assignedEvaluatorsList.add(evaluators.getTitle());
                            }


                        }
                    }
                    itemDetail.setLessons(itemEvaluators);
                    // Written back after every item so the record holds whatever this item added,
                    // including the case where a fresh list replaced a null one.
                    detail.setEvaluators(relativeLists);
                    // heldChecklist and checklistItem (with its parent and item objects) are
                    // required for every item.
                    JSONObject heldChecklist = itemDetailsObj.getJSONObject("heldChecklist");
                    String heldChecklistId = heldChecklist.getString("id");
                    itemDetail.setSummary(heldChecklistId);
                    JSONObject checklistItems = itemDetailsObj.getJSONObject("checklistItem");
                    JSONObject parent = checklistItems.getJSONObject("parent");
                    String parentId = parent.getString("id");
                    // The parent's id goes to onTagChanged and the checklist item's own id to
                    // onTextEvent.
                    itemDetail.onTagChanged(parentId);
                    JSONObject checklistItemsObj = itemDetailsObj.getJSONObject("checklistItem");
                    String checklistId = checklistItemsObj.getString("id");
                    itemDetail.onTextEvent(checklistId);

                    JSONObject checklistItems1 = itemDetailsObj.getJSONObject("checklistItem");
                    JSONObject item = checklistItems1.getJSONObject("item");
                    String itemName = item.getString("name");
                    itemDetail.setTitle(itemName);
                    String itemId = item.getString("id");
                    itemDetail.onLabelChanged(itemId);
                    if (!item.isNull("description")) {
                        String itemdescription = item.getString("description");
                        itemDetail.setSubtitle(itemdescription);
                    }
                    // The item needs name, id, taskNo and isURL. Only description may be absent or
                    // null.
                    String taskNo = item.getString("taskNo");
                    itemDetail.onNoteChanged(taskNo);
                    boolean isUrl = item.getBoolean("isURL");
                    itemDetail.onFlagEvent(isUrl);
                    int checklistItemsObjSequence = checklistItemsObj.getInt("sequence");
                    itemDetail.setProgress(checklistItemsObjSequence);
                    String itemType = checklistItemsObj.getString("itemType");
                    // itemType is required on checklistItem and is passed to onIconChanged.
                    itemDetail.onIconChanged(itemType);
                    itemList.add(itemDetail);
                }
                detail.setItems(itemList);
                // At the root completedOn is optional, but assignedOn is required.
                if (!rootJsonObject.isNull("completedOn")) {
                    JSONObject completedOnObj = rootJsonObject.getJSONObject("completedOn");
                    detail.setCompletedOn(completedOnObj);
                }

                JSONObject assignedOn = rootJsonObject.getJSONObject("assignedOn");
                detail.setDateInfo(assignedOn);
                detail.setStatus("assigneeId");
                // Unlike an item's completedBy, here only guid is optional. Once completedBy is
                // present, personId, fullName and pictureURL are required.
                if (!rootJsonObject.isNull("completedBy")) {
                    JSONObject completedBy = rootJsonObject.getJSONObject("completedBy");

                    Lesson completedByDTO = new Lesson();

                    if (!completedBy.isNull("guid")) {
                        String guid = completedBy.getString("guid");
                        completedByDTO.setTitle(guid);
                    }

                    String personId = completedBy.getString("personId");
                    completedByDTO.setId(personId);

                    String fullName = completedBy.getString("fullName");
                    completedByDTO.setCode(fullName);

                    String pictureURL = completedBy.getString("pictureURL");
                    completedByDTO.setSlug(pictureURL);

                    detail.setCompletedBy(completedByDTO);
                }
                JSONArray percentArray = rootJsonObject.getJSONArray("percentComplete");
                // Only index 1 of percentComplete is read. For an array whose element at index 1
                // is 40, setPercentComplete receives 40.
                int completedPercent = percentArray.getInt(1);
                detail.setPercentComplete(completedPercent);

                JSONArray evaluators = rootJsonObject.getJSONArray("evaluators");
                JSONArray secondContent = evaluators.getJSONArray(1);
                List<Lesson> assigneeList = new ArrayList<>();
                for (int i = 0; i < secondContent.length(); i++) {
                    JSONObject singleChecklist = secondContent.getJSONObject(i);
                    // The stored userId is compared with each evaluator's id. A match sets the
                    // self flag and any other id sets the other flag, so both flags can end up
                    // true.
                    String id = AppPreferences.getInstance().getString("userId");

                    if (singleChecklist.getString("id").equals(id)) {
                        detail.setSelfEvaluator(true);
                    } else {
                        detail.setOtherEvaluator(true);
                    }
                    // Root evaluators are deduplicated by id. Example: ids u1, u2, u1 with userId
                    // u1 set both flags and give two assignees, u1 and u2.
                    boolean contains = false;
                    for (Lesson data : assigneeList) {
                        if (data.getTitle().equals(singleChecklist.getString("id"))) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        Lesson assignee = new Lesson();
                        assignee.setCode(singleChecklist.getString("fullName"));
                        assignee.setTitle(singleChecklist.getString("id"));
                        assignee.setUrl(singleChecklist.getString("email"));
                        assignee.onStatusChanged(singleChecklist.getString("evaluatorType"));
                        assignee.setId(singleChecklist.getString("evaluatorId"));
                        assigneeList.add(assignee);
                    }
                }
                detail.setAssignees(assigneeList);
                //under Evaluators tag there are no evaluator items, but taskevaluators have current user
                if (secondContent.length() == 0 && assignedEvaluatorsList.contains(AppPreferences.getInstance().getString("userId"))) {
                    // When the root list has any evaluator, only the loop above decides the self
                    // flag.
                    detail.setSelfEvaluator(true);
                }

                JSONObject checklistJSONObject = rootJsonObject.getJSONObject("checklist");

                boolean allowItemLevelEvaluators = checklistJSONObject.getBoolean("allowItemLevelEvaluators");
                // allowItemLevelEvaluators is required and is stored through handleFlag.
                detail.handleFlag(allowItemLevelEvaluators);
                // For the checklist evaluator only guid is optional. personId, fullName and
                // pictureURL are required, and the Lesson goes to handleLesson.
                if (!checklistJSONObject.isNull("evaluator")) {
                    JSONObject evaluatorObj = checklistJSONObject.getJSONObject("evaluator");
                    Lesson evaluatorDTO = new Lesson();

                    if (!evaluatorObj.isNull("guid")) {
                        String guid = evaluatorObj.getString("guid");
                        evaluatorDTO.setTitle(guid);
                    }

                    String personId = evaluatorObj.getString("personId");
                    evaluatorDTO.setId(personId);

                    String fullName = evaluatorObj.getString("fullName");
                    evaluatorDTO.setCode(fullName);

                    String pictureURL = evaluatorObj.getString("pictureURL");
                    evaluatorDTO.setSlug(pictureURL);

                    detail.handleLesson(evaluatorDTO);
                }

                // The checklist rating needs componentName, isDefault, name, id, displayName,
                // auditReason and ratingLevels. Only tagName and attrMap may be missing or null.
                if (!checklistJSONObject.isNull("rating")) {
                    JSONObject checklistRatingJsonObject = checklistJSONObject.getJSONObject("rating");
                    RatingScale rating = new RatingScale();
                    if (!checklistRatingJsonObject.isNull("tagName")) {
                        String tagName = checklistRatingJsonObject.getString("tagName");
                        rating.setTagName(tagName);
                    }

                    String componentName = checklistRatingJsonObject.getString("componentName");
                    rating.setComponentName(componentName);

                    boolean isDefault = checklistRatingJsonObject.getBoolean("isDefault");
                    rating.setDefault(isDefault);

                    String name = checklistRatingJsonObject.getString("name");
                    rating.setName(name);
                    String id = checklistRatingJsonObject.getString("id");
                    rating.setId(id);
                    String displayName = checklistRatingJsonObject.getString("displayName");
                    rating.setDisplayName(displayName);
                    String auditReason = checklistRatingJsonObject.getString("auditReason");
                    rating.setAuditReason(auditReason);
                    if (!checklistRatingJsonObject.isNull("attrMap")) {
                        String attrMap = checklistRatingJsonObject.getString("attrMap");
                        rating.setAttrMap(attrMap);
                    }


                    JSONArray ratingLevelsJson = checklistRatingJsonObject.getJSONArray("ratingLevels");
                    ratingLevelsJson = ratingLevelsJson.getJSONArray(1);

                    List<ItemOptions> ratingLevels = new ArrayList<>();
                    // In a rating level only id is required. Every other field is read only when
                    // present and non-null, and otherwise the matching ItemOptions field is left
                    // unset. The field mapping matches the item rating above.
                    for (int i = 0; i < ratingLevelsJson.length(); i++) {
                        JSONObject singleRatingObj = ratingLevelsJson.getJSONObject(i);
                        ItemOptions ratingObj = new ItemOptions();

                        if (!singleRatingObj.isNull("componentName")) {
                            String childObjcomponentName = singleRatingObj.getString("componentName");
                            ratingObj.setFooter(childObjcomponentName);
                        }

                        if (!singleRatingObj.isNull("ratingLevelList")) {
                            // When ratingLevelList is present, its primaryKey and locale objects
                            // and their id, prefix and displayName keys are required.
                            JSONObject childObjratingLevelList = singleRatingObj.getJSONObject("ratingLevelList");


                            JSONObject primaryKey = childObjratingLevelList.getJSONObject("primaryKey");
                            String primaryKeyId = primaryKey.getString("id");
                            ratingObj.setKind(primaryKeyId);
                            String primaryKeyPrefix = primaryKey.getString("prefix");
                            ratingObj.setStyle(primaryKeyPrefix);
                            String childObjratingLevelListIdrLevelListId = childObjratingLevelList.getString("id");
                            ratingObj.setIcon(childObjratingLevelListIdrLevelListId);
                            String childObjratingLevelListdisplayName = childObjratingLevelList.getString("displayName");
                            ratingObj.setBadge(childObjratingLevelListdisplayName);

                            JSONObject locale = childObjratingLevelList.getJSONObject("locale");

                            String localeId = locale.getString("id");
                            ratingObj.setGroup(localeId);
                            String localedisplayName = locale.getString("displayName");
                            ratingObj.setOrder(localedisplayName);

                            if (!childObjratingLevelList.isNull("tagName")) {
                                String childObjratingLevelListtagName = childObjratingLevelList.getString("tagName");
                                ratingObj.setColor(childObjratingLevelListtagName);
                            }
                        }

                        if (!singleRatingObj.isNull("integerValue")) {
                            String childObjintegerValue = singleRatingObj.getInt("integerValue") + "";
                            ratingObj.setCount(Integer.parseInt(childObjintegerValue));
                        }

                        if (!singleRatingObj.isNull("minimumScore")) {
                            String childObjminimumScore = singleRatingObj.getString("minimumScore");
                            ratingObj.setNote(childObjminimumScore);
                        }

                        if (!singleRatingObj.isNull("maximumScore")) {
                            String childObjmaximumScore = singleRatingObj.getString("maximumScore");
                            ratingObj.setSummary(childObjmaximumScore);
                        }

                        if (!singleRatingObj.isNull("integerPercentage")) {
                            String childObjintegerPercentage = singleRatingObj.getString("integerPercentage");
                            ratingObj.setCaption(childObjintegerPercentage);
                        }

                        if (!singleRatingObj.isNull("percentage")) {
                            String childObjpercentage = singleRatingObj.getInt("percentage") + "";
                            ratingObj.setLimit(Integer.parseInt(childObjpercentage));
                        }

                        if (!singleRatingObj.isNull("name")) {
                            String childObjname = singleRatingObj.getString("name");
                            ratingObj.setLabel(childObjname);
                        }

                        if (!singleRatingObj.isNull("value")) {
                            String childObjvalue = singleRatingObj.getInt("value") + "";
                            ratingObj.setWidth(Integer.parseInt(childObjvalue));
                        }

                        if (!singleRatingObj.isNull("reference")) {
                            JSONObject childObjreference = singleRatingObj.getJSONObject("reference");

                            String childObjreferenceId = childObjreference.getString("id");
                            ratingObj.setMessage(childObjreferenceId);

                            String childObjreferencedisplayName = childObjreference.getString("displayName");
                            ratingObj.setTag(childObjreferencedisplayName);

                            String childObjreferencelocale = childObjreference.getString("locale");
                            ratingObj.setUrl(childObjreferencelocale);
                        }

                        String childObjid = singleRatingObj.getString("id");
                        ratingObj.setTitle(childObjid);

                        if (!singleRatingObj.isNull("displayName")) {
                            String childObjdisplayName = singleRatingObj.getString("displayName");
                            ratingObj.setHeader(childObjdisplayName);
                        }

                        if (!singleRatingObj.isNull("locale")) {
                            JSONObject childObjlocale = singleRatingObj.getJSONObject("locale");

                            String childObjlocaleId = childObjlocale.getString("id");
                            ratingObj.setSubtitle(childObjlocaleId);

                            String childObjlocaledisplayName = childObjlocale.getString("displayName");
                            ratingObj.setHeader(childObjlocaledisplayName);
                        }

                        if (!singleRatingObj.isNull("auditReason")) {
                            String childObjauditReason = singleRatingObj.getString("auditReason");
                            ratingObj.setHint(childObjauditReason);
                        }

                        ratingLevels.add(ratingObj);
                    }
                    rating.setRatingLevels(ratingLevels);
                    detail.setRating(rating);
                }

                // instructions, name, id, type, description and status are required; dueDays is
                // optional.
                String instructions = checklistJSONObject.getString("instructions");
                detail.setInstructions(instructions);
                if (!checklistJSONObject.isNull("dueDays")) {
                    int dueDays = checklistJSONObject.getInt("dueDays");
                    detail.setDueDays(dueDays);
                }
                String checklistJsonName = checklistJSONObject.getString("name");
                detail.setName(checklistJsonName);
                // The checklist's id is stored through setComment.
                String comment = checklistJSONObject.getString("id");
                detail.setComment(comment);
                String checklistJSONType = checklistJSONObject.getString("type");
                detail.setType(checklistJSONType);
                String checklistJSONDescription = checklistJSONObject.getString("description");
                detail.setDescription(checklistJSONDescription);
                String checklistJSONStatus = checklistJSONObject.getString("status");
                detail.setOverallStatus(checklistJSONStatus);

                // Sorts items in ascending order by the section id held in getId, using
                // String.compareTo, with items that have no section last. Example: ids "b", null,
                // "a" become "a", "b", null. Collections.sort is stable, so items with equal ids
                // keep their server order.
                Collections.sort(detail.getItems(), (CourseDetail a, CourseDetail b) -> a.getId() == null ? (b.getId() == null ? 0 : 1) : (b.getId() == null ? -1 : a.getId().compareTo(b.getId())));
                // The record goes out with arg1 at 0, the default for a new Message, which sets it
                // apart from the arg1 81 failure above.
                msg = new Message();
                msg.obj = detail;
                callback.handleMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                AppshellConfiguration.getInstance().getCurrentActivity().hideProgressDialog();
                AppshellConfiguration.getInstance().getCurrentActivity().showErrorMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
            }

        }
    }

}
