// Stand-in for the IM SDK's file logger (outside code that no registry serves): appends lines to a
// file a day in the config's folder, dropping files older than the keep period and past the count.
package com.kwai.chat.components.mylogger.ftlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class FtLoggerImpl {
    private final FtLogConfig mConfig;

    public FtLoggerImpl(FtLogConfig config) {
        mConfig = config;
    }

    public synchronized void log(int level, String process, String tag, String msg, Throwable t) {
        File dir = mConfig.getDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) return;
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        File file = new File(dir, mConfig.getName() + "-" + day + ".log");
        boolean fresh = !file.exists();
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' ' + level + ' '
                    + process + ' ' + tag + ": " + msg);
            if (t != null) out.println(Log.getStackTraceString(t));
        } catch (IOException ignored) {
            return;
        }
        if (fresh) trim(dir, now.getTime());
    }

    private void trim(File dir, long now) {
        String prefix = mConfig.getName() + "-";
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".log"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        for (int i = 0; i < files.length; i++) {
            if (i >= mConfig.getMaxFileBlockCount() || now - files[i].lastModified() > mConfig.getFileKeepPeriod()) {
                files[i].delete();
            }
        }
    }
}
