/*
 * Logs a stream error and passes it to the callback as code -2 with the throwable's message; with
 * no callback it only logs.
 */
package app.core.im.upload;

import com.kwai.chat.components.mylogger.MyLog;

import app.core.im.ErrorListener;
import app.core.im.ResultCallback;

import io.reactivex.functions.Consumer;

public class FailureConsumer implements Consumer<Throwable> {
    public ResultCallback callback;

    public FailureConsumer(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        MyLog.e(throwable);
        ErrorListener errorListener = this.callback;
        if (errorListener == null) {
            return;
        }
        errorListener.onError(-2, throwable.getMessage());
    }
}
