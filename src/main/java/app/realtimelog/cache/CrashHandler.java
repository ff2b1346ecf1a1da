/*
 * Installed as an uncaught exception handler, it records diagnostics for a crash and then passes
 * the crash on to the default handler that was set when it was constructed. For out-of-memory
 * errors it first gathers a memory summary and may write a heap dump. Every crash has its stack
 * trace logged and written to last_crash_log.txt. The constructor must run before this instance is
 * made the default handler, otherwise it would capture itself as the handler to delegate to.
 */
package app.realtimelog.cache;

import android.os.Debug;
import android.text.TextUtils;

import app.config2.TestConfig;
import app.core.AppDirs;
import app.core.AppSession;
import app.launch.LaunchTracker;
import app.log.StackTraceLogger;
import app.memory.ProcessStatus;
import app.memory.MemoryKt;
import app.util2.FormatUtils;
import app.util2.ProcessUtil;

import com.dalrario.kwik.crashreporter.CrashReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler  {
    public StringBuffer memoryLog = new StringBuffer(1024);
    public Thread.UncaughtExceptionHandler defaultHandler;
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ProcessUtil.isMainProcess()) {
            LaunchTracker.getInstance().onLaunchFinished();
        }
        
        if (ex instanceof OutOfMemoryError) {
            this.appendMemoryInfo();
            this.memoryLog.toString();

            if (TestConfig.isOomDump()) {
                String dateStr = FormatUtils.dateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
                // The dump goes to the diagnosis directory, named after the current time to the
                // second, so two dumps within the same second share a file name.
                String outputDumpFileName = AppDirs.getDiagnosisDir().getAbsolutePath() + "/" + dateStr + ".hprof";

                try {
                    Debug.dumpHprofData(outputDumpFileName);
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
        }

        StackTraceLogger.logStackTrace(ex);
        this.writeCrashLog(ex);
        boolean isReportable = this.isReportable(ex);
        // Only when the session is active and the crash is the foreground-notification case: the
        // session is marked inactive and the thread waits 300 ms before the crash continues.
        if (AppSession.isActive() && !isReportable) {
            AppSession.setActive(isReportable);

            try {
                Thread.sleep(300L);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
            }
        }

        if (ex instanceof TimeoutException) {
            String detailMessage = ex.getMessage();
            // Only timeouts whose message mentions finalize are also posted to the crash reporter
            // as caught exceptions.
            if (!TextUtils.isEmpty(detailMessage) && detailMessage.indexOf("finalize") != -1) {
                CrashReporter.postCaughtException(ex);
            }
        }

        // Delegating last lets the previous handler end the crash after all local logging is done.
        this.defaultHandler.uncaughtException(thread, ex);
    }

    // False only for the "Bad notification for startForeground" RemoteServiceException.
    public final boolean isReportable(Throwable e) {
        // A null throwable counts as reportable. The checks short-circuit, so the message is read
        // only when the class name matches.
        return e == null || !TextUtils.equals(e.getClass().getName(), "android.app.RemoteServiceException") || !e.getMessage().contains("Bad notification for startForeground");
    }

    public final void appendMemoryInfo() {
        ProcessStatus.MemoryInfo processInfo = ProcessStatus.currentProcessStatus();
        // Byte counts are divided by 1048576 to give MB, while vmSize, vmRss and Debug.getPss()
        // are divided by 1024, treating them as kilobytes. The buffer is appended to and never
        // reset, so a second call adds another block.
        this.memoryLog.append("崩溃前内存状态:\n").append("\t总RAM容量: ").append(MemoryKt.getTotalMemorySafe() / 1048576L).append(" (MB)\n").append("\t剩余RAM容量: ").append(MemoryKt.getAvailableMemory() / 1048576L).append(" (MB)\n").append("\t本进程Java堆上限: ").append(Runtime.getRuntime().maxMemory() / 1048576L).append(" (MB)\n").append("\t本进程Java堆已使用: ").append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L).append(" (MB)\n").append("\t虚拟地址空间已使用Vss: ").append(processInfo.vmSize / 1024L).append(" (MB)\n").append("\t实际空间使用量(包含共享库) Rss: ").append(processInfo.vmRss / 1024L).append(" (MB)\n").append("\t实际空间使用量(共享库已经均摊)(高内存杀进程的依据）Pss: ").append(Debug.getPss() / 1024L).append(" (MB)\n").append("\t正在运行线程数: ").append(processInfo.threadCount).append("\n");
    }

    public final void writeCrashLog(Throwable e) {
        File dir = AppDirs.getDiagnosisDir();
        // Nothing is written when the diagnosis directory does not already exist. The file is
        // overwritten on each crash, so it holds only the latest one.
        if (dir.exists()) {
            PrintStream ps = null;

            try {
                ps = new PrintStream(dir.getAbsoluteFile() + "/last_crash_log.txt");
                ps.println(FormatUtils.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                e.printStackTrace(ps);
                if (e instanceof OutOfMemoryError) {
                    ps.print(this.memoryLog.toString());
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (ps != null) {
                    ps.close();
                }

            }
        }
    }

    public CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }
}
