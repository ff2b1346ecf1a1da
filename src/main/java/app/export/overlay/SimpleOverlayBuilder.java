/*
 * Builds a single overlay asset from one image path for an editor project, shown from time 0 until
 * the computed duration minus trimStart. Its centre is placed half its width and height in from
 * the top-left corner, as percentages of the project size, and no scale is applied, so the image's
 * own pixel size sets its size; VideoExporter scales the logo bitmap before saving it.
 */
package app.export.overlay;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public class SimpleOverlayBuilder {

    public EditorSdk2.VideoEditorProject project;

    public String path;
    public double trimStart = 0f;

    public SimpleOverlayBuilder(EditorSdk2.VideoEditorProject project, String path) {
        this.project = project;
        this.path = path;
    }

    public EditorSdk2.AnimatedSubAsset[] build() throws IOException, EditorSdk2InternalErrorException {
        // Loads the project when it has no private data, so the computed width, height and
        // duration below come from the loaded project.
        if (project.privateData == null) {
            project = EditorSdk2Utils.loadProject(project);
        }

        double videoWidth = EditorSdk2Utils.getComputedWidth(project);
        double videoHeight = EditorSdk2Utils.getComputedHeight(project);
        double duration = EditorSdk2Utils.getComputedDuration(project);

        EditorSdk2.AnimatedSubAsset asset = EditorSdk2Utils.openAnimatedSubAsset(path);

        double overlayWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(asset);
        double overlayHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(asset);

        // Example: computed duration 10 with trimStart 3.3 shows the overlay from 0 for 6.7.
        asset.displayRange = EditorSdk2Utils.createTimeRange(0.0, duration - trimStart);

        EditorSdk2.SubAssetAnimationKeyFrame keyframe = new EditorSdk2.SubAssetAnimationKeyFrame();
        keyframe.assetTransformation = EditorSdk2Utils.createIdentityTransform();

        // Example: a 200x100 overlay on a 1080x1920 project gives positionX about 9.26 and
        // positionY about 2.6, so the top-left corner touches the frame.
        keyframe.assetTransformation.positionX = (overlayWidth * 100.0 / videoWidth) / 2.0;
        keyframe.assetTransformation.positionY = (100.0 * overlayHeight / videoHeight) / 2.0;
        keyframe.assetTransformation.opacity = EditorSdk2Utils.createIdentityTransform().opacity;

        asset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{keyframe};
        return new EditorSdk2.AnimatedSubAsset[]{ asset };
    }

    public SimpleOverlayBuilder setTrimStart(double trimStart) {
        this.trimStart = trimStart;
        return this;
    }

}
