/*
 * Builds the LinkLogConfig for link logging: it picks a log directory that exists or can be
 * created, then sets log level, file keep period and whether link logging is on.
 */
package app.link.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.kwai.chat.kwailink.data.LinkLogConfig;

import app.util.StringUtils2;

import java.io.File;

/**
 * 创建保存日志目录
 */


public class LinkLogConfigFactory {
    /**
     * Fixed absolute path on external storage; getLogDir falls back to it only when the caller's
     * directory is empty or cannot be created.
     */
    @SuppressLint("SdCardPath")
    public static File sCfgDir = new File("/mnt/sdcard/app_config/.files");

    public static LinkLogConfig createLinkLogConfig(@NonNull Context context, String logFileDir, boolean enableTrace) {

        File dir = getLogDir(context, logFileDir);
        String logFileDirPath = null;
        if (dir != null) {
            logFileDirPath = dir.getAbsolutePath();
        }
       LinkLogConfig build = new LinkLogConfig(dir);
       build.setLogLevel(0x3f);
       // 259,200,000 ms is three days.
       build.setFileKeepPeriod(259200000L);
       build.setEnableLinkLog(enableTrace);

       return build;
    }

    /**
     * if outside dir is avaliable, choose it for the dir
     * if outside dir is not avaliable, use sCfgDir/kwaiimsdk/kwaisignal,
     * and fall back to the app's files dir
     */
    public static File getLogDir(@NonNull Context context, @NonNull String outsideDir) {
        File dir = null;
        // An empty path, or a directory that mkdirs cannot create, falls through to the next
        // choice.
        if (!StringUtils2.isEmpty(outsideDir)) {
            dir = new File(outsideDir);
            if (dir.exists()|| dir.mkdirs()) {
                return dir;
            }
        }
        dir = new File(sCfgDir + File.separator + "kwaiimsdk",
                "kwaisignal");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return context.getFilesDir();
    }
}
