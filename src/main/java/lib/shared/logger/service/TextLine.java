/*
 * Each record becomes one line, whose tag is prefixed by its subject when it has one. Init builds
 * the writer at the file manager's minimum level, with the process name in its format. The writer
 * is published only after the client info line is written, so that line precedes every record.
 */
package lib.shared.logger.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.kwai.logger.KwaiLog;

import app.log2.LogFileManager;
import app.log2.LogFormat;
import app.log2.LogWriter;
import app.util2.ProcessUtil;
import lib.shared.logger.common.ClientInfo;

/**
 * Writes KwaiLog's records as text lines into the log files. Until init has run, records go to
 * logcat.
 */
public final class TextLine {
    private static volatile LogWriter writer;

    private TextLine() {
    }

    public static void init(Context context, LogFileManager fileManager) {
        // From Android P the platform gives the process name directly; earlier versions go through
        // ProcessUtil.
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Application.getProcessName() : ProcessUtil.getProcessName();
        LogWriter newWriter = new LogWriter(fileManager.getMinLevel(), true, new LogFormat(processName), fileManager);
        newWriter.log(Log.INFO, "ClientInfo", ClientInfo.getInstance().toString());
        writer = newWriter;
    }

    public static void write(KwaiLog.LogInfo info) {
        String tag = info.subject == null ? info.tag : info.subject + "/" + info.tag;
        String text = info.getMessageText();
        // Message "open" with text "ok" gives "open ok"; empty text gives "open" alone.
        String line = text.isEmpty() ? String.valueOf(info.message) : info.message + " " + text;
        LogWriter current = writer;
        if (current == null) {
            Log.println(LogFormat.toPriority(info.level), tag, line);
        } else {
            current.log(LogFormat.toPriority(info.level), tag, line);
        }
    }
}
