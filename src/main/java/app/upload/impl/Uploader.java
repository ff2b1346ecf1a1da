/*
 * Extends KSUploader with an estimate hook and an upload entry point that rejects a call once e is
 * set, assigns g_4 from the file's path, key and length, fetches the config for the key and then
 * runs startUpload.
 */
package app.upload.impl;

import android.content.Context;

import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderCloseReason;

import app.upload.api.UploadConfig;
import app.upload.api.UploadConfigProvider;

import java.io.File;

public class Uploader extends KSUploader {

    public Uploader(Context context, UploadConfigProvider configProvider) {
        super(context, configProvider);
    }

    @Override
    public UploadStat d(long uploadedBytes, long totalBytes, long second, long speed) {
        UploadStat stat = new UploadStat();

        if (g_4.e <= 0) {
            return stat;
        }

        // stat.speed is the ratio h() / g_4.e, not the speed argument; only remainingTime uses the
        // argument. With g_4.e 1000, h() 250 and speed 2000: speed 0.25 and remainingTime (750 *
        // 8) / 2000 = 3.
        stat.speed = (1.0 * h()) /
                g_4.e;

        stat.remainingTime = -1;
        if (speed > 0) {
            stat.remainingTime = (int) ((g_4.e - h()) * 8L / speed);
        }
        return stat;
    }

    public int upload(String filePathInCrashDir, String uploadVirtualKey, boolean resumeEnable) throws Exception {
        // The check and the set of e happen inside one lock on i, so of two overlapping calls only
        // one proceeds; the other reports MultiInit through k and returns -1.
        synchronized (i) {
            if (e) {
                k(KSUploaderCloseReason.KSUploaderCloseReason_MultiInit, 0L, null, null);
                return -1;
            }
            e = true;
        }

        // File.length() gives 0 for a missing file, so a missing file is not reported here.
        File logFile = new File(filePathInCrashDir);
        g_4 = new KSUploader.c_2(filePathInCrashDir, uploadVirtualKey, 0, logFile.length());
        g_4.f = resumeEnable;
        UploadConfig config = l(uploadVirtualKey);
        if (config == null) return -1;

        return startUpload(config);
    }

    public final int startUpload(UploadConfig config) {
        i();
        // 准备上传
        n(g_4.b, g_4.c);

        // 初始化进度
        if (g_4.l > 0 && l != null && g_4.e() > 0) {
            l.onProgress(g_4.l * 1024 * 1024 / g_4.e(), 0);
        }

        // 上传
        int result = c();
        if (result != 0) return result;

        // 上传完成
        b(null, g_4.e());
        return 0;
    }
}
