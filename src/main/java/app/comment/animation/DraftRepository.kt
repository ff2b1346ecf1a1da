/*
 * Stores a record draft as JSON in its info file and keeps a mapping file of the media paths it
 * uses. Loading restores that mapping before parsing the JSON, and saving writes the JSON first,
 * then the mapping.
 */
package app.comment.animation

import app.draft.anim.DraftManager
import app.draft.anim.DraftPaths
import app.net.retrofit.GsonProvider
import shoot.draft.ShootDraft
import java.io.IOException

/**
 * Reads and writes a record draft as JSON, together with the list of media files it refers to.
 */
object DraftRepository {

    @Throws(IOException::class)
    fun loadDraft(draftId: String): ShootDraft {
        DraftManager.restoreMediaPaths(DraftPaths.getRecordMappingFile(draftId))
        val file = DraftPaths.getRecordInfoFile(draftId)
        val draft = GsonProvider.GSON.fromJson(file.readText(), ShootDraft::class.java)
        // Gson yields null for an empty file, and that becomes a fresh draft.
        return draft ?: ShootDraft()
    }

    fun saveAssetList(project: ShootDraft, draftId: String) {
        // Paths are collected in this order: segment videos, then the music file if there is one,
        // then each subtitle's audio.
        val assetPaths = project.videoProject.segments.map { it.videoPath }.toMutableList()
        project.musicInfo?.filePath?.let { assetPaths.add(it) }
        project.subtitleTranslateInfos.forEach {
            assetPaths.add(it.audioInfo.path)
        }

        DraftManager.saveMediaMapping(DraftPaths.getRecordMappingFile(draftId), DraftPaths.getRecordMediasDir(draftId), assetPaths)
    }

    @Throws(IOException::class)
    fun saveDraft(project: ShootDraft, draftId: String) {
        val file = DraftPaths.getRecordInfoFile(draftId)
        // If this write throws, the media mapping is not updated.
        file.writeText(GsonProvider.GSON.toJson(project))

        saveAssetList(project, draftId)
    }
}
