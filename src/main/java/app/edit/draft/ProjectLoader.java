/*
 * Builds EditProject instances for the editor, either by reading a saved draft or by creating new
 * image or video projects from intent parameters. Each Observable-returning method does its work
 * in a callable wrapped with a loading transformer for the given activity, so nothing runs until
 * subscription. Video creation fills the project step by step, reading music timing, duration and
 * size from the editor SDK project it builds. buildPhotoMeta then turns that result into an
 * encoded metadata string.
 */
package app.edit.draft;

import android.text.TextUtils;

import app.common.ui.DensityUtils;
import app.editor.preview.EditorProjectHelper;
import app.edit.presenter.param.EditProject;
import com.app.main.plugin.api.mv.edit.LyricsModule;
import app.page.ThemedPageActivity;
import app.photo.meta.PhotoMetaKt;
import app.ui.loading.LoadingTransformer;
import app.util2.ObjectUtils;

import com.garrato.log.Clip;
import com.garrato.log.Import;
import com.garrato.log.PhotoMeta;
import com.garrato.log.VideoInfo;
import com.dalrario.kwik.model.AudioFilterInfo;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.xyz.library.inject.module.ModuleManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

/**
 * 编辑工程的加载与创建
 *
 */
public final class ProjectLoader {

    /**
     * Reads the JSON on subscription and sets draftId to the directory path itself; a read failure
     * from the callable reaches the subscriber as onError.
     */
    public static Observable<EditProject> loadDraft(ThemedPageActivity activity, final String draftDir) {
        return Observable.fromCallable(() -> ProjectIoUtils.readProject(draftDir))
                .map(new DraftIdSetter(draftDir))
                .compose(new LoadingTransformer<>(new LoadingTransformer.Builder(activity)));
    }

    /**
     * Creates a photo-movie project from the image paths: the frame duration is 2.0 for two or
     * more images and 10.0 for a single one, and both music and voice volume start at 0.
     */
    public static Observable<EditProject> createImageProject(ThemedPageActivity activity, final ImageParams intentParams) {
        return Observable.fromCallable(() -> {
            final EditProject project = new EditProject();
            project.imagePaths = intentParams.imagePaths;
            //图片默认切换间隔
            project.frameDuration = project.imagePaths.length > 1 ? 2.0f : 10.0f;
            //不播放音频
            final VolumeInfo volumeInfo = new VolumeInfo();
            volumeInfo.musicVolume = 0.f;
            volumeInfo.voiceVolume = 0.f;
            project.volumeInfo = volumeInfo;
            EditorSdk2.VideoEditorProject editorSdkProject = EditorProjectHelper.buildPhotoMovieProject(project.imagePaths, project.frameDuration);
            if (editorSdkProject == null) {
                return null;
            }
            project.editorSdkProject = editorSdkProject;
            // The built project is stored first and then replaced by the loaded result, so the
            // width and height below are read from the loaded project.
            editorSdkProject = EditorSdk2Utils.loadProject(editorSdkProject);
            project.editorSdkProject = editorSdkProject;
            project.originProjectWidth = EditorSdk2Utils.getComputedWidth(editorSdkProject);
            project.originProjectHeight = EditorSdk2Utils.getComputedHeight(editorSdkProject);
            // No crop has been applied yet, so the cropped size starts equal to the original size.
            project.croppedProjectWidth = project.originProjectWidth;
            project.croppedProjectHeight = project.originProjectHeight;
            return project;
        }).compose(new LoadingTransformer<>(new LoadingTransformer.Builder(activity)));
    }

