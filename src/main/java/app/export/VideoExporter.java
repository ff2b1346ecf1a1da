/*
 * Turns an input file into a watermarked output file. Image inputs go through the share-image
 * renderer; other inputs become an editor SDK project with overlay assets, which a
 * ManagedExportTask encodes. export() must run off the main thread and picks the route. Every
 * route reports through internalListener, which records progress and the finished flag, calls
 * cleanup() on finish, error or cancel, and forwards to the optional listener set by setListener.
 * cancel() can come from another thread, so it works through the volatile exporter and cancelled
 * fields.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import app.common.ui.ResourceUtils;
import app.core.AppDirs;
import app.experiment.WatermarkHelper;
import app.export.overlay.OverlayBuilder;
import app.export.overlay.SimpleOverlayBuilder;
import app.watermark.AvatarShareImage;
import app.watermark.WatermarkFiles;
import app.log.StackTraceLogger;
import app.media.util.EditorSdkManager;
import app.media.util.MediaUtils;
import app.util.file.FileNameUtils;
import app.storage.FileUtils;
import app.storage.FileTypes;
import app.core.export.ManagedExportTask;
import app.util2.BitmapUtils;
import app.util2.Dimension;
import app.util2.ScreenSize;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.user.User;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;

public final class VideoExporter {

    /**
     * Keeps progress at 0 to 99 while encoding, 100 only after onFinished and -1 after onError;
     * onCancelled leaves progress as it was.
     */
    public ExportEventListener internalListener = new ExportEventListener() {
        @Override
        public void onFinished(ExportTask task, EditorSdk2.RenderRange[] violationList) {
            cleanup();
            finished = true;
            progress = 100;
            if (listener != null) {
                listener.onFinished(task, violationList);
            }
        }

        @Override
        public void onError(ExportTask task) {
            cleanup();
            progress = -1;
            if (listener != null) {
                listener.onError(task);
            }
        }

        @Override
        public void onProgress(ExportTask task, double v) {
            // Example: v = 0.995 gives 99; v = 1.0 gives 100, which is clamped to 99 so that only
            // onFinished can report 100.
            progress = (int) (100 * v);
            if (progress >= 100) {
                progress = 99;
            }
            if (listener != null) {
                listener.onProgress(task, v);
            }
        }

        @Override
        public void onCancelled(ExportTask task) {
            cleanup();
            if (listener != null) {
                listener.onCancelled(task);
            }
        }
    };

    /**
     * Null until exportWithProject builds the task and null again after cleanup(); volatile so
     * that cancel() on another thread reads the current task.
     */
    public volatile ManagedExportTask exporter;

    public File inputFile;
    public File outputFile;
    public volatile boolean cancelled;
    public File logoFile;
    public int progress;
    public final int bitrate;
    public final User user;
    /**
     * Selects the smaller encoding settings in createExportOptions.
     */
    public boolean compact;
    public boolean finished;
    public ExportEventListener listener;

    public VideoExporter(File inputFile, File outputFile, String shortUrl, User user, boolean compact, int bitrate) {
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.user = user;
        this.bitrate = bitrate;
        this.compact = compact;
    }

    public void export(Context context) {
        // Rejects calls from the main thread with IllegalStateException; all the work below runs
        // on the calling thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Can not called in main thread.");
        }
        if (FileTypes.isImage(inputFile.getAbsolutePath())) {
            exportDirect(context);
        } else {
            exportWithProject(context);
        }
    }

    /**
     * The listener receives a null task on both outcomes here, so callbacks must accept null; any
     * Throwable, not only exceptions, becomes onError.
     */
    public final void exportDirect(Context context) {
        try {
            AvatarShareImage.saveUserShareImage(context, inputFile.getAbsolutePath(), outputFile.getAbsolutePath(), user);
            if (internalListener != null) {
                internalListener.onFinished(null, null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (internalListener != null) {
                internalListener.onError(null);
            }
        }
    }

    public final void exportWithProject(Context context) {
        // The class lock allows only one exportWithProject across all instances at a time, from
        // SDK init through the end of run().
        synchronized (VideoExporter.class) {
            EditorSdkManager.initEditorSdk();
            try {
                Dimension dimension = MediaUtils.probeDisplaySize(inputFile.getAbsolutePath());

                EditorSdk2.VideoEditorProject project = null;
                // When this flag is true, an extra clip picked by orientation (landscape or square
                // when width >= height) is appended after the main video. Each overlay builder
                // then gets trimStart 3.3, so overlays stop 3.3 before the project's computed end.
                if (WatermarkHelper.isDisabledFeatureG()) {
                    project = EditorSdk2Utils.createProjectWithFileArray(
                            new String[]{
                                    // main
                                    inputFile.getAbsolutePath(),
                                    // append
                                    WatermarkFiles.videoWatermarkPath(dimension.width >= dimension.height)});
                } else {
                    project = EditorSdk2Utils.createProjectWithFile(inputFile.getAbsolutePath());
                }

                EditorSdk2.ExportOptions options = createExportOptions(dimension);

                // With only one path in the array, OverlayBuilder.getPath falls back to that path
                // for all three overlay slots.
                if (WatermarkHelper.isDisabledFeatureF()) {
                    String[] wms = new String[]{
                            WatermarkFiles.dynamicWatermarkPath(),
                    };
                    OverlayBuilder builder = new OverlayBuilder(project, wms);
                    builder.setTrimStart(WatermarkHelper.isDisabledFeatureG() ? 3.3 : 0f);
                    project.animatedSubAssets = builder.build();
                } else {
                    // The other route renders the logo to logoFile and places it with
                    // SimpleOverlayBuilder; a failed render ends the export with onError(null).
                    if (createWatermark(context, dimension.width, dimension.height)) {
                        SimpleOverlayBuilder builder = new SimpleOverlayBuilder(project, logoFile.getAbsolutePath());
                        builder.setTrimStart(WatermarkHelper.isDisabledFeatureG() ? 3.3 : 0f);
                        project.animatedSubAssets = builder.build();
                    } else {
                        // Exporter stays null here, and the listener hears onError with a null task.
                        if (internalListener != null) {
                            internalListener.onError(null);
                        }
                        return;
                    }
                }
                // Uses the application context so the task does not hold on to the caller's
                // context.
                exporter = new ManagedExportTask(context.getApplicationContext(), project, outputFile.getAbsolutePath(), options, bitrate);
                exporter.setExportEventListener(internalListener);
                // cancel() may arrive during project setup, before exporter is set. This check,
                // made after exporter is set, catches it, drops the logo file and releases the task.
                if (cancelled) {
                    cleanup();
                    return;
                }
                // From here the SDK sends progress and completion to internalListener, whose
                // handlers call cleanup().
                exporter.run();
            } catch (Exception ex) {
                // Errors before the task exists also arrive as onError(null); cleanup() then
                // deletes any logo file and releases the task if one was set.
                StackTraceLogger.logStackTrace(ex);
                ex.printStackTrace();
                if (internalListener != null) {
                    internalListener.onError(null);
                }
            }
        }
    }

    /**
     * If the task is not created yet, the cancelled flag is seen at the check before it runs.
     * Output is deleted only if onFinished has not already run.
     */
    public void cancel() {
        // The flag is set before exporter is read, so a setup that has not set exporter yet still
        // sees the cancel at its later check.
        cancelled = true;
        ManagedExportTask task = exporter;
        if (task != null) {
            task.cancel();
        }
        // 这时可以直接删除文件
        if (outputFile != null && !isFinished()) {
            FileUtils.delete(outputFile);
        }
    }

    /**
     * Base settings keep the source size with crf=23. Compact mode raises crf to 25 with a VBV
     * cap, scales the longer side down to 640 and keeps the aspect ratio. Example: 1920x1080
     * becomes 640x360 (1080 / 1920 * 640); 1080x1920 becomes 360x640.
     */
    public final EditorSdk2.ExportOptions createExportOptions(Dimension dimension) throws EditorSdk2InternalErrorException {
        EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
        options.noFastStart = true;
        options.x264Preset = "veryfast";
        options.width = dimension.width;
        options.height = dimension.height;
        options.x264Params = "crf=23:threads=6";
        if (compact) {
            options.x264Params = "crf=25:vbv_maxrate=1000:vbv_bufsize=2000:threads=6";

            // 判断是否需要修改最小帧率
            int frameRate = MediaUtils.getFrameIntervalMs(inputFile.getAbsolutePath());
            // Only sizes above 640 are reduced; a side of exactly 640 stays as it is.
            if (options.height > 640 || options.width > 640) {
                // 等比压缩
                int width = options.width;
                int height = options.height;
                if (width > height) {
                    options.width = 640;
                    options.height = (int) (height / ((float) width) * 640);
                } else {
                    options.height = 640;
                    options.width = (int) (width / ((float) height) * 640);
                }
            }
            // When getFrameIntervalMs returns a value from 1 to 49, the output frame rate is fixed
            // at 20/1; zero or negative values leave the default.
            if (frameRate > 0 && frameRate < 50) {
                options.videoFrameRate = EditorSdk2Utils.createRational(20, 1);
            }
        }
        return options;
    }

    /**
     * Writes the logo as a PNG named after the input file, scaled by video width over the shorter
     * screen side. Example: a 720-wide video on a screen whose short side is 1080 gives factor
     * 0.667. logoFile is set before any step can throw, so cleanup() can delete a partial file.
     * Returns false on any Throwable.
     */
    public final boolean createWatermark(Context context, int videoWidth, int videoHeight) {
        try {
            logoFile = new File(AppDirs.getFilesDir2(), FileNameUtils.getNameWithoutExtension(inputFile.getPath()) + "_logo_bmp.png");
            Bitmap logo = BitmapUtils.drawableToBitmap(ResourceUtils.getDrawable2(R.drawable.ic_water_mark_logo));
            float scaleW = videoWidth / (float) Math.min(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight());
            logo = Bitmap.createScaledBitmap(logo, (int) (scaleW * logo.getWidth()), (int) (scaleW * logo.getHeight()), true);
            BitmapUtils.saveBitmap(logo, logoFile.getAbsolutePath(), 100);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * 0 to 99 while running, 100 after onFinished, -1 after onError.
     */
    public int getProgress() {
        return progress;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Safe to call more than once: it deletes the logo file if present, releases the task if set,
     * and nulls both fields, so later calls do nothing.
     */
    public void cleanup() {
        if (logoFile != null && logoFile.exists()) {
            logoFile.delete();
        }
        logoFile = null;
        if (exporter != null) {
            exporter.release();
        }
        exporter = null;

    }

    public void setListener(ExportEventListener listener) {
        this.listener = listener;
    }
}
