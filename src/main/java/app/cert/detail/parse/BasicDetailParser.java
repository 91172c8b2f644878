/*
 * Turns a JSON response into one OfferingDetail by walking every top-level key except "@type" and
 * reading each entry's "basicdetail" object plus its "percentcompleted" and "requirers" fields
 * into setters. All keys write into the same OfferingDetail, so when several keys are present,
 * values from a later key overwrite those from an earlier one, in the order JSONObject.keys()
 * yields them. The nested "person", "owner", requirer "source" and "assignee" objects share one
 * shape (sourceType, componentName, activitySourceType, optional prescriptionType, id,
 * displayName, tagName) and are unpacked the same way. parse returns null whenever parsing fails,
 * so callers must treat null as failure.
 */
package app.cert.detail.parse;

import com.garrinix.spc.model.ElementInfo;
import com.garrinix.spc.model.OfferingDetail;
import com.garrinix.spc.request.CourseDetailCacheRequest;

import app.network.resource.Parser;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each parse call builds a fresh OfferingDetail, so one instance can serve many
 * calls.
 */
public final class BasicDetailParser implements Parser<OfferingDetail> {
    @Override
    public OfferingDetail parse(String json) {
        // This check sits outside the try, so a null argument throws instead of producing the null
        // failure result.
        Intrinsics.checkParameterIsNotNull(json, "json");
        try {
            // new JSONObject throws for text that is not a JSON object. JSONException from the
            // walk is handled inside parseBasicDetail, so only other runtime exceptions reach the
            // catch below.
            return parseBasicDetail(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads required fields with getX, which throws JSONException when a key is absent or has the
     * wrong type. Optional fields are guarded with isNull, which is true both for an absent key
     * and for an explicit JSON null. One missing required field anywhere discards the whole
     * result.
     */
    private final OfferingDetail parseBasicDetail(JSONObject jsonObject) {
        JSONArray requirers;
        // Shared across all top-level keys; each key's entry overwrites fields that an earlier key
        // set.
        OfferingDetail basicDetailInfo = new OfferingDetail();
        try {
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every key other than "@type" must map to an object, or getJSONObject throws and
                // the whole parse returns null.
                if (!Intrinsics.areEqual((Object) key, (Object) "@type")) {
                    JSONObject jsonObj = jsonObject.getJSONObject(key);
                    JSONObject jsonDetailBasic;
                    if (jsonObj != null && !jsonObj.isNull("basicdetail")) {
                        jsonDetailBasic = jsonObj.getJSONObject("basicdetail");
                    } else {
                        new CourseDetailCacheRequest().buildMasterJson(null, true, false);
                        jsonDetailBasic = null;
                    }
                    // Without a "basicdetail" object this key contributes nothing, not even its
                    // percentcompleted or requirers.
                    if (jsonDetailBasic != null) {
                        if (!jsonDetailBasic.isNull("person")) {
                            JSONObject person = jsonDetailBasic.getJSONObject("person");
                            // sourceType is read without a null check, so a person object lacking
                            // it aborts the whole parse.
                            basicDetailInfo.setTimeZone(person.getString("sourceType"));
                            if (!person.isNull("componentName")) {
                                basicDetailInfo.setCurrency(person.getString("componentName"));
                            }
                            // activitySourceType and its sourceType, listId and key are all
                            // required inside person.
                            JSONObject activitySourceType = person.getJSONObject("activitySourceType");
                            basicDetailInfo.setDisplayName(activitySourceType.getString("sourceType"));
                            basicDetailInfo.setKeywords(activitySourceType.getString("listId"));
                            basicDetailInfo.setLanguage(activitySourceType.getString("key"));
                            // has plus isNull skips the block when prescriptionType is absent or
                            // JSON null; once inside, prescriptionDbType, name and key are
                            // required.
                            if (person.has("prescriptionType") && !person.isNull("prescriptionType")) {
                                JSONObject prescriptionType = person.getJSONObject("prescriptionType");
                                if (!prescriptionType.isNull("tagName")) {
                                    basicDetailInfo.setSummary(prescriptionType.getString("tagName"));
                                }
                                basicDetailInfo.setReference(prescriptionType.getString("prescriptionDbType"));
                                basicDetailInfo.setExternalId(prescriptionType.getString("name"));
                                basicDetailInfo.setExternalCode(prescriptionType.getString("key"));
                                // Color, icon and subtitle come from person itself, not from
                                // prescriptionType, yet they are set only when prescriptionType is
                                // present.
                                basicDetailInfo.setColor(person.getString("id"));
                                basicDetailInfo.setIcon(person.getString("displayName"));
                                if (!person.isNull("tagName")) {
                                    basicDetailInfo.setSubtitle(person.getString("tagName"));
                                }
                            }
                        }
                        if (!jsonDetailBasic.isNull("certification_id")) {
                            JSONObject certificationId = jsonDetailBasic.getJSONObject("certification_id");
                            basicDetailInfo.setOwner(certificationId.getString("id"));
                            basicDetailInfo.setTitle(certificationId.getString("displayName"));
                        }
                        if (!jsonDetailBasic.isNull("expired_on")) {
                            basicDetailInfo.parseStartInfo(jsonDetailBasic.getJSONObject("expired_on"));
                        }
                        // These three flags are optional; when present, org.json's getBoolean
                        // accepts a boolean or the strings "true"/"false" and throws for anything
                        // else.
                        if (!jsonDetailBasic.isNull("need_recert_ot")) {
                            basicDetailInfo.setFree(jsonDetailBasic.getBoolean("need_recert_ot"));
                        }
                        if (!jsonDetailBasic.isNull("need_recert_eq")) {
                            basicDetailInfo.setHidden(jsonDetailBasic.getBoolean("need_recert_eq"));
                        }
                        if (!jsonDetailBasic.isNull("inRecertification")) {
                            basicDetailInfo.setActive(jsonDetailBasic.getBoolean("inRecertification"));
                        }
                        // type is required. The match below ignores case, so "curriculum" sets the
                        // enabled flag and "Certification" sets the visible flag; any other value
                        // sets neither.
                        basicDetailInfo.setName(jsonDetailBasic.getString("type"));
                        if (basicDetailInfo.getName() != null) {
                            if (StringsKt.equals(basicDetailInfo.getName(), "CURRICULUM", true)) {
                                basicDetailInfo.setEnabled(true);
                            } else if (StringsKt.equals(basicDetailInfo.getName(), "CERTIFICATION", true)) {
                                basicDetailInfo.setVisible(true);
                            }
                        }
                        if (!jsonDetailBasic.isNull("path")) {
                            JSONObject path = jsonDetailBasic.getJSONObject("path");
                            path.getString("id");
                            basicDetailInfo.setCode(path.getString("id"));
                            basicDetailInfo.setAlias(path.getString("displayName"));
                        }
                        // status is required; within it, description is required while intStatus
                        // and key are optional.
                        JSONObject status = jsonDetailBasic.getJSONObject("status");
                        if (!status.isNull("intStatus")) {
                            basicDetailInfo.setCapacity(status.getInt("intStatus"));
                        }
                        basicDetailInfo.setLocation(status.getString("description"));
                        if (!status.isNull("key")) {
                            basicDetailInfo.setImageUrl(status.getString("key"));
                        }
                        if (!jsonDetailBasic.isNull("id")) {
                            basicDetailInfo.setLabel(jsonDetailBasic.getString("id"));
                        }
                        if (!jsonDetailBasic.isNull("targetDate")) {
                            basicDetailInfo.setStartInfo(jsonDetailBasic.getJSONObject("targetDate"));
                        }
                        // need_recert is required, unlike need_recert_ot and need_recert_eq above.
                        basicDetailInfo.setRequired(jsonDetailBasic.getBoolean("need_recert"));
                        if (!jsonDetailBasic.isNull("acquiredOn")) {
                            basicDetailInfo.parseTimeInfo(jsonDetailBasic.getJSONObject("acquiredOn"));
                        }
                        if (!jsonDetailBasic.isNull("recert_window_starts_on")) {
                            basicDetailInfo.parseDateInfo(jsonDetailBasic.getJSONObject("recert_window_starts_on"));
                        }
                        // assignedOnDate is required and must be an object.
                        basicDetailInfo.setEndInfo(jsonDetailBasic.getJSONObject("assignedOnDate"));
                        // owner is required and is read like person, except that its id,
                        // displayName and tagName are taken whether or not prescriptionType is
                        // present.
                        JSONObject owner = jsonDetailBasic.getJSONObject("owner");
                        basicDetailInfo.setPrefix(owner.getString("sourceType"));
                        if (!owner.isNull("componentName")) {
                            basicDetailInfo.setRegion(owner.getString("componentName"));
                        }
                        JSONObject activitySourceType2 = owner.getJSONObject("activitySourceType");
                        basicDetailInfo.setCategory(activitySourceType2.getString("sourceType"));
                        basicDetailInfo.setAuthor(activitySourceType2.getString("listId"));
                        basicDetailInfo.setStatus(activitySourceType2.getString("key"));
                        if (owner.has("prescriptionType") && !owner.isNull("prescriptionType")) {
                            JSONObject prescriptionType2 = owner.getJSONObject("prescriptionType");
                            if (!prescriptionType2.isNull("tagName")) {
                                basicDetailInfo.setSlug(prescriptionType2.getString("tagName"));
                            }
                            basicDetailInfo.setVersion(prescriptionType2.getString("prescriptionDbType"));
                            basicDetailInfo.setSource(prescriptionType2.getString("name"));
                            basicDetailInfo.setTag(prescriptionType2.getString("key"));
                        }
                        basicDetailInfo.setNotes(owner.getString("id"));
                        basicDetailInfo.setProvider(owner.getString("displayName"));
                        if (!owner.isNull("tagName")) {
                            basicDetailInfo.setSuffix(owner.getString("tagName"));
                        }
                        // This branch cannot run: jsonDetailBasic is non-null only when it was
                        // read from a non-null jsonObj.
                        if (jsonObj == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // percentcompleted sits beside basicdetail in the key's entry, not inside
                        // it.
                        if (!jsonObj.isNull("percentcompleted")) {
                            basicDetailInfo.setCount(jsonObj.getInt("percentcompleted"));
                        }
                        // Only element 1 of "requirers" is used and element 0 is ignored; a
                        // shorter array or a non-array value there throws and aborts the parse.
                        // When requirers is absent, items stay unset rather than empty.
                        if (!jsonObj.isNull("requirers") && (requirers = jsonObj.getJSONArray("requirers").getJSONArray(1)) != null) {
                            // A new list for each key, so with several keys the last one that has
                            // requirers decides the items.
                            ArrayList<ElementInfo> elements = new ArrayList<>();
                            int length = requirers.length();
                            for (int i = 0; i < length; i++) {
                                // Each requirer needs id, required, source, assignment, assignee,
                                // learningEvent and assignedOn; one entry missing any of them
                                // discards the whole result.
                                JSONObject requirer = requirers.getJSONObject(i);
                                ElementInfo req = new ElementInfo();
                                req.setKind(requirer.getString("id"));
                                req.setEnabled(requirer.getBoolean("required"));
                                JSONObject source = requirer.getJSONObject("source");
                                // Unlike person and owner, the source's sourceType is optional
                                // here, while its id is required.
                                if (source.has("sourceType") && !source.isNull("sourceType")) {
                                    req.setType(source.getString("sourceType"));
                                }
                                if (!source.isNull("componentName")) {
                                    req.setSummary(source.getString("componentName"));
                                }
                                JSONObject sourceActivityType = source.getJSONObject("activitySourceType");
                                req.setTarget(sourceActivityType.getString("sourceType"));
                                req.setColor(sourceActivityType.getString("listId"));
                                req.setAlias(sourceActivityType.getString("key"));
                                if (source.has("prescriptionType") && !source.isNull("prescriptionType")) {
                                    JSONObject prescriptionType3 = source.getJSONObject("prescriptionType");
                                    if (!prescriptionType3.isNull("tagName")) {
                                        req.setIcon(prescriptionType3.getString("tagName"));
                                    }
                                    req.setStatus(prescriptionType3.getString("prescriptionDbType"));
                                    req.setBody(prescriptionType3.getString("name"));
                                    req.setSubject(prescriptionType3.getString("key"));
                                }
                                req.setLink(source.getString("id"));
                                if (!source.isNull("displayName")) {
                                    req.setCode(source.getString("displayName"));
                                }
                                if (!source.isNull("tagName")) {
                                    req.setNote(source.getString("tagName"));
                                }
                                JSONObject assignment = requirer.getJSONObject("assignment");
                                req.setTag(assignment.getString("id"));
                                if (!assignment.isNull("displayName")) {
                                    req.setUrl(assignment.getString("displayName"));
                                }
                                JSONObject assignee = requirer.getJSONObject("assignee");
                                req.setZip(assignee.getString("sourceType"));
                                if (!assignee.isNull("componentName")) {
                                    req.setDescription(assignee.getString("componentName"));
                                }
                                JSONObject assigneeActivityType = assignee.getJSONObject("activitySourceType");
                                req.setName(assigneeActivityType.getString("sourceType"));
                                req.setPhone(assigneeActivityType.getString("listId"));
                                req.setEmail(assigneeActivityType.getString("key"));
                                // isNull alone is enough here because it is also true when the key
                                // is absent.
                                if (!assignee.isNull("prescriptionType")) {
                                    JSONObject prescriptionType4 = assignee.getJSONObject("prescriptionType");
                                    if (!prescriptionType4.isNull("tagName")) {
                                        req.setFax(prescriptionType4.getString("tagName"));
                                    }
                                    req.setCountry(prescriptionType4.getString("prescriptionDbType"));
                                    req.setCity(prescriptionType4.getString("name"));
                                    req.setAddress(prescriptionType4.getString("key"));
                                }
                                req.setOwner(assignee.getString("id"));
                                req.setLabel(assignee.getString("displayName"));
                                if (!assignee.isNull("tagName")) {
                                    req.setState(assignee.getString("tagName"));
                                }
                                if (!requirer.isNull("targetDate")) {
                                    req.loadDetails(requirer.getJSONObject("targetDate"));
                                }
                                JSONObject learningEvent = requirer.getJSONObject("learningEvent");
                                req.setSource(learningEvent.getString("id"));
                                req.setLevel(learningEvent.getString("displayName"));
                                // assignedOn is read without a check, while targetDate above is
                                // optional.
                                req.loadFrom(requirer.getJSONObject("assignedOn"));
                                elements.add(req);
                            }
                            basicDetailInfo.setItems(elements);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException drops everything parsed so far, so callers get null rather than a
            // partial result.
            basicDetailInfo = null;
        }
        return basicDetailInfo;
    }
}
