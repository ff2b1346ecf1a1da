/*
 * Maps recorded clips (AudioRecordInfo with start and duration in milliseconds) onto the editor
 * SDK project timeline. When the project has exactly one track, times are shifted by the start of
 * that track's clipped range. Times are converted between milliseconds and seconds, and segment
 * starts are clamped at zero. The helpers return time left before the next recording and progress
 * ranges per recording. They also rewrite the project's audio asset list, set or clear bits in
 * muteFlags, and decide whether the first track can take a recording.
 */
package app.audiorecord.recorder

import android.text.TextUtils
import app.audiorecord.segment.SegmentInfo
import app.editor.preview.EditorProjectHelper
import app.log.StackTraceLogger
import com.dalrario.kwik.model.AudioRecordInfo
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioAsset
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TrackAsset
import java.util.Collections
import java.util.Stack
import kotlin.math.min

object AudioRecordUtils {
    /**
     * Returns milliseconds from the current progress to the start of the next recording after it,
     * or to the video's end if none follows. Example: 10 s video, progress 0.3 (3000 ms),
     * recordings at 2000 and 5000 ms with no track offset: 2000 is skipped, and 5000 gives 2000.
     * With no later recording the result is 7000.
     */
    @JvmStatic
    fun computeRemainingDuration(
        audioInfoStack: Stack<AudioRecordInfo>,
        progress: Float,
        project: EditorSdk2.VideoEditorProject?
    ): Float {
        // The SDK duration is treated as seconds and scaled to milliseconds to match mStartTime.
        val videoDuration = EditorSdk2Utils.getComputedDuration(project) * 1000.0
        val progressReminder = (1.0f - progress) * videoDuration
        val progressDuration = progress * videoDuration
        if (project != null) {
            var trackRangeStart = 0.0
            if (project.trackAssets.size == 1) {
                trackRangeStart = project.trackAssets[0].clippedRange.start
                val infos = "updateAudioAsset trackRangeStart = $trackRangeStart"
            }
            // A sorted copy is used so the caller's stack keeps its own order.
            val cacheInfos = ArrayList<AudioRecordInfo>()
            cacheInfos.addAll(audioInfoStack)
            Collections.sort(
                cacheInfos
            ) { o1, o2 ->
                compareValues(
                    o1.mStartTime,
                    o2.mStartTime
                )
            }
            // Time left until the next recorded segment after the current position
            for (info in cacheInfos) {
                var audioStart =
                    info.mStartTime - trackRangeStart * 1000L
                // A recording that starts before the clipped track start counts as starting at 0.
                if (audioStart < 0) {
                    audioStart = 0.0
                }
                // The strict comparison skips a recording that begins exactly at the current
                // position.
                if (audioStart > progressDuration) {
                    return (audioStart - progressDuration).toFloat()
                }
            }
        }
        return progressReminder.toFloat()
    }

    /**
     * Converts each recording into a SegmentInfo of start and end fractions, in stack order.
     * Dividing by realVideoDuration and then by delta equals dividing by clipVideoDuration.
     * Example: clip 10000, offset 0, recording at 2000 for 3000 gives 0.2 to 0.5.
     */
    @JvmStatic
    fun convertRecordInfo(
        project: EditorSdk2.VideoEditorProject?,
        infoStack: Stack<AudioRecordInfo>,
        realVideoDuration: Double,
        clipVideoDuration: Double
    ): Stack<SegmentInfo> {
        var trackRangeStart = 0.0
        val infos =
            "covertRecordInfo realVideoDuration = $realVideoDuration   clipVideoDuration = $clipVideoDuration"
        // A null project gives an empty stack.
        if (project == null) {
            return Stack()
        }
        val segmentInfos = Stack<SegmentInfo>()
        val delta = clipVideoDuration / realVideoDuration
        if (project.trackAssets.size == 1) {
            trackRangeStart = project.trackAssets[0].clippedRange.start
            val message = "updateAudioAsset trackRangeStart = $trackRangeStart"
        }
        for (info in infoStack) {
            var audioAssetStart = info.mStartTime.toDouble() - (trackRangeStart * 1000.0)
            if (audioAssetStart < 0) {
                audioAssetStart = 0.0
            }
            // Only the part after the clipped track start counts. Example: start 1000, duration
            // 3000, offset 2 s gives start 0 and length min(3000, 2000) = 2000.
            val assetDuration = Math.min(
                info.mDuration.toDouble(), info.mStartTime.toDouble() + info.mDuration.toDouble() - (trackRangeStart * 1000.0)
            )
            val segmentInfo = SegmentInfo(
                (audioAssetStart / realVideoDuration / delta).toFloat(),
                ((audioAssetStart + assetDuration) / realVideoDuration / delta).toFloat()
            )
            val message =
                "covertRecordInfo start = " + segmentInfo.startProgress + "   end = " + segmentInfo.endProgress
            segmentInfos.add(segmentInfo)
        }
        return segmentInfos
    }

