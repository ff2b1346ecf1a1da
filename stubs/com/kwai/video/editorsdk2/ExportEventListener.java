/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): what an export task
 * reports.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface ExportEventListener {
    void onCancelled(ExportTask task);

    void onError(ExportTask task);

    void onFinished(ExportTask task, EditorSdk2.RenderRange[] renderRanges);

    void onProgress(ExportTask task, double progress);
}
