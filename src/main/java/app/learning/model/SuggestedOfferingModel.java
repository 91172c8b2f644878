/*
 * Holds one suggested offering as read from a JSON response, with nested value types for
 * enrollment status, delivery type, language, location and price. Gson fills each field from the
 * key named in its @SerializedName, and SuggestedOfferingParser produces a string-keyed map whose
 * values are these objects. All outer fields are final and only some have getters, so the rest can
 * be seen only through equals, hashCode and toString. Equality and hashing cover every field,
 * including the unannotated selected flag, so two offerings that differ only in selection are
 * distinct set members or map keys.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;

import com.garrinix.spc.model.LocalizedDate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Any reference-typed field may be null: Gson leaves a field null when its key is missing or holds
 * JSON null, so callers of the Boolean and Integer getters must check before unboxing.
 */
@SuppressWarnings("ALL")
public final class SuggestedOfferingModel {
    /**
     * Boolean fields are boxed so that a missing key stays null and can be told apart from an
     * explicit false.
     */
    @SerializedName("adhocCompletion")
    private final Boolean adhocCompletion;
    @SerializedName("assignedOn")
    private final LocalizedDate assignedOn;
    @SerializedName("assignmentId")
    private final String assignmentId;
    /**
     * Credits, counts, grades and scores are kept as String, so any arithmetic on them needs
     * parsing by the caller; Gson's string handling also accepts a JSON number here and stores its
     * text.
     */
    @SerializedName("associatedCredits")
    private final String associatedCredits;
    @SerializedName("completed")
    private final Boolean completed;
    @SerializedName("completedByEquivalent")
    private final Boolean completedByEquivalent;
    @SerializedName("completionDate")
    private final LocalizedDate completionDate;
    /**
     * The nested types declared below each map a JSON sub-object of the offering.
     */
    @SerializedName("courseEnrollmentStatus")
    private final CourseEnrollmentStatus courseEnrollmentStatus;
    @SerializedName("courseName")
    private final String courseName;
    @SerializedName("deliveryType")
    private final DeliveryType deliveryType;
    @SerializedName("earnedCredits")
    private final String earnedCredits;
    @SerializedName("endDate")
    private final LocalizedDate endDate;
    @SerializedName("enrolledCount")
    private final String enrolledCount;
    @SerializedName("equivalentInfo")
    private final String equivalentInfo;
    @SerializedName("eventId")
    private final String eventId;
    @SerializedName("grade")
    private final String grade;
    @SerializedName("hasMoreClasses")
    private final Boolean hasMoreClasses;
    @SerializedName("hideLaunchBySequencing")
    private final Boolean hideLaunchBySequencing;
    @SerializedName("inProgressRegistration")
    private final Boolean inProgressRegistration;
    @SerializedName("language")
    private final Language language;
    @SerializedName("learningEventId")
    private final String learningEventId;
    @SerializedName("location")
    private final Location location;
    @SerializedName("mandatory")
    private final Boolean mandatory;
    @SerializedName("maximumCount")
    private final String maximumCount;
    @SerializedName("offeringId")
    private final String offeringId;
    @SerializedName("previousExpiredOn")
    private final String previousExpiredOn;
    @SerializedName("price")
    private final Price price;
    @SerializedName("score")
    private final String score;
    @SerializedName("sessionTemplate")
    private final String sessionTemplate;
    @SerializedName("startDate")
    private final LocalizedDate startDate;
    /**
     * A numeric code exposed by getStatus, with its text carried separately in statusDescription;
     * null when the key is absent.
     */
    @SerializedName("status")
    private final Integer status;
    @SerializedName("statusDescription")
    private final String statusDescription;
    @SerializedName("trainingUnits")
    private final String trainingUnits;
    @SerializedName("transcriptId")
    private final String transcriptId;
    @SerializedName("version")
    private final String version;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a number becomes a
     * Double (3 reads as 3.0), text becomes a String and an object becomes a map; equals compares
     * those runtime values, so 3.0 and "3" differ.
     */
    @SerializedName("waitlistedCount")
    private final Object waitlistedCount;
    @SerializedName("waivedTranscript")
    private final Boolean waivedTranscript;
    private final boolean selected;

