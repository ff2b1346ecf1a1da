/*
 * Empty static bodies for an export listener's start and finish callbacks.
 */
package lib.video.kit.editor;

import com.kwai.video.editorsdk2.ExportCallbacks;

public final class ExportListenerDefaults {

    public static void $default$onStart(ExportCallbacks.Listener listener) {

    }

    public static void $default$onFinish(ExportCallbacks.Listener listener) {

    }
}
