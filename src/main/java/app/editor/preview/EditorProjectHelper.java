/*
 * Creates editor projects from photo or video paths, and manages one replaceable music asset among
 * a project's audio assets. An audio asset with an even assetId is unflagged and holds the music
 * slot; odd ids are flagged and music edits leave them in place. updateMusicTrack, called directly
 * or through adjustClipStart, either inserts the music from a MusicInfo file or removes the first
 * unflagged asset. The volume and filter helpers pick their targets by the same parity.
 */
package app.editor.preview;

import android.text.TextUtils;

import com.dalrario.kwik.model.ClipInfo;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.model.VolumeInfo;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.log.StackTraceLogger;
import app.media.util.EditorSdkManager;
import app.util2.ObjectUtils;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import static com.xyz.library.java.utils.time.DoubleTimeUnit.MILLISECONDS;
import static com.xyz.library.java.utils.time.DoubleTimeUnit.SECONDS;
import static java.lang.System.arraycopy;

public final class EditorProjectHelper
{
    /**
     * Opens the music file as an audio asset and puts it in the music slot. It overwrites the
     * first unflagged asset if there is one, and otherwise creates a one-element array or prepends
     * to the existing array. If the file fails to open, the error is logged and the project is
     * left unchanged.
     */
    public static void insertMusicAsset(EditorSdk2.VideoEditorProject project, MusicInfo musicInfo, VolumeInfo volumeInfo)
    {
        EditorSdk2.AudioAsset newAudioAsset;

        try {
            newAudioAsset = EditorSdk2Utils.openAudioAsset(musicInfo.filePath, volumeInfo.musicVolume, true);
        }
        catch (Exception e) {
            StackTraceLogger.logStackTrace(e);
            return;
        }

        // The new asset must be unflagged so that later calls find it as the music slot and
        // replace it, instead of prepending another copy.
        clearFlag(newAudioAsset);
        boolean hasReplacedFlaggedAudio = false;
        if (project.audioAssets != null) {
            int flaggedAssetIdx = -1;
            // The search finds the first unflagged asset, which is the current music.
            for (int i = 0; i < project.audioAssets.length; ++i) {
                if (isUnflagged(project.audioAssets[i])) {
                    flaggedAssetIdx = i;
                    break;
                }
            }
            if (flaggedAssetIdx != -1) {
                hasReplacedFlaggedAudio = true;
                project.audioAssets[flaggedAssetIdx] = newAudioAsset;
            }
        }

        if (!hasReplacedFlaggedAudio && project.audioAssets == null) {
            project.audioAssets = new EditorSdk2.AudioAsset[] {
                    newAudioAsset
            };
            hasReplacedFlaggedAudio = true;
        }

        // An existing array with no unflagged asset, including an empty one, gets the music at
        // index 0, and every other asset shifts up by one.
        if (!hasReplacedFlaggedAudio) {
            EditorSdk2.AudioAsset[] audios = new EditorSdk2.AudioAsset[project.audioAssets.length + 1];
            audios[0] = newAudioAsset;
            System.arraycopy(project.audioAssets, 0, audios, 1, audios.length - 1);
            project.audioAssets = audios;
        }
        Music mMusic = musicInfo.music;
        // When musicInfo.music is null, the clipped range set by openAudioAsset is kept.
        if (mMusic != null) {
            ClipInfo clipInfo = musicInfo.clipInfo;
            // With a clip of positive duration, the range starts at the clip start. Its second
            // value is the smaller of the music remaining after that start and the project
            // duration, in seconds. Example: 30000 ms of music, a clip start of 5000 ms and a 12 s
            // project give start 5 and min(25, 12) = 12.
            if (clipInfo != null && clipInfo.duration > 0) {
                double endTime = Math.min(MILLISECONDS.toSeconds(mMusic.duration - clipInfo.startTime), EditorSdk2Utils.getComputedDuration(project));
                newAudioAsset.clippedRange = EditorSdk2Utils.createTimeRange(MILLISECONDS.toSeconds(musicInfo.clipInfo.startTime), endTime);
            } else {
                // Without a usable clip, the range starts at 0 and is capped by whichever is
                // shorter, the music or the project.
                newAudioAsset.clippedRange = EditorSdk2Utils.createTimeRange(0, Math.min(
                        MILLISECONDS.toSeconds(musicInfo.music.duration), EditorSdk2Utils.getComputedDuration(project)));
            }
        }
    }

