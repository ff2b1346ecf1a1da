/*
 * Reports a stream error to a listener after logging it. SDK exceptions keep their own code and
 * message, and any other error is sent as code -2 with its message text.
 */
package app.core.im.upload;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;

import app.core.im.ErrorListener;
import app.core.im.SuccessListener;

import io.reactivex.functions.Consumer;

public class ErrorResultConsumer implements Consumer<Throwable> {
    public SuccessListener callback;
    public ErrorResultConsumer(SuccessListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        MyLog.e(throwable);
        // A SuccessListener can be assigned here because it is also an ErrorListener, which is the
        // only interface this method uses.
        ErrorListener errorListener = this.callback;
        if (errorListener == null) {
            return;
        }
        if (throwable instanceof MessageSDKException) {
            MessageSDKException exception = (MessageSDKException) throwable;
            errorListener.onError(exception.getErrorCode(), exception.getErrorMessage());
        } else {
            errorListener.onError(-2, throwable.getMessage());
        }
    }
}
