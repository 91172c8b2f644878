/*
 * Turns an enrollment or class-detail JSON response into a flat view model holding title, ids,
 * schedule, location, instructors, status flags and a list of assignment items. The constructor
 * reads a global configuration flag and picks one of two parsers. parseEnrollment walks a
 * basicDetail/assignments layout, and parseClassDetail walks classDetail, registrationInfo,
 * instructors, learningAssignments and registration actions. Both parsers fill the same fields,
 * which the getters expose afterwards. The instructor maps and the item list are created empty and
 * are returned by reference.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.EnrollmentUtils;

public class EnrollmentDetail {
    private int baseDeliveryType;
    private boolean canViewResults;
    private String classId;
    /**
     * Stays deviceCompatible unless parseClassDetail switches it to notCompatible after checking
     * the virtual learning provider.
     */
    private String compatibility = "deviceCompatible";
    private String courseId;
    private String courseVersion;
    private String deliveryType;
    private LocalizedDate endDate;
    private String enrollmentStatus;
    private String facility;
    private float averageRating;
    /**
     * Keyed by instructor id, so a repeated id overwrites the earlier name; instructorPictures is
     * filled with the same keys in the same loop, which keeps the two maps aligned.
     */
    private HashMap<String, String> instructorNames = new HashMap<>();
    private HashMap<String, String> instructorPictures = new HashMap<>();
    /**
     * Collects every accepted assignment in response order; several kinds (session lists, course
     * items, review task results, raw JSON items) share this list as EnrollmentAssignment.
     */
    private ArrayList<EnrollmentAssignment> items = new ArrayList<>();
    private String language;
    private String location;
    private LocationInfo locationInfo;
    private String offeringNumber;
    private String registrationId;
    private boolean actionAllowed;
    private boolean launchable;
    private boolean suppressScore;
    private LocalizedDate startDate;
    private String statusDescription;
    private int statusNumber;
    private short statusValue;
    private String title;
    private int totalRatings;

    public EnrollmentDetail(JSONObject json) {
        // The flag is read once, at construction, so objects built before and after a
        // configuration change can follow different layouts.
        boolean isClassFormat = AppshellConfiguration.getInstance().isClassFormat();
        try {
            if (isClassFormat) {
                parseClassDetail(json);
            } else {
                parseEnrollment(json);
            }
        } catch (JSONException e) {
            // A JSONException stops the chosen parser at that point; fields already set keep their
            // values and the partly filled object is still returned.
            e.printStackTrace();
        }
    }

    private void parseEnrollment(JSONObject json) throws JSONException {
        // Unwraps an EnrollmentDTO envelope when present, so both wrapped and bare payloads reach
        // the same lookups below.
        if (json.has("EnrollmentDTO")) {
            json = json.getJSONObject("EnrollmentDTO");
        }
        // Each section below is read only when its lookup is non-null, so a missing part leaves
        // its fields null or zero instead of stopping the parse.
        Object basicDetailValue = JsonUtils.getJsonValue("basicDetail", json);
        if (basicDetailValue != null) {
            JSONObject basicDetail = (JSONObject) basicDetailValue;
            Object offeringValue = JsonUtils.getJsonValue("offering", basicDetail);
            if (offeringValue != null) {
                JSONObject offering = (JSONObject) offeringValue;
                this.title = (String) JsonUtils.getJsonValue("displayName", offering);
                this.classId = (String) JsonUtils.getJsonValue("id", offering);
            }
            Object registrationDetailValue = JsonUtils.getJsonValue("registration", basicDetail);
            if (registrationDetailValue != null) {
                JSONObject registrationDetail = (JSONObject) registrationDetailValue;
                // The registration id sits two levels down, in a registration object nested inside
                // the registration detail object of the same name.
                Object registration = JsonUtils.getJsonValue("registration", registrationDetail);
                if (registration != null) {
                    this.registrationId = (String) JsonUtils.getJsonValue("id", (JSONObject) registration);
                }
                Object priceValue = JsonUtils.getJsonValue("price", registrationDetail);
                if (priceValue != null) {
                    JSONObject price = (JSONObject) priceValue;
                    // Skips the price when currency or amount is absent or JSON null, so the
                    // CurrencyAmount constructor is only given an object and an array.
                    if (!price.has("currency") || !price.has("amount") || price.isNull("currency") || price.isNull("amount")) {
                    } else {
                        new CurrencyAmount(price.getJSONObject("currency"), price.getJSONArray("amount"));
                    }
                }
                JsonUtils.getJsonValue("isMgrApprovalReq", registrationDetail);
            }
            Object delivery = JsonUtils.getJsonValue("delivery", basicDetail);
            if (delivery != null) {
                this.deliveryType = (String) JsonUtils.getJsonValue("displayName", (JSONObject) delivery);
            }
            Object courseInfoValue = JsonUtils.getJsonValue("courseInfo", basicDetail);
            if (courseInfoValue != null) {
                JSONObject courseInfo = (JSONObject) courseInfoValue;
                if (courseInfo.has("course")) {
                    // Uses getString, which throws JSONException when the course object has no id
                    // and ends the rest of this parse.
                    this.courseId = courseInfo.getJSONObject("course").getString("id");
                }
                this.courseVersion = (String) JsonUtils.getJsonValue("courseVersion", courseInfo);
            }
            Object progressInfo = JsonUtils.getJsonValue("progressInfo", basicDetail);
            if (progressInfo != null) {
                this.statusDescription = (String) JsonUtils.getJsonValue("completionName", (JSONObject) progressInfo);
            }
            Object instructorsValue = JsonUtils.getJsonValue("instructorNames", basicDetail);
            if (instructorsValue != null) {
                // the list itself is the second element of the typed array
                JSONArray instructors = ((JSONArray) instructorsValue).getJSONArray(1);
                for (int i = 0; i < instructors.length(); i++) {
                    JSONObject instructor = instructors.getJSONObject(i);
                    String name = (String) JsonUtils.getJsonValue("displayName", instructor);
                    String id = (String) JsonUtils.getJsonValue("id", instructor);
                    this.instructorNames.put(id, name);
                    // This layout carries no picture URL, so each instructor gets an empty string
                    // and the picture map keeps the same keys as the name map.
                    this.instructorPictures.put(id, "");
                }
            }
            this.offeringNumber = (String) JsonUtils.getJsonValue("offPartNo", basicDetail);
            Object scheduleValue = JsonUtils.getJsonValue("schedInfo", basicDetail);
            if (scheduleValue != null) {
                JSONObject schedule = (JSONObject) scheduleValue;
                Object locationDetail = JsonUtils.getJsonValue("locationDetail", schedule);
                if (locationDetail != null) {
                    LocationInfo parsedLocation = new LocationInfo((JSONObject) locationDetail);
                    this.locationInfo = parsedLocation;
                    // The location name is also copied into its own field, so getLocation works
                    // without going through LocationInfo.
                    this.location = parsedLocation.getLocationName();
                }
                Object start = JsonUtils.getJsonValue("startDate", schedule);
                if (start != null) {
                    // The schedule's startDate is a wrapper whose DateWithLocale member holds the
                    // real date; both levels must be present before a date is built.
                    start = JsonUtils.getJsonValue("DateWithLocale", (JSONObject) start);
                }
                if (start != null) {
                    // The new LocalizedDate is assigned first, then passed through
                    // JsonUtils.validateDate, and the value that call returns is what the field
                    // finally holds.
                    this.startDate = JsonUtils.validateDate(this.startDate = new LocalizedDate((JSONObject) start));
                }
                Object end = JsonUtils.getJsonValue("endDate", schedule);
                if (end != null) {
                    end = JsonUtils.getJsonValue("DateWithLocale", (JSONObject) end);
                }
                if (end != null) {
                    // Same two-level unwrapping and validation as the start date.
                    this.endDate = JsonUtils.validateDate(this.endDate = new LocalizedDate((JSONObject) end));
                }
                Object languageValue = JsonUtils.getJsonValue("language", schedule);
                if (languageValue != null) {
                    this.language = (String) JsonUtils.getJsonValue("displayName", (JSONObject) languageValue);
                }
                Object duration = JsonUtils.getJsonValue("duration", schedule);
                if (duration != null) {
                    if (duration instanceof Integer) {
                        ((Integer) duration).intValue();
                    } else {
                        ((Double) duration).doubleValue();
                    }
                }
            }
            Object facilityInfo = JsonUtils.getJsonValue("facilityInfo", basicDetail);
            if (facilityInfo != null) {
                this.facility = (String) JsonUtils.getJsonValue("name", (JSONObject) facilityInfo);
            }
        }
        Object assignmentsValue = JsonUtils.getJsonValue("assignments", json);
        if (assignmentsValue != null) {
            // Assignments use the same typed-array form as the instructor list, with the actual
            // list at index 1.
            JSONArray assignments = ((JSONArray) assignmentsValue).getJSONArray(1);
            for (int i = 0; i < assignments.length(); i++) {
                JSONObject assignment = assignments.getJSONObject(i);
                Object typeValue = JsonUtils.getJsonValue("type", assignment);
                if (typeValue != null) {
                    // Type 0 expands into one SessionList per session, types 300 and 400 give a
                    // single SessionList built with the flag true, and 100, 500, 700 and 800 give
                    // a CourseItem; any other type adds nothing. Example: a type 0 assignment with
                    // three sessions adds three items.
                    int intValue = ((Integer) typeValue).intValue();
                    if (intValue == 0) {
                        Object sessionsValue = JsonUtils.getJsonValue("sessions", assignment);
                        if (sessionsValue != null) {
                            JSONArray sessions = ((JSONArray) sessionsValue).getJSONArray(1);
                            for (int sessionIndex = 0; sessionIndex < sessions.length(); sessionIndex++) {
                                JSONObject session = sessions.getJSONObject(sessionIndex);
                                if (session.has("sessionName")) {
                                    // Writes the title into the shared assignment object before
                                    // each SessionList is built, so each one sees "Session " plus
                                    // its own name; a session without a name keeps the title left
                                    // by the previous session.
                                    assignment.put("title", "Session " + session.get("sessionName"));
                                }
                                SessionList sessionList = new SessionList(assignment, session, sessionIndex);
                                this.items.add(sessionList);
                            }
                        }
                    } else if (intValue == 300 || intValue == 400) {
                        SessionList sessionList = new SessionList(assignment, true);
                        this.items.add(sessionList);
                    } else if (intValue == 100 || intValue == 500 || intValue == 700 || intValue == 800) {
                        CourseItem courseItem = new CourseItem(assignment);
                        this.items.add(courseItem);
                    }
                }
            }
        }
        // This layout has no rating data, so both rating fields are set to zero.
        this.averageRating = 0.0f;
        this.totalRatings = 0;
    }

    private void parseClassDetail(final JSONObject json) throws JSONException {
        final Object classDetailValue = JsonUtils.getJsonValue("classDetail", json);
        if (classDetailValue != null) {
            final JSONObject classDetail = (JSONObject) classDetailValue;
            this.title = (String) JsonUtils.getJsonValue("name", classDetail);
            this.classId = (String) JsonUtils.getJsonValue("id", classDetail);
            this.courseVersion = (String) JsonUtils.getJsonValue("courseVersion", classDetail);
            this.offeringNumber = (String) JsonUtils.getJsonValue("offeringNumber", classDetail);
            // isNull is true for a missing key as well as for JSON null, so baseDeliveryType stays
            // 0 and suppressScore stays false in either case.
            if (!classDetail.isNull("baseDeliveryType")) {
                this.baseDeliveryType = classDetail.getInt("baseDeliveryType");
            }
            if (!classDetail.isNull("suppressScoreForOT")) {
                this.suppressScore = classDetail.getBoolean("suppressScoreForOT");
            }
            final Object duration = JsonUtils.getJsonValue("duration", classDetail);
            if (duration != null) {
                if (duration instanceof Integer) {
                    ((Integer) duration).intValue();
                } else {
                    ((Double) duration).doubleValue();
                }
            }
            final Object languageValue = JsonUtils.getJsonValue("language", classDetail);
            if (languageValue != null) {
                this.language = (String) JsonUtils.getJsonValue("displayName", (JSONObject) languageValue);
            }
            final Object deliveryTypeValue = JsonUtils.getJsonValue("deliveryType", classDetail);
            if (deliveryTypeValue != null) {
                this.deliveryType = (String) JsonUtils.getJsonValue("displayName", (JSONObject) deliveryTypeValue);
            }
            final Object offeringTemplate = JsonUtils.getJsonValue("offeringTemplate", classDetail);
            if (offeringTemplate != null) {
                this.courseId = (String) JsonUtils.getJsonValue("id", (JSONObject) offeringTemplate);
            }
            final Object start = JsonUtils.getJsonValue("startDate", classDetail);
            if (start != null) {
                // Unlike parseEnrollment, the dates here are read directly, with no DateWithLocale
                // wrapper and no validateDate pass.
                this.startDate = new LocalizedDate((JSONObject) start);
            }
            final Object end = JsonUtils.getJsonValue("endDate", classDetail);
            if (end != null) {
                this.endDate = new LocalizedDate((JSONObject) end);
            }
            final Object locationDetail = JsonUtils.getJsonValue("locationDetail", classDetail);
            if (locationDetail != null) {
                final LocationInfo parsedLocation = new LocationInfo((JSONObject) locationDetail);
                this.locationInfo = parsedLocation;
                this.location = parsedLocation.getLocationName();
            }
            final Object facilityValue = JsonUtils.getJsonValue("facility", classDetail);
            if (facilityValue != null) {
                // The facility name comes from displayName here, while the other layout reads
                // name.
                this.facility = (String) JsonUtils.getJsonValue("displayName", (JSONObject) facilityValue);
            }
            JsonUtils.getStringValue("status", classDetail);
            // An absent statusNumValue gives 0; a present one must be a JSON integer for the
            // Integer cast to succeed.
            if (JsonUtils.getJsonValue("statusNumValue", classDetail) != null) {
                this.statusNumber = (Integer) JsonUtils.getJsonValue("statusNumValue", classDetail);
            }
            else {
                this.statusNumber = 0;
            }
            if (!classDetail.isNull("vleinfoDetail")) {
                final JSONObject vleInfo = classDetail.getJSONObject("vleinfoDetail");
                // Marks the class notCompatible only when vleinfoDetail and its vleProvider are
                // both non-null, the provider has a non-null id, and its displayName differs from
                // the single fixed name; otherwise compatibility keeps its default. getString
                // throws JSONException if displayName is missing.
                if (!vleInfo.isNull("vleProvider") && !vleInfo.getJSONObject("vleProvider").isNull("id") && !vleInfo.getJSONObject("vleProvider").getString("displayName").equals("Saba Classroom")) {
                    this.compatibility = "notCompatible";
                }
            }
        }
        final Object registrationInfoValue = JsonUtils.getJsonValue("registrationInfo", json);
        if (registrationInfoValue != null) {
            final JSONObject registrationInfo = (JSONObject) registrationInfoValue;
            this.statusDescription = (String) JsonUtils.getJsonValue("statusDescription", registrationInfo);
            // The registration id is nested one level down, in an object that is itself named id;
            // getJSONObject throws JSONException if that object is missing.
            this.registrationId = (String) JsonUtils.getJsonValue("id", registrationInfo.getJSONObject("id"));
            final JSONObject enrollmentStatusJson = registrationInfo.getJSONObject("enrollmentStatus");
            this.enrollmentStatus = (String) JsonUtils.getJsonValue("name", enrollmentStatusJson);
            // statusValue arrives as a numeric string; Short.parseShort throws
            // NumberFormatException for text that is not a number or lies outside -32768 to 32767,
            // and the catch in the constructor covers only JSONException.
            this.statusValue = Short.parseShort((String) JsonUtils.getJsonValue("statusValue", enrollmentStatusJson));
            // getBoolean requires canViewLearnerResult to be present and boolean-like, otherwise
            // it throws JSONException.
            this.canViewResults = registrationInfo.getBoolean("canViewLearnerResult");
        }
        final Object instructorsValue = JsonUtils.getJsonValue("instructors", json);
        if (instructorsValue != null) {
            // Typed-array form again: the instructor list is the element at index 1.
            final JSONArray instructors = ((JSONArray) instructorsValue).getJSONArray(1);
            for (int i = 0; i < instructors.length(); ++i) {
                final JSONObject instructor = instructors.getJSONObject(i);
                final String purpose = (String) JsonUtils.getJsonValue("purpose", instructor);
                // Only entries whose purpose equals one of the two fixed ids are kept; entries
                // with any other purpose, or with none, are skipped.
                if (purpose != null && (purpose.equals("recat000000000000001") || purpose.equals("recat000000000000504"))) {
                    final Object resourceValue = JsonUtils.getJsonValue("resource", instructor);
                    if (resourceValue != null) {
                        final JSONObject resource = (JSONObject) resourceValue;
                        final String name = (String) JsonUtils.getJsonValue("displayName", resource);
                        final String id = (String) JsonUtils.getJsonValue("id", resource);
                        // The picture URL is read from the instructor entry, not from its
                        // resource, and may be null when that key is absent.
                        final String pictureUrl = (String) JsonUtils.getJsonValue("resourcePictureURL", instructor);
                        this.instructorNames.put(id, name);
                        this.instructorPictures.put(id, pictureUrl);
                    }
                }
            }
        }
        final Object assignmentsValue = JsonUtils.getJsonValue("learningAssignments", json);
        if (assignmentsValue != null) {
            final JSONArray assignments = ((JSONArray) assignmentsValue).getJSONArray(1);
            for (int j = 0; j < assignments.length(); ++j) {
                final JSONObject assignment = assignments.getJSONObject(j);
                final Object typeValue = JsonUtils.getJsonValue("type", assignment);
                if (typeValue != null) {
                    final int intValue = (Integer) typeValue;
                    // Type mapping in this layout: 0, 300 and 400 give a SessionList; 100, 500 and
                    // 700 give a CourseItem; 800 gives a ReviewTaskResult; 200 gives a JsonItem;
                    // any other type is skipped.
                    if (intValue == 0 || intValue == 300 || intValue == 400) {
                        final SessionList sessionList = new SessionList(assignment);
                        this.items.add(sessionList);
                    }
                    else if (intValue == 100 || intValue == 500 || intValue == 700) {
                        final CourseItem courseItem = new CourseItem(assignment);
                        this.items.add(courseItem);
                    }
                    else if (intValue == 800) {
                        final ReviewTaskResult reviewTaskResult = new ReviewTaskResult(assignment);
                        this.items.add(reviewTaskResult);
                    }
                    else if (intValue == 200) {
                        final JsonItem jsonItem = new JsonItem(assignment);
                        this.items.add(jsonItem);
                    }
                }
            }
            // Runs only after all items exist. Sessions are matched by assignment id against the
            // access-code and attendance maps. A session with no entry keeps its current enabled
            // and selected state. Every session must be an AssignmentSession, or the cast throws.
            for (int k = 0; k < this.items.size(); ++k) {
                if (this.items.get(k) instanceof SessionList) {
                    // The access-code map is looked up again for each SessionList, and each of its
                    // sessions is matched by its own assignment id.
                    final Object accessCodes = JsonUtils.getJsonValue("detailsOfAccessCode", json);
                    if (accessCodes != null) {
                        for (int l = 0; l < ((SessionList) this.items.get(k)).getSessions().size(); ++l) {
                            final AssignmentSession session = ((SessionList) this.items.get(k)).getSessions().get(l);
                            final JSONObject accessCodeJson = (JSONObject) accessCodes;
                            if (JsonUtils.getJsonValue(session.getAssignmentId(), accessCodeJson) != null) {
                                // showMarkAttendance drives setEnabled. Example: an access-code
                                // map {"a1": {"showMarkAttendance": true}} enables only the
                                // session whose assignment id is a1.
                                final boolean showMarkAttendance = JsonUtils.getBooleanValue("showMarkAttendance", (JSONObject) JsonUtils.getJsonValue(session.getAssignmentId(), accessCodeJson));
                                ((SessionList) this.items.get(k)).getSessions().get(l).setEnabled(showMarkAttendance);
                            }
                        }
                    }
                    final Object attendance = JsonUtils.getJsonValue("detailsOfAttendance", json);
                    if (attendance != null) {
                        for (int n = 0; n < ((SessionList) this.items.get(k)).getSessions().size(); ++n) {
                            final AssignmentSession session = ((SessionList) this.items.get(k)).getSessions().get(n);
                            final JSONObject attendanceJson = (JSONObject) attendance;
                            if (JsonUtils.getJsonValue(session.getAssignmentId(), attendanceJson) != null) {
                                // hasAttended drives setSelected, so a session listed as attended
                                // in the attendance map starts out selected.
                                final boolean hasAttended = JsonUtils.getBooleanValue("hasAttended", (JSONObject) JsonUtils.getJsonValue(session.getAssignmentId(), attendanceJson));
                                ((SessionList) this.items.get(k)).getSessions().get(n).setSelected(hasAttended);
                            }
                        }
                    }
                }
            }
        }
        final Object socialProfileValue = JsonUtils.getJsonValue("courseSocialProfile", json);
        if (socialProfileValue != null) {
            final JSONObject socialProfile = (JSONObject) socialProfileValue;
            final Object rating = JsonUtils.getJsonValue("averageRating", socialProfile);
            if (rating != null) {
                // An integer rating is widened to float and any other rating is cast to Double and
                // narrowed. Example: 4 gives 4.0f and 3.5 gives 3.5f.
                if (rating instanceof Integer) {
                    this.averageRating = ((Integer) rating).intValue();
                }
                else {
                    this.averageRating = (float) ((Double) rating).doubleValue();
                }
                // The rater count is read only inside the rating branch, so a profile without
                // averageRating leaves totalRatings at 0.
                final Object ratedCount = JsonUtils.getJsonValue("totalPeopleRated", socialProfile);
                if (ratedCount != null) {
                    this.totalRatings = (Integer) ratedCount;
                }
            }
        }
        final Object eventDetail = JsonUtils.getJsonValue("learningEventDetail", json);
        if (eventDetail != null) {
            final String imageUrl = (String) JsonUtils.getJsonValue("imageURL", (JSONObject) eventDetail);
        }
        final Object actionsValue = JsonUtils.getJsonValue("actionsForRegistration", json);
        if (actionsValue != null) {
            final JSONArray actions = ((JSONArray) actionsValue).getJSONArray(1);
            for (int index = 0; index < actions.length(); ++index) {
                final String actionKey = (String) JsonUtils.getJsonValue("actionKey", actions.getJSONObject(index));
                if (actionKey != null) {
                    // Reads enrollmentStatus, so it depends on the registrationInfo block above
                    // having set that field.
                    if (actionKey.equals(EnrollmentUtils.registrationDropAction)) {
                        // Every drop action checks the same status, so repeated drop entries all
                        // produce the same result: true only for these five statuses.
                        if (this.enrollmentStatus.equals("INPROGRESS") || this.enrollmentStatus.equals("REGISTERED") || this.enrollmentStatus.equals("PENDINGAPPROVAL") || this.enrollmentStatus.equals("WAITLISTED") || this.enrollmentStatus.equals("OFFERED")) {
                            this.actionAllowed = true;
                        }
                        else {
                            this.actionAllowed = false;
                        }
                    }
                    else if (actionKey.equals(EnrollmentUtils.registerActions[0]) || actionKey.equals(EnrollmentUtils.registerActions[1]) || actionKey.equals(EnrollmentUtils.registerActions[2])) {
                        // launchable is only ever set to true here and never reset, so one
                        // matching register action together with one of the three status codes is
                        // enough.
                        if (this.statusValue == EnrollmentUtils.codeOpen || this.statusValue == EnrollmentUtils.codeEnroll || this.statusValue == EnrollmentUtils.codeFinished) {
                            this.launchable = true;
                        }
                    }
                }
            }
        }
    }


    public int getBaseDeliveryType() {
        return this.baseDeliveryType;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public String getDeliveryType() {
        return this.deliveryType;
    }

    public LocalizedDate getEndDate() {
        return this.endDate;
    }

    public String getEnrollmentStatus() {
        return this.enrollmentStatus;
    }

    public String getFacility() {
        return this.facility;
    }

    /**
     * Returns the live map, so changes made by a caller change this object.
     */
    public HashMap<String, String> getInstructorNames() {
        return this.instructorNames;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLocation() {
        return this.location;
    }

    public LocationInfo getLocationInfo() {
        return this.locationInfo;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalRatings() {
        return this.totalRatings;
    }

    public String getOfferingNumber() {
        return this.offeringNumber;
    }

    public String getClassId() {
        return this.classId;
    }

    public String getRegistrationId() {
        return this.registrationId;
    }

    public String getStatusDescription() {
        return this.statusDescription;
    }

    public LocalizedDate getStartDate() {
        return this.startDate;
    }

    public int getStatusNumber() {
        return this.statusNumber;
    }

    public String getCourseVersion() {
        return this.courseVersion;
    }

    public String getCompatibility() {
        return this.compatibility;
    }

    public boolean getCanViewResults() {
        return this.canViewResults;
    }

    public boolean getActionAllowed() {
        return this.actionAllowed;
    }

    public boolean getLaunchable() {
        return this.launchable;
    }

    public boolean getSuppressScore() {
        return this.suppressScore;
    }

    /**
     * Returns the live list, so callers see, and can change, the items in parse order.
     */
    public ArrayList<EnrollmentAssignment> getItems() {
        return this.items;
    }

    public float getAverageRating() {
        return this.averageRating;
    }

    // Read and written by the parsers and screens under these names.

    public String getRegId() {
        // Same value as getRegistrationId.
        return this.registrationId;
    }
}
