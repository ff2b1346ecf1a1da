/*
 * Export task with a fixed priority whose run() hands it to ExportScheduler.schedule; the
 * scheduler later calls startOrResume, which starts the export or, if the task was suspended by
 * preemption or blocking, resumes it. The suspended flag tracks that state, and the listener is
 * mirrored here so the scheduler can read and replace it.
 */
package app.core.export;

import android.content.Context;

import app.editor.task.BaseExportTask;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.IOException;

public final class ManagedExportTask extends BaseExportTask {

    /**
     * Larger values run first; values below 1 can be held back while ExportScheduler.blockCount is
     * positive.
     */
    public final int priority;
    public boolean suspended;
    public ExportEventListener exportEventListener;

    public ManagedExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputFile, EditorSdk2.ExportOptions options, int priority) throws IOException {
        super(context, project, outputFile, options);
        this.priority = priority;
    }

    @Override
    public void cancel() {
        super.cancel();
        String message = "ExportTask(" + hashCode() + ") cancel";
    }

    public void startOrResume() {
        if (suspended) {
            resume();
            return;
        }
        // Calls the base run directly, since this class's run() routes back into the scheduler.
        super.run();
        String message = "ExportTask(" + hashCode() + ") run";
    }

    public ExportEventListener getExportEventListener() {
        return exportEventListener;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void release() {
        super.release();
        // After release getExportEventListener returns null.
        exportEventListener = null;
        String message = "ExportTask(" + hashCode() + ") release";
    }

    @Override
    public void resume() {
        super.resume();
        suspended = false;
        String message = "ExportTask(" + hashCode() + ") resume";
    }

    @Override
    public void run() {
        ExportScheduler.schedule(this);
    }

    @Override
    public void setExportEventListener(ExportEventListener exportEventListener) {
        super.setExportEventListener(exportEventListener);
        this.exportEventListener = exportEventListener;
    }

    @Override
    public void suspend() {
        super.suspend();
        suspended = true;
        String message = "ExportTask(" + hashCode() + ") suspend";
    }

}
