/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the start and
 * finish callbacks of an export, whose default bodies are lib.video.kit.editor.ExportListenerDefaults.
 */
package com.kwai.video.editorsdk2;

public final class ExportCallbacks {
    private ExportCallbacks() {
    }

    public interface Listener {
        void onStart();

        void onFinish();
    }
}
