package app.storage

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.core.AppDirs
import java.io.File

/**
 * The folder a page names for a download: a file: uri or an absolute path as given, a relative
 * name under the shared Pictures folder, and that folder itself when the page names none.
 */
object UriPathResolver {
    @JvmStatic
    fun resolvePath(context: Context, dir: String?): String {
        if (TextUtils.isEmpty(dir)) {
            return AppDirs.getPicturesDir().absolutePath
        }
        val uri = Uri.parse(dir)
        if ("file" == uri.scheme && uri.path != null) {
            return uri.path!!
        }
        if (dir!!.startsWith(File.separator)) {
            return dir
        }
        return File(AppDirs.getPicturesDir(), dir).absolutePath
    }
}
