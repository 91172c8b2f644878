/*
 * Turns a learner-detail JSON response into a LearnerDetails, or null. The raw text is first
 * stripped of two marker strings and then parsed with Gson's JsonParser. The learner object is
 * taken from results[0][0], and each known key is copied through a setter when it is present and
 * not null. Empty input and any exception during parsing both yield null, so callers cannot tell
 * them apart.
 */
package app.learning.offering.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.resource.Parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class LearnerDetailsParser implements Parser<LearnerDetails> {
    @Override
    public LearnerDetails parse(String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            // Empty input returns null without any parsing.
            if (!(json.length() == 0)) {
                // Plain, case-sensitive text replacement of every occurrence anywhere in the text:
                // {"@type":"map","a":"b"} becomes {"a":"b"}, and ["list",[1]] becomes [[1]].
                String jsonStr = StringsKt.replace(StringsKt.replace(json, "\"list\",", "", false),
                        "\"@type\":\"map\",", "", false);
                JsonElement tmpJson;

                // The generic type lets Gson build a HashMap with String keys and values for the
                // attendance map.
                Type type = new StringMapTypeToken().getType();
                LearnerDetails details = new LearnerDetails();


                // Malformed JSON makes this throw, and the catch below turns that into null.
                tmpJson = JsonParser.parseString(jsonStr);
                Intrinsics.checkExpressionValueIsNotNull(tmpJson, "JsonParser.parseString(jsonStr)");

                //Learner Json Parsing Started
                JsonObject appProfileJsonObject = tmpJson.getAsJsonObject();
                // The top level must be an object, and results must be an array whose first
                // element is itself an array holding the learner object, as in
                // {"results":[[{...}]]}. getAsJsonObject throws on a non-object and get(0) throws
                // on an empty array, so either case ends in null.
                JsonArray tmpJsonElementList = appProfileJsonObject != null ? appProfileJsonObject.getAsJsonArray("results") : null;
                JsonElement tmpJsonResults = tmpJsonElementList != null ? tmpJsonElementList.get(0) : null;

                // Each nested getAsJsonArray throws if the element is not an array, which also
                // ends in null.
                JsonObject jsonObject =
                        (tmpJsonResults != null && tmpJsonResults.getAsJsonArray() != null) ? tmpJsonResults.getAsJsonArray().get(0) != null ? tmpJsonResults.getAsJsonArray().get(0).getAsJsonObject() : null : null;
                
                // One Gson instance is reused for both the attendance map and the registration
                // actions.
                Gson tmpObject = new Gson();
                if (jsonObject != null) {
                    tmpJson = jsonObject.get("attendanceMap");
                } else {
                    tmpJson = null;
                }
                // The key is skipped when it is missing, JSON null or prints as the text null.
                // Otherwise the value is decoded as a string map, and a non-object value makes
                // fromJson throw into the catch.
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.toString(), "null"))) {
                    details.setAttendanceMap((HashMap) tmpObject.fromJson(tmpJson.toString(), type));
                }
                if (jsonObject != null) {
                    tmpJson = jsonObject.get("learnerPictureURL");
                } else {
                    tmpJson = null;
                }
                // String keys follow the same rule. getAsString throws on an object or array, and
                // the literal string "null" counts as absent, so the field keeps its empty
                // default.
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                    String value = tmpJson.getAsString();
                    Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                    details.setPictureUrl(value);
                }
                if (jsonObject != null) {
                    tmpJson = jsonObject.get("jobType");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                    String value = tmpJson.getAsString();
                    Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                    details.setJobType(value);
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("learnerFirstName");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                    String value = tmpJson.getAsString();
                    Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                    details.setFirstName(value);
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("learnerLastName");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                    String value = tmpJson.getAsString();
                    Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                    details.setLastName(value);
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("learner");
                } else {
                    tmpJson = null;
                }
                // The learner key holds an object, and its id string is passed to
                // clearPlaceholder.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    JsonObject js = tmpJson != null ? tmpJson.getAsJsonObject() : null;
                    if (js != null) {
                        tmpJson = js.get("id");
                    } else {
                        tmpJson = null;
                    }
                    if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                        String value = tmpJson.getAsString();
                        Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                        details.clearPlaceholder(value);
                    }

                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("offeringId");
                } else {
                    tmpJson = null;
                }
                // offeringId holds an object whose id string becomes the offering id, so
                // {"offeringId":{"id":"o1"}} gives o1.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    JsonObject js = tmpJson != null ? tmpJson.getAsJsonObject() : null;
                    if (js != null) {
                        tmpJson = js.get("id");
                    } else {
                        tmpJson = null;
                    }
                    if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                        String value = tmpJson.getAsString();
                        Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                        details.setOfferingId(value);
                    }

                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("grade");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.getAsString(), "null"))) {
                    String value = tmpJson.getAsString();
                    Intrinsics.checkExpressionValueIsNotNull(value, "let.asString");
                    details.setGrade(value);
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("score");
                } else {
                    tmpJson = null;
                }
                // The score number is stored with setAttendedSessions.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    details.setAttendedSessions(tmpJson.getAsShort());
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("completionStatus");
                } else {
                    tmpJson = null;
                }
                // completionStatus holds an object; its key value is stored with setSessionCount.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    JsonObject tmpJsonComStatus = tmpJson != null ? tmpJson.getAsJsonObject() : null;
                    if (tmpJsonComStatus != null) {
                        tmpJson = tmpJsonComStatus.get("key");
                    } else {
                        tmpJson = null;
                    }
                    if (!(tmpJson == null || tmpJson.isJsonNull())) {
                        details.setSessionCount(tmpJson.getAsShort());
                    }

                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("attendanceCountMap");
                } else {
                    tmpJson = null;
                }
                // From attendanceCountMap, AttendedSessionCount goes to setOverallStatus and
                // TotalSessionCount goes to setTotalSessions. Each is skipped on its own when
                // missing, and a non-object value throws.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    JsonElement countMapJson = tmpJson;
                    tmpJson = countMapJson.getAsJsonObject().get("AttendedSessionCount");
                    if (tmpJson != null && !tmpJson.isJsonNull()) {
                        details.setOverallStatus(tmpJson.getAsShort());
                    }
                    tmpJson = countMapJson.getAsJsonObject().get("TotalSessionCount");
                    if (tmpJson != null && !tmpJson.isJsonNull()) {
                        details.setTotalSessions(tmpJson.getAsShort());
                    }
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("overallSessionStatus");
                } else {
                    tmpJson = null;
                }
                // statusIntValue inside overallSessionStatus is stored with setRegistrationStatus.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    tmpJson = tmpJson.getAsJsonObject().get("statusIntValue");
                    if (tmpJson != null && !tmpJson.isJsonNull()) {
                        details.setRegistrationStatus(tmpJson.getAsShort());
                    }

                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("registrationStatus");
                } else {
                    tmpJson = null;
                }
                // The registrationStatus number nested inside the registrationStatus object is
                // stored with setCompletionStatus.
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    tmpJson = tmpJson.getAsJsonObject().get("registrationStatus");
                    if (tmpJson != null && !tmpJson.isJsonNull()) {
                        details.setCompletionStatus(tmpJson.getAsShort());
                    }
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("actionsOnRegistration");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    // The second element, at index 1, is decoded as a String array. An array with
                    // fewer than two elements throws, so the whole parse returns null.
                    tmpJson = tmpJson.getAsJsonArray().get(1);
                    if (tmpJson != null && !tmpJson.isJsonNull() && !Intrinsics.areEqual(tmpJson.toString(), "null")) {
                        Type localeType = new StringArrayTypeToken().getType();
                        details.setRegistrationActions((String[]) tmpObject.fromJson(tmpJson.toString(), localeType));
                    }
                }

                if (jsonObject != null) {
                    tmpJson = jsonObject.get("possibleActions");
                } else {
                    tmpJson = null;
                }
                if (!(tmpJson == null || tmpJson.isJsonNull())) {
                    // The first element must be an array of action objects. Each actionKey that is
                    // present and not null is collected in order, entries without one are skipped,
                    // and an empty array gives an empty list rather than null.
                    tmpJson = tmpJson.getAsJsonArray().get(0);
                    if (tmpJson != null && !tmpJson.isJsonNull()) {
                        JsonArray tmpJsonArray = tmpJson.getAsJsonArray();
                        ArrayList<String> list = new ArrayList<String>();
                        int count = tmpJsonArray.size();
                        for (int i = 0; i < count; i++) {
                            tmpJson = tmpJsonArray.get(i);
                            JsonObject actionJson = tmpJson != null ? tmpJson.getAsJsonObject() : null;
                            if (actionJson != null) {
                                tmpJson = actionJson.get("actionKey");
                            } else {
                                tmpJson = null;
                            }
                            if (!(tmpJson == null || tmpJson.isJsonNull() || Intrinsics.areEqual(tmpJson.toString(), "null"))) {
                                list.add(tmpJson.getAsString());
                            }
                        }
                        details.setPossibleActions(list);
                    }
                }

                return details;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any parse or type error is logged and returned as null, and the fields already
            // filled are discarded.
            e.printStackTrace();
            return null;
        }
    }
}
