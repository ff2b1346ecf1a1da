package sticker.model

import app.common.ui.DensityUtils
import com.google.gson.annotations.SerializedName as c_2
import java.util.UUID

/**
 * 贴纸
 */
class Sticker<T : Element> : Cloneable {

    /**
     * 贴纸类型
     */
    @c_2("type")
    var type: Int = 0
    /**
     * 贴纸的id
     */
    @c_2("id")
    var id: String = UUID.randomUUID().toString()
    /**
     * 贴纸在中心坐标在父View中的百分比X
     */
    @c_2("centerX")
    var centerX = 0.5f
    /**
     * 贴纸在中心坐标在父View中的百分比Y
     */
    @c_2("centerY")
    var centerY = 0.5f
    /**
     * 贴纸的缩放倍率
     */
    @c_2("scale")
    var scale = 1f
    /**
     * 贴纸的旋转角度，单位是度
     */
    @c_2("rotate")
    var rotate = 0f
    /**
     * 贴纸的显示图层（将贴纸按层级进行分组）
     */
    @c_2("layer")
    var layer = 0
    /**
     * 贴纸控制类型
     */
    @c_2("control")
    var control = 0
    /**
     * 渲染贴纸需要的资源文件相对路径
     */
    @c_2("file")
    var file: String? = null
    /**
     * 渲染贴纸需要的标签
     */
    @c_2("tag")
    var tag: String? = null

    @c_2("serverId")
    var serverId: String? = null

    @c_2("width")
    var width = 0

    @c_2("height")
    var height = 0

    @c_2("parentWidth")
    var parentWidth = 0

    @c_2("parentHeight")
    var parentHeight = 0
    /**
     * 贴纸外框线性的偏移量
     */
    @c_2("focusBoundPadding")
    var focusBoundPadding = DensityUtils.dpToPx(16f)

    /**
     * Unlike the neighbouring fields, this one carries no c_2 annotation.
     */
    var indexMap: Map<Int, Int>? = null

    @c_2("isScaleApplyToFile")
    var isScaleApplyToFile: Boolean = false

    // 缩放的最小宽度
    @c_2("minResizeWidth")
    var minResizeWidth: Int = 0
    // 缩放的最小高度
    @c_2("minResizeHeight")
    var minResizeHeight: Int = 0

    @c_2("startTime")
    var startTime = -1L

    @c_2("endTime")
    var endTime = -1L

    @c_2("element")
    var element: T? = null

    public override fun clone(): Sticker<T> {
        // The copy keeps the same id. Assign a new one if the copy must be distinct.
        val sticker = super.clone() as Sticker<T>
        // Only element is deep-copied. indexMap, if set, is shared with the original.
        sticker.element = element?.clone() as T
        return sticker
    }
}
