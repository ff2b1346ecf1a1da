/*
 * Picks the app's storage roots and hands out folder paths under them to the rest of the app.
 * initialize() first chooses an app dir through selectAppDir, trying the external files dir, then
 * the internal files dir, then a private "gdata" dir, and fills the path fields from it in
 * initChildDirs. It then picks a cache root in selectCacheDir and fills the data fields in
 * initDataDirs. Each getter that reads those fields first calls awaitInit(), which blocks until
 * initialize() has run. Most getters then call ensureDir, because initChildDirs only builds paths.
 * Migration of old private data and the pruning of unchosen cache candidates run on
 * ThreadPools.ioExecutor.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.dalrario.kwik.crashreporter.CrashReporter;

import app.common.ui.AppContext;
import app.net.ping.SafeRunnable;
import app.stat.model.base.StatBase;
import app.storage.DirectoryUtils;
import app.storage.FileUtils;
import app.util2.ObjectUtils;
import app.util2.ProcessUtil;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AppDirs {
    /**
     * Read once at class load from ConfigModuleManager; it names the app folder inside the
     * external and internal files dirs and the <external storage>/<folderName>/cache cache
     * candidate.
     */
    public static final String folderName = ConfigModuleManager.getInstance().getFolderName();

    /**
     * Returns the app dir that selectAppDir chose, creating it again if it has been deleted since.
     */
    public static File getBaseDir() {
        awaitInit();
        return ensureDir(baseDir);
    }

    /**
     * Backed by moviesDir, which initChildDirs sets to the ".aegon_log" child of the app dir, not
     * to the public Movies folder (that one is getMoviesDir).
     */
    public static File getAegonLogDir() {
        awaitInit();
        return ensureDir(moviesDir);
    }

    public static File getAudioFilterDir() {
        awaitInit();
        return ensureDir(audioFilterDir);
    }

    public static File getBenchmarkDir() {
        awaitInit();
        return ensureDir(benchmarkDir);
    }

    public static File getDataCacheDir() {
        awaitInit();
        return ensureDir(dataCacheDir);
    }

    public static File getDiagnosisDir() {
        awaitInit();
        return ensureDir(diagnosisDir);
    }

    /**
     * Creates the folder and any missing parents when it is absent, and returns the same File
     * either way; the mkdirs result is ignored, so a failed create still returns the path and the
     * caller only finds out when it writes.
     */
    public static File ensureDir(File file) {
        if (!file.exists()) file.mkdirs();
        return file;
    }

    public static File getDraftDir() {
        awaitInit();
        return ensureDir(draftDir);
    }

    /**
     * Resolves to <cache root>/.files from initDataDirs, not to Context.getFilesDir();
     * getFilesSubDir, getTempDir and getExportDir all build on it.
     */
    public static File getFilesDir2() {
        awaitInit();
        return ensureDir(dataFilesDir);
    }

    public static File getElreRixDir() {
        awaitInit();
        return ensureDir(elreRixDir);
    }

    public static File getElreRixModelDir() {
        awaitInit();
        return ensureDir(elreRixModelDir);
    }

    public static File getFilterDir() {
        awaitInit();
        return ensureDir(filterDir);
    }

    public static File getFontDir() {
        awaitInit();
        return ensureDir(fontDir);
    }


    public static File getImFileDir() {
        awaitInit();
        return ensureDir(imFileDir);
    }

    public static File getImLogDir() {
        awaitInit();
        return ensureDir(imLogDir);
    }

    /**
     * Skips awaitInit because it uses the Context's internal cache dir directly rather than the
     * selected cache root, and it does not create the folder.
     */
    public static File getImageCacheDir() {
        return new File(AppContext.getApplication().getCacheDir(), "image_cache");
    }

    public static File getImagesDir() {
        awaitInit();
        return ensureDir(imagesDir);
    }


    public static File getLoginDir() {
        awaitInit();
        return ensureDir(loginDir);
    }


    public static File getMusicDir() {
        awaitInit();
        return ensureDir(musicDir);
    }

    /**
     * moviesRootDir is the public Movies folder of external storage, set in initChildDirs; the
     * ".aegon_log" folder comes from getAegonLogDir instead.
     */
    public static File getMoviesDir() {
        awaitInit();
        return ensureDir(moviesRootDir);
    }

    /** The shared Pictures folder of external storage, where saved photos show in the album. */
    public static File getPicturesDir() {
        // Reads no field set by initialize(), so it neither waits in awaitInit nor depends on
        // which app dir was chosen.
        return ensureDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    public static File getStickerDir() {
        awaitInit();
        return ensureDir(stickerDir);
    }

    public static File getSubtitleEffectDir() {
        // Unlike the neighbouring getters, this returns the path without ensureDir, so <app
        // dir>/.sticker/.subtitle_effect may not exist yet.
        awaitInit();
        return subtitleEffectDir;
    }

    public static File getFilesSubDir(String child) {
        awaitInit();
        // Example: getFilesSubDir("temp") with the external cache chosen gives <external
        // cache>/.files/temp, created on first call; the second awaitInit inside getFilesDir2
        // returns at once.
        File dir = new File(getFilesDir2(), child);
        ensureDir(dir);
        return dir;
    }

    /** Scratch files that can be made again, such as rendered cover frames. */
    public static File getTempDir() {
        return getFilesSubDir("temp");
    }

    /** Videos rendered on the edit page and handed back to the page that asked for them. */
    public static File getExportDir() {
        return getFilesSubDir("export");
    }

    public static File getRecordDir() {
        awaitInit();
        return ensureDir(recordDir);
    }

    /**
     * dcimVideosDir is a "videos" child of the public DCIM folder, not of the app dir.
     */
    public static File getDcimVideosDir() {
        awaitInit();
        return ensureDir(dcimVideosDir);
    }

    public static File getVideosDir() {
        awaitInit();
        return ensureDir(videosDir);
    }

    public static File getVoteDir() {
        awaitInit();
        return ensureDir(voteDir);
    }

    public static File getWatermarkDir() {
        awaitInit();
        return ensureDir(watermarkDir);
    }


    /**
     * Volatile so that awaitInit's unlocked fast path sees the true written in initialize()'s
     * finally block; once it is true, initialize() returns at once.
     */
    public static volatile boolean initialized;
    /**
     * Monitor that awaitInit waits on and that initialize() notifies.
     */
    public static final Object initLock = new Object();

    /**
     * Synchronized, so a second caller waits for the first and then sees initialized already true.
     * The order matters: initDirsAsync fills the app-dir fields through selectAppDir on this
     * thread, then initDataDirs fills the cache-dir fields, and only after that are waiters
     * released. DirectoryUtils.prepare on the app dir may still be running on the io executor at
     * that point.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        try {
            long start = SystemClock.elapsedRealtime();
            initDirsAsync(false);
            initDataDirs();
            String msg = "create dir cost = " + (SystemClock.elapsedRealtime() - start);
        }finally {
            // Release every caller waiting in awaitInit(), even when setup failed.
            initialized = true;
            synchronized (initLock) {
                initLock.notifyAll();
            }
        }
    }

    /**
     * Only builds File paths and assigns the static fields; nothing is created on disk here, which
     * is why the getters call ensureDir. Most entries are children of appDir, but dcimVideosDir
     * sits under the public DCIM folder, moviesRootDir is the public Movies folder, and
     * subtitleEffectDir nests inside stickerDir.
     */
    public static void initChildDirs(File appDir) {
        long createChildDirCost = SystemClock.elapsedRealtime();
        baseDir = appDir;
        filterDir = childDir(appDir, ".filter");
        audioFilterDir = childDir(appDir, ".audio_filter");
        elreRixDir = childDir(appDir, ".face_magic");
        elreRixModelDir = childDir(appDir, ".face_magic_model");
        childDir(appDir, ".mv");
        childDir(appDir, ".poster");
        childDir(appDir, ".gallery");
        stickerDir = childDir(appDir, ".sticker");
        subtitleEffectDir = new File(stickerDir,".subtitle_effect");

        imagesDir = childDir(appDir, "images");
        videosDir = childDir(appDir, "videos");
        dcimVideosDir = childDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "videos");
        childDir(appDir, ".music_effect");
        loginDir = childDir(appDir, ".login");

        childDir(appDir, "music");

        childDir(appDir, ".photo_download");
        diagnosisDir = childDir(appDir, ".diagnosis");
        draftDir = childDir(appDir, ".draft");
        childDir(appDir, ".theme");
        fontDir =  childDir(appDir, ".font");
        moviesRootDir =  childDir(Environment.getExternalStoragePublicDirectory(""), Environment.DIRECTORY_MOVIES);
        imLogDir =  childDir(appDir, ".im_log");
        imFileDir =  childDir(appDir, ".im_file");
        watermarkDir = childDir(appDir, ".watermark");
        childDir(appDir, ".voice_comment");
        voteDir = childDir(appDir, ".vote");
        benchmarkDir = childDir(appDir,".benchmark");
        moviesDir = childDir(appDir,".aegon_log");
        long subDirCost = SystemClock.elapsedRealtime() - createChildDirCost;
        // Reports slow runs only: a run over 1000 ms posts a caught exception to CrashReporter, so
        // 1500 ms is reported and exactly 1000 ms is not.
        if (subDirCost > TimeUnit.SECONDS.toMillis(1)) {
            CrashReporter.postCaughtException(new Exception("initAppChildDir cost = " + subDirCost));
        }
    }

    /**
     * selectAppDir runs on the calling thread, so the path fields are set by the time this
     * returns; only DirectoryUtils.prepare of the chosen dir goes to the io executor.
     * checkWriteSetting is passed on to setupAppDir, where it decides whether migration runs
     * inline or in the background.
     */
    public static void initDirsAsync(boolean checkWriteSetting) {
        File appDir = selectAppDir(checkWriteSetting);
        ThreadPools.ioExecutor.submit(() -> DirectoryUtils.prepare(appDir));
    }

    /**
     * Runs synchronously, including DirectoryUtils.prepare, so the data fields are set before
     * initialize() releases waiters. When selectCacheDir picks a dir inside its loop, .cache and
     * .files already exist there; the .record, .music and .video_native_cache paths are only built
     * here.
     */
    public static void initDataDirs() {
        File cacheDir = selectCacheDir(AppContext.getApplication());
        DirectoryUtils.prepare(cacheDir);
        dataFilesDir = childDir(cacheDir, ".files");
        dataCacheDir = childDir(cacheDir, ".cache");
        recordDir = childDir(cacheDir, ".record");
        musicDir = childDir(cacheDir, ".music");
        childDir(cacheDir, ".video_native_cache");
    }

    /**
     * Has a side effect: it tries mkdirs first and swallows any exception, so a true result means
     * the dir now exists and is writable. Null gives false, as does a dir that could not be made
     * or that canWrite rejects.
     */
    public static boolean isWritableDir(File appDir) {
        if (appDir == null) {
            return false;
        }

        try {
            appDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appDir.exists() && appDir.canWrite();
    }

    /**
     * With checkSetting true, migration runs on the caller's thread before StatBase is posted;
     * with false, both run on the io executor, which is the path initialize() takes. Either way
     * StatBase is posted only after migrateGData returns.
     */
    public static void setupAppDir(File appDir, boolean checkSetting) {
        if (checkSetting) {
            migrateGData(appDir);
            EventBus.getDefault().post(new StatBase());
        } else {
            ThreadPools.ioExecutor.submit(new SafeRunnable() {
                @Override
                public void doWork() {
                    migrateGDataNow(appDir);
                    EventBus.getDefault().post(new StatBase());
                }
            });
        }
    }

    /**
     * Returns at once outside the main process. It also skips when the private "gdata" dir is
     * missing or ObjectUtils.isEmpty3 rejects its listing, and otherwise copies its contents into
     * appDir. selectAppDir's last-resort branch, where the dir is "gdata" itself, does not call
     * setupAppDir, so the dir is never copied onto itself.
     */
    public static void migrateGData(File appDir) {
        if (!ProcessUtil.isMainProcess()) {
            return;
        }
        File privateAppDir = AppContext.getApplication().getDir("gdata", Context.MODE_PRIVATE);
        if (!privateAppDir.exists() || ObjectUtils.isEmpty3(privateAppDir.list())) {
            return;
        }
        FileUtils.copyDirectory(privateAppDir, appDir);
    }

    public static void migrateGDataNow(File appDir) {
        migrateGData(appDir);
    }

    /**
     * Uses version.dat in the internal files dir as a marker: while it is missing, the internal
     * <folderName> dir, the private "gdata" dir and the whole external files dir are deleted. The
     * finally block writes the current version name whether or not deletion threw, so once the
     * marker exists later calls delete nothing; if that write fails, the next call deletes again.
     * Because selectAppDir calls this first, on a run without the marker the "gdata" data is gone
     * before migrateGData could copy it.
     */
    public static void cleanupOldDirs() {
        File appRoot = AppContext.getApplication().getFilesDir();

        File versionFile = new File(appRoot, "version.dat");
        try {
            if (!versionFile.exists()) {
                // Without a version file, delete the existing app directories.
                File appDir = new File(appRoot, folderName);
                if (appDir.exists()) {
                    FileUtils.deleteRecursively(appDir);
                    String msg = "delete appDir " + appDir.getAbsolutePath();
                }

                File privateAppDir = AppContext.getApplication().getDir("gdata", Context.MODE_PRIVATE);
                if (privateAppDir.exists()) {
                    FileUtils.deleteRecursively(privateAppDir);
                    String msg = "delete privateAppDir " + privateAppDir.getAbsolutePath();
                }

                File externalDir = AppContext.getApplication().getExternalFilesDir("");
                if (externalDir != null && externalDir.exists()) {
                    FileUtils.deleteRecursively(externalDir);
                    String msg = "delete externalDir " + externalDir.getAbsolutePath();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                FileUtils.writeString(versionFile, ConfigModuleManager.getInstance().getVersionName());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Tries the roots in order and returns the first that works: <external files dir>/<folderName>
     * when external storage is mounted and its root exists, then <internal files
     * dir>/<folderName>, both checked by isWritableDir, which also creates them. Example: with no
     * mounted storage it falls through to the internal files dir. The private "gdata" dir is the
     * unconditional last resort; it is returned even if it cannot be created, and there StatBase
     * is posted without migration.
     */
    public static File selectAppDir(boolean checkSetting) {
        cleanupOldDirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null && externalStorageDir.exists()) {
                // Prefer the app's external files dir.
                File externalFilesDir = AppContext.getApplication().getExternalFilesDir("");
                File appDir = new File(externalFilesDir, folderName);
                if (isWritableDir(appDir)) {
                    initChildDirs(appDir);
                    setupAppDir(appDir, checkSetting);

                    String msg = "app used externalDir " + appDir.getAbsolutePath();
                    return appDir;
                }
            }
        }
        // Then the internal files dir.

        File compatAppDir = AppContext.getApplication().getFilesDir();
        File appDir = new File(compatAppDir, folderName);
        if (isWritableDir(appDir)) {
            initChildDirs(appDir);
            setupAppDir(appDir, checkSetting);

            String msg = "app used appDir " + appDir.getAbsolutePath();
            return appDir;
        }

        // Last resort: the private "gdata" dir.
        File privateAppDir = AppContext.getApplication().getDir("gdata", Context.MODE_PRIVATE);
        initChildDirs(privateAppDir);
        EventBus.getDefault().post(new StatBase());

        if (privateAppDir.exists() || privateAppDir.mkdirs()) {
            String msg = "app used private dir " + privateAppDir.getAbsolutePath();
        } else {
            String msg = "fail to create app dir " + privateAppDir.getAbsolutePath();
        }
        return privateAppDir;
    }


    /**
     * Candidates in order are the external cache dir (or a path built from the package name if the
     * platform gives null), <external storage>/<folderName>/cache, the internal cache dir (or a
     * path built under Environment.getDataDirectory()), and the private "gdata_cache" dir. The
     * first that isWritableDir accepts and that can hold both .cache and .files wins; a candidate
     * whose .files cannot be made is skipped. If none passes, "gdata_cache" is returned without
     * that check and without any pruning.
     */
    public static File selectCacheDir(@androidx.annotation.NonNull Context context) {
        List<File> availableDirList = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null) {
                File externalCacheDir = null;
                try {
                    externalCacheDir = context.getExternalCacheDir();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (externalCacheDir == null) {
                    String externalCachePath = "/Android/data/" + context.getPackageName() + "/cache";
                    externalCacheDir = new File(externalStorageDir.getPath() + externalCachePath);
                }
                availableDirList.add(externalCacheDir);
                availableDirList.add(new File(externalStorageDir, folderName + "/cache"));
            }
        }

        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            cacheDir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/cache");
        }
        availableDirList.add(cacheDir);

        File compatGDataCache =  context.getDir("gdata_cache", Context.MODE_PRIVATE);
        availableDirList.add(compatGDataCache);
        for (final File dir : availableDirList) {
            if (dir != null && isWritableDir(dir)) {
                File hideCacheDir = new File(dir, ".cache");
                File hideFilesDir = new File(dir, ".files");
                if (hideCacheDir.exists() || hideCacheDir.mkdirs()) {
                    if (!hideFilesDir.exists() && !hideFilesDir.mkdirs()) {
                        String msg = "fail to create hide files dir " + hideFilesDir.getAbsolutePath();
                        continue;
                    }
                    String msg = "used cache dir: " + dir.getAbsolutePath();
                    // Removes the winner so that the background task below clears only the other
                    // candidates; returning right after keeps the for-each from advancing over the
                    // changed list. Example: if the external cache wins, .cache and .files are
                    // deleted under the other three candidates, including the internal cache.
                    availableDirList.remove(dir);
                    // Clear the hidden dirs of the candidates that were not chosen.
                    ThreadPools.ioExecutor.submit(new SafeRunnable() {
                            @Override
                            public void doWork() {
                                for (File dir : availableDirList) {
                                    if (dir != null && dir.exists()) {
                                        FileUtils.deleteRecursively(new File(dir, ".cache"));
                                        FileUtils.deleteRecursively(new File(dir, ".files"));
                                    }
                                }
                            }
                        });
                    return dir;
                } else {
                    String msg = "fail to create hide cache dir: " + hideCacheDir.getAbsolutePath();
                }
            }
        }
        return compatGDataCache;
    }

    public static File childDir(File appDir, String child) {
        return new File(appDir, child);
    }

    /**
     * Returns at once when initialized is already true; otherwise it blocks, so getters called
     * before some thread runs initialize() wait until it does. In debug builds a main-thread call
     * made before init is reported to CrashReporter, but it still blocks.
     */
    public static void awaitInit() {
        if (initialized) {
            return;
        }
        if (ConfigModuleManager.getInstance().isDebug()) {
            if (ThreadUtils.isMainThread()) {
                CrashReporter.postCaughtException(new Exception("awaitInit called on main thread before init"));
            }
        }
        // Block until initialize() has finished.
        boolean interrupted = false;
        synchronized (initLock) {
            // The loop checks the flag again under initLock, so a spurious wakeup just waits
            // again. The notify cannot be missed, because initialize() sets the flag before it
            // takes initLock to notify.
            while (!initialized) {
                try {
                    initLock.wait();
                } catch (InterruptedException e) {
                    // Keep waiting, as the getters need the dirs, and restore the interrupt after.
                    e.printStackTrace();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Paths assigned in initChildDirs from the chosen app dir; the getters hand them out only
     * after awaitInit.
     */
    public static File baseDir;
    public static File filterDir;
    public static File audioFilterDir;
    public static File elreRixDir;
    public static File elreRixModelDir;
    public static File stickerDir;
    public static File imagesDir;
    public static File videosDir;
    public static File dcimVideosDir;
    public static File loginDir;

    /**
     * recordDir and musicDir come from initDataDirs under the cache root; the others in this group
     * are set by initChildDirs.
     */
    public static File recordDir;
    public static File diagnosisDir;
    public static File draftDir;
    public static File fontDir;
    public static File moviesRootDir;
    public static File imLogDir;
    public static File imFileDir;
    public static File watermarkDir;
    public static File voteDir;
    public static File musicDir;
    public static File subtitleEffectDir;

    /**
     * Set by initDataDirs to .files and .cache under the dir that selectCacheDir chose.
     */
    public static File dataFilesDir;
    public static File dataCacheDir;

    /**
     * moviesDir holds the ".aegon_log" child of the app dir and is what getAegonLogDir returns;
     * moviesRootDir above is the public Movies folder.
     */
    public static File benchmarkDir;
    public static File moviesDir;
}
