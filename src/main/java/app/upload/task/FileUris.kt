/*
 * Turns a local path into a file Uri, or null if the path is null or empty.
 */
package app.upload.task

import android.net.Uri
import java.io.File

fun toUri(path: String?) = if (path.isNullOrEmpty()) null else Uri.fromFile(File(path))
