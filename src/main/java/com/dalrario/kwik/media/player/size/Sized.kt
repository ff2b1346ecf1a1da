package com.dalrario.kwik.media.player.size

/**
 * A media item that knows the pixel size of what it shows, and whether that is a video.
 */
interface Sized {
    val width: Int
    val height: Int
    val isVideo: Boolean
}
