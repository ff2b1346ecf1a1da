/*
 * Stand-in for the clip kit's import handler (the native editor SDK's clip kit, served by no
 * registry). The real one transcodes a project into a file the editor reads fast; here the
 * editor SDK stand-in's ExportTask writes the project's first track to the output path, and its
 * progress, end, error or cancellation are reported to the import callback on the main thread.
 */
package com.kwai.video.clipkit;

import android.content.Context;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public class ClipImportHandler {

    public interface ImportCallback {
        void onComplete(ImportResult importResult);

        void onError(int errorType, ClipImportException e);

        void onProgress(int index, double progress, double totalProgress);

        void onMessage(int type, String message);

        void onCancelled();
    }

    public static class ImportResult {
        private final boolean success;

        public ImportResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private final EditorSdk2.VideoEditorProject project;
    private final String outputPath;
    private ImportCallback callback;
    private ExportTask task;

    /** The session id names the import in the SDK's logs, which this stand-in does not keep. */
    public ClipImportHandler(String sessionId, EditorSdk2.VideoEditorProject project, String outputPath) {
        this.project = project;
        this.outputPath = outputPath;
    }

    public void setImportCallback(ImportCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the import; the result says whether it started. Its end comes through the callback.
     */
    public synchronized ImportResult startImport(Context context) {
        try {
            task = new ExportTask(context, project, outputPath, new EditorSdk2.ExportOptions());
        } catch (IOException e) {
            return new ImportResult(false);
        }
        task.setExportEventListener(new ExportEventListener() {
            @Override
            public void onCancelled(ExportTask exportTask) {
                if (callback != null) callback.onCancelled();
            }

            @Override
            public void onError(ExportTask exportTask) {
                EditorSdk2.EditorSdkError error = exportTask.getError();
                if (callback != null) {
                    callback.onError(0, new ClipImportException(0, error != null ? error.code : 0,
                            error != null ? error.message : "import failed"));
                }
            }

            @Override
            public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
                if (callback != null) callback.onComplete(new ImportResult(true));
            }

            @Override
            public void onProgress(ExportTask exportTask, double progress) {
                if (callback != null) callback.onProgress(0, progress, progress);
            }
        });
        task.run();
        return new ImportResult(true);
    }

    public synchronized void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
