/*
 * Turns a draft sticker into an EditorSdk2 animated sub-asset. It opens the sticker file and sets
 * the display range from the sticker's start and end times, which are in milliseconds. It picks a
 * base scale from the project's output or computed width relative to the sticker's parent width,
 * then attaches keyframes. Short stickers, or calls that do not want animation, get one opaque
 * keyframe; the others get four keyframes that fade in, hold and fade out. getStickerDir resolves
 * the folder for a project's sticker files.
 */
package app.draft.io;

import com.google.protobuf.nano.MessageNano;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.AppDirs;
import app.draft.model.DraftProject;
import app.editor.preview.EditorProjectHelper;
import sticker.model.ImageElement;
import sticker.model.Sticker;

import java.io.File;
import java.io.IOException;

public final class AnimatedStickerHelper {

  /**
   * Sticker times are read as milliseconds. When the sticker type is 0, its element must be an
   * ImageElement, or the cast below throws ClassCastException.
   */
  public static EditorSdk2.AnimatedSubAsset createAnimatedSubAsset(
      DraftProject project, Sticker sticker, boolean shouldApplyAnimation)
      throws IOException, EditorSdk2InternalErrorException {

    final EditorSdk2.AnimatedSubAsset subAsset =
        EditorSdk2Utils.openAnimatedSubAsset(sticker.getFile());

    // For example, start 1000 ms and end 3500 ms give displayStart 1.0 s and stickerDuration 2.5
    // s.
    final double displayStart = DoubleTimeUnit.MILLISECONDS.toSeconds(sticker.getStartTime());
    final double stickerDuration =
        DoubleTimeUnit.MILLISECONDS.toSeconds(sticker.getEndTime()) - displayStart;

    subAsset.displayRange =
        EditorSdk2Utils.createTimeRange(displayStart, stickerDuration);

    final float editWidth = project.originProjectWidth;
    final float projectWidth = EditorSdk2Utils.getComputedWidth(project.editorSdkProject);
    final EditorSdk2.VideoEditorProject project1 = project.editorSdkProject;
    final float baseScale;
    // An explicit project output size takes priority, so output width 720 with parent width 360
    // gives 2.0. Otherwise the computed width is used only when the original edit width is at
    // least as large; in any other case the scale stays 1.
    if (project1.projectOutputWidth > 0 && project1.projectOutputHeight > 0) {
      baseScale = project1.projectOutputWidth / (float) sticker.getParentWidth();
    } else if (editWidth >= projectWidth) {
      baseScale = projectWidth / sticker.getParentWidth();
    } else {
      baseScale = 1;
    }
    final float centerX = sticker.getCenterX();
    final float centerY = sticker.getCenterY();
    final float mainScale;
    // 类型0为图片贴纸
    if (sticker.getType() == 0) {
      ImageElement imageElement = (ImageElement) sticker.getElement();
      mainScale = imageElement.getExtraScale();
    } else {
      mainScale = 1;
    }
    // When the scale is already baked into the file, only baseScale applies. scaleX and scaleY
    // always get the same value, so the aspect ratio is kept.
    final double scaleX =
        (sticker.isScaleApplyToFile() ? 1 : sticker.getScale() * mainScale) * baseScale;
    final double scaleY =
        (sticker.isScaleApplyToFile() ? 1 : sticker.getScale() * mainScale) * baseScale;
    final float rotate = sticker.getRotate();
    // 时长小于0.6秒或不需要动效时，不显示动效
    if (stickerDuration < 0.6f || !shouldApplyAnimation) {
      final EditorSdk2.SubAssetAnimationKeyFrame keyFrame =
          new EditorSdk2.SubAssetAnimationKeyFrame();
      keyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
      keyFrame.assetTransformation.positionX = EditorProjectHelper.toPercent(centerX);
      keyFrame.assetTransformation.positionY = EditorProjectHelper.toPercent(centerY);
      keyFrame.assetTransformation.scaleX = EditorProjectHelper.toPercent(scaleX);
      keyFrame.assetTransformation.scaleY = EditorProjectHelper.toPercent(scaleY);
      keyFrame.assetTransformation.rotate = rotate;
      keyFrame.assetTransformation.opacity = 100;
      subAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[] {keyFrame};
      return subAsset;
    }

    // The fade-in keyframe starts fully transparent and lasts 0.3 s.
    final EditorSdk2.SubAssetAnimationKeyFrame keyFrame1;
    {
      keyFrame1 = new EditorSdk2.SubAssetAnimationKeyFrame();
      keyFrame1.duration = 0.3f;
      keyFrame1.assetTransformation = EditorSdk2Utils.createIdentityTransform();
      keyFrame1.assetTransformation.positionX = EditorProjectHelper.toPercent(centerX);
      keyFrame1.assetTransformation.positionY = EditorProjectHelper.toPercent(centerY);
      keyFrame1.assetTransformation.scaleX = EditorProjectHelper.toPercent(scaleX);
      keyFrame1.assetTransformation.scaleY = EditorProjectHelper.toPercent(scaleY);
      keyFrame1.assetTransformation.rotate = rotate;
      keyFrame1.assetTransformation.opacity = 0;
    }

    // Copying through a serialize and parse round trip gives an independent transform, so setting
    // opacity here leaves keyFrame1 at 0. Its duration makes the three durations add up to the
    // sticker length: for 2.5 s, this is 1.9 s, giving 0.3 + 1.9 + 0.3.
    final EditorSdk2.SubAssetAnimationKeyFrame keyFrame2;
    {
      keyFrame2 = new EditorSdk2.SubAssetAnimationKeyFrame();
      keyFrame2.duration = stickerDuration - 0.6f;
      keyFrame2.assetTransformation =
          EditorSdk2.AssetTransform.parseFrom(
              MessageNano.toByteArray(keyFrame1.assetTransformation));
      keyFrame2.assetTransformation.opacity = 100;
    }

    // Starts from keyFrame2's opaque transform and lasts 0.3 s, which is the fade-out leading to
    // keyFrame4.
    final EditorSdk2.SubAssetAnimationKeyFrame keyFrame3;
    {
      keyFrame3 = new EditorSdk2.SubAssetAnimationKeyFrame();
      keyFrame3.duration = 0.3f;
      keyFrame3.assetTransformation =
          EditorSdk2.AssetTransform.parseFrom(
              MessageNano.toByteArray(keyFrame2.assetTransformation));
    }

    final EditorSdk2.SubAssetAnimationKeyFrame keyFrame4;
    {
      keyFrame4 = new EditorSdk2.SubAssetAnimationKeyFrame();
      // keyFrame4 copies keyFrame1, so the sequence ends at opacity 0 with the same position,
      // scale and rotation.
      keyFrame4.assetTransformation =
          EditorSdk2.AssetTransform.parseFrom(
              MessageNano.toByteArray(keyFrame1.assetTransformation));
    }

    keyFrame1.timing = 1;
    keyFrame2.timing = 1;
    keyFrame3.timing = 1;
    keyFrame4.timing = 1;

    subAsset.keyFrames =
        new EditorSdk2.SubAssetAnimationKeyFrame[] {keyFrame1, keyFrame2, keyFrame3, keyFrame4};
    return subAsset;
  }

  /**
   * The folder name comes from the draft's stickerDirName, which defaults to the creation time in
   * milliseconds. Nothing here creates the folder.
   */
  public static File getStickerDir(DraftProject draftProjectInfo) {
    return new File(AppDirs.getFilesDir2(), draftProjectInfo.stickerDirName);
  }
}
