/*
 * Maps a draft id to the files and subdirectories inside its directory under the app's draft root.
 * Every directory getter calls mkdirs before returning, and each file getter goes through its
 * parent's directory getter, so asking for any path creates the directories above it, though never
 * the file itself. The draft directory holds version.dat, info.dat, cover.png and two marker
 * files, plus per-stage folders: publish, record, video_edit, poster, mv_edit, move_edit and
 * pic_edit_<index>. Stages with media keep a medias folder, and their mapping.dat sits beside the
 * copied media.
 */
package app.draft.anim

import android.text.TextUtils
import app.core.AppDirs
import java.io.File

object DraftPaths {

    /**
     * Matches by name alone, in any directory; removeUnreferencedFiles uses this to keep a medias
     * folder's mapping.dat while pruning.
     */
    @JvmStatic
    fun isMappingFile(file: File): Boolean {
        return TextUtils.equals(file.getName(), "mapping.dat")
    }

    /**
     * Matches by name alone; removeUnreferencedFiles never deletes a file with this name.
     */
    @JvmStatic
    fun isVersionFile(file: File): Boolean {
        return TextUtils.equals(file.getName(), "version.dat")
    }

    /**
     * Only builds the path; the marker file itself is not created here.
     */
    @JvmStatic
    fun getCompatibleMarkerFile(draftId: String): File {
        return File(getDraftDir(draftId), ".compatible_draft")
    }

    @JvmStatic
    fun getCoverFile(draftId: String): File {
        return File(getDraftDir(draftId), "cover.png")
    }

    /**
     * Returns <draft root>/<draftId>, creating it if needed. The mkdirs result is ignored, so if a
     * plain file already has that name, the returned File is that file; listDraftsByUser checks
     * for this with isFile.
     */
    @JvmStatic
    fun getDraftDir(draftId: String): File {
        val draftDir: File = File(AppDirs.getDraftDir(), draftId)
        draftDir.mkdirs()
        return draftDir
    }

    @JvmStatic
    fun getInfoFile(draftId: String): File {
        return File(getDraftDir(draftId), "info.dat")
    }

    @JvmStatic
    fun getVersionFile(draftId: String): File {
        return File(getDraftDir(draftId), "version.dat")
    }

    /**
     * When this file is present, isValidDraft rejects the draft whatever its other files hold.
     */
    @JvmStatic
    fun getInvalidMarkerFile(draftId: String): File {
        return File(getDraftDir(draftId), ".invalid_draft")
    }

    @JvmStatic
    fun getMvEditDir(draftId: String): File {
        val mvEditDir: File = File(getDraftDir(draftId), "mv_edit")
        mvEditDir.mkdirs()
        return mvEditDir
    }

    @JvmStatic
    fun getMvEditInfoFile(draftId: String): File {
        return File(getMvEditDir(draftId), "info.dat")
    }

    @JvmStatic
    fun getMoveEditDir(draftId: String): File {
        val moveEditDir: File = File(getDraftDir(draftId), "move_edit")
        moveEditDir.mkdirs()
        return moveEditDir
    }

    @JvmStatic
    fun getMoveEditInfoFile(draftId: String): File {
        return File(getMoveEditDir(draftId), "info.dat")
    }

    /**
     * The index goes into the folder name, e.g. index 2 gives pic_edit_2. Here the index comes
     * before draftId, while hasPicEditDir takes it after.
     */
    @JvmStatic
    fun getPicEditDir(index: Int, draftId: String): File {
        val picEditDir: File = File(getDraftDir(draftId), "pic_edit_" + index)
        picEditDir.mkdirs()
        return picEditDir
    }

    /**
     * Checks without creating the pic_edit folder, unlike getPicEditDir; the draft directory
     * itself is still created through getDraftDir.
     */
    @JvmStatic
    fun hasPicEditDir(draftId: String, index: Int): Boolean {
        return File(getDraftDir(draftId), "pic_edit_" + index).exists()
    }

