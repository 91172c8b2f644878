/*
 * Holds custom-value metadata as Gson reads it from JSON: a list of Attribute descriptions plus a
 * SampleData map of values keyed by attribute name. Attribute carries the fields bound by
 * @SerializedName and also editing state: entered boolean and text values, a choice map, a chosen
 * key, error text and a default value, all set through setters. GoalDefinitionMetaSource fills the
 * default value from the sample map after parsing. Choices wraps a single href string. All four
 * types define equality and hash codes over every field they declare, so instances built from the
 * same data compare equal.
 */
package app.customvalue.ui;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model class for custom values metadata
 */
public final class CustomValueModel {

    /**
     * Gson sets this final field reflectively; it stays null when the JSON has no attributes key.
     */
    @SerializedName("attributes")
    private final List<Attribute> attributes;

    /**
     * Its customValues map supplies per-attribute defaults, looked up by Attribute name.
     */
    @SerializedName("sampleData")
    private final SampleData sampleData;

    /**
     * One attribute description plus the state of its editing control. Gson uses the implicit
     * no-argument constructor, so fields missing from the JSON start as null or false.
     */
    public final static class Attribute {

        @SerializedName("description")
        private String description;

        /**
         * Boxed so a missing key stays null. GoalDefinitionMetaSource keeps an attribute only when
         * this equals Boolean.TRUE, so null counts the same as false.
         */
        @SerializedName("display")
        private Boolean display;

        @SerializedName("displayName")
        private String displayName;

        @SerializedName("isProtected")
        private Boolean isProtected;

        @SerializedName("isRequired")
        private Boolean isRequired;

        /**
         * Filtering matches this against the substring "custom", and it is the key used to look up
         * the default in SampleData.customValues.
         */
        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        /**
         * Wraps the href of the choices object; null when the JSON has no choices key.
         */
        @SerializedName("choices")
        private Choices choices;

        private boolean uiBooleanValue;

        private String uiStringValue;

        /**
         * Set after parsing from SampleData.customValues under this attribute's name. It is typed
         * Object because Gson gives back whatever JSON type the sample holds: a String, a Double
         * for numbers, a map or a list.
         */
        private Object mDefaultApiValue;

        /**
         * Maps integer keys to choice label strings; it is only set from outside, through
         * setChoiceSparseArray.
         */
        private SparseArray<String> choiceSparseArray;

        /**
         * Boxed, so it stays null until setChoiceKey is called.
         */
        private Integer choiceKey;

        private String errorString;

        public final Choices getChoices() {
            return choices;
        }

        public final Object getDefaultApiValue() {
            return this.mDefaultApiValue;
        }

        public final Boolean getDisplay() {
            return this.display;
        }

        public final String getDisplayName() {
            return this.displayName;
        }

        public final String getErrorString() {
            return errorString;
        }

        public final String getName() {
            return name;
        }

        public final String getType() {
            return this.type;
        }

        public final boolean getUiBooleanValue() {
            return this.uiBooleanValue;
        }

        public final String getUiStringValue() {
            return this.uiStringValue;
        }

        public final Boolean getIsRequired() {
            return this.isRequired;
        }

        public final void setUiBooleanValue(boolean uiBooleanValue) {
            this.uiBooleanValue = uiBooleanValue;
        }

        public final void setUiStringValue(String uiStringValue) {
            this.uiStringValue = uiStringValue;
        }

        public final void setChoiceSparseArray(SparseArray<String> choiceSparseArray) {
            this.choiceSparseArray = choiceSparseArray;
        }

        public final SparseArray<String> getChoiceSparseArray() {
            return choiceSparseArray;
        }

        public final Integer getChoiceKey() {
            return choiceKey;
        }

        public final void setChoiceKey(final Integer choiceKey) {
            this.choiceKey = choiceKey;
        }

        public final void setErrorString(String errorString) {
            this.errorString = errorString;
        }

        public final void setDefaultApiValue(Object defaultApiValue) {
            this.mDefaultApiValue = defaultApiValue;
        }

