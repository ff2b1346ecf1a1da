/*
 * Holds the preview, picture, video and thumbnail sizes, plus frame rate, quality, mirroring and
 * aspect ratio, for a capture. clone copies every field into a new object with fresh Resolution
 * instances, and transposeSizes swaps the sides of every size that is set.
 */
package camera.output;

import app.camera.core.Resolution;
import com.kwai.camerasdk.models.AspectRatio;

public class CaptureSettings {
    public Resolution previewSize;
    public Resolution pictureSize;
    public Resolution videoSize;

    public int frameRate;
    public int quality;

    public boolean mirrored;

    public Resolution thumbnailSize;

    public AspectRatio aspectRatio = AspectRatio.kAspectRatioNone;

    /**
     * Each non-null size is rebuilt as a new Resolution so the copy's sizes are separate objects.
     * Null sizes stay null, and aspectRatio refers to the same enum constant.
     */
    @Override
    public CaptureSettings clone() {
        CaptureSettings s = new CaptureSettings();
        if (previewSize != null) {
            s.previewSize = new Resolution(previewSize.getWidth(), previewSize.getHeight());
        }
        if (pictureSize != null) {
            s.pictureSize = new Resolution(pictureSize.getWidth(), pictureSize.getHeight());
        }
        if (videoSize != null) {
            s.videoSize = new Resolution(videoSize.getWidth(), videoSize.getHeight());
        }
        if (thumbnailSize != null) {
            s.thumbnailSize = new Resolution(thumbnailSize.getWidth(), thumbnailSize.getHeight());
        }
        s.frameRate = frameRate;
        s.quality = quality;
        s.mirrored = mirrored;
        s.aspectRatio = aspectRatio;
        return s;
    }

    /**
     * Replaces each non-null size with a new one whose sides are swapped, so 1920x1080 becomes
     * 1080x1920; calling it twice restores the original dimensions.
     */
    public void transposeSizes() {
        if (previewSize != null) {
            previewSize = new Resolution(previewSize.getHeight(), previewSize.getWidth());
        }
        if (pictureSize != null) {
            pictureSize = new Resolution(pictureSize.getHeight(), pictureSize.getWidth());
        }
        if (videoSize != null) {
            videoSize = new Resolution(videoSize.getHeight(), videoSize.getWidth());
        }
        if (thumbnailSize != null) {
            thumbnailSize = new Resolution(thumbnailSize.getHeight(), thumbnailSize.getWidth());
        }
    }
}
