/*
 * Maps a font key either to a system font name or to a cached file in the AppDirs font directory,
 * and loads Typefaces from them. getFontFile2 names the file from the MD5 of the key plus the
 * key's extension, so the same key always maps to the same file.
 */
package app.text.typeface

import android.graphics.Typeface
import android.net.Uri
import app.core.AppDirs
import app.util.file.FileNameUtils
import app.util2.Md5Utils
import java.io.File

object FontUris
{
    @JvmStatic
    fun getFontFile2(value: String) = StringBuilder(Md5Utils.stringMd5(value)).also {
        val ext = FileNameUtils.getExtension(value)
        if (!ext.isNullOrEmpty()) {
            it.append(".").append(ext)
        }
    }.let { name ->
        File(AppDirs.getFontDir(), name.toString())
    }

    // System keys pass through unchanged. Any other key becomes a file URI for its cache file,
    // whether or not that file exists yet.
    fun toFontUri(value: String) = if (isSystemFont(value)) {
        value
    } else {
        Uri.fromFile(getFontFile2(value)).toString()
    }

    fun loadTypeface(value: String?): Typeface? {
        if (value.isNullOrEmpty()) {
            return null
        }

        // Any exception from parsing or from creating the typeface is printed and returned as
        // null. Non-system keys reach getFontFile2 with the raw value, not the parsed path.
        kotlin.runCatching {
            val uri = Uri.parse(value)
            when (uri.scheme) {
                "system" -> Typeface.create(uri.path, Typeface.NORMAL)
                else -> Typeface.createFromFile(getFontFile2(value))
            }
        }.onFailure {
            it.printStackTrace()
        }.let {
            return it.getOrNull()
        }
    }

    /*
     * 判断字体是否已经存在：系统字体永远是可用的，对于其它字体，需要看字体文件是否存在
     * */
    fun isFontAvailable(value: String): Boolean {
        if (isSystemFont(value)) {
            return true
        }

        return getFontFile2(value).exists()
    }

    fun isSystemFont(value: String): Boolean {
        return value.startsWith("system")
    }
}
