/*
 * Redirects the platform's Trace.traceBegin and traceEnd to this class's static methods through
 * ArtHookUtil, and forwards each call to one static SystemTraceListener. setup runs at most once
 * per process and only above API 22. It guards the hook with a flag file in the app's files
 * directory: the flag is created before hooking and marked reported afterwards. A flag still
 * unreported at the next launch therefore means the previous attempt never finished. Both
 * forwarding methods call the listener without a null check, so it has to be set before the hook
 * can fire.
 */
package kuaishou.perf.block.systrace.hook;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Trace;

import androidx.annotation.Keep;

import java.io.File;
import java.lang.reflect.Method;

import kuaishou.perf.util.tool.ArtHookUtil;

import app.perf.block.flag.BlockErrors;
import app.block.flag.ReportFlagFile;
import app.perf.block.trace.SystemTraceListener;
import perf.common.PerfLog;
import app.monitor.MonitorManager;

@Keep
public class SystemTraceHooker {
    public static final String VM_VERSION = System.getProperty("java.vm.version");
    /**
     * True when java.vm.version starts with "2.", which is how ART runtimes report themselves.
     */
    public static final boolean IS_ART = VM_VERSION != null && VM_VERSION.startsWith("2.");

    public static boolean sInstalled = false;

    public static SystemTraceListener sSystemTraceListener;

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT > 22;
    }

    public static void setSystemTraceListener(SystemTraceListener listener) {
        sSystemTraceListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void setup() {
        if (sInstalled) {
            return;
        }
        // The flag is set before the support check, so an unsupported device or a failed hook is
        // not retried later in the same process.
        sInstalled = true;

        if (!isSupported()) {
            return;
        }
        String path = MonitorManager.getInstance().getApplication().getFilesDir() + File.separator + "crash_point_block.flag";
        try {

            // An unreported flag skips hooking this launch; it is reported once and then deleted,
            // so the following launch tries again. A reported flag is cleared and hooking proceeds.
            if (ReportFlagFile.flagExists(path)) {
                if (!ReportFlagFile.isReported(path)) {
                    BlockErrors.reportError(new Exception("Block hook flag exist means last time fail."));
                    ReportFlagFile.deleteFlag(path); // Delete flag.
                    return;
                }
                ReportFlagFile.deleteFlag(path);
            }

            // Raised before hooking, so a process death during ArtHookUtil.hook leaves the flag
            // unreported for the next launch to detect.
            ReportFlagFile.createFlag(path);
            PerfLog.info("Block hook raise flag(before).");

            // The exception is held rather than thrown at once, so the flag is still marked
            // reported when hooking fails; it is then rethrown only to reach logError.
            Exception pendingException = null;
            try {
                Method method1 = Trace.class.getDeclaredMethod("traceBegin", long.class, String.class);
                Method method2 = Trace.class.getDeclaredMethod("traceEnd", long.class);
                ArtHookUtil.hook(method1, SystemTraceHooker.class.getDeclaredMethod("traceBegin", long.class, String.class));
                ArtHookUtil.hook(method2, SystemTraceHooker.class.getDeclaredMethod("traceEnd", long.class));
                sSystemTraceListener.onHookInstalled();
            } catch (Exception e) {
                pendingException = e;
            }

            ReportFlagFile.markReported(path); // Mark report successfully.
            if (pendingException != null) {
                throw pendingException;
            }
        } catch (Exception e) {
            BlockErrors.logError(e);
        }
    }

    @Keep
    public static void traceBegin(long traceTag, String methodName) {
        // Runs in place of Trace.traceBegin once the hook is installed; the traceEnd replacement
        // below works the same way.
        sSystemTraceListener.onTraceBegin(traceTag, methodName);
    }

    @Keep
    public static void traceEnd(long traceTag) {
        sSystemTraceListener.onTraceEnd(traceTag);
    }

}
