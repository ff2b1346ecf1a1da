/*
 * Supplies loggers that forward error messages to the platform log under a fixed tag; getLogger
 * uses an empty tag.
 */
package obiwan.upload;

import com.kwai.logger.KwaiLog;

import sdk.core.log.Logger;
import sdk.core.log.LoggerProvider;

public class LoggerFactory implements LoggerProvider {
    @Override
    public Logger getLogger() {
        return newLogger("");
    }

    /**
     * The tag is captured when the logger is made. Each e call builds a new log info, and a null
     * throwable selects the call without an exception argument.
     */
    public Logger newLogger(final String tag) {
        return new Logger() {
            @Override
            public void e(String logTag, String message, Throwable e) {
                if (e == null) {
                    KwaiLog.createInfo(tag).errorWithArgs(logTag, message);
                } else {
                    KwaiLog.createInfo(tag).error(logTag, message, e);
                }
            }
        };
    }
}
