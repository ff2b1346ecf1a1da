/*
 * Describes one placed sticker for Gson: its position as fractions of the parent view, scale,
 * rotation, layer, sizes, timing and a typed Element payload. Kotlin initializers act as defaults,
 * so each new sticker gets a random UUID id, is centred at 0.5, 0.5 and has start and end times of
 * -1. Clone copies all fields shallowly and then clones only the element, so the copy shares
 * indexMap but not its element.
 */
package sticker.model

import app.common.ui.DensityUtils
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * 贴纸
 */
class Sticker<T : Element> : Cloneable {

    /**
     * 贴纸类型
     */
    @SerializedName("type")
    var type: Int = 0
    /**
     * 贴纸的id
     */
    @SerializedName("id")
    var id: String = UUID.randomUUID().toString()
    /**
     * 贴纸在中心坐标在父View中的百分比X
     */
    @SerializedName("centerX")
    var centerX = 0.5f
    /**
     * 贴纸在中心坐标在父View中的百分比Y
     */
    @SerializedName("centerY")
    var centerY = 0.5f
    /**
     * 贴纸的缩放倍率
     */
    @SerializedName("scale")
    var scale = 1f
    /**
     * 贴纸的旋转角度，单位是度
     */
    @SerializedName("rotate")
    var rotate = 0f
    /**
     * 贴纸的显示图层（将贴纸按层级进行分组）
     */
    @SerializedName("layer")
    var layer = 0
    /**
     * 贴纸控制类型
     */
    @SerializedName("control")
    var control = 0
    /**
     * 渲染贴纸需要的资源文件相对路径
     */
    @SerializedName("file")
    var file: String? = null
    /**
     * 渲染贴纸需要的标签
     */
    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("serverId")
    var serverId: String? = null

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("parentWidth")
    var parentWidth = 0

    @SerializedName("parentHeight")
    var parentHeight = 0
    /**
     * 贴纸外框线性的偏移量
     */
    @SerializedName("focusBoundPadding")
    var focusBoundPadding = DensityUtils.dpToPx(16f)

    /**
     * Unlike the neighbouring fields, this one carries no SerializedName annotation.
     */
    var indexMap: Map<Int, Int>? = null

    @SerializedName("isScaleApplyToFile")
    var isScaleApplyToFile: Boolean = false

    // 缩放的最小宽度
    @SerializedName("minResizeWidth")
    var minResizeWidth: Int = 0
    // 缩放的最小高度
    @SerializedName("minResizeHeight")
    var minResizeHeight: Int = 0

    @SerializedName("startTime")
    var startTime = -1L

    @SerializedName("endTime")
    var endTime = -1L

    @SerializedName("element")
    var element: T? = null

    /**
     * super.clone copies every field by reference. The element is then replaced by its own clone,
     * so reassigning fields on the copy's element leaves the original's untouched, while maps and
     * strings stay shared.
     */
    public override fun clone(): Sticker<T> {
        val sticker = super.clone() as Sticker<T>
        sticker.element = element?.clone() as T
        return sticker
    }
}
