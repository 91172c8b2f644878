/*
 * Parses a registration response into a GroupedItems: learnerId and three ids fill header fields,
 * completedRegistrations become the primary CartItem list and inprogressRegistrations the
 * secondary list. Each of those two objects maps keys other than "@type" to arrays whose element 1
 * holds the entries, and entries from every key are appended to one list in key order. Completed
 * entries go through addRegistrationItem, which treats every field as optional, while in-progress
 * entries are read inline and need most fields. Any JSONException makes the whole result null.
 */
package app.cert.detail.parse;

import android.os.Message;

import app.network.resource.Parser;

import com.garrinix.spc.model.CartItem;
import com.garrinix.spc.model.GroupedItems;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationParser implements Parser<GroupedItems> {
    @Override
    public GroupedItems parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        GroupedItems groupedItems = null;
        // This exact failure string returns null without an attempt to parse it.
        if (Intrinsics.areEqual(json, "API_Failed_Error")) {
            new Message().arg1 = 42;
            return null;
        }
        try {
            // Exceptions that escape parseRegistrations leave groupedItems null, which is
            // returned.
            groupedItems = parseRegistrations(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupedItems;
    }

    private final GroupedItems parseRegistrations(JSONObject jsonObject) {
        GroupedItems registrationItemGroup = new GroupedItems();
        try {
            // learnerId is required, like completedRegistrations and inprogressRegistrations
            // below.
            registrationItemGroup.setFooter(jsonObject.getString("learnerId"));
            JSONObject jsonCompleteReg = jsonObject.getJSONObject("completedRegistrations");
            ArrayList<CartItem> completedRegSet = new ArrayList<>();
            Iterator<String> keys = jsonCompleteReg.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!Intrinsics.areEqual(key, "@type")) {
                    // Only element 1 is read; element 0 is ignored, and a missing element 1
                    // throws.
                    JSONArray completedRegQuantityValues = jsonCompleteReg.getJSONArray(key).getJSONArray(1);
                    int length = completedRegQuantityValues.length();
                    for (int j = 0; j < length; j++) {
                        // addRegistrationItem appends to the list it is given and returns that
                        // same list, so this reassignment keeps one list.
                        completedRegSet = addRegistrationItem(new CartItem(), completedRegQuantityValues.getJSONObject(j), completedRegSet);
                    }
                }
            }
            registrationItemGroup.setPrimaryItems(completedRegSet);
            JSONObject jsonInprogressReg = jsonObject.getJSONObject("inprogressRegistrations");
            ArrayList<CartItem> inprogressRegSet = new ArrayList<>();
            Iterator<String> keys2 = jsonInprogressReg.keys();
            while (keys2.hasNext()) {
                String key2 = keys2.next();
                if (!Intrinsics.areEqual(key2, "@type")) {
                    JSONArray inprogressRegQuantityValues = jsonInprogressReg.getJSONArray(key2).getJSONArray(1);
                    int length2 = inprogressRegQuantityValues.length();
                    for (int j2 = 0; j2 < length2; j2++) {
                        CartItem registrationItem = new CartItem();
                        JSONObject regObject = inprogressRegQuantityValues.getJSONObject(j2);
                        // deliveryType is optional, but when present its baseDeliveryType, id and
                        // displayName are required.
                        if (!regObject.isNull("deliveryType")) {
                            JSONObject deliveryType = regObject.getJSONObject("deliveryType");
                            registrationItem.setQuantity(deliveryType.getInt("baseDeliveryType"));
                            registrationItem.setIcon(deliveryType.getString("id"));
                            registrationItem.setName(deliveryType.getString("displayName"));
                        }
                        if (!regObject.isNull("completionDate")) {
                            registrationItem.parseEndDate(regObject.getJSONObject("completionDate"));
                        }
                        // In-progress entries are expected to carry these fields
                        registrationItem.setActive(regObject.getBoolean("completedByEquivalent"));
                        registrationItem.setVisible(regObject.getBoolean("mandatory"));
                        registrationItem.setEnabled(regObject.getBoolean("completed"));
                        // assignedOn must be an object here, while addRegistrationItem skips it
                        // when null.
                        registrationItem.parseDate(regObject.getJSONObject("assignedOn"));
                        registrationItem.setType(regObject.getString("assignmentId"));
                        registrationItem.setTag(regObject.getString("offeringId"));
                        registrationItem.setCode(regObject.getString("eventId"));
                        registrationItem.setLabel(regObject.getString("learningEventId"));
                        registrationItem.setDescription(regObject.getString("statusDescription"));
                        if (!regObject.isNull("courseEnrollmentStatus")) {
                            JSONObject courseEnrollmentStatus = regObject.getJSONObject("courseEnrollmentStatus");
                            registrationItem.setValue(courseEnrollmentStatus.getString("name"));
                            registrationItem.setHint(courseEnrollmentStatus.getString("statusValue"));
                        }
                        if (!regObject.isNull("language")) {
                            JSONObject languageObj = regObject.getJSONObject("language");
                            registrationItem.setColor(languageObj.getString("id"));
                            registrationItem.setUrl(languageObj.getString("displayName"));
                        }
                        // A missing or non-numeric status throws and discards the whole result,
                        // unlike on the completed path.
                        registrationItem.setPosition(regObject.getInt("status"));
                        inprogressRegSet.add(registrationItem);
                    }
                }
            }
            registrationItemGroup.setSecondaryItems(inprogressRegSet);
            // These three ids are read after both lists are built, so a missing id still makes the
            // caller get null.
            registrationItemGroup.setCaption(jsonObject.getString("learningEventId"));
            registrationItemGroup.setHeading(jsonObject.getString("heldLearningEventId"));
            registrationItemGroup.setSubtitle(jsonObject.getString("pathId"));
            return registrationItemGroup;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies each field that is present and non-null into the given item, appends the item to
     * regList and returns regList. An absent field leaves the item's value from its constructor,
     * but a present sub-object such as deliveryType or language must still contain all of its
     * inner fields.
     */
    private final ArrayList<CartItem> addRegistrationItem(CartItem parentRegistrationItem, JSONObject regObject, ArrayList<CartItem> regList) throws JSONException {
        if (!regObject.isNull("deliveryType")) {
            JSONObject deliveryType = regObject.getJSONObject("deliveryType");
            parentRegistrationItem.setQuantity(deliveryType.getInt("baseDeliveryType"));
            parentRegistrationItem.setIcon(deliveryType.getString("id"));
            parentRegistrationItem.setName(deliveryType.getString("displayName"));
        }
        if (!regObject.isNull("completionDate")) {
            parentRegistrationItem.parseEndDate(regObject.getJSONObject("completionDate"));
        }
        if (!regObject.isNull("completedByEquivalent")) {
            parentRegistrationItem.setActive(regObject.getBoolean("completedByEquivalent"));
        }
        if (!regObject.isNull("mandatory")) {
            parentRegistrationItem.setVisible(regObject.getBoolean("mandatory"));
        }
        if (!regObject.isNull("completed")) {
            parentRegistrationItem.setEnabled(regObject.getBoolean("completed"));
        }
        if (!regObject.isNull("assignedOn")) {
            parentRegistrationItem.parseDate(regObject.getJSONObject("assignedOn"));
        }
        if (!regObject.isNull("assignmentId")) {
            parentRegistrationItem.setType(regObject.getString("assignmentId"));
        }
        if (!regObject.isNull("offeringId")) {
            parentRegistrationItem.setTag(regObject.getString("offeringId"));
        }
        if (!regObject.isNull("eventId")) {
            parentRegistrationItem.setCode(regObject.getString("eventId"));
        }
        if (!regObject.isNull("learningEventId")) {
            parentRegistrationItem.setLabel(regObject.getString("learningEventId"));
        }
        if (!regObject.isNull("statusDescription")) {
            parentRegistrationItem.setDescription(regObject.getString("statusDescription"));
        }
        if (!regObject.isNull("courseEnrollmentStatus")) {
            // When courseEnrollmentStatus is present, both name and statusValue are required.
            JSONObject courseEnrollmentStatus = regObject.getJSONObject("courseEnrollmentStatus");
            parentRegistrationItem.setValue(courseEnrollmentStatus.getString("name"));
            parentRegistrationItem.setHint(courseEnrollmentStatus.getString("statusValue"));
        }
        if (!regObject.isNull("language")) {
            JSONObject languageObj = regObject.getJSONObject("language");
            parentRegistrationItem.setColor(languageObj.getString("id"));
            parentRegistrationItem.setUrl(languageObj.getString("displayName"));
        }
        if (!regObject.isNull("status")) {
            parentRegistrationItem.setPosition(regObject.getInt("status"));
        }
        regList.add(parentRegistrationItem);
        return regList;
    }
}
