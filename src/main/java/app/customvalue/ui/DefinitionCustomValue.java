package app.customvalue.ui;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefinitionCustomValue {

    @SerializedName("datatype")
    private final DataType dataType;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("name")
    private final String name;

    @SerializedName("@type")
    private final String type;

    @SerializedName("value")
    private final Object value;

    public final static class DataType {

        @SerializedName("@type")
        private final String type;

        @SerializedName("value")
        private final Integer value;

        public DataType(String type, Integer value) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.type = type;
            this.value = value;
        }

        /**
         * Defaults constructor: bit 0 of mask replaces type with "CustomAttributeDatatype".
         */
        public DataType(String type, Integer value, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? "CustomAttributeDatatype" : type, value);
        }

        public String toString() {
            return "DataType(type=" + this.type + ", value=" + this.value + ")";
        }

        public int hashCode() {
            String typeValue = this.type;
            int result = typeValue != null ? typeValue.hashCode() : 0;
            Integer intValue = this.value;
            return result * 31 + (intValue != null ? intValue.hashCode() : 0);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DataType) {
                    DataType otherDataType = (DataType) other;
                    if (Intrinsics.areEqual(this.type, otherDataType.type) && Intrinsics.areEqual(this.value, otherDataType.value)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * name and type must be non-null; the checks throw otherwise. dataType, displayName and value
     * may be null.
     */
    public DefinitionCustomValue(DataType dataType, String displayName, String name, String type, Object value) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.dataType = dataType;
        this.displayName = displayName;
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /**
     * Defaults constructor. Bit value 2 sets displayName to null, and bit value 8 sets type to
     * "CustomAttributeValueDetail". Other bits are ignored, so mask 10 applies both defaults.
     */
    public DefinitionCustomValue(DataType dataType, String displayName, String name, String type, Object value, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(dataType, (mask & 2) != 0 ? null : displayName, name, (mask & 8) != 0 ? "CustomAttributeValueDetail" : type, value);
    }

    public String toString() {
        return "DefinitionCustomValue(dataType=" + this.dataType + ", displayName=" + this.displayName + ", name=" + this.name + ", type=" + this.type + ", value=" + this.value + ")";
    }

    /**
     * Multiplies by 31 after each field before adding the next. The last field, value, is added
     * without a trailing multiply.
     */
    public int hashCode() {
        DataType dataTypeValue = this.dataType;
        int result = (dataTypeValue != null ? dataTypeValue.hashCode() : 0) * 31;
        String text = this.displayName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.name;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.type;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Object valueObject = this.value;
        return result + (valueObject != null ? valueObject.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DefinitionCustomValue) {
                DefinitionCustomValue otherValue = (DefinitionCustomValue) other;
                if (Intrinsics.areEqual(this.dataType, otherValue.dataType) && Intrinsics.areEqual(this.displayName, otherValue.displayName) && Intrinsics.areEqual(this.name, otherValue.name) && Intrinsics.areEqual(this.type, otherValue.type) && Intrinsics.areEqual(this.value, otherValue.value)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
