/*
 * Builds one course offering from a JSON object and exposes the parsed values through getters. The
 * constructor runs parseFields, which reads fields in a fixed order and stops at the first
 * JSONException; that exception is printed and swallowed. Fields after the failing step keep their
 * defaults: price -1, numbers 0, and strings and actions null. Several values come from nested
 * objects, or from element 1 of two-element arrays. equals and hashCode use the same set of parsed
 * fields.
 */
package com.garrinix.spc.model;

import com.garrinix.util.AppshellConfiguration;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseOffering {

    /**
     * Only JSONException is caught here. A ClassCastException from one of the casts, or a
     * NumberFormatException from parsing statusValue or price, propagates out of the constructor.
     */
    public CourseOffering(JSONObject jsonObject){
        try {
            parseFields(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseFields(JSONObject jso) throws JSONException {

        // When the key is missing or null, consumeWithinCert stays false.
        if(jso.has("consumeWithinCert") && !jso.isNull("consumeWithinCert")) {
            consumeWithinCert = jso.getBoolean("consumeWithinCert");
        }

        if (!jso.isNull("orderStatus")) {
           JSONObject os= jso.getJSONObject("orderStatus");
            os.getInt("orderStatus");
        }

        // getInt throws when baseDeliveryType is missing; parsing ends there and all later fields
        // keep their defaults.
        if (!jso.isNull("delivery")) {
            JSONObject obj = jso.getJSONObject("delivery");
            deliveryType = obj.getInt("baseDeliveryType");
        }


        id=(String)JsonUtils.getJsonValue("id", jso);

        Object dlv =JsonUtils.getJsonValue("delivery", jso);

        if(dlv!=null) {
            // displayName is read from inside the delivery object, not from the top level.
            displayName = (String)JsonUtils.getJsonValue("displayName", (JSONObject)dlv);
        }
        partNo=(String)JsonUtils.getJsonValue("partNo", jso);



        Object lang = JsonUtils.getJsonValue("language", jso);
        if(lang!=null) {
            languageName = (String)JsonUtils.getJsonValue("displayName", (JSONObject)lang);
        }


        durationString=(String)JsonUtils.getJsonValue("durationString", jso);

        Object mon = JsonUtils.getJsonValue("money", jso);
        if(mon!=null) {
            moneyString = (String)JsonUtils.getJsonValue("string", (JSONObject)mon);

            Object obj = JsonUtils.getJsonValue("amount", (JSONObject)mon);
            if(obj!=null) {
                // amount is an array whose element 1 holds the number; calling toString lets that
                // element be either a JSON number or a numeric string. For amount ["x", 12.5],
                // price becomes 12.5.
                price= Float.parseFloat(((JSONArray)obj).get(1).toString());
            }
        }

        if (!jso.isNull("trainingUnits")) {
            // The int is widened into the float field, so 3 units read back as 3.0.
            trainingUnits =jso.getInt("trainingUnits");
        }

            registrationId = (String)JsonUtils.getJsonValue("registrationId", jso);

            regStatusDescription =(String)JsonUtils.getJsonValue("myRegStatusDescription", jso);

        if (!jso.isNull("courseEnrollmentStatus")) {
            JSONObject obj = jso.getJSONObject("courseEnrollmentStatus");
            enrollmentName = obj.getString("name");
            // statusValue arrives as a string and is parsed, so "2" gives 2.
            statusValue = Integer.parseInt(obj.getString("statusValue"));
        }

        // When contentInfo is missing or null the offering counts as having content; otherwise the
        // configuration decides from the flag's value.
        if (jso.has("contentInfo") && !jso.isNull("contentInfo")) {
            String contentFlag= jso.getString("contentInfo");
            hasContent = AppshellConfiguration.getInstance().isContentAvailable(contentFlag);
        } else {
            hasContent = true;
        }

        // The action keys sit in element 1 of the actions array, one object per action. For ["x",
        // [{"actionKey":"a"},{"actionKey":"b"}]], actions becomes {"a","b"}. With fewer than two
        // elements, or an empty inner array, actions stays null.
        if(!jso.isNull("actions")){
            JSONArray jArray=jso.getJSONArray("actions");
            if(jArray.length()>1){
                JSONArray jArray1=jArray.getJSONArray(1);
                if(jArray1!=null && jArray1.length()>0) {
                    actions = new String[jArray1.length()];

                    for (int i = 0; i < jArray1.length(); i++) {

                        JSONObject jsonObj = jArray1.getJSONObject(i);
                        String action = jsonObj.getString("actionKey");
                        actions[i] = action;
                    }
                }
            }

        }
    }

    public int getDeliveryType(){
        return deliveryType;
    }

    public String getPartNo(){
        return partNo;
    }

    public String getEnrollmentName(){
        return enrollmentName;
    }

    public int getStatusValue(){
        return statusValue;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CourseOffering.class != o.getClass()) return false;
        CourseOffering that = (CourseOffering) o;
        return Float.compare(that.trainingUnits, trainingUnits) == 0 &&
                statusValue == that.statusValue &&
                hasContent == that.hasContent &&
                Objects.equals(id, that.id) &&
                Objects.equals(displayName, that.displayName) &&
                Objects.equals(partNo, that.partNo) &&
                Objects.equals(languageName, that.languageName) &&
                Objects.equals(durationString, that.durationString) &&
                Objects.equals(price, that.price) &&
                Objects.equals(moneyString, that.moneyString) &&
                Objects.equals(registrationId, that.registrationId) &&
                Objects.equals(enrollmentName, that.enrollmentName) &&
                Objects.equals(regStatusDescription, that.regStatusDescription) &&
                Arrays.equals(actions, that.actions);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with actions added by content; a field
        // added to one of the two methods must be added to the other as well.
        int result = Objects.hash(id, displayName, partNo, languageName, durationString, price, trainingUnits,
                moneyString, registrationId, enrollmentName, statusValue, regStatusDescription,  hasContent);
        result = 31 * result + Arrays.hashCode(actions);
        return result;
    }

    public String getDisplayName(){
        return displayName;
    }

    public String getDuration(){
        return durationString;
    }

    public String getLanguage(){
        return languageName;
    }

    public String getRegStatus(){
        return regStatusDescription;
    }

    public String getId() {
        return id;
    }

    public Float getPrice() {
        return price;
    }

    public String getMoneyString() {
        return moneyString;
    }

    public String getRegistrationId() {
        return registrationId;
    }
    public float getTrainingUnits() {
        return trainingUnits;
    }

    public boolean hasContent() {
        return hasContent;
    }

    public boolean isConsumeWithinCert() {
        return consumeWithinCert;
    }

    public String getOfferingId() {
        return id;
    }

    public String[] getActionsArr() {
        // Returns the stored array itself, as getActions does, so changes a caller makes show up
        // in this offering.
        return actions;
    }

    /** The price in training units, beside the money price. */
    public float getSecondaryPrice() {
        return trainingUnits;
    }

    public String[] getActions() {
        return actions;
    }

    private String id;
    private String displayName ;
    private String partNo;
    private String languageName;
    private String durationString;

    /**
     * Field initializers run before the constructor body, so parseFields replaces this -1 only
     * when it finds a money amount.
     */
    private Float price=-1f;
    private float trainingUnits;
    private String moneyString;
    private String registrationId;
    private String enrollmentName;
    private int statusValue;
    private String regStatusDescription;
    private boolean hasContent;
    private boolean consumeWithinCert;
    private int deliveryType;

    private String[] actions;
}
