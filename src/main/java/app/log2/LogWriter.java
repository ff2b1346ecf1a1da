/*
 * Writes log records to files through double buffering. Any thread appends records to the active
 * LogBuffer, and a handler thread swaps the buffers and writes the filled one to the file
 * LogFileManager picks. A flush runs at once when the active buffer nears the configured size,
 * otherwise after the flush interval, and none is scheduled while no records wait. Before each
 * write, openWriter checks whether the target file changed by day or size. If it did, it may zip
 * the old file, then opens the new one with a plain, deflating and/or wrapped stream.
 */
package app.log2;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import obiwan.upload.StreamWrapperHolder;
import app.net.FileMover;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class LogWriter extends LogWriterBase implements Handler.Callback {
    public LogFileManager fileManager;

    //当前日志写入文件
    public File currentFile;
    public FileChannel fileChannel;

    public HandlerThread handlerThread;
    public Handler handler;
    public volatile boolean writing = false;

    private static final int MSG_DO_FLUSH = 100;
    private static final int MSG_DO_FLUSH_AND_SET_BUFFER_SIZE = 101;
    private static final int MSG_DO_FLUSH_AND_SET_FLUSH_INTERVAL = 102;

    public OutputStreamWriter writer;

    //两个Buffer来回写入
    public volatile LogBuffer bufferA;
    public volatile LogBuffer bufferB;
    public volatile LogBuffer activeBuffer;  //用于写入日志
    public volatile LogBuffer flushBuffer;   //用于flush

    public char[] charBuffer;

    public LogWriter(int logLevel, boolean enableLog2, LogFormat logFormat, LogFileManager fileManager) {
        super(logLevel,enableLog2, logFormat);

        setFileManager(fileManager);
        // The result is discarded; the call throws NullPointerException here if the manager or its
        // suffix is null, before any buffer or thread is set up.
        getConfig().getSuffix().hashCode();

        bufferA = new LogBuffer();
        bufferB = new LogBuffer();
        activeBuffer = bufferA;
        flushBuffer = bufferB;

        charBuffer = new char[8192];

        // openWriter needs fileManager set first, and initHandler must run before the postDelayed
        // below, which uses the handler it creates.
        openWriter();
        initHandler();

        // 推迟15秒删除过期文件夹
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler thread, so directory deletion does not block the caller of
                // the constructor.
                getConfig().deleteExpiredDirs();
            }
        }, 15000);
    }

    @Override
    public void writeLog(int logLevel, String tag, long timeStamp, long pid, String taskName, String threadName, String content) {
        //放进队列
        enqueue(new LogRecord(logLevel, tag, timeStamp, pid, taskName, threadName, content));
    }

    public final void closeWriter() {
        try {
            if (writer != null) {
                // fileChannel is cleared before closing so that compressOldFile and flushBuffers
                // do not lock a closed channel.
                fileChannel = null;
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_FLUSH:
                try{
                    flushBuffers();
                }catch (Throwable t) {
                }
                //buffer中有数据则调度定时写磁盘
                scheduleDelayedFlush();
                return true;
            case MSG_DO_FLUSH_AND_SET_BUFFER_SIZE:
                try{
                    flushBuffers();
                    // Unlike the other two cases, no delayed flush is posted here; the next
                    // enqueue schedules one.
                    fileManager.setBufferSize(msg.arg1);
                }catch (Throwable t) {
                }
                return true;
            case MSG_DO_FLUSH_AND_SET_FLUSH_INTERVAL:
                try{
                    flushBuffers();
                    // The interval is changed before rescheduling, so the delayed flush below
                    // already uses the new value.
                    fileManager.setFlushInterval(msg.arg1);
                }catch (Throwable t) {
                }
                scheduleDelayedFlush();
                return true;
            default:
                return true;
        }
    }

    public void enqueue(LogRecord record) {
        synchronized (this) {
            // Uses the same lock as swapBuffers, so a record lands wholly in one buffer even
            // during a swap.
            activeBuffer.add(record);
        }
        // An immediate flush starts when the room left, getBufferSize() minus activeBuffer.size(),
        // falls below 512: 8192 - 7700 = 492 flushes now.
        if (getConfig().getBufferSize() - activeBuffer.size() < 512) {
            //volatile,不加锁也可以及时生效
            scheduleFlush();
        } else if (!handler.hasMessages(MSG_DO_FLUSH)) {
            //有数据在buffer中，且没有定时写磁盘的消息，则进行调度
            scheduleDelayedFlush();
        }
    }

    public void scheduleFlush() {
        //删除定时写磁盘，立即写磁盘
        if (handler.hasMessages(MSG_DO_FLUSH)) {
            handler.removeMessages(MSG_DO_FLUSH);
        }
        handler.sendEmptyMessage(MSG_DO_FLUSH);
    }

    public final void flushBuffers() {
        // A call from any other thread returns without writing; handleMessage runs on the handler
        // thread.
        if (!Thread.currentThread().equals(handlerThread)) {
            return;
        }
        if (writing) {
            return;
        }
        writing = true;

        swapBuffers();

        FileLock lock = null;
        try {
            Writer writer = openWriter();
            if (writer != null) {
                if (fileChannel != null) {
                    // FileChannel.lock() blocks until it holds an exclusive lock on the whole
                    // file, so this write does not overlap with other processes that lock the same
                    // file.
                    lock = fileChannel.lock();
                }
                flushBuffer.writeTo(writer, charBuffer);
            }
        } catch (Exception e) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                }
            }
            // The flush buffer is cleared even when opening or writing failed, so those records
            // are dropped.
            flushBuffer.clear();
        }
        writing = false;
    }

    public LogFileManager getConfig() {
        return fileManager;
    }

    public final void initHandler() {
        handlerThread = LogThreadFactory.obtainThread(getConfig());
        if (handlerThread.isAlive()) {
            handler = new Handler(handlerThread.getLooper(), this);
        }
    }

    public OutputStreamWriter createDeflaterWriter(FileOutputStream fileOutputStream) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Raw deflate (nowrap true, no zlib header) with syncFlush true, so each flush pushes
            // out all data compressed so far. That constructor exists from KITKAT, and older
            // versions write uncompressed.
            return new OutputStreamWriter(
                    new DeflaterOutputStream(fileOutputStream,
                            new Deflater(Deflater.DEFAULT_COMPRESSION, true), fileManager.getBufferSize(), true)
            );
        } else {
            return  new OutputStreamWriter(fileOutputStream);
        }
    }

    public OutputStreamWriter createEncryptedDeflaterWriter(FileOutputStream fileOutputStream) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Data is compressed first, and the compressed bytes pass through the
            // StreamWrapperHolder wrapper.
            return new OutputStreamWriter(
                    new DeflaterOutputStream(
                            StreamWrapperHolder.getStreamWrapper().wrap(fileOutputStream),
                            new Deflater(Deflater.DEFAULT_COMPRESSION, true), fileManager.getBufferSize(), true)
            );
        } else {
            return  new OutputStreamWriter(
                    StreamWrapperHolder.getStreamWrapper().wrap(fileOutputStream)
            );
        }
    }

    public OutputStreamWriter createEncryptedWriter(FileOutputStream fileOutputStream) {
        return new OutputStreamWriter(StreamWrapperHolder.getStreamWrapper().wrap(fileOutputStream));
    }

    public OutputStreamWriter createPlainWriter(FileOutputStream fileOutputStream) {
        return new OutputStreamWriter(fileOutputStream);
    }

    public final Writer openWriter() {
        File newFile = getConfig().getCurrentFile();
        // Switches files when the current one vanished or is unwritable, or when the manager now
        // picks another file; on the first call currentFile is null, so newFile is opened.
        if ((currentFile != null && (!currentFile.exists() || !currentFile.canWrite())) ||
                (newFile != null && !newFile.equals(currentFile))) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                }
            }
            // Zips the old file while fileChannel still refers to it, since closeWriter below
            // clears the channel and compressOldFile does nothing when it is null.
            compressOldFile(currentFile);
            currentFile = newFile;
            closeWriter();
            try {
                FileOutputStream fileOutputStream = fileManager.openAppendStream(currentFile);
                fileChannel = fileOutputStream.getChannel();
                // Encryption plus compression comes first, then compression alone, then the
                // wrapper alone, then plain.
                if (fileManager.isEncryptEnabled() && fileManager.isCompressEnabled()) {
                    writer = createEncryptedDeflaterWriter(fileOutputStream);
                } else if (fileManager.isCompressEnabled()) {
                    writer = createDeflaterWriter(fileOutputStream);
                } else if (fileManager.isEncryptEnabled()) {
                    writer = createEncryptedWriter(fileOutputStream);
                } else {
                    writer = createPlainWriter(fileOutputStream);
                }
            } catch (IOException e) {
                // currentFile already names the new file, so the next call retries only if that
                // file is missing or unwritable, or if the manager picks another file.
                return null;
            }

        }
        return writer;
    }


    public final void scheduleDelayedFlush() {
        // Posts nothing while the buffer is empty, so an idle writer stops scheduling flushes.
        if (activeBuffer.size() > 0) {
            //延迟写入
            handler.sendEmptyMessageDelayed(MSG_DO_FLUSH, getConfig().getFlushInterval());
        }
    }

    public void setFileManager(LogFileManager fileManager) {
        this.fileManager = fileManager;
    }

    public final void compressOldFile(File oldFile) {
        if (oldFile != null && oldFile.exists() && getConfig().isZipOldFileEnabled()) {
            FileLock lock = null;
            if (this.fileChannel != null) {
                try {
                    lock = fileChannel.lock();
                    String path = oldFile.getAbsolutePath();
                    // Files already ending in ".zip" are left as they are; otherwise the zip is
                    // written beside the original, which is then deleted.
                    if (!path.endsWith(".zip")) {
                        FileMover.compress(oldFile, new File(path + ".zip"));
                        oldFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public final void swapBuffers() {
        synchronized (this) {
            if (activeBuffer == bufferA) {
                activeBuffer = bufferB;
                flushBuffer = bufferA;
            } else {
                activeBuffer = bufferA;
                flushBuffer = bufferB;
            }
        }
    }


}
