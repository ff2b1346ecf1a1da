package app.core.main.player.view.surface

/**
 * A video shown on a surface: its size in pixels, which the surface is fitted to.
 */
interface SurfaceModel {
    val width: Int
    val height: Int
}