    /**
     * Stores every argument as given, with no null checks or copying, so the caller's references
     * (for example a Price's amount list) stay shared; Gson parsing creates instances without
     * calling this constructor.
     */
    public SuggestedOfferingModel(Boolean adhocCompletion, LocalizedDate assignedOn, String assignmentId,
                                  String associatedCredits, Boolean completed, Boolean completedByEquivalent,
                                  LocalizedDate completionDate, CourseEnrollmentStatus courseEnrollmentStatus,
                                  String courseName, DeliveryType deliveryType, String earnedCredits,
                                  LocalizedDate endDate, String enrolledCount, String equivalentInfo,
                                  String eventId, String grade, Boolean hasMoreClasses, Boolean hideLaunchBySequencing,
                                  Boolean inProgressRegistration, Language language, String learningEventId,
                                  Location location, Boolean mandatory, String maximumCount, String offeringId,
                                  String previousExpiredOn, Price price, String score, String sessionTemplate,
                                  LocalizedDate startDate, Integer status, String statusDescription,
                                  String trainingUnits, String transcriptId, String version,
                                  Object waitlistedCount, Boolean waivedTranscript, boolean isSelected) {

        this.adhocCompletion = adhocCompletion;
        this.assignedOn = assignedOn;
        this.assignmentId = assignmentId;
        this.associatedCredits = associatedCredits;
        this.completed = completed;
        this.completedByEquivalent = completedByEquivalent;
        this.completionDate = completionDate;
        this.courseEnrollmentStatus = courseEnrollmentStatus;
        this.courseName = courseName;
        this.deliveryType = deliveryType;
        this.earnedCredits = earnedCredits;
        this.endDate = endDate;
        this.enrolledCount = enrolledCount;
        this.equivalentInfo = equivalentInfo;
        this.eventId = eventId;
        this.grade = grade;
        this.hasMoreClasses = hasMoreClasses;
        this.hideLaunchBySequencing = hideLaunchBySequencing;
        this.inProgressRegistration = inProgressRegistration;
        this.language = language;
        this.learningEventId = learningEventId;
        this.location = location;
        this.mandatory = mandatory;
        this.maximumCount = maximumCount;
        this.offeringId = offeringId;
        this.previousExpiredOn = previousExpiredOn;
        this.price = price;
        this.score = score;
        this.sessionTemplate = sessionTemplate;
        this.startDate = startDate;
        this.status = status;
        this.statusDescription = statusDescription;
        this.trainingUnits = trainingUnits;
        this.transcriptId = transcriptId;
        this.version = version;
        this.waitlistedCount = waitlistedCount;
        this.waivedTranscript = waivedTranscript;
        // The parameter is named isSelected but is stored in selected, which the isSelected getter
        // reads.
        this.selected = isSelected;
    }



    /**
     * Returns null when the response omitted completed, so unboxing it straight into a boolean
     * would throw NullPointerException.
     */
    public final Boolean getCompleted() {
        return this.completed;
    }


    public final Boolean getCompletedByEquivalent() {
        return this.completedByEquivalent;
    }

    @Nullable
    public final DeliveryType getDeliveryType() {
        return this.deliveryType;
    }


    public final String getEventId() {
        return this.eventId;
    }


    public final Boolean getHasMoreClasses() {
        return this.hasMoreClasses;
    }


    public final Language getLanguage() {
        return this.language;
    }


    public final Location getLocation() {
        return this.location;
    }


    public final Boolean getMandatory() {
        return this.mandatory;
    }


    public final String getOfferingId() {
        return this.offeringId;
    }


    public final Price getPrice() {
        return this.price;
    }


    public final Integer getStatus() {
        return this.status;
    }


    public final boolean isSelected() {
        return this.selected;
    }


