package lib.video.kit.editor;

import com.kwai.video.editorsdk2.IPreviewTexture;

/**
 * Static fallbacks for IPreviewTexture: render requests and frame-rate changes do nothing, and the
 * frame rate reads as 30.
 */
public final class PreviewTextureDefaults {

    public static void $default$requestRenderUpdate(IPreviewTexture restObject) {

    }

    public static void $default$setFrameRate(IPreviewTexture restObject, double frameRate) {

    }

    public static double $default$getFrameRate(IPreviewTexture restObject) {
        return 30d;
    }

}