    @JvmStatic
    fun getPicEditInfoFile(index: Int, draftId: String): File {
        return File(getPicEditDir(index, draftId), "info.dat")
    }

    /**
     * The mapping file lives inside the medias folder it describes, which is why
     * removeUnreferencedFiles skips mapping.dat by name.
     */
    @JvmStatic
    fun getPicEditMappingFile(index: Int, draftId: String): File {
        return File(getPicEditMediasDir(index, draftId), "mapping.dat")
    }

    @JvmStatic
    fun getPicEditMediasDir(index: Int, draftId: String): File {
        val picEditMediasDir: File = File(getPicEditDir(index, draftId), "medias")
        picEditMediasDir.mkdirs()
        return picEditMediasDir
    }

    @JvmStatic
    fun getPosterDir(draftId: String): File {
        val posterDir: File = File(getDraftDir(draftId), "poster")
        posterDir.mkdirs()
        return posterDir
    }

    @JvmStatic
    fun getPosterMappingFile(draftId: String): File {
        return File(getPosterMediasDir(draftId), "mapping.dat")
    }

    @JvmStatic
    fun getPosterMediasDir(draftId: String): File {
        val posterMediasDir: File = File(getPosterDir(draftId), "medias")
        posterMediasDir.mkdirs()
        return posterMediasDir
    }

    /**
     * covers sits under publish, apart from the cover.png at the draft's top level.
     */
    @JvmStatic
    fun getPublishCoversDir(draftId: String): File {
        val publishCoversDir: File = File(getPublishDir(draftId), "covers")
        publishCoversDir.mkdirs()
        return publishCoversDir
    }

    @JvmStatic
    fun getPublishDir(draftId: String): File {
        val publishDir: File = File(getDraftDir(draftId), "publish")
        publishDir.mkdirs()
        return publishDir
    }

    /**
     * isValidDraft requires this file, so a draft whose publish info was never written is deleted
     * when listed.
     */
    @JvmStatic
    fun getPublishInfoFile(draftId: String): File {
        return File(getPublishDir(draftId), "info.dat")
    }

    @JvmStatic
    fun getPublishMappingFile(draftId: String): File {
        return File(getPublishMediasDir(draftId), "mapping.dat")
    }

    @JvmStatic
    fun getPublishMediasDir(draftId: String): File {
        val publishMediasDir: File = File(getPublishDir(draftId), "medias")
        publishMediasDir.mkdirs()
        return publishMediasDir
    }

    @JvmStatic
    fun getRecordDir(draftId: String): File {
        val recordDir: File = File(getDraftDir(draftId), "record")
        recordDir.mkdirs()
        return recordDir
    }

    @JvmStatic
    fun getRecordInfoFile(draftId: String): File {
        return File(getRecordDir(draftId), "info.dat")
    }

    @JvmStatic
    fun getRecordMappingFile(draftId: String): File {
        // Like the other mapping getters, this places the file inside getRecordMediasDir, so
        // pruning that folder keeps the mapping.
        return File(getRecordMediasDir(draftId), "mapping.dat")
    }

    @JvmStatic
    fun getRecordMediasDir(draftId: String): File {
        val recordMediasDir: File = File(getRecordDir(draftId), "medias")
        recordMediasDir.mkdirs()
        return recordMediasDir
    }

    @JvmStatic
    fun getVideoEditDir(draftId: String): File {
        val videoEditDir: File = File(getDraftDir(draftId), "video_edit")
        videoEditDir.mkdirs()
        return videoEditDir
    }

    @JvmStatic
    fun getVideoEditInfoFile(draftId: String): File {
        return File(getVideoEditDir(draftId), "info.dat")
    }

    @JvmStatic
    fun getVideoEditMappingFile(draftId: String): File {
        return File(getVideoEditMediasDir(draftId), "mapping.dat")
    }

    @JvmStatic
    fun getVideoEditMediasDir(draftId: String): File {
        val videoEditMediasDir: File = File(getVideoEditDir(draftId), "medias")
        videoEditMediasDir.mkdirs()
        return videoEditMediasDir
    }
}