    /**
     * Copies the list onto a new stack in iteration order; null gives an empty stack.
     */
    @JvmStatic
    fun toRecordStack(infos: List<AudioRecordInfo>?): Stack<AudioRecordInfo> {
        return Stack<AudioRecordInfo>().apply { infos?.let { addAll(it) } }
    }

    /**
     * Sums the probed file durations of all tracks, which are whole file lengths rather than
     * clipped ones. If that sum is 0, for example with a null project or no tracks, it falls back
     * to the SDK computed duration.
     */
    @JvmStatic
    fun getRealVideoDuration(project: EditorSdk2.VideoEditorProject?): Double {
        var duration = 0.0
        if (project != null && project.trackAssets != null) {
            for (asset in project.trackAssets) {
                duration += asset.probedAssetFile.duration
            }
        }
        if (duration == 0.0) {
            duration = EditorSdk2Utils.getComputedDuration(project)
        }
        val infos = "getRealVideoDuration = $duration"
        return duration
    }

    /**
     * Sets bits 1 and 2 of muteFlags and leaves other bits as they are; a null project is ignored.
     */
    @JvmStatic
    fun muteAll(project: EditorSdk2.VideoEditorProject?) {
        if (project != null) {
            project.muteFlags = project.muteFlags or 1 or 2
        }
    }

    @JvmStatic
    fun mute(project: EditorSdk2.VideoEditorProject?) {
        if (project != null) {
            project.muteFlags = project.muteFlags or 1
        }
    }

