/*
 * Manages log files under getLogDir(): one subdirectory per day named yyyy-MM-dd, each holding
 * numbered files "1"+suffix, "2"+suffix and so on. getCurrentLogFile returns the file to write to.
 * It rolls to the next number once the newest file passes the max size, and deletes the oldest
 * files beyond the max count. deleteExpiredDirs removes day directories older than the keep
 * period. The sorted file list of the last directory listed is cached and edited in place as files
 * are added or removed, so it reflects only changes made through this class.
 */
package app.log2;

import java.util.Optional;

import app.storage.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogFileManager extends LogConfig {
    public LogFileManager(File dir, String suffix) {
        super(dir, suffix);
    }

    public void deleteExpiredDirs() {
        File file = getLogDir();
        if (file == null) {
            return;
        } else {
            File[] fileArray = getLogDir().listFiles(dateDirFilter);
            if(fileArray == null) {
                return;
            }
            int count = fileArray.length;

            for(int i = 0; i < count; ++i) {
                File dir = fileArray[i];
                long ts = getDirTimestamp(dir);
                // Age counts from midnight of the directory's date in the default time zone,
                // because the name is parsed with getDateFormat().
                if(System.currentTimeMillis() - ts > getKeepPeriod()) {
                    FileUtils.delete(dir);
                }
            }

        }
    }

    public File getCurrentFile() {
        return getLogFileForTime(System.currentTimeMillis());
    }

    public final File getLogFileForTime(long ts) {
        return getCurrentLogFile(getDateDir(ts));
    }

    public final File getCurrentLogFile(File dir) {
        List<File> files = listLogFiles(dir);
        int fileCount = files.size();
        File currentFile ;
        if (fileCount == 0) {
            //从1开始吧
            currentFile = new File(dir, 1 + getSuffix());
            // Adding it to the cached list makes it the newest file on the next call, even before
            // it exists on disk.
            files.add(currentFile);
        } else {
            //有日志文件,并且最后一个小于文件大小(注意：最后写日志的文件可能已经被删除了,复用这个文件)
            currentFile = files.get(fileCount - 1);
            int deleteIndex = fileCount - getMaxFileCount();
            // Worked case: max count 3 and files 1,2,3 with file 3 over max size give new file 4.
            // deleteIndex is 3-3+1 = 1, so file 1 is deleted and the list becomes 2,3,4.
            if ((int) currentFile.length() > getMaxFileSize()) {
                int currentIndex = parseFileIndex(currentFile) + 1;
                currentFile = new File(dir, currentIndex + getSuffix());
                //把新文件添加进去了，大小加一
                deleteIndex++;
                files.add(currentFile);
            }
            //对于已经删除文件夹的，deleteIndex会远大于0
            for (int i = 0; i < deleteIndex; i++) {
                File delFile = files.remove(0);
                //删除旧的日志文件
                delFile.delete();
            }
        }
        return currentFile;
    }

    public static final ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>();

    public static SimpleDateFormat getDateFormat() {
        // SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
        SimpleDateFormat dateFormat = dateFormatCache.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateFormatCache.set(dateFormat);
        }

        return dateFormat;
    }

    public final String formatDataDir(long ts) {
        return formatDate(ts);
    }

    public File getDateDir(long ts) {
        File dateDir = getDateDirFile(ts);
        if (!dateDir.exists()) {
            dateDir.mkdirs();
        }
        return dateDir;
    }

    public final File getDateDirFile(long ts) {
        return new File(getLogDir(), formatDataDir(ts));
    }

    public static final FileFilter dateDirFilter = new FileFilter() {

        @Override
        public boolean accept(File file) {
            // Needs a name that parses to a time after the epoch; a parse failure gives -1 and the
            // entry is skipped.
            if (file.isDirectory() && getDirTimestamp(file) > 0) {
                return true;
            }
            return false;
        }
    };

    public FileFilter logFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // A file is kept only when its name ends with the suffix and the text before its first
            // '.' parses as an int.
            if (!file.getName().endsWith(getSuffix())) {
                return false;
            }
            if (getFileIndex(file) == -1) {
                return false;
            }
            return true;
        }
    };

    public FileOutputStream openAppendStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file, true);
    }

    public static long getDirTimestamp(File dir) {
        return parseDirTimestamp(dir.getName());
    }

    public static long parseDirTimestamp(String dirName) {
        try {
            Date date = getDateFormat().parse(dirName);
            // DateFormat.parse(String) may stop before the end of the text, so a name that merely
            // begins with a date also parses.
            return date.getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    public Comparator<? super File> fileIndexComparator = new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
            return getFileIndex(f1) - getFileIndex(f2);
        }
    };

    public static int parseFileIndex(File file) {
        try {
            String fileName = file.getName();
            int dotPos = fileName.indexOf('.');
            // Takes the digits before the first '.', so "12.log" gives 12; a name without '.'
            // makes substring throw and returns -1.
            return Integer.parseInt(fileName.substring(0, dotPos));
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getFileIndex(File file) {
        return parseFileIndex(file);
    }

    public final String formatDate(long ts) {
        return getDateFormat().format(new Date(ts));
    }

    /**
     * Cache for listLogFiles: the directory last listed and its sorted files. getCurrentLogFile
     * shares this list and adds and removes entries in it.
     */
    public File cachedDir;
    public List<File> cachedFiles;

    public List<File> listLogFiles(File dir) {

        // The directory is relisted only when it differs from the cached one; otherwise the same
        // mutable list is returned.
        if (cachedDir == null || !cachedDir.equals(dir) || cachedFiles == null) {
            cachedDir = dir;
            cachedFiles = new ArrayList<>(Arrays.asList(
                    (File[]) Optional.ofNullable(dir.listFiles(logFileFilter)).orElse(new File[0])));
            return sortFiles(cachedFiles);
        }
        return cachedFiles;
    }

    public List<File> sortFiles(List<File> paths) {
        Collections.sort(paths, fileIndexComparator);
        return paths;
    }

    /**
     * Copies the listed settings from an existing LogConfig.
     */
    public LogFileManager(LogConfig config) {
        setLogDir(config.getLogDir());
        setMaxFileCount(config.getMaxFileCount());
        setMaxFileSize(config.getMaxFileSize());
        setBufferSize(config.getBufferSize());
        setFlushInterval(config.getFlushInterval());
        setTagPrefix(config.getTagPrefix());
        setProcessTag(config.getProcessTag());
        setSuffix(config.getSuffix());
        setMaxDirCount(config.getMaxDirCount());
        setKeepPeriod(config.getKeepPeriod());
        setMinLevel(config.getMinLevel());
        setMaxLevel(config.getMaxLevel());
        setCompressEnabled(config.isCompressEnabled());
        setEncryptEnabled(config.isEncryptEnabled());
        setZipOldFileEnabled(config.isZipOldFileEnabled());
    }
}
