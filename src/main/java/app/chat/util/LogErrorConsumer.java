/*
 * RxJava error consumer that logs each throwable, passing it with its string form, as an error
 * under a fixed tag.
 */
package app.chat.util;

import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

public class LogErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        String msg = " throwable " + throwable;
        MyLog.e("LogErrorConsumer", msg, throwable);
    }
}