    /**
     * Rebuilds the project's audio asset list and is synchronized on this object. Unflagged assets
     * are kept and previously flagged recordings are dropped, then each record is opened as a new
     * flagged asset. Example: a record at 4000 ms for 3000 ms with offset 1.5 s and videoDurationS
     * 10 gives clip range 0 to 3 s and display start 2.5 s for 3 s.
     */
    @JvmStatic
    @Synchronized
    fun updateAudioAssets(
        project: EditorSdk2.VideoEditorProject?,
        cacheInfos: Stack<AudioRecordInfo>,
        videoDurationS: Double
    ) {
        if (project == null) {
            return
        }
        val oldAssets = project.audioAssets.toList()
        val cloneOldAssets = ArrayList(oldAssets)
        var newAssets: MutableList<AudioAsset> = ArrayList()
        for (asset in cloneOldAssets) {
            // Flagged assets are left out, so repeated calls replace recordings instead of
            // duplicating them.
            if (EditorProjectHelper.isUnflagged(asset)) {
                val message = "updateAudioAsset destList add music " + describeAudioAsset(asset)
                newAssets.add(asset)
            }
        }

        var trackRangeStart = 0.0

        if (project.trackAssets.size == 1) {
            trackRangeStart = project.trackAssets[0].clippedRange.start
            val message = "updateAudioAsset trackRangeStart = " + trackRangeStart
        }
        for (r in cacheInfos) {
            val audioAssetResult: Result<AudioAsset> = runCatching {
                val asset = EditorSdk2Utils.openAudioAsset(r.mFilePath, 1.0f, false).apply {
                    clippedRange =
                        EditorSdk2Utils.createTimeRange(
                            0.0,
                            min(DoubleTimeUnit.MILLISECONDS.toSeconds(r.mDuration.toDouble()), videoDurationS)
                        )
                    displayRange =
                        EditorSdk2Utils.createTimeRange(
                            DoubleTimeUnit.MILLISECONDS.toSeconds(r.mStartTime.toDouble()) - trackRangeStart,
                            min(DoubleTimeUnit.MILLISECONDS.toSeconds(r.mDuration.toDouble()), videoDurationS)
                        )
                }
                val message = "updateAudioAsset destList add record " + describeAudioAsset(asset)
                asset
            }
            // The flag marks the asset as a recording, so the next call drops it.
            audioAssetResult.onSuccess {
                EditorProjectHelper.setFlag(it)
                newAssets.add(it)
            }
            val e =
                audioAssetResult.exceptionOrNull()
            // A record that fails to open is logged and skipped, and the remaining records are
            // still added.
            if (e != null) {
                StackTraceLogger.logStackTrace(e)
            }
        }
        // The project's array is replaced once, after the whole list is built.
        project.audioAssets = newAssets.toTypedArray()
    }

    /**
     * Returns true only when the probed file has a streams array and audioStreamIndex falls within
     * [0, size) on a non-null entry. The size and sign checks run before the index is read.
     */
    fun hasAudioStream(asset: TrackAsset?): Boolean {
        return when {
            asset == null -> {
                false
            }
            asset.probedAssetFile == null -> {
                false
            }
            asset.probedAssetFile.streams == null -> {
                false
            }
            asset.probedAssetFile.streams.size <= asset.probedAssetFile.audioStreamIndex -> {
                false
            }
            asset.probedAssetFile.audioStreamIndex < 0 -> {
                false
            }
            asset.probedAssetFile.streams[asset.probedAssetFile.audioStreamIndex] == null -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Returns false when allow is false or there are no tracks. Otherwise it is true when the
     * first track exists and has either a non-empty assetAudioPath or an audio stream.
     */
    fun isAudioRecordable(project: EditorSdk2.VideoEditorProject, allow: Boolean): Boolean {
        if (project.trackAssets == null || project.trackAssets.size == 0 || !allow)
            return false
        val asset = project.trackAssets[0]
        return asset != null && !(TextUtils.isEmpty(asset.assetAudioPath)
                && !hasAudioStream(asset))
    }

    /**
     * Builds a one-line text of the display range, clipped range, volume and path, or an empty
     * string when the asset, its display range or its probed file is null.
     */
    fun describeAudioAsset(asset: AudioAsset?): String {
        return if (asset == null || asset.displayRange == null || asset.probedAssetFile == null) {
            ""
        } else "start = " + asset.displayRange.start + "   end = " + (asset.displayRange.start + asset.displayRange.duration) + "   clip start = " + asset.clippedRange.start + "   clip end = " + (asset.clippedRange.start + asset.clippedRange.duration) + "   duration = " + asset.displayRange.duration + "   volume = " + asset.volume + "   path = " + asset.probedAssetFile.path
    }

    /**
     * Reverses muteAll; a null project is ignored.
     */
    fun unmuteAll(project: EditorSdk2.VideoEditorProject?) {
        if (project != null) {
            // Clears bits 1 and 2 and keeps every other bit.
            project.muteFlags = project.muteFlags and (1 or 2).inv()
        }
    }

    /**
     * Clears only bit 1, reversing mute and keeping bit 2.
     */
    fun unmute(project: EditorSdk2.VideoEditorProject?) {
        if (project != null) {
            project.muteFlags = project.muteFlags and (1).inv()
        }
    }
}