    /**
     * Builds a photo-movie project with one track asset per path. Each track is opened at 20
     * frames per second and clipped from 0 to durations. The paths are first repeated so the total
     * reaches at least 10 seconds. It returns null, after SDK initialization, when isEmpty3
     * rejects the paths.
     */
    public static EditorSdk2.VideoEditorProject buildPhotoMovieProject(String[] paths, float durations) throws IOException, EditorSdk2InternalErrorException
    {
        EditorSdkManager.initEditorSdk();
        EditorSdk2.VideoEditorProject xEditorProject = new EditorSdk2.VideoEditorProject();
        if (ObjectUtils.isEmpty3(paths)) {
            return null;
        }
        paths = repeatToMinCount(paths, durations);
        xEditorProject.trackAssets = new EditorSdk2.TrackAsset[paths.length];
        int idx = 0;
        for (String filePath : paths) {
            EditorSdk2.InputFileOptions option = new EditorSdk2.InputFileOptions();
            option.frameRate = EditorSdk2Utils.createRational(20, 1);
            EditorSdk2.TrackAsset trackAsset = EditorSdk2Utils.openTrackAsset(filePath, null, option);
            trackAsset.clippedRange = EditorSdk2Utils.createTimeRange(0, durations);
            xEditorProject.trackAssets[idx] = trackAsset;
            xEditorProject.trackAssets[idx].positioningMethod = 1;
            ++idx;
        }
        xEditorProject.isKwaiPhotoMovie = true;
        return xEditorProject;
    }

    /**
     * Picks the single-file or file-array SDK call by the number of paths, then sets the margin
     * color to opaque grey with every channel at 0.1289.
     */
    public static EditorSdk2.VideoEditorProject createProjectFromFiles(String[] paths) throws IOException, EditorSdk2InternalErrorException
    {
        EditorSdkManager.initEditorSdk();
        if (ObjectUtils.isEmpty3(paths)) {
            return null;
        }
        EditorSdk2.VideoEditorProject xEditorProject = paths.length == 1 ? EditorSdk2Utils.createProjectWithFile(paths[0])
                : EditorSdk2Utils.createProjectWithFileArray(paths);
        xEditorProject.marginColor = EditorSdk2Utils.createRGBAColor(0.1289f, 0.1289f, 0.1289f, 1);
        return xEditorProject;
    }

    public static boolean isUnflagged(@NonNull EditorSdk2.AudioAsset audioAsset)
    {
        return !isFlagged(audioAsset);
    }

    /**
     * The flag is the low bit of assetId: odd ids are flagged and even ids are unflagged.
     */
    public static boolean isFlagged(@NonNull EditorSdk2.AudioAsset audioAsset)
    {
        return (audioAsset.assetId & 1) == 1;
    }

    /**
     * Clears the flag by adding 1 to an odd id, so the id itself changes; for example, 7 becomes
     * 8.
     */
    public static void clearFlag(@NonNull EditorSdk2.AudioAsset audioAsset)
    {
        if (!isUnflagged(audioAsset)) {
            audioAsset.assetId += 1;
        }
    }

    /**
     * Sets the flag by adding 1 to an even id, for example 8 becomes 9; an odd id is left
     * unchanged.
     */
    public static void setFlag(@NonNull EditorSdk2.AudioAsset audioAsset)
    {
        if (!isFlagged(audioAsset)) {
            audioAsset.assetId += 1;
        }
    }

    /**
     * Removes only the first unflagged asset and keeps the rest in order. A project with no audio
     * array gets an empty one, so callers afterwards see a non-null array.
     */
    public static void removeUnflaggedAsset(EditorSdk2.VideoEditorProject xEditorProject)
    {
        if (xEditorProject.audioAssets != null) {
            int externalIndex = -1;
            for (int i = 0; i < xEditorProject.audioAssets.length; ++i) {
                if (isUnflagged(xEditorProject.audioAssets[i])) {
                    externalIndex = i;
                    break;
                }
            }
            if (externalIndex != -1) {
                EditorSdk2.AudioAsset[] oldAssets = xEditorProject.audioAssets;
                xEditorProject.audioAssets = new EditorSdk2.AudioAsset[oldAssets.length - 1];
                int idx = 0;
                for (int i = 0; i < oldAssets.length; ++i) {
                    if (i != externalIndex) {
                        xEditorProject.audioAssets[idx] = oldAssets[i];
                        ++idx;
                    }
                }
            }
        }
        else {
            xEditorProject.audioAssets = EditorSdk2.AudioAsset.emptyArray();
        }
    }

    /**
     * Moves the music clip start, converted to global time with the video clip result, so that the
     * project fits inside the clip's duration. A negative start is replaced by the clamp of 0.
     */
    public static void adjustClipStart(EditorSdk2.VideoEditorProject project, MusicInfo musicInfo, VolumeInfo volumeInfo, VideoClipResult videoClipResult)
    {
        ClipInfo clipInfo = null;
        if (musicInfo != null) {
            clipInfo = musicInfo.clipInfo;
        }
        if (clipInfo != null) {
            int musicDuration = clipInfo.duration;
            if (musicDuration > 0) {
                double musicDurationSeconds = MILLISECONDS.toSeconds(musicDuration);
                double sourceClipDuration = EditorSdk2Utils.getComputedDuration(project);
                double sourceClipStartTime = ClipTimeUtils.toGlobalTime(MILLISECONDS.toSeconds(clipInfo.startTime), videoClipResult);
                if (sourceClipStartTime < 0) {
                    clipInfo.startTime = (int) SECONDS.toMillis(ClipTimeUtils.clampToClip(0, project, videoClipResult, false, false));
                }
                else if (sourceClipStartTime + sourceClipDuration > musicDurationSeconds) {
                    // Example: a clip duration of 20000 ms, a 15 s project and a global start of 8
                    // s overrun (23 > 20), so the target becomes max(20 - 15, 0) = 5 s, which is
                    // clamped and stored in milliseconds.
                    clipInfo.startTime = (int) SECONDS.toMillis(ClipTimeUtils.clampToClip(Math.max(musicDurationSeconds - sourceClipDuration, 0),
                            project, videoClipResult, false, false));
                }
            }
        }
        // Runs whether or not the start moved, so the music asset is always rebuilt from the
        // current musicInfo.
        updateMusicTrack(project, musicInfo, volumeInfo, videoClipResult);
    }

