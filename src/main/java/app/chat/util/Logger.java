/*
 * Sends debug text to MyLog under the IM_APP tag and ignores any exception.
 */
package app.chat.util;

import com.kwai.chat.components.mylogger.MyLog;

public class Logger {

    public static void logDebug(String log) {
        try {
            MyLog.d("IM_APP", log);
        } catch (Exception e) {
        }
    }
}
