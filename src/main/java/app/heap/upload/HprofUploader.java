/*
 * Compresses a heap dump into a sibling archive (dump.hprof becomes dump.hprof.zip) and hands it
 * to the monitor's file uploader. When no uploader is registered, nothing is zipped or deleted.
 */
package app.heap.upload;

import java.io.File;

import app.heap.util.OomUtil;
import app.monitor.FileUploader;
import app.monitor.MonitorManager;
import app.util.file.ZipUtils;

public class HprofUploader implements HprofUploadTask {

    @Override
    public void upload(File file) {
        FileUploader uploader = MonitorManager.getInstance().getFileUploader();
        if (uploader != null) {
            OomUtil.logOom("HprofUploader", "start compress hprof", true);
            File zipFile = new File(file.getAbsolutePath() + ".zip");
            ZipUtils.zip(new String[]{file.getPath()}, zipFile);
            OomUtil.logOom("HprofUploader", "start upload compressed hprof", true);
            // doFinally fires after completion, error or disposal, so both the zip and the source
            // file are removed whatever the upload outcome.
            uploader.uploadLogFile(zipFile, "", "zip").doFinally(() -> {
                zipFile.delete();
                file.delete();
            }).subscribe(result -> OomUtil.logOom("HprofUploader", "upload onNext " + Thread.currentThread(), false),
                    throwable -> OomUtil.logOom("HprofUploader", "upload throwable " + throwable.getMessage(), false),
                    () -> OomUtil.logOom("HprofUploader", "upload complete", true));
        }
    }
}