    /**
     * Checks identity first, then a type check that also rejects null, then compares field by
     * field with Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals
     * on the left value; nested types use their own equals, so separately parsed but identical
     * Price objects still match.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SuggestedOfferingModel) {
                SuggestedOfferingModel that = (SuggestedOfferingModel) other;
                // Every serialized field plus selected must match, and the && chain stops at the
                // first mismatch.
                if (Intrinsics.areEqual(this.adhocCompletion, that.adhocCompletion) && Intrinsics.areEqual(this.assignedOn, that.assignedOn) && Intrinsics.areEqual(this.assignmentId, that.assignmentId) && Intrinsics.areEqual(this.associatedCredits, that.associatedCredits) && Intrinsics.areEqual(this.completed, that.completed) && Intrinsics.areEqual(this.completedByEquivalent, that.completedByEquivalent) && Intrinsics.areEqual(this.completionDate, that.completionDate) && Intrinsics.areEqual(this.courseEnrollmentStatus, that.courseEnrollmentStatus) && Intrinsics.areEqual(this.courseName, that.courseName) && Intrinsics.areEqual(this.deliveryType, that.deliveryType) && Intrinsics.areEqual(this.earnedCredits, that.earnedCredits) && Intrinsics.areEqual(this.endDate, that.endDate) && Intrinsics.areEqual(this.enrolledCount, that.enrolledCount) && Intrinsics.areEqual(this.equivalentInfo, that.equivalentInfo) && Intrinsics.areEqual(this.eventId, that.eventId) && Intrinsics.areEqual(this.grade, that.grade) && Intrinsics.areEqual(this.hasMoreClasses, that.hasMoreClasses) && Intrinsics.areEqual(this.hideLaunchBySequencing, that.hideLaunchBySequencing) && Intrinsics.areEqual(this.inProgressRegistration, that.inProgressRegistration) && Intrinsics.areEqual(this.language, that.language) && Intrinsics.areEqual(this.learningEventId, that.learningEventId) && Intrinsics.areEqual(this.location, that.location) && Intrinsics.areEqual(this.mandatory, that.mandatory) && Intrinsics.areEqual(this.maximumCount, that.maximumCount) && Intrinsics.areEqual(this.offeringId, that.offeringId) && Intrinsics.areEqual(this.previousExpiredOn, that.previousExpiredOn) && Intrinsics.areEqual(this.price, that.price) && Intrinsics.areEqual(this.score, that.score) && Intrinsics.areEqual(this.sessionTemplate, that.sessionTemplate) && Intrinsics.areEqual(this.startDate, that.startDate) && Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.statusDescription, that.statusDescription) && Intrinsics.areEqual(this.trainingUnits, that.trainingUnits) && Intrinsics.areEqual(this.transcriptId, that.transcriptId) && Intrinsics.areEqual(this.version, that.version) && Intrinsics.areEqual(this.waitlistedCount, that.waitlistedCount) && Intrinsics.areEqual(this.waivedTranscript, that.waivedTranscript) && this.selected == that.selected) {
                    return true;
                }
            }

            // Reached both for arguments that are not offerings and for offerings with any
            // differing field.
            return false;
        } else {
            return true;
        }
    }


    /**
     * Folds each field's hash in declaration order as result * 31 + fieldHash, using 0 for null,
     * which keeps it consistent with equals; int overflow simply wraps. Example: an offering with
     * every field null and selected false hashes to 0, and the same offering with selected true
     * hashes to 1.
     */
    @Override
    public int hashCode() {
        int result = this.adhocCompletion != null ? this.adhocCompletion.hashCode() : 0;
        result = result * 31 + (this.assignedOn != null ? this.assignedOn.hashCode() : 0);
        result = result * 31 + (this.assignmentId != null ? this.assignmentId.hashCode() : 0);
        result = result * 31 + (this.associatedCredits != null ? this.associatedCredits.hashCode() : 0);
        result = result * 31 + (this.completed != null ? this.completed.hashCode() : 0);
        result = result * 31 + (this.completedByEquivalent != null ? this.completedByEquivalent.hashCode() : 0);
        result = result * 31 + (this.completionDate != null ? this.completionDate.hashCode() : 0);
        result = result * 31 + (this.courseEnrollmentStatus != null ? this.courseEnrollmentStatus.hashCode() : 0);
        result = result * 31 + (this.courseName != null ? this.courseName.hashCode() : 0);
        result = result * 31 + (this.deliveryType != null ? this.deliveryType.hashCode() : 0);
        result = result * 31 + (this.earnedCredits != null ? this.earnedCredits.hashCode() : 0);
        result = result * 31 + (this.endDate != null ? this.endDate.hashCode() : 0);
        result = result * 31 + (this.enrolledCount != null ? this.enrolledCount.hashCode() : 0);
        result = result * 31 + (this.equivalentInfo != null ? this.equivalentInfo.hashCode() : 0);
        result = result * 31 + (this.eventId != null ? this.eventId.hashCode() : 0);
        result = result * 31 + (this.grade != null ? this.grade.hashCode() : 0);
        result = result * 31 + (this.hasMoreClasses != null ? this.hasMoreClasses.hashCode() : 0);
        result = result * 31 + (this.hideLaunchBySequencing != null ? this.hideLaunchBySequencing.hashCode() : 0);
        result = result * 31 + (this.inProgressRegistration != null ? this.inProgressRegistration.hashCode() : 0);
        result = result * 31 + (this.language != null ? this.language.hashCode() : 0);
        result = result * 31 + (this.learningEventId != null ? this.learningEventId.hashCode() : 0);
        result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
        result = result * 31 + (this.mandatory != null ? this.mandatory.hashCode() : 0);
        result = result * 31 + (this.maximumCount != null ? this.maximumCount.hashCode() : 0);
        result = result * 31 + (this.offeringId != null ? this.offeringId.hashCode() : 0);
        result = result * 31 + (this.previousExpiredOn != null ? this.previousExpiredOn.hashCode() : 0);
        result = result * 31 + (this.price != null ? this.price.hashCode() : 0);
        result = result * 31 + (this.score != null ? this.score.hashCode() : 0);
        result = result * 31 + (this.sessionTemplate != null ? this.sessionTemplate.hashCode() : 0);
        result = result * 31 + (this.startDate != null ? this.startDate.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        result = result * 31 + (this.statusDescription != null ? this.statusDescription.hashCode() : 0);
        result = result * 31 + (this.trainingUnits != null ? this.trainingUnits.hashCode() : 0);
        result = result * 31 + (this.transcriptId != null ? this.transcriptId.hashCode() : 0);
        result = result * 31 + (this.version != null ? this.version.hashCode() : 0);
        result = result * 31 + (this.waitlistedCount != null ? this.waitlistedCount.hashCode() : 0);
        result = result * 31 + (this.waivedTranscript != null ? this.waivedTranscript.hashCode() : 0);
        // selected contributes 1 or 0 directly rather than through Boolean.hashCode.
        result = result * 31 + (this.selected ? 1 : 0);
        return result;
    }

    /**
     * Prints every field as name=value; labels match the field names except waitListedCount and
     * isSelected, nested types print through their own toString, and null prints as null.
     */
    @Override
    public String toString() {
        return "SuggestedOfferingModel(adhocCompletion=" + this.adhocCompletion + ", assignedOn=" + this.assignedOn + ", assignmentId=" + this.assignmentId + ", associatedCredits=" + this.associatedCredits + ", completed=" + this.completed + ", completedByEquivalent=" + this.completedByEquivalent + ", completionDate=" + this.completionDate + ", courseEnrollmentStatus=" + this.courseEnrollmentStatus + ", courseName=" + this.courseName + ", deliveryType=" + this.deliveryType + ", earnedCredits=" + this.earnedCredits + ", endDate=" + this.endDate + ", enrolledCount=" + this.enrolledCount + ", equivalentInfo=" + this.equivalentInfo + ", eventId=" + this.eventId + ", grade=" + this.grade + ", hasMoreClasses=" + this.hasMoreClasses + ", hideLaunchBySequencing=" + this.hideLaunchBySequencing + ", inProgressRegistration=" + this.inProgressRegistration + ", language=" + this.language + ", learningEventId=" + this.learningEventId + ", location=" + this.location + ", mandatory=" + this.mandatory + ", maximumCount=" + this.maximumCount + ", offeringId=" + this.offeringId + ", previousExpiredOn=" + this.previousExpiredOn + ", price=" + this.price + ", score=" + this.score + ", sessionTemplate=" + this.sessionTemplate + ", startDate=" + this.startDate + ", status=" + this.status + ", statusDescription=" + this.statusDescription + ", trainingUnits=" + this.trainingUnits + ", transcriptId=" + this.transcriptId + ", version=" + this.version + ", waitListedCount=" + this.waitlistedCount + ", waivedTranscript=" + this.waivedTranscript + ", isSelected=" + this.selected + ")";
    }

    /**
     * The fields are non-final and there is no constructor or getter; Gson fills them by
     * reflection, and their values can be seen only through equals, hashCode and toString.
     */
    @SuppressWarnings("ALL")
    public static final class CourseEnrollmentStatus {
        @SerializedName("name")
        private  String name;
        @SerializedName("statusValue")
        private String statusValue;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CourseEnrollmentStatus) {
                    CourseEnrollmentStatus that = (CourseEnrollmentStatus) other;
                    if (Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.statusValue, that.statusValue)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Example: name null and statusValue "A" give 0 * 31 + 65 = 65.
         */
        @Override
        public int hashCode() {
            int result = this.name != null ? this.name.hashCode() : 0;
            return result * 31 + (this.statusValue != null ? this.statusValue.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "CourseEnrollmentStatus(name=" + this.name + ", statusValue=" + this.statusValue + ")";
        }
    }


    /**
     * Only displayName has a getter; baseDeliveryType and id take part only in equality, hashing
     * and printing.
     */
    @SuppressWarnings("ALL")
    public static final class DeliveryType {
        @SerializedName("baseDeliveryType")
        private final Integer baseDeliveryType;
        @SerializedName("displayName")
        private final String displayName;
        @SerializedName("id")
        private final String id;

        public DeliveryType(Integer baseDeliveryType, String displayName, String id) {
            this.baseDeliveryType = baseDeliveryType;
            this.displayName = displayName;
            this.id = id;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DeliveryType) {
                    DeliveryType that = (DeliveryType) other;
                    if (Intrinsics.areEqual(this.baseDeliveryType, that.baseDeliveryType) && Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.id, that.id)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Example: all three fields null give 0; baseDeliveryType 1 with the others null gives 1 *
         * 31 * 31 = 961.
         */
        @Override
        public int hashCode() {
            int result = this.baseDeliveryType != null ? this.baseDeliveryType.hashCode() : 0;
            result = result * 31 + (this.displayName != null ? this.displayName.hashCode() : 0);
            return result * 31 + (this.id != null ? this.id.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "DeliveryType(baseDeliveryType=" + this.baseDeliveryType + ", displayName=" + this.displayName + ", id=" + this.id + ")";
        }
    }


    /**
     * Two languages are equal only when both displayName and id match, so the same id with
     * different display text compares unequal.
     */
    @SuppressWarnings("ALL")
    public static final class Language {
        @SerializedName("displayName")
        private final String displayName;
        @SerializedName("id")
        private final String id;

        public Language(String displayName, String id) {
            this.displayName = displayName;
            this.id = id;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Language) {
                    Language that = (Language) other;
                    if (Intrinsics.areEqual(this.displayName, that.displayName) && Intrinsics.areEqual(this.id, that.id)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int result = this.displayName != null ? this.displayName.hashCode() : 0;
            return result * 31 + (this.id != null ? this.id.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Language(displayName=" + this.displayName + ", id=" + this.id + ")";
        }
    }

    /**
     * Wraps a single display name, so equality and hashing reduce to those of displayName, with 0
     * for null.
     */
    @SuppressWarnings("ALL")
    public static final class Location {
        @SerializedName("displayName")
        private final String displayName;

        public Location(String displayName) {
            this.displayName = displayName;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Location) {
                    Location that = (Location) other;
                    if (Intrinsics.areEqual(this.displayName, that.displayName)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.displayName != null ? this.displayName.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Location(displayName=" + this.displayName + ")";
        }
    }

    /**
     * The list comes from the JSON key amount, and the display text comes from the JSON key
     * string, which is mapped to priceDisplay.
     */
    @SuppressWarnings("ALL")
    public static final class Price {
        @SerializedName("amount")
        private final List<String> amount;
        @SerializedName("string")
        private final String priceDisplay;

        public Price(List<String> amount, String priceDisplay) {
            this.amount = amount;
            this.priceDisplay = priceDisplay;
        }

        /**
         * Returns the stored list reference rather than a copy, so changes made through it alter
         * this Price's equality and hash.
         */
        public final List<String> getAmount() {
            return this.amount;
        }

        public final String getPriceDisplay() {
            return this.priceDisplay;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Price) {
                    Price that = (Price) other;
                    // Lists compare element by element in order, so ["a", "b"] and ["b", "a"]
                    // differ, and List.hashCode is order-dependent too.
                    if (Intrinsics.areEqual(this.amount, that.amount) && Intrinsics.areEqual(this.priceDisplay, that.priceDisplay)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int result = this.amount != null ? this.amount.hashCode() : 0;
            return result * 31 + (this.priceDisplay != null ? this.priceDisplay.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Price(amount=" + this.amount + ", priceDisplay=" + this.priceDisplay + ")";
        }
    }


}
