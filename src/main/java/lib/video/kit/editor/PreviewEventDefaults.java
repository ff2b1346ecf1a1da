package lib.video.kit.editor;

import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Empty static bodies for PreviewEventListener callbacks, each taking the listener as its first
 * argument.
 */
public final class PreviewEventDefaults {

    public static void $default$onDetached(PreviewEventListener restObject, PreviewPlayer player) {

    }

    public static void $default$onAttached(PreviewEventListener restObject, PreviewPlayer player) {

    }

    public static void $default$onMvServiceDidInitialized(PreviewEventListener restObject, PreviewPlayer player) {

    }

    /**
     * Ignores the render time and the sub-asset render data.
     */
    public static void $default$onAnimatedSubAssetsRender(PreviewEventListener restObject, PreviewPlayer player, double renderTime, EditorSdk2.AnimatedSubAssetRenderData[] renderData) {

    }

    /**
     * The passed data is dropped, and both face-warning callbacks below do nothing.
     */
    public static void $default$onPassedData(PreviewEventListener restObject, PreviewPlayer player, EditorSdk2.PreviewPassedData data) {

    }

    public static void $default$onHasNoFaceWarning(PreviewEventListener restObject, PreviewPlayer player) {

    }

    public static void $default$onEndNoFaceWarning(PreviewEventListener restObject, PreviewPlayer player) {

    }

}
