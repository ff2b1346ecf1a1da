/*
 * Builds LogFileManager writers, either for a given directory and category or fully configured
 * from an UploadConfig, and names their log files as a dot-prefixed category with an optional time
 * part.
 */
package app.net;

import android.text.TextUtils;

import app.log2.LogFileManager;
import obiwan.upload.UploadConfig;

import java.io.File;

public final class LogFileFactory {
  public static String fileNameFor(String category, String time) {
    // An empty or null time drops its part: category "net" gives ".net.log", and with time "t"
    // gives ".net.t.log".
    return "." + category + (TextUtils.isEmpty(time) ? "" : "." + time) + ".log";
  }

  public static LogFileManager createWriter(String dir, String category) {
    return new LogFileManager(new File(dir), category);
  }

  public static LogFileManager createConfigured(UploadConfig config) {
    LogFileManager writer = createWriter(config.getClientKey(), config.getAppName());
    writer.setSceneMask(config.getSceneMask());
    // retryCount is taken as a number of days; the long literals keep the product in long
    // arithmetic, so 3 gives 259,200,000 ms.
    writer.setKeepPeriod(config.getRetryCount() * 24L * 60L * 60L * 1000L);
    writer.setMaxEvents(config.getMaxEvents());
    writer.setBufferSize(config.getBufferSize());
    writer.setChunkSize(config.getChunkSize());
    writer.setRealtimeEnabled(config.getRealtimeEnabled());
    writer.setCompressEnabled(config.getCompressEnabled());
    writer.setLogToFile(config.getLogToFile());
    writer.setCacheFirst(config.getCacheFirst());
    writer.setSampling(config.getSampling());
    writer.setAppName(config.getAppName());

    String fileName = fileNameFor(config.getAppName(), "");
    writer.setSuffix(fileName);
    return writer;
  }

}
