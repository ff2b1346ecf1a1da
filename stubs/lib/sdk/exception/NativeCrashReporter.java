package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;


/** Stand-in for the crash SDK's upload of kept native crash records. */
public class NativeCrashReporter extends ExceptionReporter {
    @Override
    protected Class<? extends ExceptionMessage> messageType() {
        return ExceptionMessage.class;
    }
}