        /**
         * Compares all fourteen fields, UI state included, so the same attribute with different
         * entered values is unequal. Intrinsics.areEqual treats two nulls as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Attribute)) {
                return false;
            }

            Attribute otherAttribute = (Attribute) other;
            return
                    Intrinsics.areEqual(this.description, otherAttribute.description) &&
                            Intrinsics.areEqual(this.display, otherAttribute.display) &&
                            Intrinsics.areEqual(this.displayName, otherAttribute.displayName) &&
                            Intrinsics.areEqual(this.isProtected, otherAttribute.isProtected) &&
                            Intrinsics.areEqual(this.isRequired, otherAttribute.isRequired) &&
                            Intrinsics.areEqual(this.name, otherAttribute.name) &&
                            Intrinsics.areEqual(this.type, otherAttribute.type) &&
                            Intrinsics.areEqual(this.choices, otherAttribute.choices) &&
                            this.uiBooleanValue == otherAttribute.uiBooleanValue &&
                            Intrinsics.areEqual(this.uiStringValue, otherAttribute.uiStringValue) &&
                            Intrinsics.areEqual(this.choiceSparseArray, otherAttribute.choiceSparseArray) &&
                            Intrinsics.areEqual(this.choiceKey, otherAttribute.choiceKey) &&
                            Intrinsics.areEqual(this.errorString, otherAttribute.errorString) &&
                            Intrinsics.areEqual(this.mDefaultApiValue, otherAttribute.mDefaultApiValue);
        }

        /**
         * Folds the same fourteen fields equals compares, multiplying by 31 at each step, using 0
         * for null and 1 or 0 for the boolean, so equal objects get equal hashes. Overflow wraps
         * silently. For example, with only description "a" set the result is 97 multiplied by 31
         * thirteen times, wrapped to int.
         */
        @Override
        public int hashCode() {
            int result;
            if (this.description != null) {
                result = this.description.hashCode();
            } else {
                result = 0;
            }

            result = (result * 31) + (display != null ? display.hashCode() : 0);
            result = (result * 31) + (displayName != null ? displayName.hashCode() : 0);
            result = (result * 31) + (isProtected != null ? isProtected.hashCode() : 0);
            result = (result * 31) + (isRequired != null ? isRequired.hashCode() : 0);
            result = (result * 31) + (name != null ? name.hashCode() : 0);
            result = (result * 31) + (type != null ? type.hashCode() : 0);
            result = (result * 31) + (choices != null ? choices.hashCode() : 0);
            result = (result * 31) + (uiBooleanValue ? 1 : 0);
            result = (result * 31) + (uiStringValue != null ? uiStringValue.hashCode() : 0);
            result = (result * 31) + (choiceSparseArray != null ? choiceSparseArray.hashCode() : 0);
            result = (result * 31) + (choiceKey != null ? choiceKey.hashCode() : 0);
            result = (result * 31) + (errorString != null ? errorString.hashCode() : 0);
            result = (result * 31) + (this.mDefaultApiValue != null ? this.mDefaultApiValue.hashCode() : 0);

            return result;
        }

        @Override
        public String toString() {
            // Renders every field as name=value, but labels mDefaultApiValue as defaultApiValue.
            return "Attribute(" +
                    "description=" + this.description + ", " +
                    "display=" + this.display + ", " +
                    "displayName=" + this.displayName + ", " +
                    "isProtected=" + this.isProtected + ", " +
                    "isRequired=" + this.isRequired + ", " +
                    "name=" + this.name + ", " +
                    "type=" + this.type + ", " +
                    "choices=" + this.choices + ", " +
                    "uiBooleanValue=" + this.uiBooleanValue + ", " +
                    "uiStringValue=" + this.uiStringValue + ", " +
                    "choiceSparseArray=" + this.choiceSparseArray + ", " +
                    "choiceKey=" + this.choiceKey + ", " +
                    "errorString=" + this.errorString + ", " +
                    "defaultApiValue=" + this.mDefaultApiValue +
                    ")";
        }
    }

    /**
     * Value type for the href of an attribute's choices object; equality and hash come from href
     * alone.
     */
    public static final class Choices {
        @SerializedName("href")
        private final String href;

        public Choices(String href) {
            this.href = href;
        }

        public final String getHref() {
            return href;
        }

        /**
         * If bit 0 of mask is set, href is replaced by null. For example, mask 1 gives null
         * whatever href is passed, and mask 0 keeps it. The marker argument is ignored.
         */
        public Choices(String href, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? null : href);
        }

        /**
         * No-argument constructor; it passes mask 1, so href starts null.
         */
        public Choices() {
            this(null, 1, null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Choices)) {
                return false;
            }

            Choices otherChoices = (Choices) other;
            return Intrinsics.areEqual(this.href, otherChoices.href);
        }

        @Override
        public int hashCode() {
            return this.href != null ? this.href.hashCode() : 0;
        }

        @Override
        public String toString() {
            return ("Choices(" + "href=" + this.href + ")");
        }
    }

    /**
     * Gson fills the map values with strings, Doubles, maps or lists, according to the JSON.
     */
    public final static class SampleData {

        @SerializedName("customValues")
        private Map<String, Object> customValues;

        public final Map<String, Object> getCustomValues() {
            return customValues;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SampleData)) {
                return false;
            }

            SampleData otherSampleData = (SampleData) other;
            return Intrinsics.areEqual(this.customValues, otherSampleData.customValues);
        }

        @Override
        public int hashCode() {
            return (this.customValues != null) ? (this.customValues.hashCode()) : 0;
        }

        @Override
        public String toString() {
            return "SampleData(customValues=" + this.customValues + ")";
        }
    }

    /**
     * GoalDefinitionMetaSource uses this to rebuild the model around its filtered attribute list
     * while keeping the original sample data.
     */
    public CustomValueModel(List<Attribute> attributes, SampleData sampleData) {
        this.attributes = attributes;
        this.sampleData = sampleData;
    }

    public final List<Attribute> getAttributes() {
        return attributes;
    }

    public final SampleData getSampleData() {
        return sampleData;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomValueModel)) {
            return false;
        }

        CustomValueModel otherModel = (CustomValueModel) other;
        return
                Intrinsics.areEqual(this.attributes, otherModel.attributes) &&
                        Intrinsics.areEqual(this.sampleData, otherModel.sampleData);
    }

    /**
     * Starts from 0. For example, with an attributes hash h and null sample data, the result is
     * (0*31+h)*31+0 = 31h.
     */
    @Override
    public int hashCode() {
        int result;
        result = 0;

        result = (result * 31) + (attributes != null ? attributes.hashCode() : 0);
        result = (result * 31) + (sampleData != null ? sampleData.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "CustomValueModel(" +
                "attributes=" + this.attributes + ", " +
                "sampleData=" + this.sampleData +
                ")";
    }
}
