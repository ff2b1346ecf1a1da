/*
 * Turns a sticker into an animated sub asset for the editor SDK, shown over the sticker's time
 * range at its center, rotation and scale. The scale is converted from the sticker's parent width
 * to the width the SDK renders, using the project's output width when one is set. Stickers that
 * run long enough, with key frames enabled, get a fade-in, hold and fade-out sequence; the rest
 * get a single fully opaque frame. Also resolves the folder where a project's sticker files live.
 */
package app.edit.draft;

import app.core.AppDirs;
import app.edit.presenter.param.EditProject;
import app.editor.preview.EditorProjectHelper;
import app.video.background.model.BackgroundProject;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import sticker.model.ImageElement;
import sticker.model.Sticker;

import java.io.File;
import java.io.IOException;

public final class SubAssetAnimator {

    /**
     * 创建贴纸的动画子素材
     *
     * @param project  工程
     * @param sticker  贴纸
     * @param scaleValue 时长足够时是否使用多个关键帧
     */
    public static EditorSdk2.AnimatedSubAsset createAnimatedSubAsset(EditProject project, Sticker sticker, boolean scaleValue)
            throws IOException, EditorSdk2InternalErrorException {
        //现在展现的位置
        float centerX = sticker.getCenterX();
        float centerY = sticker.getCenterY();
        // Only type 0 stickers read an extra scale, with their element cast to ImageElement; every
        // other type uses 1.
        float extraScale = sticker.getType() == 0 ? ((ImageElement) sticker.getElement()).getExtraScale() : 1.0f;
        EditorSdk2.AnimatedSubAsset subAsset = EditorSdk2Utils.openAnimatedSubAsset(sticker.getFile());
        //毫秒转换为秒
        final double startTime = DoubleTimeUnit.MILLISECONDS.toSeconds(sticker.getStartTime());
        final double endTime = DoubleTimeUnit.MILLISECONDS.toSeconds(sticker.getEndTime());
        // Sticker times are in ms and become seconds; e.g. 1000 to 4000 ms gives a start of 1.0 s
        // and a duration of 3.0 s.
        final double duration = endTime - startTime;

        subAsset.displayRange = EditorSdk2Utils.createTimeRange(startTime, duration);
        int originProjectWidth = project.originProjectWidth;
        float originWidth = originProjectWidth;
        int originProjectHeight = project.originProjectHeight;
//        1.裁切后宽高
        BackgroundProject backgroundProject = project.backgroundProject;
        if (backgroundProject != null) {
            VideoBackgroundRatioResource ratio = backgroundProject.ratio;
            if (ratio != null) {
                if (originProjectWidth > originProjectHeight) {
                    //计算结果未被使用
                    int croppedHeight = originProjectWidth * ratio.height / ratio.width;
                } else {
                    // With a background ratio on a portrait or square project, the reference width
                    // becomes height times ratio, and the remainder mod 2 is added to it, so a
                    // whole odd width such as 1081 becomes 1082.
                    float croppedWidth = originProjectHeight * ratio.width / ratio.height;
                    originWidth = croppedWidth % 2 + croppedWidth;
                }
            }
        }

        //是端上算出来的宽
        int editorSdkWidth = (int) EditorSdk2Utils.getComputedWidth(project.editorSdkProject);
        float scale = 1;
        //端上真实传给SDK的宽
        if (project.editorSdkProject.projectOutputWidth > 0 && project.editorSdkProject.projectOutputHeight > 0) {
            scale = project.editorSdkProject.projectOutputWidth * 1.0f / sticker.getParentWidth();
        } else if (originWidth >= editorSdkWidth) {
            scale = editorSdkWidth * 1.0f / sticker.getParentWidth();
        }
        // Both expressions give the same value, so X and Y scale match; e.g. sticker scale 1.5,
        // extra scale 1 and view scale 2 give 3.0, or only 2.0 when the scale is already applied
        // to the file.
        double startScale = (sticker.isScaleApplyToFile() ? 1.0f : sticker.getScale() * extraScale) * scale;
        double endScale = (!sticker.isScaleApplyToFile() ? sticker.getScale() * extraScale : 1.0f) * scale;
        float rotate = sticker.getRotate();
        final EditorSdk2.SubAssetAnimationKeyFrame startFrameToBlink;
        // Stickers shorter than 0.6 s, or with key frames disabled, get one opaque frame, since
        // the fades need two 0.3 s slots.
        if (duration < 0.6f || !scaleValue) {
            startFrameToBlink = new EditorSdk2.SubAssetAnimationKeyFrame();
            startFrameToBlink.assetTransformation = EditorSdk2Utils.createIdentityTransform();
            //位置 百分比
            startFrameToBlink.assetTransformation.positionX = EditorProjectHelper.toPercent(centerX);
            //位置 百分比
            startFrameToBlink.assetTransformation.positionY = EditorProjectHelper.toPercent(centerY);
            //缩放 百分比
            startFrameToBlink.assetTransformation.scaleX = EditorProjectHelper.toPercent(startScale);
            //缩放 百分比
            startFrameToBlink.assetTransformation.scaleY = EditorProjectHelper.toPercent(endScale);

            //角度
            startFrameToBlink.assetTransformation.rotate = rotate;
            //透明度
            startFrameToBlink.assetTransformation.opacity = 100;
        } else {

            // The sequence begins fully transparent at the final position, scale and rotation,
            // fading in over 0.3 s.
            final EditorSdk2.SubAssetAnimationKeyFrame startFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
            startFrame.duration = 0.3f;
            startFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
            //位置 百分比
            startFrame.assetTransformation.positionX = EditorProjectHelper.toPercent(centerX);
            //位置 百分比
            startFrame.assetTransformation.positionY = EditorProjectHelper.toPercent(centerY);
            //缩放 百分比
            startFrame.assetTransformation.scaleX = EditorProjectHelper.toPercent(startScale);
            //缩放 百分比
            startFrame.assetTransformation.scaleY = EditorProjectHelper.toPercent(endScale);

            //角度
            startFrame.assetTransformation.rotate = rotate;
            //透明度
            startFrame.assetTransformation.opacity = 0;


            final EditorSdk2.SubAssetAnimationKeyFrame endFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
            // The hold takes what remains after both fades; e.g. a 3.0 s sticker holds for 2.4 s.
            endFrame.duration = duration - 0.6f;
            // Copying through serialize and parse gives a separate transform, so setting opacity
            // here leaves the start frame at 0.
            endFrame.assetTransformation = EditorSdk2.AssetTransform.parseFrom(MessageNano.toByteArray(startFrame.assetTransformation));
            endFrame.assetTransformation.opacity = 100;

            EditorSdk2.SubAssetAnimationKeyFrame stillFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
            stillFrame.duration = 0.3f;
            // Keeps the opaque transform for the last 0.3 s, after which the final frame returns
            // to opacity 0.
            stillFrame.assetTransformation = EditorSdk2.AssetTransform.parseFrom(MessageNano.toByteArray(endFrame.assetTransformation));

            startFrameToBlink = new EditorSdk2.SubAssetAnimationKeyFrame();
            // A copy of the start frame with opacity 0 and no duration set.
            startFrameToBlink.assetTransformation = EditorSdk2.AssetTransform.parseFrom(MessageNano.toByteArray(startFrame.assetTransformation));

            startFrame.timing = 1;
            endFrame.timing = 1;
            stillFrame.timing = 1;
            startFrameToBlink.timing = 1;
            // The frame durations add up to the sticker's duration: 0.3 + (d - 0.6) + 0.3 = d.
            subAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{startFrame, endFrame, stillFrame, startFrameToBlink};
            return subAsset;
        }
        subAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{startFrameToBlink};
        return subAsset;
    }

    /**
     * Resolves the sticker folder by the project's sticker directory name under the app files
     * directory; createVideoProject passes it to the lyrics module.
     */
    public static File getStickerFile(EditProject project) {
        return new File(AppDirs.getFilesDir2(), project.stickerDirName);
    }
}
