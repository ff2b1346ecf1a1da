/*
 * When called, loads the thumbnail at the time the generator gives for one frame index; the seeker
 * presenter runs it on the IO scheduler.
 */
package com.dalrario.kwik.publish.cover.presenter

import android.graphics.Bitmap
import app.cover.util.CoverThumbnailGenerator
import java.util.concurrent.Callable

class SeekBitmapTask(private val mGenerator: CoverThumbnailGenerator, private val mIndex: Int) : Callable<Bitmap> {
    @Throws(Exception::class)
    override fun call(): Bitmap {
        return mGenerator.loadThumbnail(mGenerator.getTimeAt(mIndex), true)
    }
}
