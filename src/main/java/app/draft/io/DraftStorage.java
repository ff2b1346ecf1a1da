/*
 * Stores and restores DraftProject as JSON in a file chosen by DraftPaths from the source code and
 * draft id. Reading and writing go through a Gson built with the editor SDK and sticker adapters.
 * cacheAssetFiles gathers the draft's image, music and sticker file paths and passes them to
 * DraftManager together with the draft's mapping file and media folder. saveDraftWithAssets runs
 * that step before writing the JSON.
 */
package app.draft.io;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.draft.model.DraftProject;
import app.editorsdk.gson.EditorSdkTypeAdapters;
import app.net.retrofit.GsonProvider;
import app.editor.serial.VideoProjectTypeAdapterFactory;
import app.sticker.editor.filter.StickerElementDeserializer;
import sticker.model.Sticker;
import app.util2.ObjectUtils;
import app.storage.FileUtils;
import app.draft.anim.DraftManager;
import app.draft.anim.DraftPaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管理草稿存储逻辑
 */
public final class DraftStorage {

  /**
   * Builds a fresh Gson on each call from the shared base instance. Load and save both use it, so
   * the same adapters apply in each direction, including the custom Sticker deserializer.
   */
  public static Gson createGson() {
    GsonBuilder builder = GsonProvider.GSON.newBuilder();
    builder.registerTypeAdapterFactory(new VideoProjectTypeAdapterFactory());
    builder.registerTypeAdapterFactory(EditorSdkTypeAdapters.create());
    builder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
    return builder.create();
  }

  /**
   * The result does not have its draftId set here; loadDraftObservable sets it from the argument.
   */
  @NonNull
  public static DraftProject loadDraft(int from, @NonNull String draftId) throws IOException {
    String content = FileUtils.readFileToString(DraftPaths.getPicEditInfoFile(from, draftId));
    DraftProject draftProjectInfo = createGson().fromJson(content, DraftProject.class);

    return draftProjectInfo;
  }

  /**
   * Replaces the draft's JSON file with the current state of the project.
   */
  public static void saveDraft(int from, @NonNull DraftProject draftProjectInfo,
                               @NonNull String draftId) throws IOException {
    final File editInfoFile = DraftPaths.getPicEditInfoFile(from, draftId);
    final String draftString = createGson().toJson(draftProjectInfo);
    FileUtils.writeStringToFile(editInfoFile, draftString);
  }

  /**
   * Paths are collected in this order: images, then music, then sticker files. Empty paths are
   * skipped, and duplicates are kept. This method declares no checked exception.
   */
  public static void cacheAssetFiles(int from, @NonNull DraftProject draftProjectInfo,
                                     @NonNull String draftId) {
    List<String> srcFileList = new ArrayList<>();
    if (!ObjectUtils.isEmpty(draftProjectInfo.imagePaths)) {
      srcFileList.addAll(Arrays.asList(draftProjectInfo.imagePaths));
    }
    if (draftProjectInfo.editMusicInfo != null
        && !TextUtils.isEmpty(draftProjectInfo.editMusicInfo.filePath)) {
      srcFileList.add(draftProjectInfo.editMusicInfo.filePath);
    }
    if (draftProjectInfo.stickers != null) {
      for (Sticker<?> sticker : draftProjectInfo.stickers) {
        final String file = sticker.getFile();

        if (!TextUtils.isEmpty(file)) {
          srcFileList.add(file);
        }
      }
    }

    DraftManager.saveMediaMapping(
            DraftPaths.getPicEditMappingFile(from, draftId),
            DraftPaths.getPicEditMediasDir(from, draftId),
            srcFileList);
  }

  /**
   * Asset mapping runs first, so an exception from it means the JSON is never written.
   */
  public static void saveDraftWithAssets(int from, @NonNull DraftProject draftProjectInfo,
                                         @NonNull String draftId) throws IOException {
    cacheAssetFiles(from, draftProjectInfo, draftId);
    saveDraft(from, draftProjectInfo, draftId);
  }
}
