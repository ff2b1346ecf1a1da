/*
 * Sets up EditorSdk2 projects for image drafts. It crops every track asset to a normalized
 * rectangle and fixes the output size. It wraps draft loading, wrapping and creation in deferred
 * RxJava Observables, and builds the background music audio asset. createDraftFromImages builds a
 * photo-movie project from the first image and loads it through the SDK. It then applies the crop
 * and records the resulting width and height as both the original and the cropped size.
 */
package app.draft.io;

import android.graphics.RectF;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.draft.model.DraftProject;
import app.editor.preview.EditorProjectHelper;

import io.reactivex.Observable;

import java.io.IOException;

public final class DraftProjectUtils {
  /** 应用裁剪 */
  public static void applyCropToProject(EditorSdk2.VideoEditorProject project, RectF rect) {
    // A null rectangle, or one whose width and height are both exactly 1, leaves the project
    // unchanged.
    if (!isCropped(rect)) {
      return;
    }
    try {
      // The rectangle is in fractions of the first track asset's size. An empty trackAssets array
      // throws here, and the catch below swallows it.
      final int videoWidth = EditorSdk2Utils.getTrackAssetWidth(project.trackAssets[0]);
      final int videoHeight = EditorSdk2Utils.getTrackAssetHeight(project.trackAssets[0]);
      final float outputWidth = videoWidth * rect.width();
      final float outputHeight = videoHeight * rect.height();
      // With video width 1000, left 0.1 and right 0.6, outputWidth is 500, so (1 - 0.6 - 0.1) *
      // 1000 / 500 / 2 + 0.5 = 0.8.
      final float finalCenterX =
          (1 - rect.right - rect.left) * videoWidth / outputWidth / 2 + 0.5f;
      final float finalCenterY =
          (1 - rect.bottom - rect.top) * videoHeight / outputHeight / 2 + 0.5f;
      // The smaller ratio lets the crop fit the original frame. For a 1000x800 video with a crop
      // of 0.5 width and 0.8 height, the crop is 500x640, so the scale is min(2, 1.25) = 1.25 and
      // the size becomes 625x800.
      final float finalScale = Math.min(videoWidth / outputWidth, videoHeight / outputHeight);

      final EditorSdk2.AssetTransform transform = EditorSdk2Utils.createIdentityTransform();
      transform.positionX = toPercent(finalCenterX);
      transform.positionY = toPercent(finalCenterY);
      transform.scaleX = toPercent(finalScale);
      transform.scaleY = toPercent(finalScale);

      int actualOutputWidth = (int) (outputWidth * finalScale);
      int actualOutputHeight = (int) (outputHeight * finalScale);

      // Rounds each size down to an even number, so 625 becomes 624.
      actualOutputWidth -= actualOutputWidth % 2;
      actualOutputHeight -= actualOutputHeight % 2;

      // Every track asset gets its own CropOptions but shares the single transform object, so a
      // later change to one asset's transform affects all of them.
      for (final EditorSdk2.TrackAsset asset : project.trackAssets) {
        final EditorSdk2.CropOptions cropOptions = new EditorSdk2.CropOptions();
        asset.cropOptions = cropOptions;
        asset.cropOptions.transform = transform;
        asset.cropOptions.width = actualOutputWidth;
        asset.cropOptions.height = actualOutputHeight;
        asset.positioningMethod = 1;
      }

      // A crop so small that a size rounds to 0 keeps the project's previous output size.
      if (actualOutputWidth > 0 && actualOutputHeight > 0) {
        project.projectOutputWidth = actualOutputWidth;
        project.projectOutputHeight = actualOutputHeight;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Loading runs only when the Observable is subscribed. The draftId argument then overwrites
   * whatever id the JSON held, and loading failures reach subscribers as onError.
   */
  public static Observable<DraftProject> loadDraftObservable(int from, String draftId) {
    return Observable.fromCallable(
        () -> {
          DraftProject draftProjectInfoNew = DraftStorage.loadDraft(from, draftId);
          draftProjectInfoNew.draftId = draftId;
          return draftProjectInfoNew;
        });
  }

  /**
   * Emits the same instance on subscription, without copying it.
   */
  public static Observable<DraftProject> wrapDraftObservable(DraftProject draftProjectInfo) {
    return Observable.fromCallable(() -> draftProjectInfo);
  }

  /**
   * Building runs on subscription. A null result from createDraftFromImages is delivered as an
   * error by fromCallable.
   */
  public static Observable<DraftProject> createImageDraftObservable(
      ImageParams params, RectF videoCropInfo) {
    return Observable.fromCallable(() -> createDraftFromImages(params, videoCropInfo));
  }

  public static EditorSdk2.AudioAsset[] buildAudioAssets(DraftProject draftProject)
      throws IOException, EditorSdk2InternalErrorException {
    // 获取选择的背景音乐
    MusicInfo editMusicInfo = draftProject.editMusicInfo;
    // 获取音量信息
    VolumeInfo volumeInfo = draftProject.volumeInfo;
    // Audio is added only when both music and volume info exist, using musicVolume. The range
    // starts at the music clip start and runs for the whole project duration. clipInfo must be
    // non-null.
    if (editMusicInfo != null && volumeInfo != null) {
      EditorSdk2.AudioAsset audioAsset =
          EditorSdk2Utils.openAudioAsset(editMusicInfo.filePath, volumeInfo.musicVolume, false);
      // The clip start is converted from milliseconds to seconds, so 5000 becomes 5.0. The length
      // is the project's whole computed duration.
      audioAsset.clippedRange =
          EditorSdk2Utils.createTimeRange(
              DoubleTimeUnit.MILLISECONDS.toSeconds(editMusicInfo.clipInfo.startTime),
              EditorSdk2Utils.getComputedDuration(draftProject.editorSdkProject));

      EditorProjectHelper.clearFlag(audioAsset);
      return new EditorSdk2.AudioAsset[] {audioAsset};
    } else {
      return EditorSdk2.AudioAsset.emptyArray();
    }
  }

  /**
   * Null or empty image input returns a bare DraftProject with no editor project. A failed
   * photo-movie build returns null.
   */
  public static DraftProject createDraftFromImages(ImageParams imageParams, RectF videoCropInfo)
      throws IOException, EditorSdk2InternalErrorException {
    DraftProject draftProject = new DraftProject();
    if (imageParams == null || imageParams.imagePaths == null
        || imageParams.imagePaths.length == 0) {
      return draftProject;
    }

    draftProject.imagePaths = imageParams.imagePaths;
    draftProject.frameDuration = 30.0f;

    // 设置默认音量:关闭音乐原声、关闭背景音量
    VolumeInfo volumeInfo = new VolumeInfo();
    // Both volumes start at 0, so buildAudioAssets opens any music that is added later at volume 0
    // until this is changed.
    volumeInfo.musicVolume = 0;
    volumeInfo.voiceVolume = 0;
    draftProject.volumeInfo = volumeInfo;

    // 使用图片构建预览草稿
    draftProject.editorSdkProject =
        EditorProjectHelper.buildPhotoMovieProject(
            new String[] {draftProject.imagePaths[0]}, draftProject.frameDuration);
    // Only the first image feeds the preview project.
    if (draftProject.editorSdkProject == null) {
      return null;
    }
    // 背景底色
    draftProject.editorSdkProject.marginColor =
        EditorSdk2Utils.createRGBAColor(0f, 0f, 0f, 1f);
    // loadProject replaces the project reference, so the crop below must be applied after this
    // line to reach the loaded project.
    draftProject.editorSdkProject =
        EditorSdk2Utils.loadProject(draftProject.editorSdkProject);
    draftProject.videoCropInfo = videoCropInfo;
    // 缩放裁剪参数设置
    applyCropToProject(draftProject.editorSdkProject, draftProject.videoCropInfo);
    // 记录原始尺寸
    draftProject.originProjectWidth = EditorSdk2Utils.getComputedWidth(draftProject.editorSdkProject);
    draftProject.originProjectHeight = EditorSdk2Utils.getComputedHeight(draftProject.editorSdkProject);
    // The cropped sizes start equal to the recorded original sizes.
    draftProject.croppedProjectWidth = draftProject.originProjectWidth;
    draftProject.croppedProjectHeight = draftProject.originProjectHeight;
    return draftProject;
  }

  public static boolean isCropped(RectF rect) {
    // Compares exact floats, so a rectangle from (0,0) to (1,1) counts as uncropped, and so does
    // any other rectangle exactly 1 wide and 1 high.
    return rect != null && (Float.compare(rect.width(), 1) != 0
        || Float.compare(rect.height(), 1) != 0);
  }

  /**
   * Converts a fraction to percent, for example 0.8 to 80.
   */
  public static double toPercent(double value) {
    return value * 100;
  }
}
