/*
 * Error consumer that hands each throwable it receives to the logger from LoggerRegistry for
 * reporting.
 */
package app.errorhandling;

import app.core.LoggerRegistry;

import io.reactivex.functions.Consumer;

public class ErrorLogConsumer implements Consumer<Throwable> {


    @Override
    public void accept(Throwable throwable) throws Exception {
        LoggerRegistry.getLogger().reportError(throwable);
    }
}
