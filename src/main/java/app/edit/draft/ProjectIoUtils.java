/*
 * Reads and writes an edit project as JSON in a draft directory and records the media files the
 * project refers to. Every read and write builds a fresh Gson from the shared app instance,
 * extended with editor and sticker adapters, and uses the edit-info file that DraftPaths resolves
 * for the directory. Saving first gathers the media paths from images, videos, the background
 * color, both music infos, both audio record lists and stickers. It hands them to DraftManager
 * with the draft's mapping file and media folder, and only then writes the JSON.
 */
package app.edit.draft;

import android.text.TextUtils;

import app.draft.anim.DraftManager;
import app.draft.anim.DraftPaths;
import app.editor.serial.VideoProjectTypeAdapterFactory;
import app.editorsdk.gson.EditorSdkTypeAdapters;
import app.edit.presenter.param.EditProject;
import app.net.retrofit.GsonProvider;
import app.sticker.editor.filter.StickerElementDeserializer;
import app.storage.FileUtils;
import app.util2.ObjectUtils;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.model.AudioRecordInfo;
import com.dalrario.kwik.model.MusicInfo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.video.background.model.BackgroundProject;

import sticker.model.Sticker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工程的读写流程
 */
public final class ProjectIoUtils {

    /**
     * Starts from a builder derived from GsonProvider.GSON, so its settings carry over, then adds
     * the editor project and SDK type adapters and the sticker deserializer; readProject and
     * writeProject both use this same setup, which is what lets a written project be read back.
     */
    public static Gson createGson() {
        GsonBuilder builder = GsonProvider.GSON.newBuilder();
        builder.registerTypeAdapterFactory(new VideoProjectTypeAdapterFactory());
        builder.registerTypeAdapterFactory(EditorSdkTypeAdapters.create());
        builder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
        return builder.create();
    }

    @NonNull
    public static EditProject readProject(@NonNull String draftDir) throws IOException {
        // Read failures propagate to the caller as IOException; the text is then mapped to
        // EditProject with the adapters from createGson.
        String jsonText = FileUtils.readFileToString(DraftPaths.getVideoEditInfoFile(draftDir));
        return createGson().fromJson(jsonText, EditProject.class);
    }

    public static void writeProject(@NonNull EditProject project, @NonNull String draftDir) throws IOException {
        FileUtils.writeStringToFile(DraftPaths.getVideoEditInfoFile(draftDir), createGson().toJson(project));
    }

    /**
     * Paths are gathered in a fixed order: images, videos, background color, record music, edit
     * music, record infos, audio record infos, then sticker files. Path strings that are null or
     * empty are skipped, the stickers list is only checked for null, and a path used twice is
     * added twice.
     */
    public static void collectProjectFilePaths(@NonNull EditProject project, @NonNull String draftDir) {
        List<String> paths = new ArrayList<>();
        if (!ObjectUtils.isEmpty(project.imagePaths)) {
            paths.addAll(Arrays.asList(project.imagePaths));
        }
        if (!ObjectUtils.isEmpty(project.videoPaths)) {
            paths.addAll(Arrays.asList(project.videoPaths));
        }
        final BackgroundProject backgroundProject = project.backgroundProject;
        if (backgroundProject != null) {
            final VideoBackgroundColorResource colorResource = backgroundProject.color;
            if (colorResource != null && !TextUtils.isEmpty(colorResource.path)) {
                paths.add(colorResource.path);
            }
        }
        final MusicInfo recordMusicInfo = project.recordMusicInfo;
        if (recordMusicInfo != null && !TextUtils.isEmpty(recordMusicInfo.filePath)) {
            paths.add(recordMusicInfo.filePath);
        }
        final MusicInfo editMusicInfo = project.editMusicInfo;
        if (editMusicInfo != null && !TextUtils.isEmpty(editMusicInfo.filePath)) {
            paths.add(editMusicInfo.filePath);
        }
        final List<AudioRecordInfo> recordInfos = project.recordInfos;
        if (!ObjectUtils.isEmpty(recordInfos)) {
            for (AudioRecordInfo info : recordInfos) {
                if (!TextUtils.isEmpty(info.mFilePath)) {
                    paths.add(info.mFilePath);
                }
            }
        }
        final List<AudioRecordInfo> audioRecordInfos = project.audioRecordInfos;
        if (!ObjectUtils.isEmpty(audioRecordInfos)) {
            for (AudioRecordInfo audioRecordInfo : audioRecordInfos) {
                if (!TextUtils.isEmpty(audioRecordInfo.mFilePath)) {
                    paths.add(audioRecordInfo.mFilePath);
                }
            }
        }
        final List<Sticker<?>> stickers = project.stickers;
        if (stickers != null) {
            for (Sticker<?> sticker : stickers) {
                final String filePath = sticker.getFile();
                if (!TextUtils.isEmpty(filePath)) {
                    paths.add(filePath);
                }
            }
        }
        DraftManager.saveMediaMapping(DraftPaths.getVideoEditMappingFile(draftDir), DraftPaths.getVideoEditMediasDir(draftDir), paths);
    }

    /**
     * The media mapping step runs before the JSON is written, so a failed write still leaves the
     * mapping step already done.
     */
    public static void saveProject(@NonNull EditProject project, @NonNull String draftDir) throws IOException {
        collectProjectFilePaths(project, draftDir);
        writeProject(project, draftDir);
    }
}
