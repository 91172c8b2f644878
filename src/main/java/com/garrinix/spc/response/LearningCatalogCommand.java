/*
 * Parses catalog responses whose layout depends on the requestType given to the constructor. Each
 * message to the callback carries that requestType as arg1. Types 1111, 2222 and 3333 read
 * "searchResults", and types 4444 and 5555 read "categories", each into a LinkedList of
 * LearningEventDetail. Type 6666 reads a category page into an ItemCatalog holding both its items
 * and its sub-categories. An error field in the response, or a JSONException, sends a null obj. A
 * requestType outside these values sends no message at all.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.ItemCatalog;
import com.garrinix.spc.model.LearningEventDetail;
import com.garrinix.spc.model.SortableItem;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningCatalogCommand extends ResponseHandler {
    /**
     * Chooses the parse branch in onResult and is echoed back as arg1 in each message, so one
     * callback can serve several request kinds.
     */
    private int requestType;

    public LearningCatalogCommand(Handler.Callback callback, int requestType) {
        super(callback);
        this.requestType = requestType;
    }

    @Override
    public void onResult(Object result) {
        String jsonResult = (String) result;
        // One pooled Message is taken up front and handed to whichever send helper runs. At most
        // one helper runs per call.
        Message message = Message.obtain();
        JSONObject jsonObject;
        JSONArray jsonArray;
        LearningEventDetail detail;
        JSONObject object;
        String images;
        try {
            jsonObject = new JSONObject(jsonResult);
            // Either field being present and non-null counts as an error, even if the expected
            // data is also in the body.
            if (!jsonObject.isNull("errorCode") || !jsonObject.isNull("errorMessage")) {
                sendError(message);
                return;
            }
            if (requestType == 1111 || requestType == 2222 || requestType == 3333) {
                // The results live at index 1 of the searchResults array.
                jsonArray = jsonObject.getJSONArray("searchResults").getJSONArray(1);
                LinkedList<LearningEventDetail> items = new LinkedList<LearningEventDetail>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // jsonObject is reassigned to each element, so after this point it no longer
                    // refers to the response root.
                    jsonObject = jsonArray.getJSONObject(i);
                    detail = new LearningEventDetail();

                    if (!jsonObject.isNull("learningEvent")) {
                        object = jsonObject.getJSONObject("learningEvent");
                        detail.setLearningEventId(object.getString("id"));
                        detail.setLearningEventDisplayName(object.getString("displayName"));
                    }

                    // numberOfClasses is stored through setRatingCount.
                    if (!jsonObject.isNull("numberOfClasses")) {
                        detail.setRatingCount(jsonObject.getInt("numberOfClasses"));
                    }

                    if (!jsonObject.isNull("maxPrice")) {
                        // maxPrice is an object, and the text shown is its "string" field.
                        images = jsonObject.getJSONObject("maxPrice").getString("string");
                        detail.setAmount(images);
                    }


                    if (!jsonObject.isNull("courseImageUrl")) {
                        images = jsonObject.getString("courseImageUrl");
                        detail.setCourseImageUrl(images);
                    }

                    if (!jsonObject.isNull("description")) {
                        images = jsonObject.getString("description");
                        detail.setDescription(images);
                    }

                    if (!jsonObject.isNull("learningEventType")) {
                        images = jsonObject.getString("learningEventType");
                        detail.setLearningEventType(images);
                    } else {
                        // Without learningEventType, the label comes from the first five
                        // characters of the id. Without an id of at least five characters the
                        // type is left unset.
                        String eventId = detail.getLearningEventId();
                        if (eventId != null && eventId.length() >= 5) {
                            images = EnrollmentUtils.getTypeLabel(eventId.substring(0, 5));
                            detail.setLearningEventType(images);
                        }
                    }

                    // averageRating and showWeb2_0_actions are read without a null check. A result
                    // missing either one throws, and the whole response is reported as an error.
                    images = jsonObject.getString("averageRating");
                    detail.setAverageRating(images);

                    detail.setShowWeb2_0Actions(jsonObject.getBoolean("showWeb2_0_actions"));

                    items.add(detail);
                }
                sendList(message, items);
            } else if (requestType == 4444 || requestType == 5555) {
                // Category entries supply only name, id and imageURL, each optional. A category
                // with none of them still adds an empty detail.
                jsonArray = jsonObject.getJSONArray("categories").getJSONArray(1);
                LinkedList<LearningEventDetail> items = new LinkedList<LearningEventDetail>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    detail = new LearningEventDetail();

                    if (!jsonObject.isNull("name")) {
                        detail.setLearningEventDisplayName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("id")) {
                        detail.setLearningEventId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("imageURL")) {
                        images = jsonObject.getString("imageURL");
                        detail.setCourseImageUrl(images);
                    }
                    items.add(detail);
                }
                sendList(message, items);
            } else if (requestType == 6666) {
                String categoryName = null;
                ItemCatalog itemCatalog;
                jsonArray = jsonObject.getJSONArray("learningItems").getJSONArray(1);

                // categoryName is optional. When absent, the catalog label stays null.
                if (!jsonObject.isNull("categoryName")) {
                    categoryName = jsonObject.getString("categoryName");
                    DebugLog.logLong("LearningCatalogCommand", categoryName);
                }

                // the loop below reuses jsonObject, keep the response root for the sub categories
                JSONObject root = jsonObject;
                LinkedList<LearningEventDetail> items = new LinkedList<LearningEventDetail>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    detail = new LearningEventDetail();

                    if (!jsonObject.isNull("learnerStatus")) {
                        images = jsonObject.getString("learnerStatus");
                        detail.setLearningStatus(images);
                    }

                    // This branch reads different keys from the search branch: noClasses instead
                    // of numberOfClasses, and price as a plain string instead of the maxPrice
                    // object.
                    if (!jsonObject.isNull("noClasses")) {
                        detail.setRatingCount(jsonObject.getInt("noClasses"));
                    }

                    if (!jsonObject.isNull("price")) {
                        images = jsonObject.getString("price");
                        detail.setAmount(images);
                    }

                    if (!jsonObject.isNull("rating")) {
                        images = jsonObject.getString("rating");
                        detail.setAverageRating(images);
                    }

                    if (!jsonObject.isNull("description")) {
                        images = jsonObject.getString("description");
                        detail.setDescription(images);
                    }

                    if (!jsonObject.isNull("title")) {
                        images = jsonObject.getString("title");
                        detail.setLearningEventDisplayName(images);
                    }

                    if (!jsonObject.isNull("type")) {
                        images = jsonObject.getString("type");
                        detail.setLearningEventType(images);
                    }

                    if (!jsonObject.isNull("id")) {
                        images = jsonObject.getString("id");
                        detail.setLearningEventId(images);
                    }

                    if (!jsonObject.isNull("imageURL")) {
                        images = jsonObject.getString("imageURL");
                        detail.setCourseImageUrl(images);
                    }
                    items.add(detail);
                }

                // subCategories is read from the saved root and is required. A missing key throws
                // after the items were parsed, and an error is sent instead of a partial catalog.
                jsonArray = root.getJSONArray("subCategories").getJSONArray(1);
                ArrayList<SortableItem> sortableItems = new ArrayList<SortableItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    SortableItem sortableItem = new SortableItem();
                    if (!jsonObject.isNull("name")) {
                        images = jsonObject.getString("name");
                        // Each sub-category's name becomes the sort key and its id is stored
                        // through setName.
                        sortableItem.setSortKey(images);
                    }

                    if (!jsonObject.isNull("id")) {
                        images = jsonObject.getString("id");
                        sortableItem.setName(images);
                    }
                    sortableItems.add(sortableItem);
                }
                itemCatalog = new ItemCatalog();
                itemCatalog.setEntries(items);
                itemCatalog.setSortedItems(sortableItems);
                // The catalog records the requestType, which is always 6666 on this path.
                itemCatalog.acceptIndex(requestType);
                itemCatalog.setLabel(categoryName);
                sendCatalog(message, itemCatalog);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendError(message);
        }
    }

    /**
     * A null obj marks a failure. arg1 still names the request so the receiver knows which one
     * failed.
     */
    private void sendError(Message message) {
        message.arg1 = requestType;
        message.obj = null;
        callback.handleMessage(message);
    }

    private void sendList(Message message, LinkedList<LearningEventDetail> object) {
        message.arg1 = requestType;
        message.obj = object;
        callback.handleMessage(message);
    }

    private void sendCatalog(Message message, ItemCatalog object) {
        message.arg1 = requestType;
        message.obj = object;
        callback.handleMessage(message);
    }

}
