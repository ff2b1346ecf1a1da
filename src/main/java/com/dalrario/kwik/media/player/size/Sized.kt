package com.dalrario.kwik.media.player.size

import app.core.main.player.view.surface.SurfaceModel

/**
 * A media item that knows the pixel size of what it shows, and whether that is a video; its
 * surface is fitted to that size.
 */
interface Sized : SurfaceModel {
    override val width: Int
    override val height: Int
    val isVideo: Boolean
}
