/*
 * Stand-in for the native video editor SDK's export task (a renderer, served by no registry).
 * Nothing is rendered or encoded: running the task copies the project's first track file, as it
 * is, to the output path on a worker thread, and reports progress, the end, an error or a
 * cancellation to the listener on the main thread.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * run starts at most one daemon worker. Between buffers the worker waits while suspended and not
 * cancelled, and on cancel it deletes the output. Every report goes through the main-thread
 * handler, which reads the listener only at delivery, so reports still queued after release are
 * dropped. Progress is bytes copied over the source length, floored at 1 so an empty file does not
 * divide by zero.
 */
public class ExportTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EditorSdk2.VideoEditorProject project;
    private final String outputPath;
    private final EditorSdk2.ExportOptions options;
    private volatile ExportEventListener listener;
    private volatile boolean cancelled;
    private volatile boolean suspended;
    private volatile EditorSdk2.EditorSdkError error;
    private Thread worker;

    public ExportTask(Context context, EditorSdk2.VideoEditorProject project, String outputPath, EditorSdk2.ExportOptions options)
            throws IOException {
        if (project == null || project.trackAssets == null || project.trackAssets.length == 0) {
            throw new IOException("nothing to export");
        }
        this.project = project;
        this.outputPath = outputPath;
        this.options = options;
    }

    public void setExportEventListener(ExportEventListener listener) {
        this.listener = listener;
    }

    public String getFilePath() {
        return outputPath;
    }

    public EditorSdk2.EditorSdkError getError() {
        return error;
    }

    public synchronized void run() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::copy, "ExportTask");
        worker.setDaemon(true);
        worker.start();
    }

    private void copy() {
        File source = new File(project.trackAssets[0].assetPath);
        long total = Math.max(1, source.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputPath)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                synchronized (this) {
                    while (suspended && !cancelled) {
                        wait();
                    }
                }
                if (cancelled) {
                    new File(outputPath).delete();
                    post(l -> l.onCancelled(this));
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                double progress = (double) done / total;
                post(l -> l.onProgress(this, progress));
            }
        } catch (IOException | InterruptedException e) {
            EditorSdk2.EditorSdkError failure = new EditorSdk2.EditorSdkError();
            failure.message = String.valueOf(e.getMessage());
            error = failure;
            post(l -> l.onError(this));
            return;
        }
        post(l -> l.onFinished(this, new EditorSdk2.RenderRange[0]));
    }

    private interface Report {
        void to(ExportEventListener listener);
    }

    private void post(Report report) {
        handler.post(() -> {
            ExportEventListener l = listener;
            if (l != null) {
                report.to(l);
            }
        });
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public synchronized void suspend() {
        suspended = true;
    }

    public synchronized void resume() {
        suspended = false;
        notifyAll();
    }

    public void release() {
        cancel();
        listener = null;
    }
}
