package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;


/** Stand-in for the crash SDK's upload of kept ANR records. */
public class AnrReporter extends ExceptionReporter {
    @Override
    protected Class<? extends ExceptionMessage> messageType() {
        return ExceptionMessage.class;
    }
}
