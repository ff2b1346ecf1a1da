/*
 * Manages on-disk drafts, one directory per draft under the app's draft root, each named by its
 * draft id. createDraft makes the directory and writes version.dat. isValidDraft judges a draft
 * usable only when version.dat is non-empty, info.dat and publish/info.dat exist, and no invalid
 * marker is present; the lookup and listing methods skip any draft that fails this and queue its
 * deletion on the IO pool. readDraft parses info.dat with the shared Gson, drafts that fail to
 * parse are deleted, and each deletion posts a DraftTagList event. saveMediaMapping copies source
 * media into a draft and records a JSON mapping, and restoreMediaPaths uses that mapping to move
 * files back when their sources are gone.
 */
package app.draft.anim

import android.text.TextUtils
import app.core.AppDirs
import app.core.ConfigModuleManager
import app.draft.data.DraftTagList
import app.draft.list.DraftMediaMapping
import app.log.StackTraceLogger
import app.net.retrofit.GsonProvider
import app.storage.FileUtils
import app.util2.ObjectUtils
import app.util2.ThreadPools
import com.google.gson.reflect.TypeToken
import com.dalrario.kwik.draft.model.Draft
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Comparator

object DraftManager {

    @JvmStatic
    fun createDraft(userId: String): String {
        // Ids join the user id and the current epoch milliseconds with an underscore, e.g.
        // "42_1700000000000"; parseUserId recovers "42" from it.
        val draftId: String = "${userId}_${System.currentTimeMillis()}"

        val draftDir: File = DraftPaths.getDraftDir(draftId)
        if (!draftDir.exists()) {
            draftDir.mkdirs()
        }
        // 版本控制
        val versionFile: File = DraftPaths.getVersionFile(draftId)
        // Writing the build config name makes version.dat non-empty, which isValidDraft requires;
        // until info.dat and publish/info.dat are also written, the draft still counts as invalid,
        // and listing it queues its deletion.
        FileUtils.writeStringToFile(versionFile, ConfigModuleManager.getBuildConfig().name)

        return draftId
    }

    // 解析 info.dat 文件
    fun readDraft(draftId: String): Draft? {
        try {
            val infoFile: File = DraftPaths.getInfoFile(draftId)
            val content: String = FileUtils.readFileToString(infoFile)
            // A parse error that is not an IOException, such as malformed JSON, is not caught here
            // and reaches the caller; getLatestDraft and listDraftsByUser catch it and delete the
            // draft.
            return GsonProvider.GSON.fromJson(content, Draft::class.java)
        } catch (e: IOException) {
            StackTraceLogger.logStackTrace(e)
        }

        return null
    }

    @JvmStatic
    fun getLatestDraft(userId: String): Draft? {
        // [old ..... new]
        val drafts: Array<File>? = AppDirs.getDraftDir().listFiles()
        // listFiles gives null when the root is missing or unreadable; in that case, as with an
        // empty root, there is nothing to scan.
        if (ObjectUtils.isEmpty3(drafts)) {
            return null
        }
        // [new ..... old]
        Arrays.sort(drafts!!, DescendingNameComparatorAlt)

        for (draft in drafts) {
            val draftId: String = draft.getName()
            // Only valid drafts are considered; invalid ones are queued for deletion by
            // removeInvalidDraft and skipped.
            if (removeInvalidDraft(draftId)) {
                try {
                    if (TextUtils.equals(parseUserId(draftId), userId)) {
                        val data: Draft? = readDraft(draftId)
                        if (data != null) {
                            return data
                        }
                        // An info.dat that parsed to null gets its draft deleted, and the scan
                        // moves on to the next older draft.
                        deleteDraft(draftId)
                    }
                } catch (e: Exception) {
                    StackTraceLogger.logStackTrace(e)
                    // Any error while reading, including a JSON parse error, deletes this draft
                    // and lets the loop continue with the next one.
                    deleteDraft(draftId)
                }
            }
        }

        return null
    }

