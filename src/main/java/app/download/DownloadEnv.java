/*
 * Static store for the application Context and download directory, filled by DownloadManager.init
 * and needed by DownloadInfoController and DownloadManager before they can work.
 */
package app.download;

import android.content.Context;

import java.io.File;

public final class DownloadEnv {

    public static Context appContext;

    public static File downloadDir;

    public static void init(final Context context) {
        // getApplicationContext keeps the process-wide context, so an Activity passed in is not
        // held by this static field.
        appContext = context.getApplicationContext();
    }

    public static void setDownloadDir(final File file) {
        downloadDir = file;
    }

    public static File getDownloadDir() {
        return downloadDir;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
