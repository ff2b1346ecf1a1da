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
     * Deep copy: each Resolution is rebuilt, so resizing the copy never touches this object. Null
     * sizes stay null.
     */
    @Override
    public CaptureSettings clone() {
        CaptureSettings s = new CaptureSettings();
        if (previewSize != null) {
            s.previewSize = new Resolution(previewSize.getWidth2(), previewSize.getHeight2());
        }
        if (pictureSize != null) {
            s.pictureSize = new Resolution(pictureSize.getWidth2(), pictureSize.getHeight2());
        }
        if (videoSize != null) {
            s.videoSize = new Resolution(videoSize.getWidth2(), videoSize.getHeight2());
        }
        if (thumbnailSize != null) {
            s.thumbnailSize = new Resolution(thumbnailSize.getWidth2(), thumbnailSize.getHeight2());
        }
        s.frameRate = frameRate;
        s.quality = quality;
        s.mirrored = mirrored;
        s.aspectRatio = aspectRatio;
        return s;
    }

    /**
     * Swaps width and height of every non-null size, e.g. 1920x1080 becomes 1080x1920. aspectRatio
     * is left as is, and calling this twice restores the sizes.
     */
    public void transposeSizes() {
        if (previewSize != null) {
            previewSize = new Resolution(previewSize.getHeight2(), previewSize.getWidth2());
        }
        if (pictureSize != null) {
            pictureSize = new Resolution(pictureSize.getHeight2(), pictureSize.getWidth2());
        }
        if (videoSize != null) {
            videoSize = new Resolution(videoSize.getHeight2(), videoSize.getWidth2());
        }
        if (thumbnailSize != null) {
            thumbnailSize = new Resolution(thumbnailSize.getHeight2(), thumbnailSize.getWidth2());
        }
    }
}
