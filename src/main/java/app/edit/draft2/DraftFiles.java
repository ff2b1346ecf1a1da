/*
 * Reads and writes a draft's files at the per-draft locations given by DraftPaths. saveAll copies
 * the pictures and the cover into the draft's folders and rewrites their paths in the DraftInfo.
 * It then writes a small Draft record and the full DraftInfo JSON, and finally removes the
 * temporary video-edit directory. saveWithCover instead records the main file path as a mapping
 * and writes a given bitmap as the cover. loadDraft first runs the media-path restore over the
 * draft's mapping files, then parses the saved JSON with the same Gson setup that saving used.
 */
package app.edit.draft2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.model.PicItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.draft.anim.DraftManager;
import app.draft.anim.DraftPaths;
import app.editor.serial.VideoProjectTypeAdapterFactory;
import app.net.retrofit.GsonProvider;
import app.publish.draft.DraftInfo;
import app.sticker.editor.filter.StickerElementDeserializer;
import app.storage.FileUtils;
import app.tab.AppContext;
import app.url.UrlPrefixChecker;
import app.util2.BitmapUtils;
import sticker.model.Sticker;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理草稿文件的存取
 */
public final class DraftFiles {
    /**
     * Starts from the shared GsonProvider instance and adds the project adapter factory and the
     * Sticker deserializer. saveProjectJson and loadDraft both call this, so DraftInfo JSON is
     * written and read through the same adapters.
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = GsonProvider.GSON.newBuilder();
        gsonBuilder.registerTypeAdapterFactory(new VideoProjectTypeAdapterFactory());
        gsonBuilder.registerTypeAdapter(Sticker.class, new StickerElementDeserializer());
        return gsonBuilder.create();
    }

    public static void deleteTempMedia(@NonNull DraftInfo DraftInfo, @NonNull String draftId) {
        String subSrouce = DraftInfo.passThroughParams.subSource;
        // The temporary video-edit directory is deleted only when three things hold together: a
        // matching sub source, UrlPrefixChecker accepting the given prefix for the current
        // activity, and the directory existing. A null sub source matches neither case.
        boolean isMVEdit = (TextUtils.equals(subSrouce, "mv") ||
                TextUtils.equals(subSrouce, "mv_library")) &&
                UrlPrefixChecker.hasUrlPrefix(AppContext.getCurrentActivity(), "ks://mv/edit") &&
                DraftPaths.getVideoEditDir(draftId).exists();
        boolean isMoveEdit = TextUtils.equals(subSrouce, "move") &&
                UrlPrefixChecker.hasUrlPrefix(AppContext.getCurrentActivity(), "ks://move/image") &&
                DraftPaths.getVideoEditDir(draftId).exists();
        if (isMVEdit || isMoveEdit) {
            // 使用 DraftPaths.getVideoEditDir(draftId) 来删除临时媒体
            File videoEditDir = DraftPaths.getVideoEditDir(draftId);
            FileUtils.delete(videoEditDir);
        }
    }

    /**
     * Runs DraftManager.restoreMediaPaths on the draft's video-edit, publish and poster mapping
     * files, in that order. No file is deleted here.
     */
    public static void deleteDraftFiles(@NonNull String draftId) throws IOException {
        DraftManager.restoreMediaPaths(DraftPaths.getVideoEditMappingFile(draftId));
        DraftManager.restoreMediaPaths(DraftPaths.getPublishMappingFile(draftId));
        DraftManager.restoreMediaPaths(DraftPaths.getPosterMappingFile(draftId));
    }

    public static DraftInfo loadDraft(@NonNull String draftId) throws IOException {
        // An IOException from restoring the mappings aborts the load before the info file is read.
        deleteDraftFiles(draftId);

        File infoFile = DraftPaths.getPublishInfoFile(draftId);
        String content = FileUtils.readToString(infoFile);
        // Null or empty file content yields a fresh default DraftInfo instead of a parse.
        if (TextUtils.isEmpty(content)) {
            return new DraftInfo();
        }

        DraftInfo draftInfo = createGson().fromJson(content, DraftInfo.class);

        List<PicItem> picItems = draftInfo.picItems;
        if (picItems != null && picItems.size() > 0) {
            // The loop starts at -1, so for three pictures it restores the picture mapping files
            // for indexes -1, 0, 1 and 2, one more call than the picture count.
            for (int index = -1; index < picItems.size(); index++) {
                DraftManager.restoreMediaPaths(DraftPaths.getPicEditMappingFile(index, draftId));
            }
        }

        return draftInfo;
    }