    /**
     * Returns one audio asset for the edit music at the project's music volume, or an empty array
     * when the music info or volume info is missing. The range starts at the music clip's start
     * time converted from ms to s and runs for the full computed project duration; e.g. a 15000 ms
     * start on a 12 s project plays the music from 15 s to 27 s. The project's editorSdkProject
     * must already be set, because its duration is read here.
     */
    public static EditorSdk2.AudioAsset[] createMusicAudioAssets(EditProject project)
            throws IOException, EditorSdk2InternalErrorException {
        final MusicInfo musicInfo = project.editMusicInfo;
        final VolumeInfo volumeInfo = project.volumeInfo;
        if (musicInfo != null && volumeInfo != null) {
            EditorSdk2.AudioAsset audioAsset = EditorSdk2Utils.openAudioAsset(musicInfo.filePath, volumeInfo.musicVolume, false);
            //音频裁剪
            audioAsset.clippedRange = EditorSdk2Utils.createTimeRange(DoubleTimeUnit.MILLISECONDS.toSeconds(musicInfo.clipInfo.startTime),
                    EditorSdk2Utils.getComputedDuration(project.editorSdkProject));

            EditorProjectHelper.clearFlag(audioAsset);
            return new EditorSdk2.AudioAsset[]{audioAsset};
        }
        return EditorSdk2.AudioAsset.emptyArray();
    }

    public static Observable<EditProject> createVideoProject(ThemedPageActivity activity, final VideoEditIntentParams intentParams) {
        return Observable.fromCallable(() -> {
            final VideoParams videoParams = (VideoParams) intentParams.mediaParams;
            final EditProject project = new EditProject();
            // videoTrackEnable is copied from looping and later decides whether the track audio
            // plays at 1.0 or is muted to 0.0.
            project.videoTrackEnable = videoParams.looping;
            project.enableAudioFilter = videoParams.hasAudio;
            EditorSdk2.VideoEditorProject editorSdkProject = EditorProjectHelper.createProjectFromFiles(videoParams.videoPaths);
            if (editorSdkProject == null) {
                return null;
            }
            // This has to be set before createMusicAudioAssets runs, since that method reads the
            // project duration from it.
            project.editorSdkProject = editorSdkProject;
            final VolumeInfo volumeInfo = new VolumeInfo();
            volumeInfo.musicVolume = .5f;
            volumeInfo.voiceVolume = 1.0f;
            project.volumeInfo = volumeInfo;
            // Music from the video params takes precedence and the pass-through music is the
            // fallback; lyrics below are only read from the video params' music.
            MusicInfo musicInfo = videoParams.music;
            if (musicInfo == null) {
                musicInfo = intentParams.passThroughParams.musicInfo;
            }
            if (musicInfo != null) {
                project.editMusicInfo = musicInfo;
                // Both music and volume info are set at this point, so this always assigns a
                // one-element array, replacing any audio assets the created project had.
                editorSdkProject.audioAssets = createMusicAudioAssets(project);
            }

            for (EditorSdk2.TrackAsset asset : editorSdkProject.trackAssets) {
                asset.volume = project.videoTrackEnable ? 1.0 : 0.0;
            }
            final AudioFilterInfo audioFilterInfo = videoParams.audioFilter;
            if (audioFilterInfo != null) {
                project.audioFilterInfo = audioFilterInfo;
                EditorProjectHelper.applyAudioFilter(editorSdkProject, audioFilterInfo.audioChangerType);
            }
            // A clip result trims every track to the same range; e.g. clipStartTime 2000 ms with a
            // 5000 ms duration gives each track a range starting at 2 s and lasting 5 s.
            if (intentParams.clipResult != null) {
                for (EditorSdk2.TrackAsset asset : editorSdkProject.trackAssets) {
                    asset.clippedRange = EditorSdk2Utils.createTimeRange(DoubleTimeUnit.MILLISECONDS.toSeconds(intentParams.clipResult.clipStartTime),
                            DoubleTimeUnit.MILLISECONDS.toSeconds(intentParams.clipResult.getDuration()));
                }
            }
            // Lyric subtitles use the music's clip start and duration, the sticker folder from
            // getStickerFile and a 95 dp value; an empty result leaves the existing animated sub
            // assets untouched.
            if (videoParams.music != null && videoParams.music.lyrics != null) {
                LyricsModule lyricsModule = ModuleManager.getModule(LyricsModule.class);
                EditorSdk2.AnimatedSubAsset[] animatedSubAssets = lyricsModule.createAnimatedSubAssets(videoParams.music.lyrics, videoParams.music.clipInfo.startTime, videoParams.music.clipInfo.duration,
                        SubAssetAnimator.getStickerFile(project), editorSdkProject, DensityUtils.dpToPx(95));
                if (!ObjectUtils.isEmpty(animatedSubAssets)) {
                    editorSdkProject.animatedSubAssets = animatedSubAssets;
                }
            }
            project.videoPaths = videoParams.videoPaths;
            // Sizes are read after trimming and subtitles are applied, so they reflect the
            // finished project.
            project.originProjectWidth = EditorSdk2Utils.getComputedWidth(editorSdkProject);
            project.originProjectHeight = EditorSdk2Utils.getComputedHeight(editorSdkProject);
            project.croppedProjectWidth = project.originProjectWidth;
            project.croppedProjectHeight = project.originProjectHeight;
            project.photoMeta = buildPhotoMeta(editorSdkProject, videoParams, intentParams.clipResult);
            return project;
        }).compose(new LoadingTransformer<>(new LoadingTransformer.Builder(activity)));

    }

