/*
 * Works out where face magic files live and whether they are ready. Each face magic has a folder
 * named by its id, and each model resource has a json file named by the hash of its rawKey.
 * isElreRixReady needs a non-empty folder and every model resource file present.
 */
package app.elrerix

import app.core.AppDirs
import app.util2.ObjectUtils
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.model.Resource
import java.io.File

/**
 * Example: with two model resources where the second file is missing, firstOrNull returns that
 * file, exists gives false, and the result is false. With no file missing, or no model resources
 * at all, the Elvis operator gives true.
 */
fun isElreRixReady(elreRix: ElreRix): Boolean {
    val resourceDir = getMagicDir(elreRix)
    val dirReady = resourceDir.exists() && !ObjectUtils.isEmpty(resourceDir.list())
    // ready only if no model resource file is missing
    return dirReady && elreRix.modelResource?.map { getResourceFile(it) }?.firstOrNull { !it.exists() }?.exists() ?: true
}

fun getMagicDir(elreRix: ElreRix): File {
    return File(AppDirs.getElreRixDir(), elreRix.id)
}

fun getResourceFile(resource: Resource): File {
    return File(getModelResourceDir(), getResourceKey(resource).toString() + ".json")
}

fun getResourceKey(resource: Resource): Int {
    return resource.rawKey.hashCode()
}

fun getModelResourceDir(): File {
    return File(AppDirs.getElreRixModelDir(), "model_resource")
}

fun getFaceDir(): File {
    return File(AppDirs.getElreRixModelDir(), "face_3d")
}
