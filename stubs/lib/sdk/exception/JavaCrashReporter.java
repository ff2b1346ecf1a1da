package lib.sdk.exception;

import com.kwai.breakpad.message.JavaExceptionMessage;
import com.kwai.breakpad.message.ExceptionMessage;

/** Stand-in for the crash SDK's upload of kept Java crash records. */
public class JavaCrashReporter extends ExceptionReporter {
    @Override
    protected Class<? extends ExceptionMessage> messageType() {
        return JavaExceptionMessage.class;
    }
}
