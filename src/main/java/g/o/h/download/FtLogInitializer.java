/*
 * Sets up the SDK's file logger in a directory derived from the configured log dir. It enables
 * warn, error and debug output and tags entries with the current process name.
 */
package g.o.h.download;

import android.content.Context;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.mylogger.ftlog.FtLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;

import app.link.util.ProcessNameUtils;
import app.util.StringUtils2;
import app.link.util.LinkLogConfigFactory;

import java.io.File;

public class FtLogInitializer implements LogModule {
    public String logDir;

    @Override
    public void initialize(Context context) {
        File file = LinkLogConfigFactory.getLogDir(context, this.logDir);
        if (file != null) {
            file.getAbsolutePath();
        }
        // Without a log directory, the logger is left uninitialized.
        if (file == null) {
            return;
        }
        String processName = ProcessNameUtils.getProcessName(context);
        FtLogConfig ftLogConfig = new FtLogConfig(file.getAbsoluteFile(), "kwaiIMSDK");
        // 432,000,000 ms is 5 days of retention, with at most 2 file blocks.
        ftLogConfig.setFileKeepPeriod(432000000L);
        ftLogConfig.setMaxFileBlockCount(2);
        MyLog.init(new FtLoggerImpl(ftLogConfig), StringUtils2.nullToEmpty(processName), context);
        MyLog.setEnableWarnLog(true);
        MyLog.setEnableErrorLog(true);
        MyLog.setEnableDebugLog(true);
    }

    public FtLogInitializer setLogDir(String dir) {
        // A null directory is stored as "", never null.
        this.logDir = StringUtils2.nullToEmpty(dir);
        return this;
    }
}
