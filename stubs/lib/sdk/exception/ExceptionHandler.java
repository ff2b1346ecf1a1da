package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

/**
 * Stand-in for what the crash SDK's handlers share: the app's uploader and the folder their dumps
 * go to. A dump is the crash's record as JSON in "<time>.dump", with its screenshot beside it.
 */
public abstract class ExceptionHandler {
    protected Uploader uploader;
    protected File dumpDir;

    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public void init(File dumpDir) {
        this.dumpDir = dumpDir;
    }

    /**
     * Writes the record into the dump folder; the listener sees the dump before and after. A dump
     * that cannot be written is told to the uploader's log, and null is returned.
     */
    protected File dump(ExceptionMessage message) {
        if (dumpDir == null || (!dumpDir.exists() && !dumpDir.mkdirs())) {
            return null;
        }
        ExceptionHandlerManager manager = ExceptionHandlerManager.getInstance();
        ExceptionListener listener = manager.getListener();
        String name = String.valueOf(System.currentTimeMillis());
        File file = new File(dumpDir, name + ".dump");
        if (listener != null) listener.beforeDump(file);
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            writer.write(manager.getGson().toJson(message));
        } catch (java.io.IOException e) {
            if (uploader != null) uploader.log("exception_dump_fail", file.getPath() + ": " + e);
            return null;
        }
        if (listener != null) {
            listener.captureScreenshot(new File(dumpDir, name + ".jpg"));
            listener.afterDump(file);
        }
        return file;
    }
}
