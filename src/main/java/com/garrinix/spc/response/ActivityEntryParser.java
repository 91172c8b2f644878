/*
 * Turns one activity-feed entry, given as a JSON string, into an Item and hands it to the callback
 * as a Message with arg1 1. onResult reads the entry's top-level fields (verb, age, target, id,
 * actors, actor), then builds one ItemDetails from "object" and a list of ItemDetails from
 * "objects". For each of these, parseComments fills the comments, likes and shares lists. The
 * "userId" string in AppPreferences decides where people are relabelled "You" and where display
 * type "you" is used. An object type that isKnownType rejects, or a JSONException that reaches the
 * outer catch, ends the call with no message and no onResponseParsed.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Category;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Section;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ConstantTables;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEntryParser extends ResponseHandler {
    /**
     * Only its "userId" string is read, to tell the current user's actors, likes and followed
     * objects from everyone else's.
     */
    private AppPreferences session = AppPreferences.getInstance();
    /**
     * Copied into the Item's hidden flag before parsing, so it is set even when the response is
     * null.
     */
    private boolean enabled;

    /**
     * These three strings serve as JSON keys and also as the mode that parseComments compares
     * against to choose which extra fields to read.
     */
    private String commentsKey = "comments";
    private String likesKey = "likes";
    private String sharesKey = "shares";


    public ActivityEntryParser(Handler.Callback callback, boolean enabled) {
        super(callback);
        this.enabled = enabled;
    }

    @Override
    public void onResult(Object responseObj) {
        // The cast sits outside the try, so responseObj must be a String or null; a null response
        // skips parsing and still sends an Item that has only its locked and hidden flags set.
        String response = (String) responseObj;
        Item item = new Item();
        item.setLocked(true);
        item.setHidden(enabled);

        try {
            if (response != null) {

                JSONObject json = new JSONObject(response);
                // These three flags are set only once the response has parsed as JSON.
                item.setOpen(true);
                item.setStarred(true);
                item.setClosed(true);
                JSONObject object = null;
                // If "object" is missing or not an object, the error is logged, object stays null
                // and no assignee is built. If its type is not known, the method returns without
                // sending anything.
                try {
                    object = (JSONObject) json.get("object");
                    if (!isKnownType(object.getString("objectType"))) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONArray array = null;
                try {
                    // "objects" is optional; a non-array value is logged and treated as absent.
                    array = json.has("objects") ? (JSONArray) json.get("objects") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The verb becomes the item name, which the FOLLOW checks below compare against.
                Object aO = JsonUtils.getJsonValue("verb", json);
                if (aO!=null) item.setName((String) aO);

                JSONObject age = (JSONObject) JsonUtils.getJsonValue("age", json);
                if (age != null && age instanceof JSONObject) {
                    item.setAge(formatElapsed(age));
                }
                // targetId and displayName are required once target is non-null; if either is
                // missing, the JSONException aborts the whole parse and no message is sent.
                if (!json.isNull("target")) {
                    JSONObject target = json.getJSONObject("target");
                    Lesson primary = new Lesson();
                    primary.setId(target.getString("targetId"));
                    String value = target.getString("displayName");
                    primary.setCode(value);
                    item.setSecondary(primary);
                }

                if (json.has("id") && !json.isNull("id")) {
                    item.setKey(json.getString("id"));
                }

                // Any failure while reading actors is logged and only skips this block, and
                // setItems runs only after every actor has been read, so a bad actor leaves items
                // unset rather than half filled.
                try {
                    if (json.has("actors")) {
                        JSONArray mArray = (JSONArray) json.get("actors");
                        if (mArray != null) {
                            // The actor list is taken from the second element of the actors array,
                            // not from the array itself.
                            JSONArray jsArray = mArray.getJSONArray(1);
                            List<Lesson> assignees = new ArrayList<Lesson>();
                            for (int i = 0; i < jsArray.length(); i++) {
                                Lesson span = new Lesson();
                                JSONObject base = jsArray.getJSONObject(i);
                                span.setId(base.getString("internalId"));
                                String value = base.getString("name");
                                // The current user's entry is inserted at index 0 and named "You",
                                // so it always leads the list. Actors [A, me, B] become [You, A,
                                // B]. setCode runs after the add but changes the same object.
                                if (span.getId().equals(session.getString("userId"))) {
                                    value = "You";
                                    assignees.add(0, span);
                                } else {
                                    assignees.add(span);
                                }
                                span.setCode(value);
                                JSONObject innerObject = base.getJSONObject("image");
                                span.setSlug(innerObject.getString("url"));
                            }
                            item.setItems(assignees);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Unlike the actors list, the single actor's image is optional here. internalId
                // and name are required, and their absence aborts the parse.
                if (!json.isNull("actor")) {
                    aO = (JSONObject) json.get("actor");
                    if (aO != null) {
                        JSONObject button = (JSONObject) aO;
                        Lesson sub = new Lesson();
                        sub.setId(button.getString("internalId"));
                        sub.setCode(button.getString("name"));
                        if (!button.isNull("image")) {
                            sub.setSlug(button.getJSONObject("image").getString("url"));
                        }
                        item.setPrimary(sub);
                    }
                }

                // The assignee is built from "object" only when that object was read above.
                if (object != null) {
                    ItemDetails node = new ItemDetails();
                    aO = JsonUtils.getJsonValue("additionalData", object);
                    if (aO != null) {
                        JSONObject additional = (JSONObject) aO;
                        // Each additionalData entry is copied as an attribute. A value that is not
                        // a String fails the cast and is skipped silently, so {"a":"x","n":5}
                        // stores only "a".
                        Iterator<String> additionalKeyIt = additional.keys();
                        while (additionalKeyIt.hasNext()) {
                            String key = additionalKeyIt.next();
                            try {
                                node.setAttribute(key, (String) additional.get(key));
                            } catch (JSONException | ClassCastException e1) {
                            }
                        }
                    }

                    if (!object.isNull("fileType")) {
                        node.setFileType(object.getString("fileType"));
                    }
                    if (!object.isNull("previewURL")) {
                        node.setPreviewUrl(object.getString("previewURL"));
                    }

                    // reqIdsMap entries become properties by the same rule: non-String values are
                    // dropped.
                    aO = JsonUtils.getJsonValue("reqIdsMap", object);
                    if (aO != null) {
                        JSONObject reqIdsMap = (JSONObject) aO;
                        Iterator<String> reqIdsKeyIt = reqIdsMap.keys();
                        while (reqIdsKeyIt.hasNext()) {
                            String key = reqIdsKeyIt.next();
                            try {
                                node.setProperty(key, (String) reqIdsMap.get(key));
                            } catch (JSONException | ClassCastException e1) {
                            }
                        }
                    }

                    // objectId, displayName and url are required; a missing one throws to the
                    // outer catch, so the whole entry is dropped and the callback is not called.
                    node.setObjectId(object.getString("objectId"));
                    if(!object.isNull("content")) {
                        node.setContent(object.getString("content"));
                    }
                    node.setDisplayName(object.getString("displayName"));
                    node.setUrl(object.getString("url"));
                    // Display type is chosen in order. A BADGE gets "you" or "others" by whether
                    // the actor is the current user. A FOLLOW by the current user gets "you". A
                    // FOLLOW of the current user gets "you" and the name "You". Anything else uses
                    // its own objectType.
                    if (object.getString("objectType").equals("BADGE")) {
                        if (item.getPrimary() != null && item.getPrimary().getId().equals(AppPreferences.getInstance().getString("userId"))) {
                            node.setDisplayType("you");
                        } else {
                            node.setDisplayType("others");
                        }
                        node.setBadge(true);
                    }else if(item.getPrimary()!=null && item.getPrimary().getId().equals(AppPreferences.getInstance().getString("userId")) && "FOLLOW".equals(item.getName())){
                        node.setDisplayType("you");
                    }else if(node.getObjectId().equals(AppPreferences.getInstance().getString("userId")) && "FOLLOW".equals(item.getName())){
                        node.setDisplayType("you");
                        node.setDisplayName("You");
                    }
                    else {
                        node.setDisplayType(object.getString("objectType"));
                    }
                    if (!object.isNull("image")) {
                        node.setImageUrl(object.getJSONObject("image").getString("url"));
                    }
                    // These type-specific branches run after the choice above and can overwrite
                    // it. For ROCKSTAR, the object's id decides "you" or "others" and the display
                    // name is cleared.
                    if (object.getString("objectType").equals("ROCKSTAR")) {
                        Lesson sub = item.getPrimary();
                        if(node.getObjectId().equals(AppPreferences.getInstance().getString("userId"))) {
                            if (sub != null) sub.setCode("You");
                            node.setDisplayType("you");
                        }else {
                            node.setDisplayType("others");
                        }
                        node.setDisplayName("");
                    } else if (object.getString("objectType").equals("JOBOFFER")) {
                        Lesson sub = item.getPrimary();
                        if (sub != null && sub.getId().equals(AppPreferences.getInstance().getString("userId"))) {
                            sub.setCode("You");
                            node.setDisplayType(object.getString("objectType"));
                        } else {
                            node.setDisplayType(object.getString("objectType"));
                        }
                        node.setDisplayName(node.getContent());
                        if (sub != null) sub.setSlug(sub.getSlug());
                    } else if (object.getString("objectType").equals("JOBREQUISITION")) {
                        Lesson sub = item.getPrimary();
                        if (sub != null && sub.getId().equals(AppPreferences.getInstance().getString("userId"))) {
                            sub.setCode("You");
                            node.setDisplayType(object.getString("objectType"));
                        } else {
                            node.setDisplayType(object.getString("objectType"));
                        }
                        node.setDisplayName(node.getContent());
                        if (sub != null) sub.setSlug(sub.getSlug());
                    }
                    // The comments, likes and shares objects must all be present: getJSONObject
                    // throws when one is missing, which aborts the entry. parseComments therefore
                    // always receives a non-null object here.
                    node.setComments(parseComments(object.getJSONObject(commentsKey), commentsKey));
                    node.setLikes(parseComments(object.getJSONObject(likesKey), likesKey));
                    node.setShares(parseComments(object.getJSONObject(sharesKey), sharesKey));
                    // Each video metadata field is copied only when present and non-null, so
                    // absent ones keep whatever default ItemDetails has.
                    if (!object.isNull("videoContentMetadata")) {
                        JSONObject vidMetaData = object.getJSONObject("videoContentMetadata");
                        if (!vidMetaData.isNull("videoContentSabaId")) {
                            node.setVideoContentSabaId(vidMetaData.getString("videoContentSabaId"));
                        }
                        if (!vidMetaData.isNull("vendorType")) {
                            node.setVendorType(vidMetaData.getString("vendorType"));
                        }
                        if (!vidMetaData.isNull("videoContentId")) {
                            node.setVideoContentId(vidMetaData.getString("videoContentId"));
                        }
                        if (!vidMetaData.isNull("videoContentName")) {
                            node.setVideoContentName(vidMetaData.getString("videoContentName"));
                        }
                        if (!vidMetaData.isNull("videoContentCategory")) {
                            node.setVideoContentCategory(vidMetaData.getString("videoContentCategory"));
                        }
                        if (!vidMetaData.isNull("uploadType")) {
                            node.setUploadType(vidMetaData.getString("uploadType"));
                        }
                        if (!vidMetaData.isNull("embedCode")) {
                            node.setEmbedCode(vidMetaData.getString("embedCode"));
                        }

                    }


                    // Tags come from the second element of tags.details. Each tag must have name
                    // and createdOn, which are handed to onNameChanged and onOwnerChanged as they
                    // are.
                    if (!object.isNull("tags")) {
                        JSONObject categoryList = object.getJSONObject("tags");
                        if (!categoryList.isNull("details")) {
                            JSONArray array1 = categoryList.getJSONArray("details").getJSONArray(1);
                            List<Category> categories = new ArrayList<Category>();
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject userObject = array1.getJSONObject(i);
                                Category category = new Category();
                                category.onNameChanged(userObject.getString("name"));
                                category.onOwnerChanged(new LocalizedDate(userObject.getJSONObject("createdOn")));
                                categories.add(category);
                            }
                            node.setTags(categories);
                        }
                    }
                    item.setAssignee(node);

                }

                // Each entry in "objects" gets a reduced version of the handling above: no
                // additionalData, reqIdsMap, video metadata or ROCKSTAR and job branches.
                if (array != null) {
                    List<ItemDetails> comments = new ArrayList<ItemDetails>();
                    // As with actors and tags, the entries sit in the second element, so the array
                    // is replaced by that inner list.
                    array = array.getJSONArray(1);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        ItemDetails node = new ItemDetails();
                        node.setObjectId(object1.getString("objectId"));
                        if(!object1.isNull("content")) {
                            node.setContent(object1.getString("content"));
                        }
                        node.setDisplayName(object1.getString("displayName"));
                        node.setUrl(object1.getString("url"));
                        // Order matters in this list: the two FOLLOW cases involving the current
                        // user insert at index 0, while BADGE and other entries are appended. For
                        // entries [X, Y] where only Y matches, the list becomes [Y, X].
                        if (object1.getString("objectType").equals("BADGE")) {
                            if (item.getPrimary() != null && item.getPrimary().getId().equals(AppPreferences.getInstance().getString("userId"))) {
                                node.setDisplayType("you");
                            } else {
                                node.setDisplayType("others");
                            }
                            node.setBadge(true);
                            comments.add(node);
                        } else if(item.getPrimary()!=null && item.getPrimary().getId().equals(AppPreferences.getInstance().getString("userId")) && "FOLLOW".equals(item.getName())){
                            node.setDisplayType("you");
                            comments.add(0,node);
                        }else if(node.getObjectId().equals(AppPreferences.getInstance().getString("userId")) && "FOLLOW".equals(item.getName())){
                            node.setDisplayType("you");
                            node.setDisplayName("You");
                            comments.add(0,node);
                        }
                        else {
                            node.setDisplayType(object1.getString("objectType"));
                            comments.add(node);
                        }
                        if (!object1.isNull("image")) {
                            JSONObject object3 = object1.getJSONObject("image");
                            node.setImageUrl(object3.getString("url"));
                        }
                        // All three sub-objects are required for every entry; one missing aborts
                        // the whole parse, including the assignee already built.
                        node.setComments(parseComments(object1.getJSONObject(commentsKey), commentsKey));
                        node.setLikes(parseComments(object1.getJSONObject(likesKey), likesKey));
                        node.setShares(parseComments(object1.getJSONObject(sharesKey), sharesKey));

                        if (!object1.isNull("tags")) {
                            JSONObject categoryList = object1.getJSONObject("tags");
                            if (!categoryList.isNull("details")) {
                                JSONArray array1 = categoryList.getJSONArray("details").getJSONArray(1);
                                List<Category> categories = new ArrayList<Category>();
                                for (int k = 0; k < array1.length(); k++) {
                                    JSONObject userObject = array1.getJSONObject(k);
                                    Category category = new Category();
                                    category.onNameChanged(userObject.getString("name"));
                                    category.onOwnerChanged(new LocalizedDate(userObject.getJSONObject("createdOn")));
                                    categories.add(category);
                                }
                                node.setTags(categories);
                            }
                        }



                    }
                    item.setReviewers(comments);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Reached only on success or on a null response. Unknown types and JSONExceptions return
        // above without notifying the controller.
        AppshellConfiguration.getInstance().getController().onResponseParsed();
        Message msg = new Message();
        msg.obj = item;
        msg.arg1 = 1;

        // arg1 1 marks a parsed Item; a null callback just drops the result.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }


    /**
     * Reads the second element of details into Sections. The key chooses the extra fields:
     * comments read text, rating, age and likers, and shares read shareWith. Null comes back when
     * json is null, when totalItems is 0, or when a JSONException arrives before the list exists.
     */
    private List<com.garrinix.spc.model.Section> parseComments(JSONObject json, String key) {
        List<Section> comments = null;
        if (json != null) {
            try {
                // totalItems is required. Without it the JSONException is logged and null is
                // returned, the same result as an empty list.
                if(json.getInt("totalItems")==0){
                    return comments;
                }
                JSONArray array = json.getJSONArray("details").getJSONArray(1);
                if (array == null) {
                    return comments;
                }
                comments = new ArrayList<Section>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    com.garrinix.spc.model.Section section = new com.garrinix.spc.model.Section();
                    // For comments, content, siblingId, parent, rating, age and type are all
                    // required, as is a likes object with totalItems.
                    if(key.equals(commentsKey)) {
                        String content = object.getString("content");
                        section.setContent(content);
                        String id = object.getString("siblingId");
                        section.setSiblingId(id);
                        String parent = object.getString("parent");
                        section.setParent(parent);
                        String rating = object.getString("rating");
                        section.setRating(rating);
                        String elapsed = formatElapsed(object.getJSONObject("age"));
                        section.setAge(elapsed);
                        String type = object.getString("type");
                        section.setType(type);
                        List<Lesson> lessons = new ArrayList<>();
                        if(object.getJSONObject("likes").getInt("totalItems")!=0){
                            JSONArray likeArray = object.getJSONObject("likes").getJSONArray("details").getJSONArray(1);


                            for (int like = 0; like < likeArray.length(); like++) {
                                Lesson lesson = new Lesson();
                                JSONObject likeObj = likeArray.getJSONObject(like).getJSONObject("author");
                                String actorId = likeObj.getString("internalId");
                                lesson.setId(actorId);
                                String actorName = likeObj.getString("name");
                                lesson.setCode(actorName);
                                // A like by the current user only marks the comment as liked.
                                if (lesson.getId().equals(session.getString("userId"))) {
                                    section.setLikedByMe(true);
                                } else {
                                    lessons.add(lesson);
                                }
                                // The liker's image is required even for the current user's own
                                // like. A missing one throws and ends the loop for the whole list.
                                JSONObject image = likeObj.getJSONObject("image");
                                lesson.setSlug(image.getString("url"));
                            }

                        }
                        // Likers is always set for comments, as an empty list when nobody else
                        // liked it.
                        section.setLikers(lessons);
                    }

                    // createdOn and author are optional for every kind. With no author, the
                    // Section gets no author at all rather than an empty Lesson.
                    if(!object.isNull("createdOn")) {
                        JSONObject jsonTimeStamp = object.getJSONObject("createdOn");
                        LocalizedDate timeStamp = new LocalizedDate(jsonTimeStamp);
                        section.setCreatedOn(timeStamp);
                    }

                    Lesson usr = new Lesson();
                    if(!object.isNull("author")) {
                        JSONObject jsonCreator = object.getJSONObject("author");
                        usr.setId(jsonCreator.getString("internalId"));
                        if(!jsonCreator.isNull("image")) {
                            usr.setSlug(jsonCreator.getJSONObject("image").getString("url"));
                        }
                        usr.setCode(jsonCreator.getString("name"));
                        section.setAuthor(usr);
                    }

                    // A share must carry shareWithType and a shareWith person; only the person's
                    // image is optional.
                    if(key.equals(sharesKey)) {
                        String shareWithtype = object.getString("shareWithType");
                        section.setShareWithType(shareWithtype);
                        Lesson shareWithPerson = new Lesson();
                        JSONObject jsonCreator = object.getJSONObject("shareWith");
                        shareWithPerson.setId(jsonCreator.getString("internalId"));
                        if(!jsonCreator.isNull("image")) {
                            shareWithPerson.setSlug(jsonCreator.getJSONObject("image").getString("url"));
                        }
                        shareWithPerson.setCode(jsonCreator.getString("name"));
                        section.setShareWith(shareWithPerson);
                    }

                    // A Section is added only after all its fields are read. A JSONException
                    // mid-list is caught below, and the method then returns the sections completed
                    // before it, not null.
                    comments.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return comments;
    }

    // Whether the feed object type is one the app can show.
    private boolean isKnownType(String type) {
        // A linear scan of ConstantTables.objectTypes with exact, case-sensitive matching.
        for (int i = 0; i < ConstantTables.objectTypes.length; i++) {
            if (type.equals(ConstantTables.objectTypes[i])) {
                return true;
            }
        }

        return false;
    }
}
