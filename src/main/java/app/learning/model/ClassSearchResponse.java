/*
 * Models a JSON search reply that carries paging counters and a list of result records, each with
 * nested value objects for delivery, currency, money, language, location, template and two date
 * blocks. No class declares a constructor or a setter, so Gson fills every field by reflection,
 * matching each @SerializedName key to its field. A key missing from the JSON leaves its field
 * null, so every getter here can return null. Each type defines value-style equals, hashCode and
 * toString over its own fields. Nested objects are compared and hashed through their own methods,
 * so two replies with the same content compare equal and hash alike.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level reply. Only results has a getter, so facets, hasMoreResults, itemsPerPage, startIndex
 * and totalResults are reachable only through equals, hashCode and toString within this class.
 */
public final class ClassSearchResponse {
    /**
     * Typed List<Object>, so Gson fills each element with its untyped form: maps for JSON objects,
     * lists, strings, doubles or booleans. A caller must check the runtime type before using an
     * element.
     */
    @SerializedName("facets")
    private List<Object> facets;
    /**
     * Boxed so that an absent key stays null, which is distinct from false. Unboxing it to a
     * primitive boolean without a null check would throw NullPointerException.
     */
    @SerializedName("hasMoreResults")
    private Boolean hasMoreResults;
    /**
     * Boxed Integer, null when the key is absent. Kotlin's Intrinsics.areEqual compares it by
     * value through Integer.equals, not by reference, so two separately parsed 10s are equal.
     */
    @SerializedName("itemsPerPage")
    private Integer itemsPerPage;
    /**
     * Each element is parsed into a SearchResult. JSON array order is kept, and that order matters
     * to equals and hashCode because List equality is positional.
     */
    @SerializedName("results")
    private List<SearchResult> results;
    /**
     * Boxed like itemsPerPage and totalResults, so all three paging counters must be null-checked
     * before arithmetic.
     */
    @SerializedName("startIndex")
    private Integer startIndex;
    @SerializedName("totalResults")
    private Integer totalResults;

    /**
     * Returns the list Gson built, not a copy. Anything a caller adds, removes or reorders shows
     * up in this response and changes its equals and hashCode results. The value is null when the
     * JSON has no results key, so check it before iterating.
     */
    public final List<SearchResult> getResults() {
        return this.results;
    }

