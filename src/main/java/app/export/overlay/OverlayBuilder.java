/*
 * Builds up to three timed overlay assets for an editor project: a top-left overlay from 0 for 5,
 * a bottom-right one from 5 for 5, and a top-left one from 10 to the end. Any slot that starts at
 * or after the available duration (computed duration minus trimStart) is dropped, and durations
 * are clipped to that limit. Positions are percentages of project size that place each overlay's
 * centre half its scaled size in from the corner. Scale comes from getScale, which uses project
 * width, the shorter screen side and display density.
 */
package app.export.overlay;

import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.util2.AppContext;
import app.util2.ScreenSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OverlayBuilder {

    public EditorSdk2.VideoEditorProject project;

    public String[] paths;

    public double trimStart = 0f;

    public OverlayBuilder(EditorSdk2.VideoEditorProject project, String[] paths) {
        this.project = project;
        this.paths = paths;
    }

    public EditorSdk2.AnimatedSubAsset[] build() throws IOException, EditorSdk2InternalErrorException {
        List<EditorSdk2.AnimatedSubAsset> assets = new ArrayList<>();
        // Example with available duration 8: the first asset covers 0 to 5; the second starts at 5
        // with duration clamped to 3; the third starts at 10, returns null and is removed, leaving
        // two assets.
        EditorSdk2.AnimatedSubAsset topleft = createTopLeftAsset(0, 5, getPath(0));
        EditorSdk2.AnimatedSubAsset bottomright = createBottomRightAsset(5, 5, getPath(1));
        EditorSdk2.AnimatedSubAsset topleft2 = createTopLeftAsset(10, -1, getPath(2));
        assets.add(topleft);
        assets.add(bottomright);
        assets.add(topleft2);
        // 去除无效的。
        removeNulls(assets);
        return assets.toArray(new EditorSdk2.AnimatedSubAsset[assets.size()]);
    }

    public final EditorSdk2.AnimatedSubAsset createBottomRightAsset(double startTime,
                                                                    double duration, String path) throws IOException, EditorSdk2InternalErrorException {
        if (!isWithinDuration(startTime)) {
            return null;
        }
        // debug message, built but not logged
        String message = "createRightBottomSubAsset: " + startTime + "  " + duration;
        double projectWidth = EditorSdk2Utils.getComputedWidth(project);
        double projectHeight = EditorSdk2Utils.getComputedHeight(project);

        Placement placement = new Placement();
        placement.startTime = startTime;
        placement.duration = clampDuration(startTime, duration);

        EditorSdk2.AnimatedSubAsset asset = EditorSdk2Utils.openAnimatedSubAsset(path);
        // The asset is opened here only to measure it; finishAsset opens the path again for the
        // asset it returns.
        double overlayedWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(asset) * getScale();
        double overlayedHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(asset) * getScale();

        // Example: project width 1080, scaled overlay width 200 gives 100 * (1080 - 100) / 1080,
        // about 90.7%, so the overlay's right edge touches the frame.
        placement.positionX = 100.0 * (projectWidth - overlayedWidth / 2.0) / projectWidth;
        placement.positionY = 100.0 * (projectHeight - overlayedHeight / 2.0) / projectHeight;

        return finishAsset(placement, path);
    }

    public final EditorSdk2.AnimatedSubAsset finishAsset(Placement placement, String path) throws IOException, EditorSdk2InternalErrorException {
        // Loads the project when it has no private data, replacing the field, so later computed
        // sizes and durations come from the loaded project.
        if (project.privateData == null) {
            project = EditorSdk2Utils.loadProject(project);
        }
        EditorSdk2.AnimatedSubAsset asset = EditorSdk2Utils.openAnimatedSubAsset(path);
        asset.displayRange = EditorSdk2Utils.createTimeRange(placement.startTime, placement.duration);
        EditorSdk2.SubAssetAnimationKeyFrame keyframe = new EditorSdk2.SubAssetAnimationKeyFrame();
        keyframe.assetTransformation = EditorSdk2Utils.createIdentityTransform();
        keyframe.assetTransformation.positionX = placement.positionX;
        keyframe.assetTransformation.positionY = placement.positionY;
        keyframe.assetTransformation.opacity = EditorSdk2Utils.createIdentityTransform().opacity;
        // The scale is in percent, matching the getScale factor used for positioning, so placement
        // and drawn size agree.
        keyframe.assetTransformation.scaleX = 100F * getScale();
        keyframe.assetTransformation.scaleY = 100F * getScale();

        asset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[]{keyframe};
        return asset;
    }

    public final EditorSdk2.AnimatedSubAsset createTopLeftAsset(double startTime, double duration, String path) throws IOException, EditorSdk2InternalErrorException {
        if (!isWithinDuration(startTime)) {
            return null;
        }

        // debug message, built but not logged
        String message = "createTopLeftSubAsset: " + startTime + "  " + duration;

        double projectWidth = EditorSdk2Utils.getComputedWidth(project);
        double projectHeight = EditorSdk2Utils.getComputedHeight(project);

        Placement placement = new Placement();
        placement.startTime = startTime;
        placement.duration = clampDuration(startTime, duration);

        EditorSdk2.AnimatedSubAsset asset = EditorSdk2Utils.openAnimatedSubAsset(path);
        double overlayedWidth = EditorSdk2Utils.getAnimatedSubAssetWidth(asset) * getScale();
        double overlayedHeight = EditorSdk2Utils.getAnimatedSubAssetHeight(asset) * getScale();

        // Example: width 1080, scaled overlay width 200 gives 100 * 200 / 1080 / 2, about 9.26%,
        // so the left edge touches the frame.
        placement.positionX = 100.0 * overlayedWidth / projectWidth / 2.0;
        placement.positionY = 100.0 * overlayedHeight / projectHeight / 2.0;
        return finishAsset(placement, path);
    }

    public final void removeNulls(List<EditorSdk2.AnimatedSubAsset> assets) {
        Iterator<EditorSdk2.AnimatedSubAsset> it = assets.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }

    public final String getPath(int index) {
        // Missing slots fall back to paths[0], so paths must hold at least one entry.
        return index < paths.length ? paths[index] : paths[0];
    }

    public static class Placement {
        public double startTime;
        public double duration;
        public double positionX;
        public double positionY;
    }

    public final double getAvailableDuration() {
        return EditorSdk2Utils.getComputedDuration(project) - trimStart;
    }

    public final double clampDuration(double startTime, double duration) {
        // A duration of -1 means until the end. Example: available 8, start 5, duration 5 gives 5
        // + 5 >= 8, so the result is 3.
        return duration == -1 || startTime + duration >= getAvailableDuration() ? getAvailableDuration() - startTime : duration;
    }

    /**
     * Video width over the shorter screen side, times half the density; landscape or square videos
     * get 0.8 of that. Example: width 1080, short side 1080, density 3 gives 1.5 portrait, 1.2
     * landscape.
     */
    public final float getScale() {
        double videoWidth = EditorSdk2Utils.getComputedWidth(project);
        double videoHeight = EditorSdk2Utils.getComputedHeight(project);
        float density = AppContext.getApp().getResources().getDisplayMetrics().density / 2;
        float scaleW = (float) videoWidth / Math.min(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight()) * density;
        float hanging = videoWidth < videoHeight ? scaleW : scaleW * 0.8f;
        return hanging;
    }

    public final boolean isWithinDuration(double time) {
        return time < getAvailableDuration();
    }

    public OverlayBuilder setTrimStart(double trimStart) {
        this.trimStart = trimStart;
        return this;
    }

}
