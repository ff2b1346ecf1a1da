package app.chat.util;

import io.reactivex.functions.Consumer;

/**
 * Takes the Throwable and returns normally, so nothing is rethrown from here.
 */
public class LogErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        String msg = " throwable " + throwable;
    }
}
