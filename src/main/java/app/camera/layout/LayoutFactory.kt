/*
 * Maps a layout mode to a layout strategy and returns its built LayoutConfig. Modes 1 to 4 use the
 * split CenterLayout, mode 5 uses FixedSizeLayout, and any other mode returns null without
 * building anything.
 */
package app.camera.layout

import app.camera.settings.LayoutConfig

object LayoutFactory {

    fun createLayout(
        layoutMode: Int,
        canvasWidth: Int,
        canvasHeight: Int,
        columnCount: Int,
        rowCount: Int,
        rotation: Int
    ): LayoutConfig? {
        var layout: BaseLayout? = null
        when (layoutMode) {
            1, 2, 3, 4 -> {
                layout = CenterLayout(
                    layoutMode,
                    canvasWidth,
                    canvasHeight,
                    columnCount,
                    rowCount,
                    rotation = rotation
                )
            }
            5 -> {
                layout = FixedSizeLayout(
                    layoutMode,
                    canvasWidth,
                    canvasHeight,
                    columnCount,
                    rowCount,
                    rotation = rotation
                    )
            }
        }

        // Each call creates a fresh layout object, so no state carries over between calls.
        return layout?.buildLayout()
    }
}