    // at least 10s
    public static String[] repeatToMinCount(String[] paths, float durations)
    {
        // Repeats the paths in order until paths times durations reaches 10 seconds. Example:
        // three paths at 2 s give 6 s, so need = ceil(4 / 2) = 2 and the result has 5 entries: a,
        // b, c, a, b. buildPhotoMovieProject calls it only after rejecting empty paths.
        float total = durations * paths.length;
        int limit = 10;
        if (total >= limit) {
            return paths;
        }
        int need = (int) Math.ceil((limit - total) / durations);
        String[] res = new String[paths.length + need];
        int count = res.length / paths.length;
        for (int i = 0; i < count; ++i) {
            arraycopy(paths, 0, res, paths.length * i, paths.length);
        }
        // Fills the tail after the full copies with a prefix of paths; this copies nothing when
        // the result length is an exact multiple.
        arraycopy(paths, 0, res, count * paths.length, res.length - count * paths.length);
        return res;
    }

    /**
     * Applies one filter value to every flagged audio asset and every track, leaving the unflagged
     * music asset untouched.
     */
    public static void applyAudioFilter(EditorSdk2.VideoEditorProject project, int value)
    {
        if (project.audioAssets != null) {
            for (EditorSdk2.AudioAsset audioAsset : project.audioAssets) {
                if (!isUnflagged(audioAsset)) {
                    audioAsset.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(value, 0, false);
                }
            }
        }
        if (project.trackAssets != null) {
            for (EditorSdk2.TrackAsset track : project.trackAssets) {
                track.audioFilterParam = EditorSdk2Utils.createAudioFilterParam(value, 0, false);
            }
        }
    }

    /**
     * No musicInfo, or a missing, non-regular or empty file, removes the music asset; otherwise
     * the music is inserted or replaced.
     */
    public static void updateMusicTrack(EditorSdk2.VideoEditorProject xEditorProject, MusicInfo musicInfo, VolumeInfo volumeInfo, VideoClipResult clipResult)
    {
        String audioPath = null;
        if (musicInfo != null) {
            audioPath = musicInfo.filePath;
        }
        File music = null;
        if (!TextUtils.isEmpty(audioPath)) {
            music = new File(audioPath);
        }
        if (music == null || !music.exists() || !music.isFile() || music.length() <= 0) {
            removeUnflaggedAsset(xEditorProject);
        }
        else {
            insertMusicAsset(xEditorProject, musicInfo, volumeInfo);
        }
        // Clears the bit with value 2 in muteFlags on both paths and leaves the other bits as they
        // are.
        xEditorProject.muteFlags &= ~2;
    }

    public static void setAudioVolume(@NonNull EditorSdk2.VideoEditorProject xEditorProject, float volume)
    {
        if (xEditorProject.audioAssets != null) {
            for (EditorSdk2.AudioAsset audioAsset : xEditorProject.audioAssets) {
                if (isUnflagged(audioAsset)) {
                    audioAsset.volume = volume;
                }
            }
        }
    }

    /**
     * Tracks get the given volume only when muteFlags is true; false sets every track to 0.
     */
    public static void setTrackVolume(@NonNull EditorSdk2.VideoEditorProject xEditorProject, float volume, boolean muteFlags)
    {
        if (xEditorProject.trackAssets != null) {
            for (EditorSdk2.TrackAsset trackAsset : xEditorProject.trackAssets) {
                trackAsset.volume = !muteFlags ? 0 : (double) volume;
            }
        }
    }

    /**
     * Without volumeInfo both volumes default to 1. voiceVolume goes to the tracks and musicVolume
     * to the unflagged music asset.
     */
    public static void applyVolumes(EditorSdk2.VideoEditorProject project, VolumeInfo volumeInfo, boolean muteFlags)
    {
        float audioVolume = 1f;
        float musicVolume = 1f;
        if (volumeInfo != null) {
            musicVolume = volumeInfo.musicVolume;
            audioVolume = volumeInfo.voiceVolume;
        }
        setTrackVolume(project, audioVolume, muteFlags);
        setAudioVolume(project, musicVolume);
    }

    /**
     * Scales a fraction to a percentage, for example 0.25 gives 25.
     */
    public static double toPercent(double percent)
    {
        return percent * 100;
    }


}