    /**
     * Starts from the metadata decoded from the title when there is one, otherwise from an empty
     * builder, then records one video import clip and one origin holding size, duration, file
     * paths and total file length.
     */
    public static String buildPhotoMeta(EditorSdk2.VideoEditorProject editorSdkProject, VideoParams videoParams, VideoClipResult clipResult) {
        final PhotoMeta.PhotoMetaBuilder metaBuilder;
        if (!TextUtils.isEmpty(videoParams.title)) {
            PhotoMeta photoMeta = PhotoMetaKt.toPhotoMeta(videoParams.title);
            metaBuilder = photoMeta.toBuilder();
        } else {
            metaBuilder = PhotoMeta.newBuilder();
        }
        final double rangeStart;
        final double rangeDuration;
        // Without a clip result the clip covers the whole project from 0 s; otherwise the clip's
        // ms start and duration are converted to seconds.
        if (clipResult == null) {
            rangeStart = 0;
            rangeDuration = EditorSdk2Utils.getComputedDuration(editorSdkProject);
        } else {
            rangeStart = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.clipStartTime);
            rangeDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.getDuration());
        }
        Import.ImportBuilder importBuilder = Import.newBuilder();
        Clip.ClipBuilder clipBuilder = Clip.newBuilder();
        clipBuilder.setStartTime(rangeStart);
        clipBuilder.setDuration(rangeDuration);
        importBuilder.addClip(clipBuilder.build());
        importBuilder.setType("video");
        metaBuilder.setImport(importBuilder.build());
        final int width = (int) EditorSdk2Utils.getComputedWidth(editorSdkProject);
        final int height = (int) EditorSdk2Utils.getComputedHeight(editorSdkProject);

        VideoInfo.Origin.Builder originBuilder = VideoInfo.Origin.newBuilder();
        originBuilder.setWidth(width);
        originBuilder.setHeight(height);
        // The duration goes from seconds to ms and is truncated by the long cast; e.g. 12.3456 s
        // becomes 12345 ms.
        originBuilder.setDuration((long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(editorSdkProject)));
        long totalLength = 0;
        for (String videoPath : videoParams.videoPaths) {
            originBuilder.addFilePath(videoPath);
            // File.length returns 0 for a path that does not exist, so such a file adds nothing to
            // the total.
            totalLength += new File(videoPath).length();
        }
        originBuilder.setFileLength(totalLength);
        VideoInfo.Builder videoInfoBuilder = VideoInfo.newBuilder();
        // The create time is the wall-clock time in ms at which the metadata is built.
        videoInfoBuilder.setCreateTime(System.currentTimeMillis());
        videoInfoBuilder.addOrigin(originBuilder.build());
        metaBuilder.setVideoInfo(videoInfoBuilder.build());
        return PhotoMetaKt.encodeToString(metaBuilder.build());
    }

    /**
     * Stores the draft directory path as the id and returns the same instance, which lets it serve
     * as a map step in loadDraft.
     */
    public static EditProject setDraftId(String draftDir, EditProject project) throws Exception {
        project.draftId = draftDir;
        return project;
    }
}