    public static void saveDraft(@NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        // Only the id and encodeMediaType go into this info file, serialized with the plain shared
        // Gson. The full DraftInfo is written separately by saveProjectJson.
        Draft Draft = new Draft(draftId, draftInfo.encodeMediaType);
        FileUtils.writeString(DraftPaths.getInfoFile(draftId), GsonProvider.GSON.toJson(Draft));
    }

    public static void moveCover(@NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        String oldCoverPath = draftInfo.photosCoverPath;
        String newCoverPath = DraftPaths.getCoverFile(draftId).getAbsolutePath();
        // When the cover already sits at the draft's cover file, nothing is copied. Otherwise
        // photosCoverPath must be non-null, since new File(null) throws NullPointerException.
        if (!TextUtils.equals(oldCoverPath, newCoverPath)) {
            FileUtils.copy(new File(oldCoverPath), new File(newCoverPath));
            draftInfo.photosCoverPath = newCoverPath;
        }
    }

    /**
     * Each picture is copied into the publish media dir under its own file name, with a numeric
     * prefix when that name is already taken, so same-named files keep separate targets.
     */
    public static void moveMaterials(@NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        if (draftInfo.picItems == null) return;
        // Names of pictures already inside the publish media dir are reserved before any copy, so
        // a copied picture never takes a resident file's name. Example: with a resident a.jpg and
        // an outside a.jpg, the outside one becomes 1_a.jpg.
        Set<String> usedNames = new HashSet<>();
        for (PicItem picItem : draftInfo.picItems) {
            File file = new File(picItem.path);
            if (file.equals(new File(DraftPaths.getPublishMediasDir(draftId), file.getName()))) {
                usedNames.add(file.getName());
            }
        }
        for (PicItem picItem : draftInfo.picItems) {
            File oldFile = new File(picItem.path);
            File newFile = new File(DraftPaths.getPublishMediasDir(draftId), oldFile.getName());

            if (!oldFile.equals(newFile)) {
                String name = oldFile.getName();
                // HashSet.add returns false for a taken name, so the loop tries a.jpg, then
                // 1_a.jpg, then 2_a.jpg until one is free. Each prefix is applied to the original
                // name, not stacked.
                for (int i = 1; !usedNames.add(name); i++) {
                    name = i + "_" + oldFile.getName();
                }
                newFile = new File(DraftPaths.getPublishMediasDir(draftId), name);
                FileUtils.copy(oldFile, newFile);
                // The path is rewritten only after the copy succeeds, so saveProjectJson later
                // serializes the copied location.
                picItem.path = newFile.getAbsolutePath();
            }
        }
    }

    public static void saveProjectJson(@NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        FileUtils.writeString(DraftPaths.getPublishInfoFile(draftId), createGson().toJson(draftInfo));
    }

    // 记录 filePath 到发布目录的映射
    public static void copyFilePath(@NonNull DraftInfo draftInfo, @NonNull String draftId) {
        // A null or empty filePath records no mapping. Otherwise the single path is mapped into
        // the publish media dir.
        if (!TextUtils.isEmpty(draftInfo.filePath)) {
            DraftManager.saveMediaMapping(DraftPaths.getPublishMappingFile(draftId),
                    DraftPaths.getPublishMediasDir(draftId), Arrays
                            .asList(draftInfo.filePath));
        }
    }

    public static void saveAll(@NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        // Materials and cover are moved first because they rewrite paths in draftInfo that the two
        // JSON writes then persist. Temp media is removed last, because any IOException stops the
        // sequence before it.
        moveMaterials(draftInfo, draftId);
        moveCover(draftInfo, draftId);
        saveDraft(draftInfo, draftId);
        saveProjectJson(draftInfo, draftId);
        deleteTempMedia(draftInfo, draftId);
    }

    public static void saveWithCover(@NonNull Bitmap cover, @NonNull DraftInfo draftInfo, @NonNull String draftId) throws IOException {
        // Unlike saveAll, no pictures are copied and photosCoverPath is left unchanged. The
        // filePath is only recorded as a mapping, and the given bitmap is written as the cover
        // file.
        copyFilePath(draftInfo, draftId);
        saveCoverBitmap(cover, draftId);
        saveDraft(draftInfo, draftId);
        saveProjectJson(draftInfo, draftId);
        deleteTempMedia(draftInfo, draftId);
    }

    public static void saveCoverBitmap(Bitmap coverBitmap, String draftId) throws IOException {
        File coverFile = DraftPaths.getCoverFile(draftId);
        BitmapUtils.saveBitmap(coverBitmap, coverFile.getAbsolutePath(), 80);
    }
}
