package lib.video.kit.editor;

import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.RenderPosDetail;

/**
 * Empty static bodies for PreviewEventListenerV2's PCM-data and render-position callbacks.
 */
public final class PreviewEventV2Defaults {
    public static void $default$onUpdatePCMData(PreviewEventListenerV2 restObject, byte[] pcmData, double pts, double duration) {

    }

    public static void $default$onTimeUpdateWithRenderPosDetail(PreviewEventListenerV2 restObject, PreviewPlayer player, RenderPosDetail detail) {

    }

}
