package app.core.feature.web.bridge.model.params.component

import com.google.gson.annotations.SerializedName

/**
 * The page's photo pick: where from ("album", "camera"), how many, and the crop: free, or at the
 * page's width:height; offsetX/offsetY the largest size the cropped image is written at.
 */
class JsSelectPhotoParams {
    @SerializedName("sources")
    val sources: List<String>? = null

    @SerializedName("maxCount")
    val maxCount: Int = 1

    @SerializedName("freeCrop")
    val isFreeCrop: Boolean = true

    @SerializedName("width")
    val width: Int = 0

    @SerializedName("height")
    val height: Int = 0

    @SerializedName("offsetX")
    val offsetX: Int = 0

    @SerializedName("offsetY")
    val offsetY: Int = 0
}