    @JvmStatic
    fun listDraftsByUser(userId: String): MutableList<Draft> {
        // [old ..... new]
        val drafts = AppDirs.getDraftDir().listFiles()
        if (ObjectUtils.isEmpty3(drafts)) {
            return ArrayList<Draft>()
        }
        // [new ..... old]
        Arrays.sort(drafts, DescendingNameComparator)

        val result: MutableList<Draft> = ArrayList<Draft>()
        for (draftDir in drafts) {
            val draftId: String = draftDir.name
            try {
                if (TextUtils.equals(parseUserId(draftId), userId)) {
                    // This skips entries that are plain files rather than directories; mkdirs
                    // inside getDraftDir cannot replace an existing file, so such an entry is
                    // still a file here.
                    if (!DraftPaths.getDraftDir(draftId).isFile) {
                        if (removeInvalidDraft(draftId)) {
                            val data: Draft? = readDraft(draftId)
                            if (data == null) {
                                // Unparseable drafts are removed from disk and left out of the
                                // result.
                                deleteDraft(draftId)
                                continue
                            } else {
                                result.add(data)
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Any throwable raised while checking or reading this draft deletes it
                // synchronously, and the loop carries on.
                StackTraceLogger.logStackTrace(throwable)
                deleteDraft(draftId)
            }
        }

        return result
    }

    @JvmStatic
    fun hasDraftForUser(userId: String): Boolean {
        val drafts: Array<File>? = AppDirs.getDraftDir().listFiles()
        if (ObjectUtils.isEmpty3(drafts)) {
            return false
        }
        // The loop does not stop at the first hit, so every invalid draft of this user is queued
        // for deletion during the check.
        var hasDraft = false
        if (drafts != null) {
            for (draftDir: File in drafts) {
                val draftId: String = draftDir.name
                if (TextUtils.equals(parseUserId(draftId), userId)) {
                    if (removeInvalidDraft(draftDir.name)) {
                        hasDraft = true
                    }
                }
            }
        }
        return hasDraft
    }

    /**
     * Returns the text before the first underscore, e.g. "42_1700000000000" gives "42"; an id
     * without an underscore gives an empty string, which matches only an empty userId.
     */
    fun parseUserId(draftId: String): String {
        var userId: String = ""
        if (!draftId.contains("_")) {
            // 非法的草稿 id
        } else {
            userId = draftId.substring(0, draftId.indexOf("_"))
        }
        return userId
    }

    /**
     * Returns the result of isValidDraft. True keeps the draft. False submits deleteDraft to the
     * IO executor and returns at once, so the directory may still exist when the caller continues.
     */
    fun removeInvalidDraft(draftId: String): Boolean {
        val removed = isValidDraft(draftId)
        if (!removed) {
            ThreadPools.ioExecutor.submit(Runnable { deleteDraft(draftId) } )
        }
        return removed
    }

    /**
     * Each path lookup here goes through DraftPaths, whose getters create the draft and publish
     * directories as a side effect, even for an invalid draft.
     */
    fun isValidDraft(draftId: String): Boolean {
        if (TextUtils.isEmpty(draftId)) {
            return false
        }

        if (!DraftPaths.getVersionFile(draftId).exists()) {
            return false
        }
        val version: String = FileUtils.readFileToString(DraftPaths.getVersionFile(draftId))
        if (TextUtils.isEmpty(version)) {
            return false
        }

        if (DraftPaths.getVersionFile(draftId).exists()) {
            if (DraftPaths.getInfoFile(draftId).exists()) {
                if (DraftPaths.getPublishInfoFile(draftId).exists()) {
                    if (!DraftPaths.getInvalidMarkerFile(draftId).exists()) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Deletes every entry of directory whose name is not in mediaNames, except those named
     * mapping.dat or version.dat; e.g. with mediaNames [a.jpg] and files a.jpg, b.jpg and
     * mapping.dat, only b.jpg is deleted.
     */
    fun removeUnreferencedFiles(directory: File, mediaNames: MutableList<String>) {
        val files: Array<File>? = directory.listFiles()
        if (ObjectUtils.isEmpty3(files)) {
            return
        }
        for (file: File in files!!) {
            if (!DraftPaths.isMappingFile(file) && !DraftPaths.isVersionFile(file)) {
                if (!mediaNames.contains(file.name)) {
                    FileUtils.deleteFile(file)
                }
            }
        }
    }

    @JvmStatic
    fun deleteDraft(draftId: String) {
        // Removes the whole draft directory; getDraftDir runs mkdirs first, so the call works
        // whether or not the directory existed.
        FileUtils.deleteFile(DraftPaths.getDraftDir(draftId))

        // A DraftTagList carrying the id is posted on the default EventBus after every deletion
        // attempt.
        EventBus.getDefault().post(DraftTagList(draftId))
    }

    /**
     * Copies each source file into draftMediasDir under its own file name, writes the
     * source-to-copy pairs as JSON to mappingFile, then prunes draftMediasDir of files not named
     * in this call. An empty list returns before anything is written or pruned.
     */
    @JvmStatic
    fun saveMediaMapping(mappingFile: File, draftMediasDir: File, originMediaPaths: MutableList<String>) {
        try {
            if (ObjectUtils.isEmpty3(originMediaPaths)) {
                return
            }
            val mediaNames: MutableList<String> = ArrayList<String>()

            val mapping: MutableList<DraftMediaMapping> = ArrayList<DraftMediaMapping>()
            for (originPath: String? in originMediaPaths) {
                // A blank or missing source aborts the whole save before the mapping is written;
                // copies already made for earlier entries stay on disk.
                if (TextUtils.isEmpty(originPath)) {
                    throw RuntimeException("origin media path can't be null")
                }
                val originMedia: File = File(originPath)
                if (!originMedia.exists()) {
                    throw RuntimeException("origin media path must exist")
                }

                val cacheMedia: File = File(draftMediasDir, originMedia.name)

                mediaNames.add(cacheMedia.name)

                // A non-empty copy already in place is reused as is; an empty or absent one is
                // deleted and copied fresh, so a zero-length copy is redone.
                if (cacheMedia.exists() && cacheMedia.length() > 0) {
                    // 已有非空的草稿媒体文件时只记录映射关系，不会覆盖
                    mapping.add(DraftMediaMapping(originMedia.absolutePath, cacheMedia.absolutePath))
                } else {
                    FileUtils.deleteFile(cacheMedia)
                    FileUtils.copyFile(originMedia, cacheMedia)
                    mapping.add(DraftMediaMapping(originMedia.absolutePath, cacheMedia.absolutePath))
                }
            }

            // backup
            FileUtils.writeStringToFile(mappingFile, GsonProvider.GSON.toJson(mapping))

            // remove unused files
            removeUnreferencedFiles(draftMediasDir, mediaNames)
        } catch (t: Exception) {
            // Every failure, including the argument checks above, reaches callers as an unchecked
            // RuntimeException wrapping the cause.
            throw RuntimeException(t)
        }
    }

    /**
     * Handles each pair whose source file no longer exists by moving the draft copy back to the
     * source path; pairs whose source still exists are left alone.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun restoreMediaPaths(mappingFile: File) {
        if (!mappingFile.exists()) {
            return
        }
        val content: String = FileUtils.readFileToString(mappingFile)
        val type: Type = object : TypeToken<List<DraftMediaMapping>>() {}.type
        val mapping: List<DraftMediaMapping> = GsonProvider.GSON.fromJson(content, type)
        // A missing mapping file or an empty list means there is nothing to restore.
        if (ObjectUtils.isEmpty3(mapping)) {
            return
        }
        for (draftMedia: DraftMediaMapping in mapping) {
            val originFile: File = File(draftMedia.mOriginFilePath)
            val draftFile: File = File(draftMedia.mDraftFilePath)
            if (!originFile.exists()) {
                // When the copy is still at its recorded path, it is moved straight back.
                if (draftFile.exists()) {
                    FileUtils.moveFile(draftFile, originFile)
                    continue
                }
                val draftRootDir: File = AppDirs.getDraftDir()
                // The copy is not at its recorded path; if that path lies outside the current
                // draft root, the part after the root folder's name is rebased onto the current
                // root.
                if (!draftFile.absolutePath.startsWith(draftRootDir.absolutePath)) {
                    // 草稿文件不在当前草稿根目录下时，修正其路径
                    val marker: String = File.separator + draftRootDir.name + File.separator
                    val index: Int = draftFile.absolutePath.indexOf(marker)
                    val path: String = if (index >= 0) {
                        // Example: with root /data/a/drafts and recorded path
                        // /old/drafts/42_1/medias/x.jpg, the marker is /drafts/ and its index is
                        // 4; substring(4+8-1=11) keeps /42_1/medias/x.jpg, giving
                        // /data/a/drafts/42_1/medias/x.jpg. The -1 keeps the leading separator.
                        draftRootDir.absolutePath + draftFile.absolutePath.substring(index + marker.length - 1)
                    } else {
                        // Without the marker, the recorded path is used unchanged.
                        draftFile.absolutePath
                    }
                    val reviseFile: File = File(path)
                    // 移动文件
                    FileUtils.moveFile(reviseFile, originFile)
                }
            }
        }
    }

    /**
     * Orders files from largest to smallest name by negating the natural String comparison;
     * listDraftsByUser sorts with it.
     */
    internal object DescendingNameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return -o1.name.compareTo(o2.name)
        }
    }

    /**
     * This gives the same descending-by-name order as DescendingNameComparator; getLatestDraft
     * sorts with this one.
     */
    internal object DescendingNameComparatorAlt : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return -o1.name.compareTo(o2.name)
        }
    }
}
