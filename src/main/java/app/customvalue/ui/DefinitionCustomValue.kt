package app.customvalue.ui

import com.google.gson.annotations.SerializedName

/**
 * One custom value of a goal definition, as the create-goal request sends it. name and type are
 * non-null; dataType, displayName and value may be null. Built with named arguments by
 * CreateGoalFragment, so it is a Kotlin data class (its defaults: no display name and the
 * "CustomAttributeValueDetail" type).
 */
data class DefinitionCustomValue(
    @SerializedName("datatype")
    val dataType: DataType?,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("@type")
    val type: String = "CustomAttributeValueDetail",
    @SerializedName("value")
    val value: Any?
) {
    /** The data type of the value: its id under "value" and the "CustomAttributeDatatype" type. */
    data class DataType(
        @SerializedName("@type")
        val type: String = "CustomAttributeDatatype",
        @SerializedName("value")
        val id: Int?
    )
}
