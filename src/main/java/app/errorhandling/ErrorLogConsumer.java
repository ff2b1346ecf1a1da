package app.errorhandling;

import app.core.LoggerRegistry;

import i.a.c0.g_2;

/**
 * Passes every error to the registered logger unchanged.
 */
public class ErrorLogConsumer implements g_2<Throwable> {


    @Override
    public void a(Throwable throwable) throws Exception {
        LoggerRegistry.getLogger().logError(throwable);
    }
}