    /**
     * Checks identity first, then type. Because the class is final, instanceof admits only
     * ClassSearchResponse itself, which keeps equals symmetric. Intrinsics.areEqual treats two
     * nulls as equal, treats one null as unequal, and otherwise calls equals on the first value.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClassSearchResponse) {
                ClassSearchResponse copy = (ClassSearchResponse) obj;
                // The || chain stops at the first field that differs. Comparing results walks both
                // lists in order and calls SearchResult.equals on each pair, so two responses with
                // the same records in a different order are not equal.
                if (!Intrinsics.areEqual(this.facets, copy.facets) || !Intrinsics.areEqual(this.hasMoreResults, copy.hasMoreResults) || !Intrinsics.areEqual(this.itemsPerPage, copy.itemsPerPage) || !Intrinsics.areEqual(this.results, copy.results) || !Intrinsics.areEqual(this.startIndex, copy.startIndex) || !Intrinsics.areEqual(this.totalResults, copy.totalResults)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the six fields in declaration order as h = (h + fieldHash) * 31, with a null field
     * contributing 0 and no multiply after the last field. This uses exactly the fields equals
     * checks, so equal objects hash equally. Example with only itemsPerPage = 10 set: 0, 0,
     * (0+10)*31 = 310, 310*31 = 9610, 9610*31 = 297910, then plus 0 for totalResults gives 297910.
     */
    @Override
    public final int hashCode() {
        List<Object> list = this.facets;
        // i2 carries the last field's hash. It stays 0 when totalResults is null, and it is added
        // without a trailing *31.
        int i2 = 0;
        // Intermediate values can exceed the int range. Java int arithmetic wraps silently, so
        // large sums turn negative instead of throwing, which is harmless for a hash.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        Boolean bool = this.hasMoreResults;
        int hashCode2 = (hashCode + (bool != null ? bool.hashCode() : 0)) * 31;
        Integer num = this.itemsPerPage;
        int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
        List<SearchResult> list2 = this.results;
        int hashCode4 = (hashCode3 + (list2 != null ? list2.hashCode() : 0)) * 31;
        Integer num2 = this.startIndex;
        int hashCode5 = (hashCode4 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Integer num3 = this.totalResults;
        if (num3 != null) {
            i2 = num3.hashCode();
        }
        return hashCode5 + i2;
    }

    /**
     * Concatenation calls toString on each nested value, so the text includes every SearchResult
     * in full and grows with the number of results. Null fields print as the word null.
     */
    @Override
    public final String toString() {
        return "ClassListForSelectClassModel(facets=" + this.facets + ", hasMoreResults=" + this.hasMoreResults + ", itemsPerPage=" + this.itemsPerPage + ", results=" + this.results + ", startIndex=" + this.startIndex + ", totalResults=" + this.totalResults + ")";
    }

    /**
     * One result record. Many members are typed Object because their JSON shape is left open. Gson
     * stores such values as its untyped tree (strings, doubles, booleans, maps or lists), so
     * reading one means checking its runtime type. Only the fields with getters further down are
     * exposed. The rest take part only in equals, hashCode and toString.
     */
    public static final class SearchResult {
        /**
         * Untyped list like facets: each element is whatever Gson's default untyped adapter
         * produced for that JSON value.
         */
        @SerializedName("actions")
        private List<Object> actions;
        /**
         * A list of strings held on the record itself, separate from Money.amount inside the money
         * field. Nothing here keeps the two in agreement.
         */
        @SerializedName("amount")
        private List<String> amount;
        /**
         * Boxed seat count, exposed through getAvailableSeat and null when the key is absent.
         * Unboxing it to int without a null check throws.
         */
        @SerializedName("availableSeat")
        private Integer availableSeat;
        @SerializedName("classRegisteredBeforeReacquisition")
        private Boolean classRegisteredBeforeReacquisition;
        /**
         * Typed Object, so a JSON number arrives as a Double and a string as a String. Nothing in
         * this class converts it to a date type.
         */
        @SerializedName("completionDate")
        private Object completionDate;
        @SerializedName("consumeWithinCert")
        private Boolean consumeWithinCert;
        @SerializedName("contentInfo")
        private List<Object> contentInfo;
        @SerializedName("courseCredits")
        private Object courseCredits;
        @SerializedName("courseEnrollmentStatus")
        private Object courseEnrollmentStatus;
        @SerializedName("createdById")
        private Object createdById;
        @SerializedName("createdByName")
        private Object createdByName;
        /**
         * Parsed into the nested Currency type. It has the same keys as Money.MoneyCurrency, but
         * each class's equals checks its own type, so a Currency never equals a MoneyCurrency even
         * with identical displayName and id.
         */
        @SerializedName("currency")
        private Currency currency;
        @SerializedName("defaultView")
        private Integer defaultView;
        /**
         * Nested Delivery object exposed through getDelivery. It is null when the key is missing,
         * so callers must check it before calling its getters.
         */
        @SerializedName("delivery")
        private Delivery delivery;
        @SerializedName("deliveryMode")
        private Object deliveryMode;
        @SerializedName("description")
        private String description;
        /**
         * Held as a list of strings rather than numbers, so any arithmetic on it needs each
         * element parsed first.
         */
        @SerializedName("durationInMinutes")
        private List<String> durationInMinutes;
        /**
         * Ready-made text exposed through getDurationString. Nothing here derives it from
         * durationInMinutes or keeps the two consistent.
         */
        @SerializedName("durationString")
        private String durationString;
        @SerializedName("endDate")
        private Object endDate;
        @SerializedName("enrollCount")
        private Object enrollCount;

        @SerializedName("facility")
        private Object facility;

        @SerializedName("factoryName")
        private Object factoryName;

        @SerializedName("grade")
        private Object grade;

        @SerializedName("groupId")
        private Object groupId;

        /**
         * Typed String, so any test on it is a text comparison, not a boolean check.
         */
        @SerializedName("hasCourseCredits")
        private String hasCourseCredits;

        @SerializedName("hideLaunchBySequencing")
        private Object hideLaunchBySequencing;

        /**
         * Exposed through getId. equals and hashCode treat it as just one field among many, so two
         * records with the same id but any other differing field are not equal and usually hash
         * differently.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("instructors")
        private List<Object> instructors;

        /**
         * Held as an Integer, not a Boolean, so checks on it compare integer values and must
         * handle null.
         */
        @SerializedName("isRecurring")
        private Integer isRecurring;

        /**
         * Nested Language object with its own displayName and id getters, reached through
         * getLanguage.
         */
        @SerializedName("language")
        private Language language;

        /**
         * Nested Location object holding only a displayName, reached through getLocation.
         */
        @SerializedName("location")
        private Location location;

        @SerializedName("locationJavaTZ")
        private Object locationJavaTZ;

        @SerializedName("locationTimeZoneId")
        private Object locationTimeZoneId;


        @SerializedName("manufacturer")
        private Object manufacturer;

        @SerializedName("maxSeatCount")
        private Object maxSeatCount;

        /**
         * List of strings kept in JSON order. It has no getter, so it matters only to equals,
         * hashCode and toString.
         */
        @SerializedName("maxWtList")
        private List<String> maxWtList;

        @SerializedName("minSeatCount")
        private Object minSeatCount;

        /**
         * Nested Money object exposed through getMoney. Its own amount list and currency are
         * distinct from this record's amount and currency fields.
         */
        @SerializedName("money")
        private Money money;

        @SerializedName("myRegStatusDescription")
        private Object myRegStatusDescription;

        /**
         * Nested OfferingTemplate exposed through getOffTemp. Only its id has a getter.
         */
        @SerializedName("offTemp")
        private OfferingTemplate offTemp;

        @SerializedName("offeringActionId")
        private Object offeringActionId;

        /**
         * Nested date block typed OfferingAvailableFrom. It has the same key set as
         * offeringDiscontinuedFrom but is a separate class.
         */
        @SerializedName("offeringAvailableFrom")
        private OfferingAvailableFrom offeringAvailableFrom;

        @SerializedName("offeringDIFDuration")
        private Object offeringDIFDuration;

        /**
         * The JSON key ends in capital ID while the field ends in Id. The annotation is what links
         * them, so renaming the field keeps parsing intact, but editing the annotation string
         * makes this value stay null.
         */
        @SerializedName("offeringDifID")
        private Object offeringDifId;

        /**
         * Nested date block of type OfferingDiscontinuedFrom. Its equals checks its own class, so
         * it never equals the offeringAvailableFrom value even when both carry the same data.
         */
        @SerializedName("offeringDiscontinuedFrom")
        private OfferingDiscontinuedFrom offeringDiscontinuedFrom;

        @SerializedName("offeringEnrollCloseDate")
        private Object offeringEnrollCloseDate;

        /**
         * Stored as plain text. Nothing here splits or interprets its contents.
         */
        @SerializedName("offeringFlags")
        private String offeringFlags;

        @SerializedName("offeringOpenEnrollDate")
        private Object offeringOpenEnrollDate;

        @SerializedName("offeringStatus")
        private Object offeringStatus;

        @SerializedName("openEnrollForAll")
        private Object openEnrollForAll;

        @SerializedName("orderStatus")
        private Object orderStatus;

        @SerializedName("parent")
        private Object parent;

        /**
         * Text value exposed through getPartNo, null when the key is absent.
         */
        @SerializedName("partNo")
        private String partNo;

        /**
         * Boxed Boolean: null, true and false are three distinct states for any caller reading it.
         */
        @SerializedName("priceAvailable")
        private Boolean priceAvailable;

        @SerializedName("registrationId")
        private Object registrationId;

        @SerializedName("score")
        private Object score;

        @SerializedName("sessionEndDateInUserTZ")
        private Object sessionEndDateInUserTZ;

        @SerializedName("sessionEndTime")
        private Object sessionEndTime;

        @SerializedName("sessionEndTimeForCE")
        private Object sessionEndTimeForCE;

        @SerializedName("sessionStartDateInUserTZ")
        private Object sessionStartDateInUserTZ;

        @SerializedName("sessionStartTime")
        private Object sessionStartTime;

        @SerializedName("sessionStartTimeForCE")
        private Object sessionStartTimeForCE;

        @SerializedName("sessnTemplate")
        private Object sessnTemplate;

        @SerializedName("showRegCustom")
        private Boolean showRegCustom;

        @SerializedName("showTrainingUnit")
        private Boolean showTrainingUnit;

        @SerializedName("startDate")
        private Object startDate;

        @SerializedName("status")
        private Object status;

        @SerializedName("studentCourseId")
        private Object studentCourseId;

        @SerializedName("tagAppliedOnDate")
        private Object tagAppliedOnDate;

        @SerializedName("tagId")
        private Object tagId;

        @SerializedName("tagName")
        private String tagName;

        @SerializedName("taggedName")
        private Object taggedName;

        @SerializedName("test")
        private Boolean test;

        /**
         * Plain display text. Nothing here derives it from locationJavaTZ or locationTimeZoneId.
         */
        @SerializedName("timeZoneDisplay")
        private String timeZoneDisplay;

        @SerializedName("trainingUnits")
        private Object trainingUnits;

        @SerializedName("trainingUnitsPaid")
        private Object trainingUnitsPaid;

        @SerializedName("vendor")
        private Object vendor;

        @SerializedName("version")
        private Object version;

        /**
         * List of strings exposed through getWtListed. The getter hands out this same list object.
         */
        @SerializedName("wtListed")
        private List<String> wtListed;

        /**
         * Small value type for the delivery block. Three getters expose all of its fields, and
         * equals and hashCode both cover baseDeliveryType, displayName and id.
         */
        public static final class Delivery {
            @SerializedName("baseDeliveryType")
            private Integer baseDeliveryType;
            @SerializedName("displayName")
            private String displayName;
            @SerializedName("id")
            private String id;

            /**
             * Boxed, so null when the key is absent. A caller switching on it or unboxing it must
             * check for null first.
             */
            public final Integer getBaseDeliveryType() {
                return this.baseDeliveryType;
            }

            public final String getDisplayName() {
                return this.displayName;
            }

            public final String getId() {
                return this.id;
            }

            /**
             * Same pattern as the outer types: identity, then an exact-type check (the class is
             * final), then field-by-field null-tolerant comparison stopping at the first mismatch.
             */
            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Delivery) {
                        Delivery copy = (Delivery) obj;
                        if (!Intrinsics.areEqual(this.baseDeliveryType, copy.baseDeliveryType) || !Intrinsics.areEqual(this.displayName, copy.displayName) || !Intrinsics.areEqual(this.id, copy.id)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Folds the three fields with a multiplier of 31. Example with baseDeliveryType 1 and
             * both strings null: 1*31 = 31, then (31+0)*31 = 961, then 961 + 0 = 961.
             */
            @Override
            public final int hashCode() {
                Integer num = this.baseDeliveryType;
                int i2 = 0;
                int hashCode = (num != null ? num.hashCode() : 0) * 31;
                String str = this.displayName;
                int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
                String str2 = this.id;
                if (str2 != null) {
                    i2 = str2.hashCode();
                }
                return hashCode2 + i2;
            }

            @Override
            public final String toString() {
                // Prints the raw field values. A null displayName shows as the text null, not an
                // empty string.
                return "Delivery(baseDeliveryType=" + this.baseDeliveryType + ", displayName=" + this.displayName + ", id=" + this.id + ")";
            }
        }

        /**
         * Has no getters, so displayName and id are visible only through equals, hashCode and
         * toString.
         */
        public static final class Currency {
            @SerializedName("displayName")
            private Object displayName;
            @SerializedName("id")
            private String id;

            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Currency) {
                        Currency copy = (Currency) obj;
                        if (!Intrinsics.areEqual(this.displayName, copy.displayName) || !Intrinsics.areEqual(this.id, copy.id)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Example with displayName null and id "a": 0*31 = 0, then 0 + "a".hashCode() = 97.
             */
            @Override
            public final int hashCode() {
                Object obj = this.displayName;
                int i2 = 0;
                int hashCode = (obj != null ? obj.hashCode() : 0) * 31;
                String str = this.id;
                if (str != null) {
                    i2 = str.hashCode();
                }
                return hashCode + i2;
            }

            @Override
            public final String toString() {
                return "Currency(displayName=" + this.displayName + ", id=" + this.id + ")";
            }
        }

        /**
         * Has the same ten fields and JSON keys as OfferingAvailableFrom. Since each class's
         * equals checks its own type, values of the two types never compare equal. With matching
         * content they still produce the same hash.
         */
        public static final class OfferingDiscontinuedFrom {
            /**
             * Boxed Integer kept alongside the long date value. Nothing in this class relates the
             * two numbers.
             */
            @SerializedName("customTimeZoneDate")
            private Integer customTimeZoneDate;
            /**
             * Boxed long. Its hash is Long.hashCode, the XOR of its upper and lower 32 bits, which
             * for a small non-negative value such as 5 is the value itself.
             */
            @SerializedName("date")
            private Long date;
            @SerializedName("dateInCustomTimeZone")
            private Object dateInCustomTimeZone;
            /**
             * Preformatted text. Nothing here parses it or checks it against date.
             */
            @SerializedName("dateInStandardFormat")
            private String dateInStandardFormat;
            @SerializedName("dateInUserTimeZone")
            private String dateInUserTimeZone;
            @SerializedName("locale")
            private String locale;
            @SerializedName("timeInCustomTimeZone")
            private Object timeInCustomTimeZone;
            @SerializedName("timeInLocale")
            private String timeInLocale;
            @SerializedName("timeInStandardFormat")
            private String timeInStandardFormat;
            @SerializedName("timeInUserTimeZone")
            private String timeInUserTimeZone;

            /**
             * Compares all ten fields in declaration order and stops at the first mismatch. Both
             * nulls count as equal.
             */
            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof OfferingDiscontinuedFrom) {
                        OfferingDiscontinuedFrom copy = (OfferingDiscontinuedFrom) obj;
                        if (!Intrinsics.areEqual(this.customTimeZoneDate, copy.customTimeZoneDate) || !Intrinsics.areEqual(this.date, copy.date) || !Intrinsics.areEqual(this.dateInCustomTimeZone, copy.dateInCustomTimeZone) || !Intrinsics.areEqual(this.dateInStandardFormat, copy.dateInStandardFormat) || !Intrinsics.areEqual(this.dateInUserTimeZone, copy.dateInUserTimeZone) || !Intrinsics.areEqual(this.locale, copy.locale) || !Intrinsics.areEqual(this.timeInCustomTimeZone, copy.timeInCustomTimeZone) || !Intrinsics.areEqual(this.timeInLocale, copy.timeInLocale) || !Intrinsics.areEqual(this.timeInStandardFormat, copy.timeInStandardFormat) || !Intrinsics.areEqual(this.timeInUserTimeZone, copy.timeInUserTimeZone)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Uses the same 31-based fold as the other types. The if/else blocks for date and
             * timeInCustomTimeZone compute what the inline ?: forms compute, with null giving 0.
             * Example with only date = 5L: 5*31 = 155, then 4805, 148955, 4617605, 143145755. The
             * next step, 143145755*31, passes the int limit and wraps to 142551109. After two more
             * steps the result is -447337723.
             */
            @Override
            public final int hashCode() {
                int i;
                int i2;
                Integer num = this.customTimeZoneDate;
                // i3 keeps 0 when timeInUserTimeZone is null, and that last term is added without
                // a *31.
                int i3 = 0;
                int hashCode = (num != null ? num.hashCode() : 0) * 31;
                Long l = this.date;
                if (l != null) {
                    i = l.hashCode();
                } else {
                    i = 0;
                }
                int i4 = (hashCode + i) * 31;
                Object obj = this.dateInCustomTimeZone;
                int hashCode2 = (i4 + (obj != null ? obj.hashCode() : 0)) * 31;
                String str = this.dateInStandardFormat;
                int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
                String str2 = this.dateInUserTimeZone;
                int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
                String str3 = this.locale;
                int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
                Object obj2 = this.timeInCustomTimeZone;
                if (obj2 != null) {
                    i2 = obj2.hashCode();
                } else {
                    i2 = 0;
                }
                int i5 = (hashCode5 + i2) * 31;
                String str4 = this.timeInLocale;
                int hashCode6 = (i5 + (str4 != null ? str4.hashCode() : 0)) * 31;
                String str5 = this.timeInStandardFormat;
                int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
                String str6 = this.timeInUserTimeZone;
                if (str6 != null) {
                    i3 = str6.hashCode();
                }
                return hashCode7 + i3;
            }

            @Override
            public final String toString() {
                // Lists all ten fields. Nested Object values print through their own toString,
                // which for Gson maps looks like {key=value}.
                return "OfferingDiscontinuedFrom(customTimeZoneDate=" + this.customTimeZoneDate + ", date=" + this.date + ", dateInCustomTimeZone=" + this.dateInCustomTimeZone + ", dateInStandardFormat=" + this.dateInStandardFormat + ", dateInUserTimeZone=" + this.dateInUserTimeZone + ", locale=" + this.locale + ", timeInCustomTimeZone=" + this.timeInCustomTimeZone + ", timeInLocale=" + this.timeInLocale + ", timeInStandardFormat=" + this.timeInStandardFormat + ", timeInUserTimeZone=" + this.timeInUserTimeZone + ")";
            }
        }

        /**
         * Mirrors OfferingDiscontinuedFrom field for field and key for key. The two share no code,
         * so a change to the JSON shape of both must be made in each class separately.
         */
        public static final class OfferingAvailableFrom {
            @SerializedName("customTimeZoneDate")
            private Integer customTimeZoneDate;
            /**
             * Boxed long, null when absent. Its hash follows Long.hashCode just as in
             * OfferingDiscontinuedFrom.
             */
            @SerializedName("date")
            private Long date;
            @SerializedName("dateInCustomTimeZone")
            private Object dateInCustomTimeZone;
            @SerializedName("dateInStandardFormat")
            private String dateInStandardFormat;
            @SerializedName("dateInUserTimeZone")
            private String dateInUserTimeZone;
            @SerializedName("locale")
            private String locale;
            @SerializedName("timeInCustomTimeZone")
            private Object timeInCustomTimeZone;
            @SerializedName("timeInLocale")
            private String timeInLocale;
            @SerializedName("timeInStandardFormat")
            private String timeInStandardFormat;
            @SerializedName("timeInUserTimeZone")
            private String timeInUserTimeZone;

            /**
             * Exact-type equality over the ten fields. An OfferingDiscontinuedFrom argument fails
             * the instanceof check and returns false.
             */
            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof OfferingAvailableFrom) {
                        OfferingAvailableFrom copy = (OfferingAvailableFrom) obj;
                        if (!Intrinsics.areEqual(this.customTimeZoneDate, copy.customTimeZoneDate) || !Intrinsics.areEqual(this.date, copy.date) || !Intrinsics.areEqual(this.dateInCustomTimeZone, copy.dateInCustomTimeZone) || !Intrinsics.areEqual(this.dateInStandardFormat, copy.dateInStandardFormat) || !Intrinsics.areEqual(this.dateInUserTimeZone, copy.dateInUserTimeZone) || !Intrinsics.areEqual(this.locale, copy.locale) || !Intrinsics.areEqual(this.timeInCustomTimeZone, copy.timeInCustomTimeZone) || !Intrinsics.areEqual(this.timeInLocale, copy.timeInLocale) || !Intrinsics.areEqual(this.timeInStandardFormat, copy.timeInStandardFormat) || !Intrinsics.areEqual(this.timeInUserTimeZone, copy.timeInUserTimeZone)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Uses the same arithmetic as OfferingDiscontinuedFrom.hashCode, so equal content in
             * the two classes yields the same number, for example -447337723 when only date = 5L
             * is set.
             */
            @Override
            public final int hashCode() {
                int i;
                int i2;
                Integer num = this.customTimeZoneDate;
                int i3 = 0;
                int hashCode = (num != null ? num.hashCode() : 0) * 31;
                Long l = this.date;
                if (l != null) {
                    i = l.hashCode();
                } else {
                    i = 0;
                }
                int i4 = (hashCode + i) * 31;
                Object obj = this.dateInCustomTimeZone;
                int hashCode2 = (i4 + (obj != null ? obj.hashCode() : 0)) * 31;
                String str = this.dateInStandardFormat;
                int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
                String str2 = this.dateInUserTimeZone;
                int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
                String str3 = this.locale;
                int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
                Object obj2 = this.timeInCustomTimeZone;
                if (obj2 != null) {
                    i2 = obj2.hashCode();
                } else {
                    i2 = 0;
                }
                int i5 = (hashCode5 + i2) * 31;
                String str4 = this.timeInLocale;
                int hashCode6 = (i5 + (str4 != null ? str4.hashCode() : 0)) * 31;
                String str5 = this.timeInStandardFormat;
                int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
                String str6 = this.timeInUserTimeZone;
                if (str6 != null) {
                    i3 = str6.hashCode();
                }
                return hashCode7 + i3;
            }

            @Override
            public final String toString() {
                return "OfferingAvailableFrom(customTimeZoneDate=" + this.customTimeZoneDate + ", date=" + this.date + ", dateInCustomTimeZone=" + this.dateInCustomTimeZone + ", dateInStandardFormat=" + this.dateInStandardFormat + ", dateInUserTimeZone=" + this.dateInUserTimeZone + ", locale=" + this.locale + ", timeInCustomTimeZone=" + this.timeInCustomTimeZone + ", timeInLocale=" + this.timeInLocale + ", timeInStandardFormat=" + this.timeInStandardFormat + ", timeInUserTimeZone=" + this.timeInUserTimeZone + ")";
            }
        }

        /**
         * Template block. Only id has a getter, so displayName and offeringTemplateDetail are
         * reachable only via equals, hashCode and toString.
         */
        public static final class OfferingTemplate {
            @SerializedName("displayName")
            private String displayName;
            @SerializedName("id")
            private String id;
            /**
             * Typed Object, so a nested JSON object lands here as Gson's map form and is compared
             * by map equality in equals.
             */
            @SerializedName("offeringTemplateDetail")
            private Object offeringTemplateDetail;

            /**
             * Returns null when the template JSON lacks an id key, and SearchResult.getOffTemp
             * itself can also be null. A caller needs both checks.
             */
            public final String getId() {
                return this.id;
            }


            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof OfferingTemplate) {
                        OfferingTemplate copy = (OfferingTemplate) obj;
                        if (!Intrinsics.areEqual(this.displayName, copy.displayName) || !Intrinsics.areEqual(this.id, copy.id) || !Intrinsics.areEqual(this.offeringTemplateDetail, copy.offeringTemplateDetail)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Example with only id = "a": 0*31 = 0, i = 97, (0+97)*31 = 3007, plus 0 for the null
             * detail gives 3007.
             */
            @Override
            public final int hashCode() {
                int i;
                String str = this.displayName;
                int i2 = 0;
                int hashCode = (str != null ? str.hashCode() : 0) * 31;
                String str2 = this.id;
                if (str2 != null) {
                    i = str2.hashCode();
                } else {
                    i = 0;
                }
                int i3 = (hashCode + i) * 31;
                Object obj = this.offeringTemplateDetail;
                if (obj != null) {
                    i2 = obj.hashCode();
                }
                return i3 + i2;
            }

            @Override
            public final String toString() {
                return "OffTemp(displayName=" + this.displayName + ", id=" + this.id + ", offeringTemplateDetail=" + this.offeringTemplateDetail + ")";
            }
        }

        /**
         * Price block. getAmount and getString expose two of its four fields. currency and isocode
         * only take part in equals, hashCode and toString.
         */
        public static final class Money {
            /**
             * The amount is held as a list of strings, not a numeric type, so any sum or
             * comparison needs parsing. The JSON element order is kept.
             */
            @SerializedName("amount")
            private List<String> amount;
            /**
             * Parsed into the nested MoneyCurrency type, compared and hashed through that class's
             * own methods.
             */
            @SerializedName("currency")
            private MoneyCurrency currency;
            @SerializedName("isocode")
            private String isocode;
            /**
             * Field named string, mapped from the JSON key of the same name. getString returns it
             * unchanged.
             */
            @SerializedName("string")
            private String string;

            /**
             * Has the same two keys as SearchResult.Currency but is a distinct class, so equals
             * between the two types returns false even with identical content.
             */
            public static final class MoneyCurrency {
                @SerializedName("displayName")
                private Object displayName;
                @SerializedName("id")
                private String id;

                @Override
                public final boolean equals(Object obj) {
                    if (this != obj) {
                        if (obj instanceof MoneyCurrency) {
                            MoneyCurrency copy = (MoneyCurrency) obj;
                            if (!Intrinsics.areEqual(this.displayName, copy.displayName) || !Intrinsics.areEqual(this.id, copy.id)) {
                                return false;
                            }
                            return true;
                        }
                        return false;
                    }
                    return true;
                }

                /**
                 * Two-field fold. A null displayName contributes 0 before the *31, so only id
                 * shapes the result in that case.
                 */
                @Override
                public final int hashCode() {
                    Object obj = this.displayName;
                    int i2 = 0;
                    int hashCode = (obj != null ? obj.hashCode() : 0) * 31;
                    String str = this.id;
                    if (str != null) {
                        i2 = str.hashCode();
                    }
                    return hashCode + i2;
                }

                @Override
                public final String toString() {
                    return "Currency(displayName=" + this.displayName + ", id=" + this.id + ")";
                }
            }

            /**
             * Returns the stored list itself. Mutating it changes this Money's hash, which would
             * strand it if it is already a key in a hash-based collection.
             */
            public final List<String> getAmount() {
                return this.amount;
            }

            public final String getString() {
                return this.string;
            }

            /**
             * currency is compared through MoneyCurrency.equals, so a difference in its nested id
             * alone makes two Money values unequal.
             */
            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Money) {
                        Money copy = (Money) obj;
                        if (!Intrinsics.areEqual(this.amount, copy.amount) || !Intrinsics.areEqual(this.currency, copy.currency) || !Intrinsics.areEqual(this.isocode, copy.isocode) || !Intrinsics.areEqual(this.string, copy.string)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * currency contributes MoneyCurrency.hashCode, which folds its own displayName and id,
             * so nested content reaches this hash. Example with all four fields null: 0.
             */
            @Override
            public final int hashCode() {
                int i;
                List<String> list = this.amount;
                int i2 = 0;
                int hashCode = (list != null ? list.hashCode() : 0) * 31;
                MoneyCurrency moneyCurrency = this.currency;
                int hashCode2 = (hashCode + (moneyCurrency != null ? moneyCurrency.hashCode() : 0)) * 31;
                String str = this.isocode;
                if (str != null) {
                    i = str.hashCode();
                } else {
                    i = 0;
                }
                int i3 = (hashCode2 + i) * 31;
                String str2 = this.string;
                if (str2 != null) {
                    i2 = str2.hashCode();
                }
                return i3 + i2;
            }

            @Override
            public final String toString() {
                return "Money(amount=" + this.amount + ", currency=" + this.currency + ", isocode=" + this.isocode + ", string=" + this.string + ")";
            }
        }

        /**
         * Returns the nested template, null when the record has no offTemp key.
         */
        public final OfferingTemplate getOffTemp() {
            return this.offTemp;
        }

        /**
         * Single-field value type for a location's display name.
         */
        public static final class Location {
            @SerializedName("displayName")
            private String displayName;

            public final String getDisplayName() {
                return this.displayName;
            }

            /**
             * Uses early returns instead of the nested form used elsewhere, but the rule is the
             * same: identity, then exact type, then a null-tolerant displayName comparison.
             */
            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof Location)) {
                        return false;
                    }
                    Location location = (Location) obj;
                    if (!Intrinsics.areEqual(this.displayName, location.displayName)) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * With one field, the 31-multiplier fold reduces to the field's own hash, or 0 when
             * displayName is null.
             */
            @Override
            public final int hashCode() {
                String str = this.displayName;
                if (str != null) {
                    return str.hashCode();
                }
                return 0;
            }

            @Override
            public final String toString() {
                return "Location(displayName=" + this.displayName + ")";
            }
        }

        /**
         * Two-field value type. Both fields have getters, and both feed equals and hashCode.
         */
        public static final class Language {
            @SerializedName("displayName")
            private String displayName;
            @SerializedName("id")
            private String id;

            public final String getDisplayName() {
                return this.displayName;
            }

            public final String getId() {
                return this.id;
            }

            @Override
            public final boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Language) {
                        Language copy = (Language) obj;
                        if (!Intrinsics.areEqual(this.displayName, copy.displayName) || !Intrinsics.areEqual(this.id, copy.id)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Example with displayName "a" and id null: "a".hashCode() = 97, 97*31 = 3007, plus 0
             * gives 3007.
             */
            @Override
            public final int hashCode() {
                String str = this.displayName;
                int i2 = 0;
                int hashCode = (str != null ? str.hashCode() : 0) * 31;
                String str2 = this.id;
                if (str2 != null) {
                    i2 = str2.hashCode();
                }
                return hashCode + i2;
            }

            @Override
            public final String toString() {
                return "Language(displayName=" + this.displayName + ", id=" + this.id + ")";
            }
        }

        /**
         * Returns the boxed seat count, null when absent. Unboxing without a check throws
         * NullPointerException.
         */
        public final Integer getAvailableSeat() {
            return this.availableSeat;
        }

        public final Delivery getDelivery() {
            return this.delivery;
        }

        /**
         * Returns the stored text unchanged, null when the key is absent.
         */
        public final String getDurationString() {
            return this.durationString;
        }

        public final String getId() {
            return this.id;
        }

        public final Language getLanguage() {
            return this.language;
        }

        public final Location getLocation() {
            return this.location;
        }

        /**
         * Returns the nested Money, which may be null. Its getAmount list and getString text may
         * each be null as well.
         */
        public final Money getMoney() {
            return this.money;
        }

        public final String getPartNo() {
            return this.partNo;
        }

        /**
         * Returns the same list object stored in the record, so changes made through it alter this
         * record's equals and hashCode results.
         */
        public final List<String> getWtListed() {
            return this.wtListed;
        }


        /**
         * Exact-type, null-tolerant comparison over every field of the record, including nested
         * objects and lists. A single difference anywhere, even in an untyped Object field, makes
         * two records unequal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SearchResult) {
                    SearchResult copy = (SearchResult) obj;
                    if (!Intrinsics.areEqual(this.actions, copy.actions) || !Intrinsics.areEqual(this.amount, copy.amount) || !Intrinsics.areEqual(this.availableSeat, copy.availableSeat) || !Intrinsics.areEqual(this.classRegisteredBeforeReacquisition, copy.classRegisteredBeforeReacquisition) || !Intrinsics.areEqual(this.completionDate, copy.completionDate) || !Intrinsics.areEqual(this.consumeWithinCert, copy.consumeWithinCert) || !Intrinsics.areEqual(this.contentInfo, copy.contentInfo) || !Intrinsics.areEqual(this.courseCredits, copy.courseCredits) || !Intrinsics.areEqual(this.courseEnrollmentStatus, copy.courseEnrollmentStatus) || !Intrinsics.areEqual(this.createdById, copy.createdById) || !Intrinsics.areEqual(this.createdByName, copy.createdByName) || !Intrinsics.areEqual(this.currency, copy.currency) || !Intrinsics.areEqual(this.defaultView, copy.defaultView) || !Intrinsics.areEqual(this.delivery, copy.delivery) || !Intrinsics.areEqual(this.deliveryMode, copy.deliveryMode) || !Intrinsics.areEqual(this.description, copy.description) || !Intrinsics.areEqual(this.durationInMinutes, copy.durationInMinutes) || !Intrinsics.areEqual(this.durationString, copy.durationString) || !Intrinsics.areEqual(this.endDate, copy.endDate) || !Intrinsics.areEqual(this.enrollCount, copy.enrollCount) || !Intrinsics.areEqual(this.facility, copy.facility) || !Intrinsics.areEqual(this.factoryName, copy.factoryName) || !Intrinsics.areEqual(this.grade, copy.grade) || !Intrinsics.areEqual(this.groupId, copy.groupId) || !Intrinsics.areEqual(this.hasCourseCredits, copy.hasCourseCredits) || !Intrinsics.areEqual(this.hideLaunchBySequencing, copy.hideLaunchBySequencing) || !Intrinsics.areEqual(this.id, copy.id) || !Intrinsics.areEqual(this.instructors, copy.instructors) || !Intrinsics.areEqual(this.isRecurring, copy.isRecurring) || !Intrinsics.areEqual(this.language, copy.language) || !Intrinsics.areEqual(this.location, copy.location) || !Intrinsics.areEqual(this.locationJavaTZ, copy.locationJavaTZ) || !Intrinsics.areEqual(this.locationTimeZoneId, copy.locationTimeZoneId) || !Intrinsics.areEqual(this.manufacturer, copy.manufacturer) || !Intrinsics.areEqual(this.maxSeatCount, copy.maxSeatCount) || !Intrinsics.areEqual(this.maxWtList, copy.maxWtList) || !Intrinsics.areEqual(this.minSeatCount, copy.minSeatCount) || !Intrinsics.areEqual(this.money, copy.money) || !Intrinsics.areEqual(this.myRegStatusDescription, copy.myRegStatusDescription) || !Intrinsics.areEqual(this.offTemp, copy.offTemp) || !Intrinsics.areEqual(this.offeringActionId, copy.offeringActionId) || !Intrinsics.areEqual(this.offeringAvailableFrom, copy.offeringAvailableFrom) || !Intrinsics.areEqual(this.offeringDIFDuration, copy.offeringDIFDuration) || !Intrinsics.areEqual(this.offeringDifId, copy.offeringDifId) || !Intrinsics.areEqual(this.offeringDiscontinuedFrom, copy.offeringDiscontinuedFrom) || !Intrinsics.areEqual(this.offeringEnrollCloseDate, copy.offeringEnrollCloseDate) || !Intrinsics.areEqual(this.offeringFlags, copy.offeringFlags) || !Intrinsics.areEqual(this.offeringOpenEnrollDate, copy.offeringOpenEnrollDate) || !Intrinsics.areEqual(this.offeringStatus, copy.offeringStatus) || !Intrinsics.areEqual(this.openEnrollForAll, copy.openEnrollForAll) || !Intrinsics.areEqual(this.orderStatus, copy.orderStatus) || !Intrinsics.areEqual(this.parent, copy.parent) || !Intrinsics.areEqual(this.partNo, copy.partNo) || !Intrinsics.areEqual(this.priceAvailable, copy.priceAvailable) || !Intrinsics.areEqual(this.registrationId, copy.registrationId) || !Intrinsics.areEqual(this.score, copy.score) || !Intrinsics.areEqual(this.sessionEndDateInUserTZ, copy.sessionEndDateInUserTZ) || !Intrinsics.areEqual(this.sessionEndTime, copy.sessionEndTime) || !Intrinsics.areEqual(this.sessionEndTimeForCE, copy.sessionEndTimeForCE) || !Intrinsics.areEqual(this.sessionStartDateInUserTZ, copy.sessionStartDateInUserTZ) || !Intrinsics.areEqual(this.sessionStartTime, copy.sessionStartTime) || !Intrinsics.areEqual(this.sessionStartTimeForCE, copy.sessionStartTimeForCE) || !Intrinsics.areEqual(this.sessnTemplate, copy.sessnTemplate) || !Intrinsics.areEqual(this.showRegCustom, copy.showRegCustom) || !Intrinsics.areEqual(this.showTrainingUnit, copy.showTrainingUnit) || !Intrinsics.areEqual(this.startDate, copy.startDate) || !Intrinsics.areEqual(this.status, copy.status) || !Intrinsics.areEqual(this.studentCourseId, copy.studentCourseId) || !Intrinsics.areEqual(this.tagAppliedOnDate, copy.tagAppliedOnDate) || !Intrinsics.areEqual(this.tagId, copy.tagId) || !Intrinsics.areEqual(this.tagName, copy.tagName) || !Intrinsics.areEqual(this.taggedName, copy.taggedName) || !Intrinsics.areEqual(this.test, copy.test) || !Intrinsics.areEqual(this.timeZoneDisplay, copy.timeZoneDisplay) || !Intrinsics.areEqual(this.trainingUnits, copy.trainingUnits) || !Intrinsics.areEqual(this.trainingUnitsPaid, copy.trainingUnitsPaid) || !Intrinsics.areEqual(this.vendor, copy.vendor) || !Intrinsics.areEqual(this.version, copy.version) || !Intrinsics.areEqual(this.wtListed, copy.wtListed)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Folds all 79 fields in declaration order, each step doing (h + fieldHash) * 31, with
         * null giving 0. It uses the same fields as equals, so equal records hash alike. With this
         * many terms, the product wraps around the int range many times, so the number looks
         * arbitrary.
         */
        @Override
        public final int hashCode() {
            List<Object> list = this.actions;
            // i2 keeps 0 unless wtListed is non-null. That last term is added without a trailing
            // *31.
            int i2 = 0;
            int hashCode = (list != null ? list.hashCode() : 0) * 31;
            List<String> list2 = this.amount;
            int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
            Integer num = this.availableSeat;
            int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
            Boolean bool = this.classRegisteredBeforeReacquisition;
            int hashCode4 = (hashCode3 + (bool != null ? bool.hashCode() : 0)) * 31;
            Object obj = this.completionDate;
            int hashCode5 = (hashCode4 + (obj != null ? obj.hashCode() : 0)) * 31;
            Boolean bool2 = this.consumeWithinCert;
            int hashCode6 = (hashCode5 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
            List<Object> list3 = this.contentInfo;
            int hashCode7 = (hashCode6 + (list3 != null ? list3.hashCode() : 0)) * 31;
            Object obj2 = this.courseCredits;
            int hashCode8 = (hashCode7 + (obj2 != null ? obj2.hashCode() : 0)) * 31;
            Object obj3 = this.courseEnrollmentStatus;
            int hashCode9 = (hashCode8 + (obj3 != null ? obj3.hashCode() : 0)) * 31;
            Object obj4 = this.createdById;
            int hashCode10 = (hashCode9 + (obj4 != null ? obj4.hashCode() : 0)) * 31;
            Object obj5 = this.createdByName;
            int hashCode11 = (hashCode10 + (obj5 != null ? obj5.hashCode() : 0)) * 31;
            Currency currency2 = this.currency;
            int hashCode12 = (hashCode11 + (currency2 != null ? currency2.hashCode() : 0)) * 31;
            Integer num2 = this.defaultView;
            int hashCode13 = (hashCode12 + (num2 != null ? num2.hashCode() : 0)) * 31;
            Delivery delivery2 = this.delivery;
            int hashCode14 = (hashCode13 + (delivery2 != null ? delivery2.hashCode() : 0)) * 31;
            Object obj6 = this.deliveryMode;
            int hashCode15 = (hashCode14 + (obj6 != null ? obj6.hashCode() : 0)) * 31;
            String str = this.description;
            int hashCode16 = (hashCode15 + (str != null ? str.hashCode() : 0)) * 31;
            List<String> list4 = this.durationInMinutes;
            int hashCode17 = (hashCode16 + (list4 != null ? list4.hashCode() : 0)) * 31;
            String str2 = this.durationString;
            int hashCode18 = (hashCode17 + (str2 != null ? str2.hashCode() : 0)) * 31;
            Object obj7 = this.endDate;
            int hashCode19 = (hashCode18 + (obj7 != null ? obj7.hashCode() : 0)) * 31;
            Object obj8 = this.enrollCount;
            int hashCode20 = (hashCode19 + (obj8 != null ? obj8.hashCode() : 0)) * 31;
            Object obj9 = this.facility;
            int hashCode21 = (hashCode20 + (obj9 != null ? obj9.hashCode() : 0)) * 31;
            Object obj10 = this.factoryName;
            int hashCode22 = (hashCode21 + (obj10 != null ? obj10.hashCode() : 0)) * 31;
            Object obj11 = this.grade;
            int hashCode23 = (hashCode22 + (obj11 != null ? obj11.hashCode() : 0)) * 31;
            Object obj12 = this.groupId;
            int hashCode24 = (hashCode23 + (obj12 != null ? obj12.hashCode() : 0)) * 31;
            String str3 = this.hasCourseCredits;
            int hashCode25 = (hashCode24 + (str3 != null ? str3.hashCode() : 0)) * 31;
            Object obj13 = this.hideLaunchBySequencing;
            int hashCode26 = (hashCode25 + (obj13 != null ? obj13.hashCode() : 0)) * 31;
            String str4 = this.id;
            int hashCode27 = (hashCode26 + (str4 != null ? str4.hashCode() : 0)) * 31;
            List<Object> list5 = this.instructors;
            int hashCode28 = (hashCode27 + (list5 != null ? list5.hashCode() : 0)) * 31;
            Integer num3 = this.isRecurring;
            int hashCode29 = (hashCode28 + (num3 != null ? num3.hashCode() : 0)) * 31;
            Language language2 = this.language;
            int hashCode30 = (hashCode29 + (language2 != null ? language2.hashCode() : 0)) * 31;
            Location location2 = this.location;
            int hashCode31 = (hashCode30 + (location2 != null ? location2.hashCode() : 0)) * 31;
            Object obj15 = this.locationJavaTZ;
            int hashCode32 = (hashCode31 + (obj15 != null ? obj15.hashCode() : 0)) * 31;
            Object obj16 = this.locationTimeZoneId;
            int hashCode33 = (hashCode32 + (obj16 != null ? obj16.hashCode() : 0)) * 31;
            Object obj17 = this.manufacturer;
            int hashCode34 = (hashCode33 + (obj17 != null ? obj17.hashCode() : 0)) * 31;
            Object obj18 = this.maxSeatCount;
            int hashCode35 = (hashCode34 + (obj18 != null ? obj18.hashCode() : 0)) * 31;
            List<String> list6 = this.maxWtList;
            int hashCode36 = (hashCode35 + (list6 != null ? list6.hashCode() : 0)) * 31;
            Object obj19 = this.minSeatCount;
            int hashCode37 = (hashCode36 + (obj19 != null ? obj19.hashCode() : 0)) * 31;
            Money money2 = this.money;
            int hashCode38 = (hashCode37 + (money2 != null ? money2.hashCode() : 0)) * 31;
            Object obj20 = this.myRegStatusDescription;
            int hashCode39 = (hashCode38 + (obj20 != null ? obj20.hashCode() : 0)) * 31;
            OfferingTemplate offeringTemplate = this.offTemp;
            int hashCode40 = (hashCode39 + (offeringTemplate != null ? offeringTemplate.hashCode() : 0)) * 31;
            Object obj21 = this.offeringActionId;
            int hashCode41 = (hashCode40 + (obj21 != null ? obj21.hashCode() : 0)) * 31;
            OfferingAvailableFrom offeringAvailableFrom2 = this.offeringAvailableFrom;
            int hashCode42 = (hashCode41 + (offeringAvailableFrom2 != null ? offeringAvailableFrom2.hashCode() : 0)) * 31;
            Object obj22 = this.offeringDIFDuration;
            int hashCode43 = (hashCode42 + (obj22 != null ? obj22.hashCode() : 0)) * 31;
            Object obj23 = this.offeringDifId;
            int hashCode44 = (hashCode43 + (obj23 != null ? obj23.hashCode() : 0)) * 31;
            OfferingDiscontinuedFrom offeringDiscontinuedFrom2 = this.offeringDiscontinuedFrom;
            int hashCode45 = (hashCode44 + (offeringDiscontinuedFrom2 != null ? offeringDiscontinuedFrom2.hashCode() : 0)) * 31;
            Object obj24 = this.offeringEnrollCloseDate;
            int hashCode46 = (hashCode45 + (obj24 != null ? obj24.hashCode() : 0)) * 31;
            String str5 = this.offeringFlags;
            int hashCode47 = (hashCode46 + (str5 != null ? str5.hashCode() : 0)) * 31;
            Object obj25 = this.offeringOpenEnrollDate;
            int hashCode48 = (hashCode47 + (obj25 != null ? obj25.hashCode() : 0)) * 31;
            Object obj26 = this.offeringStatus;
            int hashCode49 = (hashCode48 + (obj26 != null ? obj26.hashCode() : 0)) * 31;
            Object obj27 = this.openEnrollForAll;
            int hashCode50 = (hashCode49 + (obj27 != null ? obj27.hashCode() : 0)) * 31;
            Object obj28 = this.orderStatus;
            int hashCode51 = (hashCode50 + (obj28 != null ? obj28.hashCode() : 0)) * 31;
            Object obj29 = this.parent;
            int hashCode52 = (hashCode51 + (obj29 != null ? obj29.hashCode() : 0)) * 31;
            String str6 = this.partNo;
            int hashCode53 = (hashCode52 + (str6 != null ? str6.hashCode() : 0)) * 31;
            Boolean bool3 = this.priceAvailable;
            int hashCode54 = (hashCode53 + (bool3 != null ? bool3.hashCode() : 0)) * 31;
            Object obj30 = this.registrationId;
            int hashCode55 = (hashCode54 + (obj30 != null ? obj30.hashCode() : 0)) * 31;
            Object obj31 = this.score;
            int hashCode56 = (hashCode55 + (obj31 != null ? obj31.hashCode() : 0)) * 31;
            Object obj32 = this.sessionEndDateInUserTZ;
            int hashCode57 = (hashCode56 + (obj32 != null ? obj32.hashCode() : 0)) * 31;
            Object obj33 = this.sessionEndTime;
            int hashCode58 = (hashCode57 + (obj33 != null ? obj33.hashCode() : 0)) * 31;
            Object obj34 = this.sessionEndTimeForCE;
            int hashCode59 = (hashCode58 + (obj34 != null ? obj34.hashCode() : 0)) * 31;
            Object obj35 = this.sessionStartDateInUserTZ;
            int hashCode60 = (hashCode59 + (obj35 != null ? obj35.hashCode() : 0)) * 31;
            Object obj36 = this.sessionStartTime;
            int hashCode61 = (hashCode60 + (obj36 != null ? obj36.hashCode() : 0)) * 31;
            Object obj37 = this.sessionStartTimeForCE;
            int hashCode62 = (hashCode61 + (obj37 != null ? obj37.hashCode() : 0)) * 31;
            Object obj38 = this.sessnTemplate;
            int hashCode63 = (hashCode62 + (obj38 != null ? obj38.hashCode() : 0)) * 31;
            Boolean bool4 = this.showRegCustom;
            int hashCode64 = (hashCode63 + (bool4 != null ? bool4.hashCode() : 0)) * 31;
            Boolean bool5 = this.showTrainingUnit;
            int hashCode65 = (hashCode64 + (bool5 != null ? bool5.hashCode() : 0)) * 31;
            Object obj39 = this.startDate;
            int hashCode66 = (hashCode65 + (obj39 != null ? obj39.hashCode() : 0)) * 31;
            Object obj40 = this.status;
            int hashCode67 = (hashCode66 + (obj40 != null ? obj40.hashCode() : 0)) * 31;
            Object obj41 = this.studentCourseId;
            int hashCode68 = (hashCode67 + (obj41 != null ? obj41.hashCode() : 0)) * 31;
            Object obj42 = this.tagAppliedOnDate;
            int hashCode69 = (hashCode68 + (obj42 != null ? obj42.hashCode() : 0)) * 31;
            Object obj43 = this.tagId;
            int hashCode70 = (hashCode69 + (obj43 != null ? obj43.hashCode() : 0)) * 31;
            String str7 = this.tagName;
            int hashCode71 = (hashCode70 + (str7 != null ? str7.hashCode() : 0)) * 31;
            Object obj44 = this.taggedName;
            int hashCode72 = (hashCode71 + (obj44 != null ? obj44.hashCode() : 0)) * 31;
            Boolean bool6 = this.test;
            int hashCode73 = (hashCode72 + (bool6 != null ? bool6.hashCode() : 0)) * 31;
            String str8 = this.timeZoneDisplay;
            int hashCode74 = (hashCode73 + (str8 != null ? str8.hashCode() : 0)) * 31;
            Object obj45 = this.trainingUnits;
            int hashCode75 = (hashCode74 + (obj45 != null ? obj45.hashCode() : 0)) * 31;
            Object obj46 = this.trainingUnitsPaid;
            int hashCode76 = (hashCode75 + (obj46 != null ? obj46.hashCode() : 0)) * 31;
            Object obj47 = this.vendor;
            int hashCode77 = (hashCode76 + (obj47 != null ? obj47.hashCode() : 0)) * 31;
            Object obj48 = this.version;
            int hashCode78 = (hashCode77 + (obj48 != null ? obj48.hashCode() : 0)) * 31;
            List<String> list7 = this.wtListed;
            // The final field skips the multiply, matching the pattern of every other hashCode in
            // this file.
            if (list7 != null) {
                i2 = list7.hashCode();
            }
            return hashCode78 + i2;
        }

        @Override
        public final String toString() {
            // Prints every field, nested objects through their own toString and lists element by
            // element, so one record produces a long line. Null fields appear as the text null.
            return "Result(actions=" + this.actions + ", amount=" + this.amount + ", availableSeat=" + this.availableSeat + ", classRegisteredBeforeReacquisition=" + this.classRegisteredBeforeReacquisition + ", completionDate=" + this.completionDate + ", consumeWithinCert=" + this.consumeWithinCert + ", contentInfo=" + this.contentInfo + ", courseCredits=" + this.courseCredits + ", courseEnrollmentStatus=" + this.courseEnrollmentStatus + ", createdById=" + this.createdById + ", createdByName=" + this.createdByName + ", currency=" + this.currency + ", defaultView=" + this.defaultView + ", delivery=" + this.delivery + ", deliveryMode=" + this.deliveryMode + ", description=" + this.description + ", durationInMinutes=" + this.durationInMinutes + ", durationString=" + this.durationString + ", endDate=" + this.endDate + ", enrollCount=" + this.enrollCount + ", facility=" + this.facility + ", factoryName=" + this.factoryName + ", grade=" + this.grade + ", groupId=" + this.groupId + ", hasCourseCredits=" + this.hasCourseCredits + ", hideLaunchBySequencing=" + this.hideLaunchBySequencing + ", id=" + this.id + ", instructors=" + this.instructors + ", isRecurring=" + this.isRecurring + ", language=" + this.language + ", location=" + this.location + ", locationJavaTZ=" + this.locationJavaTZ + ", locationTimeZoneId=" + this.locationTimeZoneId + ", manufacturer=" + this.manufacturer + ", maxSeatCount=" + this.maxSeatCount + ", maxWtList=" + this.maxWtList + ", minSeatCount=" + this.minSeatCount + ", money=" + this.money + ", myRegStatusDescription=" + this.myRegStatusDescription + ", offTemp=" + this.offTemp + ", offeringActionId=" + this.offeringActionId + ", offeringAvailableFrom=" + this.offeringAvailableFrom + ", offeringDIFDuration=" + this.offeringDIFDuration + ", offeringDifID=" + this.offeringDifId + ", offeringDiscontinuedFrom=" + this.offeringDiscontinuedFrom + ", offeringEnrollCloseDate=" + this.offeringEnrollCloseDate + ", offeringFlags=" + this.offeringFlags + ", offeringOpenEnrollDate=" + this.offeringOpenEnrollDate + ", offeringStatus=" + this.offeringStatus + ", openEnrollForAll=" + this.openEnrollForAll + ", orderStatus=" + this.orderStatus + ", parent=" + this.parent + ", partNo=" + this.partNo + ", priceAvailable=" + this.priceAvailable + ", registrationId=" + this.registrationId + ", score=" + this.score + ", sessionEndDateInUserTZ=" + this.sessionEndDateInUserTZ + ", sessionEndTime=" + this.sessionEndTime + ", sessionEndTimeForCE=" + this.sessionEndTimeForCE + ", sessionStartDateInUserTZ=" + this.sessionStartDateInUserTZ + ", sessionStartTime=" + this.sessionStartTime + ", sessionStartTimeForCE=" + this.sessionStartTimeForCE + ", sessnTemplate=" + this.sessnTemplate + ", showRegCustom=" + this.showRegCustom + ", showTrainingUnit=" + this.showTrainingUnit + ", startDate=" + this.startDate + ", status=" + this.status + ", studentCourseId=" + this.studentCourseId + ", tagAppliedOnDate=" + this.tagAppliedOnDate + ", tagId=" + this.tagId + ", tagName=" + this.tagName + ", taggedName=" + this.taggedName + ", test=" + this.test + ", timeZoneDisplay=" + this.timeZoneDisplay + ", trainingUnits=" + this.trainingUnits + ", trainingUnitsPaid=" + this.trainingUnitsPaid + ", vendor=" + this.vendor + ", version=" + this.version + ", wtListed=" + this.wtListed + ")";
        }

    }
}
