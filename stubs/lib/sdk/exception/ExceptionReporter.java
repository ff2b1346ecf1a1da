package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Stand-in for the crash SDK's dump upload, run at a later start: each kept record is reported
 * through the uploader and deleted; the files beside it move to the uploader's folder and are
 * deleted once uploaded.
 */
public abstract class ExceptionReporter {
    protected Uploader uploader;

    protected abstract Class<? extends ExceptionMessage> messageType();

    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }

    public void upload(File dumpDir) {
        File[] files = dumpDir.listFiles();
        if (uploader == null || files == null) {
            return;
        }
        File uploadDir = uploader.getUploadDir();
        for (File file : files) {
            if (file.getName().endsWith(".dump")) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    uploader.report(ExceptionHandlerManager.getInstance().getGson().fromJson(reader, messageType()));
                } catch (Exception e) {
                    uploader.log("exception_dump_unreadable", file.getName() + ": " + e);
                }
                file.delete();
            } else if (uploadDir.exists() || uploadDir.mkdirs()) {
                file.renameTo(new File(uploadDir, file.getName()));
            }
        }
        File[] pending = uploadDir.listFiles();
        if (pending == null) {
            return;
        }
        ExceptionListener listener = ExceptionHandlerManager.getInstance().getListener();
        for (File file : pending) {
            if (Boolean.TRUE.equals(uploader.uploadFile(file, file.getName()).blockingFirst(Boolean.FALSE))) {
                file.delete();
                if (listener != null) listener.onDumpUploaded(file);
            }
        }
    }
}
