/*
 * Splits a file into 512 KiB fragment files on a background task, writing them to a per-file
 * directory under the translation cache, and reports that directory to a SplitListener. start()
 * registers the file's absolute path in a static map so that only one split per path runs at a
 * time; run() does the work and removes the entry when it ends. An existing target directory is
 * reported as is, without splitting again. For that reason a failed split deletes its directory,
 * so partial output is never reused.
 */
package app.translate;

import android.content.Context;

import util.task.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FileSplitter implements Runnable {
    public File file;
    public SplitListener listener;
    public Context context;
    public volatile boolean debugEnabled;
    /**
     * Static and keyed by absolute path, so it is shared by all instances; the value is only a
     * presence marker.
     */
    public static ConcurrentMap<String, Object> splittingFiles = new ConcurrentHashMap<>();
    public final String tag;

    public interface SplitListener {
        void onSuccess(File fileDir);

        void onError(Exception e);
    }

    public FileSplitter(Context context, File file, String tag, SplitListener listener, boolean debugEnabled) {
        this.file = file;
        this.listener = listener;
        this.context = context;
        this.debugEnabled = debugEnabled;
        this.tag = tag;
    }

    /**
     * Dots become underscores, e.g. "a.mp3" with tag "t" gives "a_mp3_t_trans_split_result".
     */
    public final String buildDirName() {
        return file.getName().replaceAll("\\.", "_") + '_' + tag + "_trans_split_result";
    }

    /**
     * For "a.mp3" and index 0 this gives "a_mp3_0.fragment"; the tag is not part of the name,
     * because the directory already separates splits.
     */
    public final String buildFragmentName(int index) {
        return file.getName().replaceAll("\\.", "_") + '_' + index + ".fragment";
    }

    public void start() {
        // putIfAbsent returns non-null while another split of the same path is still running; that
        // caller gets onError and nothing is queued.
        if (splittingFiles.putIfAbsent(file.getAbsolutePath(), new Object()) != null) {
            if (listener != null) {
                listener.onError(new IllegalStateException("already splitting,you should waiting for the last call"));
            }
            return;
        }
        splittingFiles.put(file.getAbsolutePath(), new Object());
        TaskExecutor.execute(this);
    }

    /**
     * Copies bytes from start into one fragment file in buf-sized reads until raf's pointer
     * reaches end. The pointer is left where the last read stopped, and run() uses it as the next
     * start.
     */
    public final void writeFragment(File cacheFile, byte[] buf, long start, long end, RandomAccessFile raf,
                               int fragmentIndex) throws IOException {
        File fileFragment = new File(cacheFile, buildFragmentName(fragmentIndex));
        RandomAccessFile fileFragmentWriter = new RandomAccessFile(fileFragment, "rw");
        try {
        int len;

        raf.seek(start);
        while ((raf.getFilePointer() < end) && (len = raf.read(buf)) != -1) {
            fileFragmentWriter.write(buf, 0, len);
        }

        if (debugEnabled) {
            String msg = "finish:" + fragmentIndex + " fileFragmentSize:" + fileFragment.length();
        }
        } finally {
            fileFragmentWriter.close();
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }


    @Override
    public void run() {
        RandomAccessFile raf = null;
        File fileDir = null;
        try {
            long slice = 512 * 1024;
            long fileSize = file.length();
            // Counts whole slices only, e.g. 1,300,000 bytes gives 2 full fragments of 524,288
            // bytes, and the remainder is handled below.
            long chunkNum = fileSize / slice;

            // a file smaller than one slice still yields one fragment
            if (chunkNum == 0) {
                chunkNum = 1;
            }
            long limit = 0;
            File cacheFile = TranslateFileUtils.getCacheDir(context);
            fileDir = new File(cacheFile, buildDirName());
            // An existing directory is treated as a finished earlier split: the listener receives
            // it and no fragments are written.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            } else {
                try {
                    if (listener != null) {
                        listener.onSuccess(fileDir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    splittingFiles.remove(file.getAbsolutePath());
                }
                return;
            }

            raf = new RandomAccessFile(file, "r");
            byte[] buf = new byte[(int) slice];
            if (debugEnabled) {
                this.getClass().getSimpleName();
                String msg = "分片开始: chunkNum:" + chunkNum + " length:" + fileSize + " buf:" + buf.length;
            }
            for (int i = 0; i < chunkNum; i++) {
                writeFragment(fileDir, buf, limit, limit + slice, raf, i);
                limit = raf.getFilePointer();
            }
            // Handles the tail left after the full slices: in the example, 1,300,000 - 1,048,576 =
            // 251,424 bytes go to fragment 2, in a buffer sized exactly to that remainder.
            if (raf.getFilePointer() < fileSize) {
                long start = raf.getFilePointer();
                //最后一片取剩余实际长度buf
                byte[] finalFragment = new byte[(int) (fileSize - start)];
                writeFragment(fileDir, finalFragment, start, fileSize, raf, (int) chunkNum);
            }
            raf.close();
            if (listener != null) {
                listener.onSuccess(fileDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the directory matters, because the existence check above would otherwise
            // report a half-written split as a success.
            if (fileDir != null) {
                deleteDir(fileDir);
            }
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared on every exit path so that a later start() for the same file is accepted.
            splittingFiles.remove(file.getAbsolutePath());
        }
    }

}
