package app.timeline.ribbon

import com.google.gson.annotations.SerializedName

/** The TIM recommendations as the server sends them: one ribbon per recommendation type. */
data class TimApiModel(
    @SerializedName("recommendations") val recommendations: List<TimRibbonModel>?
)

/** One TIM strip: its title (the item type, or the top-recommendation title) and its items. */
data class TimRibbonModel(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("items") val items: List<TimRecommendationItem>?
)

/** One recommended item. An item with neither id nor type stands for the "see all" cell. */
data class TimRecommendationItem(
    @SerializedName("actions") val actions: List<Action>?,
    @SerializedName("itemId") val itemId: String?,
    @SerializedName("itemType") val itemType: String?,
    @SerializedName("recommendationId") val recommendationId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("extendedData") val extendedData: ExtendedData?,
    @SerializedName("description") val description: String?,
    var imageUrlErrorDrawable: Int
) {
    /** The title, as the TIM cells show it. */
    val fullName: String? get() = title
    val name: String? get() = title

    /** The icon shown until, or instead of, the item's picture. */
    val defaultLeaderModuleResId: Int get() = imageUrlErrorDrawable
    val placeholder: Int get() = imageUrlErrorDrawable

    data class Action(@SerializedName("actionKey") val actionKey: String?)

    data class ExtendedData(
        @SerializedName("profileCard") val profileCard: ProfileCard?,
        @SerializedName("ownerPicture") val ownerPicture: String?
    ) {
        data class ProfileCard(@SerializedName("pictureURL") val pictureURL: String?)
    }
}
