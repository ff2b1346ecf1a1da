/*
 * Keeps the in-memory list of DownloadInfo records and mirrors each one to a JSON file named by
 * its id under the app's files/download_infos directory. loadInfos rebuilds the list from those
 * files on the calling thread and drops expired records, while addInfo and removeInfo queue their
 * changes on a single-thread executor so they run one at a time in submit order.
 * DownloadManager.restoreTasks reads a snapshot through copyDownloadInfos. The static initializer
 * needs DownloadEnv.init to have run first.
 */
package app.download;

import app.net.ping.NamedThreadFactory;
import app.storage.FileUtils;
import app.util2.ObjectUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadInfoController {

    /**
     * The queue is unbounded, so submit never blocks or refuses work for lack of room.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DownloadInfoController"));
    /**
     * Copy-on-write, so the loops that remove entries while iterating walk a stable snapshot
     * without locking.
     */
    public static List<DownloadInfo> downloadInfos = new CopyOnWriteArrayList<>();
    public static File infoDir;

    static {
        // Reads DownloadEnv.getAppContext() at class load; if init has not run yet this throws and
        // the class fails to initialize.
        infoDir = new File(DownloadEnv.getAppContext().getFilesDir(), "download_infos");
        if (!infoDir.exists()) {
            infoDir.mkdirs();
        }
    }


    public static List getDownloadInfos() {
        return downloadInfos;
    }

    public static void saveInfo(final DownloadInfo downloadInfo) {
        writeInfo(downloadInfo);
    }

    public static File getInfoDir() {
        return infoDir;
    }


    public static void addInfo(@NonNull final DownloadInfo downloadInfo) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Replacing a record with the same id keeps the older expiry: one first added at
                // time T and re-added at T+5h still expires at T+24h.
                if (getDownloadInfos().contains(downloadInfo)) {
                    int index = getDownloadInfos().indexOf(downloadInfo);
                    downloadInfo.expireTime = ((DownloadInfo) getDownloadInfos().get(index)).expireTime;
                    getDownloadInfos().remove(index);
                }
                getDownloadInfos().add(downloadInfo);
                // The file is rewritten with the carried-over expiry, so the on-disk copy matches
                // the list entry.
                saveInfo(downloadInfo);
            }
        });

    }

    @NonNull
    public static synchronized List<DownloadInfo> copyDownloadInfos() {
        List<DownloadInfo> copy = new ArrayList<>(downloadInfos);
        return copy;
    }

    public static void loadInfos() {
        try {
            downloadInfos.clear();
            File[] files = infoDir.listFiles();
            if (!ObjectUtils.isEmpty3(files)) {
                for (File file : files) {
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        DownloadInfo info = new Gson().fromJson(new InputStreamReader(fis), DownloadInfo.class);
                        // An empty file reads as null.
                        if (info != null) {
                            downloadInfos.add(info);
                        }
                    } finally {
                        fis.close();
                    }
                }
            }
        } catch (Exception e) {
            // On any read or parse failure, records already read stay in the list and the whole
            // info directory is deleted.
            e.printStackTrace();
            try {
                FileUtils.deleteDirectory(infoDir);
            } catch (Exception deleteException) {
                deleteException.printStackTrace();
            }
        }

        // Removing inside this loop is allowed because the iterator walks a snapshot; each expired
        // record also loses its file, named by its id.
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo.expireTime < System.currentTimeMillis()) {
                downloadInfos.remove(downloadInfo);
                new File(infoDir, String.valueOf(downloadInfo.downloadId)).delete();
            }
        }
    }

    public static void removeInfo(final int downloadId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<DownloadInfo> downloadInfos = getDownloadInfos();
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (downloadId == downloadInfo.downloadId) {
                        getDownloadInfos().remove(downloadInfo);
                        new File(getInfoDir(), String.valueOf(downloadInfo.downloadId)).delete();
                        break;
                    }
                }
            }
        });

    }

    public static void writeInfo(DownloadInfo downloadInfo) {
        try {
            // The file name is the decimal id, so id 42 goes to download_infos/42 and overwrites
            // any earlier record with that id; write errors are only printed.
            FileUtils.writeString(new File(infoDir, String.valueOf(downloadInfo.downloadId)), new Gson().toJson(downloadInfo));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
