/*
 * Process-wide LRU store shared by bitmaps and typefaces, keyed by file path. LruCache counts each
 * entry as one by default, so it holds 30 entries.
 */
package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.graphics.Bitmap
import android.util.LruCache

class ImageCache {
    companion object {
        private val INSTANCE = ImageCache()
        fun getInstance(): ImageCache {
            return INSTANCE
        }
    }

    private val cache = object : LruCache<String, Any>(30) {
    }

    fun getBitmap(key: String): Bitmap? {
        return getValue(key) as? Bitmap
    }

    fun putValue(key: String, value: Any) {
        // The first value stored for a key is kept and later puts for it are ignored.
        if (getValue(key) == null) {
            cache.put(key, value)
        }
    }

    fun getValue(key: String): Any? {
        return cache[key]
    }
}
