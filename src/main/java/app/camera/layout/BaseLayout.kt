/*
 * Turns a canvas size, a column-by-row aspect and a rotation into a LayoutConfig. A subclass fills
 * layoutRectF, cameraRectF and videoRectF in computeLayout. buildLayout then encodes the camera
 * and video rectangles as two sub-layouts measured relative to layoutRectF, and uses that
 * rectangle's size as the config's scale.
 */
package app.camera.layout

import android.graphics.RectF
import app.camera.settings.LayoutConfig
import app.camera.settings.SubLayoutConfig
import com.kwai.camerasdk.models.DisplayLayout
import com.kwai.camerasdk.models.SubLayoutIndex

internal abstract class BaseLayout(
    val layoutMode: Int,
    val canvasWidth: Int,
    val canvasHeight: Int,
    val columnCount: Int,
    val rowCount: Int,
    rotation: Int
) {

    lateinit var videoRectF: RectF
    lateinit var cameraRectF: RectF
    lateinit var layoutRectF: RectF
    /**
     * Kotlin's % keeps the sign, so 450 becomes 90 but -90 stays -90; subclasses compare this
     * against 0, 90, 180 and 270.
     */
    val rotation = rotation % 360


    abstract fun computeLayout()
    abstract fun getDisplayLayout(): DisplayLayout

    /**
     * computeLayout must run first because the three lateinit rectangles are read right after it,
     * and reading one that was never set throws.
     */
    fun buildLayout(): LayoutConfig {
        computeLayout()
        return buildLayoutProto(
            this.layoutRectF, getDisplayLayout(), this.cameraRectF, this.videoRectF,
            rotation
        )
    }

    fun buildLayoutProto(
        layoutRect: RectF,
        layout: DisplayLayout,
        cameraRect: RectF,
        videoRect: RectF,
        rotation: Int
    ): LayoutConfig {
        var layoutConfig = LayoutConfig.newBuilder()
        layoutConfig.setScaleX(layoutRect.width())
        layoutConfig.setScaleY(layoutRect.height())
        layoutConfig.setLayout(layout)

        layoutConfig.addSubLayout(SubLayoutConfig.newBuilder().apply {
            // Left and top are offsets from layoutRect divided by its size, while right and bottom
            // carry width and height fractions rather than edges. For example, layoutRect
            // (0.25,0,0.75,1) and camera (0.25,0,0.75,0.5) give 0, 0, 1, 0.5.
            setLeft((cameraRect.left - layoutRect.left) / layoutRect.width())
            setTop((cameraRect.top - layoutRect.top) / layoutRect.height())
            setRight(cameraRect.width() / layoutRect.width())
            setBottom(cameraRect.height() / layoutRect.height())
            setIndex(SubLayoutIndex.kLayoutIndexCamera)
        })

        layoutConfig.addSubLayout(SubLayoutConfig.newBuilder().apply {
            setLeft((videoRect.left - layoutRect.left) / layoutRect.width())
            setTop((videoRect.top - layoutRect.top) / layoutRect.height())
            setRight(videoRect.width() / layoutRect.width())
            setBottom(videoRect.height() / layoutRect.height())
            // Only the video sub-layout carries the normalized rotation, which is stored in its
            // priority field.
            setPriority(rotation)
            setIndex(SubLayoutIndex.kLayoutIndex1)
        })

        return layoutConfig.build()
    }

}
